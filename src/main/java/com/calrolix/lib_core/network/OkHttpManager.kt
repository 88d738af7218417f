package com.calrolix.lib_core.network

import com.calrolix.lib_core.network.interceptor.HeaderInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * 全局共用的 OkHttpClient，所有 Retrofit 实例都用它（带公共请求头）
 */
class OkHttpManager private constructor() {

    private val mOkHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
        .readTimeout(TIME_OUT, TimeUnit.SECONDS)
        .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
        .addInterceptor(HeaderInterceptor())
        .build()

    fun getOkHttpClient(): OkHttpClient {
        return mOkHttpClient
    }

    companion object {
        private const val TIME_OUT = 30L

        private val sInstance: OkHttpManager by lazy { OkHttpManager() }

        @JvmStatic
        fun getInstance(): OkHttpManager {
            return sInstance
        }
    }
}
