/*
 * Starts WeChat and Alipay payments for an activity and reports success through
 * OnPayResultCallBack. The constructor registers with EventBus and, when the activity is a
 * LifecycleOwner, adds this object as a lifecycle observer. A WeChat payment is passed to the
 * WeChat API, and any bus event equal to "ACTION_PAY" is treated as WeChat success. An Alipay
 * payment runs payV2 on a new thread. The result map then comes back through mHandler, which
 * checks the status code before calling the callback or showing a failure toast.
 */
package com.lorvavo.commonui.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorvavo.commonui.alipay.PayResult;
import com.lorvavo.commonui.entity.OrderWxPayRes;

import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 支付工具类
 * It hears the pay result on the event bus until its activity is destroyed.
 */
public class PayUtils implements LifecycleObserver {
    LinearLayout ll_operation;

    Activity mContext;
    private static final int SDK_PAY_FLAG = 1;//支付宝支付返回获取key

    private IWXAPI api;

    public static final String APPID = "";//支付宝支付id
    // 商户私钥，pkcs8格式
    public static final String RSA_PRIVATE = "";//支付宝RSA
    public static final String RSA2_PRIVATE = "";//支付宝RSA2

    /**
     * Optional. When it is null, successes are dropped and only an Alipay failure shows anything.
     */
    OnPayResultCallBack onPayResultCallBack;

    public interface OnPayResultCallBack{
        void onWXPaySuccessed();
        void onAlipaySuccessed();
    }

    public PayUtils(Activity context){
        this.mContext = context;
        EventBus.getDefault().register(this);
        // The ON_DESTROY unregistration applies only when the activity is a LifecycleOwner.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
    }

    @Subscriber
    public void onEventMainThread(Object obj) {
        // Compares obj against the literal with equals, so only an event equal to the String
        // "ACTION_PAY" calls the callback; all other events are ignored.
        if(obj.equals("ACTION_PAY")){
            if(onPayResultCallBack != null){
                onPayResultCallBack.onWXPaySuccessed();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroyed() {
        EventBus.getDefault().unregister(this);
    }

    public void payByWeixin(OrderWxPayRes orderPayRes) {
        if (api != null && !api.isWXAppInstalled()) {
            Toast.makeText(mContext, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        // Partner id, prepay id, nonce, timestamp and sign all come from orderPayRes.getData();
        // appId, packageValue and extData are fixed values.
        req.partnerId = orderPayRes.getData().getPartnerid();
        req.prepayId = orderPayRes.getData().getPrepayid();
        req.nonceStr = orderPayRes.getData().getNoncestr();
        // Appending "" turns the timestamp into the String that the request field holds.
        req.timeStamp = orderPayRes.getData().getTimestamp() + "";
        req.packageValue = "Sign=WXPay";
        req.sign = orderPayRes.getData().getSign();
        req.extData = "app data"; // optional
        api.sendReq(req);
    }

    public void payAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                // payV2 blocks until the payment finishes, which is why this runs on its own
                // thread and not on the UI thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // mHandler was created with the thread that built this PayUtils, so the status
                // check, toast and callback run on that thread, not on the pay thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if(onPayResultCallBack != null){
                            onPayResultCallBack.onAlipaySuccessed();
                        }
                    } else {
                        // Any status other than "9000" shows this toast and does not call the
                        // callback.
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public OnPayResultCallBack getOnPayResultCallBack() {
        return onPayResultCallBack;
    }

    public void setOnPayResultCallBack(OnPayResultCallBack onPayResultCallBack) {
        this.onPayResultCallBack = onPayResultCallBack;
    }
}
