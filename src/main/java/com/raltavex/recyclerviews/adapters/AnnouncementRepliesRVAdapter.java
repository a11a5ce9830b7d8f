/*
 * Lists the replies to an announcement from DiscussionEntry objects. Each entry's user id is
 * matched against the participant list to show a name and avatar, alongside a formatted date, the
 * message rendered from HTML and a count of nested replies. With the four-argument constructor, a
 * tap on a row's backClickView passes that row's entry to the listener. The three-argument
 * constructor leaves rows without a click handler. Both lists are read on every bind, so a caller
 * that changes them must notify the adapter.
 */
package com.raltavex.recyclerviews.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltavex.R;
import com.raltavex.helpers.CommonFunctions;
import com.raltavex.helpers.DateUtils;
import com.instructure.canvasapi.model.DiscussionEntry;
import com.instructure.canvasapi.model.DiscussionParticipant;

import java.util.List;

public class AnnouncementRepliesRVAdapter extends RecyclerView.Adapter<AnnouncementRepliesRVAdapter.ViewHolder> {

    Context mContext;
    List<DiscussionEntry> mDiscussionEntries;
    List<DiscussionParticipant> mDiscussionParticipantList;
    AnnouncementReplyClickListener mClickListener;

    public interface AnnouncementReplyClickListener {
        void onClick(DiscussionEntry discussionEntry);
    }

    /**
     * Stores both lists and the listener that row taps will call.
     */
    public AnnouncementRepliesRVAdapter(Context context, List<DiscussionParticipant> participants, List<DiscussionEntry> entries, AnnouncementReplyClickListener clickListener) {
        this.mContext = context;
        this.mDiscussionEntries = entries;
        this.mDiscussionParticipantList = participants;
        this.mClickListener = clickListener;
    }

    /**
     * Leaves mClickListener null, so ViewHolder attaches no click handler.
     */
    public AnnouncementRepliesRVAdapter(Context context, List<DiscussionParticipant> participants, List<DiscussionEntry> entries) {
        this.mContext = context;
        this.mDiscussionEntries = entries;
        this.mDiscussionParticipantList = participants;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.rv_adapter_announcement_reply, null));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DiscussionEntry discussionEntry = mDiscussionEntries.get(position);

        DiscussionParticipant participant = null;

        // Checks every participant in turn. If two share an id, the later one wins. With no match,
        // the name and avatar views are left as they were.
        for (DiscussionParticipant p : mDiscussionParticipantList) {
            if (p.getId() == discussionEntry.getUserId()) {
                participant = p;
            }
        }

        // Logs each bound entry at verbose level under the tag "Test".
        Log.v("Test", discussionEntry.toString());

        if (participant != null) {
            if (participant.getDisplayName() != null) {
                holder.personName.setText(participant.getDisplayName());
            }


            if (participant.getAvatarUrl() != null) {
                CommonFunctions.downloadRoundImageFromGlide(mContext, participant.getAvatarUrl(), holder.imageView);
            }
        }

        // DateUtils receives the date exactly as the entry returns it. Nothing is parsed here.
        if (discussionEntry.getCreatedAt() != null)
            holder.date.setText(DateUtils.getAnnouncementFormattedDate(discussionEntry.getCreatedAt()));

        if (discussionEntry.getMessage("") != null) {
            holder.message.setText(Html.fromHtml(discussionEntry.getMessage("")));
        }

        // Example: an entry with three nested replies shows a visible "3". An entry with none
        // hides the counter, which also resets a recycled row that showed a count.
        if (discussionEntry.getReplies().size() > 0) {
            holder.repliesCount.setVisibility(View.VISIBLE);
            holder.repliesCount.setText(String.format("%d", discussionEntry.getReplies().size()));
        } else {
            holder.repliesCount.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDiscussionEntries.size();
    }

    /**
     * A non-static inner class, so it reads the adapter's listener and entry list directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView personName;
        TextView date;
        TextView message;
        ImageView imageView;
        TextView repliesCount;

        public ViewHolder(View itemView) {
            super(itemView);

            personName = itemView.findViewById(R.id.tv_title);
            date = itemView.findViewById(R.id.tv_date);
            message = itemView.findViewById(R.id.tv_Message);
            imageView = itemView.findViewById(R.id.img_Person);
            repliesCount = itemView.findViewById(R.id.tv_replyNumberOfReplies);


            // The listener is checked once, when the holder is built. Rows made while it is null
            // never get a click handler.
            if (mClickListener != null) {
                itemView.findViewById(R.id.backClickView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition is read at click time, so the entry matches the row's
                        // current position rather than its position at bind.
                        DiscussionEntry entry = mDiscussionEntries.get(getAdapterPosition());
                        mClickListener.onClick(entry);
                    }
                });

            }
        }
    }
}
