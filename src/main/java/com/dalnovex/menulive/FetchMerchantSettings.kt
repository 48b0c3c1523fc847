/*
 * Requests merchant settings for config.merchantCode as untyped JSON; the caller must inspect the
 * Response.
 */
package com.dalnovex.menulive

import com.google.gson.JsonElement
import com.dalnovex.menulive.network.TtoApiService
import retrofit2.Response

suspend fun MainActivity.fetchMerchantSettings(service: TtoApiService): Response<JsonElement> {
    return service.getMerchantSettings(config.merchantCode)
}
