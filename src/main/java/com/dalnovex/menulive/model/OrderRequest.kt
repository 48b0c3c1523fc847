/*
 * Describes an order payload that Gson maps to and from JSON under the SerializedName keys; it
 * implements Serializable.
 */
package com.dalnovex.menulive.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Nothing here derives itemsCount or the prices from orderItems, so the caller must set them to
 * agree. Unset fields default to a table order paid at the counter with status inProgress.
 */
data class OrderRequest(
    @SerializedName("merchantCode")
    val merchantCode: String = "",
    
    @SerializedName("userId")
    val userId: String = "",
    
    @SerializedName("tableId")
    val tableId: String = "",
    
    @SerializedName("tableNumber")
    val tableNumber: String = "",
    
    @SerializedName("number")
    val number: String = "",
    
    @SerializedName("orderType")
    val orderType: String = "Table Order",
    
    @SerializedName("orderItems")
    val orderItems: List<OrderRequestItem> = emptyList(),
    
    @SerializedName("itemsCount")
    val itemsCount: Int = 0,
    
    @SerializedName("subTotal")
    val subTotal: Double = 0.0,
    
    @SerializedName("taxPrice")
    val taxPrice: Double = 0.0,
    
    @SerializedName("totalPrice")
    val totalPrice: Double = 0.0,
    
    @SerializedName("paymentType")
    val paymentType: String = "At Counter",
    
    @SerializedName("status")
    val status: String = "inProgress"
) : Serializable
