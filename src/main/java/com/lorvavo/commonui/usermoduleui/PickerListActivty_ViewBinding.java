/*
 * Binds PickerListActivty's rv_list field to the RecyclerView with id rv_data, searching the
 * window's decor view unless another root is given, and nulls it on unbind. The lookup throws if
 * that view is missing or is not a RecyclerView, and a second unbind throws.
 */
package com.lorvavo.commonui.usermoduleui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.commonui.R;

public class PickerListActivty_ViewBinding implements Unbinder {
  private PickerListActivty target;

  @UiThread
  public PickerListActivty_ViewBinding(PickerListActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickerListActivty_ViewBinding(PickerListActivty target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickerListActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
