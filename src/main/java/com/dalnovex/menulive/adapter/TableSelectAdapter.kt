/*
 * Shows tables as cards to pick from, colouring each by availability and outlining the card whose
 * number matches the stored selection. updateTables replaces the list and, if given, the selected
 * number, then redraws every row. A tap only passes the TableInfo to onTableClick and does not
 * move the outline itself, so the caller must call updateTables with the new number for the
 * highlight to follow.
 */
package com.dalnovex.menulive.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalnovex.menulive.databinding.ItemTableCardBinding
import com.dalnovex.menulive.model.TableInfo

class TableSelectAdapter(
    private var tables: List<TableInfo>,
    private var currentSelectedTableNumber: String = "",
    private val onTableClick: (TableInfo) -> Unit
) : RecyclerView.Adapter<TableSelectAdapter.TableViewHolder>() {

    /**
     * Without selectedNumber the earlier selection is kept, so a refreshed list still outlines the
     * same table number.
     */
    fun updateTables(newTables: List<TableInfo>, selectedNumber: String = currentSelectedTableNumber) {
        this.tables = newTables
        this.currentSelectedTableNumber = selectedNumber
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableViewHolder {
        val binding = ItemTableCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TableViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TableViewHolder, position: Int) {
        holder.bind(tables[position])
    }

    override fun getItemCount(): Int = tables.size

    inner class TableViewHolder(private val binding: ItemTableCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(table: TableInfo) {
            // The match is exact string equality, so "5" and "05" count as different tables.
            val isSelected = table.number == currentSelectedTableNumber

            // For number "7" with capacity 4 this shows "#7" and "Seats: 4".
            binding.txtTableNumber.text = "#${table.number}"
            binding.txtTableSeats.text = "Seats: ${table.capacity}"

            if (table.notes.isNotBlank()) {
                binding.txtTableNotes.text = table.notes
                binding.txtTableNotes.visibility = View.VISIBLE
            } else {
                // The old text is left in place while hidden; the next non-blank notes overwrite
                // it before it is shown again.
                binding.txtTableNotes.visibility = View.GONE
            }

            // Update bg color & status badge
            if (table.isAvailable) {
                binding.layoutTableCardBg.setBackgroundColor(Color.parseColor("#1B5E20"))
                // The badge combines both flags: an available selected table reads "Current
                // Table", an occupied selected one "Current (Occupied)", and the rest "Available"
                // or "Occupied".
                binding.txtTableStatusBadge.text = if (isSelected) "Current Table" else "Available"
                binding.txtTableStatusBadge.setBackgroundColor(Color.parseColor("#2E7D32"))
            } else {
                binding.layoutTableCardBg.setBackgroundColor(Color.parseColor("#880E4F"))
                binding.txtTableStatusBadge.text = if (isSelected) "Current (Occupied)" else "Occupied"
                binding.txtTableStatusBadge.setBackgroundColor(Color.parseColor("#B71C1C"))
            }

            // Highlight stroke if currently selected
            if (isSelected) {
                // Both branches set width and colour, so a recycled card that was outlined loses
                // its highlight when bound to another table.
                binding.cardTable.strokeWidth = 6
                binding.cardTable.strokeColor = Color.parseColor("#FFD54F")
            } else {
                binding.cardTable.strokeWidth = 2
                binding.cardTable.strokeColor = Color.parseColor("#455A64")
            }

            // Set on each bind so the listener captures the table now shown in this recycled row,
            // not an earlier one.
            binding.root.setOnClickListener {
                onTableClick(table)
            }
        }
    }
}
