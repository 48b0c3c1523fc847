/*
 * Robolectric tests of the customer ordering flow: browsing and filtering the catalog, customizing
 * items, the cart bar and cart review, live menu and order updates, the idle timeout and the
 * guarded back button. Helpers find rows by their visible text and idle the main looper after each
 * action, so posted UI work lands before the assertions. Prices are checked as worked totals: the
 * tax shown is 5% of the subtotal, and the cart bar counts only lines not yet sent to the kitchen.
 */
package com.dalnovex.menulive

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnovex.menulive.dialog.CartReviewDialog
import com.dalnovex.menulive.dialog.ItemCustomizeDialog
import com.dalnovex.menulive.dialog.PinAuthDialog
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

class CatalogTest : KioskTestSupport() {

    /**
     * Reads only the attached children, so the list is what the RecyclerView has laid out, in
     * display order.
     */
    private fun productNames(): List<String> {
        val recycler = view<RecyclerView>(R.id.recyclerProducts)
        return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id.txtProductName).text.toString() }
    }

    private fun search(text: String) {
        view<EditText>(R.id.editSearchProducts).setText(text)
        ShadowLooper.idleMainLooper()
    }

    /** Opens the customize dialog of [name] from its card. */
    private fun customize(name: String): ItemCustomizeDialog {
        row(R.id.recyclerProducts, R.id.txtProductName, name).performClick()
        ShadowLooper.idleMainLooper()
        return latestDialog() as ItemCustomizeDialog
    }

    /**
     * Takes the first chip whose text starts with the given text; if none matches, it throws
     * NoSuchElementException.
     */
    private fun ItemCustomizeDialog.chip(groupId: Int, text: String) =
        findViewById<ChipGroup>(groupId).let { g -> (0 until g.childCount).map { g.getChildAt(it) as Chip }.first { it.text.startsWith(text) } }

    private fun ItemCustomizeDialog.confirm() {
        findViewById<View>(R.id.btnConfirmAddToCart).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun openCart(): CartReviewDialog {
        click(R.id.btnStickyViewCart)
        return latestDialog() as CartReviewDialog
    }

    @Test
    fun browseFiltersByCategoryVegAndSearch() {
        launch()
        openCatalog()
        // Before any category tap, only these two products show.
        assertEquals(listOf("पनीर टिक्का", "Chicken 65"), productNames())
        row(R.id.recyclerCategories, R.id.txtCategoryName, "Main Course").performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Chicken Biryani", "Egg Curry", "Mutton Rogan Josh", "Masala Dosa", "Goan Fish Curry"), productNames())
        click(R.id.btnVegOnlyToggle)
        // Veg-only within Main Course leaves one dish, and a second tap restores all five.
        assertEquals(listOf("Masala Dosa"), productNames())
        click(R.id.btnVegOnlyToggle)

        search("biryani")
        // Search is case-insensitive: lowercase "biryani" finds Chicken Biryani.
        assertEquals(listOf("Chicken Biryani"), productNames())
        assertEquals(View.VISIBLE, view<View>(R.id.btnClearSearch).visibility)
        search("zzz")
        // A search with no match shows the empty-state text.
        assertEquals(View.VISIBLE, view<View>(R.id.txtEmptyProducts).visibility)
        click(R.id.btnClearSearch)
        assertEquals("", view<EditText>(R.id.editSearchProducts).text.toString())
        assertEquals(View.GONE, view<View>(R.id.btnClearSearch).visibility)
        assertEquals(View.GONE, view<View>(R.id.txtEmptyProducts).visibility)
        // Clearing the search restores the full Main Course list of five.
        assertEquals(5, productNames().size)

        // native name and description are searched too, within the category
        row(R.id.recyclerCategories, R.id.txtCategoryName, "Starters").performClick()
        search("टिक्का")
        assertEquals(listOf("पनीर टिक्का"), productNames())
        search("deep-fried")
        assertEquals(listOf("Chicken 65"), productNames())
    }

    @Test
    fun outOfStockCardIsDisabledWithToast() {
        launch()
        openCatalog()
        row(R.id.recyclerCategories, R.id.txtCategoryName, "Main Course").performClick()
        ShadowLooper.idleMainLooper()
        val card = row(R.id.recyclerProducts, R.id.txtProductName, "Goan Fish Curry")
        // The add button is disabled, yet tapping the card still explains why with a toast and
        // opens no dialog.
        assertFalse(card.findViewById<View>(R.id.btnAddProduct).isEnabled)
        card.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Goan Fish Curry is currently out of stock", latestToast())
        assertNull(latestDialog())
    }

    @Test
    fun customizeAndAddToCart() {
        launch()
        openCatalog()
        val dialog = customize("पनीर टिक्का")
        dialog.chip(R.id.chipGroupVarieties, "Full").isChecked = true
        val cheese = dialog.findViewById<View>(R.id.layoutAddonsContainer).let { container ->
            (container as android.view.ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) }.filterIsInstance<CheckBox>() }
        }
        assertEquals(3, cheese.size)
        cheese.first { it.text.startsWith("Extra Cheese") }.isChecked = true
        dialog.chip(R.id.chipGroupInstructions, "Less spicy").isChecked = true
        dialog.findViewById<View>(R.id.btnCustomizePlus).performClick()
        // One Full portion with Extra Cheese costs 360.00, and the plus tap makes two: 2 × 360.00
        // = 720.00.
        assertEquals("Add to cart • ₹720.00", dialog.findViewById<TextView>(R.id.btnConfirmAddToCart).text.toString())
        dialog.confirm()
        assertFalse(dialog.isShowing)
        assertEquals("2 items ₹720.00", cartBar())
        addToCart("Chicken 65")
        // Chicken 65 adds 220.00, and the count sums quantities: 2 + 1 = 3 items.
        assertEquals("3 items ₹940.00", cartBar())
    }

    private fun cartRow(dialog: CartReviewDialog, name: String): View {
        val recycler = dialog.findViewById<RecyclerView>(R.id.recyclerCartItems)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txtCartItemName).text.toString() == name }
    }

    private fun CartReviewDialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun CartReviewDialog.tap(row: String, id: Int) {
        cartRow(this, row).findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun cartReviewShowsOrderAndEditsNewLines() {
        // Masala Dosa is already in the table's open order, marked ready by the kitchen.
        seedOpenOrder(Triple("Masala Dosa", 90.0, "ready"))
        launch()
        openCatalog()
        addToCart("Chicken 65")
        addToCart("Chicken 65")
        addToCart("पनीर टिक्का")
        val cart = openCart()
        ShadowLooper.idleMainLooper()
        assertEquals("READY", cartRow(cart, "Masala Dosa").findViewById<TextView>(R.id.chipKitchenStatus).text.toString())
        // Lines already sent to the kitchen show a status chip and no quantity stepper.
        assertEquals(View.GONE, cartRow(cart, "Masala Dosa").findViewById<View>(R.id.layoutQuantityStepper).visibility)
        assertEquals("2", cartRow(cart, "Chicken 65").findViewById<TextView>(R.id.txtCartItemQty).text.toString())
        // An open order turns the pay button into an update of that order.
        assertEquals("UPDATE ORDER", cart.text(R.id.btnProceedToPay))
        // Subtotal 90 + 2 × 220 + 180 = 710.00; tax at 5% is 35.50, giving 745.50.
        assertEquals(listOf("₹710.00", "₹35.50", "₹745.50"), listOf(cart.text(R.id.txtBillSubtotal), cart.text(R.id.txtBillTax), cart.text(R.id.txtBillTotal)))

        cart.tap("पनीर टिक्का", R.id.btnCartItemPlus)
        cart.tap("Chicken 65", R.id.btnCartItemMinus)
        cart.tap("Chicken 65", R.id.btnCartItemMinus)
        // One more paneer (+180) and both Chicken 65 removed (−440): 710 + 180 − 440 = 450.00.
        assertEquals("₹450.00", cart.text(R.id.txtBillSubtotal))
        // The cart bar leaves out the sent Masala Dosa: two paneer at 180 make 360.00.
        assertEquals("2 items ₹360.00", cartBar())

        // A line the kitchen got while the cart is open takes over the row of a new line: tapping it edits nothing.
        backend.merchant("DEMO").getAsJsonArray("orders")[0].asJsonObject.getAsJsonArray("orderItems").add(
            Gson().fromJson("{\"_id\":\"line-9\",\"name\":\"Sweet Lassi\",\"price\":120,\"quantity\":1,\"status\":\"inProgress\"}", JsonObject::class.java))
        liveWrite("merchants/DEMO/tables/1")
        // Three rows now: the two kitchen lines and the paneer line.
        waitFor { cart.findViewById<RecyclerView>(R.id.recyclerCartItems).childCount == 3 }
        cartRow(cart, "Sweet Lassi").performClick()
        ShadowLooper.idleMainLooper()
        // No edit dialog opens for a kitchen line; the cart stays on top.
        assertTrue(latestDialog() === cart && cart.isShowing)

        cart.findViewById<View>(R.id.btnClearCart).performClick()
        ShadowLooper.idleMainLooper()
        // Clearing keeps the dialog open with only the order's lines, 90 + 120 = 210.00, and
        // nothing left to send.
        assertTrue(cart.isShowing)
        assertEquals(View.GONE, cart.findViewById<View>(R.id.btnProceedToPay).visibility)
        assertEquals("₹210.00", cart.text(R.id.txtBillSubtotal))
    }

    @Test
    fun editingACartLineReplacesIt() {
        launch()
        openCatalog()
        addToCart("Chicken 65")
        addToCart("Chicken 65")
        addToCart("पनीर टिक्का")

        cartRow(openCart(), "Chicken 65").performClick()
        var edit = latestDialog() as ItemCustomizeDialog
        // Opened from the cart, the customize dialog edits the line instead of adding a new one.
        assertTrue(edit.findViewById<TextView>(R.id.btnConfirmAddToCart).text.startsWith("Update Order"))
        edit.findViewById<View>(R.id.btnCustomizePlus).performClick()
        edit.confirm()
        // Chicken 65 goes from 2 to 3 and replaces its line: 3 × 220 + 180 = 840.00, 4 items.
        assertEquals("4 items ₹840.00", cartBar())

        cartRow(openCart(), "पनीर टिक्का").performClick()
        edit = latestDialog() as ItemCustomizeDialog
        edit.chip(R.id.chipGroupVarieties, "Full").isChecked = true
        edit.confirm()
        // Switching paneer to Full lifts it from 180.00 to 320.00: 840 + 140 = 980.00, still 4
        // items.
        assertEquals("4 items ₹980.00", cartBar())
    }

    @Test
    fun outOfStockItemsLeaveTheCartAfterAMenuReload() {
        launch()
        openCatalog()
        val paneer = customize("पनीर टिक्का")
        paneer.findViewById<android.view.ViewGroup>(R.id.layoutAddonsContainer).let { g ->
            (0 until g.childCount).map { g.getChildAt(it) }.filterIsInstance<CheckBox>().first { it.text.startsWith("Extra Cheese") }.isChecked = true
        }
        paneer.confirm()
        addToCart("Chicken 65")
        val open = customize("Chicken 65")

        // Marking the item and the Extra Cheese add-on out of stock, then writing to the products
        // node, stands for a live menu change.
        backend.merchant("DEMO").getAsJsonArray("products").map { it.asJsonObject }
            .filter { it.get("_id").asString in setOf("p-chicken-65", "p-extra-cheese") }.forEach { it.addProperty("inStock", false) }
        liveWrite("merchants/DEMO/menu/products")
        // The open Chicken 65 dialog closes with an out-of-stock toast.
        waitFor { !open.isShowing }
        assertTrue(ShadowToast.showedToast("Chicken 65 is currently out of stock"))
        assertEquals("Removed from your cart, out of stock: Chicken 65", latestToast())
        // Chicken 65 leaves the cart, while paneer stays without its cheese, back at its 180.00
        // base price.
        assertEquals("1 item ₹180.00", cartBar())
    }

    @Test
    fun idleTimeoutReturnsToAttractAndDropsTheCart() {
        launch()
        openCatalog()
        addToCart("Chicken 65")
        val cart = openCart()
        // Advances the clock one second past the timeout: 121 seconds with the default of 120.
        ShadowLooper.idleMainLooper(config.inactivityTimeoutSeconds + 1L, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, view<View>(R.id.layoutAttractScreen).visibility)
        assertFalse(cart.isShowing)
        // Going idle closes the cart dialog and empties the cart.
        assertEquals("0 items ₹0.00", cartBar())
    }

    @Test
    fun backButtonExitsAtOnceOrAsksForThePin() {
        launch()
        openCatalog()
        click(R.id.btnCatalogBack)
        // With an empty cart, back returns to the attract screen without asking.
        assertEquals(View.VISIBLE, view<View>(R.id.layoutAttractScreen).visibility)

        openCatalog()
        addToCart("Chicken 65")
        click(R.id.btnCatalogBack)
        val pin = latestDialog() as PinAuthDialog
        // With items in the cart, back asks for the PIN, and the catalog stays up until it is
        // entered.
        assertEquals(View.VISIBLE, view<View>(R.id.layoutCatalogScreen).visibility)
        assertEquals("Exit Ordering Session", pin.findViewById<TextView>(R.id.txtPinTitle).text.toString())
        listOf(R.id.btnKey1, R.id.btnKey2, R.id.btnKey3, R.id.btnKey4).forEach { pin.findViewById<View>(it).performClick() }
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, view<View>(R.id.layoutAttractScreen).visibility)
        // The right PIN ends the session and discards the cart.
        assertEquals("0 items ₹0.00", cartBar())
    }
}
