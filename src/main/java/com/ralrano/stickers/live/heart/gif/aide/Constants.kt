/*
 * Singleton of compile-time string keys: lowercase underscore values such as no_ads and emoji, and
 * TYPE_ labels written as spaced, capitalized words such as Heart Gif; being const, each value is
 * inlined where it is used.
 */
package com.ralrano.stickers.live.heart.gif.aide

object Constants {
    const val NO_ADS = "no_ads"
    const val HOME = "home_ads"

    const val TYPE_GIF_LIBRARY = "Gif Library"
    const val TYPE_FUNNY_VIDEO = "Funny Video"
    const val ITEM = "item_ads"
    const val ITEM_MOJI = "emoji"

    const val MORE = "more_ads"

    const val reward_key_unlock = "reward_key_unlock"

    const val TYPE_EMOJI_GIF = "Emoji Gif"
    const val TYPE_HEART_GIF = "Heart Gif"

    const val TYPE_MORE = "More"
    const val TYPE_LOOK_MORE = "Look More"
    const val TYPE_FLOWER_GIF = "Flower Gif"
}
