/*
 * Exercises the patches tab: the list load, the view switcher, search, the approval filter,
 * selection and back, and the swipe sheet's unapprove and decline actions. Each test starts from
 * mainScreen and checks both the views shown and the requests the server recorded. A renamed
 * endpoint path or query parameter therefore breaks the matching test. Overriding routes are set
 * before the action that sends the request. actionSheet opens the sheet on the first row and
 * serves both action tests.
 */
package com.calvodex.patchmanagerplus

import android.view.View
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.SearchView
import com.calvodex.patchmanagerplus.core.error.ErrorTemplate
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilterFragment
import com.calvodex.patchmanagerplus.ui.patches.action.PatchActionBSFragment
import com.calvodex.patchmanagerplus.ui.patches.list.PatchesFragment
import com.calvodex.patchmanagerplus.util.action.SupportedAction
import com.calvodex.standin.StandInServer.Reply
import com.calvodex.uem.laaf.showsText
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusDCAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Patches list and its views, patch actions from the swipe sheet, against the stand-in server. */
class PatchesTest : AppTest() {

    private val patch = "2024-12 Cumulative Update for Windows 11"

    @Test
    fun patchesTabListsTheServersPatches() {
        val root = mainScreen()
        root.openTab(R.id.navigation_patches, patch)
        // The tab's default view is the applicable patches, so its first load goes to that
        // endpoint.
        assertTrue(server!!.received.any { it.path == "/dcapi/patch/reports/applicablePatches" })
        // The loading indicator leaves with the list's arrival.
        awaitUi { !showsText(root.window.decorView, root.getString(R.string.common_loading)) }
    }

    @Test
    fun viewSwitcherOpensTheSupportedPatches() {
        val root = mainScreen()
        root.openTab(R.id.navigation_patches, patch)
        clickText(root.window.decorView, root.getString(R.string.patch_list_all_patches))
        val supported = root.getString(R.string.patch_list_supported_patches)
        awaitUi { showsText(lastDialog(), supported) }
        clickText(lastDialog(), supported)
        // The switch is proven twice: by the new request and by the switcher's label now reading
        // the supported view.
        awaitUi { server!!.received.any { it.path == "/dcapi/patch/reports/supportedPatches" } }
        awaitUi { showsText(root.window.decorView, supported) }
    }

    @Test
    fun serverErrorShowsTheErrorView() {
        val root = mainScreen()
        // The list endpoint answers 500 before the tab opens. The tab is opened with a plain click
        // because this failing load never shows the patch row.
        server!!.route("GET", "/dcapi/patch/reports/applicablePatches") { Reply(500, server!!.error("10500", "Server down")) }
        root.findViewById<View>(R.id.navigation_patches).performClick()
        awaitUi { root.findViewById<View>(R.id.clEmptyLayout)?.isShown == true }
        // The error view takes the list's place rather than sitting over it.
        assertFalse(root.findViewById<View>(R.id.patchesList).isShown)
        // The device is online (on Wi-Fi), so the view tells of the failure, not of a missing connection.
        assertTrue(showsText(root.window.decorView, root.getString(ErrorTemplate.ERROR_FETCH_PATCH.errorContent)))
    }

    @Test
    fun searchListsOnlyTheMatchingPatches() {
        val root = mainScreen()
        root.openTab(R.id.navigation_patches, patch)
        // The search item is expanded before its action view is used. setQuery with submit set to
        // true submits at once, as pressing search would.
        val search = shadowOf(root).optionsMenu.findItem(R.id.search_btn).apply { expandActionView() }.actionView as SearchView
        search.setQuery("Firefox", true)
        // Both halves are needed, since the matching row could also appear beside the unfiltered
        // list.
        awaitUi { showsText(root.window.decorView, "Mozilla Firefox (133.0.3)") && !showsText(root.window.decorView, patch) }
        // The search text travels as the searchvalue query parameter of the same list endpoint.
        assertEquals("Firefox", server!!.received.last { it.path == "/dcapi/patch/reports/applicablePatches" }.query["searchvalue"])
    }

