/*
 * Models a menu product read by Gson, where several fields may arrive under alternate keys and in
 * loose shapes. Nullable raw fields are exposed through non-null getters that substitute empty or
 * zero defaults. Add-ons, variety prices and cook instructions are kept as raw JsonElement values
 * and parsed again on every read by the getParsed functions. These accept real JSON arrays or
 * objects as well as strings, and fall back to empty results for other shapes.
 */
package com.dalnovex.menulive.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.json.JSONObject

data class Product(
    @SerializedName(value = "_id", alternate = ["id"])
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("name_native")
    val nameNative: String? = null,
    @SerializedName("description")
    private val rawDescription: String? = null,
    @SerializedName("price")
    private val rawPrice: Double? = 0.0,
    @SerializedName("image")
    private val rawImage: String? = null,
    @SerializedName("inStock")
    val inStock: Boolean? = true,
    @SerializedName("isPoSAvailable")
    val isPoSAvailable: Boolean? = true,
    @SerializedName("isVeg")
    private val rawIsVeg: Boolean? = null, // set explicitly in data; null = use inference
    @SerializedName("cat_type")
    val catType: String? = null,
    @SerializedName("tags")
    val tags: String? = null,
    @SerializedName(value = "category", alternate = ["categoryId"])
    val category: String? = null,
    @SerializedName("add_ons")
    val addOnsRaw: JsonElement? = null,
    @SerializedName(value = "varietyPrices", alternate = ["variety"])
    val varietyPricesRaw: JsonElement? = null,
    @SerializedName(value = "cookInstructions", alternate = ["cook_instruction", "cookingInstructions"])
    val cookInstructionsRaw: JsonElement? = null,
    @SerializedName("onlineIncreaseBy")
    val onlineIncreaseBy: Double? = 0.0,
    @SerializedName("isReadyToServe")
    val isReadyToServe: Boolean = false
) : Serializable {

    /**
     * Missing keys and explicit JSON nulls both read as "" or 0.0 through these getters.
     */
    val description: String get() = rawDescription ?: ""
    val price: Double get() = rawPrice ?: 0.0
    val image: String get() = rawImage ?: ""
    val categoryId: String get() = category ?: ""

    /**
     * Null flags count as available, and only an explicit false hides the product; for example,
     * inStock = null with isPoSAvailable = false gives false.
     */
    val isAvailable: Boolean get() = inStock != false && isPoSAvailable != false

    /**
     * Decided by cat_type first, then by the explicit isVeg flag, then by tags.
     */
    val isVeg: Boolean get() {
        // Only the exact values "veg" and "nonveg" decide here, so a cat_type of "Non-Veg" becomes
        // "non-veg", matches neither, and falls through to the flag and then the tags.
        val cat = catType?.trim()?.lowercase() ?: ""

        if (cat == "nonveg") return false
        if (cat == "veg") return true

        rawIsVeg?.let { return it }

        val t = tags?.trim()?.lowercase() ?: ""
        // A product is veg unless its tags mention a non-veg marker; for example, tags "Spicy,
        // Non-Veg" give false, and null or empty tags give true.
        return !t.contains("non-veg") && !t.contains("nonveg")
    }

    // Parse add_ons as list of addon IDs
    val addOns: List<String> get() = getParsedAddonIds()

    // Parse variety prices as a map of variety name to price
    val variety: Map<String, Any>? get() {
        val parsed = getParsedVarieties()
        // An empty parse is reported as null, so callers can test for absence instead of checking
        // for an empty map.
        return if (parsed.isEmpty()) null else parsed
    }

    // Parse cook instructions as list of strings
    val cookInstructions: List<String> get() = getParsedCookInstructions()

    fun getParsedVarieties(): Map<String, Any> {
        val raw = varietyPricesRaw ?: return emptyMap()
        if (raw.isJsonNull) return emptyMap()
        if (raw.isJsonObject) {
            val obj = raw.asJsonObject
            val result = mutableMapOf<String, Any>()
            // Each value that reads as a number is kept as a Double. Non-numeric strings, booleans
            // and nested values fail both attempts and are dropped without stopping the loop.
            obj.entrySet().forEach { (key, value) ->
                val num = try {
                    if (value.isJsonPrimitive) value.asDouble else null
                } catch (e: Exception) {
                    value.asString?.toDoubleOrNull()
                }
                if (num != null) result[key] = num
            }
            return result
        }
        if (raw.isJsonPrimitive && raw.asJsonPrimitive.isString) {
            val str = raw.asString?.trim() ?: return emptyMap()
            if (str.isEmpty() || str == "\"\"" || str == "{}" || str == "null") return emptyMap()
            // Handle double-escaped strings like: "\"{\\\"small\\\": 200}\""
            var cleaned = str
            // One layer of surrounding quotes is stripped and \" is unescaped, so the text
            // "{\"small\": 200}" with its outer quotes becomes {"small": 200}.
            if (cleaned.startsWith("\"") && cleaned.endsWith("\"") && cleaned.length > 2) {
                cleaned = cleaned.substring(1, cleaned.length - 1)
                cleaned = cleaned.replace("\\\"", "\"")
            }
            if (cleaned.isEmpty() || cleaned == "{}" || cleaned == "\"\"") return emptyMap()
            return try {
                val obj = JSONObject(cleaned)
                val result = mutableMapOf<String, Any>()
                for (k in obj.keys()) {
                    val v = obj.optDouble(k, Double.NaN)
                    if (!v.isNaN()) result[k] = v else {
                        val s = obj.optString(k, "")
                        s.toDoubleOrNull()?.let { result[k] = it }
                    }
                }
                result
            } catch (e: Exception) {
                // Malformed JSON text yields an empty map rather than an exception.
                emptyMap()
            }
        }
        // Bare numbers, booleans and arrays are not accepted as variety prices.
        return emptyMap()
    }

    fun getParsedAddonIds(): List<String> {
        val raw = addOnsRaw ?: return emptyList()
        if (raw.isJsonNull) return emptyList()
        if (raw.isJsonArray) {
            val array = raw.asJsonArray
            // Nested arrays or objects and blank entries are skipped, and numeric IDs are kept in
            // their string form.
            return array.mapNotNull { element ->
                if (element.isJsonPrimitive) element.asString?.trim()?.takeIf { it.isNotEmpty() } else null
            }
        }
        if (raw.isJsonPrimitive) {
            // Handle plain string "add-02,add-03" or empty ""
            val str = raw.asString?.trim() ?: return emptyList()
            if (str.isEmpty() || str == "\"\"" || str == "[]" || str == "{}" || str == "null") return emptyList()
            // For example, "add-02, ,add-03,null" gives [add-02, add-03].
            return str.split(",").map { it.trim() }.filter { it.isNotEmpty() && it != "null" }
        }
        return emptyList()
    }

    fun getParsedCookInstructions(): List<String> {
        val raw = cookInstructionsRaw ?: return emptyList()
        if (raw.isJsonNull) return emptyList()
        if (raw.isJsonArray) {
            val array = raw.asJsonArray
            return array.mapNotNull { element ->
                if (element.isJsonPrimitive) element.asString?.trim()?.takeIf { it.isNotEmpty() } else null
            }
        }
        if (raw.isJsonPrimitive) {
            // Handle plain comma-separated string
            val str = raw.asString?.trim() ?: return emptyList()
            if (str.isEmpty() || str == "\"\"" || str == "[]" || str == "{}" || str == "null") return emptyList()
            // Try comma-separated
            return str.split(",").map { it.trim() }.filter { it.isNotEmpty() && it != "null" }
        }
        return emptyList()
    }
}
