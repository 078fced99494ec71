/*
 * Holds one task-list entry decoded with kotlinx.serialization, keeping every server field as a
 * string that defaults to empty (scheduler_class_id defaults to null). Four transient properties
 * are computed from the decoded strings when an instance is built: platform and status lookups by
 * ID, and two formatted timestamps. They never appear in serialized form.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.apd.tasklistmodel

import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.helper.Utilities.toCheckedLong
import com.calvodex.uem.module.pmp.helper.filters.APDStatus
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The derived properties come last because a default may only read earlier parameters. copy()
 * passes the current derived values back in, so changing a source field through copy() does not
 * recompute them.
 */
@Serializable
data class MessageResponseItem(
    val os_platform_name_transform: String = "",
    val task_name: String = "",
    val total_target: String = "",
    val total_target_transform: String = "",
    val task_id: String = "",
    val task_name_transform: String = "",
    val os_platform_name: String = "",
    val collection_id: String = "",
    val first_name_transform: String = "",
    val task_id_transform: String = "",
    val collection_status: String = "",
    val user_id: String = "",
    val task_modified_time: String = "",
    val template_id_transform: String = "",
    val task_modified_time_transform: String = "",
    val scheduler_class_id: String? = null,
    val template_id: String = "",
    val remarks_transform: String = "",
    val task_type: String = "",
    val task_creation_time: String = "",
    val first_name: String = "",
    val os_platform_id: String = "",
    val remarks: String = "",
    val task_creation_time_transform: String = "",
    @Transient val platform : OSPlatformType? = OSPlatformType.setOSPlatformTypeByID(os_platform_id),
    @Transient val configStatusType : APDStatus? = APDStatus.setAPDStatusByID(collection_status),
    @Transient val taskCreated : String = Utilities.formatTimestampToSystemDefault(task_creation_time.toCheckedLong()),
    @Transient val  taskModified : String = Utilities.formatTimestampToSystemDefault(task_modified_time.toCheckedLong())
)
