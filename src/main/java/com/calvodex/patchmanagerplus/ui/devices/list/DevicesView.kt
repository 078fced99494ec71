/*
 * Maps the integer ids 0 to 3 to the device list views, pairs each view with the
 * DeviceFilterProvider preset it applies, and resolves an id back to its view.
 */
package com.calvodex.patchmanagerplus.ui.devices.list

import com.calvodex.patchmanagerplus.core.filter.DeviceFilterProvider

enum class DevicesView(val id: Int, val deviceFilterOptions: DeviceFilterProvider) {
    ALL_SYSTEMS(0, DeviceFilterProvider.ALL_SYSTEMS),
    REBOOT_PENDING_SYSTEMS(1, DeviceFilterProvider.REBOOT_PENDING_SYSTEMS),
    SCAN_SYSTEMS(2, DeviceFilterProvider.SCAN_SYSTEMS),
    APPROVAL_SYSTEMS(3, DeviceFilterProvider.FOR_APPROVAL_DEVICES);


    companion object {
        /**
         * Lookup never throws: an id of 7 or -1 both yield ALL_SYSTEMS. The ids must stay
         * distinct, because the first matching branch wins.
         */
        fun getDeviceViewById(id: Int): DevicesView {
            return when (id) {
                ALL_SYSTEMS.id -> ALL_SYSTEMS
                REBOOT_PENDING_SYSTEMS.id -> REBOOT_PENDING_SYSTEMS
                SCAN_SYSTEMS.id -> SCAN_SYSTEMS
                APPROVAL_SYSTEMS.id -> APPROVAL_SYSTEMS
                else -> ALL_SYSTEMS // Default to ALL_SYSTEMS for any invalid id
            }
        }
    }
}
