/*
 * Binds announcement rows read from the local database, as AnnouncementItems, into a RecyclerView.
 * Each bind blanks the title, author, message and date of a reused row before filling whichever of
 * those are non-null. It renders the message as HTML and reformats the UTC posted time through
 * DateUtils. Every row's read link pushes FragmentAnnouncementList onto the host BaseActivity's
 * back stack, built from the bundle given to this adapter.
 */
package com.raltavex.newGui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltavex.R;
import com.raltavex.activities.BaseActivity;
import com.raltavex.coursedatamodel.AnnouncementItems;
import com.raltavex.fragments.coursecontent.announcements.FragmentAnnouncementList;
import com.raltavex.helpers.DateUtils;
import com.raltavex.realmdatabase.courses.CoursesModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Adapter class for recycler view in Announcements List screen
 */
public class AnnouncementsRVAdapterForDatabaseNew extends RecyclerView.Adapter<AnnouncementsRVAdapterForDatabaseNew.ViewHolder> {

     Context mContext;
    /**
     * The caller's list is stored as is, so adding to it and calling notifyDataSetChanged updates
     * the rows.
     */
    List<AnnouncementItems> mAnnouncementItemsList;
     String mUserName;
     public CoursesModel mCourse;
    /**
     * Passed unchanged to FragmentAnnouncementList when a row's read link is tapped.
     */
    Bundle mBundle;


    public AnnouncementsRVAdapterForDatabaseNew(Context context, List<AnnouncementItems> announcementItemsList
            , CoursesModel course
            , String userName , Bundle bundle) {
        mContext = context;
        mCourse = course;
        mAnnouncementItemsList = announcementItemsList;
        mUserName = userName;
        mBundle=bundle;
    }

    @Override
    public AnnouncementsRVAdapterForDatabaseNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the row layout's top-level layout_ attributes are not applied, and
        // RecyclerView gives the row default layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rv_adapter_announcement_new, null);
        return new AnnouncementsRVAdapterForDatabaseNew.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AnnouncementsRVAdapterForDatabaseNew.ViewHolder viewHolder, int i) {


                AnnouncementItems discussionTopicHeader = mAnnouncementItemsList.get(i);

               // Clear the recycled row before filling it

             viewHolder.title.setText("");
             viewHolder.personName.setText("");
             viewHolder.message.setText("");
             viewHolder.date.setText("");

                // Each field is filled only when its value is non-null; otherwise it keeps the
                // blank text set above.
                if (discussionTopicHeader.getTitle()!=null){

                    viewHolder.title.setText(discussionTopicHeader.getTitle());
                }

                if (discussionTopicHeader.getUser()!=null){

                    viewHolder.personName.setText(discussionTopicHeader.getUser().getDisplayName());
                }

                if (discussionTopicHeader.getMessage()!=null){

                    // The message body holds HTML, which fromHtml turns into styled text instead
                    // of showing the tags.
                    viewHolder.message.setText(Html.fromHtml(discussionTopicHeader.getMessage()));
                }

                if (discussionTopicHeader.getPostedAt()!=null){
                    // The quoted 'Z' is matched as a literal letter; the time is read in UTC,
                    // the zone it stands for.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                    // A new formatter is built on every bind, so no SimpleDateFormat instance is
                    // shared between calls.
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    try {
                        Date date = format.parse(discussionTopicHeader.getPostedAt());
                        viewHolder.date.setText(DateUtils.getAnnouncementFormattedDate(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

    }

    //total items
    @Override
    public int getItemCount() {
        // The row count follows the current size of the held list.
        return mAnnouncementItemsList.size();
    }

    //This ViewHolder class is for one announcement row
    public class ViewHolder extends  RecyclerView.ViewHolder {

             TextView title;
         TextView personName;
         TextView message;
         TextView date;
         TextView textRead;



        public ViewHolder(View itemView) {
            super(itemView);
            title=  itemView.findViewById(R.id.tv_title);
            personName= itemView.findViewById(R.id.tv_personName);
            message= itemView.findViewById(R.id.tv_Message);
            date= itemView.findViewById(R.id.tv_date);
            textRead = itemView.findViewById(R.id.textRead);
            textRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast throws ClassCastException unless the adapter was created with a
                    // BaseActivity as its context.
                    BaseActivity baseActivity =(BaseActivity) mContext;
                    // The same bundle is used for every row, so each row opens the same list
                    // screen whatever its position.
                    baseActivity.replaceFragmentWithStack(FragmentAnnouncementList.getInstance(mBundle));
                }
            });


        }
    }
}
