/*
 * Lists, for each kind of device list, which filter options are offered, stored in the order given
 * to the vararg constructor.
 */
package com.calvodex.patchmanagerplus.core.filter

enum class DeviceFilterProvider(vararg val deviceFilterOptions: DeviceFilterOptions) {
    /**
     * Only ALL_SYSTEMS offers live status and the two agent statuses, and only SCAN_SYSTEMS offers
     * scan status.
     */
    ALL_SYSTEMS(
        DeviceFilterOptions.HEALTH,
        DeviceFilterOptions.PLATFORM,
        DeviceFilterOptions.LIVE_STATUS,
        DeviceFilterOptions.CUSTOM_GROUPS,
        DeviceFilterOptions.DOMAIN,
        DeviceFilterOptions.BRANCH_OFFICE,
        DeviceFilterOptions.AGENT_CONTACT_STATUS,
        DeviceFilterOptions.AGENT_INSTALLATION_STATUS
    ),

    SCAN_SYSTEMS(
        DeviceFilterOptions.HEALTH,
        DeviceFilterOptions.PLATFORM,
        DeviceFilterOptions.CUSTOM_GROUPS,
        DeviceFilterOptions.DOMAIN,
        DeviceFilterOptions.BRANCH_OFFICE,
        DeviceFilterOptions.SCAN_STATUS
    ),

    REBOOT_PENDING_SYSTEMS(
        DeviceFilterOptions.PLATFORM,
        DeviceFilterOptions.CUSTOM_GROUPS,
        DeviceFilterOptions.DOMAIN,
        DeviceFilterOptions.BRANCH_OFFICE,
    ),

    /**
     * Approval lists offer a single option, the approval status, which no other entry includes.
     */
    FOR_APPROVAL_DEVICES(
        DeviceFilterOptions.DEVICE_APPROVAL_STATUS
    );

    enum class DeviceFilterOptions {
        DOMAIN,
        BRANCH_OFFICE,
        CUSTOM_GROUPS,
        PLATFORM,
        HEALTH,
        LIVE_STATUS,
        SCAN_STATUS,
        DEVICE_APPROVAL_STATUS,
        AGENT_INSTALLATION_STATUS,
        AGENT_CONTACT_STATUS
    }
}
