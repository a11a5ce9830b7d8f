package com.raltavex.recyclerviews.adapters;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltavex.R;
import com.instructure.canvasapi.model.QuizAnswer;
import com.instructure.canvasapi.model.QuizQuestion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Questions of a quiz: number and name, the question text (HTML), its points, and its answers as
 * check boxes through AdapterMultipleChoice. The list is the caller's, so appending and notifying
 * shows new rows.
 */
public class QuestionRvAdapters extends RecyclerView.Adapter<QuestionRvAdapters.ViewHolder> {

    private List<QuizQuestion> mQuestions;

    public QuestionRvAdapters(List<QuizQuestion> questions) {
        mQuestions = questions;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_adapter_question, parent, false));
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBindViewHolder(ViewHolder holder, int position) {
        QuizQuestion question = mQuestions.get(position);

        holder.questionNo.setText((position + 1) + ". " + (question.getQuestionName() != null ? question.getQuestionName() : ""));
        String text = question.getQuestionText() != null ? question.getQuestionText() : "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.questionText.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.questionText.setText(Html.fromHtml(text));
        }
        holder.points.setText(question.getPointsPossible() != null
                ? String.format("%s %s", question.getPointsPossible(), holder.itemView.getContext().getString(R.string.points))
                : "");

        // The answers keep their selection on the QuizAnswer objects, so a rebound row shows it again.
        List<QuizAnswer> answers = question.getAnswers() != null
                ? Arrays.asList(question.getAnswers()) : new ArrayList<QuizAnswer>();
        AdapterMultipleChoice answerAdapter = new AdapterMultipleChoice(getAnswerType(question.getQuestionType()));
        answerAdapter.setData(position, answers);
        holder.answers.setAdapter(answerAdapter);
    }

    /**
     * 1 and 2 are the single-answer types (multiple choice, true/false), for which
     * AdapterMultipleChoice keeps at most one answer selected; 0 is any other type.
     */
    private int getAnswerType(String questionType) {
        if ("multiple_choice_question".equals(questionType)) {
            return 1;
        } else if ("true_false_question".equals(questionType)) {
            return 2;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return mQuestions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView questionNo;
        TextView questionText;
        TextView points;
        RecyclerView answers;

        public ViewHolder(View itemView) {
            super(itemView);
            questionNo = itemView.findViewById(R.id.tv_question_no);
            questionText = itemView.findViewById(R.id.tv_question_text);
            points = itemView.findViewById(R.id.tv_points);
            answers = itemView.findViewById(R.id.rv_answers);
            answers.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            answers.setNestedScrollingEnabled(false);
        }
    }
}
