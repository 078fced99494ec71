/*
 * Holds the app's fixed keys and codes, grouped by feature in nested objects that keep no state.
 * String values name stored preferences, tracking events, remote config entries and rating
 * actions. Integer values act as identifiers for dashboard categories, device actions, patch
 * actions and settings rows.
 */
package com.calvodex.patchmanagerplus.constants

object AppConstants {
    object QuickTour {
        const val IS_QUICK_TOUR_COMPLETED = "IsQuickTourCompleted"
    }

    //This is redundant, same key as QuickTour.IS_QUICK_TOUR_COMPLETED
    object Tutorials {
        const val TUTORIALS_SHOWN = "IsQuickTourCompleted"
    }

    object WhatsNew {
        const val REMOTE_CONFIG_KEY = "whats_new"
        const val LAST_SEEN_VERSION = "WhatsNewLastSeenVersion"
        const val IS_DEFERRED = "WhatsNewDeferred"
    }

    object AppticsConstants {
        const val CRASH_TRACKING = "crash_tracking"
        const val USAGE_TRACKING = "usage_tracking"
    }

    object RatingActionConstants {
        /**
         * These string values are separate from the integer RESTART, SHUTDOWN and DEPLOY_PATCH
         * codes in DeviceActions, and the two sets are never equal.
         */
        const val RESTART = "Restart"
        const val SHUTDOWN = "Shutdown"
        const val DEPLOY_PATCH = "DeployPatch"
    }

    /**
     * Dashboard codes run from 300 to 312 with no repeats across the three groups: device summary
     * takes 300–303 and 312, scan summary 304–306, and severity 307–311, so numeric order does not
     * follow declaration order.
     */
    object DashboardKeys {
        object DeviceSummary {
            const val VULNERABLE_SYSTEMS = 301
            const val HIGHLY_VULNERABLE_SYSTEMS = 300
            const val HEALTHY_SYSTEMS = 302
            const val NOT_AVAILABLE_SYSTEMS = 303
            const val REBOOT_PENDING_SYSTEMS = 312
        }

        object ScanSummary {
            const val SCAN_SUCCESS = 304
            const val SCAN_FAILED = 305
            const val YET_TO_SCAN = 306
        }

        object MissingPatchSeveritySummary {
            const val CRITICAL = 307
            const val IMPORTANT = 308
            const val LOW = 309
            const val MODERATE = 310
            const val UNRATED = 311
        }
    }

    object Tracking {
        const val FIRST_TIME_APP_OPEN = "FirstTimeAppOpen"
        const val FIRST_TIME_APP_LOGIN = "FirstTimeAppLogin"
        const val LICENSE_TRACKING = "LicenseTracking"
    }

    object DeviceActions {
        /**
         * Device actions use 100–113 and patch actions 200–203, so none of these integer codes
         * overlaps a dashboard code or a settings code.
         */
        const val UNINSTALL_AGENT = 100
        const val REMOVE_AGENT = 101
        const val SCAN = 102
        const val DEPLOY_PATCH = 103
        const val SHUTDOWN = 104
        const val RESTART = 105
        const val WAKE_ON_LAN = 106
        const val SCAN_ALL = 107
        const val DEVICE_DECLINE = 108
        const val DEVICE_APPROVE = 109
        const val LOCK = 110
        const val HIBERNATE = 111
        const val STANDBY = 112
        const val DEVICE_SPECIFIC_UNINSTALL_OTP = 113
    }

    object PatchAction {
        const val APPROVE = 200
        const val UN_APPROVE = 201
        const val DECLINE = 202
        const val DOWNLOAD = 203
    }

    object Keys {
        const val RAP_SHARED_PREFERENCE = "PMPSharedPreference"
        const val APP_LOCK = "AppLock"
        const val SCREEN_SIZE = "ScreenSize"
        const val NIGHT_MODE = "NightMode"
        const val ENCRYPTION_KEY = "EncryptionKey"
    }

    object Settings {
        /**
         * Settings codes run 181–185 and then 188–189, skipping 186 and 187. The last three
         * members are string keys rather than integer codes, so this object mixes both types.
         */
        const val THEME = 181
        const val PRIVACY_AND_SECURITY = 182
        const val CONTACT_SUPPORT = 183
        const val LOGOUT = 184
        const val ABOUT_US = 185
        const val SERVER_SETTINGS = 188
        const val OTP_AUTHENTICATOR = 189
        const val SECURITY_ENHANCEMENT_ALERT = "SECURITY_ENHANCEMENT_ALERT"
        const val ENABLE_COPY_TO_CLIPBOARD="ENABLE_COPY_TO_CLIPBOARD"
        const val ENABLE_SCREEN_CAPTURE="EnableScreenCapture"
    }
}
