package com.calvodex.desktopcentral.mdm.common

/**
 * The MDM server's REST paths: every one the app calls starts with "mdm/" and is served under
 * api/v1 (on the MDM data centre for cloud connections) rather than under the product's API.
 */
object MDMAPIEndPoints {
    /**
     * This is a prefix test only: "mdm/devices" matches, but "/mdm/devices" and "api/mdm/x" do
     * not.
     */
    @JvmStatic
    fun isMDMApi(url: String): Boolean = url.startsWith("mdm/")
}
