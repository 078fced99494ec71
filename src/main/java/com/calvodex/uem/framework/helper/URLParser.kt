/*
 * Wraps android.net.Uri to pull single parts out of a URL string, returning null when that part is
 * absent.
 */
package com.calvodex.uem.framework.helper

import android.net.Uri

object URLParser {
    fun getBaseUrl(urlString: String): String? {
        val uri = Uri.parse(urlString)
        val scheme = uri.scheme
        val host = uri.host
        // Only scheme and host are kept, so an explicit port or any path is dropped from the
        // result.
        return if (scheme != null && host != null) "$scheme://$host" else null
    }

    fun getUrlPath(urlString: String): String? {
        val uri = Uri.parse(urlString)
        return uri.path
    }

    fun getPort(urlString: String): Int? {
        val uri = Uri.parse(urlString)
        // Uri reports -1 when the URL gives no port, and that becomes null rather than the
        // scheme's default port.
        return if (uri.port == -1) null else uri.port
    }

    fun getQueryParam(urlString: String, key: String): String? {
        val uri = Uri.parse(urlString)
        return uri.getQueryParameter(key)
    }
}
