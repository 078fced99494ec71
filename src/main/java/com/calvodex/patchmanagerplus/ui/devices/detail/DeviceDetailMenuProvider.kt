/*
 * Menu provider for the device detail app bar. onCreateMenu inflates the menu and shows items
 * according to the user's module permissions and the list view the device was opened from.
 * onMenuItemSelected maps the item to an action through the fragment. On the demo server it blocks
 * the action with an offer to sign up; otherwise it asks ActionHandler for a confirmation dialog
 * for this one device, whose result goes to the fragment's response listener.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.ui.action.ActionHandler
import com.calvodex.patchmanagerplus.ui.devices.list.DevicesView
import com.calvodex.patchmanagerplus.util.action.ActionHelper
import com.calvodex.uem.laaf.core.demo.DemoHandler
import com.calvodex.uem.laaf.core.permission.UserPermission
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.ui.signup.SignupFragment
import com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems.ResourceData

/**
 * App bar of the device detail: scan for patch users, power actions and wake on LAN for tools
 * users, agent actions for SOM writers. The reboot-pending view offers only restart.
 */
class DeviceDetailMenuProvider(
    private val selectedView: DevicesView,
    private val deviceInfo: ResourceData?,
    private val fragment: DeviceDetailFragment
) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Clearing first keeps items from piling up when the menu is created again.
        menu.clear()
        menuInflater.inflate(R.menu.device_detail_app_bar, menu)
        val permissions = ActionHelper.getUserPermissionList()
        // Items are only ever made visible here, never hidden, so anything not matched keeps the
        // visibility set in the menu resource.
        if (permissions.contains(UserPermission.Module.PATCH_MGMT) && selectedView != DevicesView.REBOOT_PENDING_SYSTEMS) {
            menu.findItem(R.id.scan_detail).isVisible = true
        }
        if (permissions.contains(UserPermission.Module.TOOLS_PM)) {
            // Restart stays available in the reboot-pending view; the other power items and wake
            // on LAN are shown only outside it.
            menu.findItem(R.id.restart_device_detail).isVisible = true
            if (selectedView != DevicesView.REBOOT_PENDING_SYSTEMS) {
                menu.findItem(R.id.shutdown_device_detail).isVisible = true
                menu.findItem(R.id.lock_device_detail).isVisible = true
                menu.findItem(R.id.hibernate_device_detail).isVisible = true
                menu.findItem(R.id.standby_device_detail).isVisible = true
                menu.findItem(R.id.wol_device_detail).isVisible = true
            }
        }
        // Agent actions require the SOM permission and appear only in the all-systems view.
        if (permissions.contains(UserPermission.Module.SOM) && selectedView == DevicesView.ALL_SYSTEMS) {
            menu.findItem(R.id.uninstall_agent_detail).isVisible = true
            menu.findItem(R.id.remove_agent_detail).isVisible = true
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Items the fragment has no action for return false so that other providers or the
        // activity can handle them.
        val action = fragment.getActionForID(menuItem.itemId) ?: return false
        // Without device data the click is consumed and nothing happens.
        val device = deviceInfo ?: return true
        if (DataVault.isDemoServer()) {
            DemoHandler.showActionNotApplicableInDemo(fragment.requireContext()) { signUp ->
                if (signUp) {
                    // Marks the sign-up as started from within the demo before the dialog is
                    // shown.
                    DemoHandler.isSignUpWithinDemo = true
                    SignupFragment().show(fragment.parentFragmentManager, "SignupFragmentDialog")
                }
            }
            return true
        }
        // getDialogForAction may return null, in which case nothing is shown; the action targets
        // the single resource id and names the device by its computer name.
        ActionHandler.getInstance(fragment.requireActivity(), fragment.lifecycleScope)
            .getDialogForAction(action, listOf(device.resourceID), device.computerName, fragment.handleActionResponse())
            ?.show(fragment.parentFragmentManager, null)
        return true
    }
}
