/*
 * Shows the cart as a list of cards, one per CartItem, with a name, options, notes, a formatted
 * total and either a quantity stepper or a kitchen status chip. The owner supplies the items and
 * currency symbol and later replaces them through updateItems, which rebinds every row. The
 * adapter never changes items itself: plus, minus and row taps only report the item and the wanted
 * change to the callbacks it was built with. Whether an item is still editable depends only on
 * isSentToKitchen.
 */
package com.dalnovex.menulive.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalnovex.menulive.databinding.ItemCartItemBinding
import com.dalnovex.menulive.model.CartItem
import com.dalnovex.menulive.util.CurrencyHelper

class CartItemAdapter(
    private var items: List<CartItem>,
    private var currencySymbol: String = "₹",
    private val onQuantityChanged: (CartItem, Int) -> Unit,
    private val onEditItem: ((CartItem) -> Unit)? = null,
    private val onRemoveItem: ((CartItem) -> Unit)? = null
) : RecyclerView.Adapter<CartItemAdapter.CartItemViewHolder>() {

    /**
     * Replace the current list with [newItems] and refresh the whole list.
     */
    fun updateItems(newItems: List<CartItem>, symbol: String = currencySymbol) {
        // The list is swapped wholesale, so a row shows a new quantity only after the owner passes
        // an updated list here.
        this.items = newItems
        // The symbol defaults to the current one, so calling with items alone keeps the earlier
        // currency.
        this.currencySymbol = symbol
        // Every visible row is rebound, because there is no diffing to find the rows that changed.
        notifyDataSetChanged()
    }

    inner class CartItemViewHolder(private val binding: ItemCartItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CartItem) {
            binding.txtCartItemName.text = item.name

            // (1) Variants & Addons
            val optionsList = mutableListOf<String>()
            // The !! below holds because isNullOrEmpty has just excluded null; an empty name is
            // skipped too.
            if (!item.varietyName.isNullOrEmpty()) {
                optionsList.add(item.varietyName!!)
            }
            if (item.addons.isNotEmpty()) {
                optionsList.add(item.addons.joinToString(", ") { it.name })
            }
            
            // For example, variety "Large" with addons Cheese and Olives gives "Large • Cheese,
            // Olives"; with neither, the line is hidden.
            if (optionsList.isNotEmpty()) {
                binding.txtCartItemOptions.text = optionsList.joinToString(" • ")
                binding.txtCartItemOptions.visibility = View.VISIBLE
            } else {
                binding.txtCartItemOptions.visibility = View.GONE
            }

            // (2) Cooking instructions and custom notes
            val instructionsList = mutableListOf<String>()
            instructionsList.addAll(item.cookingInstructions)
            // Blank notes are dropped and the rest trimmed, so instructions ["Less spicy"] with
            // notes " no onion " give "Note: Less spicy, no onion".
            if (item.customNotes.isNotBlank()) {
                instructionsList.add(item.customNotes.trim())
            }
            
            if (instructionsList.isNotEmpty()) {
                binding.txtCartItemNotes.text = "Note: " + instructionsList.joinToString(", ")
                binding.txtCartItemNotes.visibility = View.VISIBLE
            } else {
                binding.txtCartItemNotes.visibility = View.GONE
            }

            // (3) Total price
            binding.txtCartItemPrice.text = CurrencyHelper.format(item.itemTotal, currencySymbol)
            binding.txtCartItemQty.text = item.quantity.toString()

            // Each branch sets both the stepper and the chip visibility, because a recycled row
            // may still hold the other state.
            if (item.isSentToKitchen) {
                // Sent to kitchen: show status chip instead of the quantity stepper
                binding.layoutQuantityStepper.visibility = View.GONE
                binding.chipKitchenStatus.visibility = View.VISIBLE

                // Status is trimmed and lowercased before matching, so " Ready " shows READY; null
                // and any unknown value fall to IN PROGRESS.
                val statusVal = item.status?.trim()?.lowercase() ?: "inprogress"
                when (statusVal) {
                    "served", "delivered" -> {
                        binding.chipKitchenStatus.text = "SERVED"
                        binding.chipKitchenStatus.chipBackgroundColor = ColorStateList.valueOf(Color.parseColor("#10B981")) // Green
                    }
                    "ready" -> {
                        binding.chipKitchenStatus.text = "READY"
                        binding.chipKitchenStatus.chipBackgroundColor = ColorStateList.valueOf(Color.parseColor("#3B82F6")) // Blue
                    }
                    else -> {
                        binding.chipKitchenStatus.text = "IN PROGRESS"
                        binding.chipKitchenStatus.chipBackgroundColor = ColorStateList.valueOf(Color.parseColor("#F59E0B")) // Amber
                    }
                }
                
                // Make card tone down slightly if it is sent to kitchen
                binding.cardCartItem.setCardBackgroundColor(Color.parseColor("#F9FAFB"))
                // A recycled row may still carry the edit listener of an earlier new item.
                binding.root.setOnClickListener(null)
            } else {
                // Not yet sent to kitchen: editable item style
                binding.layoutQuantityStepper.visibility = View.VISIBLE
                binding.chipKitchenStatus.visibility = View.GONE
                binding.cardCartItem.setCardBackgroundColor(Color.WHITE)

                binding.btnCartItemPlus.setOnClickListener {
                    // Only the requested quantity is passed on; the shown number stays until the
                    // list is refreshed.
                    onQuantityChanged(item, item.quantity + 1)
                }
                binding.btnCartItemMinus.setOnClickListener {
                    // At quantity 1, minus asks for removal instead of reporting 0; if no removal
                    // callback was given, the tap does nothing.
                    if (item.quantity > 1) {
                        onQuantityChanged(item, item.quantity - 1)
                    } else {
                        onRemoveItem?.invoke(item)
                    }
                }
                // The listener is set even when onEditItem is null, in which case a tap does
                // nothing.
                binding.root.setOnClickListener {
                    onEditItem?.invoke(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartItemViewHolder {
        val binding = ItemCartItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CartItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CartItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
