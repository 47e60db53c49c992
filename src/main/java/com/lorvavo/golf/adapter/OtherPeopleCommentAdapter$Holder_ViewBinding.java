/*
 * Connects the child views of a comment row to the fields of OtherPeopleCommentAdapter.Holder and
 * later releases them. The constructor resolves each id inside the source view with
 * Utils.findRequiredViewAsType, which throws on a missing or mistyped view. unbind nulls the
 * fields and the target, and throws if called a second time.
 */
package com.lorvavo.golf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.componentlibrary.view.FlowLayout;
import com.lorvavo.componentlibrary.view.RoundImageView;
import com.lorvavo.golf.R;

public class OtherPeopleCommentAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; becomes null after unbind, which is how a repeated unbind is detected.
   */
  private OtherPeopleCommentAdapter.Holder target;

  @UiThread
  public OtherPeopleCommentAdapter$Holder_ViewBinding(OtherPeopleCommentAdapter.Holder target,
      View source) {
    this.target = target;

    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    // The avatar is looked up as a RoundImageView, so the layout's iv_header must be that class or
    // a subclass of it.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.barStar = Utils.findRequiredViewAsType(source, R.id.bar_star, "field 'barStar'", RatingBar.class);
    target.fl_tag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'fl_tag'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherPeopleCommentAdapter.Holder target = this.target;
    // A second call finds target already null and fails here instead of touching a cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the holder no longer keeps the row's views reachable.
    target.ll_header = null;
    target.ivHeader = null;
    target.tvUsername = null;
    target.ivGender = null;
    target.tvTime = null;
    target.barStar = null;
    target.fl_tag = null;
  }
}
