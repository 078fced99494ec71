package com.calvodex.uem.framework.network.authentication

/**
 * Holds the provider as a global; it stays null until something assigns it.
 */
data object AppDataRetriever {
    var appData: AppDataProvider? = null
}
