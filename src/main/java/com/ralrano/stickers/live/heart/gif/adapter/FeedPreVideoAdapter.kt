/*
 * Shows GIF thumbnails with a like label and reports each tap with its position and the whole
 * list. upRes fills items. Each bind loads the thumbnail through Glide, sets the tap listener and
 * picks the label. The first three positions get fixed like counts and all others get the plain
 * like string.
 */
package com.ralrano.stickers.live.heart.gif.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralrano.stickers.live.heart.gif.R
import com.ralrano.stickers.live.heart.gif.network.entity.GIF

class FeedPreVideoAdapter (private val context: Context) : RecyclerView.Adapter<FeedPreVideoAdapter.ItemHolder>() {

    var items = mutableListOf<GIF>()

    /**
     * Empty input is ignored, so the old items stay; otherwise the list is replaced and the whole
     * view redrawn.
     */
    fun upRes(res: List<GIF>) {
        if (res.isEmpty()) return
        items.clear()
        items.addAll(res)
        notifyDataSetChanged()
    }

    interface OnClickItem {
        /**
         * The list passed is the adapter's live list, so it reflects any later upRes.
         */
        fun item(position: Int, items: List<GIF>)
    }

    var mItem: OnClickItem? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_video_recycler,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bind(position)
    }

    fun setClickItem(item: OnClickItem) {
        mItem = item
    }


    inner class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {

        val img: ImageView = view.findViewById(R.id.img_video)
        val like: TextView = view.findViewById(R.id.like)
        /**
         * The click listener is replaced on each bind, so a recycled holder reports its current
         * position and items.
         */
        fun bind(position: Int) {
            val gif = items[position]
            img.apply {
                setOnClickListener {
                    mItem?.item(position,items)
                }
            }
            //图片
            Glide.with(context)
                .load(gif.thumbnail)
                .placeholder(R.drawable.default_thumb)
                .into(img)
            // 前三项的固定点赞数; a recycled holder's label goes back to the plain like
            when(position){
                // Labels depend only on position, not on the GIF: whatever item sits at index 1
                // reads "62.1w", and after upRes the new item at index 1 reads the same.
                0->{
                    like.text = "66.6w"
                }
                1->{
                    like.text = "62.1w"
                }
                2->{
                    like.text = "69.7w"
                }
                else->{
                    like.setText(R.string.like)
                }
            }
        }
    }
}
