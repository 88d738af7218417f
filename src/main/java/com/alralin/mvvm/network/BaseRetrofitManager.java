/*
 * Keeps one Retrofit instance for the process, built on the shared OkHttp client with the API base
 * URL and a Gson converter, and turns service interfaces into working implementations.
 */
package com.alralin.mvvm.network;

import com.blankj.utilcode.util.LogUtils;
import com.calrolix.lib_core.config.AppConfig;
import com.calrolix.lib_core.constant.BaseUrlConstant;
import com.calrolix.lib_core.network.OkHttpManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit网络请求的管理类
 */
public class BaseRetrofitManager {
    private final Retrofit mRetrofit;

    private BaseRetrofitManager() {
        LogUtils.a("请求--当前环境isDebug==" + AppConfig.isDebug);
        // 创建Retrofit
        mRetrofit = new Retrofit.Builder()
                .client(OkHttpManager.getInstance().getOkHttpClient())
                // 设置url
                .baseUrl(BaseUrlConstant.Companion.baseApiUrl())
                // 添加Gson转换器
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization runs the constructor once even under concurrent calls.
     */
    private static class SingletonHolder {
        private static final BaseRetrofitManager INSTANCE = new BaseRetrofitManager();
    }

    public static BaseRetrofitManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Each call returns a proxy for the given interface; its methods run through the shared client
     * against the base URL.
     */
    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

}
