package com.ralrano.stickers.live.heart.gif.utils

import android.content.Context
import com.google.gson.Gson
import com.ralrano.stickers.live.heart.gif.network.entity.ItemBean

/**
 * The items that ship with the app (assets/preset_data.json), in the order the screens read them:
 * 0 Emoji Gif, 1 Gif Library, 2 Funny Video, 3 Heart Gif, 4 Flower Gif.
 */
object PresetDataUtils {
    private const val PRESET_FILE = "preset_data.json"

    /**
     * Empty until initPresetData runs.
     */
    private var presetData: List<ItemBean> = ArrayList()

    fun initPresetData(context: Context) {
        // Runs on the calling thread. A missing asset or malformed JSON throws.
        context.assets.open(PRESET_FILE).bufferedReader().use {
            presetData = Gson().fromJson(it, Array<ItemBean>::class.java).toList()
        }
    }

    fun getPresetData(): List<ItemBean> = presetData
}
