/*
 * Checks what the kiosk does from launch on. It covers loading merchant settings, the configured
 * table, its open order and the menu, choosing and rotating promo banners, reacting to live
 * database writes, and showing network state. Tests change the stub backend's merchant JSON and
 * then announce the change with liveWrite, so the app reloads from the backend. Banner choices are
 * read back from the banner adapter by reflection, and screen state from view visibility and text.
 */
package com.dalnovex.menulive

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalnovex.menulive.adapter.PromoBannerAdapter
import com.dalnovex.menulive.model.Promo
import com.google.gson.JsonArray
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

class StartupTest : KioskTestSupport() {

    private fun bannerUrls(): List<String?> {
        // The promo list is private to PromoBannerAdapter, so it is read by reflection. Only the
        // file name after the last slash is kept, or null when the url is missing.
        val adapter = view<ViewPager2>(R.id.viewPagerAttractPromos).adapter as PromoBannerAdapter
        @Suppress("UNCHECKED_CAST")
        val promos = PromoBannerAdapter::class.java.getDeclaredField("promos").apply { isAccessible = true }.get(adapter) as List<Promo>
        return promos.map { it.url?.substringAfterLast('/') }
    }

    @Test
    fun startUpLoadsTableMenuAndOrder() {
        // One in-progress line and one delivered line, so the status button counts just one.
        seedOpenOrder(Triple("Masala Dosa", 90.0, "inProgress"), Triple("Lassi", 120.0, "delivered"))
        launch()
        assertEquals("Table #1", view<TextView>(R.id.txtAttractTableBadge).text.toString())
        assertEquals(View.VISIBLE, view<View>(R.id.layoutAttractScreen).visibility)
        assertEquals(View.GONE, view<View>(R.id.layoutCatalogScreen).visibility)
        // merchant settings, the configured table and its active order
        assertEquals("Spice Garden", config.customerName)
        assertEquals(5.0, config.taxPercent, 0.0)
        assertTrue(config.logoUrl.endsWith("img/logo.png"))
        assertEquals("table-1", config.tableId)
        assertEquals("🍳 In Progress (1)", view<TextView>(R.id.btnCatalogOrderStatus).text.toString())
        // With an open order, the touch prompt offers to go to the order.
        assertEquals(getString(R.string.goto_order), view<TextView>(R.id.txtTouchPrompt).text.toString())
        // live categories only, the first one selected with its products
        assertEquals(4, view<RecyclerView>(R.id.recyclerCategories).adapter!!.itemCount)
        assertEquals(2, productCount())
    }

    @Test
    fun attractScreenRotatesBannersAndOpensCatalogOnTouch() {
        launch()
        // ONLINE_BANNER promos by bannerOrder, 0 last, blank urls dropped
        assertEquals(listOf("banner-1.png", "banner-2.png", "banner-0.png"), bannerUrls())
        val pager = view<ViewPager2>(R.id.viewPagerAttractPromos)
        assertEquals(0, pager.currentItem)
        // Five seconds on the clock move the pager on to the next banner.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals(1, pager.currentItem)
        click(R.id.cardTouchHere)
        assertEquals(View.VISIBLE, view<View>(R.id.layoutCatalogScreen).visibility)
        assertEquals(View.GONE, view<View>(R.id.layoutAttractScreen).visibility)
    }

    @Test
    fun bannersFallBackByPriority() {
        launch()
        val merchant = backend.merchant("DEMO")
        val promos = merchant.getAsJsonArray("promos")
        // Without ONLINE_BANNER promos, the two other promo kinds fill in, in the order asserted.
        promos.removeAll { it.asJsonObject.get("useAt").asString == "ONLINE_BANNER" }
        liveWrite("merchants/DEMO/menu/promos")
        waitFor { bannerUrls().size == 2 }
        assertEquals(listOf("tto-welcome.png", "sok-splash.png"), bannerUrls())

        // With no promos at all, the settings' background image is the only banner.
        merchant.add("promos", JsonArray())
        liveWrite("merchants/DEMO/menu/promos")
        waitFor { bannerUrls() == listOf("sok-bg.png") }

        // then the images of available products, five at most
        merchant.getAsJsonObject("settings").addProperty("sokBGImg", "")
        // The first product is set out of stock, and the settings write triggers the reload that
        // falls back to product images.
        merchant.getAsJsonArray("products")[0].asJsonObject.addProperty("inStock", false)
        liveWrite("merchants/DEMO/menu/settings")
        waitFor { bannerUrls().size == 5 }
        assertEquals(listOf("chicken-65.png", "chicken-biryani.png", "egg-curry.png", "rogan-josh.png", "masala-dosa.png"), bannerUrls())
    }

    @Test
    fun liveEventsReloadMenuAndOrderSilentlyAndRefreshReloadsTheMenu() {
        launch()
        // No toast is shown at start, so the next toast can only come from the live event.
        assertEquals(null, latestToast())
        val products = backend.merchant("DEMO").getAsJsonArray("products")
        fun addProduct(id: String) = products.add(products[0].deepCopy().apply { asJsonObject.addProperty("_id", id); asJsonObject.addProperty("name", id) })
        addProduct("Hara Kebab")
        liveWrite("merchants/DEMO/menu/products")
        // The live event is announced with a toast naming the changed node before the menu
        // reloads.
        assertEquals("⚡ Live catalog update (products)", latestToast())
        waitFor { productCount() == 3 }
        // A live reload keeps the attract screen rather than switching to the catalog.
        assertEquals(View.VISIBLE, view<View>(R.id.layoutAttractScreen).visibility)

        // a change that no live event announces comes in with the catalog's Refresh
        addProduct("Veg Seekh")
        // Refresh fetches the menu again, picking up the product that no live event announced.
        click(R.id.btnCatalogRefresh)
        waitFor { productCount() == 4 }

        seedOpenOrder(Triple("Masala Dosa", 90.0, "ready"))
        // A write under the table's node reloads its order, so the status button appears.
        liveWrite("merchants/DEMO/tables/1")
        waitFor { view<View>(R.id.btnCatalogOrderStatus).visibility == View.VISIBLE }

        // after a pause and resume the subscription follows the configured table
        config.tableNumber = "2"
        // Pause and resume make the app subscribe again for the newly configured table.
        activityController().pause().resume()
        backend.merchant("DEMO").getAsJsonArray("orders").removeAll { true }
        // Table 1 is no longer watched, so clearing orders and writing there leaves the button as
        // it was.
        liveWrite("merchants/DEMO/tables/1")
        settle()
        assertEquals(View.VISIBLE, view<View>(R.id.btnCatalogOrderStatus).visibility)
        // A write for table 2 reloads the now-empty order list, which hides the button.
        liveWrite("merchants/DEMO/tables/2")
        waitFor { view<View>(R.id.btnCatalogOrderStatus).visibility == View.GONE }
    }

    @Test
    fun networkDotTurnsRedWhenConnectionIsLost() {
        launch()
        ShadowLooper.idleMainLooper()
        val dot = view<View>(R.id.dotAttractNetwork)
        // The dot starts in its connected colour after launch.
        assertEquals(0xFF10B981.toInt(), dot.backgroundTintList!!.defaultColor)
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Every registered callback is told that the active network is lost.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        ShadowLooper.idleMainLooper()
        assertEquals(0xFFEF4444.toInt(), dot.backgroundTintList!!.defaultColor)
        // Both the attract dot and the catalog dot switch to the lost colour.
        assertEquals(0xFFEF4444.toInt(), view<View>(R.id.dotCatalogNetwork).backgroundTintList!!.defaultColor)
    }

    private fun getString(id: Int) = activity.getString(id)
}
