/*
 * Checks the app's pure rules without the kiosk screen. It covers how Product fields in varied
 * JSON shapes are parsed and how a CartItem prices itself and becomes an order request. It also
 * covers how receipt bytes are laid out for the thermal printer, how the capped scroll view
 * measures, and whether network printing delivers bytes or reports failure. Products are built by
 * Gson from a fixed id and name plus only the fields under test. Cart lines come from one template
 * with a few overrides. Robolectric supplies the Android context that the view and JSON classes
 * need.
 */
package com.dalnovex.menulive

import android.view.View
import android.view.View.MeasureSpec
import com.dalnovex.menulive.model.CartItem
import com.dalnovex.menulive.model.Product
import com.dalnovex.menulive.model.ProductAddon
import com.dalnovex.menulive.util.ThermalPrinterHelper
import com.dalnovex.menulive.view.MaxHeightNestedScrollView
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.PrinterSink

@RunWith(RobolectricTestRunner::class)
class RulesTest {

    /**
     * fields is spliced in after the name, so it must be empty or start with a comma.
     */
    private fun product(fields: String): Product = Gson().fromJson("""{"_id":"p1","name":"Dish"$fields}""", Product::class.java)

    /**
     * Quantity 2 at base 100.0 with two add-ons (20.0 and 30.0), a 40.0 Large variety, one cooking
     * instruction and notes padded with spaces. Status and readiness vary per case.
     */
    private fun line(status: String? = null, ready: Boolean = false, productId: String = "p1", name: String = "Paneer Tikka") = CartItem(
        id = "line1", productId = productId, name = name, price = 100.0, quantity = 2,
        varietyName = "Large", varietyPrice = 40.0,
        addons = mutableListOf(ProductAddon("a1", "Cheese", 20.0), ProductAddon("a2", "Mayo", 30.0)),
        cookingInstructions = mutableListOf("Less spicy"), customNotes = "  no onion  ",
        isReadyToServe = ready, status = status
    )

    /**
     * The sub-total is fixed at 300.0 and tax is added to give the total, so tax 15.0 gives 315.0.
     */
    private fun receipt(items: List<CartItem>, tax: Double, kitchen: Boolean = false) =
        ThermalPrinterHelper.generateTableReceiptBytes("Cafe", "7", "42", items, 300.0, tax, 300.0 + tax, isKitchenTicket = kitchen)

