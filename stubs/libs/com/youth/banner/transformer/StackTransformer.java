package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Replacement of a youth Banner page animation (not served by Maven Central):
 * the leaving page slides off a stack that holds the next page still. Written for this project.
 */
public class StackTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        page.setTranslationX(p < 0 ? 0 : -page.getWidth() * p);
    }
}
