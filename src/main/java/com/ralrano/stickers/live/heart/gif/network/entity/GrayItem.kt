/*
 * Holds a switch-config response whose data entries pair a tag with an on/off flag.
 */
package com.ralrano.stickers.live.heart.gif.network.entity

class GrayItem {
    var status = 0
    var msg: String? = null
    var data: List<DataBean>? = null

    class DataBean {
        var tag: String? = null
        var isStatus = false
    }
}
