/*
 * Maps the raw option values in configuration details to enum constants that carry what the detail
 * screen shows: a literal text or a string resource id. Most enums implement Coded and resolve
 * through the shared byCode helper. TargetType compares integers, and a few label enums match
 * their own display text while skipping DEFAULT. Lookups compare codes with equals, so surrounding
 * spaces or other variants fall through to DEFAULT. ShortcutAction is the one lookup that takes
 * two inputs, because two of its constants share a code. ServiceAction and ServiceStartUpType hold
 * only DEFAULT.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.constants

import com.calvodex.patchmanagerplus.R

/**
 * The option values of the configuration settings as the server sends them (code) and as the
 * detail screen shows them (value: a text, or a string resource id). Each setter matches the code
 * case-insensitively and falls back to DEFAULT.
 */
class ConfigDetailEnums {

    /** An option with the code the server sends for it. */
    interface Coded {
        /**
         * The raw value the server uses for the option, compared by byCode.
         */
        val code: String
    }

    companion object {
        /** The option whose code is [code] (ignoring case unless told), else [default]. */
        inline fun <reified E> byCode(code: String, default: E, ignoreCase: Boolean = true): E where E : Enum<E>, E : Coded =
            enumValues<E>().firstOrNull { it.code.equals(code, ignoreCase) } ?: default
    }

    enum class TargetType(val code: Int, val targetType: Int) {
        DOMAIN(1, R.string.dc_mobileapp_config_target_domain),
        REMOTE_OFFICE(2, R.string.dc_mobileapp_config_target_remote_office),
        CUSTOM_GROUP(3, R.string.dc_mobileapp_config_target_custom_group),
        OU(4, R.string.dc_mobileapp_config_target_ou),
        COMPUTER(5, R.string.dc_mobileapp_config_opt_computer),
        USER(6, R.string.dc_mobileapp_config_opt_user),
        GROUP(7, R.string.dc_mobileapp_config_opt_group),
        DEFAULT(-1, R.string.dc_mobileapp_config_opt_none);

        /**
         * Integer codes are compared exactly. For example, 4 gives OU and 9 gives DEFAULT.
         */
        companion object { fun setTargetType(code: Int) = values().firstOrNull { it.code == code } ?: DEFAULT }
    }

    enum class PatchSeverityType(override val code: String, val value: String) : Coded {
        UNRATED("0", "Unrated"), LOW("1", "Low"), MODERATE("2", "Moderate"), IMPORTANT("3", "Important"),
        CRITICAL("4", "Critical"), DEFAULT("", "-");

        /**
         * Severity codes are digit strings compared case-sensitively. For example, "3" gives
         * IMPORTANT and "7" gives DEFAULT.
         */
        companion object { fun setSeverityType(code: String) = byCode(code, DEFAULT, ignoreCase = false) }
    }

    enum class PatchApprovalStatus(val value: String) {
        APPROVED("Approved"), NOT_APPROVED("Not Approved"), DECLINED("Declined"), DEFAULT("-");

        /**
         * Approval status is matched on its shown label, ignoring case, so "not approved" gives
         * NOT_APPROVED. DEFAULT is excluded, so its "-" label cannot select it by a match.
         */
        companion object { fun setApprovalStatus(label: String) = values().firstOrNull { it != DEFAULT && it.value.equals(label, true) } ?: DEFAULT }
    }

    enum class PatchRebootStatus(override val code: String, val value: String) : Coded {
        REQUIRED("0", "Required"), NOT_REQUIRED("1", "Not Required"), MAY_BE_REQUIRED("2", "May Be Required"), DEFAULT("", "-");

        /**
         * "2" gives MAY_BE_REQUIRED. Any code outside 0 to 2 gives DEFAULT.
         */
        companion object { fun setRebootStatus(code: String) = byCode(code, DEFAULT, ignoreCase = false) }
    }

    enum class RegistryType(override val code: String) : Coded {
        IMPORT("import"), MANUAL("manual"), DEFAULT("");

        /**
         * Registry type carries no display value, so the constant itself is the result. "MANUAL"
         * gives MANUAL because case is ignored.
         */
        companion object { fun setRegistryType(code: String) = byCode(code, DEFAULT) }
    }

    enum class RegistryImportFileType(override val code: String) : Coded {
        HTTP("http"), NETWORK_SHARE("network_share"), DEFAULT("");

        companion object { fun setRegistryImportFileType(code: String) = byCode(code, DEFAULT) }
    }

    enum class RegistryManualAction(override val code: String, val value: Int) : Coded {
        WRITE_VALUE("write_value", R.string.dc_mobileapp_config_opt_write_value),
        DELETE_VALUE("delete_value", R.string.dc_mobileapp_config_opt_delete_value),
        WRITE_KEY("write_key", R.string.dc_mobileapp_config_opt_write_key),
        DELETE_KEY("delete_key", R.string.dc_mobileapp_config_opt_delete_key),
        DEFAULT("", R.string.dc_mobileapp_config_opt_none);

        /**
         * The manual action code names the operation, for example "write_key" gives WRITE_KEY,
         * whose resource is the text shown.
         */
        companion object { fun setRegistryManualAction(code: String) = byCode(code, DEFAULT) }
    }

