/*
 * Holds one lazily created OkHttpClient with 30-second connect, read and write timeouts. Requests
 * pass first through HeaderInterceptor and then through an interceptor that may redirect the
 * base-URL list request.
 */
package com.calrolix.lib_core.network

import com.calrolix.lib_core.network.interceptor.HeaderInterceptor
import com.calrolix.lib_core.storage.LocalCacheUtil
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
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
        // The base-URL list has a fixed address of its own (ApiService.getBaseUrl); when the api_url setting names a
        // server, the list is asked of that server, as every other request is.
        .addInterceptor { chain ->
            val request = chain.request()
            // Read on every request, so a changed setting applies at once. An empty or unparsable
            // setting gives null, and the request goes out unchanged.
            val setting = LocalCacheUtil.getBaseApiUrl().toHttpUrlOrNull()
            if (setting == null || request.url.encodedPath != "/url/url.txt") {
                chain.proceed(request)
            } else {
                // Only scheme, host and port come from the setting. The request's path and query
                // stay, so a setting with a path of its own does not move /url/url.txt under that
                // path.
                val url = request.url.newBuilder().scheme(setting.scheme).host(setting.host).port(setting.port).build()
                chain.proceed(request.newBuilder().url(url).build())
            }
        }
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
