package com.lorvavo.golf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

/**
 * Butter Knife binding for MyDeployBaseAdapter.Holder, written by hand in the generated style.
 * It assigns the view fields from the layout and nulls them again in unbind.
 */
public class MyDeployBaseAdapter$Holder_ViewBinding implements Unbinder {
  private MyDeployBaseAdapter.Holder target;

  @UiThread
  public MyDeployBaseAdapter$Holder_ViewBinding(MyDeployBaseAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    target.tvCourtName = Utils.findRequiredViewAsType(source, R.id.tv_court_name, "field 'tvCourtName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_info1, "field 'tvInfo1'", TextView.class);
    target.tvInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_info2, "field 'tvInfo2'", TextView.class);
    target.tvInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_info3, "field 'tvInfo3'", TextView.class);
    target.tvDeployTime = Utils.findRequiredViewAsType(source, R.id.tv_deploy_time, "field 'tvDeployTime'", TextView.class);
    target.tvServerAmount = Utils.findRequiredViewAsType(source, R.id.tv_server_amount, "field 'tvServerAmount'", TextView.class);
    target.btnOffline = Utils.findRequiredViewAsType(source, R.id.btn_offline, "field 'btnOffline'", TextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeployBaseAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourtName = null;
    target.tvState = null;
    target.tvInfo1 = null;
    target.tvInfo2 = null;
    target.tvInfo3 = null;
    target.tvDeployTime = null;
    target.tvServerAmount = null;
    target.btnOffline = null;
    target.btnDelete = null;
  }
}
