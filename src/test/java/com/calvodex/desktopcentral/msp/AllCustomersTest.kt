/*
 * Checks the MSP customer screens against the test server's data. The customers activity lists the
 * customers and asks for an inventory summary by customer id, and a tapped row becomes the app's
 * current customer. The second test makes the signed-in account an MSP one by editing the login
 * data and the shared preference. It then switches customers from the dashboard's drawer.
 */
package com.calvodex.desktopcentral.msp

import androidx.recyclerview.widget.RecyclerView
import com.calvodex.desktopcentral.Common.SharedPrefHelper
import com.calvodex.patchmanagerplus.R
import com.calvodex.desktopcentral.Common.Framework.AppState
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.desktopcentral.dashboard.DashBoardActivity
import com.calvodex.uem.laaf.awaitMain
import com.calvodex.uem.laaf.showsText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.calvodex.administrator.desktopcentral.R as AdminR

/**
 * MSP customers: the server's customers are listed with their own inventory summary; choosing
 * one makes it the current customer and opens its dashboard.
 */
class AllCustomersTest : OlderTestBase() {

    @Test
    fun customersAreListedWithTheirSummaryAndOneCanBeChosen() {
        signIn()
        val customers = Robolectric.buildActivity(AllCustomersActivity::class.java).setup().get()
        val list = customers.findViewById<RecyclerView>(AdminR.id.customerList)
        awaitMain { showsText(customers.window.decorView, "Northwind") && showsText(customers.window.decorView, "Contoso") }
        // The summary request must carry customerid 11, so the summary is asked for by that
        // customer's id and not only once for the server.
        awaitMain { server.received.any { it.path.endsWith("/inventory/allsummary") && it.query["customerid"] == "11" } }
        // Row 0 is the first customer listed. Clicking it must start the dashboard and store that
        // customer as current.
        list.getChildAt(0).performClick()
        assertEquals(DashBoardActivity::class.java.name, shadowOf(customers).nextStartedActivity.component!!.className)
        assertEquals("Northwind", AppState.getCurrentCustomer(customers)!!.customerName)
    }

    @Test
    @Config(qualifiers = "h1200dp") // the drawer shows all its entries
    fun customerTappedInTheDrawerBecomesCurrent() {
        signIn()
        // Inserts an isMsp true field just before isLicenseExpired in the login data. The
        // preference is also set, so both the server data and the local flag say MSP.
        changeData("login") { it.replace("\"isLicenseExpired\"", "\"isMsp\": true, \"isLicenseExpired\"") }
        SharedPrefHelper.putBoolean(app, R.string.is_msp, true)
        val customers = Robolectric.buildActivity(AllCustomersActivity::class.java).setup().get()
        awaitMain { showsText(customers.window.decorView, "Contoso") }
        val dashboard = Robolectric.buildActivity(DashBoardActivity::class.java).setup().visible().get()
        // Finds the first drawer row whose text contains the name. The current customer's row is
        // tapped first, then the other customer's row, which must become current.
        val row = { name: String -> dashboard.drawerRows().first { showsText(it, name) } }
        row(AppState.getCurrentCustomer(app)!!.customerName).performClick()
        row("Contoso").performClick()
        assertEquals("Contoso", AppState.getCurrentCustomer(app)!!.customerName)
    }
}
