/*
 * Persists small app settings in private SharedPreferences: two JSON search-history lists, a
 * first-run flag and a chosen city. The history lists and the flag share the "golf" preferences
 * file, while the city lives in a separate "city" file, so the two groups use separate key spaces.
 * Each save opens an editor, writes or removes its keys and commits synchronously. Each read
 * returns a default when nothing has been stored.
 */
package com.lorvavo.golf.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lorvavo.commonui.entity.CityBean;

/**
 * 保存在本地的数据
 */
public class AppLocalUtils {

    /**
     * Name of the preferences file shared by both search histories and the first-run flag.
     */
    private final static String golf = "golf";

    public static void saveSearchHisInfo(Context context, JSONArray hisstring) {
        SharedPreferences shp = context.getSharedPreferences(golf,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shp.edit();
        // A null list removes the key instead of storing anything, so the matching getter then
        // returns null.
        if (hisstring != null) {
            editor.putString("search_his", hisstring.toJSONString());
        }else{
            editor.remove("search_his");
        }
        editor.commit();
    }

    public static JSONArray getSearchHisInfo(Context context) {
        SharedPreferences shp = context.getSharedPreferences(golf,
                Context.MODE_PRIVATE);
        String result = shp.getString("search_his", "");
        // A missing key yields the "" default, which maps to null rather than an empty array, so
        // callers must handle null.
        JSONArray jsonObject = TextUtils.isEmpty(result) ? null : JSON.parseObject(result,JSONArray.class);
        return jsonObject;
    }

    public static void saveSearchUserHisInfo(Context context, JSONArray hisstring) {
        SharedPreferences shp = context.getSharedPreferences(golf,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shp.edit();
        if (hisstring != null) {
            // Same file as the other history but its own key, so saving or clearing one list never
            // touches the other.
            editor.putString("search_user", hisstring.toJSONString());
        }else{
            editor.remove("search_user");
        }
        editor.commit();
    }

    public static JSONArray getSearchUserHisInfo(Context context) {
        SharedPreferences shp = context.getSharedPreferences(golf,
                Context.MODE_PRIVATE);
        String result = shp.getString("search_user", "");
        JSONArray jsonObject = TextUtils.isEmpty(result) ? null : JSON.parseObject(result,JSONArray.class);
        return jsonObject;
    }

    /**
     * 用于存储城市选择
     */
    public static void saveLocalCity(Context context,String city_name,String city_id){
        // Name and id go through one editor and one commit, so they are stored together.
        SharedPreferences shp = context.getSharedPreferences("city",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor eitor = shp.edit();
        eitor.putString("city_name",city_name);
        eitor.putString("city_id",city_id);
        eitor.commit();
    }

    /**
     * 获取本地的城市信息
     */
    public static CityBean getLocalCity(Context context){
        SharedPreferences shp = context.getSharedPreferences("city",
                Context.MODE_PRIVATE);
        CityBean cityBean = new CityBean();
        cityBean.setRegion_name(shp.getString("city_name",""));
        // Before any saveLocalCity call, the bean carries an empty name and the id "-1", which is
        // how an unset city shows up.
        cityBean.setRegion_id(shp.getString("city_id","-1"));
        return cityBean;
    }

    /**
     * 是否第一次
     */
    public static void saveFirstSign(Context context,boolean isFirst){
        SharedPreferences shp = context.getSharedPreferences(golf,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor eitor = shp.edit();
        eitor.putBoolean("isFirst",isFirst);
        eitor.commit();

    }

    public static boolean getFirstSign(Context context){
        SharedPreferences shp = context.getSharedPreferences(golf,
                Context.MODE_PRIVATE);
        // Defaults to true, so the flag reads true until saveFirstSign has stored a value.
        return shp.getBoolean("isFirst",true);
    }
}
