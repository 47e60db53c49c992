/*
 * Binds the row views of UserListAdapter.Holder to its fields by resource id, and clears them
 * again on unbind. The constructor must run before any holder field is read. unbind drops every
 * view reference, so the holder no longer keeps the row's views.
 */
package com.lorvavo.golf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.componentlibrary.view.RoundImageView;
import com.lorvavo.golf.R;

public class UserListAdapter$Holder_ViewBinding implements Unbinder {
  private UserListAdapter.Holder target;

  @UiThread
  public UserListAdapter$Holder_ViewBinding(UserListAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the inflated row or if the view has
    // another type, so a layout change fails at bind time rather than later.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvGanshuTitle = Utils.findRequiredViewAsType(source, R.id.tv_ganshu_title, "field 'tvGanshuTitle'", TextView.class);
    target.tvGanshu = Utils.findRequiredViewAsType(source, R.id.tv_ganshu, "field 'tvGanshu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListAdapter.Holder target = this.target;
    // A second unbind throws here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvUsername = null;
    target.ivGender = null;
    target.tvGanshuTitle = null;
    target.tvGanshu = null;
  }
}
