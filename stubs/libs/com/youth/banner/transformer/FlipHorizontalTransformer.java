package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Replacement of a youth Banner page animation (not served by Maven Central):
 * pages flip round their vertical axis. Written for this project.
 */
public class FlipHorizontalTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        page.setTranslationX(-page.getWidth() * p);
        page.setRotationY(180f * p);
        page.setAlpha(Math.abs(p) < 0.5f ? 1f : 0f);
    }
}
