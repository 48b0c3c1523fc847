/*
 * Turns Realtime Database changes under one merchant into app callbacks; subscribe attaches one
 * listener per menu source plus one for the table, each remembered in subscriptions so unsubscribe
 * can detach them all. Calling subscribe again first detaches the old set, so listeners never pile
 * up.
 */
package com.dalnovex.menulive.util

import android.content.Context
import android.util.Log
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

/**
 * Listens to the merchant's menu nodes (merchants/{code}/menu/{source}) and to the table's node
 * (merchants/{code}/tables/{number}) in the Realtime Database. A change to a menu source calls
 * [onMenuUpdate] with the source's name, a change to the table calls [onTableUpdate]. The value
 * each listener receives when it is first attached is the current state, not a change, and is
 * skipped.
 */
class FirebaseRealtimeManager(
    context: Context,
    private val onMenuUpdate: (String) -> Unit,
    private val onTableUpdate: () -> Unit
) {
    private val menuSources = listOf("settings", "categories", "products", "promos")
    private val subscriptions = mutableListOf<Pair<DatabaseReference, ValueEventListener>>()

    /**
     * Replaces any earlier subscription with one for [merchantCode] and [tableNumber].
     */
    fun subscribe(merchantCode: String, tableNumber: String) {
        unsubscribe()
        // A blank merchant code leaves nothing subscribed, since unsubscribe already ran.
        if (merchantCode.isBlank()) return
        val merchantRef = FirebaseDatabase.getInstance().getReference("merchants").child(merchantCode)
        menuSources.forEach { source ->
            listen(merchantRef.child("menu").child(source)) { onMenuUpdate(source) }
        }
        // Example: merchant DEMO with table 3 attaches five listeners; with a blank table, only
        // the four menu ones.
        if (tableNumber.isNotBlank()) {
            listen(merchantRef.child("tables").child(tableNumber)) { onTableUpdate() }
        }
    }

    fun unsubscribe() {
        subscriptions.forEach { (ref, listener) -> ref.removeEventListener(listener) }
        subscriptions.clear()
    }

    private fun listen(ref: DatabaseReference, onChange: () -> Unit) {
        val listener = object : ValueEventListener {
            // Per-listener flag: the first onDataChange carries the node's value on attach and
            // only flips it.
            private var attached = false

            override fun onDataChange(snapshot: DataSnapshot) {
                if (attached) onChange() else attached = true
            }

            // A cancelled listener is only logged and stays in subscriptions until the next
            // unsubscribe.
            override fun onCancelled(error: DatabaseError) {
                Log.w("FirebaseRealtimeManager", "Listener cancelled: ${error.message}")
            }
        }
        subscriptions.add(ref to listener)
        ref.addValueEventListener(listener)
    }
}
