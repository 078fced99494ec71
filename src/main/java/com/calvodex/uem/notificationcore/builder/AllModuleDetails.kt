/*
 * Maps each AvailableModules entry to its ModuleDetails for lookup.
 */
package com.calvodex.uem.notificationcore.builder

data class AllModuleDetails(
    var availableModuleDetails:List<Pair<AvailableModules,ModuleDetails>> = emptyList()
){
    /**
     * The first matching pair wins, and the result is null if the module is unregistered.
     */
    fun getModuleDetails(module: AvailableModules):ModuleDetails? = availableModuleDetails.find { it.first == module }?.second
}
