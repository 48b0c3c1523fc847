/*
 * Presents a kiosk settings dialog that asks for the admin PIN unless opened already unlocked,
 * then lets an operator set merchant code, server URL, dining table and idle timeout, and download
 * and launch an app update. Table choices come from fetchTablesForMerchant, which requests the
 * merchant's tables on a main-thread coroutine and hands them to populateTableDropdown. These
 * methods share cachedFetchedTables, selectedTableNumber and selectedTableId with the Save
 * handler, which reads them later. Saving writes to TtoConfigManager, resets RetrofitClient,
 * dismisses the dialog and then calls onSettingsSaved. The update path checks install permission,
 * streams the APK to a file on an IO coroutine and opens the system installer through a
 * FileProvider URI.
 */
package com.dalnovex.menulive.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider

import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.dalnovex.menulive.R
import com.dalnovex.menulive.model.TableInfo
import com.dalnovex.menulive.network.RetrofitClient
import com.dalnovex.menulive.util.TtoConfigManager

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * isPreUnlocked skips the PIN screen and shows the form at once; onSettingsSaved runs only after a
 * save passes validation, once the dialog is dismissed.
 */
class TtoSettingsDialog(
    context: Context,
    private val isPreUnlocked: Boolean = true,
    private val onSettingsSaved: () -> Unit
) : KioskBaseDialog(context) {

    /**
     * Shared store of persisted settings: its values fill the form on open and are overwritten on
     * Save.
     */
    private val configManager = TtoConfigManager.getInstance(context)

    /**
     * Tables from the latest successful fetch; while empty, a dropdown click starts a fetch
     * instead of opening the list.
     */
    private var cachedFetchedTables: List<TableInfo> = emptyList()
    /**
     * Table number that Save will store; starts from the stored value and is replaced when a row
     * is picked or a fetched list is applied, and Save prefers it over parsing the dropdown text.
     */
    private var selectedTableNumber: String = ""
    /**
     * Server id of the chosen table; Save writes it only when non-blank, so a stored id is kept if
     * no table was ever picked or fetched.
     */
    private var selectedTableId: String = ""
    /**
     * Latest table fetch, cancelled in onStop; each new fetch overwrites it, so only the most
     * recent launch is tracked.
     */
    private var tableFetchJob: Job? = null

    /**
     * Binds views, loads stored values, wires all handlers and, when a merchant code is already
     * stored, starts a silent table fetch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_kiosk_settings)
        // Width is 90% of the screen, capped at 1000 px: a 1200 px screen gives 1080, cut to 1000,
        // while an 800 px screen gives 720.
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.9).toInt().coerceAtMost(1000), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Back closes the dialog but a touch outside does not, so a tap outside leaves entered
        // values in place.
        setCancelable(true)
        setCanceledOnTouchOutside(false)

        val layoutPinLock = findViewById<LinearLayout>(R.id.layoutPinLock)
        val layoutSettingsForm = findViewById<View>(R.id.layoutSettingsForm)
        val edtPin = findViewById<EditText>(R.id.edtAdminPinInput)
        val btnVerifyPin = findViewById<MaterialButton>(R.id.btnVerifyPin)

        // Exactly one of the PIN lock and the form is visible; the PIN handler swaps them on a
        // correct entry.
        if (isPreUnlocked) {
            layoutPinLock.visibility = View.GONE
            layoutSettingsForm.visibility = View.VISIBLE
        } else {
            layoutPinLock.visibility = View.VISIBLE
            layoutSettingsForm.visibility = View.GONE
        }

        val tilMerchant = findViewById<TextInputLayout>(R.id.tilSettingsMerchantCode)
        val edtMerchantCode = findViewById<EditText>(R.id.edtSettingsMerchantCode)
        val btnFetchTables = findViewById<MaterialButton>(R.id.btnFetchTables)

        val tilServerUrl = findViewById<TextInputLayout>(R.id.tilSettingsServerUrl)
        val edtServerUrl = findViewById<EditText>(R.id.edtSettingsServerUrl)

        val layoutFetchProgress = findViewById<LinearLayout>(R.id.layoutTableFetchProgress)
        val txtTableFetchStatus = findViewById<TextView>(R.id.txtTableFetchStatus)

        val tilTableDropdown = findViewById<TextInputLayout>(R.id.tilTableDropdown)
        val actvTableDropdown = findViewById<AutoCompleteTextView>(R.id.actvTableDropdown)
        val txtTableSubtext = findViewById<TextView>(R.id.txtTableSubtext)

        // Cleared on each creation, so the first dropdown click fetches unless the load-time fetch
        // has already filled the cache.
        cachedFetchedTables = emptyList()
        selectedTableNumber = configManager.tableNumber
        selectedTableId = configManager.tableId

        val edtIdleTimeout = findViewById<EditText>(R.id.edtSettingsIdleTimeout)
        val edtAutoReset = findViewById<EditText>(R.id.edtSettingsAutoReset)

        val btnSaveSettings = findViewById<MaterialButton>(R.id.btnSaveSettings)
        val btnCloseSettings = findViewById<MaterialButton>(R.id.btnCloseSettings)

        // Version metadata and Upgrade controls
        val txtCurrentVersion = findViewById<TextView>(R.id.txtCurrentVersion)
        val txtUpgradeStatus = findViewById<TextView>(R.id.txtUpgradeStatus)
        val progressUpgrade = findViewById<LinearProgressIndicator>(R.id.progressUpgrade)
        val btnUpgradeApk = findViewById<MaterialButton>(R.id.btnUpgradeApk)

        // If package info can't be read, a fixed version label is shown instead of the real name
        // and code.
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val vName = pInfo.versionName
            @Suppress("DEPRECATION")
            val vCode = pInfo.versionCode
            txtCurrentVersion.text = "v$vName ($vCode)"
        } catch (e: Exception) {
            txtCurrentVersion.text = "v1.0.0"
        }

        // Load existing values
        edtMerchantCode.setText(configManager.merchantCode)
        edtServerUrl.setText(configManager.serverUrl)

        // Initialize table dropdown state from saved values
        if (selectedTableNumber.isNotBlank()) {
            // The stored table shows as plain "Table #n" until a fetch supplies its name; false
            // keeps the AutoCompleteTextView from filtering or popping up its list.
            actvTableDropdown?.setText("Table #$selectedTableNumber", false)
            txtTableSubtext?.text = "Currently assigned to Table #$selectedTableNumber"
        }

        // The timeout is stored in seconds but edited in whole minutes, using integer division:
        // 150 seconds shows as 2.
        edtIdleTimeout.setText((configManager.inactivityTimeoutSeconds / 60).toString())
        edtAutoReset.setText("15")

        // PIN verification logic
        btnVerifyPin.setOnClickListener {
            val enteredPin = edtPin.text.toString().trim()
            // The entry is trimmed, and an empty entry never unlocks; a wrong entry clears the box
            // for another try.
            if (enteredPin.isNotEmpty() && enteredPin == configManager.adminPin) {
                layoutPinLock.visibility = View.GONE
                layoutSettingsForm.visibility = View.VISIBLE
            } else {
                Toast.makeText(context, "Invalid PIN", Toast.LENGTH_SHORT).show()
                edtPin.text.clear()
            }
        }

        // Button fetch tables manual trigger
        btnFetchTables.setOnClickListener {
            // A manual fetch reports a missing merchant code or a failed request by toast as well
            // as in the subtext.
            fetchTablesForMerchant(
                edtMerchantCode, edtServerUrl, tilMerchant, layoutFetchProgress, txtTableFetchStatus,
                btnFetchTables, txtTableSubtext, actvTableDropdown, tilTableDropdown, silent = false
            )
        }

        // Fetch tables on dropdown click if not yet loaded
        actvTableDropdown?.setOnClickListener {
            // An empty cache means nothing has loaded yet or the last fetch found nothing, so the
            // click fetches rather than opening an empty list.
            if (cachedFetchedTables.isEmpty()) {
                fetchTablesForMerchant(
                    edtMerchantCode, edtServerUrl, tilMerchant, layoutFetchProgress, txtTableFetchStatus,
                    btnFetchTables, txtTableSubtext, actvTableDropdown, tilTableDropdown, silent = false
                )
            } else {
                actvTableDropdown.showDropDown()
            }
        }

        // Auto-fetch tables on load if merchant code is present
        if (configManager.merchantCode.isNotBlank()) {
            // Load-time fetch runs silent: a failure shows only in the subtext, with no toast or
            // focus change.
            fetchTablesForMerchant(
                edtMerchantCode, edtServerUrl, tilMerchant, layoutFetchProgress, txtTableFetchStatus,
                btnFetchTables, txtTableSubtext, actvTableDropdown, tilTableDropdown, silent = true
            )
        }

        // In-App download and installation trigger
        btnUpgradeApk.setOnClickListener {
            val latestApkUrl = "https://downloads.example/apps/app.apk"
            // startApkUpgrade may only open the permission screen and return, in which case the
            // user taps again after granting.
            startApkUpgrade(latestApkUrl, btnUpgradeApk, progressUpgrade, txtUpgradeStatus)
        }

        btnSaveSettings.setOnClickListener {
            val merchantCode = edtMerchantCode.text.toString().trim()
            val serverUrl = edtServerUrl.text.toString().trim()
            val tableNumberStr = actvTableDropdown?.text?.toString()?.trim() ?: ""
            // Without a picked table the number is parsed from the dropdown text: "Table #12
            // (Patio)" loses its prefix, splits on spaces and keeps "12".
            val tableNumber = if (selectedTableNumber.isNotBlank()) {
                selectedTableNumber
            } else {
                tableNumberStr.replace("Table #", "").split(" ").firstOrNull() ?: ""
            }
            // An empty or non-numeric idle field falls back to 2 minutes.
            val idleVal = edtIdleTimeout.text.toString().trim().toIntOrNull() ?: 2

            // Checks run merchant code, table, then server URL; the first failure ends the save
            // with nothing written.
            if (merchantCode.isEmpty()) {
                tilMerchant?.error = "Merchant code required"
                edtMerchantCode.error = "Please enter Merchant Code first"
                Toast.makeText(context, "Please enter Merchant Code first", Toast.LENGTH_SHORT).show()
                edtMerchantCode.requestFocus()
                return@setOnClickListener
            }
            if (tableNumber.isEmpty()) {
                tilTableDropdown?.error = "Please select a dining table"
                Toast.makeText(context, "Please select a dining table from the dropdown", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            tilTableDropdown?.error = null
            if (serverUrl.isEmpty()) {
                Toast.makeText(context, "Server URL cannot be empty", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            configManager.merchantCode = merchantCode
            configManager.serverUrl = serverUrl
            configManager.tableNumber = tableNumber
            if (selectedTableId.isNotBlank()) {
                configManager.tableId = selectedTableId
            }
            // Minutes become seconds with a 30-second floor: 2 gives 120, while 0 or -1 gives 30.
            configManager.inactivityTimeoutSeconds = (idleVal * 60).coerceAtLeast(30)
            // Every save sets the printer type to "NONE".
            configManager.printerType = "NONE"

            // The reset follows the writes above and comes before onSettingsSaved runs.
            RetrofitClient.reset()
            Toast.makeText(context, "Settings saved!", Toast.LENGTH_SHORT).show()
            dismiss()
            onSettingsSaved()
        }

        btnCloseSettings.setOnClickListener {
            dismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        // A table fetch still under way when the dialog closes is dropped with it.
        tableFetchJob?.cancel()
    }

    /**
     * Fills the dropdown with one label per table in list order, so a clicked position maps
     * straight back to its TableInfo, then keeps the selection fields in step with the list and
     * picks a default table.
     */
    private fun populateTableDropdown(
        actvTableDropdown: AutoCompleteTextView?,
        tilTableDropdown: TextInputLayout?,
        txtTableSubtext: TextView?,
        list: List<TableInfo>
    ) {
        // Without the dropdown view nothing changes, and the selection fields keep their earlier
        // values.
        if (actvTableDropdown == null) return

        val displayNames = list.map {
            // The name is shown only when it adds something: number 5 named "Patio" gives "Table
            // #5 (Patio)", while a blank name or the name "5" gives "Table #5".
            if (it.name.isNotBlank() && it.name != it.number) {
                "Table #${it.number} (${it.name})"
            } else {
                "Table #${it.number}"
            }
        }

        val adapter = ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, displayNames)
        actvTableDropdown.setAdapter(adapter)

        // Picking a row sets both selection fields that Save reads; the bounds check ignores any
        // position outside the list.
        actvTableDropdown.setOnItemClickListener { _, _, position, _ ->
            if (position in list.indices) {
                val selectedInfo = list[position]
                selectedTableNumber = selectedInfo.number
                selectedTableId = selectedInfo.id
                tilTableDropdown?.error = null
                val subVal = "Table #${selectedInfo.number}" + if (selectedInfo.name.isNotBlank()) " (${selectedInfo.name})" else ""
                txtTableSubtext?.text = "✅ Assigned to $subVal"
                actvTableDropdown.setText("Table #${selectedInfo.number}" + if (selectedInfo.name.isNotBlank()) " (${selectedInfo.name})" else "", false)
            }
        }

        // Highlight if actual assigned table number is fetched
        val assigned = list.find { it.number == selectedTableNumber }
        // A match by number refreshes the stored id and shows the name; with no match the first
        // table replaces the selection, so a stored table absent from the server list is switched
        // to the first entry with no prompt.
        if (assigned != null) {
            selectedTableId = assigned.id
            val subVal = "Table #${assigned.number}" + if (assigned.name.isNotBlank()) " (${assigned.name})" else ""
            actvTableDropdown.setText(subVal, false)
            txtTableSubtext?.text = "✅ Assigned to $subVal"
        } else if (list.isNotEmpty()) {
            // Automatically assign first table if none selected, or if the list lacks the selected one
            val first = list[0]
            selectedTableNumber = first.number
            selectedTableId = first.id
            val subVal = "Table #${first.number}" + if (first.name.isNotBlank()) " (${first.name})" else ""
            actvTableDropdown.setText(subVal, false)
            txtTableSubtext?.text = "✅ Assigned to $subVal"
        }
    }

    /**
     * Reads the merchant code and server URL currently in the boxes, shows progress and fetches
     * the table list on a main-scope coroutine whose network call runs on IO. silent suppresses
     * toasts and field errors for the load-time fetch, while the subtext still reports the
     * outcome.
     */
    private fun fetchTablesForMerchant(
        edtMerchantCode: EditText,
        edtServerUrl: EditText,
        tilMerchant: TextInputLayout?,
        layoutFetchProgress: LinearLayout?,
        txtTableFetchStatus: TextView?,
        btnFetchTables: MaterialButton,
        txtTableSubtext: TextView?,
        actvTableDropdown: AutoCompleteTextView?,
        tilTableDropdown: TextInputLayout?,
        silent: Boolean = false
    ) {
        val merchantCode = edtMerchantCode.text.toString().trim()
        val serverUrl = edtServerUrl.text.toString().trim()

        // A missing code ends here, before the progress row is shown or the button disabled.
        if (merchantCode.isEmpty()) {
            if (!silent) {
                tilMerchant?.error = "Merchant Code required"
                edtMerchantCode.error = "Please enter Merchant Code first"
                Toast.makeText(context, "Please enter Merchant Code first to fetch tables", Toast.LENGTH_SHORT).show()
                edtMerchantCode.requestFocus()
            }
            return
        }
        // Any earlier merchant-code error is cleared once a code is present.
        tilMerchant?.error = null

        // A server URL changed in the edit box is used for this fetch; it is stored only on Save
        val fetchUrl = serverUrl.takeIf { it.isNotEmpty() && it != configManager.serverUrl }

        // Display progress details
        layoutFetchProgress?.visibility = View.VISIBLE
        txtTableFetchStatus?.text = "Fetching tables for $merchantCode..."
        // The button stays disabled until the request returns and is re-enabled on both the
        // success and error paths.
        btnFetchTables.isEnabled = false

        // Storing the job lets onStop cancel it; apart from that the new scope is not bound to the
        // dialog.
        tableFetchJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // An edited URL gets a one-off service from RetrofitClient.create; otherwise
                // RetrofitClient.getService supplies it.
                val service = fetchUrl?.let { RetrofitClient.create(it) } ?: RetrofitClient.getService(context)
                val response = withContext(Dispatchers.IO) {
                    service.getTables(merchantCode)
                }

                layoutFetchProgress?.visibility = View.GONE
                btnFetchTables.isEnabled = true

                // A successful response with a null or empty body counts as no tables, leaving the
                // cache empty so the next dropdown click fetches again.
                if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                    val tables = response.body()!!
                    cachedFetchedTables = tables

                    // Render dropdown options
                    txtTableSubtext?.text = "✅ Found ${tables.size} tables for $merchantCode"
                    if (!silent) {
                        Toast.makeText(context, "Loaded ${tables.size} tables for $merchantCode", Toast.LENGTH_SHORT).show()
                    }
                    // This replaces the "Found" subtext with the assigned table whenever the
                    // dropdown exists, since a non-empty list always yields either a match or a
                    // first entry.
                    populateTableDropdown(actvTableDropdown, tilTableDropdown, txtTableSubtext, tables)
                } else {
                    layoutFetchProgress?.visibility = View.GONE
                    txtTableSubtext?.text = "❌ No tables found for $merchantCode"
                    if (!silent) {
                        Toast.makeText(context, "No tables found for '$merchantCode'. Please check the merchant code.", Toast.LENGTH_LONG).show()
                    }
                }
            } catch (e: Exception) {
                // A fetch cut off by closing the dialog ends here, with no error shown.
                ensureActive()
                layoutFetchProgress?.visibility = View.GONE
                btnFetchTables.isEnabled = true
                val errMsg = "Error fetching tables: ${e.message}"
                txtTableSubtext?.text = "❌ $errMsg"
                if (!silent) {
                    Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Downloads the APK at apkUrl into a fixed file and launches the package installer. On Android
     * 8.0 and later without install permission it only opens the unknown-sources settings screen
     * for this package and returns.
     */
    private fun startApkUpgrade(
        apkUrl: String,
        button: MaterialButton,
        progressBar: LinearProgressIndicator,
        statusText: TextView
    ) {
        // Step 1: Check and route to Unknown App Sources Settings permission step for Android 8.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!context.packageManager.canRequestPackageInstalls()) {
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                    data = Uri.parse("package:${context.packageName}")
                }
                context.startActivity(intent)
                Toast.makeText(context, "Please allow 'Install unknown apps' and tap Upgrade again", Toast.LENGTH_LONG).show()
                return
            }
        }

        // Step 2: Start download on an IO coroutine scope
        button.isEnabled = false
        // Progress starts at 0, and the button stays disabled until the download succeeds or
        // fails.
        progressBar.visibility = View.VISIBLE
        progressBar.progress = 0
        statusText.text = "Connecting to $apkUrl..."

        // Runs on its own IO scope that the dialog doesn't hold, so closing the dialog does not
        // stop the download; runCatching routes every thrown failure to onFailure.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                // A new client is built for each upgrade: 30 seconds to connect and 120 seconds
                // allowed between reads.
                val client = OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .build()
                val request = Request.Builder()
                    .url(apkUrl)
                    .build()
                val response = client.newCall(request).execute()

                // A non-2xx status becomes an exception carrying the HTTP code and message.
                if (!response.isSuccessful) {
                    response.close()
                    throw Exception("HTTP ${response.code}: ${response.message}")
                }

                val body = response.body ?: throw Exception("Empty response body")
                // contentLength is -1 when the server sends no length, which selects the branch
                // that shows only bytes so far.
                val totalBytes = body.contentLength()

                // Save to the app's download folder, or the cache folder as fallback
                val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.cacheDir
                // The fixed name means each download replaces the last; the cache folder is used
                // when external files storage is unavailable.
                val outputFile = File(storageDir, "tto_update.apk")
                if (outputFile.exists()) {
                    outputFile.delete()
                }

                val inputStream = body.byteStream()
                val outputStream = FileOutputStream(outputFile)
                val buffer = ByteArray(8192)
                var bytesRead: Int
                var totalBytesRead = 0L

                // The response and the file are closed whether the copy ends or fails.
                response.use { outputStream.use {
                    // Each read of up to 8192 bytes is written and added to the running total.
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        totalBytesRead += bytesRead

                        if (totalBytes > 0) {
                            // Bytes are multiplied by 100 before dividing so the whole-number
                            // percent isn't cut to 0: 5,242,880 of 10,485,760 bytes gives 50.
                            val progress = ((totalBytesRead * 100) / totalBytes).toInt().coerceIn(0, 100)
                            // Each chunk switches to Main to update the bar and text, and the copy
                            // waits for that update before reading more.
                            withContext(Dispatchers.Main) {
                                progressBar.progress = progress
                                val sizeMb = String.format("%.2f", totalBytesRead / 1048576.0)
                                val totalMb = String.format("%.2f", totalBytes / 1048576.0)
                                statusText.text = "Downloading: $sizeMb MB / $totalMb MB ($progress%)"
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                val sizeMb = String.format("%.2f", totalBytesRead / 1048576.0)
                                statusText.text = "Downloaded: $sizeMb MB..."
                            }
                        }
                    }

                    outputStream.flush()
                    outputStream.close()
                    inputStream.close()
                } }
                // The finished file is the result handed to onSuccess.
                outputFile
            }.let { downloadResult ->
                withContext(Dispatchers.Main) {
                    // Both outcomes hide the bar and re-enable the button on the main thread; a
                    // tap on the relabelled button runs the whole download again.
                    downloadResult.onSuccess { downloadedFile ->
                        progressBar.visibility = View.GONE
                        button.isEnabled = true
                        button.text = "⚡ INSTALL UPDATE"
                        val sizeMb = String.format("%.2f", downloadedFile.length() / 1048576.0)
                        statusText.text = "✅ Download complete ($sizeMb MB). Launching installer..."

                        // Step 3: Trigger Package Installer
                        try {
                            // The authority is the package name plus ".fileprovider" and must
                            // match a FileProvider declared for this app; any failure here shows
                            // in the status and a toast.
                            val apkUri = FileProvider.getUriForFile(
                                context,
                                "${context.packageName}.fileprovider",
                                downloadedFile
                            )
                            val installIntent = Intent(Intent.ACTION_VIEW).apply {
                                setDataAndType(apkUri, "application/vnd.android.package-archive")
                                // NEW_TASK lets the intent start from this non-activity context,
                                // and the read grant lets the installer open the content URI.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                            }
                            context.startActivity(installIntent)
                        } catch (e: Exception) {
                            statusText.text = "❌ Failed to launch installer: ${e.message}"
                            Toast.makeText(context, "Install launch failed: ${e.message}", Toast.LENGTH_LONG).show()
                        }
                    }.onFailure { e ->
                        progressBar.visibility = View.GONE
                        button.isEnabled = true
                        button.text = "⚡ RETRY UPGRADE"
                        statusText.text = "❌ Download failed: ${e.message}"
                        Toast.makeText(context, "Download failed: ${e.message}", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }
}