    @Test
    fun productParsesVarietiesAddonsAndCookInstructionsInEveryShape() {
        val sizes = mapOf<String, Any>("small" to 100.0, "large" to 150.0)
        // Numbers and numeric strings both become doubles, so "150" and 150 both equal 150.0.
        assertEquals(sizes, product(""","varietyPrices":{"small":100,"large":"150"}""").getParsedVarieties())
        // The variety field may hold a JSON object as text, and varietyPrices may hold it quoted
        // twice.
        assertEquals(sizes, product(""","variety":"{\"small\":100,\"large\":150}"""").getParsedVarieties())
        assertEquals(sizes, product(""","varietyPrices":"\"{\\\"small\\\":100,\\\"large\\\":150}\""""").getParsedVarieties())
        // An empty string, empty-object text, null and an empty object all give no varieties.
        for (empty in listOf("\"\"", "\"{}\"", "null", "{}")) {
            assertTrue(empty, product(""","varietyPrices":$empty""").getParsedVarieties().isEmpty())
        }
        assertEquals(listOf("add-01", "add-02"), product(""","add_ons":[" add-01 ","add-02"]""").getParsedAddonIds())
        // A comma list is split and trimmed, with blank and "null" entries dropped.
        assertEquals(listOf("add-02", "add-03"), product(""","add_ons":"add-02, ,null,add-03,"""").getParsedAddonIds())
        assertEquals(listOf("Less oil", "No garlic"), product(""","cookInstructions":["Less oil"," No garlic"]""").getParsedCookInstructions())
        assertEquals(listOf("Less oil", "No garlic"), product(""","cook_instruction":"Less oil, No garlic"""").getParsedCookInstructions())
    }

    @Test
    fun vegIsDecidedByCatTypeThenFlagThenTagsAndAvailabilityByBothFlags() {
        // cat_type wins over isVeg. It is compared trimmed and without regard to case, as " Veg "
        // shows.
        assertFalse(product(""","cat_type":"nonveg","isVeg":true""").isVeg)
        assertTrue(product(""","cat_type":" Veg ","isVeg":false,"tags":"non-veg"""").isVeg)
        assertFalse(product(""","isVeg":false""").isVeg)
        // Without cat_type, the isVeg flag wins over tags. With neither, a non-veg tag in a comma
        // list decides, and a product with no hints is veg.
        assertTrue(product(""","isVeg":true,"tags":"non-veg"""").isVeg)
        assertFalse(product(""","tags":"Spicy, Non-Veg"""").isVeg)
        assertTrue(product("").isVeg)

        assertTrue(product("").isAvailable)
        // Either flag set to false makes the product unavailable; with both missing it is
        // available.
        assertFalse(product(""","inStock":false""").isAvailable)
        assertFalse(product(""","isPoSAvailable":false""").isAvailable)
    }

    @Test
    fun cartLineTotalsKitchenStateAndOrderRequest() {
        // The expected 300 is quantity 2 × (100 + 20 + 30).
        assertEquals(300.0, line().itemTotal, 0.001)

        // A null, blank or NEW status counts as not yet sent to the kitchen.
        for (s in listOf(null, "", "  ", "NEW")) assertFalse("$s", line(status = s).isSentToKitchen)
        assertTrue(line(status = "inProgress").isSentToKitchen)

        // The request line takes the product id, a default inProgress status for a line with none,
        // and the unit price of 150.
        val req = line().toOrderRequestItem()
        assertEquals("p1", req.id)
        assertEquals("inProgress", req.status)
        assertEquals(150.0, req.price, 0.001)
        // subPro is a JSON string. It holds the add-ons with id, name and price, the variety name
        // mapped to its price, and the cooking instructions followed by the trimmed custom note.
        val sub = JSONObject(req.subPro as String)
        val addon = sub.getJSONArray("addons").getJSONObject(1)
        assertEquals(2, sub.getJSONArray("addons").length())
        assertEquals(listOf("a2", "Mayo", 30.0), listOf(addon.getString("_id"), addon.getString("name"), addon.getDouble("price")))
        assertEquals(1, sub.getJSONObject("variants").length())
        assertEquals(40.0, sub.getJSONObject("variants").getDouble("Large"), 0.001)
        assertEquals("[\"Less spicy\",\"no onion\"]", sub.getJSONArray("cookingSpecifications").toString())

        // An empty product id falls back to the cart line's own id.
        assertEquals("line1", line(productId = "").toOrderRequestItem().id)
        // A ready-to-serve line is sent as ready even when its status says inProgress.
        assertEquals("ready", line(status = "inProgress", ready = true).toOrderRequestItem().status)
    }

    @Test
    fun receiptBytesFollowTheTicketLayout() {
        // With its variety, the second name is exactly 24 characters and prints whole. The first
        // runs past that width and is cut to 24 characters ending in a dot.
        val items = listOf(line(name = "Paneer Butter Masala"), line(name = "ABCDEFGHIJKLMNOPQR").apply { varietyName = "XYZ" })
        items.forEach { it.customNotes = "no onion" }
        val bytes = receipt(items, 15.0)
        // The first two and last four bytes are compared as fixed sequences around the text.
        assertArrayEquals(byteArrayOf(0x1B, 0x40), bytes.copyOfRange(0, 2))
        assertArrayEquals(byteArrayOf(0x1D, 0x56, 0x41, 0x03), bytes.copyOfRange(bytes.size - 4, bytes.size))
        val text = String(bytes, Charsets.UTF_8)
        // The text carries no rupee sign; amounts are written with Rs.
        assertFalse(text.contains("₹"))
        assertTrue(text.contains("Sub-Total: Rs.300.00"))
        assertTrue(text.contains("Tax: Rs.15.00"))
        assertTrue(text.contains("TOTAL: Rs.315.00"))
        assertTrue(text.contains("Paneer Butter Masala (L.   2    300.00\n"))
        assertTrue(text.contains("ABCDEFGHIJKLMNOPQR (XYZ)   2    300.00\n"))
        // Add-ons print with their prices, and the note joins the cooking instructions with the
        // custom notes.
        assertTrue(text.contains("  + Cheese (Rs.20.00)\n  + Mayo (Rs.30.00)\n  Note: Less spicy, no onion\n"))

        // A zero tax leaves the tax line out.
        assertFalse(String(receipt(items, 0.0), Charsets.UTF_8).contains("Tax:"))
        // A kitchen ticket keeps the lines and add-ons but drops every money total.
        val kot = String(receipt(items, 15.0, kitchen = true), Charsets.UTF_8)
        assertTrue(kot.contains("KITCHEN ORDER TICKET") && kot.contains("  + Cheese"))
        assertFalse(kot.contains("Sub-Total") || kot.contains("Tax:") || kot.contains("TOTAL:"))
    }

    @Test
    fun cappedScrollViewKeepsWithinItsParent() {
        val scroll = MaxHeightNestedScrollView(RuntimeEnvironment.getApplication()).apply {
            setMaxHeight(500)
            addView(View(context).apply { minimumHeight = 1000 })
        }
        val width = MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY)
        // With a 300 AT_MOST limit the parent wins over the 500 cap. With 800, the 500 cap wins,
        // even though the child asks for 1000.
        scroll.measure(width, MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST))
        assertEquals(300, scroll.measuredHeight)
        scroll.measure(width, MeasureSpec.makeMeasureSpec(800, MeasureSpec.AT_MOST))
        assertEquals(500, scroll.measuredHeight)
    }

    @Test
    fun networkPrintDeliversExactBytesAndReportsAnOfflinePrinter() {
        val data = receipt(listOf(line()), 15.0)
        val sink = PrinterSink.start()
        try {
            // printNetwork suspends, hence runBlocking. The sink must receive exactly the bytes
            // sent.
            assertTrue(runBlocking { ThermalPrinterHelper.printNetwork("127.0.0.1", sink.port, data) })
            assertArrayEquals(data, sink.awaitJob(5000))
        } finally {
            sink.stop()
        }
        // A port from a sink that is already stopped has no listener, so printing returns false.
        val closed = PrinterSink.start().also { it.stop() }.port
        assertFalse(runBlocking { ThermalPrinterHelper.printNetwork("127.0.0.1", closed, data) })
    }
}
