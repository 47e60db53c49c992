/*
 * Fills the ten view fields of MyAttentionCourtAdapter.Holder from an inflated row view and clears
 * them again on unbind. The constructor does every lookup at once against the given source view,
 * so the holder's fields are ready before the adapter's onBindViewHolder uses them. unbind then
 * drops the holder reference and nulls each field, and it may run only once per instance.
 */
package com.lorvavo.golf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class MyAttentionCourtAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets this to null, and a later unbind uses that
   * null to detect a repeated call.
   */
  private MyAttentionCourtAdapter.Holder target;

  @UiThread
  public MyAttentionCourtAdapter$Holder_ViewBinding(MyAttentionCourtAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or its view
    // is not of the requested type, so a layout mismatch shows up when the row is created rather
    // than as a null later.
    target.ivCourtCover = Utils.findRequiredViewAsType(source, R.id.iv_court_cover, "field 'ivCourtCover'", ImageView.class);
    target.tvCourtName = Utils.findRequiredViewAsType(source, R.id.tv_court_name, "field 'tvCourtName'", TextView.class);
    target.tvCourtAddress = Utils.findRequiredViewAsType(source, R.id.tv_court_address, "field 'tvCourtAddress'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvBooking = Utils.findRequiredViewAsType(source, R.id.tv_booking, "field 'tvBooking'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
    target.ll_lianxi = Utils.findRequiredViewAsType(source, R.id.ll_lianxi, "field 'll_lianxi'", LinearLayout.class);
    target.ll_zonghe = Utils.findRequiredViewAsType(source, R.id.ll_zonghe, "field 'll_zonghe'", LinearLayout.class);
    target.tv_lianxi = Utils.findRequiredViewAsType(source, R.id.tv_lianxi, "field 'tv_lianxi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttentionCourtAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCourtCover = null;
    target.tvCourtName = null;
    target.tvCourtAddress = null;
    target.rlContent = null;
    target.tvBooking = null;
    target.tvBuy = null;
    target.tvPlay = null;
    target.ll_lianxi = null;
    target.ll_zonghe = null;
    target.tv_lianxi = null;
  }
}
