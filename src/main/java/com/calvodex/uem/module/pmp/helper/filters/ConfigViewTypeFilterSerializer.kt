/*
 * Serializes a ConfigViewType as its id and reads text back by matching the display status,
 * falling back to CREATED_BY_ME when no entry matches.
 */
package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.framework.helper.serialize.EnumAsStringSerializer

class ConfigViewTypeFilterSerializer :
    EnumAsStringSerializer<ConfigViewType>(
        "ConfigViewType",
        { it.id },
        { v -> try { ConfigViewType.entries.first { it.status == v } } catch (e: Exception) { ConfigViewType.CREATED_BY_ME } }
    )
