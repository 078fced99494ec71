/*
 * Each entry of the template lists; both JSON keys are required because neither has a default.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.deploymentpolicies

import kotlinx.serialization.Serializable

@Serializable
data class TemplateModel(
    val tempID: String,
    val tempName: String
)
