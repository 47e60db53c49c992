/*
 * Keeps login and app state in one private SharedPreferences file named by USERINFO, and each
 * setter has a getter on the same key. Every write uses commit, so it is written synchronously
 * before the method returns. Login info is stored as a JSON string and parsed back into LoginRes
 * with fastjson; the other values are plain strings, ints and booleans. Defaults differ by getter:
 * token and splash entries read as "", address and city as null, the version code as 0 and the
 * force flag as false.
 */
package com.lorvavo.baseuilibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lorvavo.baseuilibrary.entity.LoginRes;

public class UserUtils {
    /**
     * Only the file name is a constant; entry keys are inline literals, so each getter must spell
     * its key exactly as its setter does.
     */
    private static final String USERINFO = "USERINFO";

    /**
     * The string should be JSON that matches LoginRes, because getLoginInfo parses it back into
     * that type.
     */
    public static void saveLoginInfo(Context context, String info) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shp.edit();
        editor.putString("logininfo", info);
        editor.commit();
    }

    /**
     * Returns null when no value was saved or the saved value is empty; otherwise fastjson builds
     * a LoginRes from the string.
     */
    public static LoginRes getLoginInfo(Context context) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        String str = shp.getString("logininfo", "");
        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            return JSON.parseObject(str, LoginRes.class);
        }
    }

    public static void saveToken(Context context, String token) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shp.edit();
        editor.putString("token", token);
        editor.commit();
    }

    /**
     * Writes "" rather than removing the key, so afterwards getToken returns the same "" as when
     * no token was ever saved.
     */
    public static void removeToken(Context context) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shp.edit();
        editor.putString("token", "");
        editor.commit();
    }

    /**
     * An unset token reads as "", not null, so callers should check for an empty string.
     */
    public static String getToken(Context context) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        return shp.getString("token", "");
    }

    public static void saveNewVersion(Context context, int newversioncode) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shp.edit();
        editor.putInt("newversioncode", newversioncode);
        editor.commit();
    }

    /**
     * Returns 0 when no version code has been saved.
     */
    public static int getNewVersion(Context context) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        return shp.getInt("newversioncode", 0);
    }

    /**
     * Both values are written in one commit, so they are stored together.
     */
    public static void saveSplashTopImage(Context context, String splashTopImageUrl, String splashTopImageLocalUrl) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shp.edit();
        editor.putString("splashTopImageUrl", splashTopImageUrl);
        editor.putString("splashTopImageLocalUrl", splashTopImageLocalUrl);
        editor.commit();
    }

    public static String getSplashTopImageUrl(Context context) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        return shp.getString("splashTopImageUrl", "");
    }

    public static String getSplashTopImageLocalPath(Context context) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        return shp.getString("splashTopImageLocalUrl", "");
    }

    public static boolean getForceInfo(Context context) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        return shp.getBoolean("isForceInfo", false);
    }

    public static void saveForceInfo(Context context, boolean info) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor eitor = shp.edit();
        eitor.putBoolean("isForceInfo", info);
        eitor.commit();
    }

    /**
     * Unlike the token, an unset address reads as null, so callers need a null check.
     */
    public static String getAddressInfo(Context context) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        return shp.getString("address", null);
    }

    public static void saveAddressInfo(Context context, String info) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor eitor = shp.edit();
        eitor.putString("address", info);
        eitor.commit();
    }

    /**
     * Returns the stored string as is, or null when it was never saved.
     */
    public static String getCityInfo(Context context) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        return shp.getString("citylist", null);
    }

    public static void saveCityInfo(Context context, String info) {
        SharedPreferences shp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor eitor = shp.edit();
        eitor.putString("citylist", info);
        eitor.commit();
    }

}
