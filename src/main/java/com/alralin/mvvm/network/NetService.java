/*
 * Hands one shared ApiService to every caller. RetrofitManager builds it in the class's static
 * initializer, and getApiService returns that same instance rather than creating a new one.
 */
package com.alralin.mvvm.network;

import com.calrolix.lib_core.network.RetrofitManager;

/**
 * The app's ApiService for every repository. It is built through lib_core's RetrofitManager, so its
 * base URL is the app's one setting (the cached api_url, else BaseUrlConstant.baseApiUrl()) and its
 * client is OkHttpManager's. Only getBaseUrl goes through BaseNetService instead.
 * <p>
 * Callers read it both as {@code NetService.apiService} and {@code NetService.getApiService()}.
 */
public class NetService {

    /**
     * Created on first access of NetService; the base URL is read once then.
     */
    public static final ApiService apiService = RetrofitManager.getInstance().create(ApiService.class);

    public static ApiService getApiService() {
        return apiService;
    }
}
