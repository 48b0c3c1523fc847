/*
 * Gives the kiosk tests a shared harness. Each test starts a fresh stub backend and stores its
 * url, merchant code and table in the kiosk settings before any activity exists. launch then
 * builds MainActivity and polls until the menu and table have loaded. Background results only
 * appear once the main looper is idled, so waitFor, settle, click and addToCart all idle it after
 * acting. The view, row, dialog and toast helpers read from the running activity and so need
 * launch to have run first, while seedOpenOrder and liveWrite change backend state that the app
 * then reads.
 */
package com.dalnovex.menulive

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnovex.menulive.network.RetrofitClient
import com.dalnovex.menulive.util.TtoConfigManager
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.StubBackend

/**
 * Base of the kiosk tests: a stub backend on a free port, the kiosk settings pointing at it the way
 * the settings screen stores them, MainActivity started as the launcher starts it, and a wait that
 * idles the main looper until the app's background calls have come back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
abstract class KioskTestSupport {
    protected lateinit var backend: StubBackend
    /**
     * Null until launch runs. activity and activityController throw through !! if used before
     * that, and stopAll skips the activity teardown while it is still null.
     */
    private var controller: ActivityController<MainActivity>? = null
    protected val activity: MainActivity get() = controller!!.get()
    protected fun activityController() = controller!!
    protected val config: TtoConfigManager get() = TtoConfigManager.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun startBackend() {
        // Started before the settings are written, because its url is what the server url is set
        // to.
        backend = StubBackend.start()
        config.serverUrl = backend.url
        config.merchantCode = "DEMO"
        config.tableNumber = "1"
        // Reset only once the url, merchant code and table of this test are stored.
        RetrofitClient.reset()
    }

    @After
    fun stopAll() {
        // The safe calls let tests that never call launch still stop the backend.
        controller?.pause()?.stop()?.destroy()
        backend.stop()
    }

    /** Starts MainActivity and waits until the menu (and, when it is known, the table) is loaded. */
    protected fun launch(tableKnown: Boolean = true): MainActivity {
        // setup() takes the activity through create, start and resume in one call.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Three conditions must all hold: at least one product in the adapter, a table id resolved
        // unless the caller expects the table to stay unknown, and the global loading layer
        // hidden.
        waitFor { productCount() > 0 && (!tableKnown || config.tableId.isNotEmpty()) && view<View>(R.id.layoutGlobalLoading).visibility == View.GONE }
        return activity
    }

    protected fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Idling before each check delivers results that background threads posted to the main
            // thread.
            ShadowLooper.idleMainLooper()
            if (condition()) return
            // The condition is tested before the deadline, so a pass on the last round still
            // succeeds. With the default 5000 ms and 10 ms sleeps this is at most about 500
            // rounds.
            assertTrue("timed out waiting", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /** Lets pending background calls finish when there is nothing to wait for. */
    protected fun settle() {
        // About 300 ms in all (30 rounds of idle plus a 10 ms sleep). It is used where a test has
        // no condition to wait for.
        repeat(30) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
    }

    /** Puts an open order for table 1 on the backend, with one line per (name, price, status). */
    protected fun seedOpenOrder(vararg lines: Triple<String, Double, String>) {
        // Lines get ids line-0, line-1 and so on, each with quantity 1. Names, prices and statuses
        // are written into the JSON text as given.
        val items = lines.mapIndexed { i, (name, price, status) -> "{\"_id\":\"line-$i\",\"name\":\"$name\",\"price\":$price,\"quantity\":1,\"status\":\"$status\"}" }
        // The total is the line prices plus 5 percent. For example, one 90.0 line gives 94.5, the
        // amount the checkout test expects.
        val total = lines.sumOf { it.second } * 1.05
        backend.merchant("DEMO").getAsJsonArray("orders").add(Gson().fromJson(
            "{\"_id\":\"order-1\",\"orderId\":\"ORD-9\",\"tokenNumber\":\"77\",\"tableNumber\":\"1\",\"tableId\":\"table-1\"," +
                "\"orderItems\":[${items.joinToString(",")}],\"itemsCount\":${lines.size},\"totalPrice\":$total,\"createdAt\":\"2026-01-01T00:00:00Z\"}", JsonObject::class.java))
    }

    /** Writes to the live database the way the restaurant's side does when something changes. */
    protected fun liveWrite(path: String) {
        // The nanoTime value differs on every call, so each write is a real change at the path.
        FirebaseDatabase.getInstance().getReference(path).setValue(System.nanoTime())
        // Idled once so the listener callbacks run on the main thread before the caller continues.
        ShadowLooper.idleMainLooper()
    }

    protected fun <T : View> view(id: Int): T = activity.findViewById(id)

    protected fun productCount() = view<RecyclerView>(R.id.recyclerProducts).adapter?.itemCount ?: 0

    /** The visible row of [recyclerId] whose [textId] view shows [text]. */
    protected fun row(recyclerId: Int, textId: Int, text: String): View {
        val recycler = view<RecyclerView>(recyclerId)
        // Only attached children are searched, so the row must be laid out. first throws when no
        // row shows the text.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(textId).text.toString() == text }
    }

    protected fun openCatalog() {
        click(R.id.cardTouchHere)
        waitFor { view<RecyclerView>(R.id.recyclerProducts).childCount > 0 }
    }

    /**
     * Count and total are joined by one space, for example "1 item ₹220.00".
     */
    protected fun cartBar() = view<TextView>(R.id.txtStickyCartCount).text.toString() + " " + view<TextView>(R.id.txtStickyCartTotal).text

    /** Adds [name] to the cart with its default choices, and the add-on whose label starts with [addon]. */
    protected fun addToCart(name: String, addon: String? = null) {
        row(R.id.recyclerProducts, R.id.txtProductName, name).performClick()
        ShadowLooper.idleMainLooper()
        // Only CheckBox views directly inside the add-ons container are matched against the label
        // prefix. With no addon, the dialog's default choices are confirmed unchanged.
        addon?.let { a -> latestDialog()!!.findViewById<ViewGroup>(R.id.layoutAddonsContainer).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }
            .filterIsInstance<CheckBox>().first { it.text.startsWith(a) }.isChecked = true }
        latestDialog()!!.findViewById<View>(R.id.btnConfirmAddToCart).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Returns the latest dialog shown, which may already be dismissed; tests check isShowing where
     * that matters.
     */
    protected fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    protected fun latestToast(): String? = ShadowToast.getTextOfLatestToast()

    protected fun click(id: Int) {
        view<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }
}
