// Stand-in for the Apptics SDK (com.zoho.apptics), not the real SDK: it keeps the settings the
// app sets and reads, and sends nothing anywhere.
package com.zoho.apptics.feedback

import java.io.File

object AppticsLogs {
    val logFiles = mutableListOf<File>()

    fun addLogFile(file: File) {
        logFiles.add(file)
    }
}
