/*
 * Defines event names for several device lists. Each list uses the same trio of load success, load
 * failed and empty, so a new list would follow that pattern.
 */
package com.calvodex.patchmanagerplus.core.tracking.event

object DeviceListEvents {

    const val ALL_DEVICES_LIST_LOAD_SUCCESS = "All_Devices_List_Load_Success"
    const val ALL_DEVICES_LIST_LOAD_FAILED = "All_Devices_List_Load_Failed"
    const val ALL_DEVICES_LIST_EMPTY = "All_Devices_List_Empty"
    /**
     * This is the same trio as the all devices list, with a SOM prefix on both the names and the
     * values.
     */
    const val SOM_ALL_DEVICES_LIST_LOAD_SUCCESS = "SOM_All_Devices_List_Load_Success"
    const val SOM_ALL_DEVICES_LIST_LOAD_FAILED = "SOM_All_Devices_List_Load_Failed"
    const val SOM_ALL_DEVICES_LIST_EMPTY = "SOM_All_Devices_List_Empty"
    /**
     * This trio covers the reboot pending devices list.
     */
    const val REBOOT_PENDING_DEVICES_LIST_LOAD_SUCCESS = "Reboot_Pending_Devices_List_Load_Success"
    const val REBOOT_PENDING_DEVICES_LIST_LOAD_FAILED = "Reboot_Pending_Devices_List_Load_Failed"
    const val REBOOT_PENDING_DEVICES_LIST_EMPTY = "Reboot_Pending_Devices_List_Empty"
    /**
     * This trio covers the scan devices list.
     */
    const val SCAN_DEVICES_LIST_LOAD_SUCCESS = "Scan_Devices_List_Load_Success"
    const val SCAN_DEVICES_LIST_LOAD_FAILED = "Scan_Devices_List_Load_Failed"
    const val SCAN_DEVICES_LIST_EMPTY = "Scan_Devices_List_Empty"
    const val WAITING_FOR_APPROVAL_DEVICES_LIST_LOAD_SUCCESS = "Waiting_For_Approval_Devices_List_Load_Success"
    const val WAITING_FOR_APPROVAL_DEVICES_LIST_LOAD_FAILED = "Waiting_For_Approval_Devices_List_Load_Failed"
    /**
     * The constant name has a double underscore but the value has a single one, so the value
     * matches the naming of the other empty events.
     */
    const val WAITING_FOR_APPROVAL_DEVICES__LIST_EMPTY = "Waiting_For_Approval_Devices_List_Empty"
    /**
     * These report a settings action rather than a list load, so they have no empty variant.
     */
    const val WAITING_FOR_APPROVAL_SETTINGS_SUCCESS = "Waiting_For_Approval_Settings_Success"
    const val WAITING_FOR_APPROVAL_SETTINGS_FAILED = "Waiting_For_Approval_Settings_Failed"

}
