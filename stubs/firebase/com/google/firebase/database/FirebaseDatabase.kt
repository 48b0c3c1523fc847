// Stand-in for the Firebase Realtime Database client, which no registry here serves: an in-memory
// tree in this process. A write at a path is heard by the value listeners at that path, above it
// and below it; a listener also hears the current value when it is added. Only the members that
// util/FirebaseRealtimeManager (and the tests that write to the tree) call are here.
package com.google.firebase.database

class FirebaseDatabase private constructor() {
    private val root = mutableMapOf<String, Any?>()
    private val listeners = mutableListOf<Pair<String, ValueEventListener>>()

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, normalize(path))

    internal fun write(path: String, value: Any?) {
        val heard = synchronized(this) {
            var node = root
            val parts = segments(path)
            for (segment in parts.dropLast(1)) {
                @Suppress("UNCHECKED_CAST")
                node = node[segment] as? MutableMap<String, Any?> ?: mutableMapOf<String, Any?>().also { node[segment] = it }
            }
            if (value == null) node.remove(parts.last()) else node[parts.last()] = value
            listeners.filter { (p, _) -> related(p, path) }
        }
        // Listeners run at once on the writing thread, as in addListener, while Firebase delivers
        // onDataChange on the main thread.
        heard.forEach { (_, listener) -> listener.onDataChange(DataSnapshot()) }
    }

    internal fun addListener(path: String, listener: ValueEventListener) {
        synchronized(this) { listeners.add(path to listener) }
        listener.onDataChange(DataSnapshot())
    }

    internal fun removeListener(path: String, listener: ValueEventListener) {
        synchronized(this) { listeners.remove(path to listener) }
    }

    private fun related(a: String, b: String) = a == b || a.startsWith("$b/") || b.startsWith("$a/")

    companion object {
        private val instance = FirebaseDatabase()

        // Needs no FirebaseApp here, while Firebase's getInstance throws if the default app was
        // never initialized.
        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance

        internal fun normalize(path: String) = segments(path).joinToString("/")

        private fun segments(path: String) = path.split("/").filter { it.isNotEmpty() }
    }
}
