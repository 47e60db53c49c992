/*
 * ButterKnife binding for ImagePagerActivity. It assigns the pager and the page-number text view
 * from the given root view, and clears both fields again on unbind.
 */
package com.lorvavo.commonui.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.commonui.R;

public class ImagePagerActivity_ViewBinding implements Unbinder {
  private ImagePagerActivity target;

  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
    // The window's decor view serves as the root to search for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type; the message names the field.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mPager'", HackyViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'indicator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePagerActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.indicator = null;
  }
}
