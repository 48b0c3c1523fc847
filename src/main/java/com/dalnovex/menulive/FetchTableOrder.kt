/*
 * Requests orders for config.tableNumber under config.merchantCode; the caller checks the Response
 * and its list.
 */
package com.dalnovex.menulive

import com.dalnovex.menulive.model.OrderResponse
import com.dalnovex.menulive.network.TtoApiService
import retrofit2.Response

suspend fun MainActivity.fetchTableOrder(service: TtoApiService): Response<List<OrderResponse>> = service.getTableOrder(config.tableNumber, config.merchantCode)
