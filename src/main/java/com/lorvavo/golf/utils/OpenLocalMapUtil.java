package com.lorvavo.golf.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens a route from one place to another in the Baidu map app (bd09ll coordinates, the map's own).
 */
public class OpenLocalMapUtil {

    /**
     * Driving route from (slat, slng) named sname to (dlat, dlng) named dname, in the region city.
     * Without a map app to take it, the user is told so.
     */
    public static void openBaiduMap(Context context, double slat, double slng, String sname,
                                    double dlat, double dlng, String dname, String city) {
        String uri = "baidumap://map/direction?origin=latlng:" + slat + "," + slng + "|name:" + Uri.encode(sname)
                + "&destination=latlng:" + dlat + "," + dlng + "|name:" + Uri.encode(dname)
                + "&mode=driving&region=" + Uri.encode(city) + "&coord_type=bd09ll";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "请先安装百度地图", Toast.LENGTH_SHORT).show();
        }
    }
}
