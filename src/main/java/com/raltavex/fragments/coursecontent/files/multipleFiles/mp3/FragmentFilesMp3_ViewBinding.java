/*
 * Points the audio list fragment's list and loading indicator at views from the inflated layout,
 * after the base binding has set the toolbar. unbind() sets them back to null and then hands off
 * to the base.
 */
package com.raltavex.fragments.coursecontent.files.multipleFiles.mp3;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase_ViewBinding;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the file list and its loading indicator.
 */
public class FragmentFilesMp3_ViewBinding extends FragmentCourseBase_ViewBinding {
    private FragmentFilesMp3 target;

    @UiThread
    public FragmentFilesMp3_ViewBinding(FragmentFilesMp3 target, View source) {
        super(target, source);

        this.target = target;

        // Both views must exist with these types, or the lookup throws and leaves the fragment
        // with its toolbar set but these fields null.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_files, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.avi, "field 'mLoader'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        FragmentFilesMp3 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mLoader = null;

        super.unbind();
    }
}
