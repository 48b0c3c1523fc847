/*
 * Requests products for config.merchantCode; status and body checks are left to the caller.
 */
package com.dalnovex.menulive

import com.dalnovex.menulive.model.Product
import com.dalnovex.menulive.network.TtoApiService
import retrofit2.Response

suspend fun MainActivity.fetchProducts(service: TtoApiService): Response<List<Product>> {
    return service.getAllProducts(config.merchantCode)
}
