/*
 * Looks up all nine of AccountSecurityActivty's bound views by id under a root view and writes
 * them into its package-visible fields, then nulls them all in unbind. The one-argument
 * constructor passes the window's decor view, so the activity's content view must already be set.
 * Utils.findRequiredViewAsType throws IllegalStateException naming the field if a view is absent
 * or of another class, so a layout lacking any of the nine ids fails at bind time instead of at
 * first use.
 */
package com.lorvavo.commonui.usermoduleui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.commonui.R;

public class AccountSecurityActivty_ViewBinding implements Unbinder {
  private AccountSecurityActivty target;

  @UiThread
  public AccountSecurityActivty_ViewBinding(AccountSecurityActivty target) {
    // getWindow().getDecorView() is the root searched, so ids anywhere in the window, top bar
    // included, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivty_ViewBinding(AccountSecurityActivty target, View source) {
    this.target = target;

    target.ll_mobile = Utils.findRequiredViewAsType(source, R.id.ll_mobile, "field 'll_mobile'", LinearLayout.class);
    target.tv_title_mobile = Utils.findRequiredViewAsType(source, R.id.tv_title_mobile, "field 'tv_title_mobile'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.ll_modify_pwd = Utils.findRequiredViewAsType(source, R.id.ll_modify_pwd, "field 'll_modify_pwd'", LinearLayout.class);
    target.tv_title_modify_pwd = Utils.findRequiredViewAsType(source, R.id.tv_title_modify_pwd, "field 'tv_title_modify_pwd'", TextView.class);
    target.tv_modify_pwd = Utils.findRequiredViewAsType(source, R.id.tv_modify_pwd, "field 'tv_modify_pwd'", TextView.class);
    target.ll_modify_paypwd = Utils.findRequiredViewAsType(source, R.id.ll_modify_paypwd, "field 'll_modify_paypwd'", LinearLayout.class);
    target.tv_title_modify_paypwd = Utils.findRequiredViewAsType(source, R.id.tv_title_modify_paypwd, "field 'tv_title_modify_paypwd'", TextView.class);
    target.tv_modify_paypwd = Utils.findRequiredViewAsType(source, R.id.tv_modify_paypwd, "field 'tv_modify_paypwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the guard above and throw "Bindings
    // already cleared." instead of clearing twice.
    this.target = null;

    target.ll_mobile = null;
    target.tv_title_mobile = null;
    target.tv_mobile = null;
    target.ll_modify_pwd = null;
    target.tv_title_modify_pwd = null;
    target.tv_modify_pwd = null;
    target.ll_modify_paypwd = null;
    target.tv_title_modify_paypwd = null;
    target.tv_modify_paypwd = null;
  }
}
