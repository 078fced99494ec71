/*
 * Stores the Application passed to initFW; appContext returns null until initFW is called.
 */
package com.calvodex.uem.framework.helper

object UEMMobileFW {
    private var context: android.app.Application? = null

    fun initFW(multiplatformStorage: android.app.Application) {
        context = multiplatformStorage
    }

    val appContext: android.app.Application?
        get() = context
}
