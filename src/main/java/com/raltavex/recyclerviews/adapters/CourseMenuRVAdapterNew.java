/*
 * Builds the newer course menu: each tile shows an icon, a fixed subtitle and an optional dot.
 * Every matched entry except the file repository opens a single view-pager screen, at a page index
 * placed in the bundle. Binding and clicking both key on the entry's name compared with localized
 * string resources, so the two if-chains only agree when they test the same strings. The list,
 * context and course are held by the adapter and read by each holder. Taps require the context to
 * be a BaseActivity, and the course travels to the opened screen under "course_object_key".
 */
package com.raltavex.recyclerviews.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltavex.R;
import com.raltavex.activities.BaseActivity;
import com.raltavex.fragments.coursecontent.filesDownloaded.FragmentFilesRepository;
import com.raltavex.newGui.FragmentAnnouncementListNewWithViewPager;
import com.raltavex.realmdatabase.courses.CoursesModel;
import com.raltavex.recyclerviews.models.CourseMenu;

import java.util.List;

public class CourseMenuRVAdapterNew extends RecyclerView.Adapter<CourseMenuRVAdapterNew.ViewHolder> {

    private List<CourseMenu> mCourseMenuList;
    private Context mContext;
    private CoursesModel mCourse;

    /**
     * The caller's list is kept as is and read by position; no copy is made.
     */
    public CourseMenuRVAdapterNew(Context context, List<CourseMenu> courseList, CoursesModel course) {
        mContext = context;
        mCourseMenuList = courseList;
        mCourse = course;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unlike CourseMenuRVAdapter, neither this method nor the holder sets a tile size, so the
        // inflated layout decides it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rv_adapter_course_menu_new, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        CourseMenu courseMenu = mCourseMenuList.get(position);
        if (courseMenu.getName() != null) {
            holder.title.setText(courseMenu.getName());

            // Each matched name sets the icon, subtitle and dot together. The subtitles are fixed
            // text, not values computed from the course.
            if (courseMenu.getName().equals(mContext.getString(R.string.home))) {
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_home));
                holder.subTitle.setText("Course Essentials");
                holder.imgView_dot.setVisibility(View.GONE);
            } else if (courseMenu.getName().equals(mContext.getString(R.string.announcements))) {
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_announcements));
                holder.subTitle.setText("32 new announces");
                // Announcements, modules and assignments get the same highlight color on the
                // subtitle plus a visible dot. The remaining branches hide the dot and do not set
                // a text color.
                holder.subTitle.setTextColor(Color.parseColor("#F15B1C"));
                holder.imgView_dot.setVisibility(View.VISIBLE);
            } else if (courseMenu.getName().equals(mContext.getString(R.string.modules))) {
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_modules));
                holder.subTitle.setText("4 new modules");
                holder.subTitle.setTextColor(Color.parseColor("#F15B1C"));
                holder.imgView_dot.setVisibility(View.VISIBLE);
            } else if (courseMenu.getName().equals(mContext.getString(R.string.assignments))) {
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_assignments));
                holder.subTitle.setText("2 new assignments");
                holder.subTitle.setTextColor(Color.parseColor("#F15B1C"));
                holder.imgView_dot.setVisibility(View.VISIBLE);
            } else if (courseMenu.getName().equals(mContext.getString(R.string.score))) {
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_score));
                holder.subTitle.setText("Find out yours");
                holder.imgView_dot.setVisibility(View.GONE);
            } else if (courseMenu.getName().equals(mContext.getString(R.string.files_under_course))) {
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.files_icom));
                holder.subTitle.setText("Find out files");
                holder.imgView_dot.setVisibility(View.GONE);
            } else if (courseMenu.getName().equals(mContext.getString(R.string.others))) {
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_others));
                holder.subTitle.setText("Explore more options");
                holder.imgView_dot.setVisibility(View.GONE);
            } else if (courseMenu.getName().equals(mContext.getString(R.string.file_repository))) {
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_file_repository));
                holder.subTitle.setText("See your files");
                holder.imgView_dot.setVisibility(View.GONE);
            }

        }
        // The color goes to the CardView's card background rather than to an inner view. A value
        // of 0 means no color resource and keeps the card's own background.
        if (courseMenu.getBackgroundColor() != 0)
            holder.card_view.setCardBackgroundColor(mContext.getResources().getColor(courseMenu.getBackgroundColor()));

    }

    @Override
    public int getItemCount() {
        return mCourseMenuList.size();
    }

    /**
     * Full display size in pixels, from the system resources.
     */
    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }


    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView imageView;
        ImageView imgView_dot;
        TextView subTitle;
        /**
         * Receives the per-entry background color in onBindViewHolder.
         */
        android.support.v7.widget.CardView card_view;

        /**
         * The tap target for the whole tile.
         */
        View backview;


        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_courseMenuTitle);
            subTitle = itemView.findViewById(R.id.tv_courseMenuSubTitle);
            imageView = itemView.findViewById(R.id.imgView_courseMenuImage);
            imgView_dot = itemView.findViewById(R.id.imgView_dot);
            card_view = itemView.findViewById(R.id.card_view);
            backview = itemView.findViewById(R.id.ll_courseMenuBack);

            // Attached once per holder. The entry is read at tap time by adapter position, so
            // recycled holders act on the entry they currently display.
            backview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("course_object_key", mCourse);
                    BaseActivity baseActivity = (BaseActivity) mContext;

                    // "click_position" selects the page opened in the view pager
                    CourseMenu courseMenu = mCourseMenuList.get(getAdapterPosition());
                    // A tile without a name, which binding leaves blank, opens nothing.
                    if (courseMenu.getName() == null) {
                        return;
                    }
                    // Page indexes by name: home 0, announcements 1, modules 2, discussions and
                    // assignments 3, grades or score 4, quizzes and others 5, files_under_course
                    // 6. A name matching none of these branches does nothing.
                    if (courseMenu.getName().equals(mContext.getString(R.string.home))) {
                        bundle.putInt("click_position", 0);
                        baseActivity.replaceFragmentWithStack(FragmentAnnouncementListNewWithViewPager.getInstance(bundle));
                    } else if (courseMenu.getName().equals(mContext.getString(R.string.announcements))) {
                        bundle.putInt("click_position", 1);
                        baseActivity.replaceFragmentWithStack(FragmentAnnouncementListNewWithViewPager.getInstance(bundle));
                    } else if (courseMenu.getName().equals(mContext.getString(R.string.modules))) {
                        bundle.putInt("click_position", 2);
                        baseActivity.replaceFragmentWithStack(FragmentAnnouncementListNewWithViewPager.getInstance(bundle));
                    } else if (courseMenu.getName().equals(mContext.getString(R.string.discussions))) {
                        bundle.putInt("click_position", 3);
                        baseActivity.replaceFragmentWithStack(FragmentAnnouncementListNewWithViewPager.getInstance(bundle));
                    } else if (courseMenu.getName().equals(mContext.getString(R.string.assignments))) {
                        bundle.putInt("click_position", 3);
                        baseActivity.replaceFragmentWithStack(FragmentAnnouncementListNewWithViewPager.getInstance(bundle));
                    } else if (courseMenu.getName().equals(mContext.getString(R.string.grades)) || courseMenu.getName().equals(mContext.getString(R.string.score))) {
                        bundle.putInt("click_position", 4);
                        baseActivity.replaceFragmentWithStack(FragmentAnnouncementListNewWithViewPager.getInstance(bundle));
                    } else if (courseMenu.getName().equals(mContext.getString(R.string.quizzes))) {
                        bundle.putInt("click_position", 5);
                        baseActivity.replaceFragmentWithStack(FragmentAnnouncementListNewWithViewPager.getInstance(bundle));
                    } else if (courseMenu.getName().equals(mContext.getString(R.string.others))) {
                        bundle.putInt("click_position", 5);
                        baseActivity.replaceFragmentWithStack(FragmentAnnouncementListNewWithViewPager.getInstance(bundle));
                    } else if (courseMenu.getName().equals(mContext.getString(R.string.files_under_course))) {
                        bundle.putInt("click_position", 6);
                        baseActivity.replaceFragmentWithStack(FragmentAnnouncementListNewWithViewPager.getInstance(bundle));
                    }else if (courseMenu.getName().equals(mContext.getString(R.string.file_repository))) {
                        bundle.putString("","");
                        baseActivity.replaceFragmentWithStack(FragmentFilesRepository.newInstance(bundle));
                    }

                }
            });

        }
    }
}
