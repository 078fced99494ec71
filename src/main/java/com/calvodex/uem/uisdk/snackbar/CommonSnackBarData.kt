/*
 * Preset snackbar configurations where each entry sets a type and a string resource, keeping the
 * defaults of a short duration, an empty code and no custom message.
 */
package com.calvodex.uem.uisdk.snackbar

import com.calvodex.uem.uisdk.R

enum class CommonSnackBarData(
    override var snackBarType: SnackBarType,
    override var snackBarMessage: Int = R.string.error_internal_error,
    override var snackBarTimePeriod: SnackBarTimePeriod = SnackBarTimePeriod.SHORT,
    override var snackBarCode: String = "",
    override var customMessage: String? = null
) : SnackBarDataTemplate {

    /**
     * SnackBarBuilder also uses this entry as the delegation base for snackbars built from a plain
     * string.
     */
    INTERNAL_ERROR(
        SnackBarType.ERROR,
        R.string.error_internal_error
    ),

    NO_INTERNET_CONNECTION(
        SnackBarType.WARNING,
        R.string.error_no_network
    )
}
