/*
 * Posts a staff-call request for the given table id. The payload carries targetCall as call_staff
 * together with the configured merchant code, and the raw response is returned.
 */
package com.dalnovex.menulive

import com.dalnovex.menulive.model.ServiceRequestPayload
import com.dalnovex.menulive.network.TtoApiService

import okhttp3.ResponseBody

import retrofit2.Response

suspend fun MainActivity.sendStaffServiceRequest(
    api: TtoApiService,
    tblId: String,
    targetCall: Boolean
): Response<ResponseBody> {
    return api.sendServiceRequest(
        tblId,
        ServiceRequestPayload(
            call_staff = targetCall,
            merchantCode = config.merchantCode
        )
    )
}
