/*
 * Shows categories as selectable chips and keeps one selected id that decides which chip is drawn
 * with the primary colour. A tap first moves the highlight through setSelectedCategory and then
 * reports the category to the click callback. updateCategories replaces both the list and the
 * selected id and redraws everything, while setSelectedCategory redraws only the two affected
 * rows.
 */
package com.dalnovex.menulive.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalnovex.menulive.R
import com.dalnovex.menulive.databinding.ItemCategoryBinding
import com.dalnovex.menulive.model.Category

class CategoryAdapter(
    private var categories: List<Category>,
    private val onCategoryClick: (Category) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    private var selectedCategoryId: String = ""

    fun updateCategories(newCategories: List<Category>, selectedId: String = "") {
        this.categories = newCategories
        // A call without selectedId overwrites any earlier selection with the default.
        this.selectedCategoryId = selectedId
        notifyDataSetChanged()
    }

    fun setSelectedCategory(categoryId: String) {
        // The old position is looked up before the id is overwritten; afterwards it could no
        // longer be found.
        val oldPos = categories.indexOfFirst { it.id == selectedCategoryId }
        val newPos = categories.indexOfFirst { it.id == categoryId }
        selectedCategoryId = categoryId
        
        // A position of -1 means that id is not in the current list, so there is no row to redraw.
        if (oldPos != -1) notifyItemChanged(oldPos)
        if (newPos != -1) notifyItemChanged(newPos)
    }

    inner class CategoryViewHolder(private val binding: ItemCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(category: Category) {
            val isSelected = category.id == selectedCategoryId
            val context = binding.root.context
            // The native name is preferred and the plain name is used only when it is null.
            binding.txtCategoryName.text = category.nameNative ?: category.name

            if (isSelected) {
                // Selected chip style (solid primary background)
                binding.cardCategory.setCardBackgroundColor(ContextCompat.getColor(context, R.color.primary))
                binding.txtCategoryName.setTextColor(ContextCompat.getColor(context, R.color.surface_dark))
                binding.cardCategory.strokeColor = ContextCompat.getColor(context, R.color.primary)
                binding.cardCategory.cardElevation = 6f
            } else {
                binding.cardCategory.setCardBackgroundColor(ContextCompat.getColor(context, R.color.bg_card))
                binding.txtCategoryName.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                binding.cardCategory.strokeColor = ContextCompat.getColor(context, R.color.border_light)
                binding.cardCategory.cardElevation = 2f
            }

            // The highlight moves before the callback runs, so the callback already sees the new
            // selection in place.
            binding.root.setOnClickListener {
                setSelectedCategory(category.id)
                onCategoryClick(category)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position])
    }

    override fun getItemCount(): Int = categories.size
}
