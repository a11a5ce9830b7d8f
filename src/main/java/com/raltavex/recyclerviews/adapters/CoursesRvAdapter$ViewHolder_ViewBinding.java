/*
 * Binds the two annotated views of CoursesRvAdapter.ViewHolder from an inflated item view, and
 * clears them again on unbind, following ButterKnife's Unbinder contract.
 */
package com.raltavex.recyclerviews.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavex.R;

public class CoursesRvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CoursesRvAdapter.ViewHolder target;

  @UiThread
  public CoursesRvAdapter$ViewHolder_ViewBinding(CoursesRvAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the item
    // layout must contain both views.
    target.mLl_courseView = Utils.findRequiredViewAsType(source, R.id.ll_courseView, "field 'mLl_courseView'", LinearLayout.class);
    target.mImgDownload = Utils.findRequiredViewAsType(source, R.id.download, "field 'mImgDownload'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursesRvAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLl_courseView = null;
    target.mImgDownload = null;
  }
}
