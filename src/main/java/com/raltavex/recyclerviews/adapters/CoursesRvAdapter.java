/*
 * Lists courses as tiles. Tapping a tile opens the course menu screen for that course, and tapping
 * its download icon hands the course to the listener given at construction. Each holder binds its
 * views with ButterKnife, sizes its tile from the display size and the divide factor, and reads
 * the adapter's list at tap time by adapter position.
 */
package com.raltavex.recyclerviews.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltavex.R;
import com.raltavex.activities.BaseActivity;
import com.raltavex.fragments.coursecontent.FragmentCourseMenu;
import com.raltavex.realmdatabase.courses.CoursesModel;

import java.util.List;

public class CoursesRvAdapter extends RecyclerView.Adapter<CoursesRvAdapter.ViewHolder> {

    Context context;
    List<CoursesModel> courseList;
    private iDownLoadListeners downLoadListeners;
    /**
     * The number of tiles the screen width is split into. It must be nonzero because it divides
     * the width; on a 1080 px display, a factor of 3 gives 1080/3 - 5 = 355 px.
     */
    int mDivideFactor = 1;

    public CoursesRvAdapter(
            Context context,
            List<CoursesModel> courseList,
            iDownLoadListeners downLoadListeners,
            int divideFactor
    ) {
        this.context = context;
        this.courseList = courseList;
        this.downLoadListeners = downLoadListeners;

        mDivideFactor = divideFactor;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.rv_adapter_course, null);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CoursesModel course = courseList.get(position);

        // The title is set only when the course code is non-null, yet the text shown is the course
        // name.
        if (course.getCourseCode() != null) {
            holder.courseCode.setText(course.getName());
        }
        // The icon shows whether the course is stored offline: the done icon when getOffline is
        // true, the download icon otherwise.
        if (course.getOffline()) {
            holder.mImgDownload.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cloud_done_black_24dp));
        } else {
            holder.mImgDownload.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cloud_download_black_24dp));
        }

    }

    @Override
    public int getItemCount() {


        return courseList.size();
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
    public interface iDownLoadListeners {
        void onDownload(CoursesModel courses);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_courseView)
        LinearLayout mLl_courseView;

        @BindView(R.id.download)
        ImageView mImgDownload;

        TextView courseCode;


        public ViewHolder(View itemView) {
            super(itemView);
            // Binding has to run before clickListener and the sizing lines, since both use
            // mImgDownload and mLl_courseView.
            ButterKnife.bind(this,itemView);

            clickListener();
            courseCode = itemView.findViewById(R.id.tv_courseCode);

            // the screen width is shared among mDivideFactor tiles
            mLl_courseView.getLayoutParams().width  = getScreenWidth()/mDivideFactor - 5;
            // On a 1920 px tall display this is 1920/2 - 110 = 850 px.
            mLl_courseView.getLayoutParams().height = getScreenHeight()/2 - 110;

        }

        private void clickListener() {
            itemView.findViewById(R.id.ll_courseView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The tapped course itself goes to FragmentCourseMenu under
                    // "course_object_key".
                    CoursesModel coursesModel = courseList.get(getAdapterPosition());
                    BaseActivity baseActivity = (BaseActivity) context;

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("course_object_key", coursesModel);

                    baseActivity.replaceFragmentWithStack(FragmentCourseMenu.getInstance(bundle));

                }
            });


            mImgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CoursesModel coursesModel = courseList.get(getAdapterPosition());
                    // The download is left to the listener. The adapter does not change the icon
                    // here; it changes only when the course's offline flag changes and the item is
                    // bound again.
                    downLoadListeners.onDownload(coursesModel);
                }
            });


        }
    }
}
