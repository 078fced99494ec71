package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.framework.helper.serialize.EnumAsStringSerializer

/**
 * A custom serializer for [Health] enum that serializes the enum to its id(String)
 * and deserializes the status(String) to the corresponding [Health] enum value.
 */
@Suppress("UNCHECKED_CAST")
internal class PatchHealthFilterSerializer :
    EnumAsStringSerializer<Health>(
        serialName = "Health",
        serialize = { it.id },
        deserialize = { value ->
            try {
                // Decoding compares the status text exactly, but encoding emits the id, so the two
                // directions use different strings.
                Health.entries.first { it.status == value }
            } catch (e: Exception) {
                // Unmatched text, including an empty string, decodes to UNKNOWN rather than
                // throwing.
                Health.UNKNOWN
            }
        }
    )
