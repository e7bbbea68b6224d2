/*
 * Round-trips ItemBean through one Parcel with three cases: no items list, an empty list, and
 * three GIFs whose middle thumbnail is null. Names and thumbnails come back in order, and the
 * missing list stays null while the empty one stays empty, so the parcel tells the two apart.
 */
package com.ralrano.stickers.live.heart.gif.network.entity

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ItemBeanTest {
    @Test
    fun listsSurviveParcel() {
        // All three in one parcel, so a reader out of step with its writer breaks the next one.
        val parcel = Parcel.obtain()
        ItemBean("none").writeToParcel(parcel, 0)
        ItemBean("empty", emptyList()).writeToParcel(parcel, 0)
        ItemBean("gifs", listOf(GIF("a.gif"), GIF(null), GIF("c.gif"))).writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so it must be rewound before reading.
        parcel.setDataPosition(0)
        val none = ItemBean.CREATOR.createFromParcel(parcel)
        val empty = ItemBean.CREATOR.createFromParcel(parcel)
        val gifs = ItemBean.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(listOf("none", "empty", "gifs"), listOf(none, empty, gifs).map { it.cate_name })
        assertNull(none.items)
        assertEquals(emptyList<GIF>(), empty.items)
        assertEquals(listOf("a.gif", null, "c.gif"), gifs.items!!.map { it.thumbnail })
    }
}
