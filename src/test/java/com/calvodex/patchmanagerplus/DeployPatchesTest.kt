/*
 * Walks the patch deployment flow on the app's main screen in Robolectric and checks what was
 * posted to the server or kept in the deploy view model. deployForm fills the form starting from a
 * patch, while openPatchChooser starts from a device; both wait for the deploy button. Small
 * extensions reach the activity's nav host, its current destination and the activity-scoped view
 * model.
 */
package com.calvodex.patchmanagerplus

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.DeployPatchViewModel
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.standin.StandInServer.Reply
import com.calvodex.uem.laaf.showsText
import com.calvodex.uem.module.pmp.helper.filters.Severity
import com.google.android.material.navigation.NavigationBarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Deploy patches: patch detail -> deploy -> policy, target devices, items (and their filter) -> deploy -> deployments tab. */
class DeployPatchesTest : AppTest() {

    private val patch = "2024-12 Cumulative Update for Windows 11"

    /** Fills the deploy form of the patch: name, description, policy, and its missing device WS-101 from the chooser. */
    private fun deployForm(root: PMPRootActivity) {
        // Opens the patches tab and waits for the named patch, then opens its detail, which counts
        // as loaded once its KB number shows.
        root.openTab(R.id.navigation_patches, patch)
        clickText(root.window.decorView, patch)
        awaitUi { showsText(root.window.decorView, "KB5048667") }
        // The detail's deploy menu item opens the form, and the deploy button being shown marks
        // the form as ready.
        shadowOf(root).clickMenuItem(R.id.deploy_patch_detail)
        awaitUi { root.findViewById<View>(R.id.deploy_btn)?.isShown == true }
        root.findViewById<EditText>(R.id.configName).setText("Cumulative update")
        root.findViewById<EditText>(R.id.description).setText("December rollout")
        // The policy and the targets are picked from dialogs, and each dialog is waited for before
        // its row is clicked.
        root.findViewById<View>(R.id.selectPolicyContainer).performClick()
        awaitUi { showsText(lastDialog(), "Weekend deployment") }
        clickText(lastDialog(), "Weekend deployment")
        clickText(root.window.decorView, root.getString(R.string.deploy_patch_target_computers))
        val chooseDevices = root.getString(R.string.deploy_patch_select_target_computers)
        awaitUi { showsText(lastDialog(), chooseDevices) }
        clickText(lastDialog(), chooseDevices)
        awaitUi { showsText(root.window.decorView, "WS-101") }
        clickText(root.window.decorView, "WS-101")
        // Done on the device chooser returns to the form, which must show its deploy button again.
        root.findViewById<View>(R.id.doneBtn).performClick()
        awaitUi { root.findViewById<View>(R.id.deploy_btn)?.isShown == true }
    }

    @Test
    fun deployIsSentAndOpensTheDeploymentsTab() {
        val root = mainScreen()
        deployForm(root)
        root.findViewById<View>(R.id.deploy_btn).performClick()
        // A sent deploy navigates to the configurations destination, and the bottom bar must
        // select that same tab.
        awaitUi { root.destination() == R.id.navigation_config }
        assertEquals(R.id.navigation_config, root.findViewById<NavigationBarView>(R.id.nav_view).selectedItemId)
        val sent = server!!.received.last { it.path.endsWith("/patch/installpatch") }.body
        // The body must hold the patch id, the chosen device id and the policy template id; the
        // body itself serves as the failure message.
        assertTrue(sent, listOf("\"PatchIDs\":[\"5001\"]", "\"ResourceIDs\":[\"101\"]", "\"DeploymentPolicyTemplateID\":\"2\"").all { it in sent })
    }

