/*
 * Binds each of the twelve views of a partner row to the Holder field of the same name, and unbind
 * sets them back to null. The binder keeps its Holder only until unbind, which can succeed once.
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

public class CourtDetailRealtimePlayAdapter$Holder_ViewBinding implements Unbinder {
  private CourtDetailRealtimePlayAdapter.Holder target;

  @UiThread
  public CourtDetailRealtimePlayAdapter$Holder_ViewBinding(CourtDetailRealtimePlayAdapter.Holder target, View source) {
    this.target = target;

    // The avatar is looked up as RoundImageView; a view of another type at iv_header fails the
    // type check here, when the holder is built, not later during binding.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvGanCount = Utils.findRequiredViewAsType(source, R.id.tv_gan_count, "field 'tvGanCount'", TextView.class);
    // Bound as RatingBar because the adapter sets its progress from the partner's star value.
    target.barStar = Utils.findRequiredViewAsType(source, R.id.bar_star, "field 'barStar'", RatingBar.class);
    target.tvBookingCount = Utils.findRequiredViewAsType(source, R.id.tv_booking_count, "field 'tvBookingCount'", TextView.class);
    target.tvPlayDate = Utils.findRequiredViewAsType(source, R.id.tv_play_date, "field 'tvPlayDate'", TextView.class);
    target.tvCanOut = Utils.findRequiredViewAsType(source, R.id.tv_can_out, "field 'tvCanOut'", TextView.class);
    target.tvDelay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'tvDelay'", TextView.class);
    target.tvExtraDays = Utils.findRequiredViewAsType(source, R.id.tv_extra_days, "field 'tvExtraDays'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvBooking = Utils.findRequiredViewAsType(source, R.id.tv_booking, "field 'tvBooking'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourtDetailRealtimePlayAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind throw IllegalStateException
    // instead of clearing a second time.
    this.target = null;

    target.ivHeader = null;
    target.tvUserName = null;
    target.ivGender = null;
    target.tvGanCount = null;
    target.barStar = null;
    target.tvBookingCount = null;
    target.tvPlayDate = null;
    target.tvCanOut = null;
    target.tvDelay = null;
    target.tvExtraDays = null;
    target.tvPrice = null;
    target.tvBooking = null;
  }
}
