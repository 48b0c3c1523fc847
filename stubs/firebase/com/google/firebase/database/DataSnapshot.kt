// Stand-in for the Firebase Realtime Database client: what a listener is told; FirebaseRealtimeManager
// reads nothing from it.
package com.google.firebase.database

/**
 * Carries no key or value, unlike Firebase's snapshot, whose getValue returns the data at the
 * path.
 */
class DataSnapshot internal constructor()
