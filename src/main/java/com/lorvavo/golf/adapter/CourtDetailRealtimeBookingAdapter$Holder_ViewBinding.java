/*
 * Connects the fourteen view fields of the realtime-booking Holder to the views of an inflated
 * row, and detaches them again. The constructor looks up each id in the source view and casts the
 * view to the field's type; unbind nulls the same fields. A binding can be unbound only once,
 * because the first call clears its target.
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

public class CourtDetailRealtimeBookingAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as already cleared.
   */
  private CourtDetailRealtimeBookingAdapter.Holder target;

  @UiThread
  public CourtDetailRealtimeBookingAdapter$Holder_ViewBinding(
      CourtDetailRealtimeBookingAdapter.Holder target, View source) {
    this.target = target;

    // The header is fetched as a RoundImageView and the gender icon as an ImageView; a missing id,
    // or a view of another class under that id, makes the lookup throw.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvGanCount = Utils.findRequiredViewAsType(source, R.id.tv_gan_count, "field 'tvGanCount'", TextView.class);
    // The star bar must be a RatingBar in the layout for this typed lookup to succeed.
    target.barStar = Utils.findRequiredViewAsType(source, R.id.bar_star, "field 'barStar'", RatingBar.class);
    target.tvBookingCount = Utils.findRequiredViewAsType(source, R.id.tv_booking_count, "field 'tvBookingCount'", TextView.class);
    target.tvBookingPeopleCount = Utils.findRequiredViewAsType(source, R.id.tv_booking_people_count, "field 'tvBookingPeopleCount'", TextView.class);
    target.tvTodayCan = Utils.findRequiredViewAsType(source, R.id.tv_today_can, "field 'tvTodayCan'", TextView.class);
    target.tvExtraDays = Utils.findRequiredViewAsType(source, R.id.tv_extra_days, "field 'tvExtraDays'", TextView.class);
    target.tvWorkdayPrice = Utils.findRequiredViewAsType(source, R.id.tv_workday_price, "field 'tvWorkdayPrice'", TextView.class);
    target.tvWeekendayPrice = Utils.findRequiredViewAsType(source, R.id.tv_weekenday_price, "field 'tvWeekendayPrice'", TextView.class);
    target.tvCardDesc = Utils.findRequiredViewAsType(source, R.id.tv_card_desc, "field 'tvCardDesc'", TextView.class);
    target.tvWorkdayBooking = Utils.findRequiredViewAsType(source, R.id.tv_workday_booking, "field 'tvWorkdayBooking'", TextView.class);
    target.tvWeekenddayBooking = Utils.findRequiredViewAsType(source, R.id.tv_weekendday_booking, "field 'tvWeekenddayBooking'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourtDetailRealtimeBookingAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so a repeated call fails at the check above instead of nulling the fields
    // twice.
    this.target = null;

    // Nulling every field lets the Holder outlive its views without keeping references to them.
    target.ivHeader = null;
    target.tvUserName = null;
    target.ivGender = null;
    target.tvGanCount = null;
    target.barStar = null;
    target.tvBookingCount = null;
    target.tvBookingPeopleCount = null;
    target.tvTodayCan = null;
    target.tvExtraDays = null;
    target.tvWorkdayPrice = null;
    target.tvWeekendayPrice = null;
    target.tvCardDesc = null;
    target.tvWorkdayBooking = null;
    target.tvWeekenddayBooking = null;
  }
}
