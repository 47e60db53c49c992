/*
 * Stores a tab row's name text view in the holder when ButterKnife binds it, and sets it to null
 * on unbind. A second unbind throws IllegalStateException.
 */
package com.lorvavo.golf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class TabItemAdapter$Holder_ViewBinding implements Unbinder {
  private TabItemAdapter.Holder target;

  @UiThread
  public TabItemAdapter$Holder_ViewBinding(TabItemAdapter.Holder target, View source) {
    this.target = target;

    // Fails at bind time if item_tab lacks a tv_name TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabItemAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
