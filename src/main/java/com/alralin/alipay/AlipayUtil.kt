/*
 * Runs Alipay payment and authorisation on a new thread per call and posts the raw result map to
 * the main thread. There the status decides between the stored success callback and a toast. Each
 * callback is a single slot shared by all callers: a setter replaces the previous one and nothing
 * clears it, so a later success still runs the last callback set.
 */
package com.alralin.alipay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.PayTask
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils

/**
 * Alipay payment and authorisation. The SDK call blocks, so it runs on its own thread and the
 * result comes back on the main thread; the callers set the success callback right after
 * starting the task, before any result can arrive.
 */
object AlipayUtil {
    private const val TAG = "请求--支付宝--"
    private const val STATUS_SUCCESS = "9000"
    private const val STATUS_PROCESSING = "8000"
    private const val STATUS_CANCEL = "6001"
    private const val AUTH_RESULT_CODE_SUCCESS = "200"

    private val mainHandler = Handler(Looper.getMainLooper())
    private var alipayPaySuccess: (() -> Unit)? = null
    private var alipayAuthSuccess: ((String) -> Unit)? = null

    /** Pays [orderInfo], the signed order string the server gave. */
    fun alipayPayTask(orderInfo: String?, activity: Activity?) {
        Thread {
            val result = PayTask(activity).payV2(orderInfo, true)
            mainHandler.post { handlePayResult(result) }
        }.start()
    }

    fun setAlipayPaySuccess(alipayPaySuccess: () -> Unit) {
        this.alipayPaySuccess = alipayPaySuccess
    }

    /** Asks the user to authorise the app with [authInfo], the signed auth string the server gave. */
    fun alipayAuth(authInfo: String?, activity: Activity?) {
        Thread {
            val result = AuthTask(activity).authV2(authInfo, true)
            mainHandler.post { handleAuthResult(result) }
        }.start()
    }

    fun setAlipayAuthSuccess(alipayAuthSuccess: (String) -> Unit) {
        this.alipayAuthSuccess = alipayAuthSuccess
    }

    /** Only "9000" is paid; the success callback runs then and only then. */
    private fun handlePayResult(result: Map<String, String>?) {
        // A null result gives a null status and falls to the failure toast. Statuses 8000 and 6001
        // only show a toast, without the callback.
        val status = result?.get("resultStatus")
        LogUtil.e(TAG + "pay: $status ${result?.get("memo")}")
        when (status) {
            STATUS_SUCCESS -> alipayPaySuccess?.invoke()
            STATUS_PROCESSING -> ToastUtils.normal("支付结果确认中")
            STATUS_CANCEL -> ToastUtils.normal("支付已取消")
            else -> ToastUtils.normal("支付失败")
        }
    }

    /** Authorised when the status is "9000" and the result says result_code=200 with an auth code. */
    private fun handleAuthResult(result: Map<String, String>?) {
        val status = result?.get("resultStatus")
        // Example: the result string result_code="200"&auth_code="abc" parses to result_code=200
        // and auth_code=abc, which together with status 9000 passes the check below.
        val fields = parseResult(result?.get("result"))
        val authCode = fields["auth_code"]
        LogUtil.e(TAG + "auth: $status ${result?.get("memo")}")
        if (status == STATUS_SUCCESS && fields["result_code"] == AUTH_RESULT_CODE_SUCCESS && !authCode.isNullOrEmpty()) {
            alipayAuthSuccess?.invoke(authCode)
        } else if (status == STATUS_CANCEL) {
            ToastUtils.normal("授权已取消")
        } else {
            ToastUtils.normal("授权失败")
        }
    }

    /** "a=1&b=2" → {a=1, b=2}; values may be quoted. */
    private fun parseResult(result: String?): Map<String, String> {
        val map = HashMap<String, String>()
        // Only the first '=' splits a pair, so sign=ab== keeps the value ab==. Pairs without '='
        // or with an empty key are dropped, and a repeated key keeps its last value.
        result?.split("&")?.forEach { pair ->
            val i = pair.indexOf('=')
            // trim removes every leading and trailing quote character, not just one pair.
            if (i > 0) map[pair.substring(0, i)] = pair.substring(i + 1).trim('"')
        }
        return map
    }
}
