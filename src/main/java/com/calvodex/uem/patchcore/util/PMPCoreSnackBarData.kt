/*
 * Lists the patch module's snack bar messages through the SnackBarDataTemplate properties. Each
 * entry pairs a type, a string resource, a display time and, for most errors, a server error code.
 * The companion lookup turns a code from a response into its entry and falls back to
 * UNKNOWN_ERROR.
 */
package com.calvodex.uem.patchcore.util

import com.calvodex.uem.patchcore.R
import com.calvodex.uem.uisdk.snackbar.SnackBarDataTemplate
import com.calvodex.uem.uisdk.snackbar.SnackBarTimePeriod
import com.calvodex.uem.uisdk.snackbar.SnackBarType

enum class PMPCoreSnackBarData(
    override var snackBarType: SnackBarType,
    override var snackBarMessage: Int,
    override var snackBarTimePeriod: SnackBarTimePeriod = SnackBarTimePeriod.SHORT,
    override var snackBarCode: String = "",
    override var customMessage: String? = null
) : SnackBarDataTemplate {

    SCAN_TASK_NOT_PERFORMED_EXCEPTION(
        SnackBarType.ERROR,
        R.string.pmpcore_scan_task_not_performed_exception,
        snackBarCode = "1005"
    ),
    AGENT_NOT_INSTALLED(SnackBarType.ERROR, R.string.pmpcore_agent_not_installed, snackBarCode = "1002"),
    PATCH_SCAN_ALREADY_INPROGRESS(
        SnackBarType.ERROR,
        R.string.pmpcore_patch_scan_already_running_error,
        snackBarCode = "3009"
    ),
    /**
     * Shows the generic deploy failure string and also carries a fixed English custom message.
     */
    INSTALL_PATCH_PLATFORM_MISMATCH_ERROR(
        SnackBarType.ERROR,
        R.string.pmpcore_deploy_patch_failure_msg,
        snackBarCode = "3010",
        customMessage = "Specified patches are not of the same platform type"
    ),
    INSTALL_PATCH_DESCRIPTION_CHAR_LIMIT_ERROR(
        SnackBarType.ERROR,
        R.string.pmpcore_deploy_patch_desc_error,
        snackBarCode = "IAM0023"
    ),
    /**
     * Has no snackBarCode, so the code lookup cannot reach it with a real server code.
     */
    PATCH_DB_IN_PROGRESS(SnackBarType.WARNING, R.string.pmpcore_vulnDB_update_in_progress),
    UNKNOWN_ERROR(SnackBarType.ERROR, R.string.error_internal, SnackBarTimePeriod.SHORT);

    companion object {
        /**
         * Matches codes exactly, and the first entry wins. For example, "3009" gives
         * PATCH_SCAN_ALREADY_INPROGRESS, while an unlisted code such as "9999" gives
         * UNKNOWN_ERROR.
         */
        fun checkIfErrorExistsInSnackBarData(errorCode: String): PMPCoreSnackBarData =
            entries.firstOrNull { errorCode == it.snackBarCode } ?: UNKNOWN_ERROR
    }
}
