package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Baidu location SDK's LocationClient (location service not rebuilt; not served
 * by Maven Central): after start(), reports to its listeners, on the main thread, the place given
 * by the system property golf.location as "latitude,longitude,city" (e.g.
 * "31.2304,121.4737,上海市"), again every scan span while a listener is registered; with the
 * property unset it reports nothing; stop() ends the reports. Written for this project.
 */
public class LocationClient {
    private static final String LOCATION_PROPERTY = "golf.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            String place = System.getProperty(LOCATION_PROPERTY);
            if (place == null || listeners.isEmpty()) {
                return;
            }
            String[] parts = place.split(",", 3);
            BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()),
                    Double.parseDouble(parts[1].trim()), option.needAddress ? parts[2].trim() : null);
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }
}
