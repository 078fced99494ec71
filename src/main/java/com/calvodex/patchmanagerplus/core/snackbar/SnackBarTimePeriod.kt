/*
 * Lets app code name the uisdk snackbar durations from this package.
 */
package com.calvodex.patchmanagerplus.core.snackbar

typealias SnackBarTimePeriod = com.calvodex.uem.uisdk.snackbar.SnackBarTimePeriod
