/*
 * Looks up each widget of one order-list row by resource id and stores it in the matching field of
 * an OrderListPlayAdapter.Holder, then drops those references again on unbind. The constructor
 * fills the holder; unbind may run only once afterwards, because it clears the stored target and a
 * second call throws. Each lookup uses Butter Knife's Utils.findRequiredViewAsType, which fails
 * with an exception if the id is absent from the row or the view is not of the requested class;
 * the quoted field name is what appears in that error.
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

public class OrderListPlayAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; set in the constructor and nulled in unbind, which is how
   * a repeated unbind is detected.
   */
  private OrderListPlayAdapter.Holder target;

  /**
   * Searches the subtree of source, the inflated row, for every id; the assignment order has no
   * effect because each lookup is independent.
   */
  @UiThread
  public OrderListPlayAdapter$Holder_ViewBinding(OrderListPlayAdapter.Holder target, View source) {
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
    // btnDelete is requested as an ImageView while every other button is a TextView, so the class
    // here, the Holder field type and the layout element must agree or the lookup fails.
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

  /**
   * Copies the target into a local before clearing the field, so the holder's view fields can
   * still be nulled through it afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderListPlayAdapter.Holder target = this.target;
    // A second call finds the field already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field of the holder is null, so any later access to the holder's
    // views fails with a NullPointerException until it is bound again.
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
