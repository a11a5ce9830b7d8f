/*
 * Binds and releases the views of FragmentAnnouncementListNew on top of the bindings of its base
 * class. The constructor looks up three required views by id in source and stores them into the
 * target's fields. unbind clears those fields and then the base bindings, and may run only once.
 */
package com.raltavex.newGui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase_ViewBinding;
import com.wang.avi.AVLoadingIndicatorView;

public class FragmentAnnouncementListNew_ViewBinding extends FragmentCourseBase_ViewBinding {
    private FragmentAnnouncementListNew target;

    @UiThread
    public FragmentAnnouncementListNew_ViewBinding(FragmentAnnouncementListNew target, View source) {
        super(target, source);

        this.target = target;

        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_announcements, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_courses, "field 'mProgressBar'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        FragmentAnnouncementListNew target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noData = null;
        target.mRecyclerView = null;
        target.mProgressBar = null;

        super.unbind();
    }
}
