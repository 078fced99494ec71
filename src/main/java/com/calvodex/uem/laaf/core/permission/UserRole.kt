/*
 * Pairs a module with a permission level for the role-based checks in UserPermission.
 */
package com.calvodex.uem.laaf.core.permission

import com.calvodex.uem.laaf.core.permission.UserPermission.Module
import com.calvodex.uem.laaf.core.permission.UserPermission.Permission

data class UserRole(
    val module: Module,
    val permission: Permission
)
