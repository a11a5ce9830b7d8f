/*
 * Fills the assignment screen's six text views, resubmit button, parent layout, web view and
 * loading indicator from the inflated view, after the base constructor has set the toolbar. Only
 * the resubmit button gets a listener; it is debounced and calls the fragment's method of the same
 * name. unbind() nulls all ten fields, detaches that listener and then lets the base clear the
 * toolbar. A second unbind() throws at the first null check.
 */
package com.raltavex.fragments.coursecontent.assignments;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase_ViewBinding;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the assignment detail views. A tap on the resubmit button calls btn_resubmitAssignment().
 */
public class FragmentAssignmentItems_ViewBinding extends FragmentCourseBase_ViewBinding {
    private FragmentAssignmentItems target;

    private View view2131689671;

    @UiThread
    public FragmentAssignmentItems_ViewBinding(final FragmentAssignmentItems target, View source) {
        // The base binding keeps its own target reference, so both classes hold the fragment until
        // each unbind() clears its copy.
        super(target, source);

        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_dueDate = Utils.findRequiredViewAsType(source, R.id.tv_dueDate, "field 'tv_dueDate'", TextView.class);
        target.tv_points = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tv_points'", TextView.class);
        target.tv_fileTypes = Utils.findRequiredViewAsType(source, R.id.tv_fileTypes, "field 'tv_fileTypes'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.tv_submissionTypes = Utils.findRequiredViewAsType(source, R.id.tv_submissionTypes, "field 'tv_submissionTypes'", TextView.class);
        // The description names both the field and the method, so the exception for a missing
        // btn_resubmitAssignment id says what needed it.
        view = Utils.findRequiredView(source, R.id.btn_resubmitAssignment, "field 'btn_resubmitAssignment' and method 'btn_resubmitAssignment'");
        target.btn_resubmitAssignment = Utils.castView(view, R.id.btn_resubmitAssignment, "field 'btn_resubmitAssignment'", Button.class);
        view2131689671 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_resubmitAssignment();
            }
        });
        // mParent takes the view with id layout, and mLoader below takes avi. Field and id names
        // differ here, so renaming either side means editing this line.
        target.mParent = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mParent'", RelativeLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.avi, "field 'mLoader'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        FragmentAssignmentItems target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_dueDate = null;
        target.tv_points = null;
        target.tv_fileTypes = null;
        target.tv_description = null;
        target.tv_submissionTypes = null;
        target.btn_resubmitAssignment = null;
        target.mParent = null;
        target.mWebView = null;
        target.mLoader = null;

        view2131689671.setOnClickListener(null);
        view2131689671 = null;

        super.unbind();
    }
}
