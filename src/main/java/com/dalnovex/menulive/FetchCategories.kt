/*
 * Requests categories for config.merchantCode; the caller must check the raw Retrofit Response.
 */
package com.dalnovex.menulive

import com.dalnovex.menulive.model.Category
import com.dalnovex.menulive.network.TtoApiService
import retrofit2.Response

suspend fun MainActivity.fetchCategories(service: TtoApiService): Response<List<Category>> {
    return service.getCategories(config.merchantCode)
}
