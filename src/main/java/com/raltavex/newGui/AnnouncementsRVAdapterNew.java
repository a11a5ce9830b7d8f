/*
 * Binds announcements fetched from the server, as AnnounceModel objects, into RecyclerView rows
 * using the same row layout as the database adapter. onBindViewHolder blanks a reused row, then
 * sets the title, author display name, HTML-rendered message and a reformatted UTC posted time for
 * whichever values are present. Each row's read link replaces the current screen with
 * FragmentAnnouncementList on the BaseActivity back stack, built from the bundle passed in here.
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
import com.raltavex.fragments.coursecontent.announcements.FragmentAnnouncementList;
import com.raltavex.helpers.DateUtils;
import com.raltavex.realmdatabase.courses.CoursesModel;
import com.raltavex.recyclerviews.models.AnnounceModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Adapter class for recycler view in Announcements List screen
 */
public class AnnouncementsRVAdapterNew extends RecyclerView.Adapter<AnnouncementsRVAdapterNew.ViewHolder> {

     Context mContext;
    /**
     * Kept by reference; the fragment appends server results to this same list and then calls
     * notifyDataSetChanged.
     */
    List<AnnounceModel> mDiscussionTopicHeaderList;
     public CoursesModel mCourse;
    /**
     * Handed on unchanged to FragmentAnnouncementList when a row's read link is tapped.
     */
    Bundle mBundle;

    public AnnouncementsRVAdapterNew(Context context, List<AnnounceModel> discussionTopicHeaderList, CoursesModel course
           , Bundle bundle ) {
        mContext = context;
        mCourse = course;
        mDiscussionTopicHeaderList = discussionTopicHeaderList;
        mBundle=bundle;
    }

    @Override
    public AnnouncementsRVAdapterNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the row's root layout_ attributes are dropped, and RecyclerView
        // applies default layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rv_adapter_announcement_new, null);
        return new AnnouncementsRVAdapterNew.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AnnouncementsRVAdapterNew.ViewHolder viewHolder, int i) {


                AnnounceModel discussionTopicHeader = mDiscussionTopicHeaderList.get(i);

               // Clear the recycled row before filling it

            viewHolder.title.setText("");
            viewHolder.personName.setText("");
            viewHolder.message.setText("");
            viewHolder.date.setText("");

                // Null title, author or message leave the matching view blank from the reset
                // above.
                if (discussionTopicHeader.getTitle()!=null){

                    viewHolder.title.setText(discussionTopicHeader.getTitle());
                }

                if (discussionTopicHeader.getAuthor()!=null){

                    // The author is a nested object, so its display name is read only after the
                    // author itself is checked for null.
                    viewHolder.personName.setText(discussionTopicHeader.getAuthor().getDisplayName());
                }

                if (discussionTopicHeader.getMessage()!=null){

                    // The message is parsed as HTML so its markup shows as formatted text.
                    viewHolder.message.setText(Html.fromHtml(discussionTopicHeader.getMessage()));
                }

                if (discussionTopicHeader.getPostedAt()!=null){
                    // 'Z' is a literal in this pattern, so the parse is set to UTC, the zone it
                    // stands for.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                    // Each bind builds its own formatter, so no formatter state carries over
                    // between rows.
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
        // Reflects the list's current size, including items appended after construction.
        return mDiscussionTopicHeaderList.size();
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
                    // The adapter's context must be a BaseActivity, or this cast throws
                    // ClassCastException.
                    BaseActivity baseActivity =(BaseActivity) mContext;
                    // Opens the same announcement list screen from any row, since only the
                    // adapter-wide bundle is passed.
                    baseActivity.replaceFragmentWithStack(FragmentAnnouncementList.getInstance(mBundle));
                }
            });


        }
    }
}
