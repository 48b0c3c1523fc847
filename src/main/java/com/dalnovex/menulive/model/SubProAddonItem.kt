/*
 * One add-on chosen for an order line, listed under addons in SubProPayload's JSON.
 */
package com.dalnovex.menulive.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubProAddonItem(
    @SerializedName("_id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("price") val price: Double = 0.0
) : Serializable
