package com.calvodex.uem.patchcore.config

import com.calvodex.uem.laaf.awaitMain
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.module.StandInServerRule
import com.calvodex.uem.patchcore.DeploymentsTabHost
import com.calvodex.uem.patchcore.R
import com.calvodex.uem.patchcore.config.details.ConfigDetailFragment
import com.calvodex.uem.patchcore.filter.PatchFilterFragment
import com.google.android.material.chip.Chip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import com.calvodex.uem.uisdk.R as UiSdkR

@RunWith(RobolectricTestRunner::class)
class DeploymentsTabTest {
    @get:Rule
    val standIn = StandInServerRule()

    /**
     * The current fragment is cast to ConfigFragment, so this must only be called while the list
     * screen is shown.
     */
    private fun DeploymentsTabHost.list() = (currentFragment() as ConfigFragment).requireView().findViewById<RecyclerView>(R.id.configList)

    private fun RecyclerView.textsAt(position: Int, vararg ids: Int): List<String> {
        // A row has a view holder only after layout binds it, so the wait comes before the texts
        // of the given views are read.
        awaitMain { findViewHolderForAdapterPosition(position) != null }
        val item = findViewHolderForAdapterPosition(position)!!.itemView
        return ids.map { item.findViewById<TextView>(it).text.toString() }
    }

    private fun DeploymentsTabHost.awaitEmptyView(text: String) {
        val view = (currentFragment() as ConfigFragment).requireView()
        awaitMain {
            // The wait ends only when the empty layout is visible and its topic has the expected
            // text. An empty state with other text does not satisfy it, and the list must then be
            // hidden.
            view.findViewById<View>(R.id.clEmptyLayout).visibility == View.VISIBLE &&
                view.findViewById<TextView>(R.id.txtTopic).text.toString() == text
        }
        assertEquals(View.GONE, view.findViewById<View>(R.id.configList).visibility)
    }

    /** Opens the filter screen of the loaded list and picks the config status "Executed"; gives the screen's view. */
    private fun DeploymentsTabHost.filterExecuted(): View {
        // The list must hold its three rows before the filter is opened, so the filter acts on a
        // loaded list.
        awaitMain { list().adapter!!.itemCount == 3 }
        // The filter item goes to the menu provider directly as a fake menu item, with no toolbar
        // click.
        ConfigFragmentMenuProvider(currentFragment() as ConfigFragment).onMenuItemSelected(RoboMenuItem(R.id.filter_btn))
        awaitMain { currentFragment() is PatchFilterFragment && currentFragment()?.view != null }
        val filter = currentFragment()!!.requireView()
        // Setting the status field's text makes the choice. Nothing is sent until apply is
        // clicked.
        filter.findViewById<TextView>(R.id.configStatusAutoComplete).text = "Executed"
        return filter
    }

    @Test
    fun deploymentsAreListedAndOpenTheirExecutionSummary() {
        val tab = DeploymentsTabHost()
        val list = tab.list()
        awaitMain { list.adapter!!.itemCount == 3 }
        // Row 0 gives the name and the left and right secondary texts. The right text is the
        // config status.
        assertEquals(listOf("Deploy Critical Windows Patches", "Install Windows Patch", "Executed"),
            list.textsAt(0, UiSdkR.id.itemName, UiSdkR.id.secondary_text_left, UiSdkR.id.secondary_text_right))
        assertEquals("/api/1.4/patch/viewconfig", standIn.lastRequest().path)

        // The wait also needs the detail fragment's view, because the fragment exists before its
        // view is created.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        awaitMain { tab.currentFragment() is ConfigDetailFragment && tab.currentFragment()?.view != null }
        val detail = tab.currentFragment()!!.requireView()
        val summary = detail.findViewById<RecyclerView>(UiSdkR.id.deviceDetailHorizontalList)
        awaitMain { summary.adapter?.itemCount == 5 }
        // Yet to apply, succeeded, retry in progress, failed, not applicable; zero shows "-".
        assertEquals(listOf("-", "3", "-", "1", "-"), (0 until 5).map { summary.textsAt(it, R.id.patch_count).single() })
    }

    @Test
    fun searchAndFilterGoToTheServerAndEmptyOrFailedListsSayWhy() {
        val tab = DeploymentsTabHost()

        // The filter screen returns its choice to the list, which asks the server again.
        val filter = tab.filterExecuted()
        filter.findViewById<View>(R.id.apply).performClick()
        awaitMain { tab.currentFragment() is ConfigFragment && tab.currentFragment()?.view != null }
        // The wait ends when the request carrying configstatusfilter=Executed has been answered
        // with a single row. The view type sent with it must be globalview.
        awaitMain { standIn.lastRequest().query["configstatusfilter"] == "Executed" && tab.list().adapter!!.itemCount == 1 }
        assertEquals("globalview", standIn.lastRequest().query["viewtypefilter"])
        val chips = (tab.currentFragment() as ConfigFragment).requireView().findViewById<android.view.ViewGroup>(R.id.filterChips)
        // The chips show the applied filters, including the default creator filter "Created By
        // All".
        assertEquals(listOf("Executed", "Created By All"), (0 until chips.childCount).map { (chips.getChildAt(it) as Chip).text.toString() })

        // The view model is scoped to the host activity, so setting searchQuery drives the same
        // list the fragment shows.
        val viewModel = ViewModelProvider(tab.activity)[ConfigViewModel::class.java]
        viewModel.searchQuery.value = "no such deployment"
        tab.awaitEmptyView("No deployments found")
        // A search is sent with collection_name as its searchcolumn.
        assertEquals("collection_name", standIn.lastRequest().query["searchcolumn"])

        // Once the route answers 500, a new search must show the load-error text instead of the
        // no-results text.
        standIn.answer("GET", "/api/1.4/patch/viewconfig", 500, "{\"error_code\":\"10500\",\"error_description\":\"Internal error\"}")
        viewModel.searchQuery.value = "Windows"
        tab.awaitEmptyView("Unable to load the deployments")
    }

    @Test
    fun clearAllDropsTheConfigStatusFilter() {
        val tab = DeploymentsTabHost()
        val filter = tab.filterExecuted()
        filter.findViewById<View>(R.id.clearAll).performClick()
        // Counting the requests received so far lets the wait below look only at requests made
        // after apply.
        val before = standIn.server.received.size
        filter.findViewById<View>(R.id.apply).performClick()
        awaitMain { tab.currentFragment() is ConfigFragment && standIn.server.received.drop(before).any { it.path == "/api/1.4/patch/viewconfig" } }
        // The newest viewconfig request must carry no configstatusfilter at all, not merely an
        // empty value.
        assertNull(standIn.server.received.last { it.path == "/api/1.4/patch/viewconfig" }.query["configstatusfilter"])
    }
}