    enum class RegistryHeaderKeyType(val value: String) {
        HKEY_CLASSES_ROOT("HKEY_CLASSES_ROOT"), HKEY_CURRENT_USER("HKEY_CURRENT_USER"),
        HKEY_LOCAL_MACHINE("HKEY_LOCAL_MACHINE"), HKEY_USERS("HKEY_USERS"), HKEY_CURRENT_CONFIG("HKEY_CURRENT_CONFIG"),
        DEFAULT("-");

        /**
         * Root key names are compared ignoring case, so "hkey_users" gives HKEY_USERS. DEFAULT's
         * "-" is excluded from matching.
         */
        companion object { fun setRegistryHKeyType(code: String) = values().firstOrNull { it != DEFAULT && it.value.equals(code, true) } ?: DEFAULT }
    }

    enum class RegistryValueDataType(val value: String) {
        REG_SZ("REG_SZ"), REG_EXPAND_SZ("REG_EXPAND_SZ"), REG_MULTI_SZ("REG_MULTI_SZ"), REG_DWORD("REG_DWORD"),
        REG_QWORD("REG_QWORD"), REG_BINARY("REG_BINARY"), DEFAULT("--");

        /**
         * Data types match their own names ignoring case, so "reg_dword" gives REG_DWORD.
         * DEFAULT's "--" is excluded.
         */
        companion object { fun setRegistryValueDataType(code: String) = values().firstOrNull { it != DEFAULT && it.value.equals(code, true) } ?: DEFAULT }
    }

    enum class SDOperation(override val code: String, val value: Int) : Coded {
        INSTALL("install", R.string.dc_mobileapp_config_opt_install),
        UNINSTALL("uninstall", R.string.dc_mobileapp_config_opt_uninstall),
        DEFAULT("", R.string.dc_mobileapp_config_opt_none);

        /**
         * "INSTALL" gives INSTALL because byCode ignores case by default.
         */
        companion object { fun setOperation(code: String) = byCode(code, DEFAULT) }
    }

    enum class SDUserType(override val code: String) : Coded {
        SYSTEM_USER("system_user"), RUN_AS_USER("run_as_user"), DEFAULT("");

        companion object { fun setUserType(code: String) = byCode(code, DEFAULT) }
    }

    enum class SDCopyOption(override val code: String, val value: Int) : Coded {
        COPY_AND_INSTALL("copy_and_install", R.string.dc_mobileapp_config_opt_copy_and_install),
        INSTALL_FROM_SHARE("install_from_share", R.string.dc_mobileapp_config_opt_install_from_share),
        DEFAULT("", R.string.dc_mobileapp_config_opt_none);

        /**
         * "Install_From_Share" gives INSTALL_FROM_SHARE, since case is ignored.
         */
        companion object { fun setCopyOption(code: String) = byCode(code, DEFAULT) }
    }

    /** The server names the operation and, for created shortcuts, the shortcut type. */
    enum class ShortcutAction(override val code: String, val value: Int) : Coded {
        CREATE_GENERAL_SHORTCUT("create", R.string.dc_mobileapp_config_opt_create_shortcut),
        CREATE_INTERNET_SHORTCUT("create", R.string.dc_mobileapp_config_opt_create_internet_shortcut),
        DELETE_SHORTCUT("delete", R.string.dc_mobileapp_config_opt_delete),
        DEFAULT("", R.string.dc_mobileapp_config_opt_none);

        companion object {
            /**
             * A code lookup could never return CREATE_INTERNET_SHORTCUT, because both create
             * constants share the code "create" and the general one is declared first. So the type
             * decides between them: ("Create", "Internet") gives CREATE_INTERNET_SHORTCUT, and
             * "create" with any other type gives CREATE_GENERAL_SHORTCUT. Other operations go
             * through byCode, where "delete" gives DELETE_SHORTCUT.
             */
            fun setShortcutAction(operation: String, type: String) = when {
                !operation.equals("create", true) -> byCode(operation, DEFAULT)
                type.equals("internet", true) -> CREATE_INTERNET_SHORTCUT
                else -> CREATE_GENERAL_SHORTCUT
            }
        }
    }

    enum class ShortcutLocationOption(override val code: String, val value: Int) : Coded {
        DESKTOP("desktop", R.string.dc_mobileapp_config_opt_desktop),
        START_MENU("start_menu", R.string.dc_mobileapp_config_opt_start_menu),
        /**
         * A custom location shows the same text as DEFAULT, so the two differ only as constants.
         */
        CUSTOM_LOCATION("custom", R.string.dc_mobileapp_config_opt_none),
        DEFAULT("", R.string.dc_mobileapp_config_opt_none);

        companion object { fun setShortcutLocationOption(code: String) = byCode(code, DEFAULT) }
    }

    enum class ShortcutRunWindowOption(override val code: String, val value: Int) : Coded {
        NORMAL("normal", R.string.dc_mobileapp_config_opt_normal_window),
        MINIMIZED("minimized", R.string.dc_mobileapp_config_opt_minimized),
        MAXIMIZED("maximized", R.string.dc_mobileapp_config_opt_maximized),
        DEFAULT("", R.string.dc_mobileapp_config_opt_none);

