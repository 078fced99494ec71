/*
 * Wraps Discover under the discover key, defaulting to Discover() when absent.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.serversettings

import kotlinx.serialization.Serializable

@Serializable
data class DiscoverMessageResponse(
    val discover: Discover = Discover()
)
