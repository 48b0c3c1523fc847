package com.dalnovex.menulive.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Body of a table's service request: a staff call, optionally asking for the bill.
 */
data class ServiceRequestPayload(
    @SerializedName("call_staff")
    val call_staff: Boolean = false,

    @SerializedName("request_bill")
    val request_bill: Boolean = false,

    @SerializedName("merchantCode")
    val merchantCode: String = ""
) : Serializable
