/*
 * Drives the agent screens in Robolectric against the test server and checks both the screens and
 * the requests the server received. Each test signs in first. Helpers open the activity an earlier
 * screen started from that screen's next started intent, open a computer's detail from a filtered
 * list, and carry a detail action through confirmation and a faked device-lock result. Server data
 * is changed through changeData where a test needs a parse failure or an unknown computer.
 */
package com.calvodex.desktopcentral.som

import android.app.Activity
import android.app.KeyguardManager
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.calvodex.desktopcentral.Common.CustomViews.FilterView
import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.Common.Security.DeviceAuthentication.DeviceLockActivity
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.desktopcentral.som.computer.SomComputerActivity
import com.calvodex.desktopcentral.som.computer.SomComputerDetailActivity
import com.calvodex.desktopcentral.som.summary.SomSummaryActivity
import com.calvodex.desktopcentral.tools.confirm
import com.calvodex.desktopcentral.tools.shows
import androidx.appcompat.app.AlertDialog
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.awaitUi
import com.calvodex.uem.laaf.showsText
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.materialdrawer.R as DrawerR
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.container.ChartContainer
import com.zoho.charts.shape.BarPlotObject
import com.zoho.charts.shape.BarShape
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Agent (SOM) screens: the summary's charts lead to the computer list, a computer's detail
 * offers the agent actions behind the device lock, and the menu shows the agent uninstall OTP.
 */
class SomTest : OlderTestBase() {

    /**
     * Takes the next intent the source started and fails unless it targets type. It then builds
     * that activity from the same intent so its extras arrive; each call consumes one started
     * intent.
     */
    private fun <T : Activity> open(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().visible().get()
    }

    /** Opens the computers of [filter] and the detail of the first. */
    private fun computerDetail(filter: FilterView): Pair<SomComputerActivity, SomComputerDetailActivity> {
        val intent = android.content.Intent(app, SomComputerActivity::class.java).putExtra("filterTags", arrayListOf(filter))
        val computers = Robolectric.buildActivity(SomComputerActivity::class.java, intent).setup().visible().get()
        val list = computers.findViewById<ListView>(R.id.list)
        // Waiting for WS-101 ensures rows are loaded before the click, and position
        // headerViewsCount is the first data row after any header views.
        awaitUi { showsText(list, "WS-101") }
        list.performItemClick(null, list.headerViewsCount, 0)
        // Both screens are returned because some answers show on the list rather than on the
        // detail.
        return computers to open(computers, SomComputerDetailActivity::class.java)
    }

    /** Runs an agent action of the detail's menu: confirmed, then passed through the device lock. */
    private fun SomComputerDetailActivity.runAction(itemId: Int) {
        // A device with a screen lock and no biometrics: the action waits for the device-credential screen.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).apply { setIsDeviceSecure(true); setIsDeviceSecure(0, true) }
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        onOptionsItemSelected(RoboMenuItem(itemId))
        confirm()
        // Started-for-result intents are pulled until one carries the device-lock request code,
        // and the others are skipped. If none is left, the sequence ends on null and first throws.
        val lock = generateSequence { shadowOf(this).nextStartedActivityForResult }.first { it.requestCode == DeviceLockActivity.REQUEST_PWD_PROMPT }
        // Answering that request with RESULT_OK plays a successful unlock, after which the
        // action's request goes out.
        shadowOf(this).receiveResult(lock.intent, Activity.RESULT_OK, null)
    }

