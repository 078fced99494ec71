/*
 * Lists the modules, each with a distinct numeric id, and maps an id back to its entry.
 */
package com.calvodex.uem.notificationcore.builder

enum class AvailableModules(val moduleId:Int) {
    CONFIG_MODULE(1),
    PATCH_MODULE(2),
    VIEW_CONFIG_MODULE(3),
    MANAGED_LICENSE_MODULE(4),
    HARDWARE_MODULE(5),
    PROHIBITED_SOFTWARE_MODULE(6),
    SOFTWARE_MODULE(7);

    companion object {
        /**
         * Returns null for any id outside 1 to 7.
         */
        fun getModuleById(id:Int) = entries.find { it.moduleId == id }
    }
}
