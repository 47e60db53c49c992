/*
 * Assigns the Holder's three TextViews and its unread marker from the row's root view, then nulls
 * them all on unbind. A missing id throws as soon as the row is bound. A second unbind throws too.
 */
package com.lorvavo.golf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

/**
 * Fills the Holder's view fields from item_message_system and clears them again.
 */
public class AdapterSystemNotifationList$Holder_ViewBinding implements Unbinder {
  private AdapterSystemNotifationList.Holder target;

  @UiThread
  public AdapterSystemNotifationList$Holder_ViewBinding(AdapterSystemNotifationList.Holder target, View source) {
    this.target = target;

    // Each typed lookup also checks the class, so changing a row view to a non-TextView fails
    // here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The unread marker is fetched without a type check, since any View can be shown or hidden.
    target.vUnread = Utils.findRequiredView(source, R.id.v_unread, "field 'vUnread'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSystemNotifationList.Holder target = this.target;
    // The target is cleared before the fields, so a repeated call throws instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
    target.vUnread = null;
  }
}
