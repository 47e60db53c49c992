/*
 * Binds PasswordDialog's three view fields by id and clears them again on unbind. The one-argument
 * constructor searches the dialog window's decor view. findRequiredViewAsType fails when a view is
 * missing or has another type, and names the field in its message. unbind may run only once,
 * because target is nulled on the first call.
 */
package com.lorvavo.commonui.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.commonui.R;

public class PasswordDialog_ViewBinding implements Unbinder {
  private PasswordDialog target;

  @UiThread
  public PasswordDialog_ViewBinding(PasswordDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordDialog_ViewBinding(PasswordDialog target, View source) {
    this.target = target;

    target.qv_count = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'qv_count'", EditText.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_ok'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qv_count = null;
    target.btn_cancel = null;
    target.btn_ok = null;
  }
}
