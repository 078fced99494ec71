/*
 * Holds one bottom bar entry (image resource, title, id, hidden flag) and lets it pass through an
 * Android Parcel. writeToParcel and Creator.createFromParcel must keep the same field order.
 */
package com.zoho.assist.ui.streaming.model.menu

import android.os.Parcel
import android.os.Parcelable
import com.zoho.base.BaseModel

data class BottomBarItem(
    var itemImageRes: Int,
    var itemTitle: String,
    val itemId:Int,
    var isInvisible: Boolean = false) : Parcelable, BaseModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(itemImageRes)
        out.writeString(itemTitle)
        out.writeInt(itemId)
        // The flag is stored as 1 or 0, and createFromParcel treats any nonzero int as true.
        out.writeInt(if (isInvisible) 1 else 0)
    }

    class Creator : Parcelable.Creator<BottomBarItem> {
        override fun createFromParcel(parcel: Parcel): BottomBarItem {
            // Reads fields in the order they were written. The !! throws if the title string read
            // back is null.
            return BottomBarItem(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<BottomBarItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BottomBarItem> = Creator()
    }
}
