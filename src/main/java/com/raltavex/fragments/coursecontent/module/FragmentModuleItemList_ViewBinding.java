/*
 * Butter Knife binding that assigns the three view fields of FragmentModuleItemList after the base
 * binding has run, and nulls them on unbind.
 */
package com.raltavex.fragments.coursecontent.module;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase_ViewBinding;
import com.wang.avi.AVLoadingIndicatorView;

public class FragmentModuleItemList_ViewBinding extends FragmentCourseBase_ViewBinding {
  private FragmentModuleItemList target;

  @UiThread
  public FragmentModuleItemList_ViewBinding(FragmentModuleItemList target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view has another type, and the
    // message names the field.
    target.mRV = Utils.findRequiredViewAsType(source, R.id.rv_module_items, "field 'mRV'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_courses, "field 'mProgressBar'", AVLoadingIndicatorView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentModuleItemList target = this.target;
    // Calling unbind twice throws. The target is cleared first, then its fields, then the base
    // bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;
    target.mProgressBar = null;
    target.noData = null;

    super.unbind();
  }
}
