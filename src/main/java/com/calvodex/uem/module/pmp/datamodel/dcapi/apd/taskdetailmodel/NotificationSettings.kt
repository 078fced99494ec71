/*
 * Holds a task's notification options as a serializable data class with zero or false defaults.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.apd.taskdetailmodel

import kotlinx.serialization.Serializable

/**
 * Each property has a default, so decoding accepts input with any of these keys missing.
 */
@Serializable
data class NotificationSettings(
    val attachmentFormat: Int = 0,
    val enableAttachment: Boolean = false,
    val enableNotify: Boolean = false,
    val reportDuration: Int = 0
)
