/*
 * Fills the quiz fragment's view fields from its inflated layout after the base binding's lookups,
 * and empties them again on unbind before the base binding's unbind runs. The constructor is
 * marked for the main thread, and each binding can be unbound once.
 */
package com.raltavex.fragments.coursecontent.quizz;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase_ViewBinding;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the quiz-taking views.
 */
public class FragmentTakeQuiz_ViewBinding extends FragmentCourseBase_ViewBinding {
    private FragmentTakeQuiz target;

    @UiThread
    public FragmentTakeQuiz_ViewBinding(FragmentTakeQuiz target, View source) {
        super(target, source);

        this.target = target;

        // Each id must exist in the layout with the matching widget type, or the lookup throws
        // naming the field. The fragment's field types must also match the classes passed here.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_courses, "field 'mProgressBar'", AVLoadingIndicatorView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        target.mParents = Utils.findRequiredViewAsType(source, R.id.constrain, "field 'mParents'", CardView.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
        target.mAnswers = Utils.findRequiredViewAsType(source, R.id.answers, "field 'mAnswers'", EditText.class);
        target.mQues_no = Utils.findRequiredViewAsType(source, R.id.question_no, "field 'mQues_no'", TextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        FragmentTakeQuiz target = this.target;
        // A second unbind finds target already null and throws, so the owner must call it exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.title = null;
        target.mList = null;
        target.mParents = null;
        target.noData = null;
        target.mAnswers = null;
        target.mQues_no = null;
        target.radioGroup = null;

        super.unbind();
    }
}
