/*
 * Binds the twelve views of one practice-range booking row to the matching fields of
 * CourtPracticeroundBookingAdapter.Holder, and later releases them. ButterKnife.bind in the
 * holder's constructor creates this object, and the constructor here finds every view from the
 * row's root view in one pass. unbind nulls the same fields, after which the holder must not use
 * its views.
 */
package com.lorvavo.golf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.componentlibrary.view.RoundImageView;
import com.lorvavo.golf.R;

public class CourtPracticeroundBookingAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind clears this reference, and a null value marks the bindings as
   * already released.
   */
  private CourtPracticeroundBookingAdapter.Holder target;

  @UiThread
  public CourtPracticeroundBookingAdapter$Holder_ViewBinding(CourtPracticeroundBookingAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has a different class.
    // The quoted field name is used in that error, so removing or retyping one of these views in
    // the layout makes row creation fail.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvGanCount = Utils.findRequiredViewAsType(source, R.id.tv_gan_count, "field 'tvGanCount'", TextView.class);
    target.barStar = Utils.findRequiredViewAsType(source, R.id.bar_star, "field 'barStar'", RatingBar.class);
    target.tvBookingCount = Utils.findRequiredViewAsType(source, R.id.tv_booking_count, "field 'tvBookingCount'", TextView.class);
    target.tvCountUplimit = Utils.findRequiredViewAsType(source, R.id.tv_count_uplimit, "field 'tvCountUplimit'", TextView.class);
    target.tvSingleCount = Utils.findRequiredViewAsType(source, R.id.tv_single_count, "field 'tvSingleCount'", TextView.class);
    target.tvExtraDays = Utils.findRequiredViewAsType(source, R.id.tv_extra_days, "field 'tvExtraDays'", TextView.class);
    target.tvSinglePrice = Utils.findRequiredViewAsType(source, R.id.tv_single_price, "field 'tvSinglePrice'", TextView.class);
    target.tvCardDesc = Utils.findRequiredViewAsType(source, R.id.tv_card_desc, "field 'tvCardDesc'", TextView.class);
    target.tvBooking = Utils.findRequiredViewAsType(source, R.id.tv_booking, "field 'tvBooking'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourtPracticeroundBookingAdapter.Holder target = this.target;
    // Repeating unbind throws instead of passing silently. Clearing target before the fields is
    // what makes the repeat detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvUserName = null;
    target.ivGender = null;
    target.tvGanCount = null;
    target.barStar = null;
    target.tvBookingCount = null;
    target.tvCountUplimit = null;
    target.tvSingleCount = null;
    target.tvExtraDays = null;
    target.tvSinglePrice = null;
    target.tvCardDesc = null;
    target.tvBooking = null;
  }
}
