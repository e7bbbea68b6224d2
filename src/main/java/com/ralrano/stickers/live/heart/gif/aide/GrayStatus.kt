/*
 * Process-wide mutable flag that starts true and any code may reassign.
 */
package com.ralrano.stickers.live.heart.gif.aide

object GrayStatus {
    var ad_on: Boolean = true
}
