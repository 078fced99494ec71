/*
 * Holds one task row from a list response with every field as raw strings, and derives the
 * platform, status and formatted creation and modification times from those strings when the
 * object is built.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.apd.listtaskmodel

import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.module.pmp.helper.filters.APDStatus
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Apdtasklistdetails(
    val collection_id: String,
    val collection_status: String,
    val first_name: String,
    val os_platform_id: String,
    val os_platform_name: String,
    val remarks: String,
    val scheduler_class_id: String,
    val task_creation_time: String,
    val task_id: String,
    val task_modified_time: String,
    val task_name: String,
    val task_type: String,
    val template_id: String,
    val total_target: String,
    val user_id: String,
    @Transient val platform: OSPlatformType? = OSPlatformType.setOSPlatformTypeByID(os_platform_id),
    @Transient val configStatusType: APDStatus? = APDStatus.setAPDStatusByID(collection_status),
    @Transient val taskCreated: String = Utilities.formatTimestampToSystemDefault(Utilities.toCheckedLong(task_creation_time)),
    @Transient val taskModified: String = Utilities.formatTimestampToSystemDefault(Utilities.toCheckedLong(task_modified_time))
)
