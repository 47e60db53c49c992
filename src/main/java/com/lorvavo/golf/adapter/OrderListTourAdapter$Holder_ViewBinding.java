/*
 * Connects each view field of the order-list holder to its widget in an inflated row, and later
 * clears those links. The constructor looks up each id under the given source view, checks the
 * view's type and stores it in the holder, so the holder is usable as soon as construction
 * returns. unbind undoes this once: it detaches the holder, then sets every field back to null so
 * the holder no longer references the row's views. A second unbind call throws instead of doing
 * nothing.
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

public class OrderListTourAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is non-null from construction until the first unbind, and its null
   * state is what marks the bindings as cleared.
   */
  private OrderListTourAdapter.Holder target;

  /**
   * Must run on the main thread. source is the row root, and every listed id has to exist below
   * it, because a required lookup throws with the quoted field description when an id is absent or
   * its view has the wrong class.
   */
  @UiThread
  public OrderListTourAdapter$Holder_ViewBinding(OrderListTourAdapter.Holder target, View source) {
    this.target = target;

    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvCourtName = Utils.findRequiredViewAsType(source, R.id.tv_court_name, "field 'tvCourtName'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    target.tvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tvFive'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.tv_waiting_desc = Utils.findRequiredViewAsType(source, R.id.tv_waiting_desc, "field 'tv_waiting_desc'", TextView.class);
    // The delete control is looked up as an ImageView, unlike the other buttons, which are
    // TextViews; the class given here has to match the holder field's declared type.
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
    // Last lookup. Fields are filled in the order listed, so a failure part way leaves the earlier
    // fields set.
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
  }

  /**
   * Overrides must call this implementation, as the annotation requires, so that the holder's
   * fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderListTourAdapter.Holder target = this.target;
    // This guard makes unbind one-shot: the field is null only after an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views; using a field after
    // this gives a NullPointerException.
    target.tvCardType = null;
    target.tvOrderState = null;
    target.tvCourtName = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvFive = null;
    target.tvOrderSn = null;
    target.tvPayTime = null;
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
