/*
 * Server settings whose login check is a lambda, evaluated on each call.
 */
package com.calvodex.uem.notificationcore.builder

data class ServerConfig(
    var isDemoServer: Boolean = false,
    var isUserLoggedIn: () -> Boolean = { false },
)
