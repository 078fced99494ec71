/*
 * Reads Settings.Secure.ANDROID_ID using the framework's stored application context.
 */
package com.calvodex.uem.framework.helper

import android.provider.Settings

fun getDeviceUniqueId(): String? {
    val appContext = UEMMobileFW.appContext
    return Settings.Secure.getString(appContext?.contentResolver, Settings.Secure.ANDROID_ID)
}
