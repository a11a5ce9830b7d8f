/*
 * Binds AnnounceModel items into announcement rows that show the title, author name, round avatar,
 * HTML message and posted date. Each bind first blanks the four text views and then fills only the
 * fields that are non-null. A tap builds a Bundle holding the adapter's course and the tapped
 * announcement, then asks the hosting BaseActivity to push FragmentAnnouncementDetail onto the
 * back stack. The Context given to the constructor must therefore be a BaseActivity.
 */
package com.raltavex.recyclerviews.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltavex.R;
import com.raltavex.activities.BaseActivity;
import com.raltavex.fragments.coursecontent.announcements.FragmentAnnouncementDetail;
import com.raltavex.helpers.CommonFunctions;
import com.raltavex.helpers.DateUtils;
import com.raltavex.realmdatabase.courses.CoursesModel;
import com.raltavex.recyclerviews.models.AnnounceModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AnnouncementsRVAdapter extends RecyclerView.Adapter<AnnouncementsRVAdapter.ViewHolder>{
    Context mContext;
    List<AnnounceModel> mDiscussionTopicHeaderList;
    /**
     * This course goes into every detail Bundle built on a tap, so changing it changes what later
     * taps send.
     */
    public CoursesModel mCourse;

    public AnnouncementsRVAdapter(Context context, List<AnnounceModel> mTopicHeader, CoursesModel mCourseItem) {
        mContext=context;
        mCourse=mCourseItem;
        mDiscussionTopicHeaderList=mTopicHeader;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.rv_adapter_announcement,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AnnounceModel discussionTopicHeader=mDiscussionTopicHeaderList.get(position);

        // Holders are reused, so the text views are blanked first; a field that is null then shows
        // empty instead of the previous announcement's text.
        holder.title.setText("");
        holder.personName.setText("");
        holder.message.setText("");
        holder.date.setText("");

        if(discussionTopicHeader.getTitle()!=null){
            holder.title.setText(discussionTopicHeader.getTitle());
        }
        if(discussionTopicHeader.getAuthor()!=null){
            holder.personName.setText(discussionTopicHeader.getAuthor().getDisplayName());
        }

        // The avatar is requested only when there is an author, so a row with a null author gets
        // no new image request on this bind.
        if(discussionTopicHeader.getAuthor()!=null){
            CommonFunctions.downloadRoundImageFromGlide(mContext,
                    discussionTopicHeader.getAuthor().getAvatarImageUrl(),
                    holder.imageView);
        }

        if(discussionTopicHeader.getMessage()!=null){
            holder.message.setText(Html.fromHtml(discussionTopicHeader.getMessage()));
        }
        if(discussionTopicHeader.getPostedAt()!=null){
            // This matches text such as "2016-03-01T14:05:00Z". The 'Z' is matched as literal
            // text, so the parsed time is read in UTC, the zone it stands for. On a mismatch the
            // date stays blank.
            String format = "yyyy-MM-dd'T'HH:mm:ss'Z'";
            // A new formatter is created on each bind rather than shared, and it is set to UTC
            // before parsing.
            SimpleDateFormat fmt = new SimpleDateFormat(format);
            fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date date = fmt.parse(discussionTopicHeader.getPostedAt());
                holder.date.setText(DateUtils.getAnnouncementFormattedDate(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDiscussionTopicHeaderList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView personName;
        TextView date;
        TextView title;
        TextView message;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView= itemView.findViewById(R.id.img_Person);
            title=itemView.findViewById(R.id.tv_title);
            personName=itemView.findViewById(R.id.tv_personName);
            message=itemView.findViewById(R.id.tv_Message);
            date=itemView.findViewById(R.id.tv_date);


            // The click listener is attached once for each holder, to the back view rather than to
            // the whole row.
            itemView.findViewById(R.id.backClickView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is resolved when the row is tapped, so the current item is sent
                    // even after the list has shifted.
                    AnnounceModel discussionTopicHeader=mDiscussionTopicHeaderList.get(getAdapterPosition());
                    Bundle mBundle = new Bundle();
                    // Both objects go into the Bundle as Serializable under these two keys, and
                    // the Bundle is handed to FragmentAnnouncementDetail.getInstance.
                    mBundle.putSerializable("course_object_key", mCourse);
                    mBundle.putSerializable("announcement_object_key", discussionTopicHeader);

                    // This cast requires the adapter's Context to be a BaseActivity; any other
                    // Context throws ClassCastException on the first tap.
                    BaseActivity baseActivity=(BaseActivity)mContext;
                    baseActivity.replaceFragmentWithStack(FragmentAnnouncementDetail.getInstance(mBundle));


                }
            });
        }
    }
}
