package com.dalnovex.menulive.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A dining table of the merchant, with its staff-call and bill flags.
 */
data class TableInfo(
    @SerializedName(value = "_id", alternate = ["id"])
    val id: String = "",

    @SerializedName("number")
    val number: String = "",

    @SerializedName("name")
    val name: String = "",

    @SerializedName("capacity")
    val capacity: Int = 0,

    @SerializedName("notes")
    val notes: String = "",

    @SerializedName("isAvailable")
    val isAvailable: Boolean = true,

    @SerializedName("isServiceCall")
    val isServiceCall: Boolean = false,

    @SerializedName("billRequested")
    var billRequested: Boolean = false
) : Serializable
