/*
 * Holds a snackbar action's label and the lambda that its click runs.
 */
package com.calvodex.patchmanagerplus.core.snackbar

data class SnackBarActionDelegate(
    val actionText: String , val onActionInvoked: () -> Unit
)
