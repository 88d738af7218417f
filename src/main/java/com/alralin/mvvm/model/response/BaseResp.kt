/*
 * Interprets a server response by its code: 200 hands out the payload, 403 logs the user out, and
 * other codes are logged and toasted or passed to a failure callback. Private setters make the
 * fields read-only to callers.
 */
package com.alralin.mvvm.model.response

import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils

class BaseResp<T> {
    companion object {
        const val CODE_SUCCESS = 200
        const val TOKEN_OUT = 403

        const val ERROR_CODE = -1
    }

    var expiretime: Int = 0
        private set

    var requestId: String? = null
        private set

    var code: Int = 0
        private set

    var msg: String? = null
        private set

    var data: T? = null
        private set

    /**
     * Kept per instance, so the one-second toast throttle only spans repeated calls on the same
     * response object.
     */
    private var firstShowErrorToastTime = 0L

    private val defaultFailed: (BaseResp<T>) -> Unit = { }

    // Returns true while an error toast was already shown within the last second
    private fun isShowErrorToast(): Boolean {
        return if (System.currentTimeMillis() - firstShowErrorToastTime < 1000) {
            true
        } else {
            firstShowErrorToastTime = System.currentTimeMillis()
            false
        }
    }


    /**
     * Returns null both for non-200 codes and for a 200 whose data is null, so callers cannot tell
     * the two apart.
     */
    fun fetchData(): T? {
        var result: T? = null
        when (code) {
            CODE_SUCCESS -> result = data
            TOKEN_OUT -> {
                reLogin()
            }

            else -> {
                LogUtil.e("not success : $code $msg $data")
                if (!isShowErrorToast()) {
                    ToastUtils.error(msg)
                }
            }
        }
        return result
    }

    fun fetchData(success: ((T) -> Unit)) {
        // The default failure callback does nothing, so errors are dropped silently.
        fetchData(success, defaultFailed)
    }

    fun fetchCdnData(success: ((String?) -> Unit)?, failed: ((BaseResp<T>) -> Unit)?) {
        when (code) {
            CODE_SUCCESS -> {
                // On success this hands out msg, not data, and a 403 here goes to failed without
                // logging out.
                success?.invoke(msg)
            }

            else -> {
                failed?.invoke(this)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun fetchData(success: ((T) -> Unit)?, failed: ((BaseResp<T>) -> Unit)?) {
        when (code) {
            CODE_SUCCESS -> {
                success?.invoke(data as T)
            }

            TOKEN_OUT -> {
                reLogin()
            }

            else -> {
                // Responses with ERROR_CODE (-1) reach neither callback.
                if (code != ERROR_CODE) {
                    failed?.invoke(this)
                }
            }
        }
    }

    //    重新登录
    private fun reLogin() {
        UserInfoUtil.logout()
    }
}
