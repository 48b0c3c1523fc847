/*
 * Sends the order to the API. A new order is created when there is no active table order with a
 * non-empty id; otherwise the existing order is updated.
 */
package com.dalnovex.menulive

import com.dalnovex.menulive.model.OrderRequest
import com.dalnovex.menulive.model.OrderResponse
import com.dalnovex.menulive.network.TtoApiService

import retrofit2.Response

suspend fun MainActivity.requestOrderSubmission(
    api: TtoApiService,
    orderReq: OrderRequest
): Response<OrderResponse> {
    // Read once into a local so the check and both branches use the same order.
    val activeOrder = activeTableOrder
    return if (activeOrder?.id.isNullOrEmpty()) {
        api.createOrder(config.merchantCode, orderReq)
    } else {
        // Prefers orderId, and falls back to the id checked above.
        val orderKey = activeOrder.orderId ?: activeOrder.id
        api.updateOrder(orderKey, config.merchantCode, orderReq)
    }
}
