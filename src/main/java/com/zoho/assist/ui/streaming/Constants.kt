/*
 * Holds shared integer codes, string actions and intent keys for the streaming UI, grouped only by
 * their position in the file. The integer groups reuse the same small numbers, for example 2 for
 * FAVOURITES, DEMO and SESSION_EXPIRED. A code's meaning therefore depends on which group the
 * caller compares it against. The nested IntentExtras and ClipboardSharingStatus interfaces expose
 * their values through companion objects, so they are read as Constants.IntentExtras.MEETING_ID.
 */
package com.zoho.assist.ui.streaming

object Constants {


    /**
     * Indexes from 0 to 2; ALL_COMPUTERS, RECENTS and FAVOURITES form one group, and CONTACT, CALL
     * and DEMO form another with the same values.
     */
    const val ALL_COMPUTERS = 0
    const val RECENTS = 1
    const val FAVOURITES = 2
    const val CONTACT = 0
    const val CALL = 1
    const val DEMO = 2
    /**
     * Session and connection result codes are not contiguous and share values with other groups;
     * for example, LEAVE_SESSION and RECENTS are both 1, and TIMEOUT_SESSION is 0.
     */
    const val SESSION_EXPIRED = 2
    const val SOCKET_TIMEOUT = 3
    const val CONNECT_ERROR = 4
    const val RECONNECT_LATER = 9
    const val SESSION_VALIDATION_INVALID_LICENSE = 7
    const val SESSION_VALIDATION_EXPIRED = 6
    const val SESSION_VALIDATION_INVALID_KEY = 5
    const val SESSION_VALIDATION_ERROR = 8
    const val SESSION_VALIDATION_ERROR_MESSAGE = 16
    const val INVALID_OAUTHTOKEN_ERROR = 17
    /**
     * The only negative code in the file, so it cannot collide with any other integer constant
     * here.
     */
    const val SESSION_CONFIG_ERROR = -1
    const val LEAVE_SESSION = 1
    const val DONOT_HAVE_PERMISSION_JOIN_SESSION = 18
    const val SESSION_VALIDATION_PARAM_MORE_THAN_MAX_OCCURANCE = 15
    const val SESSION_AUTH_CLIENT_INTERNAL_ERROR = 14
    const val SESSION_AUTH_CLIENT_USER_ACTION_NOT_ALLOWED = 13
    const val SESSION_AUTH_CLIENT_NOT_VALID_SESSION_KEY = 12
    const val INVALID_SESSION = 20
    const val TIMEOUT_SESSION = 0
    const val SESSION_HAS_EXPIRED = 19
    const val INVALID_OAUTHTOKEN = "INVALID_OAUTHTOKEN"
    /**
     * Connection UI states run without gaps from 0 to 7.
     */
    const val STATE_LOADING = 0
    const val STATE_SUCCESS = 1
    const val STATE_ERROR = 2
    const val STATE_NONETWORK = 3
    const val STATE_RECONNECTING = 4
    const val STATE_CONNECTING = 5
    const val STATE_SHARE_DENIED = 6
    const val STATE_WAITING_TO_JOIN = 7
    const val CONTACT_SUPPORT = "Contact Support"
    const val REQUEST_DEMO = "Request Demo"
    const val REQUEST_CALL = "Request Call"
    const val FILE_TRANSFER_CHOOSER_REQUEST_CODE = 1000
    const val SCHEDULE_SESSION_REQUEST_CODE = 1001
    const val SOMETHING_WENT_WRONG = "Something went wrong, Please try again later."
    /**
     * Action set on the intent that a chat notification's tap opens StreamActivity with.
     */
    const val MAIN_ACTION = "com.zoho.assist.main"
    const val STARTFOREGROUND_ACTION = "STARTFOREGROUND_ACTION"
    const val STOPFOREGROUND_ACTION = "STOPFOREGROUND_ACTION"
    /**
     * Group key shared by the chat summary and each per-message notification, which is what makes
     * them appear as one group.
     */
    const val NEW_CHAT_MESSAGE = "com.zoho.assist.NEW_CHAT"
    /**
     * Action of the broadcast sent when the user replies from a notification.
     */
    const val REPLY_ACTION = "com.zoho.assist.ACTION_MESSAGE_REPLY"
    /**
     * Result key under which RemoteInput stores the typed reply text.
     */
    const val KEY_REPLY = "KEY_TEXT_REPLY"
    /**
     * Extra key that carries the notification id inside the reply broadcast intent.
     */
    const val NOTIF_ID = "Notif_id"
    const val REMOTE_SUPPORT = "REMOTE_SUPPORT"
    const val MAC_OS_ACCESSIBILITY = "MAC_OS_ACCESSIBILITY"
    val ENCRYPTION_PASSWORD = "com.zoho.assist.Encryption.Password"

