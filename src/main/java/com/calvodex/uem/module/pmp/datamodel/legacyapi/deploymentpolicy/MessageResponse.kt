/*
 * Holds one page of deployment policies read from JSON key "deploymentpolicies"; missing limit,
 * page or total decode as zero.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.deploymentpolicy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    @SerialName("deploymentpolicies") val deploymentPolicies: List<DeploymentPolicy>,
    val limit: Int = 0,
    val page: Int = 0,
    val total: Int = 0
)
