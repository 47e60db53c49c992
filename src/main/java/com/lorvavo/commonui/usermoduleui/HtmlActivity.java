/*
 * Shows a detail page whose HTML body and optional header fields (title, time, source, view count)
 * come from saved state or launch extras, and renders that HTML in a WebView. initViews reads the
 * fields filled by initConfigs, so those fields must be set before the views are built. The
 * favorite button either opens LoginActivity or sends a favorite request. PageResponseHandler
 * handles both favorite and detail responses and keeps the shared isFavrite flag and the button
 * icon in step. A LoginEvent triggers a detail reload to refresh that flag, and the share button
 * opens a platform picker that builds a share from ShareBean.
 */
package com.lorvavo.commonui.usermoduleui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestHandle;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.lorvavo.baseuilibrary.event.LoginEvent;
import com.lorvavo.baseuilibrary.module.CommonModule;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.AutoUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.entity.NewsDetailRes;
import com.lorvavo.commonui.entity.ShareBean;
import com.lorvavo.commonui.model.IndexModel;
import com.lorvavo.componentlibrary.view.ShareDialog;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity whose BaseActivity hooks fix the top bar look: a back button that finishes the screen,
 * no right button, and a title taken from the launch data.
 */
public class HtmlActivity extends BaseActivity {

