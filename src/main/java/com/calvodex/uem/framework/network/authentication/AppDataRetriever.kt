/*
 * Holds a single shared AppDataProvider that stays null until setAppData or the appData setter
 * assigns one.
 */
package com.calvodex.uem.framework.network.authentication

data object AppDataRetriever {
    @get:JvmName("appData")
    @set:JvmName("appData")
    var appData: AppDataProvider? = null

    fun getAppData(): AppDataProvider? = appData

    fun setAppData(appDataProvider: AppDataProvider?) {
        appData = appDataProvider
    }
}
