package com.dalnovex.menulive.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A promotional banner. useAt names where it is shown (ONLINE_BANNER, TTO, SOK, ...), and banners
 * of one kind are ordered by bannerOrder.
 */
data class Promo(
    @SerializedName(value = "_id", alternate = ["id"])
    val id: String = "",

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("image")
    val imageUrl: String = "",

    @SerializedName("useAt")
    val useAt: String = "",

    @SerializedName("bannerOrder")
    val bannerOrder: Int = 0,

    @SerializedName("name")
    val name: String = ""
) : Serializable
