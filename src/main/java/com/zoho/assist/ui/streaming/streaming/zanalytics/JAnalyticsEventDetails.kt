/*
 * Holds the analytics event-group and event-name strings as properties of a singleton object. It
 * also offers entry points named sendEvent, sendEvent_2_0 and endApiTracking. The shorter
 * overloads pass their arguments on to a fuller overload and set meetingMonitor to true, so a
 * caller who leaves out the flag reaches the fuller form with true. Callers pass a group string
 * such as GROUP_USER_ACTIONS and an event string such as SIGN_IN. Apart from these fixed strings,
 * the object holds no state between calls.
 */
package com.zoho.assist.ui.streaming.streaming.zanalytics

object JAnalyticsEventDetails {

    /**
     * This is the fullest grouped form, with extra key/value strings in customProps. A
     * three-argument call with a map does not land here directly, because Kotlin prefers the
     * overload that needs no default value. That overload then forwards here with an explicit
     * true.
     */
    fun sendEvent(eventGroup: String, event: String, customProps: HashMap<String, String>, meetingMonitor: Boolean = true) {

    }

    /**
     * This is the group-and-event form without extra properties. A two-argument call never uses
     * its default. Kotlin resolves sendEvent(g, e) to the two-parameter overload, which needs no
     * defaults, and that overload calls here with true.
     */
    fun sendEvent(eventGroup : String, event: String, meetingMonitor: Boolean = true){

    }

    fun sendEvent(eventGroup : String, event: String){
        // The literal true can only fill a Boolean parameter, so this picks the (String, String,
        // Boolean) overload and not the one taking a HashMap.
        sendEvent(eventGroup, event, true)
    }

    fun sendEvent(eventGroup : String, event: String, customProps: HashMap<String, String>){
        // Passes true in the fourth position to reach the overload that takes both the map and the
        // flag. For example, sendEvent(GROUP_MISC, EU_USER, props) arrives there as ("Misc",
        // "EU_USER", props, true).
        sendEvent(eventGroup, event, customProps, true)
    }

    /**
     * One protocol string takes the place of the separate group and event pair. Unlike the grouped
     * form, meetingMonitor has no default here, so callers must pass it or use the two-argument
     * overload.
     */
    fun sendEvent_2_0(zaEventProtocol: String, customProps: HashMap<String, String>, meetingMonitor: Boolean){

    }

    fun sendEvent_2_0(zaEventProtocol: String, customProps: HashMap<String, String>) {
        // Supplies meetingMonitor = true; this is the only way to call the map form of
        // sendEvent_2_0 without naming the flag.
        sendEvent_2_0(zaEventProtocol, customProps, true)
    }

    /**
     * Takes only an event name, with no group string and no meetingMonitor flag, and forwards to
     * none of the other overloads.
     */
    fun sendEvent(event: String) {

    }

    /**
     * startTime is passed as a String, so its format is set entirely by the caller; no other
     * method here supplies or reads it.
     */
    fun endApiTracking(startTime: String, responseCode: Int) {

    }

    /**
     * This is the protocol form without custom properties. The flag must always be given, because
     * there is no default and no one-argument overload of sendEvent_2_0.
     */
    fun sendEvent_2_0(zaEventProtocol: String, meetingMonitor: Boolean) {

    }

    /**
     * Group names are passed as eventGroup. Calls carry the string value, not the property name,
     * so a property can be renamed without changing what is sent, while editing a value changes
     * the reported group.
     */
    val GROUP_USER_ACTIONS: String = "UserActions"

    val GROUP_SESSION_DETAILS: String = "SessionDetails"

    val GROUP_PRO_FEATURES: String = "ProFeatures"

    val GROUP_UNATTENDED_ACCESS: String = "UnattendedAccess"

    val GROUP_MISC: String = "Misc"

    val GROUP_COLLABORATION = "Collaboration"

    val GROUP_PERMISSIONS = "Permissions"

