package com.calvodex.uem.uisdk.keyvaluelist

import android.os.Parcel
import android.os.Parcelable

/**
 * One row of a key-value list. A row with a groupName is a group header; title and subTitle are
 * header texts too and become the groupName when none is given.
 */
open class KeyValueListItem(
    open var key: String? = null,
    open var value: String? = null,
    var title: String? = null,
    var subTitle: String? = null,
    open var groupName: String? = title ?: subTitle
) : Parcelable {

    /**
     * Sets groupName directly, so title and subTitle stay null and a null groupHeader gives a
     * plain row.
     */
    constructor(keyName: String?, value: String?, groupHeader: String?) :
            this(key = keyName, value = value, groupName = groupHeader)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(groupName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<KeyValueListItem> {
        /**
         * Reads in the order writeToParcel writes; a null groupName is passed explicitly and stays
         * null instead of falling back to title.
         */
        override fun createFromParcel(parcel: Parcel): KeyValueListItem = KeyValueListItem(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<KeyValueListItem?> = arrayOfNulls(size)
    }
}
