/*
 * Robolectric tests of the kiosk's staff-only features: the PIN keypad, the settings dialog with
 * its table dropdown and save checks, the table grid behind the catalog badge, the language
 * picker, the APK upgrade flow and printer discovery. Each test launches the activity through
 * KioskTestSupport, drives views by id, and checks the UI, toasts, and storage read through a
 * fresh TtoConfigManager. The fake backend's JSON can be edited between steps, and its failStatus
 * makes requests fail with that HTTP code. The default locale and the proxy selector are
 * process-wide, so both are restored after every test.
 */
package com.dalnovex.menulive

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.provider.Settings
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dalnovex.menulive.dialog.TtoSettingsDialog
import com.dalnovex.menulive.util.ThermalPrinterHelper
import com.dalnovex.menulive.util.TtoConfigManager
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.SocketAddress
import java.net.URI
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

class AdminTest : KioskTestSupport() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Captured when the test object is built, before the upgrade test installs its own selector.
     */
    private val proxy = ProxySelector.getDefault()

    @After
    fun restoreGlobals() {
        // The language test changes the JVM default locale, which would otherwise leak into later
        // tests.
        Locale.setDefault(Locale.US)
        ProxySelector.setDefault(proxy)
    }

    /** Taps PIN keys: digits, '<' backspace, 'C' clear. */
    private fun Dialog.type(keys: String) = keys.forEach {
        tap(when (it) { '<' -> R.id.btnKeyBackspace; 'C' -> R.id.btnKeyClear; else -> app.resources.getIdentifier("btnKey$it", "id", app.packageName) })
    }
    /**
     * Idling the main looper runs posted work, such as dismissals and toasts, before the next
     * assertion.
     */
    private fun Dialog.tap(id: Int) { findViewById<View>(id).performClick(); ShadowLooper.idleMainLooper() }
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Dialog.set(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    /**
     * Clicks a PIN-guarded control, types the default PIN, and returns whatever dialog that opens.
     */
    private fun unlock(id: Int): Dialog { click(id); latestDialog()!!.type("1234"); return latestDialog()!! }
    /** The settings as a new TtoConfigManager reads them from storage. */
    private fun stored() = TtoConfigManager::class.java.getDeclaredConstructor(Context::class.java).apply { isAccessible = true }.newInstance(app)
    /**
     * Tables are numbered from 1 but stored from index 0, so table(3) edits the third entry the
     * backend serves next.
     */
    private fun table(n: Int) = backend.merchant("DEMO").getAsJsonArray("tables")[n - 1].asJsonObject
    private fun badges() = listOf(R.id.txtAttractTableBadge, R.id.txtCatalogTableBadge).map { view<TextView>(it).text.toString() }

    @Test
    fun pinKeypadRejectsWrongPinAndRightPinOpensSettings() {
        launch()
        click(R.id.btnAttractSettings)
        val pin = latestDialog()!!
        pin.type("12<")
        assertEquals("1", pin.text(R.id.etPin))
        pin.type("C9876543")
        // Seven digits typed after the clear leave six, so the field caps at six digits.
        assertEquals("987654", pin.text(R.id.etPin))
        pin.tap(R.id.btnPinConfirm)
        assertEquals(View.VISIBLE, pin.findViewById<View>(R.id.txtPinError).visibility)
        // A wrong PIN shows the error and empties the field for the next try.
        assertEquals("", pin.text(R.id.etPin))
        pin.type("1234")
        // No confirm tap: the dialog closes as soon as the typed PIN is right.
        assertFalse(pin.isShowing)
        assertTrue(latestDialog() is TtoSettingsDialog)
    }

    @Test
    fun settingsShowConfigAndSaveStoresTableAndIdleTimeoutAndReloads() {
        launch()
        val s = unlock(R.id.btnAttractSettings)
        // The timeout field shows minutes: the stored default of 120 seconds reads as 2.
        assertEquals(listOf("DEMO", backend.url, "2", "v1.0.0 (1)"), listOf(R.id.edtSettingsMerchantCode,
            R.id.edtSettingsServerUrl, R.id.edtSettingsIdleTimeout, R.id.txtCurrentVersion).map { s.text(it) })
        val tables = s.findViewById<AutoCompleteTextView>(R.id.actvTableDropdown)
        waitFor { tables.adapter?.count == 6 }
        assertEquals("Table #1 (Table 1)", tables.text.toString())
        tables.showDropDown()
        ShadowLooper.idleMainLooper()
        // Index 2 is the third entry, table 3.
        tables.listSelection = 2
        tables.performCompletion()
        assertEquals("Table #3 (Family Booth)", tables.text.toString())
        s.set(R.id.edtSettingsIdleTimeout, "5")
        // Set before saving, so the reload that the save triggers must show table 3 calling staff.
        table(3).addProperty("isServiceCall", true)
        s.tap(R.id.btnSaveSettings)
        assertFalse(s.isShowing)
        // Five minutes entered become 300 seconds in storage, alongside the table's number and id.
        assertEquals(listOf("3", "table-3", "300"), stored().run { listOf(tableNumber, tableId, "$inactivityTimeoutSeconds") })
        assertEquals(listOf("Table #3", "Table #3"), badges())
        waitFor { view<TextView>(R.id.btnAttractCallStaff).text == "Calling..." }
        table(3).addProperty("isServiceCall", false)
        // The cleared flag only shows after the table's node changes, so the staff button follows
        // live table updates.
        liveWrite("merchants/DEMO/tables/3")
        waitFor { view<TextView>(R.id.btnAttractCallStaff).text == "🔔 Staff" }
    }

    @Test
    fun settingsDropASavedTableThatTheFetchedTablesLack() {
        launch()
        // Removing entry 0 drops table 1, the saved table, from what the backend returns.
        backend.merchant("DEMO").getAsJsonArray("tables").remove(0)
        val s = unlock(R.id.btnAttractSettings)
        waitFor { s.findViewById<AutoCompleteTextView>(R.id.actvTableDropdown).adapter?.count == 5 }
        // With the saved table gone, the dropdown falls back to the first fetched one.
        assertEquals("Table #2 (Table 2)", s.text(R.id.actvTableDropdown))
        s.tap(R.id.btnSaveSettings)
        assertEquals(listOf("2", "table-2"), stored().run { listOf(tableNumber, tableId) })
    }

    @Test
    fun settingsSaveRefusesMissingMerchantCodeTableOrServerUrl() {
        launch()
        // A blank table and a failing backend leave the dropdown empty, so the table check can be
        // reached.
        config.tableNumber = ""
        backend.failStatus = 500
        val s = unlock(R.id.btnAttractSettings)
        settle()
        s.set(R.id.edtSettingsMerchantCode, "")
        s.tap(R.id.btnSaveSettings)
        // Checks run in order: merchant code first, then table, then server URL, each with its own
        // toast.
        assertEquals("Please enter Merchant Code first", latestToast())
        s.set(R.id.edtSettingsMerchantCode, "DEMO")
        s.tap(R.id.btnSaveSettings)
        assertEquals("Please select a dining table from the dropdown", latestToast())
        backend.failStatus = 0
        s.tap(R.id.btnFetchTables)
        waitFor { s.text(R.id.actvTableDropdown) == "Table #1 (Table 1)" }
        s.set(R.id.edtSettingsServerUrl, "")
        s.tap(R.id.btnSaveSettings)
        assertEquals("Server URL cannot be empty", latestToast())
        assertTrue(s.isShowing)
        // Every refused save leaves storage alone: merchant code and server URL are unchanged and
        // the table stays blank.
        assertEquals(listOf("DEMO", "", backend.url), stored().run { listOf(merchantCode, tableNumber, serverUrl) })
    }

    @Test
    fun tableBadgePinOpensTableGridAndPickSwitchesTable() {
        launch()
        openCatalog()
        val d = unlock(R.id.txtCatalogTableBadge)
        val grid = d.findViewById<RecyclerView>(R.id.recyclerTables)
        waitFor { grid.childCount == 6 }
        // Cards are keyed by their number text, for example "#3", since grid order is not
        // asserted.
        val cards = (0 until 6).map { grid.getChildAt(it) }.associateBy { it.findViewById<TextView>(R.id.txtTableNumber).text.toString() }
        fun card(n: Int) = listOf(R.id.txtTableSeats, R.id.txtTableNotes, R.id.txtTableStatusBadge)
            .map { cards.getValue("#$n").findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("Seats: 2", "Window side", "Current Table"), card(1))
        assertEquals(listOf("Seats: 6", "Near the kitchen", "Available"), card(3))
        assertEquals("Occupied", card(4)[2])
        table(5).addProperty("isServiceCall", true)
        // Picking a card saves the table at once, with no save button, and updates both badges.
        cards.getValue("#5").performClick()
        assertFalse(d.isShowing)
        assertEquals(listOf("5", "table-5"), stored().run { listOf(tableNumber, tableId) })
        assertEquals(listOf("Table #5", "Table #5"), badges())
        waitFor { view<TextView>(R.id.btnCatalogCallStaff).text == "Calling..." }
        table(5).addProperty("isServiceCall", false)
        liveWrite("merchants/DEMO/tables/5")
        waitFor { view<TextView>(R.id.btnCatalogCallStaff).text == "🔔 Staff" }
    }

    @Test
    fun tableGridLoadFailureToastsAndRefreshLoadsTables() {
        launch()
        openCatalog()
        backend.failStatus = 500
        val d = unlock(R.id.txtCatalogTableBadge)
        val grid = d.findViewById<RecyclerView>(R.id.recyclerTables)
        // The toast carries the HTTP status, and the grid stays empty until a refresh succeeds.
        waitFor { latestToast() == "Failed to load tables: 500" }
        assertEquals(0, grid.adapter!!.itemCount)
        backend.failStatus = 0
        d.tap(R.id.btnRefreshTables)
        waitFor { grid.adapter!!.itemCount == 6 }
    }

    @Test
    fun languagePickStoresHindiAndRecreatesActivityWithIt() {
        val first = launch()
        click(R.id.btnAttractLanguage)
        val list = (latestDialog() as AlertDialog).listView
        assertEquals("हिंदी (Hindi)", list.adapter.getItem(1))
        // Position 1 is the Hindi entry checked just above; picking it rebuilds the activity, so
        // the test waits for a new instance.
        list.performItemClick(list.getChildAt(1), 1, 1)
        waitFor { activity !== first }
        assertEquals("hi", activity.resources.configuration.locales[0].language)
        assertEquals("ऑर्डर करने के लिए यहाँ छुएँ", view<TextView>(R.id.txtTouchPrompt).text.toString())
    }

    @Test
    fun upgradeAsksForInstallPermissionThenReportsFailedDownload() {
        // Nothing but 127.0.0.1 is contacted: other hosts go to a closed local port as proxy.
        val dead = Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", ServerSocket(0).use { it.localPort }))
        // The dead proxy's port came from a ServerSocket that use has already closed, so
        // connections through it are refused at once.
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI) = listOf(if (uri.host == "127.0.0.1") Proxy.NO_PROXY else dead)
            override fun connectFailed(uri: URI?, sa: SocketAddress?, e: IOException?) {}
        })
        launch()
        val s = unlock(R.id.btnAttractSettings)
        val button = s.findViewById<View>(R.id.btnUpgradeApk)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        // Without install permission, the first tap only opens the system screen for this
        // package's unknown-sources setting.
        s.tap(R.id.btnUpgradeApk)
        val asked = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, asked.action)
        assertEquals("package:com.dalnovex.menulive", asked.dataString)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        button.performClick() // no idling: the failure that re-enables it is posted to the main looper
        // The button stays disabled while the download runs.
        assertFalse(button.isEnabled)
        // Up to 40 seconds are allowed for the refused connection to surface as a failed download.
        waitFor(40_000) { s.text(R.id.txtUpgradeStatus).startsWith("❌ Download failed") }
        assertTrue(button.isEnabled)
    }

    @Test
    fun printerListingShowsAttachedUsbAndPairedBluetoothDevices() {
        // A fake USB device and a bonded Bluetooth printer are placed in Robolectric's shadows,
        // with BLUETOOTH_CONNECT granted so bonded devices can be read.
        val usb = UsbDevice.Builder("/dev/bus/usb/001/002", 1, 2, 0, 0, 0, "Acme", "POS-80", "1", arrayOf(), "SN",
            false, false, false, false, false).build(IUsbSerialReader.Default())
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(usb, true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val bt = BluetoothAdapter.getDefaultAdapter()
        val printer = bt.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(printer).setName("PT-210")
        shadowOf(bt).setBondedDevices(setOf(printer))
        // Display names join the device name with its USB path or Bluetooth address in
        // parentheses.
        assertEquals(listOf("POS-80 (/dev/bus/usb/001/002)"), ThermalPrinterHelper.getAvailableUsbDevices(app).map { it.displayName })
        assertEquals(listOf("PT-210 (00:11:22:33:44:55)"), ThermalPrinterHelper.getAvailableBluetoothDevices().map { it.displayName })
    }
}
