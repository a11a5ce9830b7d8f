/*
 * Looks up the page screen's title, body web view and loading indicator in the inflated layout and
 * stores them in the fragment's fields after the base binding has done its own lookups, and unbind
 * reverses this.
 */
package com.raltavex.fragments.coursecontent.pagesmodule;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase_ViewBinding;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the page title, the page body and the loading indicator.
 */
public class FragmentPages_ViewBinding extends FragmentCourseBase_ViewBinding {
    private FragmentPages target;

    @UiThread
    public FragmentPages_ViewBinding(FragmentPages target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so the layout must keep all three ids with these widget types.
        target.mPageTitleTV = Utils.findRequiredViewAsType(source, R.id.page_title_tv, "field 'mPageTitleTV'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.avi, "field 'mLoading'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        FragmentPages target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPageTitleTV = null;
        target.mWebView = null;
        target.mLoading = null;

        super.unbind();
    }
}
