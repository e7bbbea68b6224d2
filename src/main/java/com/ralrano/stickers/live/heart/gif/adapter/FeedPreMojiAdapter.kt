/*
 * Shows thumbnails for a list of GIF entities and reports each tap with its position and the whole
 * list. upRes fills items. Each bind loads the GIF's thumbnail url through Glide with a
 * placeholder and sets a listener that passes the position and items to OnClickItem.
 */
package com.ralrano.stickers.live.heart.gif.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralrano.stickers.live.heart.gif.R
import com.ralrano.stickers.live.heart.gif.network.entity.GIF

class FeedPreMojiAdapter (private val context: Context) : RecyclerView.Adapter<FeedPreMojiAdapter.ViewHolder>() {

    var items = mutableListOf<GIF>()

    /**
     * Empty input keeps the current items; otherwise they are cleared, refilled and the whole view
     * redrawn.
     */
    fun upRes(res: List<GIF>) {
        if (res.isEmpty()) return
        items.clear()
        items.addAll(res)
        notifyDataSetChanged()
    }

    interface OnClickItem {
        /**
         * Receives the adapter's own mutable list, so a later upRes changes what a kept reference
         * sees.
         */
        fun item(position: Int, items: List<GIF>)
    }

    var mItem: OnClickItem? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_double_recycler,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    fun setClickItem(item: OnClickItem) {
        mItem = item
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val img: ImageView = view.findViewById(R.id.image_emoji)

        fun bind(position: Int) {
            val gif = items[position]
            img.apply {
                setOnClickListener {
                    // Position is captured at bind time, and rebinding replaces the listener.
                    // Nothing happens while mItem is null.
                    mItem?.item(position,items)
                }
            }
            Glide.with(context)
                .load(gif.thumbnail)
                .placeholder(R.drawable.default_thumb)
                .into(img)
        }
    }
}
