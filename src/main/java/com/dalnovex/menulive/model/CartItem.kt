/*
 * A mutable cart line that holds a product's price, chosen variety, addons, cooking notes and
 * kitchen status, and works out per-unit and line totals from them. toOrderRequestItem turns the
 * line into an OrderRequestItem, packing addons, the variety and the specifications into a Gson
 * JSON string for the subPro field.
 */
package com.dalnovex.menulive.model

import com.google.gson.Gson
import java.io.Serializable

data class CartItem(
    val id: String = "",
    val productId: String = "",
    val name: String = "",
    val basePrice: Double = 0.0,
    var price: Double = 0.0,

    var quantity: Int = 1,

    val isVeg: Boolean = true,

    // Variants
    var varietyName: String? = null,
    var varietyPrice: Double = 0.0,
    val addons: MutableList<ProductAddon> = mutableListOf(),

    // Specifications
    val cookingInstructions: MutableList<String> = mutableListOf(),
    var customNotes: String = "",

    // Status
    var isReadyToServe: Boolean = false,
    var status: String? = null,
    var orderItemId: String? = null
) : Serializable {

    /**
     * Status is trimmed and lower-cased first, so any non-blank value other than "new" counts as
     * sent, while a null or blank status does not.
     */
    val isSentToKitchen: Boolean get() {
        val s = status?.trim()?.lowercase()
        return !s.isNullOrEmpty() && s != "new"
    }

    /**
     * varietyPrice is not added here; for example, price 100 with addons of 20 and 10 gives 130.
     */
    fun getUnitTotal(): Double {
        return price + addons.sumOf { it.price }
    }

    /**
     * For example, a unit total of 130 with quantity 2 gives 260.
     */
    val itemTotal: Double get() {
        return getUnitTotal() * quantity
    }

    fun toOrderRequestItem(): OrderRequestItem {
        // 1. Prepare Variants
        val variantsMap = mutableMapOf<String, Double>()
        if (!varietyName.isNullOrEmpty()) {
            variantsMap[varietyName!!] = varietyPrice
        }

        // 2. Prepare Specifications (Cooking Instructions + Custom Notes)
        val specsList = mutableListOf<String>()
        specsList.addAll(cookingInstructions)
        // Blank notes are dropped, and non-blank notes are trimmed and placed after the cooking
        // instructions.
        if (customNotes.isNotBlank()) {
            specsList.add(customNotes.trim())
        }

        // 3. Prepare Addons
        val addonItems = addons.map { addon ->
            SubProAddonItem(
                id = addon.id,
                name = addon.name,
                price = addon.price
            )
        }

        // 4. Prepare suborders JSON
        val subPayload = SubProPayload(
            addons = addonItems,
            variants = variantsMap,
            cookingSpecifications = specsList
        )

        // The line is ready if it is flagged locally or its status is "ready" in any letter case;
        // otherwise the existing status is kept, and a null status becomes "inProgress".
        val isReady = isReadyToServe || status.equals("ready", ignoreCase = true)
        val orderStatus = if (isReady) "ready" else (status ?: "inProgress")

        // A non-empty productId takes precedence over id, and price is the unit total, not
        // multiplied by quantity.
        return OrderRequestItem(
            id = if (productId.isNotEmpty()) productId else id,
            name = name,
            price = getUnitTotal(),
            quantity = quantity,
            status = orderStatus,
            isReadyToServe = isReadyToServe,
            subPro = Gson().toJson(subPayload)
        )
    }
}
