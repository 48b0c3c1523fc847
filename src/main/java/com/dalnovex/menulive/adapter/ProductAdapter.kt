/*
 * Shows menu products in a RecyclerView, one card per product with its name, optional description,
 * formatted price, veg or non-veg icon, customizable badge and image. updateProducts swaps the
 * list and currency symbol and redraws every row, and bind reads the adapter's current symbol each
 * time a row is bound. Rows for unavailable products are dimmed and their clicks only show a
 * toast, while available rows pass the product to onProductClick or onAddToCart. Because holders
 * are recycled, bind sets every view property and listener in both branches so nothing carries
 * over from a row's earlier product.
 */
package com.dalnovex.menulive.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dalnovex.menulive.R
import com.dalnovex.menulive.databinding.ItemProductBinding
import com.dalnovex.menulive.model.Product
import com.dalnovex.menulive.util.CurrencyHelper

class ProductAdapter(
    private var products: List<Product>,
    private var currencySymbol: String = "₹",
    private val onProductClick: (Product) -> Unit,
    private val onAddToCart: (Product) -> Unit
) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    /**
     * Leaving out symbol keeps the currency already in use, so a caller can refresh only the list.
     * notifyDataSetChanged rebinds every visible row, which also applies a new symbol to prices
     * already on screen.
     */
    fun updateProducts(newProducts: List<Product>, symbol: String = currencySymbol) {
        this.products = newProducts
        this.currencySymbol = symbol
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = ItemProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(products[position])
    }

    override fun getItemCount(): Int = products.size

    inner class ProductViewHolder(private val binding: ItemProductBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(product: Product) {
            val context = binding.root.context
            val isAvail = product.isAvailable

            // Only a null nameNative falls back to name, so a non-null nameNative is shown as it
            // is.
            binding.txtProductName.text = product.nameNative ?: product.name
            binding.txtProductDescription.text = product.description
            binding.txtProductDescription.visibility = if (product.description.isNotBlank()) View.VISIBLE else View.GONE
            binding.txtProductPrice.text = CurrencyHelper.format(product.price, currencySymbol)

            // Veg / Non Veg icon
            binding.imgVegType.setImageResource(if (product.isVeg) R.drawable.ic_veg else R.drawable.ic_non_veg)

            // Customizable badge & out of stock
            val hasVariants = product.addOns.isNotEmpty() || !product.variety.isNullOrEmpty() || product.cookInstructions.isNotEmpty()
            // The badge needs both conditions: a product with add-ons that is not available shows
            // no badge, because the out-of-stock overlay takes its place.
            binding.txtCustomizableBadge.visibility = if (hasVariants && isAvail) View.VISIBLE else View.GONE

            if (!isAvail) {
                binding.layoutOutOfStockOverlay.visibility = View.VISIBLE
                binding.cardProduct.alpha = 0.55f
                binding.btnAddProduct.isEnabled = false
                binding.btnAddProduct.text = context.getString(R.string.out_of_stock)
                binding.btnAddProduct.setBackgroundColor(Color.parseColor("#94A3B8"))
                
                // One lambda serves the row and the button so both show the same toast, naming the
                // product the same way the name line does.
                val disabledAction = {
                    Toast.makeText(context, context.getString(R.string.item_currently_out_of_stock, product.nameNative ?: product.name), Toast.LENGTH_SHORT).show()
                }
                // These listeners replace any that a previous, available product set on this
                // recycled holder, so its clicks no longer reach onProductClick or onAddToCart.
                binding.root.setOnClickListener { disabledAction() }
                binding.btnAddProduct.setOnClickListener { disabledAction() }
            } else {
                // This branch undoes each change of the out-of-stock branch; without it a recycled
                // row would stay hidden, dimmed, disabled and grey.
                binding.layoutOutOfStockOverlay.visibility = View.GONE
                binding.cardProduct.alpha = 1.0f
                binding.btnAddProduct.isEnabled = true
                binding.btnAddProduct.text = context.getString(R.string.add_plus)
                binding.btnAddProduct.setBackgroundColor(ContextCompat.getColor(context, R.color.primary))

                // Clicks
                binding.root.setOnClickListener { onProductClick(product) }
                binding.btnAddProduct.setOnClickListener {
                    onAddToCart(product)
                }
            }

            // Glide image loading
            if (product.image.isNotBlank()) {
                // Loading into imgProduct replaces any earlier request for that view. The logo is
                // shown while the image loads and stays if the load fails.
                Glide.with(context)
                    .load(product.image)
                    .placeholder(R.drawable.ic_logo)
                    .error(R.drawable.ic_logo)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.imgProduct)
            } else {
                // A load still pending for the row's previous product is cancelled first.
                Glide.with(context).clear(binding.imgProduct)
                binding.imgProduct.setImageResource(R.drawable.ic_logo)
            }
        }
    }
}
