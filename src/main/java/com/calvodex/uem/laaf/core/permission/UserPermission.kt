/*
 * Answers whether the signed-in user holds a permission on a module by looking up scope strings
 * such as "Inventory_Read" in three sets, one per permission level. Each set is cached in memory,
 * loaded lazily from Persistence under the key "Admin", "Read" or "Write" on first access, and
 * written back whenever it is replaced. storeUserPermission and removeUserPermissionData replace
 * the sets, while the check methods only read them.
 */
package com.calvodex.uem.laaf.core.permission

import com.calvodex.uem.laaf.core.storage.Persistence

object UserPermission {

    enum class Module(val modName: String) {
        COMMON("Common"),
        SOM("SOM"),
        INVENTORY("Inventory"),
        PATCH_MGMT("PatchMgmt"),
        TOOLS_PM("Tools_PM"),
        TOOLS("Tools"),
        TOOL_RDS("Tool_RDS"),
        TOOLS_COMMON("Tools_Common"),
        TERMINAL("Terminal"),
        SETTINGS("Settings"),
        CONFIGURATIONS("Configurations"),
        SW_DEPLOY("SWDeploy"),
        MDM_INVENTORY("MDM_Inventory"),
        MDM_DEPROVISION("MDM_Deprovision"),
        MDM_ENROLLMENT("MDM_Enrollment"),
        MDM_GROUP_MGMT("MDM_GroupMgmt"),
        MDM_GEO_TRACKING("MDM_GeoTracking")
    }

    enum class Permission {
        READ, WRITE, ADMIN
    }

    /**
     * The getter loads the stored admin scopes once; the setter empties the old set object, then
     * persists the new one, or an empty string when null, so the next read reloads from
     * Persistence.
     */
    private var adminPermission: MutableSet<String>? = null
        get() {
            if (field == null) {
                field = Persistence.getSetAsString("Admin", mutableSetOf())
            }
            return field
        }
        set(value) {
            field?.clear()
            field = value
            if (value != null) Persistence.putSetAsString(
                "Admin",
                value
            ) else Persistence.put("Admin", "")
        }

    /**
     * Same caching and persisting pattern as adminPermission, under the key "Read".
     */
    private var readPermission: MutableSet<String>? = null
        get() {
            if (field == null) {
                field = Persistence.getSetAsString("Read", mutableSetOf())
            }
            return field
        }
        set(value) {
            field?.clear()
            field = value
            if (value != null) Persistence.putSetAsString(
                "Read",
                value
            ) else Persistence.put("Read", "")
        }

    private var writePermission: MutableSet<String>? = null
        get() {
            if (field == null) {
                field = Persistence.getSetAsString("Write", mutableSetOf())
            }
            return field
        }
        set(value) {
            field?.clear()
            field = value
            if (value != null) Persistence.putSetAsString(
                "Write",
                value
            ) else Persistence.put("Write", "")
        }

    /**
     * True only when every module in the list grants the permission; an empty list returns true.
     */
    fun checkUserPermission(permission: Permission, module: List<Module>): Boolean {
        module.forEach {
            if (!checkUserPermission(permission, it)) return false
        }
        return true
    }

    fun hasAnyPermission(roles: List<UserRole>): Boolean {
        // An empty list grants nothing, whereas hasAllPermission treats an empty list as
        // satisfied.
        if (roles.isEmpty()) return false
        roles.forEach {
            if (checkUserPermission(it.permission, it.module)) return true
        }
        return false
    }

    fun hasAllPermission(roles: List<UserRole>): Boolean {
        if (roles.isEmpty()) return true
        roles.forEach { if (!checkUserPermission(it.permission, it.module))return false
        }
        return true
    }

    fun checkUserPermission(permission: Permission, module: Module): Boolean {
        // The scope is the module name, an underscore and the capitalised permission; for example,
        // MDM_ENROLLMENT with WRITE gives "MDM_Enrollment_Write", which is checked in the write
        // set.
        val scope = "${module.modName}_"
        when (permission) {
            Permission.ADMIN -> {
                val scopeName = scope + "Admin"
                return adminPermission?.contains(scopeName) ?: false
            }
            Permission.READ -> {
                val scopeName = scope + "Read"
                return readPermission?.contains(scopeName) ?: false
            }
            Permission.WRITE -> {
                val scopeName = scope + "Write"
                return writePermission?.contains(scopeName) ?: false
            }
        }
    }

    /*
    * Used if needs to validate against String values
    */
    fun checkUserPermission(module: String, operation: String): Boolean {
        val scope = "${module}_"
        // The operation is matched case-insensitively, so "read" and "READ" both hit the read set,
        // but the module string is used as given and must equal a stored name such as "PatchMgmt".
        when (operation.lowercase()) {
            Permission.ADMIN.name.lowercase() -> {
                val scopeName = scope + "Admin"
                return adminPermission?.contains(scopeName) ?: false
            }
            Permission.READ.name.lowercase() -> {
                val scopeName = scope + "Read"
                return readPermission?.contains(scopeName) ?: false
            }
            Permission.WRITE.name.lowercase() -> {
                val scopeName = scope + "Write"
                return writePermission?.contains(scopeName) ?: false
            }
        }
        // Any operation other than read, write or admin yields false.
        return false
    }

    /**
     * Assigning null through each setter clears the cached set and stores an empty string.
     */
    internal fun removeUserPermissionData() {
        readPermission = null
        writePermission = null
        adminPermission = null
    }

    internal fun storeUserPermission(
        read: MutableSet<String>,
        write: MutableSet<String>,
        admin: MutableSet<String>
    ) {
        readPermission = read
        writePermission = write
        adminPermission = admin
    }

    /**
     * Merges the new scopes into the sets returned by the getters by adding in place; unlike
     * storeUserPermission, it does not call the setters.
     */
    internal fun updateUserPermission(
        read: MutableSet<String>,
        write: MutableSet<String>,
        admin: MutableSet<String>
    ) {
        (readPermission ?: mutableSetOf()).addAll(read)
        (writePermission ?: mutableSetOf()).addAll(write)
        (adminPermission ?: mutableSetOf()).addAll(admin)
    }

}
