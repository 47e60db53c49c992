/*
 * Connects the six @BindView fields of OrderCommentEditActivty to their views. The constructor
 * looks each id up under a root view, which defaults to the activity window's decor view, and
 * requires it to exist with the declared type. unbind sets the fields back to null.
 */
package com.lorvavo.golf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.componentlibrary.view.RoundImageView;
import com.lorvavo.componentlibrary.view.TagCloudLayout;
import com.lorvavo.golf.R;

public class OrderCommentEditActivty_ViewBinding implements Unbinder {
  private OrderCommentEditActivty target;

  @UiThread
  public OrderCommentEditActivty_ViewBinding(OrderCommentEditActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCommentEditActivty_ViewBinding(OrderCommentEditActivty target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.barStar = Utils.findRequiredViewAsType(source, R.id.bar_star, "field 'barStar'", RatingBar.class);
    target.lvTag = Utils.findRequiredViewAsType(source, R.id.lv_tag, "field 'lvTag'", TagCloudLayout.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCommentEditActivty target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvUserName = null;
    target.ivGender = null;
    target.barStar = null;
    target.lvTag = null;
    target.btnComment = null;
  }
}
