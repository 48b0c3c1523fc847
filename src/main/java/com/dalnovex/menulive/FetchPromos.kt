/*
 * Requests promos for config.merchantCode and hands back the unchecked Retrofit Response.
 */
package com.dalnovex.menulive

import com.dalnovex.menulive.model.Promo
import com.dalnovex.menulive.network.TtoApiService
import retrofit2.Response

suspend fun MainActivity.fetchPromos(service: TtoApiService): Response<List<Promo>> {
    return service.getPromos(config.merchantCode)
}
