/*
 * Describes the tools-menu groups for each kind of remote computer. Titles are read from
 * StreamApplication.assistApplicationContext when the enum is first initialized, so that context
 * must be set before any group is touched, and the titles stay in the language of that moment.
 * Each group's groupOptions starts as its default list, and setGroupOptions replaces it. Because
 * enum entries are single shared instances, a filtered list stays visible to every caller until it
 * is set back to defaultGroupOptions.
 */
package com.zoho.assist.ui.streaming.model.tools

import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.StreamApplication

/**
 * The groups of the tools menu, each with its title, icon and options for one kind of remote
 * computer; [groupOptions] holds the options that a search leaves.
 */
enum class ToolsOptionGroups(val displayName: String, val imageSrc: Int, @get:JvmName("defaultOptions") val defaultGroupOptions: List<ToolsOption>) {
    /**
     * The two power groups differ only in REBOOT_IN_SAFE_MODE, which the Linux/Mac group leaves
     * out.
     */
    POWER_OPTIONS(title(R.string.remote_support_tools_power_options), R.drawable.ic_run_as_service, listOf(
        ToolsOption.LOCK_SCREEN, ToolsOption.LOG_OFF, ToolsOption.REBOOT, ToolsOption.REBOOT_IN_SAFE_MODE, ToolsOption.SHUTDOWN)),
    POWER_OPTIONS_LINUX_MAC(title(R.string.remote_support_tools_power_options), R.drawable.ic_run_as_service, listOf(
        ToolsOption.LOCK_SCREEN, ToolsOption.LOG_OFF, ToolsOption.REBOOT, ToolsOption.SHUTDOWN)),
    ADMINISTRATOR_TASKS(title(R.string.remote_support_tools_administrator_tasks), R.drawable.ic_run_as_service, listOf(
        ToolsOption.CLEANUP_DISK, ToolsOption.CONFIGURE_CLEANUP, ToolsOption.TASK_SCHEDULER, ToolsOption.UPDATE_GROUP_POLICY)),
    /**
     * The quick-launch groups are ranges of ToolsOption declaration order, so reordering
     * ToolsOption changes them. subList's end index is exclusive, hence the +1: if PROGRAM_MANAGER
     * had ordinal 10 and TASK_MANAGER ordinal 14, the group would hold ordinals 10 to 14, five
     * options.
     */
    QUICK_LAUNCH_WINDOWS(title(R.string.remote_support_tools_quick_launch), R.drawable.ic_run_as_service,
        ToolsOption.values().toList().subList(ToolsOption.PROGRAM_MANAGER.ordinal, ToolsOption.TASK_MANAGER.ordinal + 1)),
    QUICK_LAUNCH_LINUX(title(R.string.remote_support_tools_quick_launch), R.drawable.ic_run_as_service,
        ToolsOption.values().toList().subList(ToolsOption.CHARACTER_MAP.ordinal, ToolsOption.TERMINAL.ordinal + 1)),
    QUICK_LAUNCH_MAC(title(R.string.remote_support_tools_quick_launch), R.drawable.ic_run_as_service,
        ToolsOption.values().toList().subList(ToolsOption.ACTIVITY_MONITOR.ordinal, ToolsOption.SHARING_PREFERENCE.ordinal + 1));

    /**
     * The JVM names keep the property's generated accessors from clashing with the explicit
     * getGroupOptions and setGroupOptions below, which have the same JVM signatures.
     */
    @get:JvmName("options") @set:JvmName("options")
    var groupOptions: List<ToolsOption> = defaultGroupOptions

    fun getDefaultGroupOptions() = defaultGroupOptions
    fun getGroupOptions() = groupOptions
    fun setGroupOptions(options: List<ToolsOption>) {
        groupOptions = options
    }
}

/**
 * Reads the lateinit context, so this throws UninitializedPropertyAccessException if no
 * StreamApplication has run onCreate yet.
 */
private fun title(resource: Int) = StreamApplication.assistApplicationContext.resources.getString(resource)
