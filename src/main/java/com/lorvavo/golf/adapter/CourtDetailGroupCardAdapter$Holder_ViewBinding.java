/*
 * Looks up each of the group-card Holder's six views in the inflated row by id and stores it in
 * the Holder field of the same name, and unbind sets those fields back to null. The constructor
 * runs from ButterKnife.bind in the Holder constructor, and unbind can run only once per binder.
 */
package com.lorvavo.golf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class CourtDetailGroupCardAdapter$Holder_ViewBinding implements Unbinder {
  private CourtDetailGroupCardAdapter.Holder target;

  @UiThread
  public CourtDetailGroupCardAdapter$Holder_ViewBinding(CourtDetailGroupCardAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
    // from the row or holds a view of another type, so a layout change shows up as soon as a row
    // is built.
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    target.tvExtraDays = Utils.findRequiredViewAsType(source, R.id.tv_extra_days, "field 'tvExtraDays'", TextView.class);
    target.tvValidDate = Utils.findRequiredViewAsType(source, R.id.tv_valid_date, "field 'tvValidDate'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCardDesc = Utils.findRequiredViewAsType(source, R.id.tv_card_desc, "field 'tvCardDesc'", TextView.class);
    target.llChildCard = Utils.findRequiredViewAsType(source, R.id.ll_child_card, "field 'llChildCard'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourtDetailGroupCardAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardType = null;
    target.tvExtraDays = null;
    target.tvValidDate = null;
    target.tvPrice = null;
    target.tvCardDesc = null;
    target.llChildCard = null;
  }
}