    @Test
    fun lastContactBarListsItsComputersAndUninstallsAnAgent() {
        signIn()
        val summary = Robolectric.buildActivity(SomSummaryActivity::class.java).setup().visible().get()
        // The OS card becoming visible marks the summary as loaded before its chart is read.
        awaitUi { summary.findViewById<View>(R.id.os_card).visibility == View.VISIBLE }
        // WS-101 last contacted the server more than 30 days ago, so the bars are not all empty.
        assertEquals(View.GONE, summary.findViewById<View>(R.id.agent_in_contact_label).visibility)
        val chart = summary.findViewById<ChartContainer>(R.id.chart).chart
        lateinit var bar: BarShape
        // The block assigns bar to the first bar with a value above zero and then returns true, so
        // the wait relies on such a bar being plotted.
        awaitUi {
            bar = (chart.plotObjects[ZChart.ChartType.BAR] as BarPlotObject).barSeries.shapeList
                .map { it as BarShape }.first { (it.data as Entry).y > 0 }
            true
        }
        // An ACTION_UP at the bar's centre is the tap that makes the chart open the computer list
        // for that bar.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.centerX(), bar.centerY(), 0))
        val computers = open(summary, SomComputerActivity::class.java)
        awaitUi { showsText(computers.findViewById(R.id.list), "WS-101") }
        // The last computers request shows which bar was tapped: its agentcontactfilter must be
        // the over-30-days range.
        assertEquals("greater_30_day", server.received.last { it.path.endsWith("/som/computers") }.query["agentcontactfilter"])
        // WS-102 must be absent, so the filter really narrowed the list.
        assertTrue(!showsText(computers.findViewById(R.id.list), "WS-102"))

        val list = computers.findViewById<ListView>(R.id.list)
        list.performItemClick(null, list.headerViewsCount, 0)
        val detail = open(computers, SomComputerDetailActivity::class.java)
        assertTrue(showsText(detail.window.decorView, "Installed"))
        detail.runAction(R.id.uninstall_agent)
        // The uninstall request's body has to name the computer's id "101" in quotes.
        awaitUi { server.received.any { it.path.endsWith("/som/computers/uninstallagent") && it.body.contains("\"101\"") } }
    }

    @Test
    fun summaryErrorLeavesTheCardsHidden() {
        signIn()
        // Replacing the devices data with text that is not JSON makes the summary's load fail.
        changeData("devices") { "not json" }
        val summary = Robolectric.buildActivity(SomSummaryActivity::class.java).setup().visible().get()
        // Once the progress bar is gone the failed load has finished, and the first card must
        // still be INVISIBLE rather than shown.
        awaitUi { summary.findViewById<View>(R.id.progress_bar).visibility == View.GONE }
        assertEquals(View.INVISIBLE, summary.findViewById<View>(R.id.first_card).visibility)
    }

    @Test
    fun noComputerOfAStatusShowsTheNoDataRow() {
        signIn()
        // Filter value 1 for "Yet To Install" must reach the server as installstatusfilter 21,
        // which the next wait checks before looking for the no-data row.
        val yetToInstall = FilterView(Enums.Filters.AGENT_INSTALL_STATUS, true, 1, "Yet To Install")
        val intent = android.content.Intent(app, SomComputerActivity::class.java).putExtra("filterTags", arrayListOf(yetToInstall))
        val computers = Robolectric.buildActivity(SomComputerActivity::class.java, intent).setup().visible().get()
        awaitUi { server.received.any { it.query["installstatusfilter"] == "21" } }
        awaitUi { computers.findViewById<View>(R.id.no_data).isShown }
    }

    @Test
    fun removingAComputerTheServerNoLongerKnowsIsRefused() {
        signIn()
        val (_, detail) = computerDetail(FilterView(Enums.Filters.AGENT_INSTALL_STATUS, true, 2, "Installed"))
        // Renaming id 101 to 901 after the detail opened leaves the screen holding an id the
        // server no longer has, so the remove request fails.
        changeData("devices") { it.replace("\"101\"", "\"901\"") }
        detail.runAction(R.id.remove_computer)
        // The failure is seen only through the analytics event it logs.
        awaitUi { AppticsEvents.events.any { it.name == "remove_agent_failure" } }
    }

