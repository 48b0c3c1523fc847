// Stand-in for the Firebase Realtime Database client: the value at one path when a listener was told.
package com.google.firebase.database

class DataSnapshot internal constructor(val value: Any?)
