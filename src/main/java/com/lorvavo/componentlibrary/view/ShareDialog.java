/*
 * Shows a bottom share sheet whose four share rows and cancel button all feed one click handler,
 * which passes the choice to a listener set by the caller. Each constructor calls init, so the
 * layout is inflated, the views are wired and the WeChat API handle exists before the dialog is
 * shown. WeChat and Moments taps go through only if WeChat is installed, and QQ taps only if a
 * package scan finds QQ. Weibo taps go straight to the listener.
 */
package com.lorvavo.componentlibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorvavo.componentlibrary.R;

import java.util.List;
import java.util.Locale;

public class ShareDialog extends Dialog implements View.OnClickListener {

    LinearLayout ll_share_weixin;
    LinearLayout ll_share_circle;
    LinearLayout ll_share_qq;
    LinearLayout ll_share_weibo;
    Button btn_cancel;
    Context mContext;
    /**
     * Created once in init and used only to test whether WeChat is installed before either WeChat
     * callback fires.
     */
    private IWXAPI api;

    public ShareDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext=context;
        init();
    }

    protected ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext=context;
        init();
    }

    /**
     * Must run after the superclass constructor, because findViewById only resolves views once
     * setContentView has attached the layout.
     */
    private void init(){
        setContentView(R.layout.dialog_share_bottom);
        ll_share_weixin= (LinearLayout) findViewById(R.id.ll_share_weixin);
        ll_share_circle= (LinearLayout) findViewById(R.id.ll_share_circle);
        ll_share_qq= (LinearLayout) findViewById(R.id.ll_share_qq);
        ll_share_weibo= (LinearLayout) findViewById(R.id.ll_share_weibo);
        btn_cancel= (Button) findViewById(R.id.btn_cancel);

        ll_share_weixin.setOnClickListener(this);
        ll_share_circle.setOnClickListener(this);
        ll_share_qq.setOnClickListener(this);
        ll_share_weibo.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
    }


    /**
     * Callers implement the sharing itself; the dialog only picks which method to call and checks
     * whether the target app is present.
     */
    public interface ShareTypeSelectedListener{
        void onShareWeixin();
        void onShareCircle();
        void onShareQQ();
        void onShareWeibo();
    }

    public ShareTypeSelectedListener getListener() {
        return listener;
    }

    public void setListener(ShareTypeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null, in which case the share rows do nothing at all, not even the install checks;
     * only cancel still works.
     */
    ShareTypeSelectedListener listener;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.ll_share_weixin){
            if(listener!=null){
                // When api is null the check is skipped and the callback runs; when WeChat is
                // missing a toast appears and the listener is not called.
                if( api != null && !api.isWXAppInstalled()){
                    Toast.makeText(mContext, "您还没有安装微信", Toast.LENGTH_SHORT).show();
                    return;
                }
                listener.onShareWeixin();

            }
        } else if(id == R.id.ll_share_circle){
            if(listener!=null){
                if( api != null && !api.isWXAppInstalled()){
                    Toast.makeText(mContext, "您还没有安装微信", Toast.LENGTH_SHORT).show();
                    return;
                }
                listener.onShareCircle();
            }
        } else if(id == R.id.ll_share_qq){
            if(listener!=null){
                // Scans the installed packages on every tap instead of caching the answer, so an
                // install made while the dialog is open is seen.
                boolean isInstalled = isQQClientAvailable(mContext);
                if(!isInstalled){
                    Toast.makeText(mContext, "您还没有安装QQ", Toast.LENGTH_SHORT).show();
                    return;
                }
                listener.onShareQQ();
            }
        } else if(id == R.id.ll_share_weibo){
            // Unlike the other three rows, no install check is made here.
            if(listener!=null){
                listener.onShareWeibo();
            }
        } else if(id == R.id.btn_cancel){
            // Only the cancel button closes the dialog; share taps do not dismiss it.
            dismiss();
        }
    }

    /**
     * 判断 qq 是否可用
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks for basic package info only; a null list counts as no match and gives false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                LogUtils.e("pn = "+pn);
                // Either of two QQ package names counts, compared without regard to case, and the
                // first hit ends the scan.
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the application context's package manager and lowercases each name with a fixed English
     * locale, so the match does not depend on the device language; a null package manager gives
     * false.
     */
    public static boolean isWeiboInstalled(@NonNull Context context) {
        boolean isWB = false;
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm != null) {
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            for (PackageInfo info : packages) {
                String name = info.packageName.toLowerCase(Locale.ENGLISH);
                if ("com.sina.weibo".equals(name)) {
                    isWB = true;
                    break;
                }
            }
        }
        return isWB;
    }

}
