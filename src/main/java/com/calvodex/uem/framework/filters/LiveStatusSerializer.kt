/*
 * Encodes a LiveStatus as its statusID. Decoding maps any unmatched integer, such as 7, to
 * UNKNOWN.
 */
package com.calvodex.uem.framework.filters

import com.calvodex.uem.framework.helper.serialize.EnumAsIntSerializer

class LiveStatusSerializer : EnumAsIntSerializer<LiveStatus>(
    "LiveStatus",
    { it.statusID },
    { value -> LiveStatus.entries.firstOrNull { it.statusID == value } ?: LiveStatus.UNKNOWN }
)