    @Test
    fun refusedDeployStaysWithTheServersError() {
        val root = mainScreen()
        // Both API versions answer 403 with the error, whichever one the app posts to.
        for (v in listOf("1.3", "1.4")) server!!.route("POST", "/api/$v/patch/installpatch") { Reply(403, server!!.error("10403", "Not permitted")) }
        deployForm(root)
        root.findViewById<View>(R.id.deploy_btn).performClick()
        // The error snackbar carries the server's reply.
        val snackbar = { root.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) }
        awaitUi { snackbar()?.text?.contains("Not permitted") == true }
        // After the refusal, the form stays the current destination.
        assertEquals(R.id.deployPatchFragment, root.destination())
    }

    /** Opens the deploy form of device WS-101 and its chooser of missing patches. */
    private fun openPatchChooser(root: PMPRootActivity) {
        root.openTab(R.id.navigation_devices, "WS-101")
        // The first row of the device list is taken, and its right icon opens the deploy form for
        // that device.
        val row: View = root.findViewById<RecyclerView>(R.id.devicesList).getChildAt(0)
        row.findViewById<View>(com.calvodex.uem.uisdk.R.id.right_icon).performClick()
        awaitUi { root.findViewById<View>(R.id.deploy_btn)?.isShown == true }
        clickText(root.window.decorView, root.getString(R.string.deploy_patch_target_patches))
        val choosePatches = root.getString(R.string.deploy_patch_select_target_patches)
        awaitUi { showsText(lastDialog(), choosePatches) }
        clickText(lastDialog(), choosePatches)
        awaitUi { showsText(root.window.decorView, "Firefox Setup 133.0.3.exe") }
    }

    @Test
    fun deployFromADeviceChoosesItsPatches() {
        val root = mainScreen()
        openPatchChooser(root)
        // The chooser must have loaded the device's missing patches with resid 101.
        assertEquals("101", server!!.received.last { it.path.endsWith("/patch/systemreport") }.query["resid"])
        clickText(root.window.decorView, "Firefox Setup 133.0.3.exe")
        root.findViewById<View>(R.id.doneBtn).performClick()
        awaitUi { root.findViewById<View>(R.id.deploy_btn)?.isShown == true }
        // Only patch 5002 and device 101 are kept, each read from the second item of its pair.
        assertEquals(listOf("5002"), root.deployModel().patchesList.value!!.second.map { it.id })
        assertEquals(listOf("101"), root.deployModel().devicesList.value!!.second.map { it.id })
    }

    @Test
    fun filterPickedOnTheChooserReloadsItsPatches() {
        val root = mainScreen()
        openPatchChooser(root)
        // The filter screen hands back its choice as a fragment result.
        root.navHost().childFragmentManager.setFragmentResult("FilterFragment_REQUEST_KEY",
            bundleOf("FilterFragment_RESPONSE_KEY" to PatchFilters(severity = Severity.CRITICAL)))
        // The filter result handed to the nav host must reload the chooser with severityfilter 4
        // for CRITICAL.
        awaitUi { server!!.received.any { it.path.endsWith("/patch/systemreport") && it.query["severityfilter"] == "4" } }
    }

    @Test
    fun backFromTheDeployFormDropsItsChoices() {
        val root = mainScreen()
        deployForm(root)
        // Leaving the form with back must clear the chosen devices and policy held in the
        // activity-scoped model.
        root.onBackPressedDispatcher.onBackPressed()
        awaitUi { root.destination() != R.id.deployPatchFragment }
        assertEquals(null, root.deployModel().devicesList.value)
        assertEquals(null, root.deployModel().selectedDeploymentPolicy.value)
    }

    /**
     * ViewModelProvider on the activity returns the activity-scoped instance, so this reads the
     * values the deploy screens set on it.
     */
    private fun PMPRootActivity.deployModel() = ViewModelProvider(this)[DeployPatchViewModel::class.java]

    private fun PMPRootActivity.navHost() =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment

    /**
     * This is null when the controller has no current destination.
     */
    private fun PMPRootActivity.destination() = navHost().navController.currentDestination?.id
}
