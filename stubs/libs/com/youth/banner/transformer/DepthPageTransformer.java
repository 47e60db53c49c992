package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Replacement of a youth Banner page animation (not served by Maven Central):
 * the next page comes up from below, fading in. Written for this project.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        if (p <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            float scale = 0.75f + 0.25f * (1f - p);
            page.setAlpha(1f - p);
            page.setTranslationX(-page.getWidth() * p);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
