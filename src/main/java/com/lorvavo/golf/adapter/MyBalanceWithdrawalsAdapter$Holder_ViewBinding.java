package com.lorvavo.golf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

/**
 * Butter Knife binding for MyBalanceWithdrawalsAdapter.Holder, written by hand in the generated style.
 * It assigns the view fields from the layout and nulls them again in unbind.
 */
public class MyBalanceWithdrawalsAdapter$Holder_ViewBinding implements Unbinder {
  private MyBalanceWithdrawalsAdapter.Holder target;

  @UiThread
  public MyBalanceWithdrawalsAdapter$Holder_ViewBinding(MyBalanceWithdrawalsAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBalanceWithdrawalsAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCreateTime = null;
    target.tvMoney = null;
  }
}
