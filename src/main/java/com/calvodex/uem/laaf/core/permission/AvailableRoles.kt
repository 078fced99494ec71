/*
 * Predefined module and permission pairs that callers put into lists for
 * UserPermission.hasAnyPermission or hasAllPermission.
 */
package com.calvodex.uem.laaf.core.permission

import com.calvodex.uem.laaf.core.permission.UserPermission.Module
import com.calvodex.uem.laaf.core.permission.UserPermission.Permission

/**
 * Each role matches a stored scope built from the module's name and the permission, so
 * PATCH_MGMT_WRITE checks for "PatchMgmt_Write" in the write set.
 */
object AvailableRoles {
    val PATCH_MGMT_READ = UserRole(Module.PATCH_MGMT, Permission.READ)
    val PATCH_MGMT_WRITE = UserRole(Module.PATCH_MGMT, Permission.WRITE)
    val PATCH_MGMT_ADMIN = UserRole(Module.PATCH_MGMT, Permission.ADMIN)
    val INV_READ = UserRole(Module.INVENTORY, Permission.READ)
    val INV_WRITE = UserRole(Module.INVENTORY, Permission.WRITE)
    val INV_ADMIN = UserRole(Module.INVENTORY, Permission.ADMIN)
    val TOOLS_PM_READ = UserRole(Module.TOOLS_PM, Permission.READ)
    val TOOLS_PM_WRITE = UserRole(Module.TOOLS_PM, Permission.WRITE)
    val TOOLS_PM_ADMIN = UserRole(Module.TOOLS_PM, Permission.ADMIN)
    val  TOOLS_READ= UserRole(Module.TOOLS, Permission.READ)
    val  TOOLS_WRITE= UserRole(Module.TOOLS, Permission.WRITE)
    val  TOOLS_ADMIN= UserRole(Module.TOOLS, Permission.ADMIN)
    /**
     * These use the TOOL_RDS module, whose name "Tool_RDS" gives scopes like "Tool_RDS_Admin".
     */
    val  RDS_READ= UserRole(Module.TOOL_RDS, Permission.READ)
    val  RDS_WRITE= UserRole(Module.TOOL_RDS, Permission.WRITE)
    val  RDS_ADMIN= UserRole(Module.TOOL_RDS, Permission.ADMIN)
    val  COMMON_READ= UserRole(Module.COMMON, Permission.READ)
    val  COMMON_WRITE= UserRole(Module.COMMON, Permission.WRITE)
    val  COMMON_ADMIN= UserRole(Module.COMMON, Permission.ADMIN)
    val  SOM_READ= UserRole(Module.SOM, Permission.READ)
    val  SOM_WRITE= UserRole(Module.SOM, Permission.WRITE)
    val  SOM_ADMIN= UserRole(Module.SOM, Permission.ADMIN)
    val  CONFIG_READ= UserRole(Module.CONFIGURATIONS, Permission.READ)
    val  CONFIG_WRITE= UserRole(Module.CONFIGURATIONS, Permission.WRITE)
    val  CONFIG_ADMIN= UserRole(Module.CONFIGURATIONS, Permission.ADMIN)
    /**
     * MDM enrollment is the only module here with a single role, for write; read or admin checks
     * on it need a UserRole built directly.
     */
    val  MDM_ENROLLMENT_WRITE= UserRole(Module.MDM_ENROLLMENT, Permission.WRITE)
}
