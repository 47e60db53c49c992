/*
 * Connects each TextView field of the huiji-card Holder to its view in an inflated row layout, and
 * later detaches them. The constructor fills the nine fields from the source view and unbind
 * reverses that; a binding can be unbound only once, because the first call clears its target.
 */
package com.lorvavo.golf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class CourtDetailHuijiCardAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private CourtDetailHuijiCardAdapter.Holder target;

  @UiThread
  public CourtDetailHuijiCardAdapter$Holder_ViewBinding(CourtDetailHuijiCardAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, so a layout missing
    // any of these ids fails here instead of leaving a null field.
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    target.tvExtraDays = Utils.findRequiredViewAsType(source, R.id.tv_extra_days, "field 'tvExtraDays'", TextView.class);
    target.tvBallPrice = Utils.findRequiredViewAsType(source, R.id.tv_ball_price, "field 'tvBallPrice'", TextView.class);
    target.tvYearPrice = Utils.findRequiredViewAsType(source, R.id.tv_year_price, "field 'tvYearPrice'", TextView.class);
    target.tvPlatPrice = Utils.findRequiredViewAsType(source, R.id.tv_plat_price, "field 'tvPlatPrice'", TextView.class);
    target.tvHasFuka = Utils.findRequiredViewAsType(source, R.id.tv_has_fuka, "field 'tvHasFuka'", TextView.class);
    target.tvOnlinePayamount = Utils.findRequiredViewAsType(source, R.id.tv_online_payamount, "field 'tvOnlinePayamount'", TextView.class);
    target.tvCardDesc = Utils.findRequiredViewAsType(source, R.id.tv_card_desc, "field 'tvCardDesc'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourtDetailHuijiCardAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind call reaches the exception above.
    this.target = null;

    target.tvCardType = null;
    target.tvExtraDays = null;
    target.tvBallPrice = null;
    target.tvYearPrice = null;
    target.tvPlatPrice = null;
    target.tvHasFuka = null;
    target.tvOnlinePayamount = null;
    target.tvCardDesc = null;
    target.tvBuy = null;
  }
}
