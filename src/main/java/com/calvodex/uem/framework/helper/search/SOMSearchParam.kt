/*
 * Lists the columns a device search can target, each with a localized title; SOMSearchManager puts
 * the chosen entry's columnName under both its search type and search column keys, and uses
 * RESOURCE_NAME when no entry is given.
 */
package com.calvodex.uem.framework.helper.search

import com.calvodex.uem.framework.UEMMobileFWResHub
import com.calvodex.uem.framework.filters.SearchParam
import dev.icerock.moko.resources.StringResource

enum class SOMSearchParam(override val displayTitle: StringResource, override val columnName: String) : SearchParam {
    RESOURCE_NAME(
        UEMMobileFWResHub.strings.mobilefw_common_device_name,
        "resource_name",
    ),
    USER_NAME(
        UEMMobileFWResHub.strings.mobilefw_common_user_name,
        "agent_logged_on_users",
    ),
    IP_ADDRESS(
        UEMMobileFWResHub.strings.mobilefw_common_ip_address,
        "ip_address",
    ),
    /**
     * Shows the same title as RESOURCE_NAME but queries a different column.
     */
    OLD_RESOURCE_NAME(
        UEMMobileFWResHub.strings.mobilefw_common_device_name,
        "name",
    ),
    RDS_IP_ADDRESS(
        UEMMobileFWResHub.strings.mobilefw_common_ip_address,
        "resourcemacip.resourcemacip.ip_address",
    ),
}