    val GROUP_FILE_TRANSFER = "FileTransfer"

    val GROUP_USER_PLAN = "UserPlan"

    val GROUP_ADMIN_TASK = "AdminTask"

    /**
     * Unlike the other groups, this value joins its words with an underscore, so any code matching
     * it must copy the exact string.
     */
    val GROUP_SCHEDULED_SESSIONS: String = "Scheduled_Sessions"


    /**
     * Sign-in and sign-up event names; in this block each value is identical to its property name.
     */
    val SIGN_IN = "SIGN_IN"
    val SIGN_IN_FAILED = "SIGN_IN_FAILED"
    val SIGN_UP_FAILED = "SIGN_UP_FAILED"
    val GOOGLE_SIGN_IN_FAILED = "GOOGLE_SIGN_IN_FAILED"
    val GOOGLE_SIGN_IN = "GOOGLE_SIGN_IN"
    val SIGN_IN_PAGE_LOADED = "SIGN_IN_PAGE_LOADED"
    val SIGN_OUT = "SIGN_OUT"
    val SIGN_UP_PAGE_LOADED = "SIGN_UP_PAGE_LOADED"
    val GOOGLE_SIGNIN_PAGE_LOADED = "GOOGLE_SIGNIN_PAGE_LOADED"
    val SIGN_UP = "SIGN_UP"
    val SIGN_IN_OTHER_LOGIN = "SIGN_IN_OTHER_LOGIN"
    val INSTALL_REFFERER_RECEIVED = "INSTALL_REFFERER_RECEIVED"


    /** Authenticated Access */
    val SUCCESS_SESSION_CONNECTED: String = "SUCCESS_SESSION_CONNECTED"
    val AUTHENTICATED_SESSION_STARTED: String = "AUTHENTICATED_SESSION_STARTED"
    val UNAUTHENTICATED_SESSION_STARTED: String = "UNAUTHENTICATED_SESSION_STARTED"

    /** OS Details */
    val MAC_AGENT: String = "MAC_AGENT"
    val ANDROID_AGENT: String = "ANDROID_AGENT"
    val WINDOWS_AGENT: String = "WINDOWS_AGENT"
    /**
     * These two values are lower case, unlike the other agent names. String comparisons are
     * case-sensitive, so "LINUX_AGENT" would not match.
     */
    val LINUX_AGENT: String = "linux_agent"
    val IPAD_AGENT: String = "ipad_agent"

    /** Run as Service */
    val RUN_AS_SERVICE_SESSION: String = "RUN_AS_SERVICE_SESSION"
    val RUN_AS_SERVICE_UAC_SESSION: String = "RUN_AS_SERVICE_UAC_SESSION"
    val RUN_AS_SERVICE_RESULT: String = "RUN_AS_SERVICE_RESULT"

    /** Image Quality */
    val CAPTURE_SCREEN: String = "CAPTURE_SCREEN"

    /** Multi Monitor */
    val MONITOR_DETAILS: String = "MONITOR_DETAILS"
    val SWITCH_MONITOR_WINDOW: String = "SWITCH_MONITOR_WINDOW"
    val CURRENT_MONITOR_CHANGED: String = "CURRENT_MONITOR_CHANGED"

    /** Image Quality */
    val REDUCED_IMG_QUALITY: String = "REDUCED_IMG_QUALITY"
    val DEFAULT_IMG_QUALITY: String = "DEFAULT_IMG_QUALITY"

    /** Collaboration */
    val NEW_PARTICIPANT_JOINED: String = "NEW_PARTICIPANT_JOINED"

