/*
 * Drives whole ordering journeys through the kiosk screen against the stub backend, checking both
 * what the screen shows and what the backend stores. Each test launches MainActivity through the
 * base class, opens the catalog, fills the cart with addToCart and sends it via sendCart. It then
 * reads orders and table 1 straight from the backend's merchant JSON. Failures are forced by
 * setting backend.failStatus or by stopping the backend, and network printing is checked against a
 * PrinterSink on this machine. Dialogs are reached through latestDialog, so each step must open
 * the dialog it later reads.
 */
package com.dalnovex.menulive

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnovex.menulive.dialog.CheckoutDialog
import com.dalnovex.menulive.dialog.OrderStatusDialog
import com.dalnovex.menulive.dialog.OrderSuccessDialog
import com.google.gson.JsonObject
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import stubs.PrinterSink

class OrderFlowTest : KioskTestSupport() {

    /**
     * Reads the stored orders at call time, so each call sees the app's latest writes.
     */
    private fun orders() = backend.merchant("DEMO").getAsJsonArray("orders").map { it.asJsonObject }

    /**
     * The first table in the merchant data, which these tests treat as table 1.
     */
    private fun table1(): JsonObject = backend.merchant("DEMO").getAsJsonArray("tables")[0].asJsonObject

    /**
     * Opens the cart dialog from the sticky bar and presses its send button. The result arrives in
     * the background, so callers wait for it.
     */
    private fun sendCart() {
        click(R.id.btnStickyViewCart)
        latestDialog()!!.findViewById<View>(R.id.btnProceedToPay).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun dialogText(id: Int) = latestDialog()!!.findViewById<TextView>(id).text.toString()

    private fun qrText(): String {
        // Works only when the QR image is a BitmapDrawable. The pixels are copied row by row into
        // one array for the luminance source.
        val bitmap = (latestDialog()!!.findViewById<ImageView>(R.id.imgSingleQrCode).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // The QR is a clean generated picture: decoding it as one keeps the reader from missing some codes.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))),
            mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }

    @Test
    fun sendingCreatesTheTableOrderThenUpdatesIt() {
        launch()
        openCatalog()
        addToCart("Chicken 65")
        sendCart()
        waitFor { latestDialog() is OrderSuccessDialog }
        // single() also checks that exactly one order was created.
        val created = orders().single()
        assertEquals("1", created.get("tableNumber").asString)
        assertEquals(listOf("Chicken 65"), created.getAsJsonArray("orderItems").map { it.asJsonObject.get("name").asString })
        // 231.0 is the 220.00 Chicken 65 line plus 5 percent (220 × 1.05).
        assertEquals(231.0, created.get("totalPrice").asDouble, 0.001)
        // After sending, the bar keeps the line, counts it as ordered and shows the taxed total.
        assertEquals("1 ordered ₹231.00", cartBar())
        waitFor { view<TextView>(R.id.btnCatalogOrderStatus).text.toString() == "🍳 In Progress (1)" }

        // Pressed on the success dialog while it is still the latest dialog.
        latestDialog()!!.findViewById<View>(R.id.btnOrderAgain).performClick()
        addToCart("पनीर टिक्का", addon = "Extra Cheese")
        sendCart()
        // The second send adds to the existing order instead of creating one, so there is still a
        // single order, now with two lines.
        waitFor { orders().single().getAsJsonArray("orderItems").size() == 2 }
        assertEquals(created.get("_id"), orders().single().get("_id"))
        // 440 is 220 for Chicken 65 plus 220 for the paneer line with its cheese add-on. 462 is
        // 440 × 1.05.
        assertEquals(440.0, orders().single().get("subTotal").asDouble, 0.001)
        assertEquals(462.0, orders().single().get("totalPrice").asDouble, 0.001)
    }

    @Test
    fun failedSendKeepsTheCart() {
        launch()
        openCatalog()
        addToCart("Chicken 65")
        // The backend answers with this HTTP status, and the toast carries the code.
        backend.failStatus = 500
        sendCart()
        waitFor { latestToast() == "Failed to submit order: 500" }
        // With the backend stopped the request gets no response at all, which leads to the other
        // error message.
        backend.stop()
        sendCart()
        waitFor { latestToast()!!.startsWith("Error submitting order") }
        // The unsent line stays in the cart at its pre-tax price, and nothing reached the backend.
        assertEquals("1 item ₹220.00", cartBar())
        assertTrue(orders().isEmpty())
    }

    /** Sends one line with the network printer set to this machine's [port]; waits for the receipt. */
    private fun orderWithPrinterAt(port: Int) {
        config.printerType = "NETWORK"
        config.printerIp = "127.0.0.1"
        config.printerPort = port
        launch()
        openCatalog()
        addToCart("Chicken 65")
        sendCart()
        waitFor { latestDialog() is OrderSuccessDialog }
    }

    @Test
    fun receiptIsShownAndPrintedThenCountsDown() {
        val printer = PrinterSink.start()
        orderWithPrinterAt(printer.port)
        val receipt = latestDialog()!!
        assertEquals("#101", dialogText(R.id.txtSuccessTokenNumber))
        assertEquals("₹231.00", dialogText(R.id.txtSuccessTotalAmount))
        val rows = receipt.findViewById<LinearLayout>(R.id.layoutReceiptItemsContainer)
        assertEquals("1x Chicken 65", rows.getChildAt(0).findViewById<TextView>(R.id.txtReceiptItemName).text.toString())

        // The !! fails the test if awaitJob yields no job.
        val printed = String(printer.awaitJob(5000)!!)
        // The printed text uses Rs. where the screen uses ₹, and it carries the table, the token
        // and the total.
        assertTrue(printed.contains("TABLE #1") && printed.contains("Order / Token: #101") && printed.contains("TOTAL: Rs.231.00"))
        waitFor { dialogText(R.id.txtPrinterStatus) == "Receipt printed" }
        printer.stop()

        // Moving the clock 12 seconds lets the receipt's countdown run out, after which the dialog
        // must be closed.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS)
        assertFalse(receipt.isShowing)
    }

    @Test
    fun receiptSaysPrinterOfflineWhenItCannotBeReached() {
        // A sink started and stopped at once leaves a port with nothing listening, so the print
        // cannot connect.
        orderWithPrinterAt(PrinterSink.start().apply { stop() }.port)
        waitFor { dialogText(R.id.txtPrinterStatus) == "Printer offline" }
    }

    @Test
    fun orderStatusListsLinesAndOffersStaffMoreAndBill() {
        // One ready line and one in-progress line, expected in that order with their statuses
        // shown upper-cased.
        seedOpenOrder(Triple("Masala Dosa", 90.0, "ready"), Triple("Sweet Lassi", 120.0, "inProgress"))
        launch()
        openCatalog()
        click(R.id.btnCatalogOrderStatus)
        val status = latestDialog() as OrderStatusDialog
        // Idled once so the status list is laid out before its children are read.
        ShadowLooper.idleMainLooper()
        val lines = status.findViewById<RecyclerView>(R.id.recyclerStatusItems)
        assertEquals(listOf("READY", "IN PROGRESS"), (0 until lines.childCount).map { lines.getChildAt(it).findViewById<TextView>(R.id.chipKitchenStatus).text.toString() })

        status.findViewById<View>(R.id.btnStatusCallStaff).performClick()
        // Call staff is recorded in the first table's isServiceCall flag.
        waitFor { table1().get("isServiceCall").asBoolean }
        status.findViewById<View>(R.id.btnStatusAddMore).performClick()
        // Add more closes the status dialog and leaves the catalog showing.
        assertFalse(status.isShowing)
        assertEquals(View.VISIBLE, view<View>(R.id.layoutCatalogScreen).visibility)

        click(R.id.btnCatalogOrderStatus)
        latestDialog()!!.findViewById<View>(R.id.btnStatusRequestBill).performClick()
        ShadowLooper.idleMainLooper()
        // Request bill from the status dialog leads into checkout, and the table's billRequested
        // flag is set in the background.
        assertTrue(latestDialog() is CheckoutDialog)
        waitFor { table1().get("billRequested").asBoolean }
    }

    @Test
    fun staffCallTogglesAndFailureLeavesTheButtons() {
        launch()
        click(R.id.btnAttractCallStaff)
        // Both the attract and the catalog staff buttons show the calling state.
        waitFor { view<TextView>(R.id.btnAttractCallStaff).text == "Calling..." }
        assertTrue(table1().get("isServiceCall").asBoolean)
        assertEquals("Calling...", view<TextView>(R.id.btnCatalogCallStaff).text.toString())

        backend.failStatus = 503
        click(R.id.btnCatalogCallStaff)
        // A failed press while calling keeps the calling state on both buttons.
        waitFor { latestToast() == "Staff call failed: 503" }
        assertEquals("Calling...", view<TextView>(R.id.btnAttractCallStaff).text.toString())

        // 0 stops the forced failure, as the successful press that follows shows.
        backend.failStatus = 0
        click(R.id.btnAttractCallStaff)
        // A second successful press cancels the call and restores the idle label.
        waitFor { view<TextView>(R.id.btnAttractCallStaff).text == "🔔 Staff" }
        assertFalse(table1().get("isServiceCall").asBoolean)
    }

    @Test
    fun staffCallNeedsAKnownTable() {
        // Table 99 is expected to stay unresolved. So launch must not wait for a table id, and
        // settle gives the lookup time to finish.
        config.tableNumber = "99"
        launch(tableKnown = false)
        settle()
        click(R.id.btnAttractCallStaff)
        // Checked right after the click, with no wait in between.
        assertEquals("Table not identified. Please select table in settings.", latestToast())
    }

    @Test
    fun billRequestOpensCheckoutWithPaymentQrs() {
        seedOpenOrder(Triple("Masala Dosa", 90.0, "ready"))
        launch()
        openCatalog()
        click(R.id.btnStickyViewCart)
        latestDialog()!!.findViewById<View>(R.id.btnRequestBill).performClick()
        ShadowLooper.idleMainLooper()
        val checkout = latestDialog() as CheckoutDialog
        // 94.50 is the seeded 90.0 line with 5 percent added.
        assertEquals("Total amount: ₹94.50", dialogText(R.id.txtCheckoutTotalBanner))
        // The first QR offered is a UPI pay link carrying the payee address, name and amount.
        assertTrue(qrText().startsWith("upi://pay?pa=spicegarden@upi&pn=Spice+Garden&am=94.50&"))
        // The bill request marks both the table and the open order.
        waitFor { table1().get("billRequested").asBoolean && orders().single().get("paymentType")?.asString == "Request Bill" }
        assertTrue(orders().single().get("isBillRequested").asBoolean)

        // Switching shows the online-payment QR for the same amount.
        checkout.findViewById<View>(R.id.btnSwitchQrMode).performClick()
        assertEquals("Online payment", dialogText(R.id.txtQrTypeTitle))
        assertTrue(qrText().contains("pay=online&amount=94.50"))
        // Choosing pay at counter closes checkout.
        checkout.findViewById<View>(R.id.cardPayAtCounter).performClick()
        assertFalse(checkout.isShowing)

        // Without the merchant's UPI id only the online QR is offered.
        backend.merchant("DEMO").getAsJsonObject("settings").remove("paymentProviderCode")
        // The settings write makes the app reload its settings, now without the provider code.
        liveWrite("merchants/DEMO/menu/settings")
        settle()
        click(R.id.btnStickyViewCart)
        latestDialog()!!.findViewById<View>(R.id.btnRequestBill).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Online payment", dialogText(R.id.txtQrTypeTitle))
        assertTrue(qrText().contains("pay=online&amount=94.50"))
        // With only one QR mode left, the switch button is hidden.
        assertEquals(View.GONE, latestDialog()!!.findViewById<View>(R.id.btnSwitchQrMode).visibility)
    }

    @Test
    fun zeroTotalOpensNoCheckout() {
        // A zero-priced line makes the total 0 × 1.05 = 0, so checkout is refused with a toast.
        seedOpenOrder(Triple("Water", 0.0, "delivered"))
        launch()
        openCatalog()
        click(R.id.btnStickyViewCart)
        latestDialog()!!.findViewById<View>(R.id.btnRequestBill).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Order total is zero", latestToast())
        assertFalse(latestDialog() is CheckoutDialog)
    }
}
