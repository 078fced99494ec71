/*
 * Holds the mutable state of one file transfer as a data class: name, size, URIs, transfer id,
 * part counts, acknowledgement, timing and progress values, status flags and a mode that defaults
 * to SEND.
 */
package com.zoho.asissttechnician.model

import android.net.Uri
import com.zoho.base.BaseModel

/**
 * Kotlin derives equals, hashCode and copy from every constructor property, so changing any var
 * changes equality and hash.
 */
data class AssistFile (

    var name: String? = null,
    var size: Long = 0,
    var dataUri: Uri? = null,
    var uri: Uri? = null,
    var ftId: Int = 0,
    var totalParts: Int = 0,
    var lastAckTransferPartNumber: Int = 0,
    var lastAckTransferSize: Long = 0,
    var transferredSize: Long = 0,
    var transferInitiatedTime: Long = 0,
    var transferAcceptedTime: Long = 0,
    var firstPartTransferredDuration: Long = 0,
    var transferTimeRemaining: String? = null,
    var transferProgress: Int = 0,
    var transferEndTime: Long = 0,
    var isAccepted: Boolean = false,
    var isCancelled: Boolean = false,
    var isStopped: Boolean = false,
    var transferMode: FileTransferMode = FileTransferMode.SEND
) : BaseModel {
}
