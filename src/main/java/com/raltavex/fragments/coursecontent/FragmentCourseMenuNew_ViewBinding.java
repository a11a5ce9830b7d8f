/*
 * Sets the menu fragment's list, title and back-link fields from the inflated view, on top of the
 * toolbar the base binding sets, and wires the back link to the fragment. unbind() undoes this in
 * the opposite order: its own fields first, then the click listener, then the toolbar through
 * super. A second call throws.
 */
package com.raltavex.fragments.coursecontent;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase_ViewBinding;

/**
 * Binds the course menu views. A tap on the back link calls clickOnBackLink().
 */
public class FragmentCourseMenuNew_ViewBinding extends FragmentCourseBase_ViewBinding {
    private FragmentCourseMenuNew target;

    private View view2131689729;

    @UiThread
    public FragmentCourseMenuNew_ViewBinding(final FragmentCourseMenuNew target, View source) {
        // The base constructor runs first and sets the toolbar, so a missing toolbar id throws
        // before any field here is touched.
        super(target, source);

        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_courseMenu, "field 'mRecyclerView'", RecyclerView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linearBackLink, "field 'linearBackLink' and method 'clickOnBackLink'");
        target.linearBackLink = Utils.castView(view, R.id.linearBackLink, "field 'linearBackLink'", LinearLayout.class);
        // Kept so unbind() can detach the listener from this same view.
        view2131689729 = view;
        // The debouncing listener lets one click through and drops further clicks until the main
        // thread runs its next posted task, so a quick double tap does not call clickOnBackLink()
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOnBackLink();
            }
        });
    }

    @Override
    public void unbind() {
        FragmentCourseMenuNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.textTitle = null;
        target.linearBackLink = null;

        view2131689729.setOnClickListener(null);
        view2131689729 = null;

        super.unbind();
    }
}
