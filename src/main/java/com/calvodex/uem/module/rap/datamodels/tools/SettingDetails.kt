/*
 * Carries mutable settings as a kotlinx.serialization data model.
 */
package com.calvodex.uem.module.rap.datamodels.tools

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input that lacks a field still decodes, as an empty string,
 * false or zero.
 */
@Serializable
data class SettingDetails(
    var makePromptPermanent: String = "",
    var promptUser: String = "",
    var reasonBox: Boolean = false,
    var sdpRdsEnabled: Boolean = false,
    var updateVersion: Int = 0,
    var isLongPollingNeeded: Boolean = false,
    var viewerType: String = ""
)
