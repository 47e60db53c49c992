/*
 * Connects each child view of an order-list card row to the matching field of
 * OrderListUsedCardAdapter.Holder, and later releases those fields. The constructor looks up every
 * id in the source view with ButterKnife's Utils.findRequiredViewAsType, which throws if a view is
 * missing or has a different type. unbind sets all holder fields and the stored target to null. A
 * second unbind call throws because the target is already gone.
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

public class OrderListUsedCardAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; null marks the binding as cleared.
   */
  private OrderListUsedCardAdapter.Holder target;

  /**
   * The quoted string passed with each lookup names the field in the exception message when that
   * view cannot be found or cast.
   */
  @UiThread
  public OrderListUsedCardAdapter$Holder_ViewBinding(OrderListUsedCardAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup searches only inside source, the row's root view, so every id must exist in the
    // row layout or binding fails here rather than later in onBindViewHolder.
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvCourtName = Utils.findRequiredViewAsType(source, R.id.tv_court_name, "field 'tvCourtName'", TextView.class);
    target.tvQiuhuiPrice = Utils.findRequiredViewAsType(source, R.id.tv_qiuhui_price, "field 'tvQiuhuiPrice'", TextView.class);
    target.tvYearPrice = Utils.findRequiredViewAsType(source, R.id.tv_year_price, "field 'tvYearPrice'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.tv_waiting_desc = Utils.findRequiredViewAsType(source, R.id.tv_waiting_desc, "field 'tv_waiting_desc'", TextView.class);
    // btnDelete is the only button bound as an ImageView; the other buttons are bound as
    // TextViews. A layout change to either type must match the class given here.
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
    // llButton is bound for the holder but is not touched by the adapter code shown.
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
  }

  /**
   * Clears the binding exactly once; callers must not reuse this object after it returns.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderListUsedCardAdapter.Holder target = this.target;
    // Guards against double unbinding: the first call nulls target, so a repeat call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the stored target before the fields so the binding object no longer refers to the
    // holder, even if a later step throws.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views, so the views do not
    // stay reachable through the holder.
    target.tvCardType = null;
    target.tvOrderState = null;
    target.tvCourtName = null;
    target.tvQiuhuiPrice = null;
    target.tvYearPrice = null;
    target.tvOrderAmount = null;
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
