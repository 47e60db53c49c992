/*
 * Finds the five views of an amateur ranking row by id and stores them in the holder, then sets
 * them all to null on unbind. unbind works once; a second call throws IllegalStateException.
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
 * Fills the Holder's view fields from item_ranking_user and clears them again.
 */
public class RankingUserAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Cleared before the holder's fields, so a repeated unbind finds null here and throws instead of
   * clearing again.
   */
  private RankingUserAdapter.Holder target;

  @UiThread
  public RankingUserAdapter$Holder_ViewBinding(RankingUserAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type in the inflated layout and throws
    // otherwise. The quoted field name only labels that error.
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvCourt = Utils.findRequiredViewAsType(source, R.id.tv_court, "field 'tvCourt'", TextView.class);
    target.tvGanCount = Utils.findRequiredViewAsType(source, R.id.tv_gan_count, "field 'tvGanCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingUserAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRank = null;
    target.ivHeader = null;
    target.tvUsername = null;
    target.tvCourt = null;
    target.tvGanCount = null;
  }
}
