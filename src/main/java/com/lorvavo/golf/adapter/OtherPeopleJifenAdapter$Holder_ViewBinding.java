/*
 * Links one OtherPeopleJifenAdapter.Holder to its row. The constructor assigns the five view
 * fields from the inflated row, and unbind sets the same fields back to null and drops the holder.
 * unbind works once; a second call throws because target is already null.
 */
package com.lorvavo.golf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.componentlibrary.view.RoundImageView;
import com.lorvavo.golf.R;

/**
 * Fills the Holder's view fields from item_otherpeople_jifen and clears them again.
 */
public class OtherPeopleJifenAdapter$Holder_ViewBinding implements Unbinder {
  private OtherPeopleJifenAdapter.Holder target;

  @UiThread
  public OtherPeopleJifenAdapter$Holder_ViewBinding(OtherPeopleJifenAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or has another view class, so the row
    // layout must hold all five ids, with iv_header as a RoundImageView.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvCourtName = Utils.findRequiredViewAsType(source, R.id.tv_court_name, "field 'tvCourtName'", TextView.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
    target.tvGanCount = Utils.findRequiredViewAsType(source, R.id.tv_gan_count, "field 'tvGanCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherPeopleJifenAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind stops at the null check above and
    // does not null the fields again.
    this.target = null;

    target.ivHeader = null;
    target.tvUsername = null;
    target.tvCourtName = null;
    target.tvPlayTime = null;
    target.tvGanCount = null;
  }
}
