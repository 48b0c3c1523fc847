/*
 * Declares the backend endpoints as Retrofit suspend functions; most are scoped by the
 * merchantCode query, while table and order calls also carry a key in the path.
 */
package com.dalnovex.menulive.network

import com.dalnovex.menulive.model.Category
import com.dalnovex.menulive.model.OrderRequest
import com.dalnovex.menulive.model.OrderResponse
import com.dalnovex.menulive.model.Product
import com.dalnovex.menulive.model.Promo
import com.dalnovex.menulive.model.ServiceRequestPayload
import com.dalnovex.menulive.model.TableInfo
import com.google.gson.JsonElement
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The restaurant backend's REST calls. HTTP error statuses come back in the Response; network
 * failures throw.
 */
interface TtoApiService {

    /**
     * Settings stay an untyped JsonElement, so the caller picks out the fields it needs.
     */
    @GET("api/settings")
    suspend fun getMerchantSettings(@Query("merchantCode") merchantCode: String): Response<JsonElement>

    @GET("api/categories")
    suspend fun getCategories(@Query("merchantCode") merchantCode: String): Response<List<Category>>

    @GET("api/products")
    suspend fun getAllProducts(@Query("merchantCode") merchantCode: String): Response<List<Product>>

    @GET("api/promos")
    suspend fun getPromos(@Query("merchantCode") merchantCode: String): Response<List<Promo>>

    @GET("api/tables")
    suspend fun getTables(@Query("merchantCode") merchantCode: String): Response<List<TableInfo>>

    /**
     * Looks up by table number, yet the body is read as a list of tables.
     */
    @GET("api/tables/{tableNumber}")
    suspend fun getTableByNumber(
        @Path("tableNumber") tableNumber: String,
        @Query("merchantCode") merchantCode: String
    ): Response<List<TableInfo>>

    @GET("api/tables/{tableNumber}/orders")
    suspend fun getTableOrder(
        @Path("tableNumber") tableNumber: String,
        @Query("merchantCode") merchantCode: String
    ): Response<List<OrderResponse>>

    /**
     * Addressed by the table's id rather than its number; the merchant travels inside the payload,
     * and the reply body is left unparsed.
     */
    @POST("api/tables/{tableId}/service-request")
    suspend fun sendServiceRequest(
        @Path("tableId") tableId: String,
        @Body payload: ServiceRequestPayload
    ): Response<ResponseBody>

    @POST("api/orders")
    suspend fun createOrder(
        @Query("merchantCode") merchantCode: String,
        @Body order: OrderRequest
    ): Response<OrderResponse>

    /**
     * Replaces an existing order with the full request, while patchOrder below sends only the
     * given fields.
     */
    @PUT("api/orders/{orderKey}")
    suspend fun updateOrder(
        @Path("orderKey") orderKey: String,
        @Query("merchantCode") merchantCode: String,
        @Body order: OrderRequest
    ): Response<OrderResponse>

    @PATCH("api/orders/{orderId}")
    suspend fun patchOrder(
        @Path("orderId") orderId: String,
        @Body fields: Map<String, @JvmSuppressWildcards Any>
    ): Response<ResponseBody>
}
