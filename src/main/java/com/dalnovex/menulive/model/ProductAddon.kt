package com.dalnovex.menulive.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * An absent isVeg defaults to true.
 */
data class ProductAddon(
    @SerializedName(value = "_id", alternate = ["id"]) val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("isVeg") val isVeg: Boolean = true,
    @SerializedName("inStock") val inStock: Boolean? = true,
    @SerializedName("isPoSAvailable") val isPoSAvailable: Boolean? = true
) : Serializable {
    /**
     * True unless the add-on is explicitly marked as not in stock
     * or not available at the point of sale; missing values count as available.
     */
    fun isAvailable(): Boolean {
        // Compared with == false so that an explicit JSON null, which the nullable types allow,
        // also counts as available.
        if (inStock == false) return false
        if (isPoSAvailable == false) return false
        return true
    }
}
