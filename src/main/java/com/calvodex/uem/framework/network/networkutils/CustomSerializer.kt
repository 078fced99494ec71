package com.calvodex.uem.framework.network.networkutils

import com.calvodex.uem.framework.helper.Utilities
import kotlinx.serialization.encodeToString

/**
 * Turns models into strings for navigation arguments and back, with the response parser's
 * lenient settings. Text that does not decode gives null.
 */
object CustomSerializer {

    /**
     * Inline and reified so the serializer of T is resolved at the call site.
     */
    inline fun <reified T> decodeFromString(value: String): T? {
        return try {
            Utilities.json.decodeFromString<T>(value)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Null when T has no serializer or encoding fails.
     */
    inline fun <reified T> encodeToString(value: T): String? {
        return try {
            Utilities.json.encodeToString(value)
        } catch (e: Exception) {
            null
        }
    }
}
