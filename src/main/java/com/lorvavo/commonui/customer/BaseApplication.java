/*
 * Application setup: at start it points the image loader's disk cache at a folder under external
 * storage and reads the regions in assets/city.json into two static lists. It also creates and
 * tears down a single shared download service on request. The region lists are filled
 * synchronously in onCreate, so they are ready before any screen runs.
 */
package com.lorvavo.commonui.customer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavo.baseuilibrary.BApplication;
import com.lorvavo.baseutilslibrary.utils.Constants;
import com.lorvavo.baseutilslibrary.utils.FileUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.entity.CityBean;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The app's Application: the image loader (its disk cache is the folder the settings screen
 * measures and clears), the regions of assets/city.json and the download service.
 */
public class BaseApplication extends BApplication {

    /** Provinces, each with its cities (childList). */
    public static List<CityBean> provinceList;
    /** The city picker's list: hot cities, overseas regions, then every city by first letter. */
    public static List<CityBean> cityList;
    /** As the last update check answered. */
    public static String isAndroidOnline;
    /**
     * Null until bindAppService, and set back to null by unBindAppService.
     */
    public static AppService appService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Folder is external root + app_name + "/" + Constants.imagePath.
        File cacheDir = new File(new FileUtils().getSDPATH() + getString(R.string.app_name) + "/" + Constants.imagePath);
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(cacheDir)).build());
        // A missing or unreadable asset throws IllegalStateException here, which stops the app
        // from starting.
        loadRegions();
    }

    private void loadRegions() {
        try (InputStream in = getAssets().open("city.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONObject regions = JSON.parseObject(bytes.toString("UTF-8"));
            // Each province in the asset needs a childList, because the loop below adds it
            // directly.
            provinceList = regions.getJSONArray("provinceList").toJavaList(CityBean.class);
            List<CityBean> cities = new ArrayList<>();
            for (CityBean province : provinceList) {
                cities.addAll(province.getChildList());
            }
            // Collections.sort is stable, so cities with the same firstLetter keep their asset
            // order. Every city needs a non-null firstLetter.
            Collections.sort(cities, new Comparator<CityBean>() {
                @Override
                public int compare(CityBean a, CityBean b) {
                    return a.getFirstLetter().compareTo(b.getFirstLetter());
                }
            });
            cityList = regions.getJSONArray("cityList").toJavaList(CityBean.class);
            // The asset's fixed cityList entries stay at the head, with the sorted cities appended
            // after them.
            cityList.addAll(cities);
        } catch (IOException e) {
            throw new IllegalStateException("assets/city.json", e);
        }
    }

    public void bindAppService() {
        // Calling bind again keeps the existing service and its running downloads.
        if (appService == null) {
            appService = new AppService();
        }
    }

    public void unBindAppService() {
        if (appService != null) {
            // Running downloads are interrupted before the service is dropped.
            appService.cancelAll();
            appService = null;
        }
    }
}
