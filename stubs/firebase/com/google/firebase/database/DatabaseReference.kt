// Stand-in for the Firebase Realtime Database client: a reference to one path of the in-memory tree.
package com.google.firebase.database

class DatabaseReference internal constructor(private val database: FirebaseDatabase, private val path: String) {

    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, FirebaseDatabase.normalize("$path/$pathString"))

    /**
     * Returns nothing here, while Firebase's setValue returns a Task for the write.
     */
    fun setValue(value: Any?) = database.write(path, value)

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.addListener(path, listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) = database.removeListener(path, listener)
}
