// Stand-in for the Apptics SDK (com.zoho.apptics), not the real SDK: it keeps the settings the
// app sets and reads, and sends nothing anywhere.
package com.zoho.apptics.remoteconfig

import android.content.Context

/**
 * Remote configuration is whatever was put in [values] in this process; a key that was never put
 * reports null (no value), so callers use their fallbacks.
 */
object AppticsRemoteConfig {
    /** The values are the ones a test sets; nothing to fetch. */
    fun init(context: Context) {
    }

    val values = HashMap<String, String>()

    fun fetchValue(
        key: String,
        onValueFetched: (String?) -> Unit,
        coldFetch: Boolean = false,
        fallBackWithOfflineValue: Boolean = false
    ) {
        onValueFetched(values[key])
    }
}
