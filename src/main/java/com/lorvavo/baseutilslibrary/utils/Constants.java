/*
 * Constants shared across the app: relative storage folder names, the APK file name, regular
 * expressions that check user input, a page size and delay, an intent action, entry-point tags and
 * a target image size.
 */
package com.lorvavo.baseutilslibrary.utils;

/**
 * 常量类
 */
public class Constants {


    public static final String videoPath = "video/";
    public static final String imagePath = "cache/imageloader";
    public static final String tempPath = "appcache/";

    public static final String apk_name = "cache.apk";
    public static final String imageUrl = "";
    public static final String pattern = "^[a-zA-Z\\d\\_\\u4e00-\\u9fa5]{0,10}$";
    /**
     * Same as pattern but without digits or underscore; still accepts an empty string.
     */
    public static final String pattern_realname = "^[a-zA-Z\\u4e00-\\u9fa5]{0,10}$";
    /**
     * The + needs at least one character, with no upper limit.
     */
    public static final String pattern_name = "^[\\_a-zA-Z\\u4e00-\\u9fa5]+$";
    public static final String pattern_mail = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$";
    /**
     * Eleven digits: one of the listed three-digit prefixes, then eight digits; for example
     * 13812345678 matches.
     */
    public static final String pattern_mobile = "^(13[0-9]|14[579]|15[0-35-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$";
    public static final int delayTime = 1200;

    public static final int   pageSize = 20;//分页条数

    public static final String ACTION_PAY ="ACTION_PAY";
    public static final String WEIXIN_APPID = "WEIXIN_APPID_PLACEHOLDER";



    //约伴请求跳转入口标识
    public static final String accompany = "accompany";
    public static final String request = "request";
    //卡片请求跳转入口标识
    public static final String card = "card";
    public static final String reserve = "reserve";
    //旅游请求跳转入口标识
    public static final String travel = "travel";

    public static final int target_width = 750;
    public static final int target_height = 1334;

}
