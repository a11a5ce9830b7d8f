/*
 * Lists the nested replies to one announcement reply from stored AnnouncementItems data, one row
 * per RecentReply. Each row shows the author's avatar and name, a formatted creation date and the
 * message rendered from HTML. It reuses the announcement reply layout and hides that layout's
 * reply count on every row. Rows have no click handling.
 */
package com.raltavex.recyclerviews.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltavex.R;
import com.raltavex.coursedatamodel.AnnouncementItems;
import com.raltavex.helpers.CommonFunctions;
import com.raltavex.helpers.DateUtils;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AnnouncementRepliesOfRepliesRVAdapterForDatabase extends RecyclerView.Adapter<AnnouncementRepliesOfRepliesRVAdapterForDatabase.ViewHolder> {

    Context mContext;
    List<AnnouncementItems.RecentReply> recentReplyList;
    AnnouncementItems.Entry mEntry;

    public AnnouncementRepliesOfRepliesRVAdapterForDatabase(Context context,
                                                            List<AnnouncementItems.RecentReply> recentReplyList) {
        this.mContext = context;
        this.recentReplyList = recentReplyList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root layout parameters from the XML are not
        // applied against the list.
        return new ViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.rv_adapter_announcement_reply, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        AnnouncementItems.RecentReply replyOfReply = recentReplyList.get(position);

        // The placeholder load runs only when a user is attached. Without one, the image view
        // keeps whatever it showed before.
        if (replyOfReply.getUser() != null) {
            Glide.with(mContext)
                    .load(replyOfReply.getUser().getAvatarImageUrl())
                    .placeholder(R.drawable.ic_timer_auto_24dp)
                    .dontAnimate()
                    .into(holder.imageView);
        }
        // Set on every bind, whatever getUserName returns.
        holder.personName.setText(replyOfReply.getUserName());

        if (replyOfReply.getCreatedAt() != null) {
            // Expects text shaped like yyyy-MM-ddTHH:mm:ssZ, where the Z is a literal read as UTC.
            // On any other shape the exception is logged and the date view keeps its previous text.
            SimpleDateFormat newInput = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            // Without the UTC zone, the time would be read in the device's default zone and
            // shifted by that zone's offset.
            newInput.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date date = null;
            try {
                date = newInput.parse(replyOfReply.getCreatedAt());
                holder.date.setText(DateUtils.getAnnouncementFormattedDate(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // fromHtml turns markup in the message into styled text. A null message leaves the
        // previous text in place.
        if (replyOfReply.getMessage() != null) {
            holder.message.setText(Html.fromHtml(replyOfReply.getMessage()));
        }

        // When the avatar URL is non-null, the same image view gets a second load through
        // CommonFunctions.downloadRoundImageFromGlide, after the placeholder load above.
        if (replyOfReply.getUser() != null && replyOfReply.getUser().getAvatarImageUrl() != null) {
            CommonFunctions.downloadRoundImageFromGlide(mContext, replyOfReply.getUser().getAvatarImageUrl(), holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        // One row for each reply in the list given to the constructor.
        return recentReplyList.size();
    }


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
            // Hidden once when the holder is built. onBindViewHolder never shows it.
            repliesCount.setVisibility(View.GONE);
        }
    }
}
