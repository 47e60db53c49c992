package com.baidu.mapapi.map;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for the Baidu map SDK's SupportMapFragment (map not rebuilt; not served by Maven
 * Central): a plain pale-green area that lists the BaiduMap's markers as their icon views, to be
 * tapped. Written for this project.
 */
public class SupportMapFragment extends Fragment {
    private final BaiduMap baiduMap = new BaiduMap();

    public static SupportMapFragment newInstance(BaiduMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        if (options.mapStatus != null) {
            fragment.baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(options.mapStatus));
        }
        return fragment;
    }

    public BaiduMap getBaiduMap() {
        return baiduMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView area = new ScrollView(inflater.getContext());
        area.setBackgroundColor(Color.rgb(0xDD, 0xEB, 0xD5));
        LinearLayout markerLayer = new LinearLayout(inflater.getContext());
        markerLayer.setOrientation(LinearLayout.VERTICAL);
        area.addView(markerLayer);
        baiduMap.attach(markerLayer);
        return area;
    }

    @Override
    public void onDestroyView() {
        baiduMap.attach(null);
        super.onDestroyView();
    }
}
