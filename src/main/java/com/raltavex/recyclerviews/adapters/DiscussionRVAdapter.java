/*
 * Shows discussion topics, held as AnnounceModel items, as RecyclerView rows with a title, last
 * reply time, total replies and unread count. Tapping a row's click area puts the course and the
 * tapped topic into a Bundle. It then asks the hosting BaseActivity to push a fragment onto the
 * back stack: FragmentDiscussionFocus when the adapter was built offline,
 * FragmentAnnouncementDetail otherwise. The context passed in must therefore be a BaseActivity,
 * because the click handler casts it.
 */
package com.raltavex.recyclerviews.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltavex.R;
import com.raltavex.activities.BaseActivity;
import com.raltavex.fragments.coursecontent.announcements.FragmentAnnouncementDetail;
import com.raltavex.fragments.coursecontent.discussions.FragmentDiscussionFocus;
import com.raltavex.helpers.DateUtils;
import com.raltavex.realmdatabase.courses.CoursesModel;
import com.raltavex.recyclerviews.models.AnnounceModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DiscussionRVAdapter extends RecyclerView.Adapter<DiscussionRVAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The list is stored as passed, not copied. Row positions index it directly, both when binding
     * and when handling a tap.
     */
    private List<AnnounceModel> mDiscussionTopicHeaderList;
    private CoursesModel mCourse;
    /**
     * Fixed at construction. It only decides which fragment a tap opens.
     */
    private boolean isOffline;


    public DiscussionRVAdapter(Context context, List<AnnounceModel> discussionTopicHeaderList,
                               CoursesModel course,boolean isOffline) {
        mContext = context;
        mDiscussionTopicHeaderList = discussionTopicHeaderList;
        this.mCourse = course;
        this.isOffline=isOffline;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout attributes on the row's root view are not
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rv_adapter_discussion, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AnnounceModel discussionTopic = mDiscussionTopicHeaderList.get(position);

        // A null title sets no text, so a recycled row keeps the title of the topic it showed
        // before. The same holds for the last post time when it is null or fails to parse.
        if (discussionTopic.getTitle() != null) {
            holder.title.setText(discussionTopic.getTitle());
        }
        if (discussionTopic.getLastReplyAt() != null) {
            // The 'T' and 'Z' are matched as literal characters, and the time is read in UTC,
            // the zone the 'Z' stands for. Any other shape throws ParseException, which is only
            // logged.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date myDate = null;
            try {
                myDate = sdf1.parse(discussionTopic.getLastReplyAt());
                holder.lastPost.setText(DateUtils.getAnnouncementFormattedDate(myDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The counts are joined to an empty string so that setText gets text; passing a bare int
        // would be taken as a string resource id.
        holder.totalReplies.setText("" + discussionTopic.getDiscussionSubentryCount());
        holder.unreadReplies.setText("" + discussionTopic.getUnreadCount());


    }


    @Override
    public int getItemCount() {
        return mDiscussionTopicHeaderList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, lastPost, totalReplies, unreadReplies;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            lastPost = itemView.findViewById(R.id.tv_lastPost);
            totalReplies = itemView.findViewById(R.id.tv_totalRepliesCount);
            unreadReplies = itemView.findViewById(R.id.tv_unreadCount);

            itemView.findViewById(R.id.backClickView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The position is looked up at tap time, not at bind time, so the tap opens
                    // the topic the row shows now.
                    AnnounceModel discussionContentTopic =
                            mDiscussionTopicHeaderList.get(getAdapterPosition());

                    Bundle b = new Bundle();

                    // Both fragments get the same two entries under these keys.
                    b.putSerializable("course_object_key", mCourse);
                    b.putSerializable("announcement_object_key", discussionContentTopic);

                    // This cast requires the adapter to have been built with a BaseActivity as its
                    // context.
                    BaseActivity activity = (BaseActivity) mContext;
                    // Offline topics open the discussion view, online ones the announcement detail
                    if(isOffline)
                    {
                        activity.replaceFragmentWithStack(FragmentDiscussionFocus.getInstance(b));
                    }
                    else
                    {
                        activity.replaceFragmentWithStack(FragmentAnnouncementDetail.getInstance(b));
                    }
                }
            });

        }
    }

}
