/*
 * Menu category read from JSON by Gson through the SerializedName keys, and Serializable so it can
 * be passed around as a whole object.
 */
package com.dalnovex.menulive.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * If both "_id" and "id" are present, Gson keeps the last one it reads.
 */
data class Category(
    // Accepts either "_id" or "id"
    @SerializedName(value = "_id", alternate = ["id"])
    val id: String = "",

    @SerializedName("name")
    val name: String = "",

    @SerializedName("name_native")
    val nameNative: String? = null,

    @SerializedName("sequence")
    val sequence: Int = 0,

    @SerializedName("image")
    val image: String = "",

    @SerializedName("isLive")
    val isLive: Boolean = true,

    @SerializedName("minAddOnAllowed")
    val minAddOnAllowed: Int = 0
) : Serializable
