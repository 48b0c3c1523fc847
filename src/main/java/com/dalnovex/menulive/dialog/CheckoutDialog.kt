/*
 * Shows a checkout dialog with the order total, a single QR card that shows either an
 * online-payment QR or an offline UPI QR, and a "Pay at Counter" card. onCreate binds the views,
 * reads merchant settings and config, and builds both QR bitmaps once. It sets the allowance flags
 * and the starting mode, then calls updateQrDisplay. The switch button flips the mode and calls
 * updateQrDisplay again. Only the UPI confirm button and the counter card call onConfirmPayment,
 * always after dismissing; Cancel dismisses without calling it.
 */
package com.dalnovex.menulive.dialog

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.dalnovex.menulive.R
import com.dalnovex.menulive.model.MerchantSettings
import com.dalnovex.menulive.util.CurrencyHelper
import com.dalnovex.menulive.util.QrCodeGenerator
import com.dalnovex.menulive.util.TtoConfigManager
import java.net.URLEncoder
import java.util.Locale

/**
 * Customer checkout dialog.
 * Shows a single QR code card that switches between online payment and offline UPI,
 * plus a "Pay at Counter" option.
 */
class CheckoutDialog(
    context: Context,
    private val grandTotal: Double,
    private val settings: MerchantSettings?,
    private val currencySymbol: String = "₹",
    private val onConfirmPayment: (String) -> Unit
) : KioskBaseDialog(context) {

    /**
     * Chooses which bitmap and text set updateQrDisplay shows. Its first value is set in onCreate,
     * and the switch button flips it afterwards.
     */
    private var isOnlineMode = false
    /**
     * Both bitmaps are built once in onCreate and stay null when their mode is not allowed.
     */
    private var onlineQrBitmap: Bitmap? = null
    private var upiQrBitmap: Bitmap? = null

    /**
     * Both flags are recomputed in onCreate before the first updateQrDisplay call. updateQrDisplay
     * reads them to decide whether the switch button may offer the other mode.
     */
    private var isOnlinePayAllowed = true
    private var isOfflineUpiAllowed = true

    /**
     * These views are bound in onCreate, so updateQrDisplay must not run before that binding.
     */
    private lateinit var imgQrTypeIcon: ImageView
    private lateinit var txtQrTypeTitle: TextView
    private lateinit var txtQrTypeSubtitle: TextView
    private lateinit var imgSingleQrCode: ImageView
    private lateinit var txtSingleQrHint: TextView
    private lateinit var layoutOnlineStatus: LinearLayout
    private lateinit var btnOfflineUpiPaidConfirm: MaterialButton
    private lateinit var btnSwitchQrMode: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_checkout)

        // The width is 520 dp clamped to 90% of the screen width. At density 2.0 on a 1080 px
        // screen, 1040 px is capped to 972 px.
        val widthPx = (520 * context.resources.displayMetrics.density).toInt()
        val maxWidthPx = (context.resources.displayMetrics.widthPixels * 0.90).toInt()
        window?.setLayout(widthPx.coerceAtMost(maxWidthPx), ViewGroup.LayoutParams.WRAP_CONTENT)
        setCancelable(true)

        val config = TtoConfigManager.getInstance(context)

        // 1. Grand Total Banner
        val txtTotal = findViewById<TextView>(R.id.txtCheckoutTotalBanner)
        txtTotal.text = "${context.getString(R.string.total_amt)}: ${CurrencyHelper.format(grandTotal, currencySymbol)}"

        // 2. Bind Single QR Views
        imgQrTypeIcon = findViewById(R.id.imgQrTypeIcon)
        txtQrTypeTitle = findViewById(R.id.txtQrTypeTitle)
        txtQrTypeSubtitle = findViewById(R.id.txtQrTypeSubtitle)
        imgSingleQrCode = findViewById(R.id.imgSingleQrCode)
        txtSingleQrHint = findViewById(R.id.txtSingleQrHint)
        layoutOnlineStatus = findViewById(R.id.layoutOnlineStatus)
        btnOfflineUpiPaidConfirm = findViewById(R.id.btnOfflineUpiPaidConfirm)
        btnSwitchQrMode = findViewById(R.id.btnSwitchQrMode)

        val cardSingleQrContainer = findViewById<MaterialCardView>(R.id.cardSingleQrContainer)
        val cardPayAtCounter = findViewById<MaterialCardView>(R.id.cardPayAtCounter)

        findViewById<MaterialButton>(R.id.btnCancelCheckout).setOnClickListener {
            dismiss()
        }

        // 3. Build Encoded QRs
        val merchantCode = config.getMerchantCode()
        // The store name from the settings wins, and the config's customer name is used when
        // settings or that field is null.
        val storeName = settings?.customer ?: config.getCustomerName()
        // A blank or missing provider code becomes "", which turns off the UPI option below.
        val upiId = settings?.paymentProviderCode?.takeIf { it.isNotBlank() } ?: ""
        // The suffix is the last five digits of the current millis. With table 7 and millis ending
        // in 12345, the id is "TTO-T7-12345".
        val orderId = "TTO-T${config.getTableNumber()}-${System.currentTimeMillis() % 100000}"

        // Null settings or a null flag count as online payment allowed.
        isOnlinePayAllowed = settings?.isPaymentAllowed ?: true
        isOfflineUpiAllowed = upiId.isNotBlank()

        // Generate Online QR
        if (isOnlinePayAllowed) {
            val onlineUrl = "https://kiosk.example/?merchantCode=$merchantCode&tableNumber=${config.getTableNumber()}&pay=online&amount=${String.format(Locale.US, "%.2f", grandTotal)}&tn=$orderId"
            onlineQrBitmap = QrCodeGenerator.generate(onlineUrl, 500)
        }

        // Generate Offline UPI QR
        if (isOfflineUpiAllowed) {
            // If encoding throws, the raw store name goes into the link unencoded.
            val encodedName = try { URLEncoder.encode(storeName, "UTF-8") } catch (e: Exception) { storeName }
            // Locale.US keeps a dot as the decimal separator, so 249.5 becomes "249.50" on any
            // device locale.
            val amountStr = String.format(Locale.US, "%.2f", grandTotal)
            val upiUrl = "upi://pay?pa=$upiId&pn=$encodedName&am=$amountStr&tn=$orderId&cu=INR"
            upiQrBitmap = QrCodeGenerator.generate(upiUrl, 500)
        }

        // Default to UPI Mode, or online when the merchant has no UPI id
        isOnlineMode = !isOfflineUpiAllowed

        // Hide UI if both closed
        if (!isOnlinePayAllowed && !isOfflineUpiAllowed) {
            // With neither option available, only the Pay at Counter and Cancel paths remain.
            cardSingleQrContainer.visibility = View.GONE
        } else {
            cardSingleQrContainer.visibility = View.VISIBLE
            updateQrDisplay()
        }

        // 4. Swap Mode Toggle Button Listener
        btnSwitchQrMode.setOnClickListener {
            isOnlineMode = !isOnlineMode
            updateQrDisplay()
        }

        // 5. Confirm UPI Receive Button
        btnOfflineUpiPaidConfirm.setOnClickListener {
            // The dialog is dismissed before the caller is told the method, "UPI" here and "At
            // Counter" below.
            dismiss()
            onConfirmPayment("UPI")
        }

        // 6. "Pay at Counter" card
        cardPayAtCounter.setOnClickListener {
            dismiss()
            onConfirmPayment("At Counter")
        }
    }

    /**
     * Redraws the shared card for the current mode by swapping the icon, texts, bitmap and hint.
     * The online status row shows only in online mode, and the UPI confirm button shows only in
     * UPI mode.
     */
    private fun updateQrDisplay() {
        if (isOnlineMode) {
            // Online payment QR
            imgQrTypeIcon.setImageResource(R.drawable.ic_online_pay)
            txtQrTypeTitle.text = context.getString(R.string.online_payment)
            txtQrTypeSubtitle.text = context.getString(R.string.online_payment_sub)
            imgSingleQrCode.setImageBitmap(onlineQrBitmap)
            txtSingleQrHint.text = context.getString(R.string.scan_with_camera)

            layoutOnlineStatus.visibility = View.VISIBLE
            btnOfflineUpiPaidConfirm.visibility = View.GONE

            // The switch button appears only when the other mode is also allowed. Otherwise it is
            // hidden, so the user cannot reach a mode whose bitmap is null.
            if (isOfflineUpiAllowed) {
                btnSwitchQrMode.visibility = View.VISIBLE
                btnSwitchQrMode.text = context.getString(R.string.pay_via_upi_instead)
            } else {
                btnSwitchQrMode.visibility = View.GONE
            }
        } else {
            // Offline UPI QR
            imgQrTypeIcon.setImageResource(R.drawable.ic_upi_pay)
            txtQrTypeTitle.text = context.getString(R.string.offline_upi_title)
            txtQrTypeSubtitle.text = context.getString(R.string.offline_upi_sub)
            imgSingleQrCode.setImageBitmap(upiQrBitmap)
            txtSingleQrHint.text = context.getString(R.string.scan_with_upi)

            layoutOnlineStatus.visibility = View.GONE
            btnOfflineUpiPaidConfirm.visibility = View.VISIBLE

            if (isOnlinePayAllowed) {
                btnSwitchQrMode.visibility = View.VISIBLE
                btnSwitchQrMode.text = context.getString(R.string.switch_to_online_pay)
            } else {
                btnSwitchQrMode.visibility = View.GONE
            }
        }
    }
}
