package com.raltavex.recyclerviews.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavex.R;

/**
 * Assigns the bound checkbox to the holder field and clears it again on unbind.
 */
public class AdapterMulipleChoice$ItemHolder_ViewBinding implements Unbinder {
  private AdapterMulipleChoice.ItemHolder target;

  @UiThread
  public AdapterMulipleChoice$ItemHolder_ViewBinding(AdapterMulipleChoice.ItemHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with id check or that view is not a CheckBox.
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.check, "field 'mCheckbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMulipleChoice.ItemHolder target = this.target;
    // Unbinding twice throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckbox = null;
  }
}
