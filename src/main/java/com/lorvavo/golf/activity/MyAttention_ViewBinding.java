/*
 * Finds the two tab layouts by id, in the activity's decor view or a given view, and assigns them
 * to MyAttention's ll_one and ll_two. Utils.findRequiredViewAsType fails when a view is missing or
 * of the wrong type. unbind nulls those fields and drops the target.
 */
package com.lorvavo.golf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class MyAttention_ViewBinding implements Unbinder {
  private MyAttention target;

  @UiThread
  public MyAttention_ViewBinding(MyAttention target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAttention_ViewBinding(MyAttention target, View source) {
    this.target = target;

    target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
    target.ll_two = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'll_two'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttention target = this.target;
    // Clearing target below means a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_one = null;
    target.ll_two = null;
  }
}
