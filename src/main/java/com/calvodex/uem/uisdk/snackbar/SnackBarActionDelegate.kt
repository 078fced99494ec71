/*
 * Pairs an action button label with the lambda that buildSnackBar runs on tap.
 */
package com.calvodex.uem.uisdk.snackbar

data class SnackBarActionDelegate(
    val actionText: String,
    val onActionInvoked: () -> Unit
)
