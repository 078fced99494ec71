package com.calvodex.uem.framework.log

import com.calvodex.uem.framework.helper.UEMMobileFW
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * File-based logger that writes logs to a local file in the app's internal storage.
 * Thread-safe logging to file for debugging and troubleshooting.
 */
internal object FileLogger {

    private var locale = Locale.getDefault()
    private val lock = Any()

    /**
     * Runs once on first use; if appContext is still null then, the locale stays the JVM default
     * and is not retried.
     */
    init {
        UEMMobileFW.appContext?.let { context ->
            initFileLogger(context)
            locale = UEMMobileFW.appContext?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()
        }
    }

    private fun getLogFile(): File? {
        return appContext?.let {
            File(it.filesDir, LOG_FILE_NAME)
        }
    }

    /**
     * Writes a log entry to the file.
     * Format: [timestamp][level] tag: message
     */
    fun write(level: String, tag: String, msg: String) {
        // Size trimming and appending happen under one lock so a concurrent write cannot land
        // between the rewrite and the append.
        synchronized(lock) {
            getLogFile()?.let { file ->
                ensureSizeLimit(file)

                // A new SimpleDateFormat per call, since that class is not thread-safe to share.
                val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", locale)
                    .format(Date())
                val logEntry = "[$timestamp][$level] $tag: $msg\n"
                file.appendText(logEntry)
            }
        }
    }

    /**
     * Gets the absolute path to the log file.
     * Returns null if the file doesn't exist or can't be accessed.
     */
    fun getLogFilePath(): String? =
        synchronized(lock) {
            // Null both before initFileLogger and before the first write creates the file.
            getLogFile()?.takeIf { it.exists() }?.absolutePath
        }

    /**
     * Clears all log data from the file.
     */
    fun clearLog() {
        synchronized(lock) {
            getLogFile()?.writeText("")
        }
    }

    /**
     * Ensures the log file doesn't exceed the maximum size.
     * If it does, removes oldest 50% of lines.
     */
    private fun ensureSizeLimit(file: File) {
        // Checked before appending, so the file can exceed the limit by one entry until the next
        // write.
        if (!file.exists() || file.length() < MAX_LOG_FILE_SIZE_BYTES) {
            return
        }

        val lines = file.readLines()
        // With 5 lines, halfSize is 2 and the newest 3 are kept; a single huge line is never
        // dropped.
        val halfSize = lines.size / 2
        val newLines = lines.drop(halfSize)

        file.writeText(newLines.joinToString("\n") + "\n")
    }

}