    /** Closing Session */
    val TECHNICIAN_CLOSED_SESSION: String = "TECHNICIAN_CLOSED_SESSION"
    val CUSTOMER_ENDED_SESSION: String = "CUSTOMER_ENDED_SESSION"
    val CUSTOMER_LOST_SESSION: String = "CUSTOMER_LOST_SESSION"
    val CUSTOMER_DOWN_SESSION: String = "CUSTOMER_DOWN_SESSION"
    val CUSTOMER_STOPPED_SHARING: String = "CUSTOMER_STOPPED_SHARING"
    val CUSTOMER_RESTART_SHARING: String = "CUSTOMER_RESTART_SHARING"
    val FREE_SESSION_TIMEOUT: String = "FREE_SESSION_TIMEOUT"

    /** Cancel/Reboot Request send during session */
    val SENT_CTRL_ALT_DEL_SESSION: String = "SENT_CTRL_ALT_DEL_SESSION"
    val SENT_REBOOT_SESSION: String = "SENT_REBOOT_SESSION"
    val SENT_SAFE_REBOOT_SESSION: String = "SENT_SAFE_REBOOT_SESSION"

    /** Event names for UAC Session */

    val SENT_CTRL_ALT_DEL_URS_SESSION: String = "SENT_CTRL_ALT_DEL_URS_SESSION"
    val SENT_REBOOT_URS_SESSION: String = "SENT_REBOOT_URS_SESSION"
    val SENT_SAFE_REBOOT_URS_SESSION: String = "SENT_SAFE_REBOOT_URS_SESSION"

    /** Switch To Viewer for Screen Sharing App Download Flow */
    val SWITCH_ROLES_INITIATED: String = "SWITCH_ROLES_INITIATED"
    val SWITCH_ROLES_ACCEPTED: String = "SWITCH_ROLES_ACCEPTED"
    val SWITCH_ROLES_USER_REJECTED: String = "SWITCH_ROLES_USER_REJECTED"
    val SWITCH_ROLES_TURN_TO_VIEWER: String = "SWITCH_ROLES_TURN_TO_VIEWER"
    val SWITCH_ROLES_DEEP_LINKING_PLAY_STORE: String = "SWITCH_ROLES_DEEP_LINKING_PLAY_STORE"
    val SWITCH_ROLES_DEEP_LINKING_VIEWER_APP: String = "SWITCH_ROLES_DEEP_LINKING_VIEWER_APP"
    val SWITCH_ROLES_REFERRER_TIMEOUT: String = "SWITCH_ROLES_REFERRER_TIMEOUT"

    /** URS Access */
    val START_URS_SESSION: String = "START_URS_SESSION"
    val SUCCESS_URS_CONNECTION: String = "SUCCESS_URS_CONNECTION"
    /**
     * These closing events mirror the non-URS closing events above, and each value adds a URS
     * segment so the two kinds stay distinct.
     */
    val TECHNICIAN_CLOSED_URS_SESSION: String = "TECHNICIAN_CLOSED_URS_SESSION"
    val CUSTOMER_ENDED_URS_SESSION: String = "CUSTOMER_ENDED_URS_SESSION"
    val CUSTOMER_LOST_URS_SESSION: String = "CUSTOMER_LOST_URS_SESSION"
    val CUSTOMER_DOWN_URS_SESSION: String = "CUSTOMER_DOWN_URS_SESSION"
    val CUSTOMER_STOPPED_SHARING_URS_SESSION: String = "CUSTOMER_STOPPED_SHARING_URS_SESSION"
    val CUSTOMER_RESTART_SHARING_URS_SESSION: String = "CUSTOMER_RESTART_SHARING_URS_SESSION"

    val TAKE_A_TOUR = "TAKE_A_TOUR"
    val GESTURE_HELP = "GESTURE_HELP"
    val FEEDBACK_OPENED = "FEEDBACK_OPENED"
    val FEEDBACK_SUCCESS = "FEEDBACK_SUCCESS"
    /**
     * Holds the same value as GROUP_SESSION_DETAILS, so once sent or compared as strings the two
     * cannot be told apart.
     */
    val SESSION_DETAILS = "SessionDetails"
    val EU_USER = "EU_USER"

