/*
 * Binds the menu RecyclerView of a MainActivityTest.NavigationItems holder by looking up
 * R.id.menu_list under the given source view, and unbind later clears that field again.
 */
package com.raltavex.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavex.R;

public class MainActivityTest$NavigationItems_ViewBinding implements Unbinder {
  private MainActivityTest.NavigationItems target;

  @UiThread
  public MainActivityTest$NavigationItems_ViewBinding(MainActivityTest.NavigationItems target,
      View source) {
    this.target = target;

    target.mMenuList = Utils.findRequiredViewAsType(source, R.id.menu_list, "field 'mMenuList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivityTest.NavigationItems target = this.target;
    // A second call finds the target already cleared and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuList = null;
  }
}
