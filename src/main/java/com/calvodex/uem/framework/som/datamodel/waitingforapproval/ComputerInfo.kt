/*
 * ComputerInfo is one row of the approval list. Its numeric status id is decoded from JSON, then
 * mapped once to an enum value when the object is built.
 */
package com.calvodex.uem.framework.som.datamodel.waitingforapproval

import com.calvodex.uem.framework.filters.ComputerApprovalStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A computer waiting for the administrator's approval; the status id maps onto
 * ComputerApprovalStatus.
 */
@Serializable
data class ComputerInfo(
    @SerialName("resource_id") val resourceId: Long = 0L,
    @SerialName("resource_name") val resourceName: String = "",
    @SerialName("domain_name") val domainName: String = "",
    @SerialName("ip_address") val ipAddress: String = "",
    @SerialName("approval_status") val approvalStatusId: Int? = null
) {
    @Transient
    val computerApprovalStatus: ComputerApprovalStatus? =
        approvalStatusId?.let { ComputerApprovalStatus.setApprovalStatus(it) }
}
