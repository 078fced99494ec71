/*
 * Counts of installation outcomes, whose snake_case property names match the JSON keys directly
 * without @SerialName.
 */
package com.calvodex.uem.framework.som.datamodel.dashboard

import kotlinx.serialization.Serializable

@Serializable
data class InstallationStatusSummary(
    val uninstallation_failed : Int,
    val installed : Int,
    val total : Int,
    val installation_failed : Int,
    val yet_to_install : Int,
    val uninstalled : Int
)
