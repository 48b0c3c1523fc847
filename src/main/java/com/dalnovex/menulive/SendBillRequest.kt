/*
 * Sends a service request for table tblId, tagged with the activity's config.merchantCode.
 */
package com.dalnovex.menulive

import android.util.Log
import com.dalnovex.menulive.model.ServiceRequestPayload
import com.dalnovex.menulive.network.TtoApiService

// Failures are logged and not rethrown.
suspend fun MainActivity.sendBillRequest(service: TtoApiService, tblId: String) = try {
    // The payload is built positionally from two true flags and the merchant code, so check the
    // constructor's order before editing.
    service.sendServiceRequest(tblId, ServiceRequestPayload(true, true, config.merchantCode))
} catch (e: Exception) {
    Log.w("MainActivity", "sendServiceRequest failed: ${e.message}")
}
