/*
 * Connects MainActivityTest's toolbar, navigation view, main fragment container, layout root and
 * drawer to its fields, then releases them on unbind. Construction reads the five ids from a
 * source view, which defaults to the window's decor view. unbind clears the same five fields and
 * throws IllegalStateException on a second call.
 */
package com.raltavex.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavex.R;

/**
 * Binds the drawer activity's own views. The views inside the NavigationView are bound separately by
 * MainActivityTest$NavigationItems_ViewBinding.
 */
public class MainActivityTest_ViewBinding implements Unbinder {
    private MainActivityTest target;

    @UiThread
    public MainActivityTest_ViewBinding(MainActivityTest target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivityTest_ViewBinding(MainActivityTest target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field, e.g. "field 'mToolbar'".
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_main, "field 'mToolbar'", Toolbar.class);
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
        // This is the same id that BaseActivity.replaceFragmentWithStack uses for the course menu,
        // so the field and that transaction refer to one FrameLayout.
        target.mMainFragmentContainer = Utils.findRequiredViewAsType(source, R.id.main_fragment_container, "field 'mMainFragmentContainer'", FrameLayout.class);
        target.mParent = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mParent'", LinearLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivityTest target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a later call hits the null check above.
        this.target = null;

        target.mToolbar = null;
        target.mNavigationView = null;
        target.mMainFragmentContainer = null;
        target.mParent = null;
        target.drawerLayout = null;
    }
}