    @Test
    fun agentUninstallOtpShowsTheServersCodeWithItsCountdown() {
        signIn()
        val computers = Robolectric.buildActivity(SomComputerActivity::class.java).setup().visible().get()
        shadowOf(computers).clickMenuItem(R.id.agent_uninstall_otp)
        val dialog = ShadowDialog.getLatestDialog()
        val otp = dialog.findViewById<TextView>(R.id.agent_uninstall_otp)
        // Six digits separated by single spaces, such as "4 8 1 5 2 0", mark the code as shown.
        awaitUi { otp.text.matches(Regex("(\\d ){5}\\d")) }
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.otp_countDownTimer).visibility)
    }

    @Test
    fun closedOtpDialogFetchesNoNewCodeWhenItsCodeExpires() {
        signIn()
        val computers = Robolectric.buildActivity(SomComputerActivity::class.java).setup().visible().get()
        shadowOf(computers).clickMenuItem(R.id.agent_uninstall_otp)
        val dialog = ShadowDialog.getLatestDialog()
        awaitUi { dialog.findViewById<TextView>(R.id.agent_uninstall_otp).text.matches(Regex("(\\d ){5}\\d")) }
        // Counts fetch-start events at each call, so comparing two counts shows whether a fetch
        // began in between.
        val fetches = { AppticsEvents.events.count { it.name == "agent_uninstall_otp_fetch_init" } }
        val fetched = fetches()
        dialog.findViewById<View>(R.id.close_btn).performClick()
        // The stand-in's code is valid for five minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6))
        // An unchanged count after six idle minutes means the closed dialog's expiry started no
        // new fetch.
        assertEquals(fetched, fetches())
    }

    @Test
    fun installingAnAgentSaysItIsInitiated() {
        signIn()
        val (computers, detail) = computerDetail(FilterView(Enums.Filters.AGENT_INSTALL_STATUS, true, 2, "Installed"))
        // Unlike runAction, this answers only the confirmation before waiting for the message.
        shadowOf(detail).clickMenuItem(R.id.install_agent)
        confirm()
        // The confirmation shows on the list, the screen the answers go to.
        awaitUi { computers.shows("Agent installation initiated") }
    }

    @Test
    fun nextAndPreviousArrowsTurnTheComputer() {
        signIn()
        val (_, detail) = computerDetail(FilterView(Enums.Filters.AGENT_INSTALL_STATUS, true, 2, "Installed"))
        val title = detail.findViewById<TextView>(R.id.dc_title_text)
        // Forward moves to the next computer of the list and backward returns, so the title goes
        // WS-101, WS-102, WS-101.
        shadowOf(detail).clickMenuItem(R.id.forward)
        assertEquals("WS-102", title.text.toString())
        shadowOf(detail).clickMenuItem(R.id.backward)
        assertEquals("WS-101", title.text.toString())
    }

    @Test
    fun filterChosenFromTheSearchRowIsApplied() {
        signIn()
        val computers = Robolectric.buildActivity(SomComputerActivity::class.java).setup().visible().get()
        awaitUi { showsText(computers.findViewById(R.id.list), "WS-101") }
        // The filter button opens a list dialog. Item 2 and then item 1 are clicked on the latest
        // list dialog, and the confirmed choice must send installstatusfilter 22.
        computers.findViewById<View>(R.id.filter_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 0)
        confirm()
        awaitUi { server.received.last { it.path.endsWith("/som/computers") }.query["installstatusfilter"] == "22" }
    }

    @Test
    fun drawerArrowOfTheAgentsGroupDrawsWithTheDrawerFont() {
        signIn()
        val summary = Robolectric.buildActivity(SomSummaryActivity::class.java).setup().visible().get()
        val agents = app.getString(R.string.dc_mobileapp_som_title)
        // Finds the drawer row showing the agents group title and takes the library's arrow image
        // from it.
        val arrow = summary.drawerRows().first { showsText(it, agents) }.findViewById<ImageView>(DrawerR.id.material_drawer_arrow)
        // The arrow is a glyph of the library's font, which loads from the resource apk's assets (else it draws as a box).
        assertNotNull((arrow.drawable as IconicsDrawable).icon.typeface.getTypeface(summary))
    }
}
