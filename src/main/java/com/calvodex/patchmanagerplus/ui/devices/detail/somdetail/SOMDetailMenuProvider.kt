/*
 * Builds the device detail app-bar menu and handles its agent actions for a single device.
 * onCreateMenu inflates the menu and hides the scan item. With SOM write permission it shows the
 * uninstall and remove items, and the OTP item also needs extra conditions. onMenuItemSelected
 * turns a chosen item into an action dialog or an OTP request for the device's resourceId.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail.somdetail

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.ui.action.ActionHandler
import com.calvodex.uem.framework.som.datamodel.computer.api1_3.Computer
import com.calvodex.uem.laaf.core.permission.UserPermission
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.somcore.actions.SomActionHandler
import com.calvodex.uem.somcore.agentuninstallotp.AgentUninstallOTPHelper

class SOMDetailMenuProvider(
    private val menuHost: MenuHost,
    private val fragment: SOMDetailFragment,
    private val deviceInfo: Computer?,
) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Clearing first keeps items from piling up if the host calls onCreateMenu again.
        menu.clear()
        menuInflater.inflate(R.menu.device_detail_app_bar, menu)
        menu.findItem(R.id.scan_detail).isVisible = false
        if (
            UserPermission.checkUserPermission(
                permission = UserPermission.Permission.WRITE,
                module = UserPermission.Module.SOM,
            )
        ) {
            menu.findItem(R.id.uninstall_agent_detail).isVisible = true
            menu.findItem(R.id.remove_agent_detail).isVisible = true
        }
        // The OTP item also needs the helper's show flag, a restrict type of exactly 2 and a
        // non-demo server.
        if (
            UserPermission.checkUserPermission(
                permission = UserPermission.Permission.WRITE,
                module = UserPermission.Module.SOM,
            ) &&
            AgentUninstallOTPHelper.toShowAgentUninstallOTP &&
            AgentUninstallOTPHelper.agentUninstallRestrictType == 2 &&
            !DataVault.isDemoServer()
        ) {
            menu.findItem(R.id.agent_uninstall_otp).isVisible = true
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // Both items share one path. The fragment maps the item id to an action, and nothing
            // happens unless that action and the resourceId are non-null.
            R.id.remove_agent_detail, R.id.uninstall_agent_detail -> {
                val action = fragment.getActionForID(menuItem.itemId)
                val resourceId = deviceInfo?.resourceId
                if (action != null && resourceId != null) {
                    // The dialog gets a one-element id list, the name (empty if missing) and the
                    // fragment's response handler. A null dialog is not shown.
                    ActionHandler.getInstance(fragment.requireActivity(), fragment.lifecycleScope)
                        .getDialogForAction(
                            action,
                            mutableListOf(resourceId),
                            deviceInfo?.resourceName.orEmpty(),
                            fragment.handleActionResponse(),
                        )
                        ?.show(fragment.parentFragmentManager, null)
                }
            }

            R.id.agent_uninstall_otp -> {
                // No request is made when the device or its resourceId is null.
                deviceInfo?.resourceId?.let { deviceId ->
                    SomActionHandler.getInstance(fragment.activity ?: fragment.requireActivity())
                        .requestDeviceOtp(deviceId, fragment.parentFragmentManager, null)
                }
            }
        }
        // Every item, even an unmatched one, is reported as handled.
        return true
    }
}
