/*
 * Binds Canvas Assignment objects into rows with a type badge, a title and a score line. A
 * positive quiz id selects the quiz badge; any other value selects the assignment badge. The score
 * line is built as earned over possible points, with "-" as the earned part when there is no last
 * submission. A tap pushes FragmentAssignmentItems through the hosting BaseActivity, passing the
 * assignment as a Parcelable together with its id.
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
import com.raltavex.fragments.coursecontent.assignments.FragmentAssignmentItems;
import com.instructure.canvasapi.model.Assignment;

import java.util.List;

public class AssignmentsRVAdapter extends RecyclerView.Adapter<AssignmentsRVAdapter.ViewHolder>{
    private Context mContext;
    private List<Assignment> mAssignmentList;

    public AssignmentsRVAdapter(Context context, List<Assignment> assignmentItems) {
        mContext=context;
        mAssignmentList=assignmentItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.rv_adapter_assignment,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Assignment assignmentObject=mAssignmentList.get(position);

        if(assignmentObject.getName()!=null){
            holder.assignmentTitle.setText(assignmentObject.getName());
        }
        // Both branches below replace this text, so what this line sets is never what ends up on
        // screen.
        holder.assignmentPoints.setText(String.format("%s", assignmentObject.getPointsPossible()));
        if(assignmentObject.getQuizId()>0){
            holder.assignmentType.setText(R.string.assignment_type_Q);
            // Each branch sets both the text and the background, so a reused row moves cleanly
            // between the quiz badge and the assignment badge.
            holder.assignmentType.setBackgroundResource(R.drawable.assignment_type_circle_background);
        }else{   // assignmentObject.getQuizId()<0 AND QuizId=0
            holder.assignmentType.setText(R.string.assignment_type_A);
            holder.assignmentType.setBackgroundResource(R.drawable.assignment_type_squared_background);
        }
        //GRADE VALUES
        double gainedPoints;
        int totalPoints;
        // The cast drops the fractional part, e.g. 12.5 possible points is shown as 12.
        totalPoints=(int) assignmentObject.getPointsPossible();

        if(assignmentObject.getLastSubmission()!=null){
            // The score is a double printed with %s, so a score of 8 shows as "8.0".
            gainedPoints=assignmentObject.getLastSubmission().getScore();
            holder.assignmentPoints.setText(String.format("%s", gainedPoints));
        }else{
            holder.assignmentPoints.setText("-");

        }
        // The total and the points label are appended after the earned part, e.g. "8.0/10" plus
        // the label, or "-/10" plus the label when there is no submission.
        holder.assignmentPoints.append(String.format("/%s%s",totalPoints,mContext.getString(R.string.points)));
    }

    @Override
    public int getItemCount() {
        return mAssignmentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView assignmentType;
        TextView assignmentTitle;
        TextView assignmentPoints;

        public ViewHolder(View itemView) {
            super(itemView);
            assignmentType=itemView.findViewById(R.id.tv_assignmentType);
            assignmentTitle=itemView.findViewById(R.id.tv_title);
            assignmentPoints=itemView.findViewById(R.id.tv_quizPoints);

            itemView.findViewById(R.id.backClickView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tapped assignment is read by its position at tap time, both for the
                    // Parcelable and for the id.
                    final Bundle mBundle = new Bundle();
                    // The id is also stored on its own under "assignment_id".
                    mBundle.putParcelable("assignment_object_key",mAssignmentList.get(getAdapterPosition()));
                    mBundle.putLong("assignment_id",mAssignmentList.get(getAdapterPosition()).getId());
                    // The adapter's Context must be a BaseActivity; any other Context makes this
                    // cast throw when a row is tapped.
                    BaseActivity baseActivity=(BaseActivity)mContext;
                    baseActivity.replaceFragmentWithStack(FragmentAssignmentItems.getInstance(mBundle));

                }
            });
        }
    }
}
