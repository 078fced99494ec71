/*
 * Holds the remote-session agent settings that Gson reads from and writes to JSON. Nearly every
 * option is an Int flag defaulting to 0; clipBoard defaults to -2, and isSoftkeysNeeded is a
 * Boolean. Only lockKeyboardStatus and isScreenBlanked are var, so they alone can change after
 * parsing.
 */
package com.zoho.asissttechnician.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and keys absent
 * from the JSON keep their defaults. For example, {"ClipBoard":1} yields clipBoard = 1 and
 * idleTimeOutValue = 0. JSON keys are case-sensitive and mix "is…" with capitalised names, so each
 * SerializedName value must match the payload exactly, and renaming a property leaves its key
 * unchanged.
 */
data class AgentSettings(
    @SerializedName("isAeroDisabled")
    val isAeroDisabled: Int = 0,

    @SerializedName("isWallPaperDisabled")
    val isWallPaperDisabled: Int = 0,

    @SerializedName("isAnimationsDisabled")
    val isAnimationsDisabled: Int = 0,

    @SerializedName("isDragFullWindowDisabled")
    val isDragFullWindowDisabled: Int = 0,

    @SerializedName("isCursorUpdateNeeded")
    val isCursorUpdateNeeded: Int = 0,

    @SerializedName("isIdleTimeOutEnabled")
    val isIdleTimeOutEnabled: Int = 0,

    @SerializedName("IdleTimeOutValue")
    val idleTimeOutValue: Int = 0,

    @SerializedName("IdleTimeOutAction")
    val idleTimeOutAction: Int = 0,

    @SerializedName("LockKeyboardStatus")
    var lockKeyboardStatus: Int = 0,

    @SerializedName("IsScreenBlanked")
    var isScreenBlanked: Int = 0,

    @SerializedName("LockSystemOnDisconnect")
    val lockSystemOnDisconnect: Int = 0,

    @SerializedName("AutoColorQuality")
    val autoColorQuality: Int = 0,

    @SerializedName("ClipBoard")
    val clipBoard: Int = -2,

    @SerializedName("RemotePrintSupport")
    val remotePrintSupport: Int = 0,

    @SerializedName("ConfirmationNeededForFileTransfer")
    val confirmationNeededForFileTransfer: Int = 0,

    @SerializedName("ConfirmationNeededForClipboard")
    val confirmationNeededForClipboard: Int = 0,

    @SerializedName("ConfirmationNeededForScreenShot")
    val confirmationNeededForScreenShot: Int = 0,

    @SerializedName("ConfirmationNeededForRemotePrint")
    val confirmationNeededForRemotePrint: Int = 0,

    @SerializedName("ConfirmationNeededForBlackenMonitor")
    val confirmationNeededForBlackenMonitor: Int = 0,

    @SerializedName("ConfirmationNeededForDisableRemoteIp")
    val confirmationNeededForDisableRemoteIp: Int = 0,

    @SerializedName("isSoftkeysNeeded")
    val isSoftkeysNeeded: Boolean = false
)
