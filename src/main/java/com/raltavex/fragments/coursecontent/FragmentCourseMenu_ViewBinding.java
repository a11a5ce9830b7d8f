/*
 * Sets the menu fragment's list field from the inflated view after the base binding sets the
 * toolbar, and clears both on unbind().
 */
package com.raltavex.fragments.coursecontent;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase_ViewBinding;

/**
 * Binds the course menu list on top of the base toolbar binding.
 */
public class FragmentCourseMenu_ViewBinding extends FragmentCourseBase_ViewBinding {
    private FragmentCourseMenu target;

    @UiThread
    public FragmentCourseMenu_ViewBinding(FragmentCourseMenu target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_courseMenu, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FragmentCourseMenu target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind() throw here instead of nulling fields
        // twice; super.unbind() then clears the toolbar through its own target.
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
