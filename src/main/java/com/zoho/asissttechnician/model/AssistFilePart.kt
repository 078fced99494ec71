/*
 * Describes one chunk of a file transfer: its byte payload, part number, size and start offset,
 * plus the transfer id, part count and file size it belongs to. Equality and hashing are written
 * by hand so that parts with equal bytes match.
 */
package com.zoho.asissttechnician.model

import com.zoho.base.BaseModel

data class AssistFilePart(
    var partNumber: Int = 0,
    var partData: ByteArray? = null,
    var partSize: Int = 0,
    var startPos: Long = 0,
    var totalParts: Int = 0,
    var ftId: Int = 0,
    var fileSize: Long = 0
) : BaseModel {

    // partData is compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AssistFilePart

        if (partNumber != other.partNumber) return false
        // Two null arrays count as equal here; a null and a non-null array do not.
        if (!partData.contentEquals(other.partData)) return false
        if (partSize != other.partSize) return false
        if (startPos != other.startPos) return false
        if (totalParts != other.totalParts) return false
        if (ftId != other.ftId) return false
        return fileSize == other.fileSize
    }

    override fun hashCode(): Int {
        var result = partNumber
        // A null payload hashes as 0, which keeps hashCode consistent with equals treating two
        // null arrays as equal.
        result = 31 * result + (partData?.contentHashCode() ?: 0)
        result = 31 * result + partSize
        result = 31 * result + startPos.hashCode()
        result = 31 * result + totalParts
        result = 31 * result + ftId
        result = 31 * result + fileSize.hashCode()
        return result
    }

    // partData is left out of the string form
    override fun toString(): String {
        return "AssistFilePart(partNumber=$partNumber, partSize=$partSize, startPos=$startPos, totalParts=$totalParts, ftId=$ftId, fileSize=$fileSize)"
    }
}
