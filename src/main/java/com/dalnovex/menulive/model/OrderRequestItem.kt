/*
 * Holds one ordered product as Gson maps it to and from JSON, and is Serializable for Java
 * serialization.
 */
package com.dalnovex.menulive.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The id reads from either _id or id, and missing fields keep defaults such as quantity 1.
 */
data class OrderRequestItem(
    @SerializedName(value = "_id", alternate = ["id"]) val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("quantity") val quantity: Int = 1,
    @SerializedName("status") val status: String = "inProgress",
    @SerializedName("isReadyToServe") val isReadyToServe: Boolean = false,
    @SerializedName("sub_pro") val subPro: Any? = null
) : Serializable
