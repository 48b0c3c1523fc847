/*
 * Describes an order record as Gson maps it, Java-Serializable, with its line items kept as
 * OrderRequestItem values beside its identifiers, totals and status flags.
 */
package com.dalnovex.menulive.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Identifier and text fields are nullable and default to null, while counts, prices and flags
 * default to zero or false, so a missing totalPrice reads as 0.0, and orderItems may be null
 * rather than empty.
 */
data class OrderResponse(
    @SerializedName(value = "_id", alternate = ["id"]) val id: String = "",
    @SerializedName("orderId") val orderId: String? = null,
    @SerializedName("number") val number: String? = null,
    @SerializedName("tokenNumber") val tokenNumber: String? = null,
    @SerializedName("tableNumber") val tableNumber: String? = null,
    @SerializedName("tableId") val tableId: String? = null,
    @SerializedName("orderItems") val orderItems: List<OrderRequestItem>? = null,
    @SerializedName("itemsCount") val itemsCount: Int = 0,
    @SerializedName("subTotal") val subTotal: Double = 0.0,
    @SerializedName("taxPrice") val taxPrice: Double = 0.0,
    @SerializedName("totalPrice") val totalPrice: Double = 0.0,
    @SerializedName("paymentType") val paymentType: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("isPaid") val isPaid: Boolean = false,
    @SerializedName("isCanceled") val isCanceled: Boolean = false,
    @SerializedName("inProgress") val inProgress: Boolean = false,
    @SerializedName("createdAt") val createdAt: String? = null
) : Serializable
