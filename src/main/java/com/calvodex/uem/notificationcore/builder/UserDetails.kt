/*
 * Supplies the user id lazily; the default returns an empty string.
 */
package com.calvodex.uem.notificationcore.builder

data class UserDetails(
    var getUserId: () -> String = { "" }
)
