package com.raltavex.recyclerviews.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltavex.R;
import com.raltavex.coursedatamodel.GradeItems;
import com.raltavex.helpers.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Grades of one course: assignment title, the date it was graded (or submitted) and the score out
 * of the points possible. The list is the caller's, so appending and notifying shows new rows.
 */
public class GradeRVAdapter extends RecyclerView.Adapter<GradeRVAdapter.ViewHolder> {

    private Context mContext;
    private List<GradeItems> mGradeList;

    public GradeRVAdapter(Context context, List<GradeItems> list) {
        mContext = context;
        mGradeList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.rv_adapter_grade, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GradeItems grade = mGradeList.get(position);

        holder.title.setText(grade.getAssignmentTitle() != null ? grade.getAssignmentTitle() : "");

        Object date = grade.getGradedAt() != null ? grade.getGradedAt() : grade.getSubmittedAt();
        holder.date.setText("");
        if (date != null) {
            // Canvas timestamps in UTC, e.g. "2016-03-01T14:05:00Z"; on a mismatch the date stays blank.
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date parsed = format.parse(date.toString());
                holder.date.setText(DateUtils.getAnnouncementFormattedDate(parsed));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // "20/100"; an ungraded item shows "-" for the score.
        String score = grade.getScore() != null ? String.valueOf(grade.getScore()) : "-";
        String possible = grade.getPointsPossible() != null ? "/" + grade.getPointsPossible() : "";
        holder.score.setText(score + possible);
    }

    @Override
    public int getItemCount() {
        return mGradeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView date;
        TextView score;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            date = itemView.findViewById(R.id.tv_date);
            score = itemView.findViewById(R.id.tv_score);
        }
    }
}
