package com.raltavex.fragments.coursecontent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavex.R;

/**
 * Binds the toolbar every course screen has. The course screens' own bindings extend this one: they
 * call super(target, source) first and super.unbind() last.
 */
public class FragmentCourseBase_ViewBinding implements Unbinder {
    private FragmentCourseBase target;

    @UiThread
    public FragmentCourseBase_ViewBinding(FragmentCourseBase target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentCourseBase target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
