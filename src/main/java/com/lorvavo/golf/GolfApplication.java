package com.lorvavo.golf;

import com.lorvavo.commonui.customer.BaseApplication;

/**
 * The app's Application. It keeps the city and position the home map located or the user picked,
 * which the court, publish and tour screens read through the static instance.
 */
public class GolfApplication extends BaseApplication {

    public static GolfApplication instance;

    public long city_id;
    public String city_name;
    public double lat;
    public double lng;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
