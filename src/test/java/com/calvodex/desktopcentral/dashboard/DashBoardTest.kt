package com.calvodex.desktopcentral.dashboard

import android.widget.ListView
import androidx.core.view.children
import android.widget.ProgressBar
import android.view.View
import android.widget.TextView
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.patchmanagerplus.R
import com.calvodex.standin.StandInServer
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.container.ChartContainer
import com.zoho.charts.plot.plotdata.PiePlotOptions
import com.zoho.charts.plot.utils.Utils
import com.calvodex.uem.laaf.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/**
 * Dashboard: the agent, inventory and patch summaries of the signed-in server become its
 * charts (agent installation, system health, patch overview); a failed agent summary leaves it
 * without charts.
 */
class DashBoardTest : OlderTestBase() {

    /**
     * setup() runs create, start and resume; unlike the layout tests below, it does not call
     * visible(), because these tests only need the adapter and the progress bar.
     */
    private fun openDashboard() = Robolectric.buildActivity(DashBoardActivity::class.java).setup().get()

    /**
     * Matches by suffix, so any API version prefix in the path passes; it is true if any request
     * so far matched.
     */
    private fun requested(endpoint: String) = server.received.any { it.path.endsWith(endpoint) }

    @Test
    fun summariesBecomeCharts() {
        signIn()
        val dashboard = openDashboard()
        val list = dashboard.findViewById<ListView>(R.id.list)
        awaitMain { list.adapter != null }
        // Three rows, one per chart: agent installation, system health and patch overview.
        assertEquals(3, list.adapter.count)
        listOf("/som/summary", "/inventory/allsummary", "/patch/summary").forEach { awaitMain { requested(it) } }
        assertEquals(View.GONE, dashboard.findViewById<ProgressBar>(R.id.progress_bar).visibility)
    }

    @Test
    fun failedAgentSummaryShowsNoCharts() {
        signIn()
        // Both API versions of the agent summary are routed to fail, so the failure holds
        // whichever version the app asks for.
        server.route("GET", "/api/1.3/som/summary") { StandInServer.Reply(500, server.error("10002", "Server error")) }
        server.route("GET", "/api/1.4/som/summary") { StandInServer.Reply(500, server.error("10002", "Server error")) }
        val dashboard = openDashboard()
        // The progress bar going GONE marks the end of loading; checking the adapter before that
        // would pass trivially, since it starts out null.
        awaitMain { dashboard.findViewById<ProgressBar>(R.id.progress_bar).visibility == View.GONE }
        assertNull(dashboard.findViewById<ListView>(R.id.list).adapter)
    }

    @Test
    fun summaryCardsShowTheirPie() {
        signIn()
        // visible() attaches the activity's window, so rows get laid out and isShown can be true.
        val list = Robolectric.buildActivity(DashBoardActivity::class.java).setup().visible().get().findViewById<ListView>(R.id.list)
        awaitMain { list.childCount > 0 }
        list.children.forEach { assertTrue(it.findViewById<ChartContainer>(R.id.chart).chart.isShown) }
    }

    @Test
    fun cardCaptionIsClearOfTheTotal() {
        signIn()
        val list = Robolectric.buildActivity(DashBoardActivity::class.java).setup().visible().get().findViewById<ListView>(R.id.list)
        awaitMain { list.childCount > 0 }
        list.children.forEach { card ->
            val chart = card.findViewById<ChartContainer>(R.id.chart).chart
            val caption = card.findViewById<TextView>(R.id.center_text)
            // The chart draws the total in the middle of its content, at most its text size high.
            val middle = IntArray(2).also { chart.getLocationInWindow(it) }[1] + chart.viewPortHandler.contentRect.centerY()
            // Half the pie's centre text size, converted from dp to pixels; for example, 20 dp at
            // density 1 gives 10 px above and below the middle.
            val half = Utils.convertDpToPixel((chart.plotOptions[ZChart.ChartType.PIE] as PiePlotOptions).centerTextSizeInDp.toFloat()) / 2
            val top = IntArray(2).also { caption.getLocationInWindow(it) }[1]
            // Two spans overlap when each starts before the other ends; with middle 300 and half
            // 10, a caption at top 305 with height 20 gives 305 < 310 and 325 > 290, an overlap
            // that fails the test.
            assertFalse("${caption.text} over the total", top < middle + half && top + caption.height > middle - half)
        }
    }
}
