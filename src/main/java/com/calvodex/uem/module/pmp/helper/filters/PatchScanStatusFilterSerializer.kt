package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.framework.helper.serialize.EnumAsStringSerializer

/**
 * Serializes [ScanStatus] to its id and deserializes its status text,
 * falling back to [ScanStatus.YET_TO_SCAN].
 */
internal class PatchScanStatusFilterSerializer :
    EnumAsStringSerializer<ScanStatus>(
        serialName = "ScanStatus",
        serialize = { it.id },
        deserialize = { value ->
            try {
                // Exact, case-sensitive match on status text; encoding emits the id, so
                // round-tripping an encoded value lands on the fallback.
                ScanStatus.entries.first { it.status == value }
            } catch (e: Exception) {
                // Any text with no matching status decodes to YET_TO_SCAN.
                ScanStatus.YET_TO_SCAN
            }
        }
    )
