/*
 * Wraps every StarApiService reply: code decides the outcome, msg carries the server message and
 * data the payload. fetchData returns data on 200 and logs the user out on 403. Any other code is
 * reported through msg, either as a throttled toast or through a failure callback.
 */
package com.dalvoza.star.network

import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils

/**
 * 所有HTTP请求的数据基类
 */
open class StarBaseResp<T> {

    var code: Int = 0
        private set
    var requestId: String? = null
        private set
    var msg: String? = null
        private set
    var data: T? = null
        private set
    var expiretime: Int = 0
        private set

    /**
     * Returns false, and records the time, once at least 1000 ms have passed since the last
     * recorded time. The timestamp lives on this instance and starts at 0, so the first error on a
     * new response always toasts, while a repeat within 1000 ms on the same object is suppressed.
     */
    private fun isShowErrorToast(): Boolean {
        if (System.currentTimeMillis() - firstShowErrorToastTime >= 1000) {
            firstShowErrorToastTime = System.currentTimeMillis()
            return false
        }
        return true
    }

    /**
     * 解析返回内容
     */
    fun fetchData(): T? {
        return when (code) {
            CODE_SUCCESS -> {
                data
            }
            TOKEN_OUT->{

                reLogin()
                null
            }
            else -> {
                LogUtil.e(
                    "not success : " +
                            this.code + " " +
                            this.msg + " " +
                            this.data
                )
                if (!isShowErrorToast()) {
                    ToastUtils.error(msg)
                }

                null
            }
        }
    }

    private val defaultFailed: ((bRsp: StarBaseResp<T>) -> Unit) =
        { bRsp -> ToastUtils.normal(bRsp.msg) }

    fun fetchData(success: ((t: T?) -> Unit)?) {
        fetchData(success, defaultFailed)
    }
    /**
     * On success this hands msg, not data, to the callback, and a 403 goes to failed instead of
     * logging out.
     */
    fun fetchCdnData(success: ((t: String?) -> Unit)?, failed: ((bRsp: StarBaseResp<T>) -> Unit)?) {
        if (code == CODE_SUCCESS) {
           success?.invoke(msg)
        } else {
           failed?.invoke(this)
        }
    }

    fun fetchData(
        success: ((t: T?) -> Unit)?,
        failed: ((bRsp: StarBaseResp<T>) -> Unit)?
    ) {
        when (code) {
            CODE_SUCCESS -> {
                success?.invoke(data)
            }
            TOKEN_OUT->{
                reLogin()
            }
            // Code -1 is dropped silently here, with neither callback running; the no-argument
            // fetchData instead toasts it through its else branch.
            ERROR_CODE -> {
            }
            else -> {
                failed?.invoke(this)
            }
        }
    }

    private var firstShowErrorToastTime = 0L
    private fun reLogin() {
        UserInfoUtil.logout()
    }

    companion object {
        // 网络请求Code错误
        const val ERROR_CODE = -1

        // token出错
        const val TOKEN_OUT = 403

        // 网络请求成功
        const val CODE_SUCCESS = 200
    }
}
