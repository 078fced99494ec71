package com.calvodex.uem.framework.network.networkutils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.calvodex.uem.framework.helper.UEMMobileFW

/**
 * True when the active network offers internet access. Before the framework is initialised no
 * context exists and the request is allowed to try.
 */
fun isDeviceConnectedToNetwork(): Boolean {
    val context = UEMMobileFW.appContext ?: return true
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return true
    // No active network, or one with no capabilities, counts as offline.
    val capabilities =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
    // The capability is declared, not validated, so a captive portal still counts as connected.
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}
