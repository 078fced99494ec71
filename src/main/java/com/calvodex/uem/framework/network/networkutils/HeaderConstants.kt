package com.calvodex.uem.framework.network.networkutils

import io.ktor.http.HttpHeaders

/**
 * Header names shared by requests; custom keys are plain strings sent as written.
 */
object HeaderConstants {
    /**
     * These are HTTP headers that are used across the SDK.
     */
    object primitiveHeaders {
        @JvmField val accept = HttpHeaders.Accept
        @JvmField val Accept = HttpHeaders.Accept
        @JvmField val contentType = HttpHeaders.ContentType
        @JvmField val userAgent = HttpHeaders.UserAgent
    }

    /**
     * This constant specifies the header key used for the customer
     */
    const val CustomerKey = "X-Customer"

    /**
     * This constant specifies the header key used for Probe ID Headers
     */
    const val ProbeIdKey = "x-probeid"

    /**
     * This constant specifies the header key used for MAAInstance ID Headers
     */
    const val MAAInstanceKey = "Dc_instance"
}
