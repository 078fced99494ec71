/*
 * Defines a fixed set of tool actions, each paired with a user-facing label read from the app's
 * string resources. Every label is looked up once, while the enum class initializes on first use,
 * through the application context held by StreamApplication, so that context must already be
 * usable by then. The resolved text is stored in displayName and reused, so a later locale or
 * resource change is not reflected in any constant for the rest of the process. Constants fall
 * into runs by resource-name prefix: quicklook, power options and administrator task strings.
 */
package com.zoho.assist.ui.streaming.model.tools

import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.StreamApplication

/**
 * displayName holds already-resolved text, not a resource id. valueOf and name work on the
 * constant identifier, never on this label, so finding a constant from a shown label means
 * scanning entries and comparing displayName. Declaration order fixes each ordinal and the order
 * returned by values(), so inserting or moving a constant shifts the ordinals of all the ones
 * after it.
 */
enum class ToolsOption(val displayName: String) {
    /**
     * The first resource lookup runs here when the class initializes. If this or any later lookup
     * throws, for example because the application context is not yet available, class
     * initialization fails. The JVM then reports NoClassDefFoundError on every later access to any
     * constant, not just the first one.
     */
    PROGRAM_MANAGER(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_addRemovePrograms)),
    COMMAND_PROMPT(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_commandPrompt)),
    COMPUTER_MANAGER(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_computerManagement)),
    CONTROL_PANEL(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_controlPanel)),
    DEVICE_MANAGER(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_deviceManager)),
    DISPLAY_SETTINGS(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_displaySettings)),
    EVENT_VIEWER(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_eventViewer)),
    EXPLORER(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_explorer)),
    FILE_SYSTEM_MANAGER(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_fileSystemManagement)),
    FIREWALL(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_fireWall)),
    GROUP_POLICY_EDITOR(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_groupPolicyEditor)),
    LOCAL_SECURITY_POLICY(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_localSecurityPolicy)),
    NS_LOOKUP(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_nsLookup)),
    NETWORK_CONNECTION(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_netConnection)),
    PERFORMANCE_MONITOR(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_performanceMonitor)),
    REGISTRY(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_registry)),
    RUN_WIN_R(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_runWinR)),
    SERVICE(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_services)),
    SYSTEM_INFO(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_systemInfo)),
    SYSTEM_PROPERTIES(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_sysProperties)),
    TASK_MANAGER(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_taskManager)),
    /**
     * From here through TERMINAL the resource names carry a linux prefix, while the entries above
     * use plain quicklook names. This grouping exists only in the resource names, because the enum
     * has no field that records a group or platform for each constant.
     */
    CHARACTER_MAP(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_linuxCharacterMap)),
    FILESHARE_PROPERTY(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_linuxFileShareProperty)),
    IMAGE_MOUNTER(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_linuxImageMounter)),
    LANGUAGE_SELECTOR(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_linuxLangSelector)),
    POWER_STATICS(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_linuxPowerStatics)),
    SESSION_PROPERTY(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_linuxSessionProperty)),
    SOFTWARE(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_linuxSoftware)),
    SYSTEM_CONTACTS(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_linuxSysContact)),
    SYSTEM_DISK(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_linuxSysDisk)),
    SYSTEM_HELP(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_linuxSysHelp)),
    SYSTEM_LOG(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_linuxSysLog)),
    SYSTEM_MONITOR(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_linuxSysMonitor)),
    TERMINAL(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_linuxTerminal)),
    /**
     * ACTIVITY_MONITOR through SHARING_PREFERENCE read quicklook strings whose names carry a mac
     * prefix. They follow the same single lookup at class initialization as every other constant.
     */
    ACTIVITY_MONITOR(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_macActivityMonitor)),
    DISK_UTILITY(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_macDiskUtility)),
    CONSOLE(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_macConsole)),
    NETWORK_PREFERENCE(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_macNetworkPreference)),
    DISPLAY_PREFERENCE(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_macDisplayPreference)),
    ENERGY_SAVER(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_macEnergySaver)),
    SECURITY_PRIVACY(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_macSecurityPrivacy)),
    SHARING_PREFERENCE(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_quicklook_macSharingPreference)),
    /**
     * The five constants from LOCK_SCREEN to SHUTDOWN take their labels from power_options strings
     * rather than quicklook ones. Their position in the list still sets their ordinals, which
     * continue on from the quicklook constants above.
     */
    LOCK_SCREEN(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_power_options_lockScreen)),
    LOG_OFF(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_power_options_logoff)),
    REBOOT(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_power_options_reboot)),
    REBOOT_IN_SAFE_MODE(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_power_options_safeReboot)),
    SHUTDOWN(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_power_options_shutDown)),
    /**
     * The last four constants read administrator_task strings. Appending new constants after
     * UPDATE_GROUP_POLICY leaves every existing ordinal unchanged.
     */
    CLEANUP_DISK(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_administrator_task_cleanUpDisk)),
    CONFIGURE_CLEANUP(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_administrator_task_configureCleanUp)),
    TASK_SCHEDULER(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_administrator_task_taskScheduler)),
    /**
     * The semicolon closes the constant list. Because the class body after it is empty,
     * displayName is the only data each constant carries.
     */
    UPDATE_GROUP_POLICY(StreamApplication.assistApplicationContext.resources.getString(R.string.remote_support_administrator_task_updateGroupPolicy));
}
