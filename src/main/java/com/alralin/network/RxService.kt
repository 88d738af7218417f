/*
 * Creates a Retrofit service for any interface. All services share one OkHttp client, but each
 * call builds a new Retrofit so it uses the current base address. Gson converts the bodies, and
 * the RxJava2 adapter lets methods return observables.
 */
package com.alralin.network

import com.calrolix.lib_core.network.OkHttpManager
import com.alralin.contants.MyContants

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the RxJava services of the old network layer (HttpApi). The base address is the app's
 * current setting, MyContants.urlBase, read on every call, so HttpHelper.updateUrl() picks up a
 * changed address. HttpApi paths start with "applet/" and are resolved against it.
 */
object RxService {

    fun <T> createApi(c: Class<T>): T {
        val retrofit = Retrofit.Builder()
            .client(OkHttpManager.getInstance().getOkHttpClient())
            .baseUrl(MyContants.urlBase)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        // A service keeps the base address it was built with, so only services created after a
        // urlBase change use the new address.
        return retrofit.create(c)
    }
}
