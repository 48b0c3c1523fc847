/*
 * Shows promo banners in a RecyclerView, loading each promo's image twice: cropped to fill a
 * background view and fitted with a crossfade inside a foreground view. updatePromos replaces the
 * list and redraws every row. The one optional click callback takes no argument and is attached
 * once per holder, so a tap does not tell the caller which promo was chosen.
 */
package com.dalnovex.menulive.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dalnovex.menulive.R
import com.dalnovex.menulive.databinding.ItemPromoBannerBinding
import com.dalnovex.menulive.model.Promo

class PromoBannerAdapter(
    private var promos: List<Promo> = emptyList(),
    private val onPromoClick: (() -> Unit)? = null
) : RecyclerView.Adapter<PromoBannerAdapter.PromoViewHolder>() {

    fun updatePromos(newPromos: List<Promo>) {
        this.promos = newPromos
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoViewHolder {
        val binding = ItemPromoBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PromoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PromoViewHolder, position: Int) {
        holder.bind(promos[position])
    }

    override fun getItemCount(): Int = promos.size

    inner class PromoViewHolder(private val binding: ItemPromoBannerBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Set once in init because it does not depend on the bound promo; when onPromoClick is
            // null a tap does nothing.
            binding.root.setOnClickListener {
                onPromoClick?.invoke()
            }
        }

        fun bind(promo: Promo) {
            // A non-null url wins over imageUrl, so a url that is blank goes to the else branch
            // even when imageUrl holds an address.
            val imgUrl = promo.url ?: promo.imageUrl
            if (imgUrl.isNotBlank()) {
                // Both loads use the same URL and cache everything on disk, so the second request
                // can reuse the downloaded source instead of fetching it again.
                Glide.with(binding.root.context)
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(binding.imgPromoBannerBg)

                Glide.with(binding.root.context)
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.imgPromoBanner)
            } else {
                // With no image, the background is cleared and any pending load is cancelled, so a
                // recycled row doesn't keep or later get the previous promo's picture.
                Glide.with(binding.root.context).clear(binding.imgPromoBannerBg)
                Glide.with(binding.root.context).clear(binding.imgPromoBanner)
                binding.imgPromoBannerBg.setImageDrawable(null)
                binding.imgPromoBanner.setImageResource(R.drawable.ic_logo)
            }
        }
    }
}
