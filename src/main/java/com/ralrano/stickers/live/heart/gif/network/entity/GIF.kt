/*
 * Carries one nullable thumbnail string across a Parcel: writeToParcel writes only that string and
 * CREATOR reads it back, the single-field layout ItemBean relies on when nesting GIFs.
 */
package com.ralrano.stickers.live.heart.gif.network.entity

import android.os.Parcel
import android.os.Parcelable

class GIF(var thumbnail: String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(thumbnail)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GIF> {
        override fun createFromParcel(parcel: Parcel): GIF {
            return GIF(parcel.readString())
        }

        override fun newArray(size: Int): Array<GIF?> {
            return arrayOfNulls(size)
        }
    }
}
