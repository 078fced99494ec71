/*
 * User permission checks as lambdas, each denying by default until replaced.
 */
package com.calvodex.uem.somcore.sombuilder

data class UserDetails(
    var hasWritePermission: () -> Boolean = { false },
    var hasAdminPermission: () -> Boolean = { false }
)
