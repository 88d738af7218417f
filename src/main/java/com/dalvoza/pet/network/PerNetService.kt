/*
 * Holds one Retrofit-built PetApiService, created on first access to this object.
 */
package com.dalvoza.pet.network

object PerNetService {
    val apiService : PetApiService = PetRetrofitManager.getInstance().create(PetApiService::class.java)
}
