/*
 * Creates Retrofit services for the stored server URL and caches one shared instance; getService
 * builds it lazily, and a changed serverUrl only takes effect after reset clears the cache.
 */
package com.dalnovex.menulive.network

import android.content.Context
import com.dalnovex.menulive.util.TtoConfigManager
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the backend service from the configured server URL and keeps it until [reset].
 */
object RetrofitClient {
    private var service: TtoApiService? = null

    @Synchronized
    fun getService(context: Context): TtoApiService {
        service?.let { return it }
        return create(TtoConfigManager.getInstance(context).serverUrl).also { service = it }
    }

    /** A service for [serverUrl] that is not kept, for a URL not yet stored. */
    fun create(serverUrl: String): TtoApiService {
        // Retrofit needs a base URL that ends with a slash.
        val baseUrl = serverUrl.trim().let { if (it.endsWith("/")) it else "$it/" }
        // Gson maps JSON bodies to the model classes; a blank or malformed base URL makes baseUrl
        // throw.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TtoApiService::class.java)
    }

    @Synchronized
    fun reset() {
        service = null
    }
}
