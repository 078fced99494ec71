/*
 * Fetches a remote config value through AppticsRemoteConfig and hands it to the callback,
 * substituting fallBackValue when the fetched value is null. When onValueFetched is null, nothing
 * is delivered.
 */
package com.calvodex.uem.laaf.core.remoteconfig

import com.zoho.apptics.remoteconfig.AppticsRemoteConfig

object RemoteConfigWrapper {

  fun fetchValue(
    param: String,
    onValueFetched: ((String?) -> Unit)?,
    fallBackValue: String?,
    coldFetch: Boolean = false,
    fallBackWithOfflineValue: Boolean = true
  ) {
    AppticsRemoteConfig.fetchValue(param,{ value ->
      if (value!=null && onValueFetched!=null) {
        onValueFetched.invoke(value)
      } else {
        onValueFetched?.invoke(fallBackValue)
      }
    },coldFetch, fallBackWithOfflineValue)
  }
}
