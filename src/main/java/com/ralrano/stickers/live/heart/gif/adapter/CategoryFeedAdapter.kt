/*
 * Shows a list of image resource ids as thumbnails and reports taps by position. upRes replaces
 * the list. Each bind loads its id with Glide over a placeholder and sets a click listener that
 * calls the registered OnClickItem with the bound position.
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

class CategoryFeedAdapter (private val context: Context) : RecyclerView.Adapter<CategoryFeedAdapter.Holder>() {

    private var items: MutableList<Int> = mutableListOf()

    /**
     * An empty list is ignored, so the previous items stay shown; otherwise the list is replaced
     * and the whole view redrawn.
     */
    fun upRes(res: List<Int>) {
        if (res.isEmpty()) return
        items.clear()
        items.addAll(res)
        notifyDataSetChanged()
    }

    interface OnClickItem {
        fun item(position: Int)
    }

    /**
     * Null until setClickItem is called; taps are dropped while it is null.
     */
    var mItem: OnClickItem? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(context).inflate(
                R.layout.item_recycler,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(position)
    }

    fun setClickItem(item: OnClickItem) {
        mItem = item
    }


    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        private val img: ImageView = view.findViewById(R.id.image)

        /**
         * The listener is replaced on every bind, so a recycled holder reports its new position.
         * Glide loads the Int as a drawable resource id.
         */
        fun bind(position: Int) {
            img.apply {
                setOnClickListener {
                    mItem?.item(position)
                }
            }
            Glide.with(context)
                .load(items[position])
                .placeholder(R.drawable.default_thumb)
                .into(img)
        }
    }

}
