/*
 * Wraps the server reply envelope and maps its code to an outcome: 200 passes data on, 403 logs
 * the user out, other codes count as errors. Setters are private, so callers only read fields. The
 * no-argument fetchData returns data or null with a throttled toast; the callback overloads route
 * to success or failed lambdas.
 */
package com.dalvoza.pet.network

import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils

open class PetBaseResp<T> {
    var code = 0
        private set
    var msg: String? = null
        private set
    var data: T? = null
        private set
    var expiretime = 0
        private set
    var requestId: String? = null
        private set
    private var firstShowErrorToastTime: Long = 0

    private val defaultFailed: (PetBaseResp<T>?) -> Unit = { baseResp ->
        ToastUtils.normal(baseResp?.msg)
    }

    // 一秒内只提示一次错误，返回 true 表示不再提示
    private val isShowErrorToast: Boolean
        get() {
            // Reading this getter resets the timer, and the timer is per instance, so throttling
            // only spans calls on one response object.
            if ((System.currentTimeMillis() - firstShowErrorToastTime) >= 1000) {
                firstShowErrorToastTime = System.currentTimeMillis()
                return false
            }
            return true
        }

    /**
     * 回调数据
     */
    fun fetchData(): T? {
        if (code == CODE_SUCCESS) {
            return data
        } else if (code == TOKEN_OUT) {
            reLogin()
        } else {
            LogUtil.e("not success : $code $msg $data")
            if (!isShowErrorToast) {
                ToastUtils.error(msg)
            }
        }

        // Null covers 403, errors and successful replies with no data alike.
        return null
    }

    /**
     * 根据回调结果判断func
     *
     * @param success 回调成功
     */
    fun fetchData(success: ((T?) -> Unit)) {
        fetchData(success, defaultFailed)
    }


    fun fetchCdnData(success: ((String?) -> Unit)?, failed: ((PetBaseResp<T>) -> Unit)?) {
        if (code == CODE_SUCCESS) {
            // Success passes msg, not data, and 403 is not handled here.
            success?.invoke(this.msg)
        } else {
            failed?.invoke(this)
        }
    }

    /**
     * 根据回调结果判断func
     *
     * @param success 回调成功
     * @param failed  回调失败
     */
    fun fetchData(success: ((T?) -> Unit)?, failed: ((PetBaseResp<T>) -> Unit)?) {
        if (code == CODE_SUCCESS) {
            success?.invoke(data)
        } else if (code == TOKEN_OUT) {
            reLogin()
        } else if (code != ERROR_CODE) {
            failed?.invoke(this)
        }
    }

    private fun reLogin() {
        UserInfoUtil.logout()
    }

    companion object {
        const val CODE_SUCCESS = 200

        /**
         * 重新登录
         */
        const val TOKEN_OUT = 403
        const val ERROR_CODE = -1
    }
}
