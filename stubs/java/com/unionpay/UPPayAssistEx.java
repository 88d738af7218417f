// Stand-in for UnionPay's payment control com.unionpay.UPPayAssistEx (not served by any registry).
// No payment happens here: the control answers every order as cancelled by the user, the way the real control
// reports an order the user closed, through the calling activity's onActivityResult with the "pay_result" extra
// ("success" / "fail" / "cancel"). Only a test may make the next order paid, with answerNextPayForTest("success").
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    /** Returned by startPay when the order was handed to the control. */
    public static final int PLUGIN_VALID = 0;
    /** Returned by startPay when there is no order or no activity to answer. */
    public static final int PLUGIN_NOT_FOUND = -1;
    /** The request code the control answers with. */
    public static final int REQUEST_CODE = 10;
    public static final String RESULT_KEY = "pay_result";

    private static String nextResult;

    /** For tests only: the answer ("success", "fail" or "cancel") to the next order; it applies once. */
    public static synchronized void answerNextPayForTest(String result) {
        nextResult = result;
    }

    private static synchronized String takeResult() {
        String r = nextResult == null ? "cancel" : nextResult;
        nextResult = null;
        return r;
    }

    /**
     * @param orderInfo the transaction number (tn) from the backend
     * @param mode      "00" production, "01" test
     */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        // spId, sysProvider and mode are ignored here, whereas the real control opens its own
        // payment screen, in the production or test environment that mode names; this stub only
        // finds the activity and posts the answer.
        final Activity activity = findActivity(context);
        if (activity == null || TextUtils.isEmpty(orderInfo)) return PLUGIN_NOT_FOUND;
        final Intent data = new Intent();
        data.putExtra(RESULT_KEY, takeResult());
        new Handler(Looper.getMainLooper()).post(() -> deliver(activity, data));
        return PLUGIN_VALID;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void deliver(Activity activity, Intent data) {
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                // The answer reaches the activity by calling its own onActivityResult through
                // reflection, always with RESULT_OK, rather than coming back from an activity
                // started for a result as with the real control.
                m.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                return;
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            } catch (Exception e) {
                throw new IllegalStateException("onActivityResult failed", e);
            }
        }
    }
}
