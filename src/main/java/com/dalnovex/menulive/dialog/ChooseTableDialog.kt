/*
 * Shows a grid of a merchant's tables and saves the one the user taps as this device's table. The
 * grid is filled either from a list passed in or from a network fetch, which the Refresh button
 * can repeat. Merchant code and current table come from the constructor arguments when they hold
 * text, and otherwise from the shared config. A tap writes the table number and id to config,
 * dismisses the dialog and then calls onTableChosen.
 */
package com.dalnovex.menulive.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.dalnovex.menulive.adapter.TableSelectAdapter
import com.dalnovex.menulive.databinding.DialogChooseTableBinding
import com.dalnovex.menulive.model.TableInfo
import com.dalnovex.menulive.network.RetrofitClient
import com.dalnovex.menulive.util.TtoConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ══════════════════════════════════════════════════════════════════
 *  MenuLive — Kiosk Table Selection Popup
 * ══════════════════════════════════════════════════════════════════
 *
 * Premium popup for selecting a table.
 */
class ChooseTableDialog(
    context: Context,
    private val merchantCode: String? = null,
    private val initialTableNumber: String? = null,
    private val preloadedTables: List<TableInfo>? = null,
    private val onTableChosen: (TableInfo) -> Unit
) : KioskBaseDialog(context) {

    /**
     * Shared settings store: the getEffective methods read fallback values from it, and a table
     * tap writes number and id back to it.
     */
    private val config = TtoConfigManager.getInstance(context)
    /**
     * Runs on Main so UI updates after withContext(IO) happen on the main thread. onStop cancels
     * only the children, so the parent Job stays active and Refresh can still launch loads later.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())
    private lateinit var binding: DialogChooseTableBinding
    private var adapter: TableSelectAdapter? = null

    /**
     * A caller value of "  " trims to empty, so the config's merchant code is used instead.
     */
    private fun getEffectiveMerchantCode(): String {
        return merchantCode?.trim()?.takeIf { it.isNotEmpty() } ?: config.getMerchantCode()
    }

    /**
     * Used to highlight the current table, both when the adapter is created and on every list
     * update.
     */
    private fun getEffectiveTableNumber(): String {
        return initialTableNumber?.trim()?.takeIf { it.isNotEmpty() } ?: config.getTableNumber()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogChooseTableBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val mCode = getEffectiveMerchantCode()
        // With no code, the title keeps the layout's own text.
        if (mCode.isNotEmpty()) {
            binding.txtChooseTableTitle.text = "Select Table ($mCode)"
        }

        // The width in dp, as for the product grid. A 1280 dp screen gets 4 columns and a 960 dp screen gets 3.
        val displayMetrics = context.resources.displayMetrics
        val widthDp = displayMetrics.widthPixels / displayMetrics.density
        val columns = if (widthDp > 1000) 4 else 3
        binding.recyclerTables.layoutManager = GridLayoutManager(context, columns)

        // Starts empty and is filled through updateTables. On a tap, config is written before
        // dismiss and the callback, so onTableChosen already sees the new table in config.
        adapter = TableSelectAdapter(
            tables       = emptyList(),
            currentSelectedTableNumber = getEffectiveTableNumber(),
            onTableClick = { table ->
                config.setTableNumber(table.number)
                config.setTableId(table.id)
                Toast.makeText(context, "Assigned to Table #${table.number}", Toast.LENGTH_SHORT).show()
                dismiss()
                onTableChosen(table)
            }
        )
        binding.recyclerTables.adapter = adapter

        binding.btnRefreshTables.setOnClickListener {
            loadTables()
        }
        binding.btnCancelChooseTable.setOnClickListener {
            dismiss()
        }
        binding.btnCloseChooseTable.setOnClickListener {
            dismiss()
        }

        // An empty preloaded list counts as none and starts a fetch.
        if (!preloadedTables.isNullOrEmpty()) {
            binding.progressBarTables.visibility = View.GONE
            binding.recyclerTables.visibility = View.VISIBLE
            adapter?.updateTables(preloadedTables, getEffectiveTableNumber())
        } else {
            loadTables()
        }
    }

    override fun onStop() {
        super.onStop()
        // A table load still under way when the dialog closes is dropped with it.
        scope.coroutineContext.cancelChildren()
    }

    private fun loadTables() {
        val targetMerchantCode = getEffectiveMerchantCode()
        // The config fallback may itself be blank, and then no request is sent.
        if (targetMerchantCode.isBlank()) {
            Toast.makeText(context, "Merchant Code is required to load tables.", Toast.LENGTH_SHORT).show()
            return
        }

        // The spinner replaces the grid until the request ends, on every path except cancellation.
        binding.progressBarTables.visibility = View.VISIBLE
        binding.recyclerTables.visibility = View.GONE

        scope.launch {
            try {
                // Getting the service is inside the try, so a failure there reaches the same catch
                // as a network error.
                val service = RetrofitClient.getService(context)
                val response = withContext(Dispatchers.IO) {
                    service.getTables(targetMerchantCode)
                }
                binding.progressBarTables.visibility = View.GONE
                binding.recyclerTables.visibility = View.VISIBLE

                // An HTTP error such as 404 leaves the previous list in the grid and toasts
                // "Failed to load tables: 404".
                if (response.isSuccessful && response.body() != null) {
                    adapter?.updateTables(response.body()!!, getEffectiveTableNumber())
                } else {
                    Toast.makeText(context, "Failed to load tables: ${response.code()}", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // A load cut off by closing the dialog ends here, with no toast.
                ensureActive()
                // Any other exception restores the grid and shows its message.
                binding.progressBarTables.visibility = View.GONE
                binding.recyclerTables.visibility = View.VISIBLE
                Toast.makeText(context, "Network error loading tables: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
