/*
 * Fills the five view fields of LoginConfirmAcitivity from its view tree and sets them back to
 * null on unbind.
 */
package com.lorvavo.commonui.usermoduleui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.commonui.R;

public class LoginConfirmAcitivity_ViewBinding implements Unbinder {
  private LoginConfirmAcitivity target;

  @UiThread
  public LoginConfirmAcitivity_ViewBinding(LoginConfirmAcitivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view, which
    // holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginConfirmAcitivity_ViewBinding(LoginConfirmAcitivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes binding fail, with the
    // field name in the message.
    target.ivClearPwd = Utils.findRequiredViewAsType(source, R.id.iv_clear_pwd, "field 'ivClearPwd'", ImageView.class);
    target.llClearVertifycode = Utils.findRequiredViewAsType(source, R.id.ll_clear_vertifycode, "field 'llClearVertifycode'", LinearLayout.class);
    target.etVertifycode = Utils.findRequiredViewAsType(source, R.id.et_vertifycode, "field 'etVertifycode'", EditText.class);
    target.linePassword = Utils.findRequiredView(source, R.id.line_password, "field 'linePassword'");
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginConfirmAcitivity target = this.target;
    // A second unbind throws; target is cleared before the fields so that any later call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivClearPwd = null;
    target.llClearVertifycode = null;
    target.etVertifycode = null;
    target.linePassword = null;
    target.btnConfirm = null;
  }
}
