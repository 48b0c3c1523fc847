package com.dalnovex.menulive.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The options of one order line, sent as JSON in the line's sub_pro field.
 */
data class SubProPayload(
    @SerializedName("addons")
    val addons: List<SubProAddonItem> = emptyList(),

    @SerializedName("variants")
    val variants: Map<String, Double> = emptyMap(),

    @SerializedName("cookingSpecifications")
    val cookingSpecifications: List<String> = emptyList()
) : Serializable
