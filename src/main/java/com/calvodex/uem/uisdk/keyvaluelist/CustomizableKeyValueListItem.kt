/*
 * A key-value entry with an id, text styles for key and value, and an optional Bundle. Parcelize
 * generates its Parcelable code from the constructor properties.
 */
package com.calvodex.uem.uisdk.keyvaluelist

import android.os.Bundle
import com.calvodex.uem.uisdk.commonutils.TextViewType
import kotlinx.parcelize.Parcelize

/**
 * key, value and groupName override the base properties and are also passed on to the base
 * constructor. Both text styles default to SIMPLE_TEXT.
 */
@Parcelize
data class CustomizableKeyValueListItem(
    override var key: String?,
    override var value: String?,
    override var groupName: String?,
    var uniqueID: String = "",
    var keyTextAppearance: TextViewType = TextViewType.SIMPLE_TEXT,
    var valueTextAppearance: TextViewType = TextViewType.SIMPLE_TEXT,
    var extrasBundle: Bundle? = null
) : KeyValueListItem(
    key,
    value,
    groupName
)
