/*
 * Carries optional start and end texts, a list item and an extra bundle for one search section
 * entry, and writes them to a Parcel by hand.
 */
package com.calvodex.uem.uisdk.search

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calvodex.uem.uisdk.dto.ListItemDetails

data class SearchSectionListItem(
    var startText: String? = null,
    var endText: String? = null,
    var listItem: ListItemDetails? = null,
    var extraBundle: Bundle? = null
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing either order alone
     * would put values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(ListItemDetails::class.java.classLoader),
        parcel.readBundle(Bundle::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startText)
        parcel.writeString(endText)
        parcel.writeParcelable(listItem, flags)
        parcel.writeBundle(extraBundle)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when rebuilding items from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SearchSectionListItem> {
        override fun createFromParcel(parcel: Parcel): SearchSectionListItem {
            return SearchSectionListItem(parcel)
        }

        override fun newArray(size: Int): Array<SearchSectionListItem?> {
            return arrayOfNulls(size)
        }
    }
}
