/*
 * Collects the fixed string keys for queries and actions, nested by module: Patch, Inventory,
 * Tools and RemoteControl. In each module, query keys sit in QueryConstants and action keys sit in
 * ActionConstants. Query values are capitalised phrases, while action values are lower-case
 * phrases. Tools has only action keys.
 */
package com.calvodex.desktopcentral.zia

object ZiaConstants {

    object Patch {

        /**
         * Query names for patch data. The values are plain phrases compared as exact strings.
         */
        object QueryConstants {
            const val PATCH_SYSTEMS = "Patch Systems"
            const val PATCH_SCAN_SYSTEMS = "Patch Scan Systems"
            const val PATCH_CONFIGURATIONS = "Patch Configurations"
            const val ALL_PATCHES = "All Patches"
            const val ALL_PATCHES_COMPUTERS = "All Patches Computers"
        }

        object ActionConstants {
            const val DECLINE_PATCHES = "decline patches"
            /**
             * The constant names say install while the values say deploy. Callers match on the
             * values.
             */
            const val INSTALL_APPROVED_PATCHES = "deploy approved patches"
            const val INSTALL_MISSING_PATCHES = "deploy missing patches"
            const val SUSPEND_APD_TASK = "suspend task"
            /**
             * This value starts with the value of SUSPEND_APD_TASK, so any matching by prefix or
             * containment must test this key first.
             */
            const val SUSPEND_APD_TASK_AFT_TIME = "suspend task after"
            const val RESUME_TASK = "resume task"
        }
    }

    object Inventory {

        /**
         * Query names for inventory data. Each paired "... Computers" entry sits next to its base
         * query.
         */
        object QueryConstants {
            const val COMPUTERS = "Computers"
            const val HARDWARE = "Hardware"
            const val HARDWARE_COMPUTERS = "Hardware Computers"
            const val SOFTWARE = "Software"
            const val SOFTWARE_COMPUTERS = "Software Computers"
            const val SCAN_COMPUTERS = "Scan Computers"
            const val MANAGED_LICENSE = "Managed License"
            const val MANAGED_LICENSE_COMPUTERS = "Managed License Computers"
            const val PROHIBITED_SOFTWARE = "Prohibited Software"
        }

        /**
         * Action phrases for inventory operations.
         */
        object ActionConstants {
            const val SCHEDULE_INV_SCAN = "scheduled inventory scan"
            const val ADD_LICENSE = "add license"
            const val MOVE_ACCESS_TYPE = "move access type"
            const val UNINSTALL_SOFTWARE = "uninstall software"
        }
    }

    object Tools {

        /**
         * Action phrases for Wake-on-LAN, shutdown and announcement tools.
         */
        object ActionConstants {
            const val WAKE_UP = "wake up"
            const val SCHEDULE_WAKEUP = "schedule wakeup"
            const val REMOTE_SHUTDOWN = "remote shutdown"
            const val CREATE_ANNOUNCEMENT = "create announcement"
            const val SUSPEND_ANNOUNCEMENT = "suspend announcement"
            /**
             * This value uses an underscore where its siblings use spaces, so any lookup must use
             * this exact form.
             */
            const val DELETE_ANNOUNCEMENT = "delete_announcement"
            const val ADD_SHUTDOWN_TASK = "add shutdown task"
            const val REMOVE_SHUTDOWN_TASK = "remove shutdown task"
            const val EXECUTE_SHUTDOWN_TASK_NOW = "execute shutdown task now"
        }
    }

    /**
     * Remote control has one query key and one action key.
     */
    object RemoteControl {
        object QueryConstants {
            const val REMOTE_CONTROL_HISTORY = "Remote Control History"
        }

        object ActionConstants {
            const val REMOTE_CONTROL_ACTION = "take remote control"
        }
    }

}
