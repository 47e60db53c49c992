/*
 * Loads one page in a WebView, taking the address and the top-bar title from the url and title
 * extras of the starting intent. initConfigs reads the extras, initViews starts a load only when a
 * url is present, and loadDatas hands the url to the base class's loadURL. The finish,
 * response-url, HTTP-error and load-error callbacks all call onDataArrived, so they end the same
 * way; the start callback does nothing.
 */
package com.lorvavo.commonui.usermoduleui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.lorvavo.baseuilibrary.ui.BaseWebViewActivity;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.commonui.R;

public class AppWebViewActivity extends BaseWebViewActivity {

    /**
     * Both stay null when the intent has no extras and become "" when extras exist without the
     * key; either way no load starts and the title falls back.
     */
    String url;
    String title;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_webview;
    }

    @Override
    public int getSystemStatusColor() {
        return R.color.bg_app1;
    }

    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }

    @Override
    public int getTopBarBgColorID() {
        return R.color.bg_app1;
    }

    @Override
    public String getLeftString() {
        return "   ";
    }

    @Override
    public int getLeftResID() {
        return R.mipmap.icon_back_whitebg;
    }

    @Override
    public int getTitleColorID() {
        return R.color.text_attr_color;
    }

    @Override
    public String getTitleString() {
        // TextUtils.isEmpty covers both the null left by missing extras and the "" default, and
        // either case shows the fixed fallback title.
        return TextUtils.isEmpty(title) ? "详情" : title;
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    public View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    public boolean isHasRightButton() {
        return false;
    }

    @Override
    protected WebView getWebView() {

        // The cast expects the view with id webView to be a WebView; findViewById returns null
        // when the id is not found.
        return (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void onResponseUrlArriaved(String url) {
        onDataArrived();
    }

    @Override
    protected void onPageLoadFinished(String url) {
        onDataArrived();
    }

    @Override
    protected void onPageloadStarted(String url) {

    }

    @Override
    protected void onPageloadReceivedHttpError() {
        onDataArrived();
    }

    @Override
    protected void onPageloadReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        onDataArrived();
    }


    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url", "");
            title = getIntent().getExtras().getString("title", "");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // With an empty url neither loadDatas nor loadURL runs, so the page stays blank.
        if (!TextUtils.isEmpty(url))
            loadDatas(true);
        AutoUtils.auto(this);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void loadDatas(boolean isNeeddialog) {
        // The base class gets the dialog flag first; initViews always passes true, then the stored
        // url is loaded.
        super.loadDatas(isNeeddialog);
        loadURL(url);
    }
}
