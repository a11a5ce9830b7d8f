/*
 * Binds the file name text and the clickable row layout of an AdapterFilesRepository row holder to
 * its fields by view ID, and on unbind nulls them again so the holder stops referring to the row's
 * views.
 */
package com.raltavex.fragments.coursecontent.filesDownloaded;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavex.R;

public class AdapterFilesRepository$MyViewHolder_ViewBinding implements Unbinder {
    private AdapterFilesRepository.MyViewHolder target;

    @UiThread
    public AdapterFilesRepository$MyViewHolder_ViewBinding(AdapterFilesRepository.MyViewHolder target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType fails at once if the row layout lacks this ID,
        // rather than leaving the field null until first use.
        target.fileNameTitle = Utils.findRequiredViewAsType(source, R.id.fileName, "field 'fileNameTitle'", TextView.class);
        target.item = Utils.findRequiredViewAsType(source, R.id.ll_courseView, "field 'item'", LinearLayout.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterFilesRepository.MyViewHolder target = this.target;
        // The target is cleared before the fields are nulled, so a second unbind call reaches this
        // check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.fileNameTitle = null;
        target.item = null;


    }
}
