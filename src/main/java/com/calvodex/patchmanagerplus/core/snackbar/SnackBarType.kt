package com.calvodex.patchmanagerplus.core.snackbar

/**
 * The app's snackbar types are the shared uisdk ones (same colours for every product).
 */
typealias SnackBarType = com.calvodex.uem.uisdk.snackbar.SnackBarType
