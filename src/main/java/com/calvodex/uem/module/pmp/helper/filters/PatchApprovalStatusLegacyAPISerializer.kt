/*
 * Encodes an ApprovalStatusLegacyAPI as its id and decodes incoming text by comparing it with each
 * entry's status.
 */
package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.framework.helper.serialize.EnumAsStringSerializer

/**
 * Custom serializer for [ApprovalStatusLegacyAPI].
 * Handles serialization and deserialization as a string value.
 */
@Suppress("UNCHECKED_CAST")
internal class PatchApprovalStatusLegacyAPISerializer :
    EnumAsStringSerializer<ApprovalStatusLegacyAPI>(
        serialName = "ApprovalStatusLegacyAPI",
        serialize = { it.id },
        deserialize = { value ->
            try {
                ApprovalStatusLegacyAPI.entries.first { it.status == value }
            } catch (e: Exception) {
                // first throws when no status equals the value exactly (case-sensitive), and this
                // catch turns that into DECLINED.
                ApprovalStatusLegacyAPI.DECLINED
            }
        }
    )
