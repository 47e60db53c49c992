package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap (map not rebuilt; not served by Maven Central): keeps
 * the markers added (shown as their icon views in the map fragment, a list rather than a drawn
 * map) and the map status; a tap on a marker's view, or clickMarker, goes to the
 * OnMarkerClickListener. Written for this project.
 */
public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(null, 12f, 0f);
    private boolean myLocationEnabled;
    private OnMarkerClickListener onMarkerClickListener;
    private ViewGroup markerLayer;

    BaiduMap() {
    }

    public Marker addOverlay(OverlayOptions options) {
        Marker marker = new Marker(this, (MarkerOptions) options);
        markers.add(marker);
        showMarkers();
        return marker;
    }

    void removeMarker(Marker marker) {
        markers.remove(marker);
        showMarkers();
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Taps a marker as a user would: hands it to the OnMarkerClickListener and returns its answer. */
    public boolean clickMarker(Marker marker) {
        return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = mapStatus.with(update.change);
    }

    /** As setMapStatus: there is no drawn map to animate. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Called by the map fragment with the layout that shows the markers, or null when it goes. */
    void attach(ViewGroup layer) {
        markerLayer = layer;
        showMarkers();
    }

    private void showMarkers() {
        if (markerLayer == null) {
            return;
        }
        markerLayer.removeAllViews();
        for (final Marker marker : markers) {
            if (marker.icon == null) {
                continue;
            }
            View view = marker.icon.view;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickMarker(marker);
                }
            });
            markerLayer.addView(view);
        }
    }
}
