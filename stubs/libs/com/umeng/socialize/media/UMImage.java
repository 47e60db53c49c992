package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng social SDK's image attachment (share not rebuilt; not served by Maven
 * Central): holds the image's URL or drawable resource id. Written for this project.
 */
public class UMImage {
    private final Object source;

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, int resourceId) {
        source = resourceId;
    }

    /** The URL (String) or the resource id (Integer). */
    public Object getSource() {
        return source;
    }
}
