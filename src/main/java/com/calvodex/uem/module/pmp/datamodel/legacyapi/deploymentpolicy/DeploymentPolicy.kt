/*
 * Describes one deployment policy record for kotlinx.serialization. Every property has a default,
 * so a record missing any key still decodes, with zero, false or an empty string in that field.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.deploymentpolicy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys such as modifieduser.first_name contain dots and cannot be Kotlin property names, so
 * SerialName ties each dotted key to an underscored property for both decoding and encoding.
 */
@Serializable
data class DeploymentPolicy(
    val creation_time: Long = 0,
    val customer_id: Int = 0,
    val dc_user_id: Int = 0,
    val first_name: String = "",
    val is_template_alive: Boolean = false,
    val modified_time: Long = 0,
    @SerialName("modifieduser.first_name") val modifieduser_first_name: String = "",
    @SerialName("modifieduser.user_id") val modifieduser_user_id: Int = 0,
    @SerialName("scriptaction.platform_id") val scriptaction_platform_id: String = "",
    val set_as_default: Boolean = false,
    val template_id: Int = 0,
    val template_name: String = "",
    val user_id: Int = 0,
    @SerialName("usertodefaultdeploytemplaterel.dc_user_id") val usertodefaultdeploytemplaterel_dc_user_id: Int = 0,
    @SerialName("usertodefaultdeploytemplaterel.template_id") val usertodefaultdeploytemplaterel_template_id: Int = 0,
    @SerialName("usertodeploytemplaterel.modified_by") val usertodeploytemplaterel_modified_by: Int = 0,
    @SerialName("usertodeploytemplaterel.template_id") val usertodeploytemplaterel_template_id: Int = 0
)
