/*
 * Stores the course home's web view, loading indicator and no-data text on the fragment after the
 * base binding stores the toolbar. unbind() nulls the three before the base nulls the toolbar.
 */
package com.raltavex.fragments.coursecontent.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase_ViewBinding;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the course home page views.
 */
public class FragmentCourseHome_ViewBinding extends FragmentCourseBase_ViewBinding {
    private FragmentCourseHome target;

    @UiThread
    public FragmentCourseHome_ViewBinding(FragmentCourseHome target, View source) {
        super(target, source);

        this.target = target;

        // This lookup uses webView with a capital V, while the assignment detail binding uses
        // webview; each must match the id in its own layout or the lookup throws.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.avi, "field 'mLoading'", AVLoadingIndicatorView.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentCourseHome target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mLoading = null;
        target.noData = null;

        super.unbind();
    }
}
