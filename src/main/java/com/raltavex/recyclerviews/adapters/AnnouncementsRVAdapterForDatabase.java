/*
 * Shows AnnouncementItems in the same row layout as the plain announcements list: title, user
 * display name, round avatar, HTML message and posted date. Each bind blanks the text views and
 * puts a timer drawable into the image view, then fills in whatever the item provides. Tapping a
 * row places the course and the tapped item in a Bundle and has the hosting BaseActivity push
 * FragmentAnnouncementDetailForDataBase onto the back stack. The constructor's Context must be a
 * BaseActivity for taps to work.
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
import com.raltavex.coursedatamodel.AnnouncementItems;
import com.raltavex.fragments.coursecontent.announcements.FragmentAnnouncementDetailForDataBase;
import com.raltavex.helpers.CommonFunctions;
import com.raltavex.helpers.DateUtils;
import com.raltavex.realmdatabase.courses.CoursesModel;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AnnouncementsRVAdapterForDatabase extends RecyclerView.Adapter<AnnouncementsRVAdapterForDatabase.ViewHolder>{
    Context mContext;
    List<AnnouncementItems> mAnnouncementItemsList;
    public CoursesModel mCourse;
    String mUserName;

    public AnnouncementsRVAdapterForDatabase(Context context, List<AnnouncementItems> mTopicHeader, CoursesModel mCourseItem
    ,String userName) {
        mContext=context;
        mCourse=mCourseItem;
        mAnnouncementItemsList=mTopicHeader;
        mUserName=userName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(mContext).inflate(R.layout.rv_adapter_announcement,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AnnouncementItems announcItem=mAnnouncementItemsList.get(position);

        holder.title.setText("");
        holder.personName.setText("");
        holder.message.setText("");
        holder.date.setText("");
        // The timer drawable is loaded on every bind, so a row whose item has no user shows it
        // instead of a recycled avatar; when a user exists, the avatar load below follows this
        // one.
        Glide.with(mContext).load(R.drawable.ic_timer_auto_24dp).
                placeholder(R.drawable.ic_timer_auto_24dp).dontAnimate().into(holder.imageView);

        if(announcItem.getTitle()!=null){
            holder.title.setText(announcItem.getTitle());
        }

        // The name and the avatar both depend on the user object; a null user leaves the name
        // blank and keeps the timer drawable.
        if(announcItem.getUser()!=null){
            holder.personName.setText(announcItem.getUser().getDisplayName());
        CommonFunctions.downloadRoundImageFromGlide(mContext,
                    announcItem.getUser().getAvatarImageUrl(),
                    holder.imageView);
        }
        if(announcItem.getMessage()!=null){
            holder.message.setText(Html.fromHtml(announcItem.getMessage()));
        }
        if(announcItem.getPostedAt()!=null){
            // This matches text such as "2016-03-01T14:05:00Z", a time in UTC. On a mismatch the
            // date stays blank.
            String format = "yyyy-MM-dd'T'HH:mm:ss'Z'";
            // A fresh formatter is built on each bind and set to UTC, so that a parsed
            // "2016-03-01T14:05:00Z" means 14:05 UTC before DateUtils formats it for display.
            SimpleDateFormat fmt = new SimpleDateFormat(format);
            fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date date = fmt.parse(announcItem.getPostedAt());
                // This line is reached only when the parse succeeds, so the date stays blank from
                // the reset above when it fails.
                holder.date.setText(DateUtils.getAnnouncementFormattedDate(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getItemCount() {
        return mAnnouncementItemsList.size();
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


            // The listener is attached once for each holder, to the back view of the row.
            itemView.findViewById(R.id.backClickView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The item is looked up by its position at tap time, not the position it had
                    // when bound.
                    AnnouncementItems announceItem=mAnnouncementItemsList.get(getAdapterPosition());
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("course_object_key", mCourse);
                    // The item is stored as Serializable under the same key the plain announcement
                    // adapter uses, alongside the course.
                    mBundle.putSerializable("announcement_object_key", announceItem);

                    // The cast fails with ClassCastException on a tap if the adapter was built
                    // with a Context that is not a BaseActivity.
                    BaseActivity baseActivity=(BaseActivity)mContext;
                    baseActivity.replaceFragmentWithStack(FragmentAnnouncementDetailForDataBase.getInstance(mBundle));


                }
            });
        }
    }
}
