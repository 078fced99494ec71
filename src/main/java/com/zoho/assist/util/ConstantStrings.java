/*
 * Fixed English texts for the session screens' dialogs and status messages, kept as compile-time
 * constants; Java copies such constants into each class that uses them, so a changed text only
 * appears once those classes are rebuilt too.
 */
package com.zoho.assist.util;

/** The messages that the session screens show; the ones with %s are formats. */
public class ConstantStrings {
    /**
     * ShowDialog.showPermissionDialog uses this as its button text when the permission can still
     * be asked for; otherwise that button reads Settings.
     */
    public static final String GENERAL_ALLOW = "Allow";
    public static final String GENERAL_DENY = "Deny";
    public static final String GENERAL_CANCEL = "Cancel";
    public static final String GENERAL_NO_INTERNET = "No internet connection.";
    public static final String PERMISSION_TITLE = "Permission needed";
    /**
     * Paired with PERMISSION_TITLE in ShowDialog.showPermissionDialog; its pointer to the app's
     * settings matches the Settings button shown when the app may not ask again.
     */
    public static final String PERMISSION_MSG = "Storage permission is needed to receive files. Allow it in the app's settings.";
    public static final String PERMISSION_NOT_GRANTED_TOAST = "Permission not granted.";
    public static final String LOGIN_AUTHLIMITEXCEEDED_TITLE = "Sign-in limit reached";
    public static final String LOGIN_AUTHLIMITEXCEEDED_MSG = "Too many sessions are signed in. Sign out of one and try again.";
    public static final String LOGIN_SERVERERROR_TITLE = "Server error";
    public static final String LOGIN_SERVERERROR_MSG = "The server could not sign you in. Try again later.";
    public static final String LOGIN_USERNOTACTIVE_TITLE = "Account not active";
    public static final String LOGIN_USERNOTACTIVE_MSG = "This account is not active.";
    public static final String LOGOUT_TITLE = "Sign out";
    public static final String LOGOUT_MSG = "Do you want to sign out?";
    public static final String START_LOADING_DIALOG_TEXT = "Starting the session...";
    public static final String STREAMING_RECONNECTING = "Reconnecting...";
    public static final String ACTION_URS_INITIATE = "Connecting to the computer...";
    public static final String ACTION_RUN_AS_SERVICE_TITLE = "Run as service";
    public static final String ACTION_FEEDBACK_SUCCESS = "Thank you for your feedback.";
    public static final String RUN_AS_SERVICE_NEEDED = "The remote computer shows a screen that needs the session to run as a service.";
    public static final String CONN_COMPUTER_LOST = "The connection to the computer was lost.";
    public static final String CONN_CUSTOMER_ENDED_SESSION = "The customer ended the session.";
    public static final String CONN_INVITE_SUCCESS = "Invitation sent.";
    public static final String CONN_INVITE_FAILURE = "The invitation could not be sent.";
    public static final String CONN_REBOOTING = "The remote computer is restarting...";
    public static final String CONN_REBOOT_SUCCESS = "The remote computer restarted.";
    public static final String CONN_STOP_SHARE = "Screen sharing stopped.";
    public static final String CUST_REBOOT_MSG = "The customer is restarting the computer...";
    public static final String TECH_REBOOT_MSG = "The computer is restarting...";
    public static final String MISC_COPIED_TO_CLIPBOARD = "Copied to clipboard.";
    /**
     * A format with two %s slots filled in order, e.g. String.format with "Guest" and "123" gives
     * "Guest invites you to a remote support session: 123"; too few arguments throw
     * MissingFormatArgumentException.
     */
    public static final String MISC_JOIN_SESSION_INVITE_TEXT = "%s invites you to a remote support session: %s";
    public static final String MISC_NEW_VIEWER_JOINED_TITLE = "New participant";
    /**
     * One %s slot: formatting with "Guest", the name GenerateProtocols falls back to, gives "Guest
     * joined the session."
     */
    public static final String MISC_NEW_VIEWER_JOINED_MSG = "%s joined the session.";
}
