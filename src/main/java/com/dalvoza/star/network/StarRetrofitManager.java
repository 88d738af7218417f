/*
 * Lazily created singleton that builds one Retrofit instance and hands out service implementations
 * from it. The holder-class idiom defers construction until getInstance is first called, and JVM
 * class initialization makes that creation happen once, even with concurrent callers. The Retrofit
 * uses the shared OkHttp client, the base API URL from the core constants and Gson for converting
 * bodies.
 */
package com.dalvoza.star.network;

import com.blankj.utilcode.util.LogUtils;
import com.calrolix.lib_core.config.AppConfig;
import com.calrolix.lib_core.constant.BaseUrlConstant;
import com.calrolix.lib_core.network.OkHttpManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StarRetrofitManager {

    private static class SingletonHolder {
        private final static StarRetrofitManager INSTANCE = new StarRetrofitManager();
    }



    private final Retrofit mRetrofit;

    private StarRetrofitManager() {

        LogUtils.a("请求--当前环境isDebug==" + AppConfig.isDebug);

        mRetrofit = new Retrofit.Builder()
                .client(OkHttpManager.getInstance().getOkHttpClient())
                .baseUrl(BaseUrlConstant.Companion.baseApiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static StarRetrofitManager getInstance() {
        return StarRetrofitManager.SingletonHolder.INSTANCE;
    }

    /**
     * Each call returns a Retrofit proxy for the given interface, and all proxies share one client
     * and base URL.
     */
    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

}
