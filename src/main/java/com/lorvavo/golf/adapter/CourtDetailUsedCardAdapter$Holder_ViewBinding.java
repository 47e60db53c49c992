/*
 * Looks up the seven views of a used-card row by id into the Holder's fields, and unbind sets them
 * back to null; unbind throws if the bindings were already cleared.
 */
package com.lorvavo.golf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class CourtDetailUsedCardAdapter$Holder_ViewBinding implements Unbinder {
  private CourtDetailUsedCardAdapter.Holder target;

  @UiThread
  public CourtDetailUsedCardAdapter$Holder_ViewBinding(CourtDetailUsedCardAdapter.Holder target, View source) {
    this.target = target;

    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    target.tvExtraDays = Utils.findRequiredViewAsType(source, R.id.tv_extra_days, "field 'tvExtraDays'", TextView.class);
    // tv_times shows the remaining count with its unit; a row without it fails here, when the
    // holder is built, with an exception naming tvTimes.
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvValidDate = Utils.findRequiredViewAsType(source, R.id.tv_valid_date, "field 'tvValidDate'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCardDesc = Utils.findRequiredViewAsType(source, R.id.tv_card_desc, "field 'tvCardDesc'", TextView.class);
    // Bound as a plain TextView because the adapter only uses it as a click target.
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourtDetailUsedCardAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind throw instead of passing silently.
    this.target = null;

    target.tvCardType = null;
    target.tvExtraDays = null;
    target.tvTimes = null;
    target.tvValidDate = null;
    target.tvPrice = null;
    target.tvCardDesc = null;
    target.tvBuy = null;
  }
}
