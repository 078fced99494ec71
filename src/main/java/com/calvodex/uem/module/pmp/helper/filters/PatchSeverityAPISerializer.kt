package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.framework.helper.serialize.EnumAsStringSerializer

/**
 * A custom serializer for [Severity] enum class that serializes [Severity] to String (id)
 * and deserializes String (status) to [Severity].
 */
@Suppress("UNCHECKED_CAST")
internal class PatchSeverityAPISerializer :
    EnumAsStringSerializer<Severity>(
        serialName = "Severity",
        serialize = { it.id },
        deserialize = { value ->
            try {
                // Decoding matches status text exactly, while encoding emits the id, so the two
                // directions are not symmetric.
                Severity.entries.first { it.status == value }
            } catch (e: Exception) {
                // Unmatched text decodes to UNRATED instead of throwing.
                Severity.UNRATED
            }
        }
    )
