// Stand-in for the Firebase Realtime Database client: an error handed to onCancelled.
package com.google.firebase.database

/**
 * Has only a message, while Firebase's error also has getCode and toException.
 */
class DatabaseError internal constructor(val message: String)
