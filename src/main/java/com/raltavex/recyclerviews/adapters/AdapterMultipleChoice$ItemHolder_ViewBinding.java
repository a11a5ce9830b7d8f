/*
 * Connects AdapterMultipleChoice.ItemHolder to its layout. The constructor finds the R.id.check
 * view in the row and stores it as the holder's checkbox, and unbind releases it.
 */
package com.raltavex.recyclerviews.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavex.R;

public class AdapterMultipleChoice$ItemHolder_ViewBinding implements Unbinder {
  private AdapterMultipleChoice.ItemHolder target;

  @UiThread
  public AdapterMultipleChoice$ItemHolder_ViewBinding(AdapterMultipleChoice.ItemHolder target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not a CheckBox, and the message names mCheckbox.
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.check, "field 'mCheckbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMultipleChoice.ItemHolder target = this.target;
    // A second call to unbind fails here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckbox = null;
  }
}
