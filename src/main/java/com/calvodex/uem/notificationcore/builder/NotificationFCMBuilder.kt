package com.calvodex.uem.notificationcore.builder

/**
 * These are mutable globals, shared by every caller in the process.
 */
object NotificationFCMBuilder {
    var appDetails: AppDetails = AppDetails()
    var userDetails: UserDetails = UserDetails()
}
