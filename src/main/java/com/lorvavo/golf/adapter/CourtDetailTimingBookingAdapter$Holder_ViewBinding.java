/*
 * Binds the twelve views of one timing-booking row to the matching fields of
 * CourtDetailTimingBookingAdapter.Holder, then lets those references be dropped again.
 * ButterKnife.bind in the holder's constructor creates this object, and the constructor here finds
 * every view at once from the row's root view. unbind clears the same fields, so the holder must
 * not touch its views after that call.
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

public class CourtDetailTimingBookingAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private CourtDetailTimingBookingAdapter.Holder target;

  @UiThread
  public CourtDetailTimingBookingAdapter$Holder_ViewBinding(CourtDetailTimingBookingAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or the view is not
    // of the given class. The quoted field name appears in that message, so a layout edit that
    // drops or retypes one of these views breaks row creation at once.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvGanCount = Utils.findRequiredViewAsType(source, R.id.tv_gan_count, "field 'tvGanCount'", TextView.class);
    target.barStar = Utils.findRequiredViewAsType(source, R.id.bar_star, "field 'barStar'", RatingBar.class);
    target.tvBookingCount = Utils.findRequiredViewAsType(source, R.id.tv_booking_count, "field 'tvBookingCount'", TextView.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
    target.tvChadian = Utils.findRequiredViewAsType(source, R.id.tv_chadian, "field 'tvChadian'", TextView.class);
    target.tvPeopleUplimit = Utils.findRequiredViewAsType(source, R.id.tv_people_uplimit, "field 'tvPeopleUplimit'", TextView.class);
    target.tvSinglepeopleCost = Utils.findRequiredViewAsType(source, R.id.tv_singlepeople_cost, "field 'tvSinglepeopleCost'", TextView.class);
    target.tvCardDesc = Utils.findRequiredViewAsType(source, R.id.tv_card_desc, "field 'tvCardDesc'", TextView.class);
    target.tvBooking = Utils.findRequiredViewAsType(source, R.id.tv_booking, "field 'tvBooking'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourtDetailTimingBookingAdapter.Holder target = this.target;
    // A second unbind throws rather than quietly clearing fields that are already null. Nulling
    // target before the fields keeps this check working.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvUserName = null;
    target.ivGender = null;
    target.tvGanCount = null;
    target.barStar = null;
    target.tvBookingCount = null;
    target.tvPlayTime = null;
    target.tvChadian = null;
    target.tvPeopleUplimit = null;
    target.tvSinglepeopleCost = null;
    target.tvCardDesc = null;
    target.tvBooking = null;
  }
}
