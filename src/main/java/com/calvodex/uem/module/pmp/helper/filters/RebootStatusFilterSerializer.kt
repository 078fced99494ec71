package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.framework.helper.serialize.EnumAsStringSerializer

/**
 * A custom serializer for [RebootStatus] enum class that serializes [RebootStatus] to String (id)
 * and deserializes String (status) to [RebootStatus].
 */
@Suppress("UNCHECKED_CAST")
internal class RebootStatusFilterSerializer :
    EnumAsStringSerializer<RebootStatus>(
        serialName = "RebootStatus",
        serialize = { it.id },
        deserialize = { value ->
            try {
                // Case-sensitive exact match on status text, unlike setRebootStatusByName;
                // encoding writes the id instead.
                RebootStatus.entries.first { it.status == value }
            } catch (e: Exception) {
                // Unmatched text decodes to NOT_REQUIRED instead of throwing.
                RebootStatus.NOT_REQUIRED
            }
        }
    )
