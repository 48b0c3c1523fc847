/*
 * Shows a non-cancellable receipt screen after an order is placed. It fills in the token, table,
 * restaurant name, time, payment mode, one inflated row per purchased item, and the totals. When a
 * printer is configured, it builds receipt bytes and sends them on an IO coroutine, then posts the
 * outcome back to the main thread. A 12-second countdown and the Done button both dismiss the
 * dialog and call onDone.
 */
package com.dalnovex.menulive.dialog

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.dalnovex.menulive.R
import com.dalnovex.menulive.model.CartItem
import com.dalnovex.menulive.model.MerchantSettings
import com.dalnovex.menulive.model.OrderResponse
import com.dalnovex.menulive.util.CurrencyHelper
import com.dalnovex.menulive.util.ThermalPrinterHelper
import com.dalnovex.menulive.util.TtoConfigManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderSuccessDialog(
    context: Context,
    private val order: OrderResponse,
    private val purchasedItems: List<CartItem>,
    private val subtotal: Double,
    private val tax: Double,
    private val grandTotal: Double,
    private val settings: MerchantSettings?,
    val onDone: () -> Unit
) : KioskBaseDialog(context) {

    /**
     * Created in onCreate and cancelled by the button and by onDetachedFromWindow, so onFinish
     * cannot dismiss again or call onDone a second time.
     */
    private var countdownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_order_success)
        setCancelable(false)

        val config = TtoConfigManager.getInstance(context)

        val txtTokenNumber: TextView = findViewById(R.id.txtSuccessTokenNumber)
        val txtOrderType: TextView = findViewById(R.id.txtSuccessOrderType)
        val txtRestaurant: TextView = findViewById(R.id.txtSuccessRestaurantName)
        val txtDateTime: TextView = findViewById(R.id.txtSuccessDateTime)
        val txtPaymentMode: TextView = findViewById(R.id.txtSuccessPaymentBadge)
        val itemsContainer: LinearLayout = findViewById(R.id.layoutReceiptItemsContainer)
        val txtSubtotal: TextView = findViewById(R.id.txtReceiptSubtotal)
        val txtTax: TextView = findViewById(R.id.txtReceiptTax)
        val txtTotal: TextView = findViewById(R.id.txtSuccessTotalAmount)
        val txtPrinterStatus: TextView = findViewById(R.id.txtPrinterStatus)
        val txtAutoReset: TextView = findViewById(R.id.txtAutoResetTimer)
        val btnDone: MaterialButton = findViewById(R.id.btnOrderAgain)

        // Uses the first non-null of token, number and order id; for example, a null token with
        // number "42" shows "#42", and all null shows "#--".
        val tokenNo = order.tokenNumber ?: order.number ?: order.orderId ?: "--"
        txtTokenNumber.text = "#${tokenNo}"

        txtOrderType.text = "Table #${config.tableNumber}"
        // The merchant settings name wins over the locally configured name, and the same choice is
        // repeated for the printed receipt.
        txtRestaurant.text = settings?.customer ?: config.customerName
        txtDateTime.text = SimpleDateFormat("dd-MMM-yyyy, hh:mm a", Locale.getDefault()).format(Date())

        // A missing payment type falls back to "At Counter", which is displayed as "AT COUNTER".
        val paymentMode = order.paymentType ?: "At Counter"
        txtPaymentMode.text = paymentMode.uppercase()

        // Clears any existing rows so the container holds only this order's items.
        itemsContainer.removeAllViews()
        val inflater = LayoutInflater.from(context)
        purchasedItems.forEach { item ->
            val row = inflater.inflate(R.layout.item_receipt_order_item, itemsContainer, false)
            val txtName: TextView = row.findViewById(R.id.txtReceiptItemName)
            val txtMods: TextView = row.findViewById(R.id.txtReceiptItemDetails)
            val txtPrice: TextView = row.findViewById(R.id.txtReceiptItemPrice)

            txtName.text = "${item.quantity}x ${item.name}"

            // The details line joins the variety, comma-separated addon names, each cooking
            // instruction, then custom notes with " • "; for example, "Large • Cheese, Olives • No
            // onion".
            val modsList = mutableListOf<String>()
            if (!item.varietyName.isNullOrEmpty()) {
                modsList.add(item.varietyName!!)
            }
            if (item.addons.isNotEmpty()) {
                modsList.add(item.addons.joinToString(", ") { it.name })
            }
            if (item.cookingInstructions.isNotEmpty()) {
                modsList.addAll(item.cookingInstructions)
            }
            // isNotBlank skips notes that contain only whitespace.
            if (item.customNotes.isNotBlank()) {
                modsList.add(item.customNotes)
            }

            // An item with no variety, addons, instructions or notes hides the details view
            // entirely.
            if (modsList.isNotEmpty()) {
                txtMods.text = modsList.joinToString(" • ")
                txtMods.visibility = View.VISIBLE
            } else {
                txtMods.visibility = View.GONE
            }

            txtPrice.text = CurrencyHelper.format(item.itemTotal, config.currencySymbol)
            itemsContainer.addView(row)
        }

        txtSubtotal.text = CurrencyHelper.format(subtotal, config.currencySymbol)
        txtTax.text = CurrencyHelper.format(tax, config.currencySymbol)
        txtTotal.text = CurrencyHelper.format(grandTotal, config.currencySymbol)

        // Any value other than "NONE" shows the status line; types other than NETWORK or BLUETOOTH
        // send nothing and end on "Printer offline".
        if (config.printerType != "NONE") {
            txtPrinterStatus.visibility = View.VISIBLE
            txtPrinterStatus.text = context.getString(R.string.printing_receipt)

            // This scope is not cancelled anywhere in the class, so the print job runs to the end
            // even after the dialog is dismissed.
            CoroutineScope(Dispatchers.IO).launch {
                val escpos = ThermalPrinterHelper.generateTableReceiptBytes(
                    settings?.customer ?: config.customerName,
                    config.tableNumber,
                    tokenNo,
                    purchasedItems,
                    subtotal,
                    tax,
                    grandTotal,
                    config.currencySymbol
                )

                var success = false
                if (config.printerType == "NETWORK") {
                    success = ThermalPrinterHelper.printNetwork(config.printerIp, config.printerPort, escpos)
                } else if (config.printerType == "BLUETOOTH") {
                    // A blank MAC skips the Bluetooth call and leaves success false.
                    if (config.printerBluetoothMac.isNotBlank()) {
                        success = ThermalPrinterHelper.printBluetooth(config.printerBluetoothMac, escpos)
                    }
                }

                // Switches to the main dispatcher because the status TextView must be updated on
                // the UI thread.
                launch(Dispatchers.Main) {
                    txtPrinterStatus.text = if (success) {
                        context.getString(R.string.receipt_printed)
                    } else {
                        "Printer offline"
                    }
                }
            }
        } else {
            txtPrinterStatus.visibility = View.GONE
        }

        btnDone.text = "RETURN TO MENU"
        btnDone.setOnClickListener {
            countdownTimer?.cancel()
            dismiss()
            onDone.invoke()
        }

        // Runs for 12000 ms with a tick every 1000 ms; secs truncates, so 11400 ms remaining shows
        // 11.
        countdownTimer = object : CountDownTimer(12000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val secs = (millisUntilFinished / 1000).toInt()
                txtAutoReset.text = context.getString(R.string.screen_will_reset_format, secs)
            }

            // Takes the same exit path as the button, and the timer needs no cancel here since it
            // has already finished.
            override fun onFinish() {
                dismiss()
                onDone.invoke()
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the countdown when the dialog's window goes away, including when other code
        // dismisses it.
        countdownTimer?.cancel()
    }
}
