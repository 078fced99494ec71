/*
 * Models the rows of an expandable list: a Parent holds resource ids for its title and icons, plus
 * its Child rows and an isExpanded flag that is flipped in place.
 */
package com.calvodex.uem.uisdk.expandablerecyclerview

import androidx.navigation.NavDirections
import com.calvodex.uem.uisdk.R
import kotlin.uuid.Uuid

sealed class ExpandableItem(open val id: Int) {

    data class Parent(
        override val id: Int = Uuid.random().hashCode(),
        val title: Int,
        val iconRes: Int,
        val iconBg: Int? = R.drawable.common_background,
        var isExpanded: Boolean = false,
        val children: List<Child> = emptyList(),
        var detailMode: Boolean = false,
        val directions: NavDirections? = null
    ) : ExpandableItem(id)

    data class Child(
        override val id: Int = Uuid.random().hashCode(),
        val title: Int,
        var detailMode: Boolean = false,
        val directions: NavDirections? = null
    ) : ExpandableItem(id)
}
