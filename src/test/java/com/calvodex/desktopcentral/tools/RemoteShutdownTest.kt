/*
 * Drives the remote shutdown list and detail screens after signing in through the base class. A
 * row's action button opens a power-action dialog, and its restart choice asks for confirmation.
 * The test then checks which resource id the server received. A row click only records a start
 * intent on the list screen, so the detail activity is built from that intent and the list must
 * exist first. A second test makes the list's data unparsable and checks that the error text
 * shows.
 */
package com.calvodex.desktopcentral.tools

import android.view.View
import android.widget.ListView
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.desktopcentral.tools.remoteshutdown.RemoteShutdownActivity
import com.calvodex.desktopcentral.tools.remoteshutdown.RemoteShutdownDetailActivity
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.awaitUi
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Remote shutdown: a power action on a computer of the list, and the computer's detail. */
class RemoteShutdownTest : OlderTestBase() {
    /**
     * Runs before each test, so openList always opens the screen with a session.
     */
    @Before
    fun signInToTools() = signIn()

    /**
     * setup() takes the activity through create, start and resume, so the list's first fetch has
     * begun by the time it returns.
     */
    private fun openList(): RemoteShutdownActivity =
        Robolectric.buildActivity(RemoteShutdownActivity::class.java).setup().get()

    @Test
    @Config(qualifiers = "h1200dp") // a screen tall enough for all the detail rows
    fun restartsAComputerAndShowsItsDetail() {
        val screen = openList()
        awaitUi { screen.shows("WS-102") }
        val list = screen.findViewById<ListView>(R.id.listView)
        rowOf(list, "WS-102").findViewById<View>(R.id.action).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.restart).performClick()
        awaitUi { dialogShows("Restart 1 computer?") }
        confirm()
        // Either API version's restart path is accepted.
        awaitUi { server.received.any { it.path == "/api/1.4/remoteshutdown/computers/restart" || it.path == "/api/1.3/remoteshutdown/computers/restart" } }
        // last picks the newest restart request, and its body must name only the clicked row's id,
        // 102.
        assertEquals("{\"resource_ids\":[\"102\"]}", server.received.last { it.path.endsWith("computers/restart") }.body)

        // The detail tells the last operation and how it went.
        list.performItemClick(null, positionOf(list, "WS-101"), 0)
        // Robolectric does not launch started activities by itself, so the detail is built from
        // the intent the row click recorded.
        val detail = Robolectric.buildActivity(RemoteShutdownDetailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        awaitUi { detail.shows("Restart") && detail.shows("Success") }
    }

    @Test
    fun listThatCannotBeFetchedSaysSo() {
        // A lone "{" is not valid JSON, so whatever reads this data cannot parse it.
        changeData("older3_tools") { "{" }
        val screen = openList()
        awaitUi { screen.shows("Unable to fetch the results") }
    }
}
