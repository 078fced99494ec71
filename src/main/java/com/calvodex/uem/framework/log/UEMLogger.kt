/*
 * Thin wrapper over Apptics where init, enable, disable, status checks and the suspending log
 * flush all delegate directly to Apptics or AppticsLogger.
 */
package com.calvodex.uem.framework.log

import android.app.Application
import com.zoho.apptics.common.Apptics
import com.zoho.apptics.logger.AppticsLogger

object UEMLogger {

    fun initLogger(application: Application) {
        Apptics.init(application)
    }

    suspend fun clearAllLogData() {
        AppticsLogger.flushLogs()
    }

    fun isLoggingEnabled(): Boolean {
        return AppticsLogger.isEnabled()
    }

    fun enableLogger() {
        AppticsLogger.enable()
    }

    fun disableLogger() {
        AppticsLogger.disable()
    }

}
