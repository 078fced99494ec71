/*
 * Holds the display data for one list row and lets it be passed through a Parcel. The secondary
 * constructor rebuilds an instance by reading fields in the same order writeToParcel writes them,
 * and CREATOR sends unparceling through that constructor. Nullable numbers and booleans use
 * writeValue and readValue so a null survives the round trip.
 */
package com.calvodex.uem.uisdk.dto

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString

data class ListItemDetails(
    var primaryText:String = "",
    var secondaryText:String? = null,
    var secRightStatusTxt: String? = null,
    var secRightStatusTxtColor: Int? = null,
    var icon: Int?,
    var itemId:Int = 0,
    var listItemDetailId:String = "",
    var iconBg: Int? = null,
    var rightIcon: Int? = null,
    var switchDelegate: SwitchDelegate? = null,
    var isSelected: Boolean? = null,
    var actionIconContainerBg: Int? = null,
    var actionText : SpannableString? = null,
    var actionIconId: Int? = null,
    var extrasBundle: Bundle? = null
):Parcelable{
    /**
     * Reads must follow writeToParcel field for field, since a mismatch shifts every later read. A
     * null primaryText or listItemDetailId comes back as "".
     */
    constructor(tempParcel : Parcel):this(
        primaryText = tempParcel.readString() ?: "",
        secondaryText = tempParcel.readString(),
        secRightStatusTxt = tempParcel.readString(),
        secRightStatusTxtColor = tempParcel.readValue(Int::class.java.classLoader) as? Int,
        icon = tempParcel.readValue(Int::class.java.classLoader) as? Int,
        itemId = tempParcel.readInt(),
        listItemDetailId = tempParcel.readString() ?: "",
        iconBg = tempParcel.readValue(Int::class.java.classLoader) as? Int,
        rightIcon = tempParcel.readValue(Int::class.java.classLoader) as? Int,
        switchDelegate = tempParcel.readTypedObject(SwitchDelegate.CREATOR),
        isSelected = tempParcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        actionIconContainerBg = tempParcel.readValue(Int::class.java.classLoader) as? Int,
        actionText = tempParcel.readValue(SpannableString::class.java.classLoader) as? SpannableString,
        actionIconId = tempParcel.readValue(Int::class.java.classLoader) as? Int,
        extrasBundle = tempParcel.readBundle(Bundle::class.java.classLoader)
    )

    companion object CREATOR : Parcelable.Creator<ListItemDetails> {
        override fun createFromParcel(parcel: Parcel): ListItemDetails = ListItemDetails(parcel)
        override fun newArray(size: Int): Array<ListItemDetails?> = arrayOfNulls(size)
    }

    override fun describeContents()= 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(primaryText)
        parcel.writeString(secondaryText)
        parcel.writeString(secRightStatusTxt)
        parcel.writeValue(secRightStatusTxtColor)
        parcel.writeValue(icon)
        // writeInt writes no null marker, which works because itemId is non-null and is read back
        // with readInt.
        parcel.writeInt(itemId)
        parcel.writeString(listItemDetailId)
        parcel.writeValue(iconBg)
        parcel.writeValue(rightIcon)
        // writeTypedObject writes a presence flag first, so a null switchDelegate reads back as
        // null through readTypedObject.
        parcel.writeTypedObject(switchDelegate,flags)
        parcel.writeValue(isSelected)
        parcel.writeValue(actionIconContainerBg)
        parcel.writeValue(actionText)
        parcel.writeValue(actionIconId)
        parcel.writeBundle(extrasBundle)
    }
}
