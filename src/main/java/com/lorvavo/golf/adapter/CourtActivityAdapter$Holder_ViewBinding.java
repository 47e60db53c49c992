/*
 * Binds the five TextViews of a court event row (title, time, people, price and buy button) and
 * nulls them on unbind. Every lookup checks both the id and the TextView type, and the first
 * failing lookup throws before any later field is set. A second unbind throws.
 */
package com.lorvavo.golf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class CourtActivityAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to reject a repeated call.
   */
  private CourtActivityAdapter.Holder target;

  @UiThread
  public CourtActivityAdapter$Holder_ViewBinding(CourtActivityAdapter.Holder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'tvActivityTime'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The buy control is bound as a TextView, so the layout's tv_buy must be one.
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourtActivityAdapter.Holder target = this.target;
    // The target is cleared before the fields, so the guard above catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvActivityTime = null;
    target.tvPeople = null;
    target.tvPrice = null;
    target.tvBuy = null;
  }
}
