/*
 * Runs a table-side ordering kiosk with two screens: an attract screen with rotating promo banners
 * and a catalog screen for browsing products and building an order. onCreate wires the network
 * dot, adapters, listeners, prompt animation and realtime subscriptions, then loadAllData starts
 * coroutines in lifecycleScope that fetch settings, categories, products, promos, the table and
 * its active order on Dispatchers.IO and update views back on the main thread. Three fields hold
 * the shared state: newCartItems (lines not yet sent), activeTableOrder (the order already at the
 * kitchen) and activeCustomerDialog (the one customer dialog tracked at a time). Any touch
 * reschedules an inactivity timer that returns to the attract screen and drops the unsent cart.
 * Submitting merges the existing order's items with the new lines and posts the whole order.
 */
package com.dalnovex.menulive

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.dalnovex.menulive.adapter.CategoryAdapter
import com.dalnovex.menulive.adapter.ProductAdapter
import com.dalnovex.menulive.adapter.PromoBannerAdapter
import com.dalnovex.menulive.databinding.ActivityMainBinding
import com.dalnovex.menulive.dialog.CartReviewDialog
import com.dalnovex.menulive.dialog.CheckoutDialog
import com.dalnovex.menulive.dialog.ItemCustomizeDialog
import com.dalnovex.menulive.dialog.KioskBaseDialog
import com.dalnovex.menulive.dialog.OrderStatusDialog
import com.dalnovex.menulive.dialog.OrderSuccessDialog
import com.dalnovex.menulive.dialog.PinAuthDialog
import com.dalnovex.menulive.dialog.TtoSettingsDialog
import com.dalnovex.menulive.model.CartItem
import com.dalnovex.menulive.model.Category
import com.dalnovex.menulive.model.MerchantSettings
import com.dalnovex.menulive.model.OrderRequest
import com.dalnovex.menulive.model.OrderRequestItem
import com.dalnovex.menulive.model.OrderResponse
import com.dalnovex.menulive.model.Product
import com.dalnovex.menulive.model.Promo
import com.dalnovex.menulive.model.TableInfo
import com.dalnovex.menulive.network.RetrofitClient
import com.dalnovex.menulive.util.CurrencyHelper
import com.dalnovex.menulive.util.FirebaseRealtimeManager
import com.dalnovex.menulive.util.LocaleHelper
import com.dalnovex.menulive.util.NetworkMonitor
import com.dalnovex.menulive.util.TtoConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "MainActivity"
    }

    private lateinit var binding: ActivityMainBinding
    /**
     * Set in onCreate before any setup call, because setupAdapters and setupFirebase read it.
     * Holds merchantCode, tableNumber, tableId, currencySymbol, taxPercent and the inactivity
     * timeout, and is written back from merchant settings and from the table lookup.
     */
    lateinit var config: TtoConfigManager
    private lateinit var networkMonitor: NetworkMonitor

    // Adapters
    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var productAdapter: ProductAdapter
    private lateinit var promoBannerAdapter: PromoBannerAdapter

    // Data State
    private var merchantSettings: MerchantSettings? = null
    /**
     * After a successful load it holds only categories flagged live; the same list object is
     * handed to ItemCustomizeDialog.
     */
    private val categories = ArrayList<Category>()
    /**
     * Full product list, unfiltered. It feeds filtering, stock reconciliation, fallback banners
     * and the lookups behind cart edits. It is cleared and refilled on each successful product
     * fetch.
     */
    private val allProducts = ArrayList<Product>()
    /**
     * Compared by id, not by instance, so a selection from an earlier load survives a reload when
     * that category still exists.
     */
    private var selectedCategory: Category? = null

    /**
     * Order already sent for this table, or null. Set from the table-order fetch or from a submit
     * response; while non-null the cart bar and checkout show its totals.
     */
    var activeTableOrder: OrderResponse? = null
    private var tableInfo: TableInfo? = null
    /**
     * Lines the customer has not sent yet. This same list instance is handed to CartReviewDialog.
     * It is cleared on a successful submit and whenever the screen falls back to attract.
     */
    private val newCartItems = ArrayList<CartItem>()

    private var isVegOnly = false
    private var searchQuery = ""
    /**
     * Mirrors the table's service-call flag. Set from the table fetch, from a successful toggle,
     * and to true after a bill request.
     */
    private var isStaffCalling = false

    // UI Management States
    private var activeCustomerDialog: Dialog? = null

    /**
     * Only one customer dialog is tracked: any earlier dialog still showing is dismissed first,
     * then the new one is recorded, hooked to the inactivity timer and shown.
     */
    fun showKioskDialog(dialog: Dialog) {
        activeCustomerDialog?.let {
            if (it.isShowing) {
                // Exceptions from dismiss are ignored so a dialog whose window is already gone
                // cannot block the next one.
                try { it.dismiss() } catch (e: Exception) { }
            }
        }
        activeCustomerDialog = dialog
        if (dialog is KioskBaseDialog) {
            // Dialog windows do not route touches through the activity's onUserInteraction, so
            // KioskBaseDialog subclasses report their own touches here to keep the timer alive.
            dialog.onUserInteraction = { resetInactivityTimer() }
        }
        dialog.setOnDismissListener {
            // The check matters on replacement: when A is replaced by B, A's dismiss listener
            // fires after the field already holds B and must not clear it.
            if (activeCustomerDialog == dialog) {
                activeCustomerDialog = null
            }
            resetInactivityTimer()
        }
        // The field is set before this call, so the timer is armed even when the dialog opens over
        // the attract screen, such as the settings PIN prompt.
        resetInactivityTimer()
        dialog.show()
    }

    // Realtime Sync
    var firebaseManager: FirebaseRealtimeManager? = null

    /**
     * At most one slideshow coroutine runs at a time; startPromosSlideshow cancels this one before
     * launching another.
     */
    private var promoJob: Job? = null
    private var touchPromptAnimator: ObjectAnimator? = null
    private val inactivityHandler = Handler(Looper.getMainLooper())
    /**
     * The condition is checked again when the runnable fires, because the screen or dialog may
     * have changed since it was posted.
     */
    private val inactivityRunnable = Runnable {
        if (binding.layoutCatalogScreen.visibility == View.VISIBLE || activeCustomerDialog != null) {
            resetToAttractScreen()
        }
    }

    /**
     * Wrapping the base context lets the language chosen in openLanguageSelectorDialog take effect
     * once recreate() builds a new instance.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The night mode is forced before super.onCreate so the light theme is in place when the
        // views are inflated.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must stay ahead of the setup calls below; after them, loadAllData needs the adapters to
        // exist because it fills them.
        config = TtoConfigManager.getInstance(this)

        // Keep screen on kiosk-style
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Configure Network Monitoring (Green/Red Dot)
        setupNetworkMonitor()

        // Setup RecyclerViews
        setupAdapters()

        // Initialize Listeners
        setupListeners()

        // Start the breathing prompt animation
        startTouchPromptAnimation()

        // Initialize Firebase Listeners (Realtime menu & table sync)
        setupFirebase()

        // Load table badges, menu, promos and the active order
        loadAllData()
    }

    /**
     * onPause cancels the slideshow and the timer, so both are restarted here. The slideshow only
     * restarts if the attract screen is showing, and it uses whatever banner count the adapter
     * currently holds.
     */
    override fun onResume() {
        super.onResume()
        resetInactivityTimer()
        // The subscription is requested again on every resume with the current merchant code and
        // table number, including the first resume right after setupFirebase.
        firebaseManager?.subscribe(config.merchantCode, config.tableNumber)
        if (binding.layoutAttractScreen.visibility == View.VISIBLE) {
            startPromosSlideshow(promoBannerAdapter.itemCount)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the timer so it cannot reset the screen while the activity is in the background.
        promoJob?.cancel()
        inactivityHandler.removeCallbacks(inactivityRunnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Monitor, realtime subscription, animator and slideshow are all stopped here. Coroutines
        // in lifecycleScope are cancelled by the lifecycle itself.
        networkMonitor.stop()
        firebaseManager?.unsubscribe()
        touchPromptAnimator?.cancel()
        promoJob?.cancel()
        inactivityHandler.removeCallbacks(inactivityRunnable)
    }

    /**
     * Fires for touches and keys sent to the activity's own window; touches inside dialogs arrive
     * through the hook set in showKioskDialog.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        resetInactivityTimer()
    }

    /**
     * Any pending reset is removed first, so only the most recent activity counts. A new reset is
     * posted only while a timeout makes sense.
     */
    private fun resetInactivityTimer() {
        inactivityHandler.removeCallbacks(inactivityRunnable)
        // Only schedule the reset while the catalog screen or a customer dialog is showing.
        if (binding.layoutCatalogScreen.visibility == View.VISIBLE || activeCustomerDialog != null) {
            // The timeout is stored in seconds; for example, 90 becomes a 90000 ms delay.
            inactivityHandler.postDelayed(inactivityRunnable, config.inactivityTimeoutSeconds * 1000L)
        }
    }

    private fun setupNetworkMonitor() {
        // The lambda recolours both status dots, on the attract and the catalog screen, to the
        // same colour on each connectivity change.
        networkMonitor = NetworkMonitor(this) { isConnected ->
            val dotColor = if (isConnected) Color.parseColor("#10B981") else Color.parseColor("#EF4444")
            binding.dotAttractNetwork.backgroundTintList = ColorStateList.valueOf(dotColor)
            binding.dotCatalogNetwork.backgroundTintList = ColorStateList.valueOf(dotColor)
        }
        networkMonitor.start()
    }

    /**
     * Both callbacks hop to the main thread with runOnUiThread before touching views. They reload
     * silently, so the full-screen loading overlay is not raised for live updates.
     */
    private fun setupFirebase() {
        firebaseManager = FirebaseRealtimeManager(
            context = this,
            onMenuUpdate = { source ->
                runOnUiThread {
                    Toast.makeText(this, "⚡ Live catalog update ($source)", Toast.LENGTH_SHORT).show()
                    // A menu change reloads settings, categories, products and promos, which also
                    // runs stock reconciliation on the cart and any open dialog.
                    loadMenuAndSettings(isSilent = true)
                }
            },
            onTableUpdate = {
                runOnUiThread {
                    loadTableAndActiveOrder(isSilent = true)
                }
            }
        )
        firebaseManager?.subscribe(config.merchantCode, config.tableNumber)
    }

    /**
     * All adapters start empty; loadMenuAndSettings fills them later through their update methods.
     */
    private fun setupAdapters() {
        // Attract Promo Adapter
        promoBannerAdapter = PromoBannerAdapter(emptyList()) {
            // Touch on banner opens Catalog
            switchToCatalogScreen()
        }
        binding.viewPagerAttractPromos.adapter = promoBannerAdapter

        // Category Adapter
        categoryAdapter = CategoryAdapter(emptyList()) { category ->
            selectedCategory = category
            filterAndDisplayProducts()
        }
        binding.recyclerCategories.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerCategories.adapter = categoryAdapter

        // Span count by screen width: 4 for >= 900dp, 3 for >= 600dp, otherwise 2.
        val metrics = resources.displayMetrics
        // Width is converted from pixels to dp, so the column count follows the physical size. For
        // example, 1280 px at density 2.0 gives 640 dp, which maps to 3 columns.
        val widthDp = metrics.widthPixels / metrics.density
        val spanCount = when {
            widthDp >= 900 -> 4
            widthDp >= 600 -> 3
            else -> 2
        }

        // Product Adapter
        productAdapter = ProductAdapter(
            products = emptyList(),
            currencySymbol = config.currencySymbol,
            onProductClick = { product ->
                openItemCustomizeDialog(product)
            },
            onAddToCart = { product ->
                openItemCustomizeDialog(product)
            }
        )
        binding.recyclerProducts.layoutManager = GridLayoutManager(this, spanCount)
        binding.recyclerProducts.adapter = productAdapter
    }

    private fun setupListeners() {
        // The prompt text depends on activeTableOrder, which is still null at this point, so it
        // shows the default text until the table data loads.
        updateAttractPrompt()

        // Touching the overlay or the card opens the catalog
        binding.layoutAttractScreen.setOnClickListener { switchToCatalogScreen() }
        binding.cardTouchHere.setOnClickListener { switchToCatalogScreen() }

        // Attract Screen Actions: Service Call, Admin/Settings and Language
        binding.btnAttractCallStaff.setOnClickListener { toggleStaffServiceCall() }
        binding.btnAttractSettings.setOnClickListener { 
            // PIN prompts go through showKioskDialog, so they are tracked and can time out like
            // any customer dialog.
            showKioskDialog(PinAuthDialog(this, "Admin Access", OpenSettingsAction(this)))
        }
        binding.btnAttractLanguage.setOnClickListener { openLanguageSelectorDialog() }

        // Catalog Screen Actions
        binding.btnCatalogBack.setOnClickListener { handleCatalogBackClick() }
        binding.txtCatalogTableBadge.setOnClickListener {
            // Changing the table sits behind a PIN, with ChooseTableAction passed to the prompt.
            showKioskDialog(PinAuthDialog(this, "Change Table", ChooseTableAction(this)))
        }
        binding.btnCatalogCallStaff.setOnClickListener { toggleStaffServiceCall() }
        binding.btnCatalogRefresh.setOnClickListener { loadAllData() }
        binding.btnCatalogOrderStatus.setOnClickListener {
            // The button is only made visible when an order exists, and the let guard covers a
            // null anyway. isStaffCalling is passed as its value at the moment the dialog opens.
            activeTableOrder?.let { order ->
                showKioskDialog(OrderStatusDialog(
                    context = this,
                    activeOrder = order,
                    isStaffCalling = isStaffCalling,
                    onToggleStaffCall = StaffServiceToggleAction(this),
                    onAddMore = NoOpAction,
                    onRequestBill = BillAndCheckoutAction(this)
                ))
            }
        }

        // Pure Veg Toggle Switch
        binding.btnVegOnlyToggle.setOnClickListener {
            // Flipping the flag, restyling the switch and refiltering happen together, so the grid
            // always matches the switch.
            isVegOnly = !isVegOnly
            updateVegOnlyToggleUI()
            filterAndDisplayProducts()
        }

        // Search Input
        binding.editSearchProducts.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The query is trimmed, so whitespace-only input counts as empty: it hides the
                // clear button and skips the search filter.
                searchQuery = s?.toString()?.trim() ?: ""
                binding.btnClearSearch.visibility = if (searchQuery.isNotEmpty()) View.VISIBLE else View.GONE
                filterAndDisplayProducts()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.btnClearSearch.setOnClickListener {
            // Clearing the text fires onTextChanged, which resets searchQuery and refilters; no
            // extra refresh is needed here.
            binding.editSearchProducts.text?.clear()
        }

        // Sticky Cart Bar Click
        binding.layoutStickyCartBar.setOnClickListener {
            // updateCartBar keeps the bar visible even with an empty cart, so the tap itself
            // guards against opening an empty review.
            if (newCartItems.isEmpty() && activeTableOrder == null) {
                Toast.makeText(this, "Your cart is empty", Toast.LENGTH_SHORT).show()
            } else {
                openCartReviewDialog()
            }
        }

        binding.btnStickyViewCart.setOnClickListener {
            if (newCartItems.isEmpty() && activeTableOrder == null) {
                Toast.makeText(this, "Your cart is empty", Toast.LENGTH_SHORT).show()
            } else {
                openCartReviewDialog()
            }
        }
    }

    private fun startTouchPromptAnimation() {
        // Start and end values are both 1.0, so RESTART loops without a visible jump: each 1800 ms
        // cycle grows to 106% and back.
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.06f, 1.0f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.06f, 1.0f)
        val breathAnim = ObjectAnimator.ofPropertyValuesHolder(binding.cardTouchHere, scaleX, scaleY)
        breathAnim.duration = 1800
        breathAnim.repeatCount = ObjectAnimator.INFINITE
        breathAnim.repeatMode = ObjectAnimator.RESTART
        breathAnim.start()
        // Kept so onDestroy can cancel the infinite animation.
        touchPromptAnimator = breathAnim
    }

    // --- State Checker ---
    private fun isOrderRunning(): Boolean {
        // An order counts as running when it is neither paid nor canceled and shows any sign of
        // content. For example, an order with an empty orderItems list but totalPrice 250 still
        // counts; a paid order never does.
        val order = activeTableOrder ?: return false
        return !order.isPaid && !order.isCanceled && 
               (order.orderItems?.isNotEmpty() == true || order.itemsCount > 0 || order.totalPrice > 0)
    }

    private fun updateAttractPrompt() {
        if (isOrderRunning()) {
            binding.txtTouchPrompt.text = getString(R.string.goto_order)
        } else {
            binding.txtTouchPrompt.text = getString(R.string.touch_here)
        }
    }

    // --- UI Switchers ---
    fun updateTableBadges() {
        // Both screens show the same badge, built from the configured number rather than the
        // fetched tableInfo.
        val tableStr = "Table #${config.tableNumber}"
        binding.txtAttractTableBadge.text = tableStr
        binding.txtCatalogTableBadge.text = tableStr
    }

    private fun updateVegOnlyToggleUI() {
        if (isVegOnly) {
            // Enable: Green Veg Border
            binding.btnVegOnlyToggle.setBackgroundResource(R.drawable.bg_veg_toggle_on)
            binding.txtVegOnlyLabel.setTextColor(Color.parseColor("#15803D"))
            // Track turns green
            binding.layoutVegSwitchTrack.setBackgroundResource(R.drawable.bg_switch_track_on)
            // Thumb moves to the end
            val thumbLp = binding.viewVegSwitchThumb.layoutParams as FrameLayout.LayoutParams
            // The thumb slides by swapping gravity and margins. The 3 dp margin is turned into
            // pixels, so at density 2.0 it becomes 6 px.
            thumbLp.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            thumbLp.marginEnd = (3 * resources.displayMetrics.density).toInt()
            thumbLp.marginStart = 0
            // The layout params are assigned back so the view takes the new gravity and margins on
            // its next layout.
            binding.viewVegSwitchThumb.layoutParams = thumbLp
            binding.viewVegSwitchThumb.setBackgroundResource(R.drawable.bg_switch_thumb_on)
        } else {
            // Disable: clean neutral border
            binding.btnVegOnlyToggle.setBackgroundResource(R.drawable.bg_veg_toggle_off)
            binding.txtVegOnlyLabel.setTextColor(Color.parseColor("#64748B"))
            // Track turns neutral
            binding.layoutVegSwitchTrack.setBackgroundResource(R.drawable.bg_switch_track_off)
            // Thumb slides left
            val thumbLp = binding.viewVegSwitchThumb.layoutParams as FrameLayout.LayoutParams
            thumbLp.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            thumbLp.marginStart = (3 * resources.displayMetrics.density).toInt()
            thumbLp.marginEnd = 0
            binding.viewVegSwitchThumb.layoutParams = thumbLp
            binding.viewVegSwitchThumb.setBackgroundResource(R.drawable.bg_switch_thumb_off)
        }
    }

    /**
     * The attract and catalog buttons are always restyled together so both screens show the same
     * call state.
     */
    private fun updateStaffButtonsUI() {
        if (isStaffCalling) {
            val redColor = Color.parseColor("#DC2626")
            binding.btnAttractCallStaff.text = "Calling..."
            binding.btnAttractCallStaff.setBackgroundColor(redColor)
            binding.btnCatalogCallStaff.text = "Calling..."
            binding.btnCatalogCallStaff.setBackgroundColor(redColor)
        } else {
            val dark = Color.parseColor("#1F2937")
            binding.btnAttractCallStaff.text = "🔔 Staff"
            binding.btnAttractCallStaff.setBackgroundColor(dark)
            binding.btnCatalogCallStaff.text = "🔔 Staff"
            binding.btnCatalogCallStaff.setBackgroundColor(dark)
        }
    }

    private fun updateCartBar() {
        // Counts quantities, not lines: lines with quantities 2 and 1 give "3 items", and a single
        // quantity of 1 gives "1 item".
        val currentCartQty = newCartItems.sumOf { it.quantity }
        val currentCartTotal = newCartItems.sumOf { it.itemTotal }

        binding.txtStickyCartCount.text = "$currentCartQty ${if (currentCartQty == 1) "item" else "items"}"
        binding.txtStickyCartTotal.text = CurrencyHelper.format(currentCartTotal, config.currencySymbol)

        if (currentCartQty > 0) {
            binding.layoutStickyCartBar.visibility = View.VISIBLE
        } else if (activeTableOrder != null) {
            binding.layoutStickyCartBar.visibility = View.VISIBLE
            // The sum of item quantities can differ from the order's itemsCount field; only the
            // summed value is shown.
            val activeQty = activeTableOrder?.orderItems?.sumOf { it.quantity } ?: 0
            val activeTotal = activeTableOrder?.totalPrice ?: 0.0
            binding.txtStickyCartCount.text = "$activeQty ordered"
            binding.txtStickyCartTotal.text = CurrencyHelper.format(activeTotal, config.currencySymbol)
        } else {
            // The bar stays visible in every branch, so the guards in the click listeners handle
            // the empty case.
            binding.layoutStickyCartBar.visibility = View.VISIBLE // Show empty cart bar
        }
    }

    /**
     * Called after an item is added. Each part runs in two phases, where the outward step's end
     * action starts the return to normal scale.
     */
    private fun animateCartZoom() {
        val bar = binding.layoutStickyCartBar
        // Returns early when the bar is hidden, so the animations never run on an invisible bar.
        if (bar.visibility != View.VISIBLE) return

        // 1. Scale Bounce Squeeze
        bar.scaleX = 0.95f
        bar.scaleY = 0.95f
        bar.animate()
            .scaleX(1.08f)
            .scaleY(1.08f)
            .setDuration(160)
            .setInterpolator(OvershootInterpolator(2.5f))
            .withEndAction {
                bar.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(180)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            }
            .start()

        // 2. Cart icon and count pop
        binding.imgStickyCart.animate()
            .scaleX(1.35f)
            .scaleY(1.35f)
            .rotation(-15f)
            .setDuration(160)
            .withEndAction {
                binding.imgStickyCart.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .rotation(0f)
                    .setDuration(200)
                    .setInterpolator(OvershootInterpolator(3.0f))
                    .start()
            }
            .start()

        binding.txtStickyCartCount.animate()
            .scaleX(1.3f)
            .scaleY(1.3f)
            .setDuration(150)
            .withEndAction {
                binding.txtStickyCartCount.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(180)
                    .setInterpolator(OvershootInterpolator(2.5f))
                    .start()
            }
            .start()

        // 3. View My Cart button highlight pulse
        binding.btnStickyViewCart.animate()
            .scaleX(1.08f)
            .scaleY(1.08f)
            .setDuration(140)
            .withEndAction {
                binding.btnStickyViewCart.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(180)
                    .setInterpolator(OvershootInterpolator(2.0f))
                    .start()
            }
            .start()

        // 4. Glitter particles
        binding.viewCartGlitter.burstNearView(binding.txtStickyCartCount, 30)
    }

    // --- View Pager / Navigation ---
    private fun switchToCatalogScreen() {
        // The catalog is made visible before the timer reset, because resetInactivityTimer only
        // schedules while the catalog is showing or a dialog is open.
        binding.layoutAttractScreen.visibility = View.GONE
        binding.layoutCatalogScreen.visibility = View.VISIBLE
        resetInactivityTimer()
        updateCartBar()
    }

    /**
     * Any tracked dialog is dismissed and the unsent cart is dropped, but activeTableOrder is
     * kept, so the prompt can still show the go-to-order text for a running order.
     */
    private fun resetToAttractScreen() {
        activeCustomerDialog?.let {
            if (it.isShowing) {
                try { it.dismiss() } catch (e: Exception) { }
            }
        }
        activeCustomerDialog = null

        binding.layoutCatalogScreen.visibility = View.GONE
        binding.layoutAttractScreen.visibility = View.VISIBLE
        // The pager jumps back to the first banner without animation, so the restarted slideshow
        // begins from the start.
        binding.viewPagerAttractPromos.setCurrentItem(0, false)
        // The timer is removed because the attract screen never times out.
        inactivityHandler.removeCallbacks(inactivityRunnable)
        newCartItems.clear()
        updateCartBar()
        updateAttractPrompt()
        startPromosSlideshow(promoBannerAdapter.itemCount)
    }

    private fun handleCatalogBackClick() {
        // Leaving is free when there is nothing to lose; otherwise a PIN prompt stands between the
        // customer and the reset.
        if (activeTableOrder == null && newCartItems.isEmpty()) {
            resetToAttractScreen()
        } else {
            // The reset is handed to PinAuthDialog as its trailing-lambda action.
            showKioskDialog(PinAuthDialog(this, "Exit Ordering Session") {
                resetToAttractScreen()
            })
        }
    }

    // --- Data Loading ---
    private fun loadAllData() {
        // The two loaders each launch their own coroutine, so the menu and table requests run side
        // by side and may finish in either order.
        updateTableBadges()
        loadMenuAndSettings()
        loadTableAndActiveOrder()
    }

    /**
     * The four stages run one after another, each in its own try block, so a failure in one still
     * lets the rest load. The overlay is hidden at the end even on a silent reload.
     */
    private fun loadMenuAndSettings(isSilent: Boolean = false) {
        if (!isSilent) {
            binding.layoutGlobalLoading.visibility = View.VISIBLE
        }

        lifecycleScope.launch {
            val service = RetrofitClient.getService(this@MainActivity)
            // 1. Settings
            try {
                // The settings body may be a JSON array, in which case its first element is used,
                // or a single object. An empty array or any other shape yields null and leaves the
                // current config unchanged.
                val settingsResp = withContext(Dispatchers.IO) { fetchMerchantSettings(service) }
                if (settingsResp.isSuccessful && settingsResp.body() != null) {
                    val settingsJson = settingsResp.body()!!
                    val settings: MerchantSettings? = if (settingsJson.isJsonArray && settingsJson.asJsonArray.size() > 0) {
                        Gson().fromJson(settingsJson.asJsonArray[0], MerchantSettings::class.java)
                    } else if (settingsJson.isJsonObject) {
                        Gson().fromJson(settingsJson, MerchantSettings::class.java)
                    } else null

                    if (settings != null) {
                        merchantSettings = settings
                        // A missing currency falls back to "₹", and a missing customer name falls
                        // back to "MenuLive".
                        config.currencySymbol = settings.currency ?: "₹"
                        config.taxPercent = settings.taxPercent

                        // Branding
                        config.customerName = settings.customer ?: "MenuLive"
                        // A blank logo leaves whatever logo and logoUrl were set before.
                        if (!settings.logoImg.isNullOrBlank()) {
                            config.logoUrl = settings.logoImg
                            Glide.with(this@MainActivity).load(config.logoUrl).into(binding.imgAttractLogo)
                            Glide.with(this@MainActivity).load(config.logoUrl).into(binding.imgCatalogLogo)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 2. Categories
            try {
                val catResp = withContext(Dispatchers.IO) { fetchCategories(service) }
                if (catResp.isSuccessful && catResp.body() != null) {
                    categories.clear()
                    // Keep live categories only
                    val liveCats = catResp.body()!!.filter { it.isLive }
                    categories.addAll(liveCats)
                    
                    // The previous selection is kept if its id is still among the live categories;
                    // otherwise the first one is picked. With no categories it becomes null, and
                    // the adapter receives "".
                    if (selectedCategory == null || categories.none { it.id == selectedCategory?.id }) {
                        selectedCategory = categories.firstOrNull()
                    }
                    categoryAdapter.updateCategories(categories, selectedCategory?.id ?: "")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 3. Products
            try {
                val prodResp = withContext(Dispatchers.IO) { fetchProducts(service) }
                if (prodResp.isSuccessful && prodResp.body() != null) {
                    allProducts.clear()
                    allProducts.addAll(prodResp.body()!!)
                    Log.d(TAG, "Successfully loaded ${allProducts.size} products from API")
                    // The products are filtered and shown first, then reconciled: reconciliation
                    // reads the freshly reloaded allProducts.
                    filterAndDisplayProducts()
                    reconcileOutOfStockItems()
                } else {
                    // Reading errorBody as a string consumes that body; it is only read here, for
                    // the log line.
                    Log.e(TAG, "Failed to load products: code=${prodResp.code()} error=${prodResp.errorBody()?.string()}")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Exception loading products", e)
                e.printStackTrace()
            }

            // 4. Promos
            try {
                // Promos load after products so that applyFallbackPromos can fall back to product
                // images. An empty list, a failed response or an exception all take the fallback
                // path.
                val promoResp = withContext(Dispatchers.IO) { fetchPromos(service) }
                if (promoResp.isSuccessful && !promoResp.body().isNullOrEmpty()) {
                    applyPromos(promoResp.body()!!)
                } else {
                    applyFallbackPromos()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                applyFallbackPromos()
            }

            // Reached after every stage, because each stage catches its own exceptions.
            binding.layoutGlobalLoading.visibility = View.GONE
        }
    }

    /**
     * Brings open UI in line with newly loaded stock in three steps: the item dialog, the unsent
     * cart lines and their addons, then the cart review dialog.
     */
    private fun reconcileOutOfStockItems() {
        val itemDialog = activeCustomerDialog as? ItemCustomizeDialog
        val activeProductId = itemDialog?.getProductId()
        if (activeProductId != null) {
            val liveProduct = allProducts.find { it.id == activeProductId }
            // A product missing from the new list is treated the same as one marked unavailable.
            // With no product to name, the toast says "Selected item".
            if (liveProduct == null || !liveProduct.isAvailable) {
                activeCustomerDialog?.dismiss()
                activeCustomerDialog = null
                Toast.makeText(
                    this,
                    getString(R.string.item_currently_out_of_stock, liveProduct?.nameNative ?: liveProduct?.name ?: "Selected item"),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        if (newCartItems.isNotEmpty()) {
            val removedNames = mutableListOf<String>()
            // An explicit iterator lets lines be removed mid-loop without a
            // ConcurrentModificationException.
            val iterator = newCartItems.iterator()
            while (iterator.hasNext()) {
                val cartItem = iterator.next()
                val liveProduct = allProducts.find { it.id == cartItem.productId }
                if (liveProduct == null || !liveProduct.isAvailable) {
                    removedNames.add(cartItem.name)
                    iterator.remove()
                    continue
                }

                // An addon is dropped only when it matches a product that is now unavailable.
                // Addons with no matching product are kept: with A available, B unavailable and C
                // unknown, the list [A, B, C] becomes [A, C].
                val availableAddons = cartItem.addons.filter { addon ->
                    val addonProduct = allProducts.find { it.id == addon.id }
                    addonProduct == null || addonProduct.isAvailable
                }
                if (availableAddons.size != cartItem.addons.size) {
                    // The addon list is changed in place, so the same CartItem object seen by the
                    // cart dialog reflects the change.
                    cartItem.addons.clear()
                    cartItem.addons.addAll(availableAddons)
                    updateCartBar()
                }
            }
            if (removedNames.isNotEmpty()) {
                updateCartBar()
                Toast.makeText(
                    this,
                    getString(R.string.item_out_of_stock_removed, removedNames.distinct().joinToString(", ")),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        val cartDialog = activeCustomerDialog as? CartReviewDialog
        if (cartDialog != null) {
            // A cart dialog with nothing left to show is closed; otherwise it redraws from the
            // pruned list.
            if (newCartItems.isEmpty() && activeTableOrder == null) {
                cartDialog.dismiss()
                activeCustomerDialog = null
            } else {
                cartDialog.refreshCart()
            }
        }
    }

    /**
     * Runs two requests in sequence: the table lookup, then the table's active order. A failed or
     * empty table lookup keeps the earlier tableInfo, tableId and call state. Any exception stops
     * the rest, leaving the later state as it was.
     */
    fun loadTableAndActiveOrder(isSilent: Boolean = false) {
        lifecycleScope.launch {
            try {
                val service = RetrofitClient.getService(this@MainActivity)

                // 1. Get active Table details
                val tableResp = withContext(Dispatchers.IO) { fetchTableByNumber(service) }
                if (tableResp.isSuccessful && !tableResp.body().isNullOrEmpty()) {
                    tableInfo = tableResp.body()!![0]
                    // tableId stays empty until a lookup succeeds; the staff-call and bill actions
                    // refuse to run while it is empty.
                    config.tableId = tableInfo?.id ?: ""
                    isStaffCalling = tableInfo?.isServiceCall ?: false
                    updateStaffButtonsUI()
                }

                // 2. Fetch current live active orders on this table
                val orderResp = withContext(Dispatchers.IO) { fetchTableOrder(service) }
                // Only the first returned order is used. A failed or empty response clears
                // activeTableOrder and hides the status button.
                if (orderResp.isSuccessful && !orderResp.body().isNullOrEmpty()) {
                    activeTableOrder = orderResp.body()!![0]
                    binding.btnCatalogOrderStatus.visibility = View.VISIBLE
                    // The comparison is case-insensitive: three items with one marked "Delivered"
                    // give "In Progress (2)".
                    val itemCount = activeTableOrder?.orderItems?.count { it.status.lowercase() != "delivered" } ?: 0
                    binding.btnCatalogOrderStatus.text = "🍳 In Progress ($itemCount)"
                } else {
                    activeTableOrder = null
                    binding.btnCatalogOrderStatus.visibility = View.GONE
                }

                updateAttractPrompt()
                updateCartBar()
                
                // Keep active cart review dialog in sync with live backend changes
                val cartDialog = activeCustomerDialog as? CartReviewDialog
                // The open cart dialog receives the result even when it is null, so it can drop an
                // order that has been closed on the backend.
                cartDialog?.updateExistingOrder(activeTableOrder)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun filterAndDisplayProducts() {
        // Fills in a missing selection, for example after a reload that found categories, and
        // keeps the adapter's highlight in step with it.
        if (selectedCategory == null && categories.isNotEmpty()) {
            selectedCategory = categories.firstOrNull()
            categoryAdapter.setSelectedCategory(selectedCategory?.id ?: "")
        }
        var filtered = allProducts.toList()
        
        // Filter by Category
        val catId = selectedCategory?.id
        // A null or empty category id skips category filtering, so every product passes that
        // stage.
        if (!catId.isNullOrEmpty()) {
            filtered = filtered.filter { it.categoryId == catId }
        }
        
        // Filter by Veg Toggle
        if (isVegOnly) {
            filtered = filtered.filter { it.isVeg }
        }
        
        // Filter by Search Query
        if (searchQuery.isNotEmpty()) {
            // The search matches name, native name or description, ignoring case. A null native
            // name never matches.
            filtered = filtered.filter { p ->
                p.name.contains(searchQuery, ignoreCase = true) ||
                (p.nameNative?.contains(searchQuery, ignoreCase = true) == true) ||
                p.description.contains(searchQuery, ignoreCase = true)
            }
        }

        // The currency symbol is passed on each refresh because a settings reload can change it.
        productAdapter.updateProducts(filtered, config.currencySymbol)
        binding.txtEmptyProducts.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Picks banner URLs by priority: ONLINE_BANNER promos first, then any of the listed kiosk and
     * splash types, then every promo URL, then the merchant's kiosk background, then
     * applyFallbackPromos.
     */
    private fun applyPromos(promos: List<Promo>) {
        val onlineBanners = promos.filter { it.useAt.equals("ONLINE_BANNER", ignoreCase = true) }
            .sortedBy { if (it.bannerOrder > 0) it.bannerOrder else Int.MAX_VALUE }
            .mapNotNull { it.url?.ifBlank { null } }
        val catalogBanners = promos.filter {
            it.useAt.equals("TTO", ignoreCase = true) ||
            it.useAt.equals("TTO_SPLASH", ignoreCase = true) ||
            it.useAt.equals("TTO_BANNER", ignoreCase = true) ||
            it.useAt.equals("ONLINE_SPLASH", ignoreCase = true) ||
            it.useAt.equals("SOK", ignoreCase = true) ||
            it.useAt.equals("SOK_SPLASH", ignoreCase = true)
        }.mapNotNull { it.url?.ifBlank { null } }
        val banners = when {
            onlineBanners.isNotEmpty() -> onlineBanners
            catalogBanners.isNotEmpty() -> catalogBanners
            else -> promos.mapNotNull { it.url?.ifBlank { null } }
        }
        val dynamicBanners = banners.ifEmpty {
            // Fall back to the merchant's kiosk background image
            val sokBg = merchantSettings?.sokBGImg?.ifBlank { null }
            if (sokBg != null) listOf(sokBg) else emptyList()
        }
        if (dynamicBanners.isNotEmpty()) {
            // The new Promo objects carry only the URL.
            val dummyPromos = dynamicBanners.map { url ->
                Promo(url = url)
            }
            promoBannerAdapter.updatePromos(dummyPromos)
            startPromosSlideshow(dummyPromos.size)
        } else {
            applyFallbackPromos()
        }
    }

    /**
     * The kiosk background is used only once merchantSettings has loaded. Otherwise up to five
     * available products with images become banners. If none qualify, the adapter keeps the promos
     * it already had.
     */
    private fun applyFallbackPromos() {
        // First fallback: the merchant's kiosk background image
        val sokBg = merchantSettings?.sokBGImg?.ifBlank { null }
        if (sokBg != null) {
            val dummyPromos = listOf(Promo(url = sokBg))
            promoBannerAdapter.updatePromos(dummyPromos)
            startPromosSlideshow(dummyPromos.size)
            return
        }
        // Last fallback – item images from catalog
        val fallbackBanners = allProducts
            .filter { it.image.isNotBlank() && it.isAvailable }
            .take(5)
            .map { Promo(it.id, it.image, name = it.name) }
        if (fallbackBanners.isNotEmpty()) {
            promoBannerAdapter.updatePromos(fallbackBanners)
            startPromosSlideshow(fallbackBanners.size)
        }
    }

    /**
     * Any earlier loop is cancelled first, so repeated calls never stack. With 0 or 1 items there
     * is nothing to rotate and no loop starts.
     */
    private fun startPromosSlideshow(itemCount: Int) {
        promoJob?.cancel()
        if (itemCount <= 1) return
        promoJob = lifecycleScope.launch {
            // The loop keeps running while the catalog is shown but skips the page change, so
            // rotation resumes on return without a restart.
            while (isActive) {
                delay(5000)
                if (binding.layoutAttractScreen.visibility == View.VISIBLE && itemCount > 1) {
                    // Wraps around with a modulo: with 3 items, position 2 moves to 0. itemCount
                    // is fixed when the loop starts, and a new banner list restarts the loop with
                    // the new count.
                    val nextPosition = (binding.viewPagerAttractPromos.currentItem + 1) % itemCount
                    binding.viewPagerAttractPromos.setCurrentItem(nextPosition, true)
                }
            }
        }
    }

    // --- Network / API operations ---
    fun toggleStaffServiceCall() {
        val tid = config.tableId
        if (tid.isEmpty()) {
            Toast.makeText(this, "Table not identified. Please select table in settings.", Toast.LENGTH_SHORT).show()
            return
        }
        // The target is computed before the request, and local state flips only after a successful
        // response; a failed call leaves the buttons unchanged.
        val targetState = !isStaffCalling
        lifecycleScope.launch {
            try {
                val service = RetrofitClient.getService(this@MainActivity)
                val resp = withContext(Dispatchers.IO) { sendStaffServiceRequest(service, tid, targetState) }
                if (resp.isSuccessful) {
                    isStaffCalling = targetState
                    updateStaffButtonsUI()
                    Toast.makeText(
                        this@MainActivity, 
                        if (targetState) getString(R.string.service_call_sent) else getString(R.string.service_call_cancelled), 
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(this@MainActivity, "Staff call failed: ${resp.code()}", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@MainActivity, "Network error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Sends the table bill request, then patches the active order if it has an id. Only an
     * exception counts as failure here; the local flags and the success toast follow whenever
     * neither call throws.
     */
    fun requestBillForTable() {
        val tid = config.tableId
        if (tid.isEmpty()) {
            Toast.makeText(this, "Table not identified. Please select table in settings.", Toast.LENGTH_SHORT).show()
            return
        }
        lifecycleScope.launch {
            try {
                val service = RetrofitClient.getService(this@MainActivity)
                withContext(Dispatchers.IO) { sendBillRequest(service, tid) }
                
                // Also call order bill-request endpoint on table orders
                activeTableOrder?.id?.let { orderId ->
                    withContext(Dispatchers.IO) {
                        patchOrderBillRequested(service, orderId)
                    }
                }
                // Mark table info as bill requested locally
                tableInfo?.billRequested = true
                // A bill request also sets the call state, so both staff buttons show as calling.
                isStaffCalling = true
                updateStaffButtonsUI()
                Toast.makeText(this@MainActivity, "Bill requested! Staff has been notified.", Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                Log.e(TAG, "Network error requesting bill: ${e.message}", e)
                Toast.makeText(this@MainActivity, "Error requesting bill: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // --- Helper Dialog Launchers ---
    private fun openItemCustomizeDialog(product: Product, existingItem: CartItem? = null) {
        // Unavailable products are refused before a dialog opens, so the cart only ever receives
        // items that were in stock when chosen.
        if (!product.isAvailable) {
            Toast.makeText(
                this,
                getString(R.string.item_currently_out_of_stock, product.nameNative ?: product.name),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val dialog = ItemCustomizeDialog(
            context = this,
            product = product,
            currencySymbol = config.currencySymbol,
            availableProducts = allProducts,
            categories = categories,
            existingCartItem = existingItem,
            onAddToCart = { cartItem ->
                // An edit replaces the line it started from.
                existingItem?.let { newCartItems.remove(it) }
                val existing = newCartItems.find { it.id == cartItem.id }
                if (existing != null) {
                    existing.quantity += cartItem.quantity
                } else {
                    newCartItems.add(cartItem)
                }
                updateCartBar()
                animateCartZoom()
            }
        )
        showKioskDialog(dialog)
    }

    private fun openCartReviewDialog() {
        // The dialog gets the live newCartItems list and the current activeTableOrder.
        val cartDialog = CartReviewDialog(
            context = this,
            newCartItems = newCartItems,
            existingTableOrder = activeTableOrder,
            currencySymbol = config.currencySymbol,
            onSendToKitchen = { submitOrderToKitchen() },
            onRequestBillOrPay = {
                requestBillForTable()
                openCheckoutDialog()
            },
            onEditNewItem = { cartItem ->
                val product = allProducts.find { it.id == cartItem.productId }
                if (product != null) {
                    openItemCustomizeDialog(product, cartItem)
                }
            },
            onCartUpdated = {
                updateCartBar()
            }
        )
        showKioskDialog(cartDialog)
    }

    private fun submitOrderToKitchen() {
        // There is nothing to send without new lines, even when an order already exists.
        if (newCartItems.isEmpty()) return
        binding.layoutGlobalLoading.visibility = View.VISIBLE
        binding.txtGlobalLoadingMessage.text = getString(R.string.placing_order)

        lifecycleScope.launch {
            try {
                val service = RetrofitClient.getService(this@MainActivity)
                val mergedItems = mutableListOf<OrderRequestItem>()
                // The existing order's items and the new lines are merged, so the request carries
                // the whole table order, not just the additions.
                activeTableOrder?.orderItems?.let { mergedItems.addAll(it) }
                newCartItems.forEach { mergedItems.add(it.toOrderRequestItem()) }

                // Totals are recomputed from the merged list. For example, a subtotal of 500 at
                // taxPercent 5 gives tax 25 and total 525.
                val subTotal = mergedItems.sumOf { it.price * it.quantity }
                val totalQty = mergedItems.sumOf { it.quantity }
                val tax = subTotal * (config.taxPercent / 100.0)
                val total = subTotal + tax

                val orderRequest = OrderRequest(
                    merchantCode = config.merchantCode,
                    tableId = config.tableId,
                    tableNumber = config.tableNumber,
                    number = config.tableNumber,
                    orderType = "Table Order",
                    orderItems = mergedItems,
                    itemsCount = totalQty,
                    subTotal = subTotal,
                    taxPrice = tax,
                    totalPrice = total,
                    paymentType = "At Counter",
                    status = "inProgress"
                )

                val resp = withContext(Dispatchers.IO) {
                    requestOrderSubmission(service, orderRequest)
                }
                // The overlay is hidden before the response is checked, so the failure path also
                // clears it.
                binding.layoutGlobalLoading.visibility = View.GONE

                if (resp.isSuccessful && resp.body() != null) {
                    activeTableOrder = resp.body()
                    // A snapshot is taken before clearing, so the success dialog can still list
                    // what was just sent.
                    val sentItems = newCartItems.toList()
                    newCartItems.clear()
                    updateCartBar()
                    updateAttractPrompt()

                    // Close dialogs and refresh
                    activeCustomerDialog?.dismiss()
                    activeCustomerDialog = null

                    Toast.makeText(this@MainActivity, "✅ Order sent to kitchen successfully!", Toast.LENGTH_SHORT).show()
                    // Back to the catalog and reload the table's active order
                    switchToCatalogScreen()
                    showKioskDialog(OrderSuccessDialog(this@MainActivity, resp.body()!!, sentItems, subTotal, tax, total, merchantSettings, NoOpAction))
                    // Re-reads the order from the server, replacing the submit response with the
                    // table's current active order.
                    loadTableAndActiveOrder(isSilent = true)
                } else {
                    Toast.makeText(this@MainActivity, "Failed to submit order: ${resp.code()}", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                binding.layoutGlobalLoading.visibility = View.GONE
                Toast.makeText(this@MainActivity, "Error submitting order: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    fun openCheckoutDialog() {
        // An existing order's total wins, and unsent lines are then not included. Without an
        // order, the cart subtotal gets tax added: 400 at taxPercent 5 gives 420.
        val totalBill = activeTableOrder?.totalPrice ?: run {
            val sub = newCartItems.sumOf { it.itemTotal }
            sub * (1 + (config.taxPercent / 100.0))
        }
        // A zero or negative total blocks checkout.
        if (totalBill <= 0) {
            Toast.makeText(this, "Order total is zero", Toast.LENGTH_SHORT).show()
            return
        }
        val dialog = CheckoutDialog(
            context = this,
            grandTotal = totalBill,
            settings = merchantSettings,
            currencySymbol = config.currencySymbol,
            onConfirmPayment = {
                requestBillForTable()
            }
        )
        showKioskDialog(dialog)
    }

    fun openSettingsDialog() {
        // The dialog opens already unlocked, so no second PIN is asked for.
        val settingsDialog = TtoSettingsDialog(
            context = this,
            isPreUnlocked = true,
            onSettingsSaved = {
                firebaseManager?.subscribe(config.merchantCode, config.tableNumber)
                loadAllData()
            }
        )
        showKioskDialog(settingsDialog)
    }

    private fun openLanguageSelectorDialog() {
        // languages and codes are parallel arrays; the tapped index picks the locale code at the
        // same position.
        val languages = arrayOf("English", "हिंदी (Hindi)", "ಕನ್ನಡ (Kannada)", "मराठी (Marathi)")
        val codes = arrayOf("en", "hi", "kn", "mr")
        AlertDialog.Builder(this)
            .setTitle(R.string.select_language)
            .setItems(languages) { _, which ->
                LocaleHelper.setLocale(this, codes[which])
                // recreate builds a new instance, whose attachBaseContext applies the saved
                // locale. Unsent cart lines are not kept across it, since none of these fields are
                // saved.
                recreate()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
