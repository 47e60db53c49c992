/*
 * Binds each view field of an OrderListGroupCardBuyAdapter.Holder to its view in one item layout
 * and clears those fields again. The constructor looks up every id under the given source view and
 * casts it to the field's type. unbind() drops the held target and nulls the same fields, so the
 * two methods must be kept in step. Bindings are meant to be created on the UI thread, once per
 * holder, and unbind() may run only once.
 */
package com.lorvavo.golf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class OrderListGroupCardBuyAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are written. It is non-null from construction until unbind() runs, and
   * unbind() uses null to mean the bindings are already cleared.
   */
  private OrderListGroupCardBuyAdapter.Holder target;

  @UiThread
  public OrderListGroupCardBuyAdapter$Holder_ViewBinding(
      OrderListGroupCardBuyAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is absent under source or the
    // view is not of the given class; the quoted text names the field in that error message.
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvCourtName = Utils.findRequiredViewAsType(source, R.id.tv_court_name, "field 'tvCourtName'", TextView.class);
    target.tvTimesTitle = Utils.findRequiredViewAsType(source, R.id.tv_times_title, "field 'tvTimesTitle'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_amount_title, "field 'tvAmountTitle'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    target.tvCanSign = Utils.findRequiredViewAsType(source, R.id.tv_can_sign, "field 'tvCanSign'", TextView.class);
    target.tvValidDate = Utils.findRequiredViewAsType(source, R.id.tv_valid_date, "field 'tvValidDate'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    // This container, like llButton, is bound as a LinearLayout because the adapter switches its
    // visibility as one block.
    target.ll_extra_day = Utils.findRequiredViewAsType(source, R.id.ll_extra_day, "field 'll_extra_day'", LinearLayout.class);
    target.tvExtraDays = Utils.findRequiredViewAsType(source, R.id.tv_extra_days, "field 'tvExtraDays'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.tv_waiting_desc = Utils.findRequiredViewAsType(source, R.id.tv_waiting_desc, "field 'tv_waiting_desc'", TextView.class);
    // The delete button is an image, unlike the other buttons, which are text views, so its
    // declared class must stay ImageView for the cast to pass.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
    target.btnShare2Friend = Utils.findRequiredViewAsType(source, R.id.btn_share2_friend, "field 'btnShare2Friend'", TextView.class);
    target.btnGoComment = Utils.findRequiredViewAsType(source, R.id.btn_go_comment, "field 'btnGoComment'", TextView.class);
    target.btnCancelBooking = Utils.findRequiredViewAsType(source, R.id.btn_cancel_booking, "field 'btnCancelBooking'", TextView.class);
    target.btnConfirmBooking = Utils.findRequiredViewAsType(source, R.id.btn_confirm_booking, "field 'btnConfirmBooking'", TextView.class);
    target.btnContactTeam = Utils.findRequiredViewAsType(source, R.id.btn_contact_team, "field 'btnContactTeam'", TextView.class);
    target.btnViewComment = Utils.findRequiredViewAsType(source, R.id.btn_view_comment, "field 'btnViewComment'", TextView.class);
    target.btnGoJifen = Utils.findRequiredViewAsType(source, R.id.btn_go_jifen, "field 'btnGoJifen'", TextView.class);
    target.btnViewJifen = Utils.findRequiredViewAsType(source, R.id.btn_view_jifen, "field 'btnViewJifen'", TextView.class);
    target.btnContact = Utils.findRequiredViewAsType(source, R.id.btn_contact, "field 'btnContact'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListGroupCardBuyAdapter.Holder target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the holder itself is no longer referenced once
    // this method returns.
    this.target = null;

    // Every field set in the constructor is nulled here so the holder no longer keeps the inflated
    // views alive.
    target.tvCardType = null;
    target.tvOrderState = null;
    target.tvCourtName = null;
    target.tvTimesTitle = null;
    target.tvTimes = null;
    target.tvAmountTitle = null;
    target.tvAmount = null;
    target.tvRoom = null;
    target.tvCanSign = null;
    target.tvValidDate = null;
    target.tvOrderSn = null;
    target.tvPayTime = null;
    target.ll_extra_day = null;
    target.tvExtraDays = null;
    target.tvPayAmount = null;
    target.tv_waiting_desc = null;
    target.btnDelete = null;
    target.btnShare2Friend = null;
    target.btnGoComment = null;
    target.btnCancelBooking = null;
    target.btnConfirmBooking = null;
    target.btnContactTeam = null;
    target.btnViewComment = null;
    target.btnGoJifen = null;
    target.btnViewJifen = null;
    target.btnContact = null;
    target.btnConfirm = null;
    target.llButton = null;
  }
}
