/*
 * Shows a course's menu entries as tiles in a RecyclerView and opens the matching course screen
 * when a tile is tapped. onBindViewHolder picks each tile's icon by comparing the entry's name
 * with localized string resources, and the click listener set up in ViewHolder compares the same
 * names to choose the fragment to push. The adapter shares its list, context and course with every
 * holder. Taps need the context to be a BaseActivity, and every opened fragment receives the
 * course under the key "course_object_key".
 */
package com.raltavex.recyclerviews.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltavex.R;
import com.raltavex.activities.BaseActivity;
import com.raltavex.fragments.coursecontent.announcements.FragmentAnnouncementList;
import com.raltavex.fragments.coursecontent.assignments.FragmentAssignmentsList;
import com.raltavex.fragments.coursecontent.discussions.FragmentDiscussionList;
import com.raltavex.fragments.coursecontent.grade.FragmentGrade;
import com.raltavex.fragments.coursecontent.home.FragmentCourseHome;
import com.raltavex.fragments.coursecontent.module.FragmentCourseModules;
import com.raltavex.fragments.coursecontent.quizz.FragmentQuizzes;
import com.raltavex.realmdatabase.courses.CoursesModel;
import com.raltavex.recyclerviews.models.CourseMenu;

import java.util.List;

public class CourseMenuRVAdapter extends RecyclerView.Adapter<CourseMenuRVAdapter.ViewHolder> {


    /**
     * Backing entries, read by position at bind and tap time; the adapter keeps the caller's list
     * reference instead of copying it.
     */
    private List<CourseMenu> mCourseMenuList;
    private Context mContext;
    /**
     * The course that every screen opened from a tile receives.
     */
    private CoursesModel mCourse;


    public CourseMenuRVAdapter(Context context,List<CourseMenu> courseList,CoursesModel course)
    {
        this.mContext = context;
        this.mCourseMenuList = courseList;
        mCourse = course;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder also sizes its tile from the display dimensions in its constructor.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rv_adapter_course_menu, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Icon choice matches the displayed name against string resources. A name matching none of
        // the seven keeps whatever icon the view already had: the layout default, or the icon of a
        // recycled tile.
        CourseMenu courseMenu = mCourseMenuList.get(position);
        if(courseMenu.getName()!=null)
        {
            holder.title.setText(courseMenu.getName());
            if(courseMenu.getName().equals(mContext.getString(R.string.home)))
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_home_white_48dp));
            else if(courseMenu.getName().equals(mContext.getString(R.string.discussions)))
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_forum_white_48dp));
            else if(courseMenu.getName().equals(mContext.getString(R.string.announcements)))
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_notifications_white_48dp));
            else if(courseMenu.getName().equals(mContext.getString(R.string.grades)))
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_grade_black_48dp));
            else if(courseMenu.getName().equals(mContext.getString(R.string.assignments)))
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_assignment_white_48dp));
            else if(courseMenu.getName().equals(mContext.getString(R.string.quizzes)))
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_assessment_white_48dp));
            else if(courseMenu.getName().equals(mContext.getString(R.string.modules)))
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_subject_black_18dp));
        }
        // getBackgroundColor is treated as a color resource id and resolved through getColor. A
        // value of 0 means no color was given, so the layout's own background stays.
        if(courseMenu.getBackgroundColor()!=0)
            holder.backview.setBackgroundColor(mContext.getResources().getColor(courseMenu.getBackgroundColor()));

    }

    @Override
    public int getItemCount() {
        return mCourseMenuList.size();
    }


    /**
     * Full display height in pixels, taken from the system resources rather than from the
     * RecyclerView's size.
     */
    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }


    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }


    class ViewHolder extends RecyclerView.ViewHolder{

        TextView title;
        ImageView imageView;

        View backview;

        FrameLayout mParent;
        public ViewHolder(View itemView) {
            super(itemView);
            // each tile takes about half the screen width and height
            mParent = itemView.findViewById(R.id.parent);
            // On a 1080 x 1920 display this gives a width of 1080/2 - 5 = 535 px and a height of
            // 1920/2 - 120 = 840 px.
            mParent.getLayoutParams().width = getScreenWidth() /2  - 5;
            mParent.getLayoutParams().height = getScreenHeight() /2  - 120;



            title = itemView.findViewById(R.id.tv_courseMenuTitle);
            imageView = itemView.findViewById(R.id.imgView_courseMenuImage);
            backview = itemView.findViewById(R.id.ll_courseMenuBack);

            // The listener is attached once per holder. The tapped entry is looked up at tap time
            // through getAdapterPosition, so a recycled holder opens the entry it currently shows.
            backview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("course_object_key", mCourse);
                    // The cast relies on the adapter having been built with a BaseActivity
                    // context; any other Context throws ClassCastException on tap.
                    BaseActivity baseActivity = (BaseActivity)mContext;

                    CourseMenu courseMenu = mCourseMenuList.get(getAdapterPosition());
                    // Each matched name pushes one fragment onto the back stack with the course
                    // bundle. Grades is created with newInstance, the others with getInstance, and
                    // a name matching no entry does nothing.
                    if(courseMenu.getName().equals(mContext.getString(R.string.home)))
                        baseActivity.replaceFragmentWithStack(FragmentCourseHome.getInstance(bundle));
                    else if(courseMenu.getName().equals(mContext.getString(R.string.announcements)))
                        baseActivity.replaceFragmentWithStack(FragmentAnnouncementList.getInstance(bundle));
                    else if(courseMenu.getName().equals(mContext.getString(R.string.modules)))
                        baseActivity.replaceFragmentWithStack(FragmentCourseModules.getInstance(bundle));
                    else if(courseMenu.getName().equals(mContext.getString(R.string.discussions)))
                        baseActivity.replaceFragmentWithStack(FragmentDiscussionList.getInstance(bundle));
                    else if(courseMenu.getName().equals(mContext.getString(R.string.assignments)))
                        baseActivity.replaceFragmentWithStack(FragmentAssignmentsList.getInstance(bundle));
                    else if(courseMenu.getName().equals(mContext.getString(R.string.grades)))
                        baseActivity.replaceFragmentWithStack(FragmentGrade.newInstance(bundle));
                    else if(courseMenu.getName().equals(mContext.getString(R.string.quizzes)))
                        baseActivity.replaceFragmentWithStack(FragmentQuizzes.getInstance(bundle));

                }
            });

        }
    }
}
