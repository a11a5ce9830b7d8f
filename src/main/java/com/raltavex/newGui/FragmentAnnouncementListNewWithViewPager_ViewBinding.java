/*
 * Fills the tabbed screen's pager, tab strip and title fields from the inflated layout, and routes
 * taps on the back text to the fragment's clickOnBackLink. unbind nulls the fields, detaches that
 * listener and then runs the base binding's unbind.
 */
package com.raltavex.newGui;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase_ViewBinding;

/**
 * Binds the tabbed course pages. The back text has no field; a tap on it calls clickOnBackLink().
 */
public class FragmentAnnouncementListNewWithViewPager_ViewBinding extends FragmentCourseBase_ViewBinding {
    private FragmentAnnouncementListNewWithViewPager target;

    private View view2131689761;

    @UiThread
    public FragmentAnnouncementListNewWithViewPager_ViewBinding(final FragmentAnnouncementListNewWithViewPager target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.textBack, "method 'clickOnBackLink'");
        // The back view is kept in view2131689761 only so unbind can remove its listener.
        view2131689761 = view;
        // Taps in quick succession are collapsed by Butter Knife's debouncing listener. target is
        // final so the listener can call it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOnBackLink();
            }
        });
    }

    @Override
    public void unbind() {
        FragmentAnnouncementListNewWithViewPager target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTabLayout = null;
        target.textTitle = null;

        // Removing the listener drops its reference to the fragment, so the view no longer keeps
        // the unbound fragment reachable.
        view2131689761.setOnClickListener(null);
        view2131689761 = null;

        super.unbind();
    }
}
