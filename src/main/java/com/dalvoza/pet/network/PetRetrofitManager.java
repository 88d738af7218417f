/*
 * Lazily builds one Retrofit instance for the pet API and uses it to turn service interfaces into
 * callable proxies. The first getInstance call loads SingletonHolder, and its static initializer
 * runs the private constructor. JVM class initialization runs that constructor once, even when
 * callers arrive concurrently. The Retrofit uses the client from OkHttpManager, the pet base URL
 * and a Gson converter for bodies.
 */
package com.dalvoza.pet.network;

import com.blankj.utilcode.util.LogUtils;
import com.calrolix.lib_core.config.AppConfig;
import com.calrolix.lib_core.constant.BaseUrlConstant;
import com.calrolix.lib_core.network.OkHttpManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description: 宠物接口Retrofit管理类
 */
public class PetRetrofitManager {

    private final Retrofit mRetrofit;

    private PetRetrofitManager() {
        LogUtils.a("请求--当前环境isDebug==" + AppConfig.isDebug);
        mRetrofit = new Retrofit.Builder()
                .client(OkHttpManager.getInstance().getOkHttpClient())
                .baseUrl(BaseUrlConstant.Companion.basePetApiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * 获取单例 PetRetrofitManager
     */
    public static PetRetrofitManager getInstance() {
        return PetRetrofitManager.SingletonHolder.INSTANCE;
    }

    /**
     * 静态内部类创建单例
     */
    private static class SingletonHolder {
        private static final PetRetrofitManager INSTANCE = new PetRetrofitManager();
    }

    /**
     * 返回接口
     */
    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

}
