/*
 * Holds one task's detail record as decoded with kotlinx.serialization, giving every property a
 * default so that a missing key falls back to an empty string, false, 0, an empty list or a
 * default NotificationSettings instead of failing. The platform value is computed from platformId
 * when an instance is built and is left out of serialized output. The model reports itself valid
 * whatever its contents.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.apd.taskdetailmodel

import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The transient platform must have a default, and it is filled by evaluating its initializer with
 * the platformId already supplied, so a decoded platformId of 0 still passes through
 * setOSPlatformTypeByID.
 */
@Serializable
data class TaskDetailSCAPIModel(
    val bios: Boolean = false,

    val collectionId: String = "",

    val creationTime: String = "",

    val currentRefreshTime: String = "",

    val definitionUpdates: Boolean = false,

    val delayDeploymentType: Int = 0,

    val delayDuration: Int = 0,

    val deploymentType: Int = 0,

    val description: String = "",

    val driver: Boolean = false,

    val email: List<String> = listOf(),

    val enablePushNotification: Boolean = false,

    val expiryDate: String = "",

    val notificationSettings: NotificationSettings = NotificationSettings(),

    val hasDepFiledownloadFailure: Boolean = false,

    val hasWriteAccess: Boolean = false,

    val includeOSAppType: Int = 0,

    val includeTPAppType: Int = 0,

    val isDepDownloadTabPresent: Boolean = false,

    val isDirectDownloadEnabled: Boolean = false,

    val label: String = "",

    val mimeVersion: String = "",

    val modifiedBy: String = "",

    val modifiedTime: String = "",

    val platformId: Int = 0,

    val reportNotificationSettings: NotificationSettings = NotificationSettings(),

    val targetModifiedBy: String = "",

    val targetModifiedTime: String = "",

    val taskExpiryEnabled: Boolean = false,

    val taskId: String = "",

    val taskStatus: String = "",

    val templateId: String = "",

    val templateName: String = "",

    // Derived from platformId; not serialized.
    @Transient
    val platform: OSPlatformType? = OSPlatformType.setOSPlatformTypeByID(platformId)
) : APIModelParser {

    /**
     * No field is checked, so callers always receive true with no ErrorModel, even when every
     * property holds its default.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return Pair(true, null)
    }
}
