package com.dalnovex.menulive.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnovex.menulive.adapter.CartItemAdapter
import com.dalnovex.menulive.databinding.DialogCartReviewBinding
import com.dalnovex.menulive.model.CartItem
import com.dalnovex.menulive.model.OrderResponse
import com.dalnovex.menulive.util.CurrencyHelper
import com.dalnovex.menulive.util.TtoConfigManager

/**
 * CartReviewDialog
 * Shows the items already on the table's order together with the pending (new) cart items.
 * New items are sent only when the customer presses [SEND TO KITCHEN] / [UPDATE ORDER].
 *
 * Only new items (isSentToKitchen = false) can be edited; tapping one closes this dialog
 * and hands the item to the edit callback.
 *
 * The bill button is visible whenever there is at least one item to display.
 */
class CartReviewDialog(
    context: Context,
    private val newCartItems: MutableList<CartItem>,
    private var existingTableOrder: OrderResponse?,
    private val currencySymbol: String = "₹",
    private val onSendToKitchen: () -> Unit,
    private val onRequestBillOrPay: () -> Unit, // Checkout
    private val onEditNewItem: (CartItem) -> Unit,
    private val onCartUpdated: () -> Unit
) : KioskBaseDialog(context) {

    private lateinit var binding: DialogCartReviewBinding
    private var adapter: CartItemAdapter? = null
    private val config = TtoConfigManager.getInstance(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCartReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val dm = context.resources.displayMetrics
        val density = dm.density
        val screenWidth = dm.widthPixels
        val screenHeight = dm.heightPixels

        // 660dp, capped at 92% of the screen width. At density 2 on a 1200px-wide screen, 1320px
        // is capped to 1104px.
        val widthPx = (660 * density).toInt().coerceAtMost((screenWidth * 0.92).toInt())
        val popupMaxHeightPx = (screenHeight * 0.90).toInt()

        window?.apply {
            setGravity(Gravity.CENTER)
            setLayout(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setCancelable(true)

        // Scroll container must leave room for header + footer (~150dp combined)
        val headerFooterPx = (150 * density).toInt()
        // On a 1920px-tall screen at density 2, this is 1728 - 300 = 1428px. It never drops below
        // 200dp, even if that pushes the dialog past 90% of the screen.
        binding.scrollCartReview.setMaxHeight(
            (popupMaxHeightPx - headerFooterPx).coerceAtLeast((200 * density).toInt()))

        // Header Badge
        binding.txtCartTableBadge.text = "Table #${config.getTableNumber()}"

        // Recycler View setup
        binding.recyclerCartItems.layoutManager = LinearLayoutManager(context)
        adapter = CartItemAdapter(
            items = getAllDisplayItems(),
            currencySymbol = currencySymbol,
            onQuantityChanged = { item, qty ->
                val idx = newCartItems.indexOfFirst { it.id == item.id }
                if (idx != -1) {
                    // Only the first pending item with a matching id changes. Rows from the
                    // existing order are never in newCartItems, so they can't be edited here.
                    newCartItems[idx].quantity = qty
                    refreshDisplay()
                    onCartUpdated()
                }
            },
            onRemoveItem = { item ->
                val idx = newCartItems.indexOfFirst { it.id == item.id }
                if (idx != -1) {
                    newCartItems.removeAt(idx)
                    refreshDisplay()
                    onCartUpdated()
                    // Auto-close if cart becomes completely empty
                    if (getAllDisplayItems().isEmpty()) {
                        dismiss()
                    }
                }
            },
            onEditItem = { item ->
                if (!item.isSentToKitchen) {
                    // Close this dialog and hand the item to the edit callback
                    dismiss()
                    // The item is still the same entry in newCartItems, so changes made by the
                    // edit callback apply to the cart.
                    onEditNewItem(item)
                }
                // Sent items are NOT editable — do nothing
            }
        )
        binding.recyclerCartItems.adapter = adapter

        // Action Button Listeners

        // Close button (X) — just close, cart preserved
        binding.btnCloseCart.setOnClickListener { dismiss() }

        // Add More Items — close this dialog and return to menu
        binding.btnAddMoreItems.setOnClickListener {
            dismiss()
        }

        // Clear Entire Cart
        binding.btnClearCart.setOnClickListener {
            newCartItems.clear()
            refreshDisplay()
            onCartUpdated()
            // Only pending items are cleared. Existing order rows keep the dialog open.
            if (getAllDisplayItems().isEmpty()) dismiss()
        }

        // Send new items to the kitchen → close this dialog and delegate to the callback
        binding.btnProceedToPay.setOnClickListener {
            // The dialog is dismissed before the callback runs, so the callback can open another
            // dialog on top.
            dismiss()
            onSendToKitchen()
        }

        // Request Bill / Pay — close this dialog and delegate to the callback
        binding.btnRequestBill.setOnClickListener {
            dismiss()
            onRequestBillOrPay()
        }

        refreshDisplay()
    }

    fun updateExistingOrder(order: OrderResponse?) {
        // Passing null makes the dialog show only pending items.
        this.existingTableOrder = order
        refreshDisplay()
    }

    fun refreshCart() {
        refreshDisplay()
    }

    /**
     * This list is rebuilt on every call: existing order rows first, then pending items. Existing
     * rows use the order item id for both id and productId, and an empty status becomes
     * "inProgress".
     */
    private fun getAllDisplayItems(): List<CartItem> {
        val displayItems = mutableListOf<CartItem>()

        // 1. Add items already on the table's order
        existingTableOrder?.orderItems?.forEach { orderItem ->
            displayItems.add(
                CartItem(
                    id = orderItem.id,
                    productId = orderItem.id,
                    name = orderItem.name,
                    price = orderItem.price,
                    quantity = orderItem.quantity,
                    status = orderItem.status.ifEmpty { "inProgress" }
                )
            )
        }

        // 2. Add pending items (Staged but unplaced)
        displayItems.addAll(newCartItems)

        return displayItems
    }

    private fun refreshDisplay() {
        // Callers can reach this through updateExistingOrder or refreshCart before onCreate has
        // run, and touching the lateinit binding then would throw.
        if (!::binding.isInitialized) return

        val allItems = getAllDisplayItems()
        adapter?.updateItems(allItems, currencySymbol)

        val hasNewItems = newCartItems.isNotEmpty()
        binding.btnClearCart.visibility = if (hasNewItems) View.VISIBLE else View.GONE
        if (hasNewItems) {
            binding.btnProceedToPay.visibility = View.VISIBLE
            // The label depends on whether the table already has an order.
            binding.btnProceedToPay.text = if (existingTableOrder != null) "UPDATE ORDER" else "SEND TO KITCHEN"
        } else {
            binding.btnProceedToPay.visibility = View.GONE
        }

        val subtotal = allItems.sumOf { it.itemTotal }
        // Dividing by 100.0 keeps the rate fractional. For example, a subtotal of 200 at 5% gives
        // 10 tax and a total of 210.
        val taxAmount = subtotal * (config.getTaxPercent() / 100.0)
        val total = subtotal + taxAmount

        binding.txtBillSubtotal.text = CurrencyHelper.format(subtotal, currencySymbol)
        binding.txtBillTax.text = CurrencyHelper.format(taxAmount, currencySymbol)
        binding.txtBillTotal.text = CurrencyHelper.format(total, currencySymbol)
        binding.txtTaxLabel.text = "Taxes (${config.getTaxPercent()}%)"

        // Hide BILL action row if no items on the table at all
        binding.btnRequestBill.visibility =
            if (allItems.isEmpty()) View.GONE else View.VISIBLE
    }
}
