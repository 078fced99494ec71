/*
 * Server settings; permission checks are lambdas re-evaluated on each call, defaulting to false.
 */
package com.calvodex.uem.somcore.sombuilder

data class ServerConfig(
    var isDemo: Boolean = false,
    var isScreenCaptureAllowed: () -> Boolean = { false },
    var isCopyToClipboardAllowed: () -> Boolean = { false },
)
