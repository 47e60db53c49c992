/*
 * Binds TourFragment's iv_deploy field to the view with id iv_deploy inside the given root, and
 * clears that field again on unbind.
 */
package com.lorvavo.golf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class TourFragment_ViewBinding implements Unbinder {
  private TourFragment target;

  @UiThread
  public TourFragment_ViewBinding(TourFragment target, View source) {
    this.target = target;

    target.iv_deploy = Utils.findRequiredViewAsType(source, R.id.iv_deploy, "field 'iv_deploy'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TourFragment target = this.target;
    // target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_deploy = null;
  }
}
