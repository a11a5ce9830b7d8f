/*
 * Connects FragmentDiscussionList to its layout. It looks up the recycler view, the progress
 * indicator, the no-data text and both tab buttons by id and stores them in the fragment's fields.
 * The tab buttons get their click listeners from the fragment's init instead. unbind nulls those
 * fields and then releases the base class bindings.
 */
package com.raltavex.fragments.coursecontent.discussions;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase_ViewBinding;
import com.wang.avi.AVLoadingIndicatorView;

public class FragmentDiscussionList_ViewBinding extends FragmentCourseBase_ViewBinding {
  private FragmentDiscussionList target;

  @UiThread
  public FragmentDiscussionList_ViewBinding(FragmentDiscussionList target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws with the field's name when the id is absent or the view is of another
    // type, so a layout change shows up here at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_discussion, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", AVLoadingIndicatorView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    target.mDiscussionButton = Utils.findRequiredViewAsType(source, R.id.btn_discussion, "field 'mDiscussionButton'", Button.class);
    target.mClosedCommentsButton = Utils.findRequiredViewAsType(source, R.id.btn_closedComments, "field 'mClosedCommentsButton'", Button.class);
  }

  @Override
  public void unbind() {
    FragmentDiscussionList target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.noData = null;
    target.mDiscussionButton = null;
    target.mClosedCommentsButton = null;

    super.unbind();
  }
}
