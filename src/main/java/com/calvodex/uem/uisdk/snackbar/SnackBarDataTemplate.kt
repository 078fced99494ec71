/*
 * Describes one snackbar; buildSnackBar prefers customMessage over the snackBarMessage resource.
 */
package com.calvodex.uem.uisdk.snackbar

interface SnackBarDataTemplate {

    var snackBarType: SnackBarType

    var snackBarMessage: Int

    var snackBarTimePeriod: SnackBarTimePeriod

    var snackBarCode: String

    var customMessage: String?
}
