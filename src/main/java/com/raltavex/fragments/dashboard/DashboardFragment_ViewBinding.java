/*
 * Puts the dashboard's list and loading indicator into the fragment's fields when the layout is
 * inflated, and nulls them again on unbind.
 */
package com.raltavex.fragments.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavex.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the dashboard grid and its loading indicator. DashboardFragment has no binding superclass
 * to extend, since FragmentBase has no bound views.
 */
public class DashboardFragment_ViewBinding implements Unbinder {
    private DashboardFragment target;

    @UiThread
    public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
        this.target = target;

        // Both ids must be in the layout with these types, or construction throws.
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.avi, "field 'mLoader'", AVLoadingIndicatorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DashboardFragment target = this.target;
        // Clearing target first makes any second unbind throw. Subclasses that override unbind
        // must call this one, as @CallSuper requires.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.mLoader = null;
    }
}
