package com.raltavex.fragments.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltavex.R;
import com.raltavex.realmdatabase.courses.CoursesModel;

import java.util.List;

/**
 * Course tiles of the dashboard, in the tile layout of the course list (CoursesRvAdapter) but
 * without its download icon. columns is the number of tiles per row and must not be 0. The list
 * is the caller's, so appending and notifying shows new tiles.
 */
public class DashBoardAdapter extends RecyclerView.Adapter<DashBoardAdapter.ViewHolder> {

    private Context mContext;
    private List<CoursesModel> mCourses;
    private int mColumns;

    public DashBoardAdapter(Context context, List<CoursesModel> courses, int columns) {
        mContext = context;
        mCourses = courses;
        mColumns = columns;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.rv_adapter_course, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(mCourses.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mCourses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_courseCode);
            itemView.findViewById(R.id.download).setVisibility(View.GONE);

            // The screen width is shared among mColumns tiles, as in the course list.
            View tile = itemView.findViewById(R.id.ll_courseView);
            tile.getLayoutParams().width = Resources.getSystem().getDisplayMetrics().widthPixels / mColumns - 5;
            tile.getLayoutParams().height = Resources.getSystem().getDisplayMetrics().heightPixels / 2 - 110;
        }
    }
}
