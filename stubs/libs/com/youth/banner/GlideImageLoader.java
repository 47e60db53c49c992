package com.youth.banner;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Replacement of the Banner fork's image loader (not served by Maven Central): loads one banner
 * image (a URL or anything else Glide takes) into its page with Glide. Written for this project.
 */
public class GlideImageLoader {
    public void displayImage(Object path, ImageView imageView) {
        Glide.with(imageView).load(path).into(imageView);
    }
}
