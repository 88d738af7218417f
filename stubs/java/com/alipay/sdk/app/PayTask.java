// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the SDK is served by no registry). No Alipay app or
// server: every order is answered "6001" (cancelled by the user), unless a test's own call to answerNextPayForTest
// sets the next answer. An order string that is empty, or a missing activity, is answered "4000" (failed).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextStatus;
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: the next payV2 answers this resultStatus (e.g. "9000" paid) instead of "6001". */
    public static synchronized void answerNextPayForTest(String resultStatus) {
        nextStatus = resultStatus;
    }

    private static synchronized String takeNextStatus() {
        String s = nextStatus;
        nextStatus = null;
        return s;
    }

    /** Blocks like the SDK (call it off the main thread); answers resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // showPayLoading is never read in this stub, and no Alipay screen appears; in the Alipay
        // SDK the flag asks for a loading indicator while the payment runs.
        Map<String, String> result = new HashMap<>();
        String status;
        if (activity == null || orderInfo == null || orderInfo.trim().isEmpty()) {
            status = "4000";
        } else {
            String given = takeNextStatus();
            status = given != null ? given : "6001";
        }
        result.put("resultStatus", status);
        result.put("memo", memo(status));
        result.put("result", "9000".equals(status)
                ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}" : "");
        return result;
    }

    static String memo(String status) {
        switch (status) {
            case "9000": return "支付成功";
            case "8000": return "正在处理中";
            case "6001": return "用户中途取消";
            case "6002": return "网络连接出错";
            default: return "订单支付失败";
        }
    }
}
