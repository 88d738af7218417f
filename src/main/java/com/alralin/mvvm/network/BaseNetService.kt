/*
 * Exposes one ApiService proxy, built by the shared Retrofit manager on first access.
 */
package com.alralin.mvvm.network

object BaseNetService{
    val apiService: ApiService = BaseRetrofitManager.getInstance().create(ApiService::class.java)
}
