/*
 * SessionCallback's getAssistInternalCallbacks returns the implementer of these calls. Many calls
 * have a namesake in SessionCallback or the other AssistEvents callbacks, often with other types.
 * Statuses and settings arrive here as Strings or nullable Booleans.
 */
package com.zoho.asissttechnician.socket

import android.view.MotionEvent
import com.neovisionaries.ws.client.WebSocketException
import com.zoho.asissttechnician.MobileAgentProtocol
import com.zoho.asissttechnician.model.AssistFile
import com.zoho.asissttechnician.model.AssistFilePart
import com.zoho.asissttechnician.model.ImageData
import com.zoho.asissttechnician.model.ParticipantDetails
import com.zoho.asissttechnician.model.ParticipantState
import com.zoho.asissttechnician.model.SuccessParams
import com.zoho.asissttechnician.model.UserConcern
import java.util.Queue

/**
 * What [AssistSocket] makes of the messages that the session's server sends: one call per message
 * kind, received by the technician's session.
 */
interface AssistInternalCallbacks {
    /**
     * Both may return null, and onFileTransferStartReceived likewise takes the session and client
     * tokens as nullable.
     */
    fun getTechSessionToken(): String?
    fun getTechClientToken(): String?

    fun onConnectError(exception: WebSocketException?)
    fun onSuccessResponse(successParams: SuccessParams)
    fun onSessionExpired()
    fun onReconnectLaterReceived()
    fun onLeaveSession()
    fun onLeftSession()
    fun onFreeSessionTimeOut()
    fun onParticipantStateChanged(participantState: ParticipantState, participant: ParticipantDetails, participantsList: HashMap<String, ParticipantDetails>)
    /**
     * Size of the remote screen. ScreenShareRendererThread creates its bitmap at a given width and
     * height.
     */
    fun onScreenResolution(width: Int, height: Int)
    /**
     * ScreenShareRendererThread draws ImageData in batches taken from a queue of LinkedLists.
     * After each batch it acknowledges every distinct image id over AssistSocket.
     */
    fun onImagesReady(imageQueue: Queue<ImageData>)
    fun onCursorPosition(posX: Int, posY: Int, cursorType: Int)
    fun onMonitorDetails(monitorDetails: String)
    fun onCurrentMonitorIndex(currentMonitorIndex: Int)
    fun onImageQualityChanged(imageQuality: String)
    fun onChatMessageReceived(participantDetails: ParticipantDetails, message: String)
    fun onClipboardCopy(copiedText: String)
    fun onClipboardFailure(reason: String)
    fun onImgAccessDeniedError()
    fun onStartScreenSharing()
    fun onStoppedScreenSharing()
    /**
     * The response code comes as a String here, unlike the Int codes of onInviteResponse and the
     * remote-input calls.
     */
    fun onSharingStatusResponse(responseCode: String, customerName: String)
    fun onCustomerJoinsSession(customerName: String)
    fun onCustomerClosedSession()
    fun onURSUserConfirmationAccept()
    fun onURSUserConfirmationDenial(reason: String)
    fun onHandheldsPausedContent()
    fun onHandheldsUnenrolledContent()
    fun onHandheldsWaitingForScreenShareNotification()
    fun onHandheldsScreenShareRejected()
    fun onInviteResponse(responseCode: Int, response: String)
    fun onRoleChangeRequest(success: Boolean)
    fun onRoleChangeResponse(success: Boolean)
    fun onCtrlRequestResponse(isAccepted: Boolean?)
    fun onViewOnlyMode(isEnabled: Boolean)
    fun onAgentSettings(agentSettings: String)
    fun onGeneralSettings(generalSettings: String)
    fun onRunAsServiceStatus(runAsServiceStatus: Boolean)
    fun onDisableRemoteInput(responseCode: Int, response: String)
    fun onEnableRemoteInput(responseCode: Int, response: String)
    fun onBlankScreen(responseCode: Int, response: String)
    fun onUnBlankScreen(responseCode: Int, response: String)
    fun onToolsOptionsResponse(responseCode: Int, response: String)
    /**
     * A single call with a Boolean answer, where UserConcernCallback has separate onAllow and
     * onDeny.
     */
    fun onUserConcernResponse(userConcernObject: UserConcern, response: Boolean)
    /**
     * Both permissions come as Strings, while MacOsPermissionCallback reports them as two
     * Booleans.
     */
    fun onMacOSPermissionResponse(appTrustPermission: String, appCapturePermission: String)
    /**
     * Kotlin callers may leave out deviceManufacturer and get null. Implementations inherit that
     * default and may not declare another, and Java callers pass all three arguments.
     */
    fun onMobileAgentProtocol(mobileAgentProtocol: MobileAgentProtocol, isEnabled: Boolean, deviceManufacturer: String? = null)
    fun onThreeFingerTap(event: MotionEvent)
    fun onFileTransferStartReceived(viewerClientId: String, ftId: String, sessionToken: String?, clientToken: String?)
    fun onFileReceiveRequestReceived(filesList: ArrayList<AssistFile>)
    fun onFileReceiveRequestRejected()
    fun onFileSendAccepted(ftId: String, fileName: String)
    fun onFileSendCanceled(ftId: String)
    fun onFileSendStopped(ftId: String, ftTransferMode: String)
    /**
     * The part number and received byte count arrive as Strings, tied to the transfer by its ftId.
     */
    fun onFilePartSentAck(ftId: String, partNumber: String, receivedBytesCount: String)
    fun onFilePartReceived(assistFilePart: AssistFilePart)
}
