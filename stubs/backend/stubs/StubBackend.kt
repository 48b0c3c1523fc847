// A stand-in for the restaurant's outside REST backend, used by the tests and the start command.
// It serves the calls of TtoApiService from an in-memory copy of stubs/seed-menu.json on a local
// port, and keeps the orders and table flags that the app sends. The pictures that the seed names
// under /img/ are served from the files in stubs/img/.
package stubs

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.util.UUID

class StubBackend private constructor(private val state: JsonObject, private val images: File) {

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
    private var nextToken = 101
    private var nextOrder = 1

    val port: Int get() = server.address.port
    val url: String get() = "http://127.0.0.1:$port/"

    /** When non-zero, every api/ request answers this HTTP status. */
    @Volatile var failStatus: Int = 0

    /** The live, mutable state of one merchant: settings, categories, products, promos, tables, orders. */
    fun merchant(code: String): JsonObject = synchronized(state) {
        state.getAsJsonObject(code) ?: throw NoSuchElementException("no merchant $code")
    }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val image = ex.requestURI.path.split('/').takeIf { it.size == 3 && it[1] == "img" }?.let { File(images, it[2]) }
        if (image != null && image.isFile) {
            ex.responseHeaders.set("Content-Type", "image/png")
            ex.sendResponseHeaders(200, image.length())
            ex.responseBody.use { it.write(image.readBytes()) }
            return
        }
        val (status, body) = try {
            val seg = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
            val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
                val (k, v) = it.split('=', limit = 2)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val json = if (text.isBlank()) JsonObject() else gson.fromJson(text, JsonElement::class.java)
            if (seg.firstOrNull() == "api" && failStatus != 0) failStatus to errorBody("failStatus $failStatus")
            else synchronized(state) { route(ex.requestMethod, seg, query, json).let { (s, b) -> s to absolute(b) } }
        } catch (e: Exception) {
            400 to errorBody("bad request: ${e.message}")
        }
        val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, seg: List<String>, query: Map<String, String>, body: JsonElement): Pair<Int, JsonElement> {
        val m = query["merchantCode"]?.let { state.getAsJsonObject(it) }
        val notFound = 404 to errorBody("not found")
        if (seg.firstOrNull() != "api" || seg.size < 2) return notFound
        val path = seg.drop(1)
        return when {
            method == "GET" && path == listOf("settings") ->
                200 to JsonArray().apply { m?.get("settings")?.let { add(it) } }
            method == "GET" && path.size == 1 && path[0] in listOf("categories", "products", "promos", "tables") ->
                200 to (m?.getAsJsonArray(path[0]) ?: JsonArray())
            method == "GET" && path.size == 2 && path[0] == "tables" ->
                200 to JsonArray().apply { m?.let { table(it, path[1]) }?.let { add(it) } }
            method == "GET" && path.size == 3 && path[0] == "tables" && path[2] == "orders" ->
                200 to (m?.let { openOrders(it, path[1]) } ?: JsonArray())
            method == "POST" && path.size == 3 && path[0] == "tables" && path[2] == "service-request" ->
                serviceRequest(path[1], body.asJsonObject) ?: notFound
            method == "POST" && path == listOf("orders") ->
                if (m == null) notFound else 200 to createOrder(m, body.asJsonObject)
            method == "PUT" && path.size == 2 && path[0] == "orders" ->
                m?.let { findOrder(it, path[1]) }?.let { 200 to updateOrder(it, body.asJsonObject) } ?: notFound
            method == "PATCH" && path.size == 2 && path[0] == "orders" ->
                merchants().firstNotNullOfOrNull { findOrder(it, path[1]) }
                    ?.let { o -> body.asJsonObject.entrySet().forEach { (k, v) -> o.add(k, v) }; 200 to o } ?: notFound
            else -> notFound
        }
    }

    private fun merchants(): List<JsonObject> = state.entrySet().map { it.value.asJsonObject }

    private fun table(m: JsonObject, number: String): JsonObject? =
        m.getAsJsonArray("tables").map { it.asJsonObject }.firstOrNull { it.str("number") == number }

    /** The table's orders that are neither paid nor canceled, newest first. */
    private fun openOrders(m: JsonObject, number: String): JsonArray {
        val tableId = table(m, number)?.str("_id")
        val open = m.getAsJsonArray("orders").map { it.asJsonObject }.filter {
            (it.str("tableNumber") == number || (tableId != null && it.str("tableId") == tableId)) &&
                !it.bool("isPaid") && !it.bool("isCanceled")
        }
        return JsonArray().apply { open.reversed().sortedByDescending { it.str("createdAt") }.forEach { add(it) } }
    }

    private fun serviceRequest(tableId: String, body: JsonObject): Pair<Int, JsonElement>? {
        val owner = state.getAsJsonObject(body.str("merchantCode"))
        val table = (listOfNotNull(owner) + merchants()).asSequence()
            .flatMap { it.getAsJsonArray("tables").map { t -> t.asJsonObject } }
            .firstOrNull { it.str("_id") == tableId } ?: return null
        table.addProperty("isServiceCall", body.bool("call_staff"))
        if (body.bool("request_bill")) table.addProperty("billRequested", true)
        return 200 to table
    }

    private fun createOrder(m: JsonObject, req: JsonObject): JsonObject {
        val token = (nextToken++).toString()
        val order = JsonObject().apply {
            addProperty("_id", UUID.randomUUID().toString().replace("-", "").take(24))
            addProperty("orderId", "ORD-%04d".format(nextOrder++))
            addProperty("tokenNumber", token)
            addProperty("number", token)
            addProperty("merchantCode", m.getAsJsonObject("settings").str("merchantCode"))
            addProperty("tableNumber", req.str("tableNumber"))
            addProperty("tableId", req.str("tableId"))
            addProperty("orderType", req.str("orderType").ifEmpty { "Table Order" })
            addProperty("paymentType", req.str("paymentType").ifEmpty { "At Counter" })
            addProperty("status", req.str("status").ifEmpty { "inProgress" })
            addProperty("inProgress", true)
            addProperty("isPaid", false)
            addProperty("isCanceled", false)
            addProperty("createdAt", Instant.now().toString())
        }
        m.getAsJsonArray("orders").add(order)
        return updateOrder(order, req)
    }

    /** Replaces the order's lines, count and totals with those of the request. */
    private fun updateOrder(order: JsonObject, req: JsonObject): JsonObject {
        val lines = JsonArray()
        req.getAsJsonArray("orderItems")?.forEach { e ->
            val it = e.asJsonObject
            lines.add(JsonObject().apply {
                addProperty("_id", it.str("_id").ifEmpty { it.str("id") })
                addProperty("name", it.str("name"))
                addProperty("price", it.num("price") ?: 0.0)
                addProperty("quantity", (it.num("quantity") ?: 1.0).toInt())
                addProperty("status", it.str("status").ifEmpty { "inProgress" })
                addProperty("isReadyToServe", it.bool("isReadyToServe"))
                it.get("sub_pro")?.let { sub -> add("sub_pro", sub) }
            })
        }
        order.add("orderItems", lines)
        val count = lines.sumOf { it.asJsonObject.get("quantity").asInt }
        order.addProperty("itemsCount", req.num("itemsCount")?.toInt() ?: count)
        for (key in listOf("subTotal", "taxPrice", "totalPrice")) order.addProperty(key, req.num(key) ?: 0.0)
        return order
    }

    private fun findOrder(m: JsonObject, key: String): JsonObject? =
        m.getAsJsonArray("orders").map { it.asJsonObject }.firstOrNull { it.str("orderId") == key || it.str("_id") == key }

    /** A copy in which image paths starting with "/" become URLs on this server. */
    private fun absolute(e: JsonElement): JsonElement = when {
        e.isJsonArray -> JsonArray().apply { e.asJsonArray.forEach { add(absolute(it)) } }
        e.isJsonObject -> JsonObject().apply {
            e.asJsonObject.entrySet().forEach { (k, v) ->
                val s = if (v.isJsonPrimitive && v.asJsonPrimitive.isString) v.asString else null
                if (k in IMAGE_KEYS && s != null && s.startsWith("/") && !s.startsWith("//")) addProperty(k, url + s.drop(1))
                else add(k, absolute(v))
            }
        }
        else -> e
    }

    private fun errorBody(message: String) = JsonObject().apply { addProperty("error", message) }

    private fun JsonObject.str(key: String): String =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""

    private fun JsonObject.bool(key: String): Boolean =
        get(key)?.takeIf { it.isJsonPrimitive }?.let { it.asJsonPrimitive.isBoolean && it.asBoolean } ?: false

    private fun JsonObject.num(key: String): Double? =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull()

    companion object {
        private val IMAGE_KEYS = setOf("image", "logoImg", "sokBGImg", "url")

        /** Loads the seed and starts serving on 127.0.0.1 at a free port. */
        fun start(seedFile: File = File("stubs/seed-menu.json")): StubBackend {
            val seed = Gson().fromJson(seedFile.readText(Charsets.UTF_8), JsonObject::class.java)
            val state = JsonObject()
            seed.getAsJsonArray("merchants").forEach {
                val m = it.asJsonObject
                for (key in listOf("categories", "products", "promos", "tables", "orders")) {
                    if (m.get(key) == null) m.add(key, JsonArray())
                }
                state.add(m.getAsJsonObject("settings").get("merchantCode").asString, m)
            }
            return StubBackend(state, File(seedFile.absoluteFile.parentFile, "img")).apply {
                server.createContext("/") { handle(it) }
                server.executor = null
                server.start()
            }
        }
    }
}
