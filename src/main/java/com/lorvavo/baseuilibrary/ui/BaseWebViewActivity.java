package com.lorvavo.baseuilibrary.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Base of the web page screens. Subclasses give the WebView of their layout and hear how loading
 * goes; pages open inside the WebView, and getInterfaceObject(), when not null, is offered to the
 * page's script under getInterfaceTag(). A screen that offers it opens other sites' pages in the
 * browser, out of reach of that object.
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    protected WebView webView;

    protected abstract WebView getWebView();

    /**
     * A link in the page asks for url; it is opened in the same WebView (see the class comment).
     */
    protected abstract void onResponseUrlArriaved(String url);

    protected abstract void onPageLoadFinished(String url);

    protected abstract void onPageloadStarted(String url);

    protected abstract void onPageloadReceivedHttpError();

    protected abstract void onPageloadReceivedError(WebView view, int errorCode, String description, String failingUrl);

    public Object getInterfaceObject() {
        return null;
    }

    public String getInterfaceTag() {
        return null;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initViews() {
        super.initViews();
        webView = getWebView();
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                onResponseUrlArriaved(url);
                if (getInterfaceObject() != null && view.getUrl() != null
                        && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                onPageloadStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageLoadFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                onPageloadReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                onPageloadReceivedHttpError();
            }
        });
        if (getInterfaceObject() != null) {
            webView.addJavascriptInterface(getInterfaceObject(), getInterfaceTag());
        }
    }

    protected void loadURL(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
