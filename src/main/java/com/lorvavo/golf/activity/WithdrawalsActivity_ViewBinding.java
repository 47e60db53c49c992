/*
 * Binds the views of a WithdrawalsActivity layout to its fields by resource id and clears those
 * fields again on unbind. The one-argument constructor finds the views in the activity window's
 * decor view, while the two-argument one accepts any root view. After unbind the instance holds no
 * target, so a second unbind throws.
 */
package com.lorvavo.golf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class WithdrawalsActivity_ViewBinding implements Unbinder {
  /**
   * Set when the views are bound; null marks the bindings as cleared.
   */
  private WithdrawalsActivity target;

  @UiThread
  public WithdrawalsActivity_ViewBinding(WithdrawalsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalsActivity_ViewBinding(WithdrawalsActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view with that id, or one of another type, makes the
    // constructor fail, and the quoted field name goes into that error.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvBindState = Utils.findRequiredViewAsType(source, R.id.tv_bind_state, "field 'tvBindState'", TextView.class);
    target.llWithdrawalsType = Utils.findRequiredViewAsType(source, R.id.ll_withdrawals_type, "field 'llWithdrawalsType'", LinearLayout.class);
    target.etWithdrawalsAmount = Utils.findRequiredViewAsType(source, R.id.et_withdrawals_amount, "field 'etWithdrawalsAmount'", EditText.class);
    target.llWithdrawalsAmount = Utils.findRequiredViewAsType(source, R.id.ll_withdrawals_amount, "field 'llWithdrawalsAmount'", LinearLayout.class);
    target.tvWithdrawalsDaozhang = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals_daozhang, "field 'tvWithdrawalsDaozhang'", TextView.class);
    target.llWithdrawalsDaozhang = Utils.findRequiredViewAsType(source, R.id.ll_withdrawals_daozhang, "field 'llWithdrawalsDaozhang'", LinearLayout.class);
    target.btnWithdrawals = Utils.findRequiredViewAsType(source, R.id.btn_withdrawals, "field 'btnWithdrawals'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before the fields makes any later unbind call fail at the check
    // above.
    this.target = null;

    // Nulling each field leaves the activity holding no references to these views.
    target.tvType = null;
    target.tvBindState = null;
    target.llWithdrawalsType = null;
    target.etWithdrawalsAmount = null;
    target.llWithdrawalsAmount = null;
    target.tvWithdrawalsDaozhang = null;
    target.llWithdrawalsDaozhang = null;
    target.btnWithdrawals = null;
    target.tv_desc = null;
  }
}
