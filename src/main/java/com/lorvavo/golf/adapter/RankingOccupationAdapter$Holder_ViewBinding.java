/*
 * Looks up the four row views of a professional ranking item by id and stores them in the holder's
 * fields. unbind later sets those fields to null so the holder no longer refers to the row's
 * views. Construction binds and unbind releases, and unbind may run only once per binding.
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
 * Fills the Holder's view fields from item_ranking_occupation and clears them again.
 */
public class RankingOccupationAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Set to null on the first unbind before the holder's fields are cleared, which is how a second
   * call is detected and rejected.
   */
  private RankingOccupationAdapter.Holder target;

  @UiThread
  public RankingOccupationAdapter$Holder_ViewBinding(RankingOccupationAdapter.Holder target, View source) {
    this.target = target;

    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingOccupationAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRank = null;
    target.ivHeader = null;
    target.tvUsername = null;
    target.tvScore = null;
  }
}