        /**
         * "Minimized" gives MINIMIZED. An unrecognised window option shows the same text as
         * DEFAULT.
         */
        companion object { fun setRunWindowOption(code: String) = byCode(code, DEFAULT) }
    }

    enum class WifiEnableOrDisable(override val code: String, val value: Int) : Coded {
        ENABLE("enable", R.string.dc_mobileapp_config_opt_enable),
        DISABLE("disable", R.string.dc_mobileapp_config_opt_disable),
        DEFAULT("", R.string.dc_mobileapp_config_opt_none);

        companion object { fun setEnableOrDisable(code: String) = byCode(code, DEFAULT) }
    }

    enum class WifiOperation(override val code: String, val value: Int) : Coded {
        NEW("new", R.string.dc_mobileapp_config_opt_new),
        MODIFY("modify", R.string.dc_mobileapp_config_opt_modify),
        IMPORT("import", R.string.dc_mobileapp_config_opt_import),
        DELETE("delete", R.string.dc_mobileapp_config_opt_delete),
        DELETE_ALL("delete_all", R.string.dc_mobileapp_config_opt_delete_all),
        DEFAULT("", R.string.dc_mobileapp_config_opt_none);

        /**
         * "delete_all" is a separate code, so it does not match DELETE. "DELETE_ALL" gives
         * DELETE_ALL because case is ignored.
         */
        companion object { fun setWifiOperation(code: String) = byCode(code, DEFAULT) }
    }

    enum class YesOrNoOption(override val code: String, val value: Int) : Coded {
        YES("1", R.string.dc_mobileapp_config_opt_yes),
        NO("0", R.string.dc_mobileapp_config_opt_no),
        DEFAULT("", R.string.dc_mobileapp_config_opt_none);

        companion object {
            /**
             * The Boolean overload returns YES or NO and never DEFAULT. The code overload matches
             * "1" and "0" exactly.
             */
            fun setYesOrNoOption(option: Boolean) = if (option) YES else NO
            fun setYesOrNoOptionWithCode(code: String) = byCode(code, DEFAULT, ignoreCase = false)
        }
    }

    enum class AddRemoveOperation(override val code: String, val value: Int) : Coded {
        ADD("add", R.string.dc_mobileapp_config_opt_add),
        REMOVE("remove", R.string.dc_mobileapp_config_opt_remove),
        REMOVE_ALL("remove_all", R.string.dc_mobileapp_config_opt_remove_all),
        DEFAULT("", R.string.dc_mobileapp_config_opt_none);

        /**
         * "remove_all" resolves to REMOVE_ALL rather than REMOVE, because the whole code must be
         * equal.
         */
        companion object { fun setOperation(code: String) = byCode(code, DEFAULT) }
    }

    enum class DriveMapDisconnectDriveOption(override val code: String, val value: Int) : Coded {
        DISCONNECT_ALL("1", R.string.dc_mobileapp_config_opt_disconnect_all),
        KEEP_EXISTING("0", R.string.dc_mobileapp_config_opt_keep_existing),
        DEFAULT("", R.string.dc_mobileapp_config_opt_none);

        /**
         * "1" means disconnect all and "0" means keep existing, matched case-sensitively like the
         * other digit codes.
         */
        companion object { fun setOption(code: String) = byCode(code, DEFAULT, ignoreCase = false) }
    }

    enum class DriveMapOperation(override val code: String, val value: Int) : Coded {
        ADD("add", R.string.dc_mobileapp_config_opt_add),
        DELETE("delete", R.string.dc_mobileapp_config_opt_delete),
        DEFAULT("", R.string.dc_mobileapp_config_opt_none);

        companion object { fun setOperation(code: String) = byCode(code, DEFAULT) }
    }

    enum class GroupMgmtAction(override val code: String, val value: Int) : Coded {
        ADD("add", R.string.dc_mobileapp_config_opt_add),
        MODIFY("modify", R.string.dc_mobileapp_config_opt_modify),
        DELETE("delete", R.string.dc_mobileapp_config_opt_delete),
        DEFAULT("", R.string.dc_mobileapp_config_opt_none);

        companion object { fun setGroupMgmtAction(code: String) = byCode(code, DEFAULT) }
    }

    enum class GroupMgmtMemberType(override val code: String, val value: Int) : Coded {
        USER("user", R.string.dc_mobileapp_config_opt_user),
        GROUP("group", R.string.dc_mobileapp_config_opt_group),
        COMPUTER("computer", R.string.dc_mobileapp_config_opt_computer),
        DEFAULT("", R.string.dc_mobileapp_config_opt_none);

        /**
         * Member type codes are matched ignoring case, so "Computer" gives COMPUTER.
         */
        companion object { fun setGroupMgmtMemberType(code: String) = byCode(code, DEFAULT) }
    }

    /**
     * Service settings have no mapped values; DEFAULT is the only constant.
     */
    enum class ServiceAction { DEFAULT }

    enum class ServiceStartUpType { DEFAULT }
}
