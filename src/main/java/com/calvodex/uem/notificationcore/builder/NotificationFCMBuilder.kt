/*
 * Keeps app and user details and copies each setter's value into BuilderData too, so both hold the
 * same instance; @JvmName gives Java callers update-prefixed names.
 */
package com.calvodex.uem.notificationcore.builder

object NotificationFCMBuilder {
    var appDetails: AppDetails = AppDetails()
    var userDetails: UserDetails = UserDetails()

    @JvmName("updateAppDetails")
    fun setAppDetails(appDetails: AppDetails) {
        this.appDetails = appDetails
        BuilderData.appDetails = appDetails
    }

    @JvmName("updateUserDetails")
    fun setUserDetails(userDetails: UserDetails) {
        this.userDetails = userDetails
        BuilderData.userDetails = userDetails
    }
}
