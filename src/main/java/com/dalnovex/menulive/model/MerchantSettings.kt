/*
 * Holds a merchant's profile, branding and tax settings, read from JSON by Gson under the
 * SerializedName keys and storable through Java serialization.
 */
package com.dalnovex.menulive.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Gson can then
 * leave an absent key at its default, such as taxPercent at 5.0. The id is read from either _id or
 * id.
 */
data class MerchantSettings(
    @SerializedName("_id", alternate = ["id"])
    val id: String = "",

    @SerializedName("merchantCode")
    val merchantCode: String = "",

    @SerializedName("customer")
    val customer: String = "",

    @SerializedName("firstName")
    val firstName: String = "",

    @SerializedName("logoImg")
    val logoImg: String = "",

    @SerializedName("sokBGImg")
    val sokBGImg: String? = null,

    @SerializedName("currency")
    val currency: String = "₹",

    @SerializedName("taxPercent")
    val taxPercent: Double = 5.0, // default fallback if not provided

    @SerializedName("isPaymentAllowed")
    val isPaymentAllowed: Boolean = true,

    @SerializedName("paymentProviderCode")
    val paymentProviderCode: String = "",

    @SerializedName("taxCodeNo")
    val taxCodeNo: String = "",

    @SerializedName("color_primary")
    val colorPrimary: String? = null,

    @SerializedName("color_secondary")
    val colorSecondary: String? = null,

    @SerializedName("color_tirnary")
    val colorTertiary: String? = null
) : Serializable
