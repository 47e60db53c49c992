/*
 * Shows a web page in the base class's WebView, reading url, title and tag from the intent extras
 * in initConfigs before initViews loads the page. Back navigation, from the top-bar button or the
 * back key, walks the page history before finishing. A LoginEvent marks the page for one reload on
 * the next resume, and an "ACTION_PAY" event closes the screen.
 */
package com.lorvavo.commonui.usermoduleui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lorvavo.baseuilibrary.event.LoginEvent;
import com.lorvavo.baseuilibrary.ui.BaseWebViewActivity;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.commonui.R;

public class H5Activity extends BaseWebViewActivity {
    String url;
    String title;
    int tag;
    private boolean isNeedRefresh = false;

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

    // 设置标题栏背景色id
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
        // An empty or missing title falls back to the fixed default text.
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
                // webView is checked for null before use; with no history left the button closes
                // the screen.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    H5Activity.this.finish();
                }
            }
        };
    }

    @Override
    public boolean isHasRightButton() {
        return false;
    }

    @Override
    protected WebView getWebView() {
        // Looked up by id, so the base class gets the WebView from the layout given by
        // getContentViewResId.
        return (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void onResponseUrlArriaved(String result) {
        // Every load outcome except a start ends in onDataArrived, so the base class hears of the
        // arrival on success and on both kinds of error.
        onDataArrived();
    }

    @Override
    protected void onPageLoadFinished(String result) {
        onDataArrived();
    }

    @Override
    protected void onPageloadStarted(String result) {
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
    public Object getInterfaceObject() {
        return null;
    }

    @Override
    public String getInterfaceTag() {
        return null;
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // Without extras all three fields keep their defaults, so url stays null and initViews
        // loads nothing.
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url", "");
            title = getIntent().getExtras().getString("title", "");
            tag = getIntent().getExtras().getInt("tag", 0);
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(this);

        if (!TextUtils.isEmpty(url)) {
            loadDatas(true);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        if (mEvent instanceof LoginEvent) {
            isNeedRefresh = true;
        } else if (mEvent.equals("ACTION_PAY")) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            // The flag is cleared before reloading, so several LoginEvents arriving before one
            // resume cause a single reload.
            isNeedRefresh = false;
            webView.reload();
        }
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        // The super call runs with the dialog flag before the stored url is passed to loadURL.
        super.loadDatas(isNeedDialog);
        loadURL(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the back button and if
        // there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If it wasn't the back key or there's no web page history,
        // bubble up to
        // the default
        return super.onKeyDown(keyCode, event);
    }

}
