/*
 * Binds FragmentQuizzes' RecyclerView, loader, no-data text and both tab buttons to the views in
 * its layout. It also sends button clicks to btn_Quizzes and btn_surveys. unbind reverses this: it
 * clears the fields, removes both click listeners, then calls the base unbind. A second unbind
 * call throws IllegalStateException.
 */
package com.raltavex.fragments.coursecontent.quizz;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase_ViewBinding;
import com.wang.avi.AVLoadingIndicatorView;

public class FragmentQuizzes_ViewBinding extends FragmentCourseBase_ViewBinding {
  private FragmentQuizzes target;

  /**
   * Holds the quizzes button so unbind can detach its listener; view2131689711 does the same for
   * the surveys button.
   */
  private View view2131689710;

  private View view2131689711;

  @UiThread
  public FragmentQuizzes_ViewBinding(final FragmentQuizzes target, View source) {
    // The base binding runs first, binding the views declared by FragmentCourseBase.
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_quizzes, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoader'", AVLoadingIndicatorView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    // Each button is looked up as a plain View, cast for its field, and then given its click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_Quizzes, "field 'mQuizzesButton' and method 'btn_Quizzes'");
    target.mQuizzesButton = Utils.castView(view, R.id.btn_Quizzes, "field 'mQuizzesButton'", Button.class);
    view2131689710 = view;
    // DebouncingOnClickListener collapses near-simultaneous taps, so a quick double tap rebuilds
    // the list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_Quizzes();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_surveys, "field 'mSurveyButton' and method 'btn_surveys'");
    target.mSurveyButton = Utils.castView(view, R.id.btn_surveys, "field 'mSurveyButton'", Button.class);
    view2131689711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_surveys();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentQuizzes target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the null check above and throws.
    this.target = null;

    target.mRecyclerView = null;
    target.mLoader = null;
    target.noData = null;
    target.mQuizzesButton = null;
    target.mSurveyButton = null;

    view2131689710.setOnClickListener(null);
    view2131689710 = null;
    view2131689711.setOnClickListener(null);
    view2131689711 = null;

    // The base bindings are released only after both listeners are detached.
    super.unbind();
  }
}
