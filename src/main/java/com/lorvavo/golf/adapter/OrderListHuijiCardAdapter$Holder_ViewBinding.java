/*
 * Binds each view field of an OrderListHuijiCardAdapter.Holder to the matching child of one
 * inflated order row, and clears those fields again on unbind. The constructor stores the holder
 * and assigns its 24 view fields by looking up each resource id in the source view. Each lookup
 * fails at once with an exception if the id is absent or the view has a different class, so a
 * layout without one of these ids cannot be bound. unbind reverses the work by dropping the holder
 * and nulling every field, and it may run only once per binding.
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

public class OrderListHuijiCardAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, whose null check relies on this being null to mean
   * the bindings are already cleared.
   */
  private OrderListHuijiCardAdapter.Holder target;

  /**
   * Must run on the UI thread, and source must be the row's root view, because every id below is
   * searched for beneath it.
   */
  @UiThread
  public OrderListHuijiCardAdapter$Holder_ViewBinding(OrderListHuijiCardAdapter.Holder target, View source) {
    this.target = target;

    // The quoted field name only appears in the error message thrown when the id is missing or the
    // found view is not a TextView.
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvCourtName = Utils.findRequiredViewAsType(source, R.id.tv_court_name, "field 'tvCourtName'", TextView.class);
    target.tvQiuhuiPrice = Utils.findRequiredViewAsType(source, R.id.tv_qiuhui_price, "field 'tvQiuhuiPrice'", TextView.class);
    target.tvPlatPrice = Utils.findRequiredViewAsType(source, R.id.tv_plat_price, "field 'tvPlatPrice'", TextView.class);
    target.tvYearPrice = Utils.findRequiredViewAsType(source, R.id.tv_year_price, "field 'tvYearPrice'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.tvHasFuka = Utils.findRequiredViewAsType(source, R.id.tv_has_fuka, "field 'tvHasFuka'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.tv_waiting_desc = Utils.findRequiredViewAsType(source, R.id.tv_waiting_desc, "field 'tv_waiting_desc'", TextView.class);
    // Looked up as an ImageView, so the layout's btn_delete must be an ImageView while the other
    // buttons must be TextViews.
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
    // Looked up as a LinearLayout, so the layout's ll_button must be a LinearLayout or a subclass
    // of it.
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
  }

  /**
   * Releases the holder's view references so it does not keep the row's view tree reachable; a
   * second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderListHuijiCardAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared before the fields, so even if a later step failed, a
    // repeat call would still hit the check above rather than running twice.
    this.target = null;

    // Each field is nulled in turn, mirroring the constructor's list, so none of the 24 keeps a
    // view reachable through the holder.
    target.tvCardType = null;
    target.tvOrderState = null;
    target.tvCourtName = null;
    target.tvQiuhuiPrice = null;
    target.tvPlatPrice = null;
    target.tvYearPrice = null;
    target.tvOrderAmount = null;
    target.tvHasFuka = null;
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
