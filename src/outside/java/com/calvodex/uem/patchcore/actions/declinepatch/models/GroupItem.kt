/*
 * Carries a group's id, name and all-computers flag through an Android Parcel. writeToParcel
 * writes the three fields in a fixed order, and CREATOR reads them back in that same order.
 */
package com.calvodex.uem.patchcore.actions.declinepatch.models

import android.os.Parcel
import android.os.Parcelable

data class GroupItem(
    val id: String,
    val name: String,
    val isAllComputersGroup: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(name)
            // The flag is stored as an int, 1 for true and 0 for false. createFromParcel treats
            // any nonzero value as true.
            writeInt(if (isAllComputersGroup) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupItem> = object : Parcelable.Creator<GroupItem> {
            override fun createFromParcel(parcel: Parcel) = GroupItem(
                parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<GroupItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
