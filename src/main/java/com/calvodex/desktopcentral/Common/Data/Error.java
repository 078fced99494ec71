/*
 * Resolves an error code, or the text of a network error, into one ErrorObject constant and stores
 * the raw response and HTTP status on it. ErrorObject also serves as the table of confirmations
 * that ActionResponseHandler picks by code. The code-based constructors look the code up. The
 * context-based one first looks for a code inside the text, then falls back to known network error
 * names. Each constant is a single shared instance, so a caller should read actualError and
 * statusCode before another Error with the same result replaces them.
 */
package com.calvodex.desktopcentral.Common.Data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvodex.patchmanagerplus.R;

import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Maps what a request ended with (the server's error code, or the network error it raised) to
 * the ErrorObject that the screens show. The constants carry mutable fields, as the newer
 * uem.framework Enums.Error does: the last error that mapped to a constant leaves its
 * actualError and statusCode there.
 */
public class Error {

    /**
     * Captures the value of an "error_code", "errorCode" or "code" key in raw JSON text, quoted or
     * not. For {"error_code":"10002"}, group 1 is 10002, which maps to API_ERROR_EXPIRED_TOKEN.
     * Only letters, digits, '_' and '-' are captured, so a value stops at its first other
     * character.
     */
    private static final Pattern ERROR_CODE = Pattern.compile("\"(?:error_code|errorCode|code)\"\\s*:\\s*\"?([A-Za-z0-9_\\-]+)\"?");

    private final ErrorObject errorObject;

    /**
     * Leaves statusCode at 0 when no HTTP status is given.
     */
    public Error(String errorCode, String response) {
        this(errorCode, response, 0);
    }

    public Error(String errorCode, String response, int statusCode) {
        // A code that no constant has, including null, gives UNKNOWN_ERROR.
        errorObject = ErrorObject.getErrorObject(errorCode);
        // These writes land on the shared constant and replace what the previous Error with this
        // code left there.
        errorObject.actualError = response;
        errorObject.statusCode = statusCode;
    }

    /** For a network error (Volley's error text, with the response body when there was one). */
    public Error(Context context, String error) {
        String text = error == null ? "" : error;
        ErrorObject object;
        Matcher code = ERROR_CODE.matcher(text);
        // A code found in the response body wins over any network error name in the same text.
        if (code.find()) {
            object = ErrorObject.getErrorObject(code.group(1));
        } else if (text.equalsIgnoreCase(ErrorObject.SSL_HAND_SHAKE_EXCEPTION.message)) {
            object = ErrorObject.SSL_HAND_SHAKE_EXCEPTION;
        } else if (text.contains("NoConnectionError") || text.contains("UnknownHostException")) {
            // The device's own connectivity tells the two apart. If the device is connected, the
            // server is unreachable; if not, there is no internet.
            object = isConnected(context) ? ErrorObject.HOST_NOT_REACHABLE : ErrorObject.NO_INTERNET_CONNECTION;
        } else if (text.contains("TimeoutError")) {
            object = ErrorObject.UNABLE_TO_REACH;
        } else if (text.contains("AuthFailureError")) {
            // An authentication failure is shown as an expired session, so the user is asked to
            // log in again.
            object = ErrorObject.API_ERROR_EXPIRED_TOKEN;
        } else {
            object = ErrorObject.UNKNOWN_ERROR;
        }
        // statusCode is not set on this path, so it keeps whatever an earlier Error left on the
        // constant.
        object.actualError = text;
        errorObject = object;
    }

    private static boolean isConnected(Context context) {
        // A null context, a missing service or no active network all count as not connected, which
        // leads to NO_INTERNET_CONNECTION.
        ConnectivityManager manager = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public ErrorObject getErrorObject() {
        return errorObject;
    }


    /**
     * Each constant pairs a server or app code with the message shown to the user. getErrorObject
     * returns the first constant in declaration order whose code matches.
     */
    public enum ErrorObject {
        API_ERROR_TOOLS_USERS("4101", "Unable to refresh logged on users!"),
        INVALID_LOGIN_CREDENTIALS("10001", "Invalid Username Or Password"),
        API_ERROR_EXPIRED_TOKEN("10002", "Session has expired, please login again!"),
        API_VERSION_NOT_SUPPORTED("10004", "API Version is no longer supported"),
        API_ERROR_VERSION_ABOVE_SUPPORTED("10021", "Upgrade the server to the latest version! "),
        ACCOUNT_LOCK_OR_DISABLE("10025", "The account has been locked or disabled. Please try again later!"),
        LICENSE_ISSUE("1011", "Product License is Expired. Upgrade License"),
        UNABLE_TO_RETRIEVE_DETAILS("90004", "Unable to retrieve details, Please try again later!"),
        INVALID_OAUTHTOKEN("90005", "Session has expired, please login again!"),
        EXPIRED_DEVICE_TOKEN("100105", "Device token expired"),
        INVALID_2FA_OTP("100106", "Invalid OTP, Please try again"),
        INVALID_2FA_REMEMBER_TOKEN_ERROR("100107", "Two-factor remember token is invalid, please login again"),
        PMP_TOOLS_WOL_NOT_SUPPORTED_USER_ROLE_FROM_346_TO_422("PMP_TOOLS_WOL_ROLE", "Wake on LAN is not supported for this user role on this server build"),
        PMP_TOOLS_ACTION_UNSUPPORTED_FOR_VERSION_BELOW_100344("PMP_TOOLS_BUILD", "This action needs server build 100344 or later"),
        CONFIG_BUILD_VERSION_WARN("CONFIG_BUILD", "Configurations need a later server build. Upgrade your server now!"),
        EMBER_API_INTERNAL_ERROR("GENERIC0001", "Internal error occurred, Please try again in a moment!"),
        EMBER_API_AUTH_FAILED("IAM0003", "Authentication failed, please login again!"),
        EMBER_API_AUTH_TOKEN_EXPIRED("IAM0005", "Session has expired, please login again!"),
        EMBER_API_AUTH_FAILURE_INTERNAL_ERROR("IAM0006", "Authentication failed due to an internal error, please login again!"),
        MDM_SERVER_ERROR("COM0004", "Internal error occurred, Please try again in a moment!"),
        MDM_AUTH_ERROR("COM0013", "Session has expired, please login again!"),
        MDM_INVALID_AUTH_TOKEN("IAM0001", "Session has expired, please login again!"),
        INVALID_URL("IAM0004", "Invalid URL"),
        /**
         * This constant and the next three use the three-argument constructor to mark themselves
         * as connection errors. Every other constant defaults to false.
         */
        NO_INTERNET_CONNECTION("NO_INTERNET_CONNECTION", "No Internet Connection", true),
        HOST_NOT_REACHABLE("HOST_NOT_REACHABLE", "Unable to reach the Server!", true),
        UNABLE_TO_REACH("UNABLE_TO_REACH", "Unable to reach the Server!", true),
        SSL_HAND_SHAKE_EXCEPTION("SSL_HAND_SHAKE_EXCEPTION", "com.android.volley.NoConnectionError: javax.net.ssl.SSLHandshakeException: java.security.cert.CertPathValidatorException: Trust anchor for certification path not found.", true),
        SSL_CERTIFICATE_ERROR("SSL_CERTIFICATE_ERROR", "Unable to verify the server's SSL certificate"),
        UNKNOWN_ERROR("UNKNOWN_ERROR", "Internal error occurred, Please try again in a moment!"),
        UNAUTHORIZED_ACCESS_FOR_DEMO_SERVER("UNAUTHORIZED_ACCESS_FOR_DEMO_SERVER", "This function is unavailable in the demo mode"),
        PREV_ACTION_IN_PROGRESS("PREV_ACTION_IN_PROGRESS", "A previous action is still in progress"),
        PORT_IN_USE("PORT_IN_USE", "The port is already in use"),
        PORT_BLOCKED("PORT_BLOCKED", "The port is blocked"),
        COMMAND_PROMPT_UNKNOWN_ERROR("COMMAND_PROMPT_UNKNOWN_ERROR", "Unable to run the command, please try again"),
        RDS_CANT_ESTABLISH_CONN("RDS_CANT_ESTABLISH_CONN", "Unable to establish the remote connection"),
        RDS_SAME_SHARED_USER("RDS_SAME_SHARED_USER", "The computer is already shared with this user"),
        RDS_DISCONNECT_OP_SUCCESS("RDS_DISCONNECT_OP_SUCCESS", "Remote session disconnected"),
        RDS_DISCONNECT_OP_FAILED("RDS_DISCONNECT_OP_FAILED", "Unable to disconnect the remote session"),
        FEEDBACK_FORM_MANDATORY_FIELD_ERROR("FEEDBACK_FORM_MANDATORY_FIELD_ERROR", "Fill in all the mandatory fields"),
        FEEDBACK_FORM_PRIVACY_POLICY_CHECK("FEEDBACK_FORM_PRIVACY_POLICY_CHECK", "Accept the privacy policy to continue"),
        FEEDBACK_FORM_SUBMIT_FAILURE("FEEDBACK_FORM_SUBMIT_FAILURE", "Unable to submit the form, please try again"),
        DEMO_REQUEST_FORM_REQUIRED_FIELDS_ALL("DEMO_REQUEST_FORM_REQUIRED_FIELDS_ALL", "All the fields are required"),
        DEMO_REQUEST_FORM_VALID_EMAIL("DEMO_REQUEST_FORM_VALID_EMAIL", "Enter a valid email address"),
        NOTIFICATION_TAP_TO_READ("NOTIFICATION_TAP_TO_READ", "Tap a notification to read it"),
        /**
         * The confirmations from here on have an errorCode equal to their name.
         * ActionResponseHandler returns that code, and getErrorObject finds the constant again by
         * it.
         */
        SETTINGS_SAVE_SUCCESS("SETTINGS_SAVE_SUCCESS", "Settings saved"),
        SCAN_SUCCESS("SCAN_SUCCESS", "Scan initiated successfully"),
        INSTALLATION_SUCCESS("INSTALLATION_SUCCESS", "Agent installation initiated"),
        UN_INSTALLATION_SUCCESS("UN_INSTALLATION_SUCCESS", "Agent uninstallation initiated"),
        REMOVE_COMPUTER_SUCCESS("REMOVE_COMPUTER_SUCCESS", "Computer(s) removed"),
        UPDATE_DB_SUCCESS("UPDATE_DB_SUCCESS", "Vulnerability database update initiated"),
        DOWNLOAD_SUCCESS("DOWNLOAD_SUCCESS", "Download initiated"),
        PATCH_APPROVE_SUCCESS("PATCH_APPROVE_SUCCESS", "Patch(es) approved"),
        PATCH_UNAPPROVE_SUCCESS("PATCH_UNAPPROVE_SUCCESS", "Patch(es) unapproved"),
        DECLINE_SUCCESS("DECLINE_SUCCESS", "Patch(es) declined"),
        PATCHES_DEPLOY_SUCCESS("PATCHES_DEPLOY_SUCCESS", "Configuration created and deployed"),
        TOOLS_SHUTDOWN_INIT_SUCCESS("TOOLS_SHUTDOWN_INIT_SUCCESS", "Operation initiated"),
        TOOLS_WOL_INIT_SUCCESS("TOOLS_WOL_INIT_SUCCESS", "Wake up initiated"),
        /**
         * This is the fallback for MDM actions. Each MDM_<ACTION>_SUCCESS below is found by its
         * name, built from the last URL segment, so renaming one sends its action to this
         * fallback.
         */
        MDM_ACTION_SUCCESS("MDM_ACTION_SUCCESS", "Action initiated"),
        MDM_ALARM_SUCCESS("MDM_ALARM_SUCCESS", "Alarm initiated"),
        MDM_CLEAR_PASSCODE_SUCCESS("MDM_CLEAR_PASSCODE_SUCCESS", "Clear passcode initiated"),
        MDM_COMPLETE_WIPE_SUCCESS("MDM_COMPLETE_WIPE_SUCCESS", "Complete wipe initiated"),
        MDM_CORPORATE_WIPE_SUCCESS("MDM_CORPORATE_WIPE_SUCCESS", "Corporate wipe initiated"),
        MDM_DISABLE_LOST_MODE_SUCCESS("MDM_DISABLE_LOST_MODE_SUCCESS", "Lost mode disabled"),
        MDM_ENABLE_LOST_MODE_SUCCESS("MDM_ENABLE_LOST_MODE_SUCCESS", "Lost mode enabled"),
        MDM_FETCH_LOCATION_SUCCESS("MDM_FETCH_LOCATION_SUCCESS", "Location fetch initiated"),
        MDM_LOCK_SUCCESS("MDM_LOCK_SUCCESS", "Lock initiated"),
        MDM_PAUSE_KIOSK_VIEW_SUCCESS("MDM_PAUSE_KIOSK_VIEW_SUCCESS", "Kiosk paused"),
        MDM_RESUME_KIOSK_VIEW_SUCCESS("MDM_RESUME_KIOSK_VIEW_SUCCESS", "Kiosk resumed"),
        MDM_REMOTE_CONTROL_SUCCESS("MDM_REMOTE_CONTROL_SUCCESS", "Remote control initiated"),
        MDM_REMOTE_VIEW_SUCCESS("MDM_REMOTE_VIEW_SUCCESS", "Remote view initiated"),
        MDM_RESET_PASSCODE_SUCCESS("MDM_RESET_PASSCODE_SUCCESS", "Reset passcode initiated"),
        MDM_RESTART_SUCCESS("MDM_RESTART_SUCCESS", "Restart initiated"),
        MDM_SCAN_SUCCESS("MDM_SCAN_SUCCESS", "Scan initiated"),
        MDM_SHUTDOWN_SUCCESS("MDM_SHUTDOWN_SUCCESS", "Shut down initiated");

        /**
         * errorCode and message are not final. A change to them is seen by every holder of the
         * constant, just as with actualError.
         */
        public String errorCode;
        public String message;
        public final boolean isConnectionError;
        public String actualError = "";
        public int statusCode;

        ErrorObject(String errorCode, String message) {
            this(errorCode, message, false);
        }

        ErrorObject(String errorCode, String message, boolean isConnectionError) {
            this.errorCode = errorCode;
            this.message = message;
            this.isConnectionError = isConnectionError;
        }

        /** A confirmation rather than an error: shown in green. */
        public boolean isSuccess() {
            // This goes by the constant's name, not its code. RDS_DISCONNECT_OP_SUCCESS counts as
            // a success, while MDM_SERVER_ERROR does not.
            return name().endsWith("_SUCCESS");
        }

        /** The constant with this code, or UNKNOWN_ERROR. */
        public static ErrorObject getErrorObject(String errorCode) {
            for (ErrorObject object : values()) {
                // Scans every constant in order. equals with a null argument is false, so a null
                // code also ends at UNKNOWN_ERROR.
                if (object.errorCode.equals(errorCode)) return object;
            }
            return UNKNOWN_ERROR;
        }
    }

    /** The blocking alerts of the app: each a title, a message and the one button that acts. */
    public enum AlertObject {
        ROOT_ALERT(R.string.dc_mobileapp_root_alert_title, R.string.dc_mobileapp_root_alert_msg, R.string.dc_mobileapp_root_alert_btn),
        HTTP_MODE_ALERT(R.string.dc_mobileapp_http_mode_alert_title, R.string.dc_mobileapp_http_mode_alert_msg, R.string.dc_mobileapp_http_mode_alert_btn);

        /**
         * String resource ids, which the code that shows the alert resolves.
         */
        public final int title;
        public final int message;
        public final int buttonText;

        AlertObject(int title, int message, int buttonText) {
            this.title = title;
            this.message = message;
            this.buttonText = buttonText;
        }
    }
}
