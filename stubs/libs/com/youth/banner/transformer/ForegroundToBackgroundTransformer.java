package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Replacement of a youth Banner page animation (not served by Maven Central):
 * the leaving page shrinks into the background. Written for this project.
 */
public class ForegroundToBackgroundTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        float scale = p > 0 ? 1f : 1f + 0.5f * p;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
