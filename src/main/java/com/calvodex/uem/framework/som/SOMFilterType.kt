/*
 * Lists the eight filter kinds that SOMFilters.createFilter builds a Filter for.
 */
package com.calvodex.uem.framework.som

enum class SOMFilterType {
    PLATFORM,
    DEVICE_APPROVAL_STATUS,
    DOMAIN,
    BRANCH_OFFICES,
    CUSTOM_GROUP,
    AGENT_INSTALLATION_STATUS,
    AGENT_CONTACT_STATUS,
    LIVE_STATUS,
}