    public TextView tv_source, tv_time, tv_view, tv_news_title, tv_content, btn_collection,btn_share;
    public WebView wv_detail;
    /**
     * Filled from bundle keys of the same names, except id_2, which is read from the "id" key.
     */
    String html, title, news_title, news_time, news_source, id_2;
    /**
     * Current favorite state. It starts from the extras, is replaced by each detail response and
     * is flipped by each successful favorite request. It decides which collection icon is shown.
     */
    boolean isFavrite;
    /**
     * Kept so that a new favorite request cancels one still in flight before it is sent.
     */
    RequestHandle requestHandle_collection;
    private WebSettings webSettings;
    /**
     * When null, the share button does nothing.
     */
    ShareBean shareBean;
    long view;
    LinearLayout ll_news_title;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_html;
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
        return R.color.color_333333;
    }

    @Override
    public String getTitleString() {
        // A null or empty title falls back to the fixed Chinese label.
        return TextUtils.isEmpty(title) ? "商品详情" : title;
    }


    @Override
    public String getRightString() {
        return "";
    }

    @Override
    public int getRightTitleColorID() {
        return super.getRightTitleColorID();
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    public boolean isHasRightButton() {
        return false;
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
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // Saved state is used only when it holds "html"; otherwise the intent extras are used
        // instead, so a saved bundle without that key is ignored entirely.
        if (savedInstanceState == null || !savedInstanceState.containsKey("html"))
            savedInstanceState = getIntent().getExtras();
        // Without an "html" key nothing is read: strings stay null, isFavrite false and view 0.
        // initViews then hides the header row and never sets up the WebView.
        if (savedInstanceState != null && savedInstanceState.containsKey("html")) {
            html = savedInstanceState.getString("html");
            title = savedInstanceState.getString("title");
            news_title = savedInstanceState.getString("news_title");
            news_time = savedInstanceState.getString("news_time");
            news_source = savedInstanceState.getString("news_source");
            id_2 = savedInstanceState.getString("id");
            isFavrite = savedInstanceState.getBoolean("isFavrite", false);
            shareBean = (ShareBean) savedInstanceState.getSerializable("shareBean");
            // getLong gives 0 when the key is missing.
            view = savedInstanceState.getLong("view");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(this);
        wv_detail = (WebView) findViewById(R.id.wv_detail);
        ll_news_title = (LinearLayout) findViewById(R.id.ll_news_title);
        tv_news_title = (TextView) findViewById(R.id.tv_news_title);
        tv_source = (TextView) findViewById(R.id.tv_source);
        tv_time = (TextView) findViewById(R.id.tv_news_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_view = (TextView) findViewById(R.id.tv_view);
        btn_collection = (TextView) findViewById(R.id.btn_collection);
        btn_share = (TextView) findViewById(R.id.btn_share);
        // The initial icon reflects the favorite flag passed in the extras, before any server
        // response.
        if(isFavrite){
           btn_collection.setBackgroundResource(R.mipmap.icon_course_collected);
        }else{
            btn_collection.setBackgroundResource(R.mipmap.icon_course_uncollected);
        }
        btn_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored token the user is sent to log in and no request is sent.
                if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    requestCollectiong();

                }
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               showSharePicker();
            }
        });
        // The header row is hidden only when all three texts are empty. If any one is present, all
        // are set, and a missing one shows as empty text.
        if (TextUtils.isEmpty(news_title) && TextUtils.isEmpty(news_time)
                && TextUtils.isEmpty(news_source)) {
            ll_news_title.setVisibility(View.GONE);

        } else {
            ll_news_title.setVisibility(View.VISIBLE);
            tv_news_title.setText(news_title);
            tv_time.setText(news_time);
            tv_source.setText(news_source);
            // The count is shown as a plain number, e.g. a view of 0 shows "0".
            tv_view.setText(String.valueOf(view));
        }
        // With empty HTML the WebView is left unconfigured and blank.
        if (!TextUtils.isEmpty(html)) {
            initWebView();
        }
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // After a login the detail for id_2 is fetched again, so the icon reflects the favorite
        // state returned for the now logged-in user.
        if (mEvent instanceof LoginEvent) {
            getNewsDetail(id_2);
        }
    }


    /**
     * The order of the settings matters, because later calls replace earlier ones. Built-in zoom
     * is turned on and then off, and the SINGLE_COLUMN layout is replaced by the version branch
     * below. Network images stay blocked until GoodsDetailWebViewClient.onPageFinished lifts the
     * block.
     */
    public void initWebView() {
        wv_detail.setFocusable(false);
        webSettings = wv_detail.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);

        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //提高渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //页面加载完成前先阻止网络图片
        webSettings.setBlockNetworkImage(true);
        //设置确定webview可以占到大的范围 即显示图片范围最大
        webSettings.setUseWideViewPort(true);
        //优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //不显示页面缩放按钮
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setBuiltInZoomControls(false); // 不使用内置缩放控件
        webSettings.setSupportZoom(false); // 不支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv_detail.setWebViewClient(new GoodsDetailWebViewClient());

        // On API 19 and later, text autosizing is used. Older versions instead scale text zoom by
        // AutoUtils.textPixelsRate, so a rate of 1.5 gives a zoom of 150.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            int fontSize = (int) AutoUtils.getTextSize(30f);
            webSettings.setTextZoom((int) (100.0 * AutoUtils.textPixelsRate));
        }
        // The html is loaded as-is with a UTF-8 encoding and no base URL, so no percent-encoding
        // is needed.
        wv_detail.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

    }

    /**
     * Sends a favorite request of type NEWS for id_2. The result comes back to PageResponseHandler
     * as a plain BaseEntity, so a success there flips the favorite state.
     */
    protected void requestCollectiong() {
        if (requestHandle_collection != null) {
            // Cancelling the earlier handle stops two overlapping requests from both flipping the
            // state.
            requestHandle_collection.cancel(true);
        }
        // uid stays empty when there is no token. The button only calls this method after checking
        // for a token.
        String uid = "";
        if(!TextUtils.isEmpty(UserUtils.getToken(mContext))){
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        CommonModule model = new CommonModule(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // String.valueOf turns a null id_2 into the text "null" rather than failing.
        params.put("id", String.valueOf(id_2));
        params.put("type", "NEWS");
        requestHandle_collection = model.favorite(params, new ResponseHandler(new PageResponseHandler(mContext), BaseEntity.class));
    }

    /**
     * Fetches the detail for the given id. The response is parsed as NewsDetailRes, which
     * PageResponseHandler uses to set the favorite state directly. The handle goes into the
     * inherited requestHandle field.
     */
    protected void getNewsDetail(String id){
        IndexModel model = new IndexModel(mContext);
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        PageResponseHandler pageResponseHandler = new PageResponseHandler(mContext);
        pageResponseHandler.data = id;
        requestHandle = model.info(params,new ResponseHandler(pageResponseHandler, NewsDetailRes.class));

    }

    /**
     * One handler class serves both the favorite request and the detail request. onSuccess tells
     * them apart by the runtime type of the result.
     */
    class PageResponseHandler extends ANetworkResult {

        public Object data;

        public PageResponseHandler(Context context) {
            super(context);

        }

        @Override
        public void onSuccess(BaseEntity o) {
            // The progress dialog from ANetworkResult is closed before the result is applied.
            dialog.dismiss();
            //详情结果：按返回的收藏状态刷新；否则为收藏操作结果：切换收藏状态
            if(o instanceof NewsDetailRes){
                NewsDetailRes newsDetailRes = (NewsDetailRes) o;
                // The server's value replaces the local flag, so repeated detail loads never
                // drift.
                isFavrite = newsDetailRes.getData().isIsFavorite();
                if(isFavrite){
                    btn_collection.setBackgroundResource(R.mipmap.icon_course_collected);
                }else{
                    btn_collection.setBackgroundResource(R.mipmap.icon_course_uncollected);
                }

            }else {
                // The flag is flipped locally rather than read back from the response. For
                // example, a success while true sets it to false and shows the uncollected icon.
                isFavrite = !isFavrite;
                if(isFavrite){
                    btn_collection.setBackgroundResource(R.mipmap.icon_course_collected);
                }else{
                    btn_collection.setBackgroundResource(R.mipmap.icon_course_uncollected);
                }
            }
        }

        @Override
        public void onFail(BaseEntity o) {
            // The server message is passed to the dialog for display.
            dialog.onDealFailed(o.msg);
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity o) {
            // Runs the base handling, then the screen's network error handling, then a toast. The
            // single-argument variant adds the toast that the no-argument one omits.
            super.notNetwork(o);
            onNetError();
            showToast(getString(R.string.net_error));

        }

        @Override
        public void connectionTimeOut(BaseEntity o) {
            onNetError();
            showToast(getString(R.string.net_error));
        }
    }

    /**
     * Client that controls image loading and link handling for the detail WebView.
     */
    private class GoodsDetailWebViewClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 在这里显示图片
            webSettings.setBlockNetworkImage(false);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true means any link tapped inside the page is not loaded, and the WebView
            // keeps showing the given HTML.
            return true;
        }
    }

    /**
     * Opens the picker only when share data exists. Each of the four choices passes its platform
     * to share.
     */
    public void showSharePicker() {
       if(shareBean != null ){
           final ShareDialog shareDialog = new ShareDialog(mContext,R.style.picker_dialog);
           shareDialog.setListener(new ShareDialog.ShareTypeSelectedListener() {
               @Override
               public void onShareWeixin() {
                   share(shareDialog, shareBean, SHARE_MEDIA.WEIXIN);
               }

               @Override
               public void onShareCircle() {
                   share(shareDialog, shareBean, SHARE_MEDIA.WEIXIN_CIRCLE);

               }

               @Override
               public void onShareQQ() {
                   share(shareDialog, shareBean, SHARE_MEDIA.QQ);

               }

               @Override
               public void onShareWeibo() {
                   share(shareDialog, shareBean, SHARE_MEDIA.SINA);

               }
           });
           // The dialog spans the full screen width and sits at the bottom edge. These attributes
           // are set before show.
           shareDialog.getWindow().getAttributes().width = screenWidth;
           shareDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
           shareDialog.show();
       }

    }

    /**
     * Closes the picker first, then adds each non-empty ShareBean field (title, text, target URL,
     * image) to the share. Empty fields are left out rather than sent blank.
     */
    private void share(ShareDialog shareDialog, ShareBean shareBean, SHARE_MEDIA share_media) {
        shareDialog.dismiss();
        if (shareBean != null) {
            ShareAction shareAction = new ShareAction(mContext).setPlatform(share_media);
            if(!TextUtils.isEmpty(shareBean.getTitle())){
                shareAction.withTitle(shareBean.getTitle());
            }if(!TextUtils.isEmpty(shareBean.getDescription())){
                shareAction.withText(shareBean.getDescription());
            }if(!TextUtils.isEmpty(shareBean.getUrl())){
                shareAction.withTargetUrl(shareBean.getUrl());
            }if(!TextUtils.isEmpty(shareBean.getImage())){
                // The image string is handed to UMImage as given.
                UMImage umImage = new UMImage(mContext,shareBean.getImage());
                shareAction.withMedia(umImage);
            }
            shareAction.setCallback(umShareListener);
            shareAction.share();
        }
    }

    /**
     * Reports the share result with a short toast that includes the platform name. Successes and
     * errors are also logged.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // A null throwable still gets the failure toast and only skips the log line.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
