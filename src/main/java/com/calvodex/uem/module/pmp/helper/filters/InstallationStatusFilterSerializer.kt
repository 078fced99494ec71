/*
 * Serializes InstallationStatus as its id and reads it back by exact, case-sensitive status text.
 */
package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.framework.helper.serialize.EnumAsStringSerializer

internal class InstallationStatusFilterSerializer :
    EnumAsStringSerializer<InstallationStatus>(
        serialName = "InstallationStatus",
        serialize = { it.id },
        deserialize = {
            try {
                // first throws when no entry matches, so the catch turns unknown text into
                // YET_TO_INSTALL.
                InstallationStatus.entries.first { filter -> filter.status == it }
            } catch (_: Exception) {
                InstallationStatus.YET_TO_INSTALL
            }
        }
    )
