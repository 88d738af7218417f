// Stand-in for the Alipay SDK's com.alipay.sdk.app.AuthTask (the SDK is served by no registry). No Alipay app:
// every authorisation is answered "6001" (cancelled by the user), unless a test's own call to answerNextAuthForTest
// gives the auth code of the next one. Empty auth info, or a missing activity, is answered "4000" (failed).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The test code is cleared when taken, so each answerNextAuthForTest call serves one authV2 call.
 * isShowLoading is ignored and nothing is shown.
 */
public class AuthTask {
    private static String nextAuthCode;
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: the next authV2 succeeds with this auth code. */
    public static synchronized void answerNextAuthForTest(String authCode) {
        nextAuthCode = authCode;
    }

    private static synchronized String takeNextAuthCode() {
        String s = nextAuthCode;
        nextAuthCode = null;
        return s;
    }

    /** Blocks like the SDK (call it off the main thread); answers resultStatus, result and memo. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        String status;
        String body = "";
        if (activity == null || authInfo == null || authInfo.trim().isEmpty()) {
            status = "4000";
        } else {
            String code = takeNextAuthCode();
            if (code != null) {
                status = "9000";
                body = "success=true&result_code=200&auth_code=" + code;
            } else {
                status = "6001";
            }
        }
        result.put("resultStatus", status);
        result.put("memo", PayTask.memo(status));
        result.put("result", body);
        return result;
    }
}
