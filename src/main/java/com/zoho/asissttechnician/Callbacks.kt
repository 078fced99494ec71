package com.zoho.asissttechnician

import android.graphics.PointF
import android.view.MotionEvent
import com.zoho.asissttechnician.model.UserConcern
import com.zoho.asissttechnician.touchlisteners.CustomOnGestureListener

/** Text that the remote computer copied to its clipboard. */
interface ClipboardCallback : AssistEvents {
    /**
     * copiedText is non-null by its Kotlin type.
     */
    fun onClipboardCopy(copiedText: String)
}

/** Images of the remote screen as they arrive. */
interface ImageTransferCallback : AssistEvents

/** Ways a session ends: connection failure, expiry, leaving, the free-session time limit. */
interface LeaveSessionCallback : AssistEvents {
    /**
     * The error arrives as a String, not a Throwable, so no stack trace reaches the listener.
     */
    fun onConnectError(exception: String)
    fun onDisconnected()
    fun onReconnectLaterReceived()
    fun onSessionExpired()
    fun onSessionTimeOut()
}

/** Whether the app on a macOS computer is trusted and may capture the screen. */
interface MacOsPermissionCallback : AssistEvents {
    /**
     * Trust and capture come as one flag; isValidPermission arrives separately and needs its own
     * check.
     */
    fun onAppTrustedAndCapturedStatusResponse(isAppTrustedAndCaptured: Boolean, isValidPermission: Boolean)
}

/** Answers of the remote computer to the technician's session options. */
interface RemoteSessionCallback : AssistEvents {
    /**
     * Each answer carries the remote computer's response code and a message, and the four input
     * and screen answers share this shape.
     */
    fun onDisableRemoteInput(responseCode: Int, message: String)
    fun onEnableRemoteInput(responseCode: Int, message: String)
    fun onBlankScreen(responseCode: Int, message: String)
    fun onUnBlankScreen(responseCode: Int, message: String)
    fun onInviteResponse(responseCode: Int, message: String)
    fun onImgAccessDeniedError()
    fun onClipboardFailure(reason: String)
}

/** Answer of the remote computer to a tools action. */
interface ToolsCallback : AssistEvents {
    fun onResponse(response: String)
}

/** The customer's answer to a request that needs consent (a [UserConcern]). */
interface UserConcernCallback : AssistEvents {
    fun onAllow(userConcernObject: UserConcern)
    fun onDeny(userConcernObject: UserConcern)
}

/** Mouse actions on the remote screen, in the remote screen's coordinates. */
interface MotionEventListener {
    /**
     * coordinates are in the remote screen's pixels. pointerCount tells how many fingers made the
     * tap.
     */
    fun onTap(coordinates: PointF, pointerCount: Int)
    fun onDoubleTap(coordinates: PointF)
    fun onSingleFingerScroll(coordinates: PointF)
    fun onTwoFingerTap(coordinates: PointF)
    fun onTwoFingerVerticalScroll(scrollValue: Float)
    fun onTwoFingerHorizontalScroll(scrollValue: Float)
    /**
     * Called once for each stage of a single long press; the stages are told apart by state.
     */
    fun onLongPress(coord: PointF, state: CustomOnGestureListener.LongPressState)
    fun onThreeFingerTap(event: MotionEvent)
}

/** How the session was started: the technician supports a customer, or opens an unattended computer. */
enum class ConnectionMode { REMOTE_SUPPORT, REMOTE_ACCESS }

/** State of the session's socket connection. */
enum class ConnectionStatus { CONNECTED, DISCONNECTED }

/** Keys of an Android device's navigation bar, sent to a mobile agent. */
enum class MobileActionMode(val protocol: String) { HOME("HOME"), BACK("BACK"), RECENT("RECENT") }

/** States that a mobile agent reports. */
enum class MobileAgentProtocol { USER_CONF, CONTROL_STATUS, SOFT_KEYS_NEEDED }
