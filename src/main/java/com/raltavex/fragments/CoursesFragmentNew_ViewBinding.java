/*
 * Connects the no_data TextView in a view tree to the noData field of a CoursesFragmentNew when
 * constructed, and nulls that field on unbind. A second unbind throws IllegalStateException,
 * because the first one clears the stored target.
 */
package com.raltavex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavex.R;

public class CoursesFragmentNew_ViewBinding implements Unbinder {
  private CoursesFragmentNew target;

  @UiThread
  public CoursesFragmentNew_ViewBinding(CoursesFragmentNew target, View source) {
    this.target = target;

    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursesFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noData = null;
  }
}
