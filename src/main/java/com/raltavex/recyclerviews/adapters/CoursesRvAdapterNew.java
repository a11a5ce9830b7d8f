package com.raltavex.recyclerviews.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.raltavex.activities.BaseActivity;
import com.raltavex.fragments.coursecontent.FragmentCourseMenuNew;
import com.raltavex.helpers.PrefManager;
import com.raltavex.realmdatabase.courses.CoursesModel;

import java.util.List;

/**
 * Course tiles of CoursesFragmentNew. The same tiles, layout and download icon as CoursesRvAdapter;
 * only a tile tap differs: it records the chosen course and opens FragmentCourseMenuNew.
 */
public class CoursesRvAdapterNew extends CoursesRvAdapter {

    public CoursesRvAdapterNew(
            Context context,
            List<CoursesModel> courseList,
            iDownLoadListeners downLoadListeners,
            int divideFactor
    ) {
        super(context, courseList, downLoadListeners, divideFactor);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = super.onCreateViewHolder(parent, viewType);

        // Replaces the tile listener set by the holder, which opens the old course menu.
        holder.mLl_courseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoursesModel coursesModel = courseList.get(holder.getAdapterPosition());
                // The file screens save and list downloads under this course id.
                new PrefManager(context).setChooseCourseID(coursesModel.getId());

                Bundle bundle = new Bundle();
                bundle.putSerializable("course_object_key", coursesModel);

                ((BaseActivity) context).replaceFragmentWithStack(FragmentCourseMenuNew.getInstance(bundle));
            }
        });
        return holder;
    }
}
