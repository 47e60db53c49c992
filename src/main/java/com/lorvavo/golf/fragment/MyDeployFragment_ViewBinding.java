/*
 * Fills the nine LinearLayout fields of MyDeployFragment from a view tree and later clears them.
 * The constructor does all the lookups. unbind nulls both its own target reference and the
 * fragment's fields, and it can run only once.
 */
package com.lorvavo.golf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class MyDeployFragment_ViewBinding implements Unbinder {
  private MyDeployFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from the tree or the
   * view is not a LinearLayout, so the layout must contain all nine rows.
   */
  @UiThread
  public MyDeployFragment_ViewBinding(MyDeployFragment target, View source) {
    this.target = target;

    target.llGroupCard = Utils.findRequiredViewAsType(source, R.id.ll_group_card, "field 'llGroupCard'", LinearLayout.class);
    target.llHuijiCard = Utils.findRequiredViewAsType(source, R.id.ll_huiji_card, "field 'llHuijiCard'", LinearLayout.class);
    target.llUsedCard = Utils.findRequiredViewAsType(source, R.id.ll_used_card, "field 'llUsedCard'", LinearLayout.class);
    target.llRealtimeBooking = Utils.findRequiredViewAsType(source, R.id.ll_realtime_booking, "field 'llRealtimeBooking'", LinearLayout.class);
    target.llTimingBooking = Utils.findRequiredViewAsType(source, R.id.ll_timing_booking, "field 'llTimingBooking'", LinearLayout.class);
    target.llRoundArea = Utils.findRequiredViewAsType(source, R.id.ll_round_area, "field 'llRoundArea'", LinearLayout.class);
    target.llRealtimePlay = Utils.findRequiredViewAsType(source, R.id.ll_realtime_play, "field 'llRealtimePlay'", LinearLayout.class);
    target.llTimingPlay = Utils.findRequiredViewAsType(source, R.id.ll_timing_play, "field 'llTimingPlay'", LinearLayout.class);
    target.llTour = Utils.findRequiredViewAsType(source, R.id.ll_tour, "field 'llTour'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeployFragment target = this.target;
    // Because target is cleared right after this check, a second unbind call throws here instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGroupCard = null;
    target.llHuijiCard = null;
    target.llUsedCard = null;
    target.llRealtimeBooking = null;
    target.llTimingBooking = null;
    target.llRoundArea = null;
    target.llRealtimePlay = null;
    target.llTimingPlay = null;
    target.llTour = null;
  }
}
