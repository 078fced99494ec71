/*
 * Wraps the remote config fetch so that a fallback value can be given to the caller instead of
 * null.
 */
package com.calvodex.desktopcentral.Common.Framework.apptics

import com.zoho.apptics.remoteconfig.AppticsRemoteConfig

object AppticsRemoteConfigWrapper {

    /**
     * If the fetched value is null and fallBackValue is also null, onValueFetched is never called,
     * so the caller gets no reply.
     */
    fun fetchValue(param: String, onValueFetched: ((String) -> Unit)?,fallBackValue: String?){
        AppticsRemoteConfig.fetchValue(param, { it ->
            if(it != null){
                onValueFetched?.invoke(it)
            } else {
                fallBackValue?.let { onValueFetched?.invoke(it) }
            }
        })
    }
}
