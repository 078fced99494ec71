/*
 * Exercises the auto patch deployment task screens against StandInServer through
 * DeploymentsTabHost opened on config subview 1, which lists the tasks. Tests check the rows and
 * the detail read from the server, and suspending from both the swipe sheet and the detail menu.
 * They also check a refused resume that moves on to a second endpoint, and a delete that stops at
 * the device credential prompt. Actions report to one shared listener that sets outcome, which
 * tests reset to null before waiting on it. The Before step installs the settings store and clears
 * the action handler's cached instance before any test builds a tab.
 */
package com.calvodex.uem.patchcore.apd

import com.calvodex.patchmanagerplus.awaitUi
import com.calvodex.patchmanagerplus.clickText
import com.calvodex.patchmanagerplus.lastDialog
import com.calvodex.patchmanagerplus.swipeLeft
import com.calvodex.uem.laaf.awaitMain
import com.calvodex.uem.laaf.showsText
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvodex.uem.framework.actions.ActionStatusListener
import com.calvodex.uem.framework.coreactions.ActionsInterface
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.storage.PersistenceHelper
import com.calvodex.uem.module.StandInServerRule
import com.calvodex.uem.module.pmp.actions.APDSupportedActions
import com.calvodex.uem.patchcore.DeploymentsTabHost
import com.calvodex.uem.patchcore.PatchCoreBuilder
import com.calvodex.uem.patchcore.R
import com.calvodex.uem.patchcore.apd.action.APDActionHandler
import com.calvodex.uem.patchcore.apd.detail.APDDetailFragment
import com.calvodex.uem.patchcore.apd.detail.APDDetailViewModel
import com.calvodex.uem.patchcore.config.ConfigViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.calvodex.uem.uisdk.R as UiSdkR

@RunWith(RobolectricTestRunner::class)
class APDTasksTest {
    /**
     * Tests read requests back through lastRequest and server.received, and override replies with
     * answer.
     */
    @get:Rule
    val standIn = StandInServerRule()

    /** What an action reported to its listener: true for success, false for failure. */
    private var outcome: Boolean? = null
    /**
     * Only success and failure change outcome; initiation is ignored and proceedForAction is not
     * called here.
     */
    private val listener = object : ActionStatusListener {
        override fun onActionInitiated(action: ActionsInterface, itemPosition: Int, proceedForAction: (Boolean) -> Unit) {}
        override fun onActionSuccess(action: ActionsInterface, response: String?) { outcome = true }
        override fun onActionFailed(action: ActionsInterface, errorHandler: ErrorModel?) { outcome = false }
    }

