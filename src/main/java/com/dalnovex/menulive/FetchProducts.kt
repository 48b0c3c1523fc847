package com.dalnovex.menulive

import com.dalnovex.menulive.model.Product
import com.dalnovex.menulive.network.TtoApiService
import retrofit2.Response

suspend fun MainActivity.fetchProducts(service: TtoApiService): Response<List<Product>> {
    val merchantCode = config.merchantCode
    // Network exceptions propagate to the caller, since nothing here catches them.
    return service.getAllProducts(merchantCode)
}
