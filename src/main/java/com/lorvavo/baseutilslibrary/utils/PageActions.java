/*
 * Intent action strings that open pages in other modules: main page, H5 page and login.
 */
package com.lorvavo.baseutilslibrary.utils;

/**
 * 跳转不同模块Activity页面的action配置
 */
public class PageActions {

    public static final String page_main="com.lorvavo.golf.mainpage";
    public static final String page_h5="com.lorvavo.golf.h5";
    public static final String page_login="com.lorvavo.golf.login";
}
