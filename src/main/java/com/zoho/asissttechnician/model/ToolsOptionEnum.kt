/*
 * Enumerates tool and system-action choices as plain constants with no fields or behaviour; the
 * blank lines only group them visually.
 */
package com.zoho.asissttechnician.model

enum class ToolsOptionEnum {
    /**
     * Declaration order sets each ordinal and the order of values(), so appending new constants at
     * the end keeps existing ordinals stable, while renaming one changes what valueOf accepts.
     */
    PROGRAM_MANAGER,
    COMMAND_PROMPT,
    COMPUTER_MANAGER,
    CONTROL_PANEL,
    DEVICE_MANAGER,
    DISPLAY_SETTINGS,
    EVENT_VIEWER,
    EXPLORER,
    FILE_SYSTEM_MANAGER,
    FIREWALL,
    GROUP_POLICY_EDITOR,
    LOCAL_SECURITY_POLICY,
    NS_LOOKUP,
    NETWORK_CONNECTION,
    PERFORMANCE_MONITOR,
    REGISTRY,
    RUN_WIN_R,
    SERVICE,
    SYSTEM_INFO,
    SYSTEM_PROPERTIES,
    TASK_MANAGER,

    CHARACTER_MAP,
    FILESHARE_PROPERTY,
    IMAGE_MOUNTER,
    LANGUAGE_SELECTOR,
    POWER_STATICS,
    SESSION_PROPERTY,
    SOFTWARE,
    SYSTEM_CONTACTS,
    SYSTEM_DISK,
    SYSTEM_HELP,
    SYSTEM_LOG,
    SYSTEM_MONITOR,
    TERMINAL,


    ACTIVITY_MONITOR,
    DISK_UTILITY,
    CONSOLE,

    NETWORK_PREFERENCE,
    DISPLAY_PREFERENCE,
    ENERGY_SAVER,
    SECURITY_PRIVACY,
    SHARING_PREFERENCE,

    LOCK_SCREEN,
    LOG_OFF,
    REBOOT,
    REBOOT_IN_SAFE_MODE,
    SHUTDOWN,

    CLEANUP_DISK,
    CONFIGURE_CLEANUP,
    TASK_SCHEDULER,
    UPDATE_GROUP_POLICY,
}
