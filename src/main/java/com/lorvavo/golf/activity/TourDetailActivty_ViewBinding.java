/*
 * ButterKnife binding for TourDetailActivty, created by ButterKnife.bind in initViews. It fills
 * the banner and each text-view field by id with findRequiredViewAsType, which fails with the
 * quoted field name if an id is missing or has another type. unbind sets the same fields back to
 * null, so views are not used after unbinding.
 */
package com.lorvavo.golf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;
import com.youth.banner.Banner;

public class TourDetailActivty_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are already cleared.
   */
  private TourDetailActivty target;

  @UiThread
  public TourDetailActivty_ViewBinding(TourDetailActivty target) {
    // Looks views up from the window's decor view, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TourDetailActivty_ViewBinding(TourDetailActivty target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvTourTitle = Utils.findRequiredViewAsType(source, R.id.tv_tour_title, "field 'tvTourTitle'", TextView.class);
    target.tvTourPrice = Utils.findRequiredViewAsType(source, R.id.tv_tour_price, "field 'tvTourPrice'", TextView.class);
    target.tvValidDate = Utils.findRequiredViewAsType(source, R.id.tv_valid_date, "field 'tvValidDate'", TextView.class);
    target.tvTourWhere = Utils.findRequiredViewAsType(source, R.id.tv_tour_where, "field 'tvTourWhere'", TextView.class);
    target.tvTourUplimit = Utils.findRequiredViewAsType(source, R.id.tv_tour_uplimit, "field 'tvTourUplimit'", TextView.class);
    target.tv_tour_uplimit1 = Utils.findRequiredViewAsType(source, R.id.tv_tour_uplimit1, "field 'tv_tour_uplimit1'", TextView.class);
    target.tvTourDesc = Utils.findRequiredViewAsType(source, R.id.tv_tour_desc, "field 'tvTourDesc'", TextView.class);
    target.tvCostDesc = Utils.findRequiredViewAsType(source, R.id.tv_cost_desc, "field 'tvCostDesc'", TextView.class);
    target.tvYudingDesc = Utils.findRequiredViewAsType(source, R.id.tv_yuding_desc, "field 'tvYudingDesc'", TextView.class);
    target.tv_deploy = Utils.findRequiredViewAsType(source, R.id.tv_deploy, "field 'tv_deploy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TourDetailActivty target = this.target;
    // A second unbind call throws IllegalStateException, making a repeated cleanup visible at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields assigned in the constructor, in the same order.
    target.banner = null;
    target.tvTourTitle = null;
    target.tvTourPrice = null;
    target.tvValidDate = null;
    target.tvTourWhere = null;
    target.tvTourUplimit = null;
    target.tv_tour_uplimit1 = null;
    target.tvTourDesc = null;
    target.tvCostDesc = null;
    target.tvYudingDesc = null;
    target.tv_deploy = null;
  }
}
