/*
 * Shows a list of GIF entries as full-screen items, loading each entry's thumbnail with Glide into
 * one ImageView per row. upRes replaces the list and refreshes the view, and the inner ViewHolder
 * reads the adapter's items and context directly when it binds.
 */
package com.ralrano.stickers.live.heart.gif.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ralrano.stickers.live.heart.gif.R
import com.ralrano.stickers.live.heart.gif.network.entity.GIF

class FullScreenAdapter(private val context: Context) :
    RecyclerView.Adapter<FullScreenAdapter.ViewHolder>() {

    // items图集合
    var items: MutableList<GIF> = ArrayList()

    var type: String? = null

    /**
     * The type is stored even when res is empty, but an empty res leaves the current items in
     * place and triggers no refresh. Otherwise the contents are replaced wholesale and every row
     * is redrawn.
     */
    fun upRes(res: List<GIF>, type: String) {
        this.type = type
        if (res.isEmpty()) return
        items.clear()
        items.addAll(res)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflaterView = LayoutInflater.from(context)
        return ViewHolder(inflaterView.inflate(R.layout.item_full_screen_recycler, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val img: ImageView

        init {
            img = view.findViewById(R.id.full_screen_img)

            type?.let {
                if (type != null && !TextUtils.isEmpty(type)) {
                    if (type == "EmojiGif") {
                    }
                }
            }
        }

        fun bind(position: Int) {
            // RecyclerView only passes positions below getItemCount, so this index stays valid as
            // long as items is changed only through upRes.
            val item = items[position]
            // The placeholder drawable stays visible until the thumbnail finishes loading.
            Glide.with(context).load(item.thumbnail)
                .placeholder(R.drawable.default_thumb)
                .into(img)
        }
    }
}
