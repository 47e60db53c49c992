/*
 * Finds the six views of a tour row, the cover image and five text views, by id and stores them in
 * the holder. unbind sets all six to null. It clears the target first, so a repeated call throws
 * IllegalStateException instead of running again.
 */
package com.lorvavo.golf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class TourAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; null once unbind has run.
   */
  private TourAdapter.Holder target;

  @UiThread
  public TourAdapter$Holder_ViewBinding(TourAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if item_tour_list lacks the id or holds a view of another type there, so
    // renaming a view in the layout breaks binding at this point.
    target.ivTourCover = Utils.findRequiredViewAsType(source, R.id.iv_tour_cover, "field 'ivTourCover'", ImageView.class);
    target.tvTourTitle = Utils.findRequiredViewAsType(source, R.id.tv_tour_title, "field 'tvTourTitle'", TextView.class);
    target.tvTourWhere = Utils.findRequiredViewAsType(source, R.id.tv_tour_where, "field 'tvTourWhere'", TextView.class);
    target.tvTourUplimit = Utils.findRequiredViewAsType(source, R.id.tv_tour_uplimit, "field 'tvTourUplimit'", TextView.class);
    target.tvExtraDays = Utils.findRequiredViewAsType(source, R.id.tv_extra_days, "field 'tvExtraDays'", TextView.class);
    target.tvTourPrice = Utils.findRequiredViewAsType(source, R.id.tv_tour_price, "field 'tvTourPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TourAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTourCover = null;
    target.tvTourTitle = null;
    target.tvTourWhere = null;
    target.tvTourUplimit = null;
    target.tvExtraDays = null;
    target.tvTourPrice = null;
  }
}
