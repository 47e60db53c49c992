/*
 * Fills the six view fields of MyBalanceBillsAdapter.Holder from a row view and releases them on
 * unbind. Every lookup runs in the constructor and throws, naming the field, if the id is missing
 * or the view is of another type. unbind nulls the stored holder first, so a repeated call throws,
 * then nulls each field so the holder stops referencing the row's views.
 */
package com.lorvavo.golf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.componentlibrary.view.RoundImageView;
import com.lorvavo.golf.R;

public class MyBalanceBillsAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private MyBalanceBillsAdapter.Holder target;

  @UiThread
  public MyBalanceBillsAdapter$Holder_ViewBinding(MyBalanceBillsAdapter.Holder target,
      View source) {
    this.target = target;

    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.barStar = Utils.findRequiredViewAsType(source, R.id.bar_star, "field 'barStar'", RatingBar.class);
    target.tvGanshuTitle = Utils.findRequiredViewAsType(source, R.id.tv_ganshu_title, "field 'tvGanshuTitle'", TextView.class);
    target.tvGanshu = Utils.findRequiredViewAsType(source, R.id.tv_ganshu, "field 'tvGanshu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBalanceBillsAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvUsername = null;
    target.ivGender = null;
    target.barStar = null;
    target.tvGanshuTitle = null;
    target.tvGanshu = null;
  }
}
