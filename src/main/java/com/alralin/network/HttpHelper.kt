/*
 * Wraps HttpApi in a process-wide singleton that turns each call's arguments into an ordered
 * parameter map, starts the request on the RxJava IO scheduler and delivers the result to the
 * caller's Observer on the Android main thread. Parameter keys come from HttpContants, while the
 * user id, OAID and invite code are read from LocalCacheUtil and UserInfoUtil at call time. Every
 * method subscribes immediately and returns nothing, so the Observer is the only channel for data
 * and errors. updateUrl swaps the HttpApi instance that all later calls go through.
 */
package com.alralin.network

import android.content.Context

import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.alralin.model.BaseBean
import com.alralin.model.bean.respon.AdConfig
import com.alralin.model.bean.respon.LoginResponInfo
import com.alralin.model.bean.respon.UserCashInfo
import com.alralin.model.bean.respon.UserCashValueInfo
import com.alralin.model.bean.respon.UserResponInfo
import com.alralin.model.bean.respon.VersionResponInfo
import com.alralin.network.api.HttpApi
import com.alralin.utils.LogUtils
import com.alralin.utils.ToastUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The private constructor forces every caller through getInstance, so all requests share one
 * mHttpApi.
 */
class HttpHelper private constructor() {

    companion object {
        /**
         * Kept as the String "200", not an Int.
         */
        const val HTTP_SUCC = "200"

        @Volatile
        private var instance: HttpHelper? = null

        /**
         * Double-checked locking: the first null check avoids locking once the instance exists,
         * and the second check inside synchronized stops two racing threads from each building
         * one.
         */
        fun getInstance(): HttpHelper = instance ?: synchronized(this) {
            instance ?: HttpHelper().also { instance = it }
        }
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. No method in
     * this class reads it.
     */
    lateinit var context: Context

    /**
     * This is created once, when the singleton is constructed.
     */
    var mHttpApi: HttpApi = RxService.createApi(HttpApi::class.java)

    /**
     * Replaces the api used by every later call. Requests already subscribed keep running on the
     * instance that created them.
     */
    fun updateUrl() {
        mHttpApi = RxService.createApi(HttpApi::class.java)
    }

    /**
     * 获取验证码
     */
    fun getCode(phone: String, observer: Observer<BaseBean>) {
        // LinkedHashMap keeps the keys in insertion order.
        val params = LinkedHashMap<String, Any>()
        params[HttpContants.T_GET_CODE_PHONE] = phone
        params[HttpContants.T_GET_CODE_STATUS] = 1
        params[HttpContants.T_GET_CODE_ISSEND] = 1
        // subscribeOn(Schedulers.io()) keeps the network work off the main thread.
        // observeOn(AndroidSchedulers.mainThread()) lets the Observer touch UI directly.
        mHttpApi.getCode(params).subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    /**
     * 图形验证码
     * @param phone String
     * @param code String
     * @param observer Observer<BaseBean>
     */
    fun getImgCode(phone: String, code: String, observer: Observer<BaseBean>) {
        val params = LinkedHashMap<String, Any>()
        params[HttpContants.T_LOGIN_PHONE] = phone
        params[HttpContants.T_LOGIN_CODE] = code
        mHttpApi.getImgCode(params).subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(observer)
    }

    /**
     * 登录
     */
    fun login(phone: String, pwd: String, code: String, observer: Observer<LoginResponInfo>) {
        val params = LinkedHashMap<String, Any>()
        params[HttpContants.T_LOGIN_PHONE] = phone
        params[HttpContants.T_LOGIN_PASSWORD] = pwd
        params[HttpContants.T_LOGIN_CODE] = code
        params["taskType"] = "1"
        val oaid = LocalCacheUtil.getOaid()
        LogUtils.d("by jdoe. oaid:$oaid")
        // If the OAID is empty, a toast is shown and the request still goes out, just without an
        // oaid key.
        if (oaid.isNotEmpty()) {
            params["oaid"] = oaid
        } else {
            ToastUtils.show("OAID为空！")
        }

        val inviteCode = UserInfoUtil.getOpenInstallInvite()
        // The invite code is added on every login, whatever value UserInfoUtil returns.
        params["inviteCode"] = inviteCode

        mHttpApi.login(params).subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(observer)
    }

    /**
     * oauth登录
     */
    fun loginOne(token: String, observer: Observer<LoginResponInfo>) {
        val params = LinkedHashMap<String, Any>()
        params[HttpContants.T_LOGIN_ONE_TOKEN] = token
        params[HttpContants.T_LOGIN_ONE_TYPE] = "android"
        params["taskType"] = "1"
        val oaid = LocalCacheUtil.getOaid()
        LogUtils.d("by jdoe. oaid:$oaid")
        if (oaid.isNotEmpty()) {
            params["oaid"] = oaid
        } else {
            ToastUtils.show("OAID为空！")
        }
        val inviteCode = UserInfoUtil.getOpenInstallInvite()
        params[HttpContants.T_LOGIN_ONE_INVITE_CODE] = inviteCode
        mHttpApi.loginOne(params).subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(observer)
    }

    /**
     * 登出
     * @param observer Observer<BaseBean>
     */
    fun logout(observer: Observer<BaseBean>) {
        mHttpApi.logout().subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    /**
     * 获取提现信息
     * @param observer Observer<UserCashInfo>
     */
    fun getCashInfoHistory(observer: Observer<UserCashInfo>, pageNum: Int, pageSize: Int) {
        val params = LinkedHashMap<String, Any>()
        params["pageNum"] = pageNum
        params["pageSize"] = pageSize
        // With no stored user id, `?: return` ends the method before any request is made, so the
        // Observer gets no callback at all, not even onError, and the pageNum and pageSize entries
        // are dropped.
        params["userId"] = UserInfoUtil.getUserId() ?: return
        mHttpApi.getCashInfoHistory(params).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }


    fun getCashInfo(observer: Observer<UserCashValueInfo>) {
        mHttpApi.getCashInfo().subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    /**
     * 获取广告配置
     * @param observer Observer<AdConfig>
     */
    fun getAdConfig(observer: Observer<AdConfig>) {
        mHttpApi.getAdConfig().subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }


    /**
     * 获取个人中心数据
     * @param observer Observer<UserResponInfo>
     */
    fun getUserInfo(observer: Observer<UserResponInfo>) {
        // Same early return as getCashInfoHistory: a null user id means no request and no Observer
        // callback.
        mHttpApi.getUserInfo(UserInfoUtil.getUserId() ?: return).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }


    /**
     * 版本信息
     * @param observer Observer<VersionResponInfo>
     */
    fun getVersionInfo(observer: Observer<VersionResponInfo>) {
        val params = LinkedHashMap<String, Any>()
        params[HttpContants.T_GET_VERSION_INFO_TYPE] = "mfAndroid"
        mHttpApi.getVersionInfo(params).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }


}
