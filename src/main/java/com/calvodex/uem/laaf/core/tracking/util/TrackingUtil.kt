/*
 * Sends one-off analytics events for the first app open and the first login. Two persisted flags
 * make each event fire at most once per stored state. trackFirstTimeAppOpen must have run before
 * trackFirstTimeLogin sends anything, because the login path checks the open flag first.
 */
package com.calvodex.uem.laaf.core.tracking.util

import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.laaf.core.storage.Persistence
import com.calvodex.uem.laaf.core.tracking.group.ZAGroup
import com.calvodex.uem.laaf.util.environment.ServerType

object TrackingUtil {

    /**
     * True once the first-open event has been sent, and false when nothing is stored.
     */
    var isFirstTimeAppOpen: Boolean
        get() = Persistence.get("FIRST_TIME_OPEN", false)
        set(value) { Persistence.put("FIRST_TIME_OPEN", value) }

    fun trackFirstTimeAppOpen() {
        if (!isFirstTimeAppOpen) {
            TrackingService.addEvent(ZAGroup.FIRST_TIME_LOGIN_TRACKING, "First_time_app_open")
            isFirstTimeAppOpen = true
        }
    }

    fun trackFirstTimeLogin() {
        if (isFirstTimeAppOpen) {
            val isFirstTimeLogin: Boolean = Persistence.get("FIRST_TIME_LOGIN", true)
            if (isFirstTimeLogin) {
                TrackingService.addEvent(ZAGroup.FIRST_TIME_LOGIN_TRACKING, "First_time_app_login")
                // Sends a second event naming the server type: Cloud for CLOUD and OP for any
                // other type.
                if (ServerType.getCurrentServerType() == ServerType.CLOUD) {
                    TrackingService.addEvent(ZAGroup.FIRST_TIME_LOGIN_TRACKING, "Cloud_First_time_app_login")
                } else {
                    TrackingService.addEvent(ZAGroup.FIRST_TIME_LOGIN_TRACKING, "OP_First_time_app_login")
                }
                Persistence.put("FIRST_TIME_LOGIN", false)
            }
        }
    }
}
