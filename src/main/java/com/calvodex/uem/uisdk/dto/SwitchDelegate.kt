/*
 * Holds a switch's toggled state with a listener for changes, and makes it Parcelable;
 * CREATOR.createFromParcel rebuilds it through the secondary constructor, which reads back what
 * writeToParcel wrote.
 */
package com.calvodex.uem.uisdk.dto

import android.os.Parcel
import android.os.Parcelable

data class SwitchDelegate(
    val isSwitchToggled: Boolean = false,
    val onSwitchToggled: ((Boolean) -> Unit) = {}
) : Parcelable {

    // Only the toggle state is parcelled; the callback falls back to its default.
    constructor (parcel: Parcel) : this(parcel.readInt() == 1)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 for toggled and 0 otherwise; the reading constructor treats only 1 as true, so
        // both sides must use the same encoding.
        parcel.writeInt(if (isSwitchToggled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SwitchDelegate> {
        override fun createFromParcel(parcel: Parcel): SwitchDelegate {
            return SwitchDelegate(parcel)
        }

        override fun newArray(size: Int): Array<SwitchDelegate?> {
            return arrayOfNulls(size)
        }
    }
}
