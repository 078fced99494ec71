package com.calvodex.uem.module.pmp.helper

/**
 * Helpers for patch values shown in the patch screens.
 */
object PatchFWUtils {

    /**
     * A size in bytes as text, e.g. "1536" gives "1.5 KB"; text that is not a number is returned
     * as it is.
     */
    fun convertPatchSize(patchSize: String): String {
        val bytes = patchSize.trim().toDoubleOrNull() ?: return patchSize
        val units = listOf("Bytes", "KB", "MB", "GB", "TB")
        var size = bytes
        var unit = 0
        // This stops at TB, so larger sizes stay in TB, e.g. 2^50 bytes gives "1024.0 TB".
        while (size >= 1024 && unit < units.size - 1) {
            size /= 1024
            unit++
        }
        // Whole bytes show no decimals. Locale.ROOT keeps the decimal separator a dot whatever the
        // device language.
        return if (unit == 0) "${bytes.toLong()} ${units[0]}" else String.format(java.util.Locale.ROOT, "%.1f %s", size, units[unit])
    }
}
