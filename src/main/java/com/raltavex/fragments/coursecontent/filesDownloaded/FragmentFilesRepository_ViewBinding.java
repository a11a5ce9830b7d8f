/*
 * Stores the downloaded-files list and an image view on the fragment after the base has stored the
 * toolbar. unbind() nulls both before the base nulls the toolbar.
 */
package com.raltavex.fragments.coursecontent.filesDownloaded;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase_ViewBinding;

/**
 * Binds the list of downloaded files and its image.
 */
public class FragmentFilesRepository_ViewBinding extends FragmentCourseBase_ViewBinding {
    private FragmentFilesRepository target;

    @UiThread
    public FragmentFilesRepository_ViewBinding(FragmentFilesRepository target, View source) {
        super(target, source);

        this.target = target;

        // This binding looks up recycler_files and img rather than the rv_files id the other file
        // bindings use, so a renamed id has to be changed here as well.
        target.mRecycler_files = Utils.findRequiredViewAsType(source, R.id.recycler_files, "field 'mRecycler_files'", RecyclerView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    }

    @Override
    public void unbind() {
        FragmentFilesRepository target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler_files = null;
        target.img = null;

        super.unbind();
    }
}