    val CONNECTION_FAILED: String = "CONNECTION_FAILED"
    val CONNECTION_EXCEPTION: String = "CONNECTION_EXCEPTION"
    val CAUGHT_EXCEPTION = "CAUGHT_EXCEPTION"

    val CONNECTION_CHANGED = "CONNECTION_CHANGED"

    /** Rating */
    val RATING_DIALOG_SHOWN = "RATING_DIALOG_SHOWN"
    val RATING_DIALOG_NEVER_CLICKED = "RATING_DIALOG_NEVER_CLICKED"
    val RATING_DIALOG_LATER_CLICKED = "RATING_DIALOG_LATER_CLICKED"
    val RATING_DIALOG_RATING_GIVEN = "RATING_DIALOG_RATING_GIVEN"
    val RATING_DIALOG_FEEDBACK_SHOWN = "RATING_DIALOG_FEEDBACK_SHOWN"
    val RATING_DIALOG_FEEDBACK_SENT = "RATING_DIALOG_FEEDBACK_SENT"
    val RATING_DIALOG_PLAYSTORE_DIALOG_SHOWN = "RATING_DIALOG_PLAYSTORE_DIALOG_SHOWN"
    val RATING_DIALOG_PLAYSTORE_OPENED = "RATING_DIALOG_PLAYSTORE_OPENED"
    val RATING_DIALOG_CANCEL = "RATING_DIALOG_CANCEL"
    val IAM_ERROR_OCCURRED = "IAM_ERROR_OCCURRED"

    /** Announcement Events */
    val ANNOUNCEMENT_SHOWN = "ANNOUNCEMENT_SHOWN"
    val ANNOUNCEMENT_POSITIVE_CLICK = "ANNOUNCEMENT_POSITIVE_CLICK"
    val ANNOUNCEMENT_NEGATIVE_CLICK = "ANNOUNCEMENT_NEGATIVE_CLICK"

    //Chat

    val CHAT_MESSAGE_RECEIVED = "CHAT_MESSAGE_RECEIVED"
    val CHAT_MESSAGE_SENT = "CHAT_MESSAGE_SENT"

    //Invite Customer

    val INVITE_CUSTOMER_THROUGH_MAIL = "INVITE_CUSTOMER_THROUGH_MAIL"

    //Invite Participant/Same Org Technician

    val INVITE_PARTICIPANT_TECHNICIAN_THROUGH_MAIL = "INVITE_PARTICIPANT_TECHNICIAN_THROUGH_MAIL"

    //Permission Denied Dialog

    val PERMISSION_DENIED_RETRY_CLICKED = "PERMISSION_DENIED_RETRY_CLICKED"
    val PERMISSION_DENIED_SETTINGS_CLICKED = "PERMISSION_DENIED_SETTINGS_CLICKED"
    val PERMISSION_DENIED_DENY_CLICKED = "PERMISSION_DENIED_DENY_CLICKED"

    //File Transfer

    //Technician -> Customer
    val FILE_SEND_ASK_PERMISSION = "FILE_SEND_ASK_PERMISSION"
    val FILE_SEND_ACCEPTED = "FILE_SEND_ACCEPTED"
    val FILE_SEND_REJECTED = "FILE_SEND_REJECTED"
    val FILE_SEND_STARTED = "FILE_SEND_STARTED"
    val FILE_SEND_COMPLETED = "FILE_SEND_COMPLETED"
    val FILE_SEND_PAUSED = "FILE_SEND_PAUSED"
    val FILE_SEND_RESUME = "FILE_SEND_RESUME"
    val FILE_SEND_TECH_CANCEL = "FILE_SEND_TECH_CANCEL"
    val FILE_SEND_OPEN = "FILE_SEND_OPEN"
    val FILE_SEND_FAILURE = "FILE_SEND_FAILURE"


