/*
 * Fills ModifyMobileActivty's five @BindView fields from its view tree and sets them back to null
 * on unbind.
 */
package com.lorvavo.commonui.usermoduleui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.commonui.R;

public class ModifyMobileActivty_ViewBinding implements Unbinder {
  private ModifyMobileActivty target;

  @UiThread
  public ModifyMobileActivty_ViewBinding(ModifyMobileActivty target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyMobileActivty_ViewBinding(ModifyMobileActivty target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes binding fail, with
    // the field name in the message.
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.iv_clear_pwd = Utils.findRequiredViewAsType(source, R.id.iv_clear_pwd, "field 'iv_clear_pwd'", ImageView.class);
    target.iv_clear_mobile = Utils.findRequiredViewAsType(source, R.id.iv_clear_mobile, "field 'iv_clear_mobile'", ImageView.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_newmobile = Utils.findRequiredViewAsType(source, R.id.et_newmobile, "field 'et_newmobile'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyMobileActivty target = this.target;
    // A second unbind throws; target is cleared first so any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tv_mobile = null;
    target.iv_clear_pwd = null;
    target.iv_clear_mobile = null;
    target.et_pwd = null;
    target.et_newmobile = null;
  }
}
