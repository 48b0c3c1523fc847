/*
 * Wraps a default-network callback for the caller; start sends the current state and then
 * registers, stop unregisters, and every result is posted to the main looper.
 */
package com.dalnovex.menulive.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper

/**
 * Reports on the main thread whether the device has a default network: once on start, then on
 * every change.
 */
class NetworkMonitor(
    context: Context,
    private val onStatusChanged: (Boolean) -> Unit
) {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val mainHandler = Handler(Looper.getMainLooper())

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = report(true)
        override fun onLost(network: Network) = report(false)
    }

    private fun report(connected: Boolean) {
        // Network callbacks arrive on a connectivity thread, so hopping to the main looper lets
        // the listener touch views.
        mainHandler.post { onStatusChanged(connected) }
    }

    fun start() {
        report(connectivityManager.activeNetwork != null)
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    /**
     * Unregistering a callback that was never registered throws, so call this only after start.
     */
    fun stop() {
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
