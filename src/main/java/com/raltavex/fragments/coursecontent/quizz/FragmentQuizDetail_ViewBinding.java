/*
 * Connects FragmentQuizDetail's fields to the views in its layout and sends clicks on the
 * take-quiz button to btn_takeQuiz. The constructor looks up each required view by id and expected
 * type and assigns it to the matching field. unbind reverses this: it clears the fields, removes
 * the click listener, then lets the base binding release the views it owns. unbind works once per
 * instance, and a second call throws IllegalStateException.
 */
package com.raltavex.fragments.coursecontent.quizz;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase_ViewBinding;
import com.wang.avi.AVLoadingIndicatorView;

public class FragmentQuizDetail_ViewBinding extends FragmentCourseBase_ViewBinding {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private FragmentQuizDetail target;

  /**
   * Keeps the button so unbind can detach its listener after the target's fields are cleared.
   */
  private View view2131689704;

  @UiThread
  public FragmentQuizDetail_ViewBinding(final FragmentQuizDetail target, View source) {
    // The base binding runs first and binds the views declared by FragmentCourseBase.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mParent = Utils.findRequiredViewAsType(source, R.id.parents, "field 'mParent'", LinearLayout.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.avi, "field 'mLoader'", AVLoadingIndicatorView.class);
    target.dueDate = Utils.findRequiredViewAsType(source, R.id.tv_dueDate, "field 'dueDate'", TextView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'points'", TextView.class);
    target.questionsCount = Utils.findRequiredViewAsType(source, R.id.tv_questionsCount, "field 'questionsCount'", TextView.class);
    target.timeLimit = Utils.findRequiredViewAsType(source, R.id.tv_timeLimit, "field 'timeLimit'", TextView.class);
    target.allowAttempts = Utils.findRequiredViewAsType(source, R.id.tv_allowedAttempts, "field 'allowAttempts'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'description'", TextView.class);
    // The button is looked up once as a plain View, cast for the field, and reused for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_takeQuiz, "field 'takeQuiz' and method 'btn_takeQuiz'");
    target.takeQuiz = Utils.castView(view, R.id.btn_takeQuiz, "field 'takeQuiz'", Button.class);
    view2131689704 = view;
    // DebouncingOnClickListener collapses taps that arrive almost together into one call, so a
    // double tap does not push the take-quiz screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_takeQuiz();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentQuizDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so any later unbind call hits the null check and
    // throws.
    this.target = null;

    target.mParent = null;
    target.mLoader = null;
    target.dueDate = null;
    target.points = null;
    target.questionsCount = null;
    target.timeLimit = null;
    target.allowAttempts = null;
    target.description = null;
    target.takeQuiz = null;

    view2131689704.setOnClickListener(null);
    view2131689704 = null;

    // The base bindings are released last, after this class's own fields and listener.
    super.unbind();
  }
}
