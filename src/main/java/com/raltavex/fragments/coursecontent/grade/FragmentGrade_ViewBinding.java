/*
 * Stores the grade list and its loading indicator on the fragment after the base binding stores
 * the toolbar. unbind() clears them, then the toolbar.
 */
package com.raltavex.fragments.coursecontent.grade;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase_ViewBinding;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the grade list and its loading indicator.
 */
public class FragmentGrade_ViewBinding extends FragmentCourseBase_ViewBinding {
    private FragmentGrade target;

    @UiThread
    public FragmentGrade_ViewBinding(FragmentGrade target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_grade, "field 'mRecyclerView'", RecyclerView.class);
        // mProgress reads the view with id pb_courses and must be an AVLoadingIndicatorView; a
        // view of another type under that id makes the cast throw.
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.pb_courses, "field 'mProgress'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        FragmentGrade target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;

        super.unbind();
    }
}
