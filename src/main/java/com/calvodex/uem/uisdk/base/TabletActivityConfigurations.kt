/*
 * Declares the calls a tablet activity exposes for a two-pane layout: toggling the toolbar and a
 * secondary host, routing navigation directions into that host, showing an empty detail
 * placeholder from a string resource, and setting the master and detail toolbar titles.
 */
package com.calvodex.uem.uisdk.base

import android.text.SpannableStringBuilder
import androidx.annotation.StringRes
import androidx.navigation.NavDirections

interface TabletActivityConfigurations {

    fun setToolbarVisibility(isVisible: Boolean)

    fun setSecondaryHostFragmentVisibility(isVisible: Boolean)

    fun setTabletDetailMenuButtonEnabled(isEnabled: () -> Boolean)

    fun showEmptyDetailViewWith(@StringRes emptyText: Int)

    fun setDetailFragmentVisible(
        isSecFragmentVisible: Boolean = false,
        navViewVisible: Boolean? = null
    )

    fun openFragmentInSecondaryHostFor(direction: NavDirections)

    fun performTabletDetailMenuButton(onClick: () -> Unit)

    fun setMasterToolBarText(spannableString: SpannableStringBuilder? = null, string: String? = null)

    fun setDetailToolBarText(title: SpannableStringBuilder? = null, string: String? = null)
}
