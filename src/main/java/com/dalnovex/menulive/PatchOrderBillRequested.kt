/*
 * Marks order ordId as bill-requested by patching its paymentType and isBillRequested fields.
 */
package com.dalnovex.menulive

import android.util.Log
import com.dalnovex.menulive.network.TtoApiService

// Failures are logged and not rethrown.
suspend fun patchOrderBillRequested(service: TtoApiService, ordId: String) = try {
    // Both fields go in one partial-update map, so they are sent together.
    service.patchOrder(ordId, mapOf("paymentType" to "Request Bill", "isBillRequested" to true))
} catch (e: Exception) {
    Log.w("MainActivity", "patchOrder failed: ${e.message}")
}
