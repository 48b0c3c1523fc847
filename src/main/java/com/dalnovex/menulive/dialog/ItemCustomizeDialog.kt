/*
 * Shows a dialog where a kiosk user picks quantity, one variety, add-on products, cooking
 * instructions and free-text notes for one product, then builds a CartItem and passes it to a
 * callback. The selection lives in a few mutable fields, seeded from an existing cart item when
 * one is given. onCreate builds the views, and its listeners change those fields. Every change
 * that affects price calls updatePriceButton to relabel the confirm button. Confirming reads the
 * fields once more, derives the cart id and price, dismisses the dialog and then invokes
 * onAddToCart.
 */
package com.dalnovex.menulive.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.dalnovex.menulive.R
import com.dalnovex.menulive.model.CartItem
import com.dalnovex.menulive.model.Category
import com.dalnovex.menulive.model.Product
import com.dalnovex.menulive.model.ProductAddon
import com.dalnovex.menulive.util.CurrencyHelper
import com.dalnovex.menulive.view.MaxHeightNestedScrollView

/**
 * A non-null existingCartItem puts the dialog in edit mode. Its quantity, variety, add-ons,
 * instructions and notes seed the selection, and the confirm label becomes "Update Order".
 */
class ItemCustomizeDialog(
    context: Context,
    private val product: Product,
    private val currencySymbol: String = "₹",
    private val availableProducts: List<Product> = emptyList(),
    private val categories: List<Category> = emptyList(),
    private val existingCartItem: CartItem? = null,
    private val onAddToCart: (CartItem) -> Unit
) : KioskBaseDialog(context) {

    /**
     * Starts at the existing quantity or 1. The minus button never lowers it below 1, and the plus
     * button has no upper limit.
     */
    private var quantity = existingCartItem?.quantity ?: 1
    private var selectedVarietyName: String? = existingCartItem?.varietyName
    /**
     * A price of 0.0 means no variety price is in effect. updatePriceButton and the confirm
     * handler fall back to product.price whenever the name is null or empty or this price is <= 0.
     */
    private var selectedVarietyPrice: Double = existingCartItem?.varietyPrice ?: 0.0
    private val selectedAddons = mutableListOf<ProductAddon>()
    private val selectedInstructions = mutableListOf<String>()

    /**
     * Property initializers run before this block, so both lists already exist when the saved
     * add-ons and instructions are copied in.
     */
    init {
        if (existingCartItem != null) {
            selectedAddons.addAll(existingCartItem.addons)
            selectedInstructions.addAll(existingCartItem.cookingInstructions)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_item_customize)

        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHeight = context.resources.displayMetrics.heightPixels
        // For example, a 1080 px wide screen gives 972, which is capped to 720, while a 600 px
        // screen gives 540.
        val contentWidth = (screenWidth * 0.9).toInt().coerceAtMost(720)
        
        window?.setLayout(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        setCancelable(true)

        val scrollCustomizeContent = findViewById<MaxHeightNestedScrollView>(R.id.scrollCustomizeContent)
        // Caps the scrollable body at 75% of the screen height, for example 1440 px on a 1920 px
        // tall screen, so the dialog stays within the screen.
        scrollCustomizeContent.setMaxHeight((screenHeight * 0.75).toInt())

        val txtName = findViewById<TextView>(R.id.txtCustomizeName)
        val txtDesc = findViewById<TextView>(R.id.txtCustomizeDesc)
        val txtBasePrice = findViewById<TextView>(R.id.txtCustomizeBasePrice)
        val imgProduct = findViewById<ImageView>(R.id.imgCustomizeProduct)
        val btnClose = findViewById<ImageButton>(R.id.btnCloseCustomize)
        val txtQty = findViewById<TextView>(R.id.txtCustomizeQty)
        val btnMinus = findViewById<MaterialButton>(R.id.btnCustomizeMinus)
        val btnPlus = findViewById<MaterialButton>(R.id.btnCustomizePlus)

        val layoutVarietiesSection = findViewById<LinearLayout>(R.id.layoutVarietiesSection)
        val chipGroupVarieties = findViewById<ChipGroup>(R.id.chipGroupVarieties)

        val layoutAddonsSection = findViewById<LinearLayout>(R.id.layoutAddonsSection)
        val layoutAddonsContainer = findViewById<LinearLayout>(R.id.layoutAddonsContainer)

        val txtInstructionsHeader = findViewById<TextView>(R.id.txtInstructionsHeader)
        val chipGroupInstructions = findViewById<ChipGroup>(R.id.chipGroupInstructions)

        val edtNotes = findViewById<EditText>(R.id.edtCustomNotes)
        val btnConfirm = findViewById<MaterialButton>(R.id.btnConfirmAddToCart)

        val themeColor = Color.parseColor("#FFBC01")

        // 1. BIND HEADER VALUES
        txtName.text = product.nameNative ?: product.name
        txtDesc.text = product.description
        // A blank description removes the view entirely instead of leaving an empty gap.
        txtDesc.visibility = if (product.description.isBlank()) View.GONE else View.VISIBLE
        txtBasePrice.text = CurrencyHelper.format(product.price, currencySymbol)
        txtQty.text = quantity.toString()

        // Only non-blank saved notes are restored, so an empty string leaves the field's hint
        // visible.
        existingCartItem?.customNotes?.let {
            if (it.isNotBlank()) edtNotes.setText(it)
        }

        // Converts 12 dp to pixels. At density 2.0 this gives 24 px.
        val cornerRadius = (12 * context.resources.displayMetrics.density).toInt()
        Glide.with(context)
            .load(product.image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(FitCenter(), RoundedCorners(cornerRadius))
            .placeholder(R.drawable.ic_logo)
            .error(R.drawable.ic_logo)
            .into(imgProduct)

        btnClose.setOnClickListener { dismiss() }

        // Decrementing stops at 1, so a press at quantity 1 changes nothing and does not relabel
        // the button.
        btnMinus.setOnClickListener {
            if (quantity > 1) {
                quantity--
                txtQty.text = quantity.toString()
                updatePriceButton(btnConfirm)
            }
        }

        btnPlus.setOnClickListener {
            quantity++
            txtQty.text = quantity.toString()
            updatePriceButton(btnConfirm)
        }

        // 2. SETUP VARIETIES CHIPS
        val varietyMap = product.variety ?: emptyMap<String, Any>()
        if (varietyMap.isNotEmpty()) {
            layoutVarietiesSection.visibility = View.VISIBLE
            chipGroupVarieties.removeAllViews()

            var first = true
            varietyMap.forEach { (key, value) ->
                val price = when (value) {
                    is Number -> value.toDouble()
                    is String -> value.toDoubleOrNull() ?: product.price
                    else -> product.price
                }

                val chip = Chip(context).apply {
                    text = "$key (${CurrencyHelper.format(price, currencySymbol)})"
                    isCheckable = true
                    isCheckedIconVisible = true
                    val states = arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf()
                    )
                    val colors = intArrayOf(themeColor, Color.parseColor("#F1F5F9"))
                    chipBackgroundColor = ColorStateList(states, colors)
                    setTextColor(Color.parseColor("#0F172A"))
                    textSize = 14f
                    // Preselect the first variety, or the one already chosen, and take its current price
                    if (first && selectedVarietyName == null || selectedVarietyName == key) {
                        isChecked = true
                        selectedVarietyName = key
                        selectedVarietyPrice = price
                        first = false
                    }

                    // Only a newly checked chip updates the selection. Unchecking alone leaves the
                    // last chosen variety and price in place.
                    setOnCheckedChangeListener { _, checked ->
                        if (checked) {
                            selectedVarietyName = key
                            selectedVarietyPrice = price
                            updatePriceButton(btnConfirm)
                        }
                    }
                }
                chipGroupVarieties.addView(chip)
            }
        } else {
            // Without varieties, the selection is cleared so the price falls back to
            // product.price.
            layoutVarietiesSection.visibility = View.GONE
            // Default standard price
            selectedVarietyName = null
            selectedVarietyPrice = 0.0
        }

        // 3. SETUP ADD-ONS CHECKBOXES
        val addOnsList = product.addOns
        // Each entry in addOns may be either a category id or a product id.
        if (addOnsList.isNotEmpty()) {
            var hasValidAddons = false
            // A product qualifies when its category or its own id is listed and it is available.
            val eligibleAddons = availableProducts.filter { it.categoryId in addOnsList || it.id in addOnsList }.filter { it.isAvailable }
            
            if (eligibleAddons.isNotEmpty()) {
                hasValidAddons = true
                layoutAddonsSection.visibility = View.VISIBLE
                layoutAddonsContainer.removeAllViews()

                // Groups are emitted in the order of addOns. A product matched both through its
                // category and through its own id appears in two groups as two checkboxes.
                addOnsList.forEach { catOrPid ->
                    val cat = categories.find { it.id == catOrPid }
                    val matching = eligibleAddons.filter { it.categoryId == catOrPid || it.id == catOrPid }
                    if (matching.isNotEmpty()) {
                        // Optional category label
                        val catLabel = cat?.nameNative ?: cat?.name ?: context.getString(R.string.select_addons)
                        val txtCatLabel = TextView(context).apply {
                            text = catLabel
                            textSize = 14f
                            setTextColor(Color.parseColor("#334155"))
                            setTypeface(Typeface.DEFAULT_BOLD)
                            // Padding is given in raw pixels, not dp.
                            setPadding(0, 12, 0, 6)
                        }
                        layoutAddonsContainer.addView(txtCatLabel)

                        matching.forEach { addOnItem ->
                            val checkBox = CheckBox(context).apply {
                                text = "${addOnItem.nameNative ?: addOnItem.name} (+${CurrencyHelper.format(addOnItem.price, currencySymbol)})"
                                textSize = 15f
                                setTextColor(Color.parseColor("#0F172A"))
                                buttonTintList = ColorStateList.valueOf(themeColor)
                                
                                // The checked state is restored before the listener is attached,
                                // so restoring does not add the add-on again. The tag ties the
                                // boxes of an add-on listed in two groups together.
                                tag = addOnItem.id
                                // The checked state is matched by id only, so a saved add-on whose
                                // product no longer qualifies has no box but stays in
                                // selectedAddons.
                                isChecked = selectedAddons.any { it.id == addOnItem.id }
                                // Each toggle builds a fresh ProductAddon snapshot from the
                                // product. Adding is skipped when the id is already present, and
                                // removal drops every entry with that id.
                                setOnCheckedChangeListener { _, checked ->
                                    val addon = ProductAddon(
                                        id = addOnItem.id,
                                        name = addOnItem.nameNative ?: addOnItem.name,
                                        price = addOnItem.price,
                                        isVeg = addOnItem.isVeg,
                                        inStock = addOnItem.inStock
                                    )
                                    if (checked) {
                                        if (selectedAddons.none { it.id == addon.id }) {
                                            selectedAddons.add(addon)
                                        }
                                    } else {
                                        selectedAddons.removeAll { it.id == addon.id }
                                    }
                                    // Setting a CompoundButton to the state it already has does
                                    // not call its listener again. Mirroring the state onto
                                    // same-tag boxes therefore stops after one pass.
                                    updatePriceButton(btnConfirm)
                                    (0 until layoutAddonsContainer.childCount).map { layoutAddonsContainer.getChildAt(it) }
                                        .filter { it.tag == addon.id }.forEach { (it as CheckBox).isChecked = checked }
                                }
                            }
                            layoutAddonsContainer.addView(checkBox)
                        }
                    }
                }
            }
            // hasValidAddons becomes true only when some listed product qualifies, so a non-empty
            // list with no eligible products still hides the section.
            if (!hasValidAddons) {
                layoutAddonsSection.visibility = View.GONE
            }
        } else {
            layoutAddonsSection.visibility = View.GONE
        }

        // 4. SETUP INSTRUCTIONS CHIPS
        val instructions = product.cookInstructions
        // Instruction chips do not affect price, so their listener never relabels the button.
        if (instructions.isNotEmpty()) {
            txtInstructionsHeader.visibility = View.VISIBLE
            chipGroupInstructions.visibility = View.VISIBLE
            chipGroupInstructions.removeAllViews()

            instructions.forEach { instruction ->
                val chip = Chip(context).apply {
                    text = instruction
                    isCheckable = true
                    // The checked state is restored before the listener is attached, which keeps
                    // restoration from re-adding entries.
                    isChecked = selectedInstructions.contains(instruction)
                    val states = arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf()
                    )
                    val colors = intArrayOf(themeColor, Color.parseColor("#F1F5F9"))
                    chipBackgroundColor = ColorStateList(states, colors)
                    // The contains check stops duplicates. remove drops the single matching entry.
                    setOnCheckedChangeListener { _, checked ->
                        if (checked) {
                            if (!selectedInstructions.contains(instruction)) {
                                selectedInstructions.add(instruction)
                            }
                        } else {
                            selectedInstructions.remove(instruction)
                        }
                    }
                }
                chipGroupInstructions.addView(chip)
            }
        } else {
            txtInstructionsHeader.visibility = View.GONE
            chipGroupInstructions.visibility = View.GONE
        }

        // Initialize start price pill text
        updatePriceButton(btnConfirm)

        // 5. CONFIRM AND ADD TO CART
        btnConfirm.setOnClickListener {
            val finalNotes = edtNotes.text?.toString()?.trim() ?: ""
            // This uses the same fallback rule as updatePriceButton, so the stored price matches
            // the price the button showed.
            val effectiveVariantPrice = if (selectedVarietyName.isNullOrEmpty() || selectedVarietyPrice <= 0.0) {
                product.price
            } else {
                selectedVarietyPrice
            }

            // Sorting the add-on ids makes the id independent of tick order. For example, product
            // p1 with variety Large and add-ons b then a gives "p1_Large_a-b". With no variety and
            // no add-ons the id is "p1_default_".
            val cartId = "${product.id}_${selectedVarietyName ?: "default"}_${selectedAddons.map { it.id }.sorted().joinToString("-")}"

            val cartItem = CartItem(
                id = cartId,
                productId = product.id,
                name = product.nameNative ?: product.name,
                basePrice = product.price,
                price = effectiveVariantPrice,
                quantity = quantity,
                isVeg = product.isVeg,
                varietyName = selectedVarietyName,
                varietyPrice = selectedVarietyPrice,
                addons = selectedAddons.toMutableList(),
                cookingInstructions = selectedInstructions.toMutableList(),
                customNotes = finalNotes,
                isReadyToServe = product.isReadyToServe
            )
            // The dialog is dismissed before the callback runs, so the callback sees it already
            // closed.
            dismiss()
            onAddToCart(cartItem)
        }
    }

    /**
     * Line total = (variety or base price + sum of add-on prices) × quantity. For example, a 100
     * variety with add-ons 20 and 15 at quantity 2 gives (100 + 35) × 2 = 270.
     */
    private fun updatePriceButton(btn: MaterialButton) {
        val baseEffectivePrice = if (selectedVarietyName.isNullOrEmpty() || selectedVarietyPrice <= 0.0) {
            product.price
        } else {
            selectedVarietyPrice
        }
        
        var addonsSum = 0.0
        selectedAddons.forEach { addonsSum += it.price }

        val unitSubTotal = baseEffectivePrice + addonsSum
        val finalTotal = unitSubTotal * quantity
        // The edit-mode label is a literal string, while the add label comes from resources.
        val suffixText = if (existingCartItem != null) "Update Order" else context.getString(R.string.add_to_cart)
        val priceStr = CurrencyHelper.format(finalTotal, currencySymbol)
        btn.text = "$suffixText • $priceStr"
    }

    /**
     * Exposes the product id of the item this dialog is customizing.
     */
    fun getProductId(): String = product.id
}
