/*
 * Defines the fixed set of snack bar messages the app can show, each pairing a type, a string
 * resource, a display duration and an optional error code. Error handling code can turn a code
 * string from an API or a local check into an entry through the companion lookup, which falls back
 * to a generic internal error. Because entries implement SnackBarDataTemplate, they can be passed
 * wherever the UI SDK expects snack bar data.
 */
package com.calvodex.uem.laaf.snackbar

import com.calvodex.uem.laaf.R
import com.calvodex.uem.uisdk.snackbar.SnackBarDataTemplate
import com.calvodex.uem.uisdk.snackbar.SnackBarTimePeriod
import com.calvodex.uem.uisdk.snackbar.SnackBarType

/**
 * The properties are var, so assigning to one, such as customMessage, changes that entry for every
 * later caller in the process, since each enum entry is a single shared instance.
 */
enum class SnackBarData(
    override var snackBarType: SnackBarType,
    override var snackBarMessage: Int,
    override var snackBarTimePeriod: SnackBarTimePeriod = SnackBarTimePeriod.SHORT,
    override var snackBarCode: String = "",
    override var customMessage: String? = null
) : SnackBarDataTemplate {

    FEEDBACK_SUCCESS(
        SnackBarType.SUCCESS,
        R.string.laaf_contact_us_thank_you_for_feedback,
        snackBarTimePeriod = SnackBarTimePeriod.LONG
    ),

    COPY_SUCCESS(SnackBarType.SUCCESS, R.string.laaf_signup_share_success),

    READ_PRIVACY_POLICY(SnackBarType.ERROR, R.string.laaf_contact_us_privacy_policy,
        SnackBarTimePeriod.LONG),

    /**
     * This is the lookup's fallback, so any unrecognised code shows the generic internal error
     * text.
     */
    UNKNOWN_ERROR(SnackBarType.ERROR, R.string.laaf_error_internal),
    API_ERROR_DOMAIN(SnackBarType.ERROR, R.string.laaf_error_internal, snackBarCode = "DCAPIError"),
    API_ERROR_INVALID_CREDENTIALS(SnackBarType.ERROR, R.string.laaf_snackbar_api_error_invalid_credentials, snackBarCode = "10001"),
    PROD_LICENSE_EXPIRED(SnackBarType.ERROR, R.string.laaf_snackbar_api_error_prod_license_expired, snackBarCode = "1011"),
    API_ERROR_EXPIRED_TOKEN(SnackBarType.ERROR, R.string.laaf_snackbar_api_error_expired_token, snackBarCode = "10002"),
    /**
     * Four codes (10002, 90005, USER0001 and USER0004) share the expired-token message, so the
     * user sees the same text while the returned entry still tells them apart.
     */
    INVALID_OAUTHTOKEN(SnackBarType.ERROR, R.string.laaf_snackbar_api_error_expired_token, snackBarCode = "90005"),
    EMBER_API_AUTH_TOKEN_EXPIRED(SnackBarType.ERROR, R.string.laaf_snackbar_api_error_expired_token, snackBarCode = "USER0001"),
    EMBER_API_AUTH_FAILURE_INTERNAL_ERROR(SnackBarType.ERROR, R.string.laaf_snackbar_api_error_expired_token, snackBarCode = "USER0004"),
    API_ERROR_VERSION_ABOVE_SUPPORTED(SnackBarType.ERROR, R.string.laaf_snackbar_api_error_version_above_supported, snackBarCode = "10021"),
    API_VERSION_NOT_SUPPORTED(SnackBarType.ERROR, R.string.laaf_snackbar_api_version_not_supported, snackBarCode = "10004"),
    API_ERROR_MODULE_NOT_AVAILABLE(SnackBarType.ERROR, R.string.laaf_snackbar_api_error_module_not_available, snackBarCode = "10022"),
    API_ERROR_VERSION_REMOVED(SnackBarType.ERROR, R.string.laaf_snackbar_api_error_version_removed, snackBarCode = "10024"),
    API_ERROR_TOOLS_USERS(SnackBarType.ERROR, R.string.laaf_snackbar_api_error_tools_users, snackBarCode = "4101"),
    API_ERROR_SERVER_NO_API(SnackBarType.ERROR, R.string.laaf_snackbar_api_error_server_no_api, snackBarCode = "-2"),
    NOT_APPLICABLE_FOR_DEMO_SERVER(SnackBarType.ERROR, R.string.laaf_snackbar_not_applicable_for_demo_server, snackBarCode = "30082"),
    URL_NOT_FOUND_ERROR(SnackBarType.ERROR, R.string.laaf_snackbar_url_not_found_error, snackBarCode = "404"),
    INVALID_URL_ERROR(SnackBarType.ERROR, R.string.laaf_snackbar_invalid_url, snackBarCode = "IAM0027"),
    HOST_NOT_REACHABLE(SnackBarType.ERROR, R.string.laaf_host_not_reachable, snackBarCode = "HOST_NOT_REACHABLE"),
    SSL_HAND_SHAKE_EXCEPTION(SnackBarType.ERROR, R.string.laaf_ssl_hand_shake_exception, snackBarCode = "SSL_HAND_SHAKE_EXCEPTION"),
    SSL_CERTIFICATE_ERROR(SnackBarType.ERROR, R.string.laaf_ssl_certificate_error, snackBarCode = "SSL_CERTIFICATE_ERROR"),
    FIELD_CHECK_ERROR(SnackBarType.ERROR, R.string.laaf_field_check_error, snackBarCode = "FIELD_CHECK_ERROR"),
    ACCOUNT_LOCK_OR_DISABLE(SnackBarType.ERROR, R.string.laaf_account_lock_or_disable, snackBarCode = "10025"),
    USER_NOT_AUTHORIZED(SnackBarType.ERROR, R.string.laaf_user_not_authorized, snackBarCode = "1010"),
    /**
     * This shares code 1011 with PROD_LICENSE_EXPIRED, and the lookup returns the first match in
     * declaration order, so checkIfErrorExistsInSnackBarData("1011") yields PROD_LICENSE_EXPIRED,
     * not this entry.
     */
    PRODUCT_LICENSE_EXPIRED(SnackBarType.ERROR, R.string.laaf_snackbar_api_error_prod_license_expired, snackBarCode = "1011");

    companion object {
        /**
         * Scans entries linearly in declaration order and returns the first whose snackBarCode
         * equals errorCode exactly, with case mattering. For example, "404" gives
         * URL_NOT_FOUND_ERROR and "405" gives UNKNOWN_ERROR, so the result is never null.
         */
        fun checkIfErrorExistsInSnackBarData(errorCode: String): SnackBarData {
            for (data in entries) {
                if (errorCode == data.snackBarCode) {
                    return data
                }
            }
            return UNKNOWN_ERROR
        }
    }
}
