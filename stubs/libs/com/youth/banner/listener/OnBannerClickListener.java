package com.youth.banner.listener;

/**
 * Replacement of the youth Banner click callback (not served by Maven Central): told which image
 * was tapped, counting from 1. Written for this project.
 */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