    /** The actions' confirmations read the app's settings store, which the app hands to patch core. */
    @Before
    fun persistence() {
        // PatchCoreBuilder holds this store for the whole process, so every test sets it again
        // before building a tab.
        PatchCoreBuilder.localPersistenceHelper = PersistenceHelper(ApplicationProvider.getApplicationContext(), "patchcore-test")
        // Each test is a fresh app process: the shared action handler must not keep the last test's activity.
        APDActionHandler::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    /** Confirms [action] on one task in its dialog, as the task's menu and swipe sheet do. */
    private fun confirm(tab: DeploymentsTabHost, action: APDSupportedActions) {
        // A new handler on the tab's activity and lifecycle scope builds the dialog for task 301,
        // named Weekly Windows, and sends the result to the shared listener.
        val dialog = APDActionHandler(tab.activity, tab.activity.lifecycleScope)
            .getDailogForAction(action, listOf("301"), "Weekly Windows", listener)
        dialog.show(tab.activity.supportFragmentManager, "APDActionDialog")
        // The dialog's views exist only after the fragment manager shows it, so the click waits
        // for its root view.
        awaitMain { dialog.getRootView() != null }
        dialog.getRootView()!!.findViewById<TextView>(UiSdkR.id.positive_btn).performClick()
    }

    @Test
    fun tasksAreListedAndOpenTheirDetail() {
        // Subview 1 opens the task list; the server's data gives two tasks, with 301 in the first
        // row.
        val tab = DeploymentsTabHost(initialConfigSubview = 1)
        val list = (tab.currentFragment()!!).requireView().findViewById<RecyclerView>(R.id.configList)
        // Waits for both the count and a bound holder at position 0, since paged data can arrive
        // before the rows are laid out.
        awaitMain { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Weekly Windows", row.findViewById<TextView>(UiSdkR.id.itemName).text.toString())
        assertEquals("Yet to Deploy", row.findViewById<TextView>(UiSdkR.id.secondary_text_right).text.toString())
        assertEquals("/dcapi/patch/reports/apdTasks", standIn.lastRequest().path)

        row.performClick()
        // The wait also needs the view, so the fragment is created before its ViewModel is read.
        awaitMain { tab.currentFragment() is APDDetailFragment && tab.currentFragment()?.view != null }
        // Keyed on the fragment, the provider returns the detail screen's own ViewModel, the one
        // the fragment fills.
        val detail = ViewModelProvider(tab.currentFragment()!!)[APDDetailViewModel::class.java]
        awaitMain { detail.uiState.value.taskDetails != null }
        val task = detail.uiState.value.taskDetails!!
        assertEquals(listOf("Weekly Windows", "Windows", "Running", "admin", "Nov 30, 2024 08:53 PM"),
            listOf(task.taskName, task.platformName, task.taskStatus, task.modifiedBy, task.createdTime))
        assertEquals("/dcapi/patch/autopatchdeployment/301", standIn.lastRequest().path)

        // The server has no task 999, so this load ends in an error state with loading cleared.
        detail.loadTaskDetails("999")
        awaitMain { detail.uiState.value.error != null }
        assertTrue(!detail.uiState.value.isLoading)
    }

    @Test
    fun suspendFromTheSwipeSheetGoesToTheServerAndARefusalIsReported() {
        // A user who may change patches gets the swipe sheet of the task list.
        PatchCoreBuilder.hasPatchWritePermission = { true }
        val tab = DeploymentsTabHost(initialConfigSubview = 1)
        val list = (tab.currentFragment()!!).requireView().findViewById<RecyclerView>(R.id.configList)
        awaitMain { list.findViewHolderForAdapterPosition(0) != null }
        // A left swipe on row 0 opens the quick-action sheet that users with write permission get.
        swipeLeft(list, 0)
        val suspend = tab.activity.getString(R.string.pmpfw_apd_quickaction_suspendtask)
        // The row's swipe plays out over frames, so the wait lets the clock run.
        awaitUi { showsText(lastDialog(), suspend) }
        clickText(lastDialog(), suspend)
        val confirmSuspend = tab.activity.getString(R.string.pmpfw_apd_quickaction_deploy_suspend)
        awaitMain { showsText(lastDialog(), confirmSuspend) }
        clickText(lastDialog(), confirmSuspend)
        awaitMain { standIn.server.received.any { it.path == "/dcapi/patch/autopatchdeployment/suspend" } }
        // The request body is a JSON array of the task ids, here only 301.
        assertEquals("[\"301\"]", standIn.server.received.last { it.path == "/dcapi/patch/autopatchdeployment/suspend" }.body)
        // Loaded again, the list shows the task as suspended.
        (list.adapter as PagingDataAdapter<*, *>).refresh()
        awaitMain { list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(UiSdkR.id.secondary_text_right).text.toString() == "Suspended" }

        // Refused by the DC API and by the legacy API it falls back to.
        val refusal = "{\"error_code\":\"10002\",\"error_description\":\"Task cannot be resumed\"}"
        // The answers are set before the action starts, so its first request already gets the
        // refusal.
        standIn.answer("POST", "/dcapi/patch/autopatchdeployment/resume", 400, refusal)
        standIn.answer("POST", "/api/1.4/patch/resumeAPDTask", 400, refusal)
        // Reset so the wait below sees only this action's result.
        outcome = null
        confirm(tab, APDSupportedActions.RESUME)
        awaitMain { outcome != null }
        assertEquals(false, outcome)
        // A legacy path as the last request shows the second endpoint was tried after the first
        // refusal.
        assertEquals("/api/1.4/patch/resumeAPDTask", standIn.lastRequest().path)
    }

    @Test
    fun suspendFromTheDetailShowsInTheListOnReturn() {
        PatchCoreBuilder.hasPatchWritePermission = { true }
        val tab = DeploymentsTabHost(initialConfigSubview = 1)
        // Looked up on each call, because the list fragment's view is recreated when navigation
        // returns to it.
        fun row() = tab.currentFragment()!!.requireView().findViewById<RecyclerView>(R.id.configList).findViewHolderForAdapterPosition(0)!!.itemView
        awaitMain { row().isShown }
        row().performClick()
        awaitMain { tab.currentFragment() is APDDetailFragment && tab.currentFragment()?.view != null }
        // Clicks the suspend item of the detail's options menu through the activity's shadow.
        shadowOf(tab.activity).clickMenuItem(R.id.suspend_btn)
        val confirmSuspend = tab.activity.getString(R.string.pmpfw_apd_quickaction_deploy_suspend)
        awaitMain { showsText(lastDialog(), confirmSuspend) }
        clickText(lastDialog(), confirmSuspend)
        awaitMain { standIn.server.received.any { it.path == "/dcapi/patch/autopatchdeployment/suspend" } }
        // The user goes back once the answer is handled (the detail asks the list to reload).
        awaitMain { ViewModelProvider(tab.activity)[ConfigViewModel::class.java].refreshAPDList.value == true }
        tab.activity.onBackPressedDispatcher.onBackPressed()
        awaitMain { row().findViewById<TextView>(UiSdkR.id.secondary_text_right).text.toString() == "Suspended" }
    }

    @Test
    fun deleteNeedsADeviceCredentialBeforeAnythingIsSent() {
        val tab = DeploymentsTabHost(initialConfigSubview = 1)
        // Confirms delete for task 301 straight through the handler, without opening a list row.
        confirm(tab, APDSupportedActions.DELETE)
        // Without a device lock the user is asked to set one, and nothing goes to the server.
        awaitMain { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // Gives any background request real time to reach the server, then runs pending
        // main-thread tasks, so the check below would see a delete request had one been sent.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(standIn.server.received.none { it.path.contains("delete", ignoreCase = true) })
        // Still null: the action neither succeeded nor failed.
        assertNull(outcome)
    }
}
