package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (billing not rebuilt; not served by Maven Central): every
 * payment comes back unpaid, resultStatus "6001" (not completed), with an empty result. Written
 * for this project.
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "6001");
        answer.put("memo", "未支付：此处没有支付宝");
        answer.put("result", "");
        return answer;
    }
}
