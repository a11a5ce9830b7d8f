/*
 * Connects FragmentAnnouncementList to its layout. The constructor assigns the no-data text, the
 * recycler view and the loading indicator, none with a click listener, and unbind clears them.
 */
package com.raltavex.fragments.coursecontent.announcements;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase_ViewBinding;
import com.wang.avi.AVLoadingIndicatorView;

public class FragmentAnnouncementList_ViewBinding extends FragmentCourseBase_ViewBinding {
  private FragmentAnnouncementList target;

  @UiThread
  public FragmentAnnouncementList_ViewBinding(FragmentAnnouncementList target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws with the quoted field description if its id is absent from the layout.
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_announcements, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_courses, "field 'mProgressBar'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    FragmentAnnouncementList target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noData = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;

    super.unbind();
  }
}