    @Test
    fun approvalFilterIsSentInTheServersApiForm() {
        val root = mainScreen()
        root.openTab(R.id.navigation_patches, patch)
        shadowOf(root).clickMenuItem(R.id.filter_btn)
        // A lambda rather than a value: the filter fragment exists only after the menu click, so
        // it is looked up each time. single() fails if there is none or more than one.
        val filter = { root.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<PatchFilterFragment>().single().requireView() }
        awaitUi { filter().findViewById<View>(R.id.selectPatchApproval).isShown }
        // setText with filter set to false sets the choice without filtering the suggestions.
        filter().findViewById<AutoCompleteTextView>(R.id.patchApprovalAutoComplete).setText(ApprovalStatusDCAPI.NOT_APPROVED.status, false)
        filter().findViewById<View>(R.id.apply).performClick()
        // The chosen status must reach the server as 213, the API form this test expects for
        // NOT_APPROVED, and not as the text shown.
        awaitUi { server!!.received.any { it.path == "/dcapi/patch/reports/applicablePatches" && it.query["approvalStatus"] == "213" } }
    }

    @Test
    fun backClearsTheSelectionAndStaysOnTheList() {
        val root = mainScreen()
        root.openTab(R.id.navigation_patches, patch)
        val patches = { root.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<PatchesFragment>().single() }
        // A long press on the first row starts selection, and applicablePatchSet holds the
        // selected patches.
        root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.patchesList).getChildAt(0).performLongClick()
        awaitUi { patches().applicablePatchSet.isNotEmpty() }
        // This back press only clears the selection: the bottom navigation stays on the patches
        // tab and the list is still shown.
        root.onBackPressedDispatcher.onBackPressed()
        awaitUi { patches().applicablePatchSet.isEmpty() }
        assertEquals(R.id.navigation_patches, root.findViewById<com.google.android.material.navigation.NavigationBarView>(R.id.nav_view).selectedItemId)
        assertTrue(showsText(root.window.decorView, patch))
    }

    /** Swipes the row of the approved patch 5001 (the first) and returns the action sheet it opens. */
    private fun actionSheet(root: PMPRootActivity): PatchActionBSFragment {
        root.openTab(R.id.navigation_patches, patch)
        // Swiping row 0 left opens the action sheet as a child of the current navigation fragment.
        swipeLeft(root.findViewById(R.id.patchesList), 0)
        val sheets = { root.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<PatchActionBSFragment>() }
        // The sheet counts as ready once its view shows the unapprove action, which is offered for
        // this approved patch.
        awaitUi { sheets().single().view?.let { showsText(it, root.getString(SupportedAction.UN_APPROVE.actionName)) } == true }
        return sheets().single()
    }

    @Test
    fun unapproveIsSentToTheServer() {
        val root = mainScreen()
        val sheet = actionSheet(root)
        clickText(sheet.requireView(), root.getString(SupportedAction.UN_APPROVE.actionName))
        awaitUi { showsText(lastDialog(), root.getString(SupportedAction.UN_APPROVE.dialogPositiveBtn)) }
        clickText(lastDialog(), root.getString(SupportedAction.UN_APPROVE.dialogPositiveBtn))
        // Unapprove is sent as a PUT, and once it succeeds the sheet is removed.
        awaitUi { server!!.received.any { it.method == "PUT" && it.path == "/dcapi/patch/settings/unApprovePatches" } }
        awaitUi { !sheet.isAdded }
    }

    @Test
    fun refusedDeclineKeepsTheSheetWithAnError() {
        val root = mainScreen()
        // The decline endpoint refuses with 403 before the sheet opens, so the action takes its
        // failure path.
        server!!.route("PUT", "/dcapi/patch/settings/declinePatch/declinePatches") { Reply(403, server!!.error("10403", "Not permitted")) }
        val sheet = actionSheet(root)
        clickText(sheet.requireView(), root.getString(SupportedAction.DECLINE.actionName))
        awaitUi { showsText(lastDialog(), root.getString(SupportedAction.DECLINE.dialogPositiveBtn)) }
        clickText(lastDialog(), root.getString(SupportedAction.DECLINE.dialogPositiveBtn))
        awaitUi { server!!.received.any { it.path == "/dcapi/patch/settings/declinePatch/declinePatches" } }
        // The confirmation tells that the action failed, and the sheet stays open.
        val decline = root.getString(SupportedAction.DECLINE.actionName)
        // The failure message is formatted with the action's own name as its argument.
        awaitUi { showsText(lastDialog(), root.getString(SupportedAction.DECLINE.actionInitFailureMsg, decline)) }
        // Unlike the accepted unapprove, the refused decline leaves the sheet added.
        assertTrue(sheet.isAdded)
    }
}