    //Customer ->Technician
    val FILE_RECEIVE_REQUEST_RECEIVED = "FILE_RECEIVE_REQUEST_RECEIVED"
    /**
     * The receive side defines no paused, resume or failure event, so only the send side can
     * report those steps.
     */
    val FILE_RECEIVE_ACCEPTED = "FILE_RECEIVE_ACCEPTED"
    val FILE_RECEIVE_REJECTED = "FILE_RECEIVE_REJECTED"
    val FILE_RECEIVE_STARTED = "FILE_RECEIVE_STARTED"
    val FILE_RECEIVE_COMPLETED = "FILE_RECEIVE_COMPLETED"
    val FILE_RECEIVE_TECH_CANCEL = "FILE_RECEIVE_TECH_CANCEL"
    val FILE_RECEIVE_OPEN = "FILE_RECEIVE_OPEN"

    //User Plan

    val AUTH_USER_SIGNIN = "AUTH_USER_SIGNIN"

    val TRIAL_USER_SIGNIN = "TRIAL_USER_SIGNIN"

    val PAID_USER_SIGNIN = "PAID_USER_SIGNIN"

    val ZOHO_USER_SIGNIN = "ZOHO_USER_SIGNIN"

    val SSO_ACCOUNT = "SSO_ACCOUNT"

    val ENTERPRISE_REMOTE_SUPPORT_SIGNIN = "ENTERPRISE_REMOTE_SUPPORT_SIGNIN"
    val PROFESSIONAL_REMOTE_SUPPORT_SIGNIN = "PROFESSIONAL_REMOTE_SUPPORT_SIGNIN"
    val STANDARD_REMOTE_SUPPORT_SIGNIN = "STANDARD_REMOTE_SUPPORT_SIGNIN"
    val FREE_REMOTE_SUPPORT_SIGNIN = "FREE_REMOTE_SUPPORT_SIGNIN"
    val STANDARD_REMOTE_ACCESS_SIGNIN = "STANDARD_REMOTE_ACCESS_SIGNIN"
    val PROFESSIONAL_REMOTE_ACCESS_SIGNIN = "PROFESSIONAL_REMOTE_ACCESS_SIGNIN"
    val FREE_REMOTE_ACCESS_SIGNIN = "FREE_REMOTE_ACCESS_SIGNIN"

    //Session Plan
    val AUTH_USER_SESSION = "auth_user_session"
    val TRIAL_USER_SESSION = "trial_user_session"
    val PAID_USER_SESSION = "paid_user_session"
    val UNAUTH_USER_SESSION = "UNAUTH_USER_SESSION"

    //URS Session Plan
    val AUTH_USER_URS_SESSION = "AUTH_USER_URS_SESSION"
    val TRIAL_USER_URS_SESSION = "TRIAL_USER_URS_SESSION"
    val PAID_USER_URS_SESSION = "PAID_USER_URS_SESSION"

    /**
     * Several API values differ from their property names. API_GET_COMPUTER holds GET_COMPUTERS,
     * API_PHOTO_API holds PHOTO_DOWNLOAD and API_USER_PLAN holds GET_USER_PLAN, so search by value
     * when tracing them.
     */
    val API_FEEDBACK = "FEEDBACK"
    val API_GET_COMPUTER = "GET_COMPUTERS"
    val API_USER_DETAILS = "USER_DETAILS"
    val API_DELETE_AUTH = "DELETE_AUTH"
    val API_EDIT_COMPUTER = "EDIT_COMPUTER"
    val API_DELETE_COMPUTER = "DELETE_COMPUTER"
    val API_VALIDATE_AUTH = "VALIDATE_AUTH"
    val API_AUTH_SESSION = "AUTH_SESSION"
    val API_URS_GET_KEY = "URS_GET_KEY"
    val API_UNAUTH_SESSION = "UNAUTH_SESSION"
    val API_PHOTO_API = "PHOTO_DOWNLOAD"
    val API_USER_PLAN = "GET_USER_PLAN"
    val API_LICENSE_VALIDATION = "LICENSE_VALIDATION"


}
