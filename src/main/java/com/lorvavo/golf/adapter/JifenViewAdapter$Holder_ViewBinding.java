/*
 * The constructor stores the Holder as target and looks up nine views by id, one for each Holder
 * field. unbind sets those fields to null and can run only once, since it clears target first and
 * throws when target is already null.
 */
package com.lorvavo.golf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.componentlibrary.view.RoundImageView;
import com.lorvavo.golf.R;

/**
 * Fills the Holder's view fields from item_jifen_view and clears them again.
 */
public class JifenViewAdapter$Holder_ViewBinding implements Unbinder {
  private JifenViewAdapter.Holder target;

  @UiThread
  public JifenViewAdapter$Holder_ViewBinding(JifenViewAdapter.Holder target, View source) {
    this.target = target;

    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // The five score views are looked up separately; tv_score_1 to tv_score_5 must each exist as a
    // TextView, or the lookup throws with the field's name.
    target.tvScore1 = Utils.findRequiredViewAsType(source, R.id.tv_score_1, "field 'tvScore1'", TextView.class);
    target.tvScore2 = Utils.findRequiredViewAsType(source, R.id.tv_score_2, "field 'tvScore2'", TextView.class);
    target.tvScore3 = Utils.findRequiredViewAsType(source, R.id.tv_score_3, "field 'tvScore3'", TextView.class);
    target.tvScore4 = Utils.findRequiredViewAsType(source, R.id.tv_score_4, "field 'tvScore4'", TextView.class);
    target.tvScore5 = Utils.findRequiredViewAsType(source, R.id.tv_score_5, "field 'tvScore5'", TextView.class);
    // Bound as LinearLayout because the adapter adds photo views to it with LinearLayout
    // parameters.
    target.llImages = Utils.findRequiredViewAsType(source, R.id.ll_images, "field 'llImages'", LinearLayout.class);
    // The share view is a TextView; the adapter shows or hides it and sets its click.
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JifenViewAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvUserName = null;
    target.tvScore1 = null;
    target.tvScore2 = null;
    target.tvScore3 = null;
    target.tvScore4 = null;
    target.tvScore5 = null;
    target.llImages = null;
    target.btnShare = null;
  }
}
