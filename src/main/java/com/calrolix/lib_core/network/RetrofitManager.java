/*
 * Holds one shared Retrofit instance, built with the OkHttp client from OkHttpManager and a Gson
 * converter. Callers get API interfaces from it through create. The base URL is chosen once, when
 * the instance is built.
 */
package com.calrolix.lib_core.network;

import com.blankj.utilcode.util.LogUtils;
import com.calrolix.lib_core.config.AppConfig;
import com.calrolix.lib_core.constant.BaseUrlConstant;
import com.calrolix.lib_core.storage.LocalCacheUtil;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private final Retrofit mRetrofit;

    private RetrofitManager() {
        // The current debug flag is logged before the client is built.
        LogUtils.a("请求--当前环境isDebug=="+AppConfig.isDebug);
        mRetrofit = new Retrofit.Builder()
                //初始化okhttpclient
                .client(OkHttpManager.getInstance().getOkHttpClient())
                //设置主域名
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

    }

    private static String getBaseUrl(){
        // In debug builds, if the built-in base URL equals a fixed test address, that address is
        // used and any stored URL is ignored.
        if (AppConfig.isDebug&&BaseUrlConstant.Companion.baseApiUrl().equals("https://api-test.app.example/")) {
            return BaseUrlConstant.Companion.baseApiUrl();
        }
        // Otherwise a non-empty stored URL takes priority over the built-in one.
        if (LocalCacheUtil.Companion.getBaseApiUrl().isEmpty()){
            return BaseUrlConstant.Companion.baseApiUrl();
        }else{
            return LocalCacheUtil.Companion.getBaseApiUrl();
        }
    }

    /**
     * The holder class is loaded on the first getInstance call. Only then is the instance built,
     * and JVM class initialization keeps that single.
     */
    private static class SingletonHolder {
        private static final RetrofitManager INSTANCE = new RetrofitManager();
    }

    public static RetrofitManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public <T> T create(Class<T> clz) {
        return mRetrofit.create(clz);
    }

}
