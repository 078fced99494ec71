/*
 * Serializes a ConfigStatus as its id and decodes text by matching the display status. Because
 * first throws when nothing matches, unknown text becomes DRAFT.
 */
package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.framework.helper.serialize.EnumAsStringSerializer

class ConfigurationStatusFilterSerializer :
    EnumAsStringSerializer<ConfigStatus>(
        "ConfigStatus",
        { it.id },
        { v -> try { ConfigStatus.entries.first { it.status == v } } catch (e: Exception) { ConfigStatus.DRAFT } }
    )
