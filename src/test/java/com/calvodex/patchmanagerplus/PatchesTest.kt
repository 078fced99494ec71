package com.calvodex.patchmanagerplus

import android.view.View
import com.calvodex.patchmanagerplus.ui.patches.action.PatchActionBSFragment
import com.calvodex.patchmanagerplus.util.action.SupportedAction
import com.calvodex.standin.StandInServer.Reply
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.laaf.showsText
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusDCAPI
import com.calvodex.uem.framework.constants.APIVersion
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** P21 patches list and P23 patch actions, against the stand-in server. */
class PatchesTest : AppTest() {

    private val patch = "2024-12 Cumulative Update for Windows 11"

    @Test
    fun patchesTabListsTheServersPatches() {
        val root = mainScreen()
        root.openTab(R.id.navigation_patches, patch)
        assertTrue(server!!.received.any { it.path == "/dcapi/patch/reports/applicablePatches" })
    }

    @Test
    fun serverErrorShowsTheErrorView() {
        val root = mainScreen()
        server!!.route("GET", "/dcapi/patch/reports/applicablePatches") { Reply(500, server!!.error("10500", "Server down")) }
        root.findViewById<View>(R.id.navigation_patches).performClick()
        awaitUi { root.findViewById<View>(R.id.clEmptyLayout)?.isShown == true }
        assertFalse(root.findViewById<View>(R.id.patchesList).isShown)
    }

    /** Opens the action sheet of the approved patch 5001, as a swipe on its row does. */
    private fun actionSheet(root: PMPRootActivity): PatchActionBSFragment {
        root.openTab(R.id.navigation_patches, patch)
        val sheet = PatchActionBSFragment.newInstance("5001", patch, OSPlatformType.WINDOWS,
            ApprovalStatusDCAPI.APPROVED.id, APIVersion.DC_API, true, true)
        sheet.show(root.supportFragmentManager, "PatchActions")
        awaitUi { sheet.view?.let { showsText(it, root.getString(SupportedAction.UN_APPROVE.actionName)) } == true }
        return sheet
    }

    @Test
    fun unapproveIsSentToTheServer() {
        val root = mainScreen()
        val sheet = actionSheet(root)
        clickText(sheet.requireView(), root.getString(SupportedAction.UN_APPROVE.actionName))
        awaitUi { showsText(lastDialog(), root.getString(SupportedAction.UN_APPROVE.dialogPositiveBtn)) }
        clickText(lastDialog(), root.getString(SupportedAction.UN_APPROVE.dialogPositiveBtn))
        awaitUi { server!!.received.any { it.method == "PUT" && it.path == "/dcapi/patch/settings/unApprovePatches" } }
        awaitUi { !sheet.isAdded }
    }

    @Test
    fun refusedDeclineKeepsTheSheetWithAnError() {
        val root = mainScreen()
        server!!.route("PUT", "/dcapi/patch/settings/declinePatch/declinePatches") { Reply(403, server!!.error("10403", "Not permitted")) }
        val sheet = actionSheet(root)
        clickText(sheet.requireView(), root.getString(SupportedAction.DECLINE.actionName))
        awaitUi { showsText(lastDialog(), root.getString(SupportedAction.DECLINE.dialogPositiveBtn)) }
        clickText(lastDialog(), root.getString(SupportedAction.DECLINE.dialogPositiveBtn))
        awaitUi { server!!.received.any { it.path == "/dcapi/patch/settings/declinePatch/declinePatches" } }
        // The confirmation tells that the action failed, and the sheet stays open.
        val decline = root.getString(SupportedAction.DECLINE.actionName)
        awaitUi { showsText(lastDialog(), root.getString(SupportedAction.DECLINE.actionInitFailureMsg, decline)) }
        assertTrue(sheet.isAdded)
    }
}
