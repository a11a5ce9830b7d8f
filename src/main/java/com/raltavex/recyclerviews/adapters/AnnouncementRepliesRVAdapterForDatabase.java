/*
 * Binds a list of announcement reply entries into rows that show the avatar, user name, reply
 * count, posting time and HTML message. The adapter keeps the caller's list by reference, so both
 * the row count and each bind read that list directly. A tap on a row's back view is passed to the
 * listener only when a listener was given to the constructor and the tapped entry has at least one
 * recent reply; rows with no replies ignore taps.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AnnouncementRepliesRVAdapterForDatabase extends RecyclerView.Adapter<AnnouncementRepliesRVAdapterForDatabase.ViewHolder>{
    Context mContext;
    AnnouncementReplyClickListener mClickListener;
    private AnnouncementItems mAnnouncementItem;
    private List<AnnouncementItems.Entry>entries;


    public AnnouncementRepliesRVAdapterForDatabase(Context context, List<AnnouncementItems.Entry> entries,
                                                   AnnouncementReplyClickListener clickListener) {
        mContext=context;
        mClickListener=clickListener;
        this.entries=entries;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, then wrapped in a ViewHolder that looks up its child
        // views once.
        View view= LayoutInflater.from(mContext).inflate(R.layout.rv_adapter_announcement_reply,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        AnnouncementItems.Entry entryItem=entries.get(position);

        // The image helper runs on every bind; a null avatar URL is passed on as an empty string
        // rather than being skipped.
        if(entryItem.getUser().getAvatarImageUrl()!=null){
            CommonFunctions.downloadRoundImageFromGlide(mContext,
                    entryItem.getUser().getAvatarImageUrl(), holder.imageView);
        }else{
            CommonFunctions.downloadRoundImageFromGlide(mContext,
                    "", holder.imageView);

        }

        holder.personName.setText(entryItem.getUserName());
        // A null reply list shows "0"; otherwise the list size is shown as text, e.g. three recent
        // replies give "3".
        holder.repliesCount.setText(entryItem.getRecentReplies()!=null? entryItem.getRecentReplies().size()+"":"0");

        if(entryItem.getCreatedAt()!=null){
             // This matches text such as "2016-03-01T14:05:00Z". The 'Z' is matched as literal
             // text, so the parsed time is read in UTC, the zone it stands for.
             String format = "yyyy-MM-dd'T'HH:mm:ss'Z'";
            // A new formatter is built on each bind rather than shared, and it is set to UTC
            // before parsing.
            SimpleDateFormat fmt = new SimpleDateFormat(format);
            fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // If the text does not match the pattern, the exception is printed and the date
                // view is not changed on this bind.
                Date date = fmt.parse(entryItem.getCreatedAt());
                holder.date.setText(DateUtils.getAnnouncementFormattedDate(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if(entryItem.getMessage()!=null){
             // Html.fromHtml turns the message's markup into styled text; a null message leaves
             // the view as it was.
             holder.message.setText(Html.fromHtml(entryItem.getMessage()));
        }
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * The constructor reads mClickListener from the adapter, so a listener must be passed to the
     * adapter's constructor to be wired here; passing null creates rows with no click handling.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView personName;
        TextView date;
        TextView repliesCount;
        TextView message;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);

            personName=itemView.findViewById(R.id.tv_title);
            date=itemView.findViewById(R.id.tv_date);
            message=itemView.findViewById(R.id.tv_Message);
            imageView= itemView.findViewById(R.id.img_Person);
            repliesCount=itemView.findViewById(R.id.tv_replyNumberOfReplies);

            if(mClickListener!=null){
                itemView.findViewById(R.id.backClickView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is looked up at tap time, so it follows the row's current
                        // place in the list and not the place it had when the holder was created.
                        AnnouncementItems.Entry entryItem= entries.get(getAdapterPosition());
                        List<AnnouncementItems.RecentReply>recentReplyList=entryItem.getRecentReplies();
                        // only entries that have replies open on click
                        if(recentReplyList==null || recentReplyList.size()==0){

                        }else{
                            // Entries whose recent-reply list is null or empty fall through the
                            // empty branch above, so they never reach the listener.
                            mClickListener.onClick(entryItem);
                        }


                    }
                });
            }
        }
    }
    /**
     * Receives the entry of the tapped row, and only for entries that have at least one recent
     * reply.
     */
    public interface AnnouncementReplyClickListener{
        void onClick(AnnouncementItems.Entry entryItem);
    }
}
