/*
 * Callback that receives the server URL saved by CloudDevSetup.
 */
package com.calvodex.desktopcentral.Common.clouddev

interface CloudSettingsConfigured {
    fun onCloudServerSaved(serverName: String)
}
