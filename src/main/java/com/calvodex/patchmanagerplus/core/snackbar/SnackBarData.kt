/*
 * Each constant carries a snackbar type, a string resource, a duration and an optional code and
 * custom message, as the uisdk SnackBarDataTemplate requires. The properties are var, so a change
 * to a constant is seen by every later use of it.
 */
package com.calvodex.patchmanagerplus.core.snackbar

import com.calvodex.patchmanagerplus.R
import com.calvodex.uem.uisdk.snackbar.SnackBarDataTemplate

/**
 * Snackbar presets of the app; a server error code is matched against snackBarCode to pick the
 * message.
 */
enum class SnackBarData(
    override var snackBarType: SnackBarType,
    override var snackBarMessage: Int,
    override var snackBarTimePeriod: SnackBarTimePeriod = SnackBarTimePeriod.SHORT,
    override var snackBarCode: String = "",
    override var customMessage: String? = null
) : SnackBarDataTemplate {

    APP_UPDATE_SUCCESS(SnackBarType.SUCCESS, R.string.app_update_success, SnackBarTimePeriod.INDEFINITE),
    /**
     * Constants that give no duration use SHORT.
     */
    SCAN_TASK_NOT_PERFORMED_EXCEPTION(SnackBarType.ERROR, R.string.snackbar_scan_task_not_performed_exception, snackBarCode = "1005"),
    AGENT_NOT_INSTALLED(SnackBarType.ERROR, R.string.snackbar_agent_not_installed, snackBarCode = "1002"),
    RES_ID_NOT_ASSOCIATED_TO_USER(SnackBarType.ERROR, R.string.snackbar_res_id_not_associated_to_user, snackBarCode = "1001"),
    INVALID_ACCESS(SnackBarType.ERROR, R.string.snackbar_invalid_access, snackBarCode = "10001"),
    EXPIRED_TOKEN(SnackBarType.ERROR, R.string.snackbar_api_error_expired_token, snackBarCode = "10002"),
    UNAUTHORIZED_ACCESS(SnackBarType.ERROR, R.string.snackbar_unauthorized_access, snackBarCode = "10003"),
    API_NOT_SUPPORTED_FOR_LICENSE(SnackBarType.ERROR, R.string.snackbar_api_not_supported_for_license, snackBarCode = "10004"),
    LICENSE_ISSUE(SnackBarType.ERROR, R.string.snackbar_license_issue, snackBarCode = "1011"),
    URL_NOT_FOUND(SnackBarType.ERROR, R.string.snackbar_url_not_found_error, snackBarCode = "404"),
    /**
     * This entry and UNKNOWN_ERROR have empty codes, so the lookup below never matches them.
     * UNKNOWN_ERROR is reached only as its fallback.
     */
    UNABLE_TO_RETRIEVE_DETAILS(SnackBarType.ERROR, R.string.snackbar_unable_to_retrieve_details),
    UNKNOWN_ERROR(SnackBarType.ERROR, R.string.error_internal);

    /**
     * Entries with an empty code are skipped, so an empty errorCode gets UNKNOWN_ERROR. "10002"
     * gives EXPIRED_TOKEN and "500" gives UNKNOWN_ERROR.
     */
    companion object {
        /**
         * The first entry whose code equals errorCode; no match gives UNKNOWN_ERROR.
         */
        fun checkIfErrorExistsInSnackBarData(errorCode: String): SnackBarData =
            entries.firstOrNull { it.snackBarCode.isNotEmpty() && errorCode == it.snackBarCode } ?: UNKNOWN_ERROR
    }
}
