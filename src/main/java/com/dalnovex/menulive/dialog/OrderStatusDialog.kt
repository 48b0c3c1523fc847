/*
 * Shows a read-only dialog listing the active order's items under the table number, and passes
 * button taps back to the caller through three callbacks. onCreate inflates the layout, turns the
 * order items into CartItem rows for CartItemAdapter, and wires the buttons. The staff-call button
 * only runs its callback, so the button's look changes only through updateStaffCallButton.
 */
package com.dalnovex.menulive.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnovex.menulive.adapter.CartItemAdapter
import com.dalnovex.menulive.databinding.DialogOrderStatusBinding
import com.dalnovex.menulive.model.CartItem
import com.dalnovex.menulive.model.OrderResponse
import com.dalnovex.menulive.util.TtoConfigManager

class OrderStatusDialog(
    context: Context,
    private val activeOrder: OrderResponse,
    private val isStaffCalling: Boolean,
    private val onToggleStaffCall: () -> Unit,
    private val onAddMore: () -> Unit,
    private val onRequestBill: () -> Unit
) : KioskBaseDialog(context) {

    private lateinit var binding: DialogOrderStatusBinding
    private val config: TtoConfigManager = TtoConfigManager.getInstance(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogOrderStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.txtStatusTableBadge.text = "Table #${config.tableNumber}"

        // Map the OrderRequestItem items to the CartItem model so our existing adapter can render them
        val displayItems = activeOrder.orderItems?.map { oi ->
            CartItem(
                productId = oi.id,
                id = oi.id,
                name = oi.name,
                price = oi.price,
                quantity = oi.quantity,
                status = oi.status.ifEmpty { "inProgress" }
            )
        } ?: emptyList()

        // A null orderItems gives an empty list, and an item with a blank status is shown as
        // "inProgress"; both productId and id take the item's id.
        binding.recyclerStatusItems.layoutManager = LinearLayoutManager(context)
        // In view-only mode, we pass a no-op callback for quantity changes
        val adapter = CartItemAdapter(displayItems, config.currencySymbol, { _, _ -> })
        binding.recyclerStatusItems.adapter = adapter

        // Sets the look from the constructor flag now that the binding exists.
        updateStaffCallButton(isStaffCalling)

        binding.btnStatusCallStaff.setOnClickListener {
            onToggleStaffCall()
        }

        binding.btnCloseStatus.setOnClickListener { dismiss() }

        binding.btnStatusAddMore.setOnClickListener {
            // The dialog closes before the callback runs, so the callback can open another screen
            // or dialog.
            dismiss()
            onAddMore()
        }

        binding.btnStatusRequestBill.setOnClickListener {
            dismiss()
            onRequestBill()
        }
    }

    fun updateStaffCallButton(isCalling: Boolean) {
        // Calls made before onCreate are ignored; the constructor flag supplies the first state.
        if (!::binding.isInitialized) return
        if (isCalling) {
            binding.btnStatusCallStaff.text = "Calling..."
            binding.btnStatusCallStaff.setBackgroundColor(Color.parseColor("#DC2626"))
        } else {
            binding.btnStatusCallStaff.text = "🔔 Staff"
            binding.btnStatusCallStaff.setBackgroundColor(Color.parseColor("#1F2937"))
        }
    }
}
