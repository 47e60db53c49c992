/*
 * Binds the activity's et_input field to the EditText with id et_input, looked up under the
 * window's decor view unless another source view is given; unbind clears that field and can run
 * only once.
 */
package com.lorvavo.commonui.usermoduleui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.commonui.R;

public class TextModifyActivity_ViewBinding implements Unbinder {
  private TextModifyActivity target;

  @UiThread
  public TextModifyActivity_ViewBinding(TextModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextModifyActivity_ViewBinding(TextModifyActivity target, View source) {
    this.target = target;

    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextModifyActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding instance can be
    // released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input = null;
  }
}
