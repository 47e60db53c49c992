/*
 * Copies the activity's eight labelled views and the payment-option layout into its fields, and
 * clears them on unbind. The one-argument constructor looks the views up under the window's decor
 * view. The two-argument one searches the given source view.
 */
package com.lorvavo.golf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.commonui.utils.PayTypeLayout;
import com.lorvavo.golf.R;

public class CashierHuijiCardActivty_ViewBinding implements Unbinder {
  private CashierHuijiCardActivty target;

  @UiThread
  public CashierHuijiCardActivty_ViewBinding(CashierHuijiCardActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashierHuijiCardActivty_ViewBinding(CashierHuijiCardActivty target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or of the wrong type. The quoted field
    // name identifies the view in that error.
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvCourtName = Utils.findRequiredViewAsType(source, R.id.tv_court_name, "field 'tvCourtName'", TextView.class);
    target.tvHasFuka = Utils.findRequiredViewAsType(source, R.id.tv_has_fuka, "field 'tvHasFuka'", TextView.class);
    target.tvQiuhuiPrice = Utils.findRequiredViewAsType(source, R.id.tv_qiuhui_price, "field 'tvQiuhuiPrice'", TextView.class);
    target.tvPlatPrice = Utils.findRequiredViewAsType(source, R.id.tv_plat_price, "field 'tvPlatPrice'", TextView.class);
    target.tvYearPrice = Utils.findRequiredViewAsType(source, R.id.tv_year_price, "field 'tvYearPrice'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.ll_pay_type = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'll_pay_type'", PayTypeLayout.class);
  }

  /**
   * Unbinding twice throws, because the first call clears target before nulling the view fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    CashierHuijiCardActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeName = null;
    target.tvCourtName = null;
    target.tvHasFuka = null;
    target.tvQiuhuiPrice = null;
    target.tvPlatPrice = null;
    target.tvYearPrice = null;
    target.tvAmount = null;
    target.ll_pay_type = null;
  }
}
