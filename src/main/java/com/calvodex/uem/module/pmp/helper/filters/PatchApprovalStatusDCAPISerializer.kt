/*
 * Serializes ApprovalStatusDCAPI as its id and reads it back by exact status text, giving DECLINED
 * when no entry's status matches.
 */
package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.framework.helper.serialize.EnumAsStringSerializer

internal class PatchApprovalStatusDCAPISerializer :
    EnumAsStringSerializer<ApprovalStatusDCAPI>(
        serialName = "ApprovalStatusDCAPI",
        serialize = { it.id },
        deserialize = {
            try {
                ApprovalStatusDCAPI.entries.first { filter -> filter.status == it }
            } catch (_: Exception) {
                ApprovalStatusDCAPI.DECLINED
            }
        }
    )
