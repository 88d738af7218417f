/*
 * Exposes one StarApiService proxy, created from StarRetrofitManager on first use.
 */
package com.dalvoza.star.network

object StarNetService {

    var apiService: StarApiService =
        StarRetrofitManager.getInstance().create(StarApiService::class.java)
        private set
}
