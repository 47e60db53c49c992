/*
 * Wires the fields of a JifenItemLayout to views in its inflated layout and later clears them. The
 * constructor looks up each id under the source view and assigns the result to the matching field.
 * unbind nulls those same fields and can succeed only once per binding.
 */
package com.lorvavo.golf.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.golf.R;

public class JifenItemLayout_ViewBinding implements Unbinder {
  private JifenItemLayout target;

  @UiThread
  public JifenItemLayout_ViewBinding(JifenItemLayout target) {
    // The layout is itself the parent of its inflated children, so it serves as both the target
    // and the view searched.
    this(target, target);
  }

  @UiThread
  public JifenItemLayout_ViewBinding(JifenItemLayout target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the given class; the
    // quoted text names the field in that error.
    target.rvImageList = Utils.findRequiredViewAsType(source, R.id.rv_image_list, "field 'rvImageList'", RecyclerView.class);
    target.etInput1 = Utils.findRequiredViewAsType(source, R.id.et_input1, "field 'etInput1'", EditText.class);
    target.llInput1 = Utils.findRequiredViewAsType(source, R.id.ll_input1, "field 'llInput1'", LinearLayout.class);
    target.etInput2 = Utils.findRequiredViewAsType(source, R.id.et_input2, "field 'etInput2'", EditText.class);
    target.llInput2 = Utils.findRequiredViewAsType(source, R.id.ll_input2, "field 'llInput2'", LinearLayout.class);
    target.etInput3 = Utils.findRequiredViewAsType(source, R.id.et_input3, "field 'etInput3'", EditText.class);
    target.llInput3 = Utils.findRequiredViewAsType(source, R.id.ll_input3, "field 'llInput3'", LinearLayout.class);
    target.etInput4 = Utils.findRequiredViewAsType(source, R.id.et_input4, "field 'etInput4'", EditText.class);
    target.llInput4 = Utils.findRequiredViewAsType(source, R.id.ll_input4, "field 'llInput4'", LinearLayout.class);
    target.etInput5 = Utils.findRequiredViewAsType(source, R.id.et_input5, "field 'etInput5'", EditText.class);
    target.llInput5 = Utils.findRequiredViewAsType(source, R.id.ll_input5, "field 'llInput5'", LinearLayout.class);
    target.tvTotalGan = Utils.findRequiredViewAsType(source, R.id.tv_total_gan, "field 'tvTotalGan'", EditText.class);
    target.ll_user = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'll_user'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JifenItemLayout target = this.target;
    // The target is cleared before the fields, so a second unbind call finds null and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any JifenItemLayout method that touches these fields, such as check or
    // getParams, would hit null; the adapter and the other fields are left as they are.
    target.rvImageList = null;
    target.etInput1 = null;
    target.llInput1 = null;
    target.etInput2 = null;
    target.llInput2 = null;
    target.etInput3 = null;
    target.llInput3 = null;
    target.etInput4 = null;
    target.llInput4 = null;
    target.etInput5 = null;
    target.llInput5 = null;
    target.tvTotalGan = null;
    target.ll_user = null;
    target.tvName = null;
    target.etMobile = null;
  }
}