    const val ACTION_MORE = "more"
    const val ACTION_DELETE = "delete"
    const val ACTION_CLICK = "click"
    const val ACTION_FAVOURITE = "favourite"
    const val ACTION_CONNECT = "connect"
    const val ACTION_RENAME = "rename"
    const val ACTION_RESTART = "restart"
    const val ACTION_SHUTDOWN = "shutdown"
    const val ACTION_LOGOFF = "logoff"
    const val ACTION_SLEEP = "standby"
    const val ACTION_HIBERNATE = "hibernate"
    /**
     * Holds the same string as ACTION_SLEEP, so the two are equal when compared by value.
     */
    const val ACTION_SUSPEND = "standby"
    const val ACTION_LOCK = "lock"


    //session specific
    const val TAB = "TAB"
    /**
     * Key names used during a session; each constant's value is the same text as its name.
     */
    const val ESC = "ESC"
    const val CONTROL = "CONTROL"
    const val COMMAND = "COMMAND"
    const val SHIFT = "SHIFT"
    const val ALT = "ALT"
    const val F8 = "F8"
    const val F11 = "F11"
    const val DELETE = "DELETE"
    const val F12 = "F12"
    const val OPTION = "OPTION"
    const val F1 = "F1"
    const val F2 = "F2"
    const val F3 = "F3"
    const val F4 = "F4"
    const val F5 = "F5"
    const val F6 = "F6"
    const val F7 = "F7"
    const val F9 = "F9"
    const val F10 = "F10"
    const val PAGEUP = "PAGEUP"
    const val PAGEDOWN = "PAGEDOWN"
    const val LEFT = "LEFT"
    const val HOME = "HOME"
    const val END = "END"
    const val INSERT = "INSERT"
    const val RIGHT = "RIGHT"
    const val UP = "UP"
    const val DOWN = "DOWN"
    const val CAPSLOCK = "CAPSLOCK"
    const val WINDOWS = "WINDOWS"
    const val STREAM = "STREAM"
    const val DEPLOYMENT = "DEPLOYMENT"

    /**
     * Intent extra keys. The chat notification uses MEETING_ID, AUTH_KEY, AUTH_TYPE,
     * IS_FROM_NOTIFICATION and CHAT_MODEL.
     */
    interface IntentExtras {
        companion object {

            val URS_COMPUTER_DETAILS = "URS_COMPUTER_DETAILS"
            val SRC = "src"
            val SESSION_STATE = "session_state"
            val BASE_URL = "base_URL"
            val CLIENT_NAME = "client_name"
            val USER_MAIL = "user_email"
            val USER_NAME = "user_name"
            val MEETING_ID = "meetingId"
            val AUTH_KEY = "authKey"
            val AUTH_TYPE = "authType"
            /**
             * The chat notification's intent sets this to true, and only when a session key is
             * stored.
             */
            val IS_FROM_NOTIFICATION = "isFromNotification"
            /**
             * Carries the ChatModel, which is cast to Parcelable before it is put on the intent.
             */
            val CHAT_MODEL = "chatModel"
            val SESSION_TOKEN = "sessionToken"
        }
    }

    /**
     * Clipboard sharing modes from 0, allowed both ways, to 3, disabled on both sides; 1 and 2
     * each block one direction.
     */
    interface ClipboardSharingStatus {
        companion object {
            val allowInBothEnds = 0
            val disabledViewerToAgent = 1
            val disabledAgentToViewer = 2
            val disabledBothSides = 3
        }
    }
}
