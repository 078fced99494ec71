package com.calvodex.uem.framework.io

import java.io.File

/**
 * Reads files that are attached to a support request.
 */
class FileHandler {
    /**
     * Reads the whole file into memory. A missing file throws.
     */
    fun readBytes(fileNameWithPath: String): ByteArray = File(fileNameWithPath).readBytes()
}
