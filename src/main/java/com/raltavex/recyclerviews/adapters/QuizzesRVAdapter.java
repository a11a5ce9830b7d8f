/*
 * Lists quizzes for one course and opens a quiz's detail screen when a row is tapped. Each bound
 * row shows the quiz title, points possible and question count. The ViewHolder constructor
 * attaches the tap handler once; at tap time it reads the current adapter position, packs the
 * course and that quiz into a Bundle and asks the hosting activity to swap in FragmentQuizDetail.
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
import com.raltavex.fragments.coursecontent.quizz.FragmentQuizDetail;
import com.raltavex.realmdatabase.courses.CoursesModel;
import com.instructure.canvasapi.model.Quiz;

import java.util.List;

public class QuizzesRVAdapter extends RecyclerView.Adapter<QuizzesRVAdapter.ViewHolder> {

    private Context mContext;
    private List<Quiz> mQuizList;
    /**
     * Rows never display this; it is only forwarded to the detail screen on a tap.
     */
    private CoursesModel mCourse;

    public QuizzesRVAdapter(Context context, List<Quiz> list, CoursesModel keyCourse) {
        mContext = context;
        mQuizList = list;
        mCourse = keyCourse;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.rv_adapter_quiz, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Quiz quiz = mQuizList.get(position);
        viewHolder.title.setText(quiz.getTitle());
        // %s accepts whatever type getPointsPossible returns, then the points string resource
        // follows after a space.
        viewHolder.points.setText(String.format("%s %s", quiz.getPointsPossible(), mContext.getString(R.string.points)));
        // %d needs an integral count, so 5 questions renders as "5 " followed by the questions
        // string resource.
        viewHolder.questions.setText(String.format("%d %s", quiz.getQuestionCount(), mContext.getString(R.string.questions)));
    }

    @Override
    public int getItemCount() {
        return mQuizList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView points;
        TextView questions;

        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_title);
            points = itemView.findViewById(R.id.tv_quizPoints);
            questions = itemView.findViewById(R.id.tv_questionsCount);

            // Set once per holder rather than on each bind, so the quiz is looked up when the
            // click happens instead of being captured when the row was built.
            itemView.findViewById(R.id.backClickView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context given to the constructor must be a BaseActivity, or this cast
                    // throws ClassCastException on the first tap.
                    BaseActivity mBaseActivity = (BaseActivity) mContext;
                    Quiz quiz = mQuizList.get(getAdapterPosition());
                    Bundle mBundle = new Bundle();
                    // The course is stored as Serializable and the quiz as Parcelable, so
                    // CoursesModel and Quiz must keep implementing those interfaces for these
                    // calls to compile.
                    mBundle.putSerializable("course_object_key", mCourse);
                    mBundle.putParcelable("quiz_object", quiz);
                    mBaseActivity.replaceFragmentWithStack(FragmentQuizDetail.getInstance(mBundle));

                }
            });


        }
    }
}
