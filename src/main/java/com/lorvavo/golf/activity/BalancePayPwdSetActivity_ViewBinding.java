/*
 * Fills the activity's six view fields by looking up each id under a root view; the one-argument
 * constructor uses the window's decor view as that root. unbind nulls the fields, and a second
 * call throws because target is already cleared.
 */
package com.lorvavo.golf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class BalancePayPwdSetActivity_ViewBinding implements Unbinder {
  private BalancePayPwdSetActivity target;

  @UiThread
  public BalancePayPwdSetActivity_ViewBinding(BalancePayPwdSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalancePayPwdSetActivity_ViewBinding(BalancePayPwdSetActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view is not of the
    // expected class.
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.btnGetmsg = Utils.findRequiredViewAsType(source, R.id.btn_getmsg, "field 'btnGetmsg'", Button.class);
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordComfirm = Utils.findRequiredViewAsType(source, R.id.et_password_comfirm, "field 'etPasswordComfirm'", EditText.class);
    target.btnComfirm = Utils.findRequiredViewAsType(source, R.id.btn_comfirm, "field 'btnComfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalancePayPwdSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mobile = null;
    target.btnGetmsg = null;
    target.etMsg = null;
    target.etPassword = null;
    target.etPasswordComfirm = null;
    target.btnComfirm = null;
  }
}
