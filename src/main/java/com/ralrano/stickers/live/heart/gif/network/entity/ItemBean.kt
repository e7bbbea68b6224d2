/*
 * Parcels a category name with an optional list of GIF entries. writeToParcel writes the name, a
 * presence flag, then the count and each GIF's own layout, and CREATOR reads them back in that
 * same order.
 */
package com.ralrano.stickers.live.heart.gif.network.entity

import android.os.Parcel
import android.os.Parcelable

class ItemBean(var cate_name: String?, var items: List<GIF>? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cate_name)
        // A leading 1/0 flag marks whether the list is present
        if (items != null) {
            parcel.writeInt(1)
            // Example: two GIFs give name, 1, 2, thumb1, thumb2, while an empty list gives name,
            // 1, 0, so it comes back as an empty list rather than null.
            parcel.writeInt(items!!.size)
            for (gif in items!!) {
                gif.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemBean> {
        override fun createFromParcel(parcel: Parcel): ItemBean {
            val cateName = parcel.readString()
            val list: ArrayList<GIF>?
            if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                list = ArrayList(size)
                while (size != 0) {
                    list.add(GIF.CREATOR.createFromParcel(parcel))
                    size--
                }
            } else {
                list = null
            }
            return ItemBean(cateName, list)
        }

        override fun newArray(size: Int): Array<ItemBean?> {
            return arrayOfNulls(size)
        }
    }
}
