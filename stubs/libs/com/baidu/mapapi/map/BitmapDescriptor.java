package com.baidu.mapapi.map;

import android.view.View;

/**
 * Stand-in for the Baidu map SDK's BitmapDescriptor (map not rebuilt; not served by Maven
 * Central): a marker's icon, kept as the view it was made from. Written for this project.
 */
public class BitmapDescriptor {
    final View view;

    BitmapDescriptor(View view) {
        this.view = view;
    }
}
