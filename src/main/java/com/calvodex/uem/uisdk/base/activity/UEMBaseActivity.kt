/*
 * Abstract base activity that combines the tablet layout calls with unified search listening, and
 * makes subclasses supply the primary navigation controller, showing and hiding search, and a
 * replaceable clear-selection action tied to a clear-selection control.
 */
package com.calvodex.uem.uisdk.base.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import com.calvodex.uem.uisdk.base.TabletActivityConfigurations
import com.calvodex.uem.uisdk.components.search.xml.UnifiedSearch

abstract class UEMBaseActivity : AppCompatActivity(), TabletActivityConfigurations, UnifiedSearch.Listener {

    abstract val primaryNavController: NavController

    abstract fun showSearch(toShowKeyboard: Boolean)

    abstract fun hideSearch()

    abstract fun toShowClearSelection(toShow: Boolean)

    abstract var clearSelection: () -> Unit

    abstract var unifiedSearch: UnifiedSearch
}
