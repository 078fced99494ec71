/*
 * Signs in and opens the Wake on LAN list, then wakes the MAC-103 row through its action button
 * and a confirmation dialog. It checks that the wake request names only resource 103. A row click
 * then records a start intent, and the detail activity is built from that intent to check the MAC
 * and network addresses it shows.
 */
package com.calvodex.desktopcentral.tools

import android.view.View
import android.widget.ListView
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.desktopcentral.tools.wol.WolActivity
import com.calvodex.desktopcentral.tools.wol.WolDetailActivity
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.awaitUi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Wake on LAN: waking a computer of the list, and the network details its detail shows. */
class WolTest : OlderTestBase() {
    @Test
    @Config(qualifiers = "h1200dp") // a screen tall enough for all the detail rows
    fun wakesAComputerAndShowsItsNetwork() {
        signIn()
        val screen = Robolectric.buildActivity(WolActivity::class.java).setup().get()
        awaitUi { screen.shows("MAC-103") }
        val list = screen.findViewById<ListView>(R.id.listView)
        rowOf(list, "MAC-103").findViewById<View>(R.id.action).performClick()
        awaitUi { dialogShows("Wake on LAN 1 computer?") }
        confirm()
        // The path is matched by its suffix, so any API version prefix passes.
        awaitUi { server.received.any { it.path.endsWith("wakeonlan/computers/wake") } }
        assertEquals("{\"resource_ids\":[\"103\"]}", server.received.last { it.path.endsWith("wakeonlan/computers/wake") }.body)

        list.performItemClick(null, positionOf(list, "MAC-103"), 0)
        // The detail is built by hand from the intent the list recorded, since Robolectric does
        // not start it.
        val detail = Robolectric.buildActivity(WolDetailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        awaitUi { detail.shows("00:11:22:33:44:03") && detail.shows("10.0.0.255") }
    }
}
