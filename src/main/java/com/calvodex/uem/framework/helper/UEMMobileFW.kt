package com.calvodex.uem.framework.helper

object UEMMobileFW {
    private var appContext: android.app.Application? = null

    /**
     * Keeps the last Application passed; a later call replaces it.
     */
    fun initFW(multiplatformStorage: android.app.Application) {
        appContext = multiplatformStorage
    }

    /**
     * Null until initFW has run.
     */
    fun getAppContext(): android.app.Application? {
        return appContext
    }
}
