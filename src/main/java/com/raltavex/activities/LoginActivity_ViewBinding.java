/*
 * Connects the login screen's web view, school-name field and loading indicator to LoginActivity's
 * fields, and later releases them. The one-argument constructor searches the whole window and the
 * two-argument one searches a given view. unbind nulls the same three fields and works only once
 * per binding.
 */
package com.raltavex.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavex.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds LoginActivity's views from its content view (ButterKnife.bind(this) in onCreate). Each view
 * is required, so a missing id or another view type throws while binding.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view is the window's root, so any id in the activity's content view is found
        // under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webviewLogin, "field 'webView'", WebView.class);
        target.autoComplTextView = Utils.findRequiredViewAsType(source, R.id.tvAutoCompl, "field 'autoComplTextView'", AutoCompleteTextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.pb_courses, "field 'mProgress'", AVLoadingIndicatorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws here because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.autoComplTextView = null;
        target.mProgress = null;
    }
}
