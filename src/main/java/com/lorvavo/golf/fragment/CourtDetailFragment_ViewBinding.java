/*
 * Fills CourtDetailFragment's iv_deploy with the ImageView found in a source view, then nulls it
 * on unbind, which is allowed only once.
 */
package com.lorvavo.golf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class CourtDetailFragment_ViewBinding implements Unbinder {
  private CourtDetailFragment target;

  @UiThread
  public CourtDetailFragment_ViewBinding(CourtDetailFragment target, View source) {
    this.target = target;

    // Required lookup: a missing view fails here instead of leaving the field null.
    target.iv_deploy = Utils.findRequiredViewAsType(source, R.id.iv_deploy, "field 'iv_deploy'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourtDetailFragment target = this.target;
    // A second call throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_deploy = null;
  }
}
