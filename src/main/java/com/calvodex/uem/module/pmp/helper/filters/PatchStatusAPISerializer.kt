package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.framework.helper.serialize.EnumAsStringSerializer

/**
 * A custom serializer for [PatchStatus] enum class that serializes [PatchStatus] to String (id)
 * and deserializes String (status) to [PatchStatus].
 */
@Suppress("UNCHECKED_CAST")
internal class PatchStatusAPISerializer :
    EnumAsStringSerializer<PatchStatus>(
        serialName = "PatchStatus",
        serialize = { it.id },
        deserialize = { value ->
            try {
                // Exact, case-sensitive match on status text; encoding writes the id, so encoded
                // values do not decode back to themselves.
                PatchStatus.entries.first { it.status == value }
            } catch (e: Exception) {
                // Unmatched text decodes to MISSING instead of throwing.
                PatchStatus.MISSING
            }
        }
    )
