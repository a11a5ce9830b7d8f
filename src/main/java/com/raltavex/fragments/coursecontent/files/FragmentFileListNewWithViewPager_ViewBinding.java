/*
 * Fills the file screen's tab strip and view pager from the inflated view, on top of the toolbar
 * the base binding sets. unbind() nulls both and then calls the base to null the toolbar.
 */
package com.raltavex.fragments.coursecontent.files;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase_ViewBinding;

/**
 * Binds the file tabs and their pager.
 */
public class FragmentFileListNewWithViewPager_ViewBinding extends FragmentCourseBase_ViewBinding {
    private FragmentFileListNewWithViewPager target;

    @UiThread
    public FragmentFileListNewWithViewPager_ViewBinding(FragmentFileListNewWithViewPager target, View source) {
        super(target, source);

        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        FragmentFileListNewWithViewPager target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before touching fields means a second unbind() throws at the check above
        // rather than reaching super.unbind().
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;

        super.unbind();
    }
}
