/*
 * Entry point through which a technician app starts a remote-support session and talks to it.
 * startSession checks the key or token through RemoteSupportLogic and keeps the returned
 * configuration in the companion. It then opens AssistSocket with that configuration's gateway and
 * client details. The socket reports back through the AssistInternalCallbacks overrides here, and
 * each override passes the event to the matching list of registered listeners. Outgoing actions
 * such as keys, chat, monitor switching, file transfer, tools and leaving are passed on to
 * AssistSocket or FileTransferUtil. Screen frames go from onScreenResolution, which builds the
 * renderer on the main thread, to onImagesReady, which queues them on the renderer thread.
 */
package com.zoho.asissttechnician

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView

import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.neovisionaries.ws.client.WebSocketException
import com.zoho.asissttechnician.assistutils.GeneralUtils
import com.zoho.asissttechnician.drawing.ScreenShareRenderer
import com.zoho.asissttechnician.drawing.ScreenShareRendererThread
import com.zoho.asissttechnician.keylisteners.KeyEventWatcher
import com.zoho.asissttechnician.model.AgentSettings
import com.zoho.asissttechnician.model.AssistFile
import com.zoho.asissttechnician.model.AssistFilePart
import com.zoho.asissttechnician.model.FileTransferMode
import com.zoho.asissttechnician.model.GeneralSettings
import com.zoho.asissttechnician.model.ImageData
import com.zoho.asissttechnician.model.KeyboardVariables
import com.zoho.asissttechnician.model.ParticipantDetails
import com.zoho.asissttechnician.model.ParticipantState
import com.zoho.asissttechnician.model.SuccessParams
import com.zoho.asissttechnician.model.UserConcern
import com.zoho.asissttechnician.socket.AssistInternalCallbacks
import com.zoho.asissttechnician.socket.AssistSocket
import com.zoho.asissttechnician.touchlisteners.CustomGestureDetector
import com.zoho.asissttechnician.touchlisteners.CustomOnGestureListener
import com.zoho.asissttechnician.touchlisteners.MouseControlEventHelper
import com.zoho.asissttechnician.util.hasFeature
import com.zoho.asissttechnician.util.logDebug
import com.zoho.asissttechnician.util.FileTransferUtil
import com.zoho.assist.model.License
import com.zoho.assist.network.domain.RemoteSupportLogic
import com.zoho.assist.network.model.ConfigError
import com.zoho.assist.network.model.Error
import com.zoho.assist.network.model.Representation
import com.zoho.assist.network.model.SessionConfigResponse
import com.zoho.assist.network.remote.ApiUtil
import com.zoho.assist.ui.streaming.StreamApplication

import java.io.File
import java.io.FileOutputStream
import java.net.SocketTimeoutException
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.Queue

/**
 *
 *This class is a SDK Entry Point
 *
 **/

class AssistTechnician(
    val baseDomain: String,
    val sessionToken: String? = null,
    var sessionKey: String?,
    val clientName: String? = null,
    val src: String,
    val connectionMode: ConnectionMode = ConnectionMode.REMOTE_SUPPORT,
    val authKey: String?,
    val authType: String?,
    val isAuth: Boolean = false
) : AssistInternalCallbacks {

    /**
     * AssistSocket is reached statically, so its state is shared by every instance. Constructing a
     * new instance resets it before any listener is registered or any session is started.
     */
    init {
        AssistSocket.resetSocket()
    }

    /**
     * Receives validation-API progress and the confirmed session key. Every use goes through a
     * null check, so leaving it unset silences those events instead of failing.
     */
    private var callbacks: AssistCallbacks? = null
    /**
     * Filled only by onSuccessResponse. Calling isFreeUser before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var license: License
    private val TAG = "AssistSDK"
    var debugMode = true
    var debugLevel = 2
    /**
     * Must be set through addMotionEventListener before onThreeFingerTap arrives, or reading this
     * lateinit throws.
     */
    private lateinit var motionEventListener: MotionEventListener
    fun getCallbacks(): AssistCallbacks? {
        return callbacks
    }

    /**
     * Returns this so the setter can be chained after the constructor.
     */
    fun setCallbacks(callbacks: AssistCallbacks?): AssistTechnician {
        this.callbacks = callbacks
        return this
    }

    /**
     * Each list is notified in registration order by its socket event. ArrayList keeps duplicates,
     * so a listener added twice is called twice.
     */
    private var sessionCallbacks = ArrayList<SessionCallback>()
    private val userConcernCallbacks = ArrayList<UserConcernCallback>()
    private val macOsPermissionCallbacks = ArrayList<MacOsPermissionCallback>()
    private val fileTransferCallbacks = ArrayList<FileTransferCallback>()
    private val remoteSessionCallbacks = ArrayList<RemoteSessionCallback>()
    private val ImageTransferCallbacks = ArrayList<ImageTransferCallback>()
    private val mobileAgentCallbacks = ArrayList<MobileAgentCallback>()
    private val roleChangeCallbacks = ArrayList<RoleChangeCallback>()
    private val clipboardCallbacks = ArrayList<ClipboardCallback>()
    /**
     * Used by the connect-error, expiry, reconnect-later, time-out and leave events.
     * setLeaveSessionCallback must run before any of them, or this lateinit throws.
     */
    private lateinit var leaveSessionCallback: LeaveSessionCallback
    private val toolsCallbacks = ArrayList<ToolsCallback>()
    /**
     * Shown or hidden on each touch by the listener that initializeTouchListeners installs on the
     * renderer.
     */
    var localPointer: ImageView? = null
    /**
     * Read once, when initializeTouchListeners passes it to the gesture listener. Changing it
     * afterwards does not reach a listener that is already set up.
     */
    var isHardwareMouseEvent: Boolean = false
    var remotePointer: ImageView? = null
    /**
     * Created on the main thread by the first onScreenResolution and reused after that. While it
     * is null, incoming frames and touch wiring do nothing.
     */
    var screenShareRenderer: ScreenShareRenderer? = null
    /**
     * Null until onSuccessResponse sets it. The free-session check in onScreenResolution treats
     * null the same as false.
     */
    var isChromebook:Boolean? = null
    var writeLogsToFile = false
    /**
     * Passed to AssistSocket.startSocket as the identity of the joining user.
     */
    var user = User("Guest","Guest")

    /**
     * Only the branch of acknowledgeFileReceive for versions before Android 10 writes here. The
     * trailing slash lets a bare file name be appended directly.
     */
    var fileStoragePath = Environment.getExternalStorageDirectory().absolutePath + "/MDM/Received Files/"

    companion object{
        /**
         * Shared by all instances and written by startSession. The file-transfer events check it
         * for null and do nothing until a session has been started.
         */
        @SuppressLint("StaticFieldLeak")
        var context: Context? = null
        /**
         * Set from the validation response in startSession. getTechClientToken reads the client
         * token from it.
         */
        internal var sessionConfigRepresentation: Representation? = null
    }

    /**
     * Returns the constructor token unless it is null, empty or only whitespace, so "  " gives
     * null. isBlank already covers the empty case.
     */
    override fun getTechSessionToken(): String? {
        return if(sessionToken != null && !sessionToken.isBlank() && sessionToken.isNotEmpty()){
            sessionToken
        } else{
            null
        }
    }

    /**
     * Returns the stored client token only when a usable session token was supplied. It returns
     * null while the configuration has not arrived yet.
     */
    override fun getTechClientToken(): String? {
        return if(sessionToken != null && !sessionToken.isBlank() && sessionToken.isNotEmpty()){
            sessionConfigRepresentation?.clientDetails?.clientToken
        } else{
            null
        }
    }

    /**
     * Read from AssistSocket on every access rather than cached here.
     */
    val clientId: String?
        get() = AssistSocket.getClientId()

    fun addUserConcernCallback(userConcernCallback: UserConcernCallback): Boolean {
        return userConcernCallbacks.add(userConcernCallback)
    }

    fun addMacOsPermissionCallback(macOsPermissionCallback: MacOsPermissionCallback): Boolean {
        return macOsPermissionCallbacks.add(macOsPermissionCallback)
    }

    fun addSessionCallback(sessionCallback: SessionCallback): Boolean {
        return sessionCallbacks.add(sessionCallback)
    }

    fun addClipBoardCallback(clipboardCallback: ClipboardCallback): Boolean {
        return clipboardCallbacks.add(clipboardCallback)
    }

    fun removeSessionCallback(sessionCallback: SessionCallback): Boolean {
        return sessionCallbacks.remove(sessionCallback)
    }

    /**
     * Calling removeAll with the list itself empties it. The result is false only when the list
     * was already empty.
     */
    fun removeSessionCallbacks(): Boolean {
        return sessionCallbacks.removeAll(sessionCallbacks)
    }

    fun addFileTransferCallback(fileTransferCallback: FileTransferCallback): Boolean {
        val result = fileTransferCallbacks.add(fileTransferCallback)
        // The list is handed to FileTransferUtil after every add. The two remove methods below do
        // not hand it over again.
        FileTransferUtil.fileTransferCallbacks = fileTransferCallbacks
        return result
    }

    fun removeFileTransferCallback(fileTransferCallback: FileTransferCallback): Boolean {
        return fileTransferCallbacks.remove(fileTransferCallback)
    }

    fun removeFileTransferCallbacks(): Boolean {
        return fileTransferCallbacks.removeAll(fileTransferCallbacks)
    }

    fun addRemoteSessionCallback(remoteSessionCallback: RemoteSessionCallback): Boolean {
        return remoteSessionCallbacks.add(remoteSessionCallback)
    }

    fun removeRemoteSessionCallback(remoteSessionCallback: RemoteSessionCallback): Boolean {
        return remoteSessionCallbacks.remove(remoteSessionCallback)
    }

    fun removeRemoteSessionCallbacks(): Boolean {
        return remoteSessionCallbacks.removeAll(remoteSessionCallbacks)
    }

    fun addMotionEventListener(motionListener: MotionEventListener) {
        // Replaces any earlier listener, because there is only one slot even though the method is
        // named add.
        motionEventListener = motionListener
    }

    fun addMobileAgentCallback(mobileAgent: MobileAgentCallback): Boolean {
        return mobileAgentCallbacks.add(mobileAgent)
    }

    fun removeMobileAgentCallback(mobileAgentCallback: MobileAgentCallback): Boolean {
        return mobileAgentCallbacks.remove(mobileAgentCallback)
    }

    fun removeMobileAgentCallbacks(): Boolean {
        return mobileAgentCallbacks.removeAll(mobileAgentCallbacks)
    }

    fun addRoleChangeCallback(roleChangeCallback: RoleChangeCallback): Boolean {
        return roleChangeCallbacks.add(roleChangeCallback)
    }

    fun addToolsCallback(toolsCallback: ToolsCallback): Boolean {
        return toolsCallbacks.add(toolsCallback)
    }

    fun removeToolsCallback(toolsCallback: ToolsCallback): Boolean {
        return toolsCallbacks.remove(toolsCallback)
    }

    fun removeToolsCallbacks(): Boolean {
        return toolsCallbacks.removeAll(toolsCallbacks)
    }

    fun startSession(context: Context) {
        if (getCallbacks() != null) {
            // The host is told that an API call begins before the context is stored or validation
            // starts.
            getCallbacks()?.onApiCallBegin()
        }
        // Kept in the companion so that socket events arriving later, such as file parts and
        // screen resolution, can reach a Context.
        AssistTechnician.context = context
        val version = GeneralUtils.getAppVersionName(context.applicationContext)

        Log.i("Session Key", sessionKey ?: "")
        Log.i("Client Name", clientName ?: "")
        Log.i("SRC", "$src")
        // Only whether a token exists is logged; its value is masked.
        Log.i("Session Token", if (sessionToken.isNullOrEmpty()) "" else "****")
        Log.i("version", version)

        // The result comes back through the listener object below. Most of its handlers finish by
        // sending VALIDATION_API_END through onCheckSessionApiCallStop.
        RemoteSupportLogic.checkForKey(context,
            sessionKey,
            sessionToken,
            clientName,
            src,
            version,
            ApiUtil.API_BASE_URL,
            isAuth,
            object : RemoteSupportLogic.SessionConfigListener {
                override fun onCheckSessionApiStart() {
                    if (getCallbacks() != null) {
                        getCallbacks()?.onValidationCallback(
                            ValidationAPICallback.VALIDATION_API_START,
                            null,
                            "API CALL START"
                        )
                    }
                }

                // This variant only logs and closes the API-call window; no socket is started from
                // it.
                override fun onCheckSessionApiSuccess(
                    sessionKey: String?,
                    sessionGroup: String?,
                    authKey: String?,
                    authType: String?,
                    result: Any?
                ) {
                    Log.i("API SUCCESS", "onCheckSessionApiSuccess==>>>> ")
                    onCheckSessionApiCallStop()
                }

                override fun onCheckSessionApiSuccess(sessionConfig: SessionConfigResponse) {
                    Log.i("API SUCCESS", "onCheckSessionApiSuccess==>>>> $sessionConfig")

                    // The representation is kept for getTechClientToken. The socket is then opened
                    // with its gateway servers, group and path, and its client token, role and id.
                    sessionConfig.representation?.apply {
                        sessionConfigRepresentation = this
                        sessionDetails?.let { sessionDetails ->
                            sessionDetails.sessionKey?.let {
                                Log.i("Success", " Set Session : $it")
                                getCallbacks()?.let { callbacks ->
                                    callbacks.setSessionKey(it)
                                    this@AssistTechnician.sessionKey = it
                                }
                            }
                        }
                        // The socket is started from inside this loop, so at least one
                        // SessionCallback has to be registered before startSession for a
                        // connection to open.
                        for(session in sessionCallbacks) {
                            AssistSocket.startSocket(
                                gatewayDetails?.gatewayServers,
                                sessionDetails?.sessionKey,
                                user,
                                GeneralUtils.getAppVersionName(context),
                                GeneralUtils.getAppVersionCode(context),
                                GeneralUtils.getIpv4OrIpv6Address(),
                                gatewayDetails?.group,
                                clientDetails?.clientToken,
                                clientDetails?.clientRole,
                                clientDetails?.clientId,
                                gatewayDetails?.webSocketPath,
                                internalCallbacks = this@AssistTechnician
                            )
                        }
                    }

                }

                // Here END is sent only when a callbacks object is set, and it comes after the
                // error event.
                override fun onCheckSessionApiUnknownError() {
                    if (getCallbacks() != null) {
                        getCallbacks()?.onValidationCallback(
                            ValidationAPICallback.VALIDATION_API_ERROR,
                            null,
                            "Something went wrong, Please try again later."
                        )
                        onCheckSessionApiCallStop()
                    }
                }

                override fun handleCheckSessionApiError(error: Error?, msg: String) {
                    // An exception thrown while logging is swallowed, so the error event and END
                    // still go out.
                    try {
                        Log.d(TAG, "onFailure :")
                    } catch (e: Exception) {
                    }
                    if (getCallbacks() != null) {
                        getCallbacks()?.onValidationCallback(
                            ValidationAPICallback.VALIDATION_API_ERROR,
                            error,
                            "Something went wrong, Please try again later."
                        )
                    }
                    onCheckSessionApiCallStop()
                }

                // Config errors are passed to the host as the error object, with the same generic
                // message as other failures.
                override fun handleCheckSessionApiError(error: ConfigError?) {
                    try {
                        Log.d(TAG, "onFailure Config:")
                    } catch (e: Exception) {
                    }
                    if (getCallbacks() != null) {
                        getCallbacks()?.onValidationCallback(
                            ValidationAPICallback.VALIDATION_API_ERROR,
                            error,
                            "Something went wrong, Please try again later."
                        )
                    }
                    onCheckSessionApiCallStop()
                }

                // Marks the end of the validation window. The error handlers call it after sending
                // their own event.
                override fun onCheckSessionApiCallStop() {
                    if (getCallbacks() != null) {
                        getCallbacks()?.onValidationCallback(
                            ValidationAPICallback.VALIDATION_API_END,
                            null,
                            "API CALL END"
                        )
                    }
                }

                // With a null throwable the !! throws inside the try and is swallowed, so only the
                // END event reaches the host.
                override fun handleCheckSessionApiNetworkError(throwable: Throwable?) {
                    if (getCallbacks() != null) {
                        try {
                            getCallbacks()?.onValidationCallback(
                                ValidationAPICallback.VALIDATION_NETWORK_ERROR,
                                null,
                                throwable!!.message
                            )
                        } catch (ex1: Exception) {
                        }
                    }
                    onCheckSessionApiCallStop()
                }

                // Unlike the other handlers, END is sent before the network error here, so the
                // host receives them in that order.
                override fun onNoNetwork() {
                    onCheckSessionApiCallStop()
                    if (getCallbacks() != null) {
                        getCallbacks()?.onValidationCallback(
                            ValidationAPICallback.VALIDATION_NETWORK_ERROR,
                            null,
                            "Something went wrong, Please try again later."
                        )
                    }
                }
            })
    }

    override fun onMobileAgentProtocol(
        mobileAgentProtocol: MobileAgentProtocol,
        isEnabled: Boolean,
        deviceManufacturer: String?
    ) {
        // Each listener gets a new MobileAgentStatus built from the three values.
        mobileAgentCallbacks.forEach {
            it.onMobileAgentProtocol(
                MobileAgentStatus(
                    mobileAgentProtocol,
                    isEnabled,
                    deviceManufacturer
                )
            )
        }
    }

    override fun onRoleChangeResponse(success: Boolean) {
        roleChangeCallbacks.forEach {
            it.onRoleChangeResponse(success)
        }
    }

    override fun onRoleChangeRequest(success: Boolean) {
        roleChangeCallbacks.forEach {
            it.onRoleChangeRequest(success)
        }
    }

    override fun onClipboardCopy(copiedText: String) {
        clipboardCallbacks.forEach {
            it.onClipboardCopy(copiedText)
        }
    }

    override fun onCustomerClosedSession() {
        sessionCallbacks.forEach {
            it.onCustomerClosedSession()
        }
    }

    override fun onImgAccessDeniedError() {
        remoteSessionCallbacks.forEach {
            it.onImgAccessDeniedError()
        }
    }

    override fun onClipboardFailure(reason: String) {
        remoteSessionCallbacks.forEach {
            it.onClipboardFailure(reason)
        }
    }

    override fun onHandheldsPausedContent() {
        sessionCallbacks.forEach {
            it.onHandheldsPausedContent()
        }
    }

    override fun onHandheldsUnenrolledContent() {
        sessionCallbacks.forEach {
            it.onHandheldsUnenrolledContent()
        }
    }

    override fun onHandheldsWaitingForScreenShareNotification() {
        sessionCallbacks.forEach {
            it.onHandheldsWaitingForScreenShareNotification()
        }
    }

    override fun onHandheldsScreenShareRejected() {
        sessionCallbacks.forEach {
            it.onHandheldsScreenShareRejected()
        }
    }

    /**
     * A part is handed to FileTransferUtil only when a context has been stored. Otherwise nothing
     * is done with it.
     */
    override fun onFilePartReceived(assistFilePart: AssistFilePart) {
        assistFilePart.logDebug("File Part Received--->>> ")
        Log.d("FileReceive--->", "onFilePartReceived   ==>")
        context?.let { FileTransferUtil.receivedFilePart(it, assistFilePart) }
    }

    override fun onUserConcernResponse(
        userConcernObject: UserConcern,
        response: Boolean
    ) {
        // Every listener gets onAllow when response is true and onDeny otherwise, always with the
        // same concern object.
        userConcernCallbacks.forEach {
            if (response) {
                it.onAllow(userConcernObject)
            } else {
                it.onDeny(userConcernObject)
            }
        }
    }

    override fun onFileReceiveRequestReceived(
        filesList: ArrayList<AssistFile>
    ) {
        fileTransferCallbacks.forEach {
            it.onFileReceiveRequestReceived(
                filesList
            )
        }
    }

    override fun onFilePartSentAck(ftId: String, partNumber: String, receivedBytesCount: String) {
        // Without a stored context the acknowledgement is dropped and only a failure line is
        // printed.
        context?.let {
            println("onFilePartSentAck: Received ")
            FileTransferUtil.onFilePartAckReceived(it, ftId, partNumber, receivedBytesCount)
        }
            ?: println("onFilePartSentAck: Failed ")

    }

    override fun onFileSendAccepted(ftId: String, fileName: String) {
        context?.let { FileTransferUtil.onFileSendAccepted(it, ftId, fileName) }
    }

    override fun onFileSendCanceled(ftId: String) {
        context?.let { FileTransferUtil.onFileSendCancelled(it, ftId) }
    }

    override fun onFileReceiveRequestRejected() {
        context?.let { FileTransferUtil.onFileReceiveRequestRejected() }
    }

    override fun onFileSendStopped(ftId: String, ftTransferMode: String) {
        // ftId must be a decimal number, or toInt throws NumberFormatException. Mode "0" selects
        // the receive list and any other value selects the send list, and an id missing from that
        // list is ignored. For example, ("7", "0") stops receive transfer 7 and marks it stopped.
        val ftID = ftId.toInt()
        if (ftTransferMode == "0") {
            (FileTransferUtil.fileReceiveList[ftID])?.let { fileReceived ->
                AssistSocket.stopFileTransfer(
                    ftID,FileTransferMode.RECEIVE)
                FileTransferUtil.updateFileTransferStopped(fileReceived)
            }
        } else {
            (FileTransferUtil.fileSendList[ftID])?.let { fileToSend ->
                AssistSocket.stopFileTransfer(ftID,FileTransferMode.SEND)
                FileTransferUtil.updateFileTransferStopped(fileToSend)
            }
        }
    }

    override fun onStartScreenSharing() {
        sessionCallbacks.forEach {
            it.onStartScreenSharing()
        }
    }


    override fun onConnectError(exception: WebSocketException?) {
        // The websocket library wraps the underlying socket error, so its cause is checked for a
        // SocketTimeoutException. A null exception reports "Exception".
        val isTimeoutException = exception?.cause is SocketTimeoutException
        if (isTimeoutException) {
            leaveSessionCallback.onConnectError("Socket Timeout")
        } else {
            leaveSessionCallback.onConnectError("Exception")
        }
    }

    /**
     * The socket is closed before the host is told, so the connection is already closed when the
     * host reacts.
     */
    override fun onReconnectLaterReceived() {
        Log.d("sessionKeyResumed", "onSessionExpired")
        closeSocket()
        leaveSessionCallback.onReconnectLaterReceived()
    }

    /**
     * The timestamp is the local time at which the message was handled, not a value sent by the
     * other side.
     */
    override fun onChatMessageReceived(participantDetails: ParticipantDetails, message: String) {
        sessionCallbacks.forEach {
            it.onChatMessageReceived(
                participantDetails,
                message,
                System.currentTimeMillis()
            )
        }
    }

    override fun onImageQualityChanged(imageQuality: String) {
        sessionCallbacks.forEach {
            it.onImageQualityChanged(imageQuality)
        }
    }

    override fun onParticipantStateChanged(
        participantState: ParticipantState,
        participant: ParticipantDetails,
        participantsList: HashMap<String, ParticipantDetails>
    ) {
        sessionCallbacks.forEach {
            it.onParticipantStateChanged(
                participantState,
                participant,
                participantsList
            )
        }
    }

    override fun onLeaveSession() {
        // leaveSession sends the leave message and closes the socket after 5 seconds, and the host
        // is told it disconnected after the same delay. Handler() uses the calling thread's
        // Looper, so this must run on a thread that has one.
        leaveSession()
        Handler().postDelayed({
            leaveSessionCallback.onDisconnected()
        }, 5000)
    }

    override fun onSessionExpired() {
        Log.d("sessionKeyResumed", "onSessionExpired")
        closeSocket()
        leaveSessionCallback.onSessionExpired()
    }

    fun setLeaveSessionCallback(callback: LeaveSessionCallback) {
        leaveSessionCallback = callback
    }

    /**
     * Unlike onLeaveSession, the socket closes and the host is told at once.
     */
    override fun onLeftSession() {
        closeSocket()
        leaveSessionCallback.onDisconnected()
    }

    /**
     * Also called by the five-minute free-session timer that onScreenResolution arms.
     */
    override fun onFreeSessionTimeOut() {
        leaveSessionCallback.onSessionTimeOut()
    }

    /**
     * Passed on unchanged; cursorType stays the raw number.
     */
    override fun onCursorPosition(posX: Int, posY: Int, cursorType: Int) {
        sessionCallbacks.forEach {
            it.onCursorPositionChanged(posX, posY, cursorType)
        }
    }

    override fun onMonitorDetails(monitorDetails: String) {
        sessionCallbacks.forEach {
            it.onMonitorDetails(monitorDetails)
        }
    }

    override fun onCurrentMonitorIndex(currentMonitorIndex: Int) {
        sessionCallbacks.forEach {
            it.onCurrentMonitorIndex(currentMonitorIndex)
        }
    }

    override fun onRunAsServiceStatus(runAsServiceStatus: Boolean) {
        sessionCallbacks.forEach {
            it.runAsServiceStatus(runAsServiceStatus)
        }
    }

    /**
     * A null isAccepted is passed to listeners as it is.
     */
    override fun onCtrlRequestResponse(isAccepted: Boolean?) {
        sessionCallbacks.forEach {
            it.onCtrlRequestResponse(isAccepted)
        }
    }

    /**
     * Frames that arrive before onScreenResolution has built the renderer are dropped. The batch
     * is copied into a new LinkedList before it is queued.
     */
    override fun onImagesReady(imageQueue: Queue<ImageData>) {
        (screenShareRenderer?.getRendererThread() as? ScreenShareRendererThread)?.getImageQueue()
            ?.offer(LinkedList<ImageData>(imageQueue))
    }

    override fun onURSUserConfirmationDenial(reason: String) {
        sessionCallbacks.forEach {
            it.onURSUserConfirmationDenial(reason)
        }
    }

    override fun onInviteResponse(responseCode: Int, response: String) {
        remoteSessionCallbacks.forEach {
            it.onInviteResponse(responseCode, response)
        }
    }

    override fun onURSUserConfirmationAccept() {
        sessionCallbacks.forEach {
            it.onURSUserConfirmationAccept()
        }
    }

    override fun onFileTransferStartReceived(
        viewerClientId: String,
        ftId: String,
        sessionToken: String?,
        clientToken: String?
    ) {
        fileTransferCallbacks.forEach {
            it.onFileTransferStartReceived(
                viewerClientId,
                ftId,
                sessionToken,
                clientToken
            )
        }
    }

    override fun onSharingStatusResponse(responseCode: String, customerName: String) {
        sessionCallbacks.forEach {
            // "0" is a sharing request from the named customer, "1" is acceptance and "2" is
            // rejection. Any other code is ignored, and customerName is used only for "0".
            when (responseCode) {
                "0" -> it.onSharingRequested(customerName)
                "1" -> it.onSharingAccepted()
                "2" -> it.onSharingRejected()
            }
        }
    }

    override fun onSuccessResponse(successParams: SuccessParams) {
        // The features JSON becomes the license. The license type is then replaced by the second
        // space-separated word of licenseType when there are at least two, so "A B C" gives "B"; a
        // single word leaves the parsed value in place.
        with(Gson()) {
            license = this.fromJson(
                successParams.features,
                License::class.java)

            successParams.licenseType?.split(" ")?.run{
                if(this.size > 1) {
                    license.licenseType = this[1]
                }
            }

        }
        logDebug("onSuccessResponse====>>> ")
        // Stored before the listeners run, so the free-session check in onScreenResolution can
        // read it.
        isChromebook = successParams.isChromebook
        sessionCallbacks.forEach {
            it.onSuccessResponse(successParams)
        }
    }

    /**
     * A user counts as free only when neither viewer feature is in the permissions; null
     * permissions give false. The license must already be set by onSuccessResponse.
     */
    fun isFreeUser(): Boolean {
        license.permissions?.let {
            return  !it.hasFeature("MOBILE_APPS_IOS_ANDROID_VIEWER")
                    && !it.hasFeature("URS_MOBILE_APPS_IOS_ANDROID_VIEWER")
        }
        return false
    }

    override fun onAgentSettings(agentSettings: String) {
        // The JSON is parsed once and the same AgentSettings object goes to every listener.
        // Malformed JSON makes Gson throw here, before any listener runs.
        with(Gson()) {
            val settings = this.fromJson(
                agentSettings,
                AgentSettings::class.java
            )
            sessionCallbacks.forEach {
                it.onAgentSettingsCallback(settings)
            }
        }
    }

    override fun onViewOnlyMode(isEnabled: Boolean) {
        sessionCallbacks.forEach {
            it.onViewOnlyModeCallback(isEnabled)
        }
    }

    override fun onGeneralSettings(generalSettings: String) {
        // Follows the same pattern as onAgentSettings, for GeneralSettings.
        with(Gson()) {
            val settings = this.fromJson(
                generalSettings,
                GeneralSettings::class.java
            )
            sessionCallbacks.forEach {
                it.onGeneralSettingsCallback(settings)
            }
        }
    }

    override fun onCustomerJoinsSession(customerName: String) {
        sessionCallbacks.forEach {
            it.onCustomerJoinedSession(customerName)
        }
    }

    override fun onMacOSPermissionResponse(
        appTrustPermission: String,
        appCapturePermission: String
    ) {
        // Only the exact strings APP_NOT_TRUSTED and APP_NOT_CAPTURED count as denied; any other
        // value is reported as granted.
        macOsPermissionCallbacks.forEach {
            it.onAppTrustedAndCapturedStatusResponse(
                (appTrustPermission != "APP_NOT_TRUSTED"),
                (appCapturePermission != "APP_NOT_CAPTURED"))
        }
    }

    override fun onDisableRemoteInput(responseCode: Int, response: String) {
        remoteSessionCallbacks.forEach {
            it.onDisableRemoteInput(responseCode, response)
        }
    }

    override fun onEnableRemoteInput(responseCode: Int, response: String) {
        remoteSessionCallbacks.forEach {
            it.onEnableRemoteInput(responseCode, response)
        }
    }

    override fun onBlankScreen(responseCode: Int, response: String) {
        remoteSessionCallbacks.forEach {
            it.onBlankScreen(responseCode, response)
        }
    }

    override fun onUnBlankScreen(responseCode: Int, response: String) {
        remoteSessionCallbacks.forEach {
            it.onUnBlankScreen(responseCode, response)
        }
    }

    override fun onToolsOptionsResponse(responseCode: Int, response: String) {
        // Only the response text is passed on; responseCode is dropped.
        toolsCallbacks.forEach {
            it.onResponse(response)
        }
    }

    override fun onThreeFingerTap(event: MotionEvent) {
        // Reads the lateinit listener, which addMotionEventListener must have set.
        motionEventListener.onThreeFingerTap(event)
    }

    override fun onStoppedScreenSharing() {
        sessionCallbacks.forEach {
            it.onStopScreenSharing()
        }
    }

    /**
     * Wires the renderer only when it already exists, that is after the main-thread block of
     * onScreenResolution has run; before that only the pointer views are stored. The renderer
     * view, pointer view, hardware-mouse flag and a MouseControlEventHelper are given to
     * motionListener, and a gesture detector built on it receives every touch on the renderer.
     */
    fun initializeTouchListeners(
        localPointerImage: ImageView,
        remotePointerImage: ImageView?,
        motionListener: GestureEvents
    ) {
        localPointer = localPointerImage
        remotePointer = remotePointerImage
        screenShareRenderer?.let {
            // The renderer's callbacks are replaced by an adapter over the renderer and this
            // instance on every call.
            it.setRendererCallbacks(RendererCallbackAdapter(it, this))
            motionListener.setRendererView(it)
            motionListener.setPointerView(localPointer)
            motionListener.setIsHardwareMouseEventFlag(isHardwareMouseEvent)
            motionListener.setMotionEventListener(MouseControlEventHelper())
            val customGestureListener = CustomOnGestureListener(context, motionListener)
            val customGestureDetector = CustomGestureDetector(context, customGestureListener)
            // Double taps go to the same listener, so it sees both ordinary and double-tap
            // gestures.
            customGestureDetector.setOnDoubleTapListener(customGestureListener)
            it.setOnTouchListener { _, event ->
                if(event !=null) {
                    // The local pointer is shown only while the remote side can be controlled
                    if (AssistSocket.isRemoteControlSupported && ((!AssistSocket.isViewOnlyMode) || (AssistSocket.isViewOnlyMode && AssistSocket.isRequestControlAccepted))) {
                        if (localPointer == null || localPointer?.visibility != View.VISIBLE) {
                            localPointer?.visibility = View.VISIBLE
                        }
                    } else {
                        if (localPointer != null && localPointer?.visibility == View.VISIBLE) {
                            localPointer?.visibility = View.GONE
                        }
                    }

                    // The detector's result is returned, so a touch counts as consumed only when a
                    // gesture used it. A null event is never consumed.
                    customGestureDetector.onTouchEvent(event)
                } else{
                    false
                }
            }
        }
    }


    fun initializeKeyboard(
        dummyEditText: EditText?,
        textWatcher: TextWatcher?= null,
        keyEventLiveData: MutableLiveData<Boolean>)
    {
        // Focuses the hidden field so that soft-keyboard input lands there. With a null field
        // nothing below has any effect.
        dummyEditText?.requestFocus()

        // Uses the caller's watcher when given, or else a KeyEventWatcher tagged "Tech". Each call
        // adds one more watcher to the field, so repeated calls stack them.
        textWatcher?.let {
            dummyEditText?.addTextChangedListener(it)
        } ?: run {
            dummyEditText?.addTextChangedListener(
                KeyEventWatcher(
                    context,
                    keyEventLiveData,
                    dummyEditText = dummyEditText,
                    "Tech"
                )
            )
        }

    }

    /**
     * Appends " : tech :" to from, so "ime" is sent as "ime : tech :". The empty hex value and
     * zero ASCII value are defaults for callers that supply only one of the two.
     */
    fun sendKeyEventProtocol(
        hexValue: String = "",
        asciiValue: Int = 0,
        keyboardVariables: KeyboardVariables?,
        from: String
    ) {
        AssistSocket.sendKeyEventProtocol(
            hexValue,
            asciiValue,
            keyboardVariables = keyboardVariables,
            from = "$from : tech :"
        )
    }

    /**
     * The key-down and key-up variants tag from in the same way as sendKeyEventProtocol.
     */
    fun sendKeyDownEventProtocol(
        hexValue: String = "",
        asciiValue: Int = 0,
        keyboardVariables: KeyboardVariables?,
        from: String
    ) {
        AssistSocket.sendKeyDownEventProtocol(
            hexValue,
            asciiValue,
            keyboardVariables = keyboardVariables,
            "$from : tech :"
        )
    }

    fun sendKeyUpEventProtocol(
        hexValue: String = "",
        asciiValue: Int = 0,
        keyboardVariables: KeyboardVariables?,
        from: String
    ) {
        AssistSocket.sendKeyUpEventProtocol(
            hexValue,
            asciiValue,
            keyboardVariables = keyboardVariables,
            "$from : tech :"
        )
    }


    fun sendRoleChangeRequest() {
        AssistSocket.sendRoleChangeRequest()
    }

    fun sendGDPRRequest(feature: String) {
        AssistSocket.sendGDPRRequest(feature)
    }

    fun sendChatMessage(message: String) {
        AssistSocket.sendChatMessage(message)
    }
    
    fun changeTransferQuality(qualityString: String) {
        AssistSocket.changeTransferQuality(qualityString)
    }

    fun switchMonitorWithIndex(index: Int) {
        AssistSocket.switchMonitor(index)
    }

    fun getAgentId(): String? {
        return AssistSocket.agentId
    }

    /**
     * The work is posted to the main Looper. The renderer is created once, but each resolution
     * report builds a new renderer thread of the given width and height and re-initialises the
     * renderer with it. Every session listener then receives the renderer view.
     */
    override fun onScreenResolution(width: Int,height:Int){
        Log.d("slownessissue RES --->", "onScreenResolution   $width  $height")
        val uiHandler = Handler(Looper.getMainLooper())
        uiHandler.post {
            context?.let {
                // With no stored context no renderer is created, and the rest of this block then
                // does nothing.
                if (screenShareRenderer == null) {
                    screenShareRenderer = ScreenShareRenderer(it)
                }
            }

            val screenShareRendererThread =
                ScreenShareRendererThread(width, height, RendererThreadFunction(this))
            screenShareRenderer?.init(screenShareRendererThread)
            for(sessionCallback in sessionCallbacks){
                screenShareRenderer?.let { screenShareRenderer ->
                    if (!AssistSocket.imageLoaded) {
                        try {
                            // Free users on anything but a Chromebook get a limit of 300000 ms,
                            // which is five minutes. isFreeUser throws if the license is not set
                            // yet; the catch below absorbs that and leaves the timer unarmed.
                            if (isFreeUser() && isChromebook != true) {
                                AssistSocket.imageLoaded = true
                                uiHandler.postDelayed({
                                    AssistSocket.closeSocket()
                                    onFreeSessionTimeOut()
                                    Log.e("Free session", "Terminate after 5 mins")
                                }, 300000)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    sessionCallback.onScreenShareView(screenShareRenderer)
                }
            }
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun acknowledgeFileReceive(filesList: ArrayList<AssistFile>, clientId: String) {
        for (assistFile in filesList) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues()
                values.put(MediaStore.Downloads.DISPLAY_NAME, assistFile.name)
                // The MIME type is looked up from the text after the last dot, so "report.pdf"
                // gives "pdf". A name without a dot uses the whole name, since lastIndexOf returns
                // -1 and -1 + 1 is 0. A null name makes the !! throw.
                values.put(
                    MediaStore.Downloads.MIME_TYPE,
                    MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(assistFile.name?.substring(assistFile.name?.lastIndexOf(".")!!.plus(1)))
                )
                // On Android 10 and later the file goes into the shared Downloads collection
                // instead of fileStoragePath.
                values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                // If the file is not accepted, context is null or the insert fails, both uris stay
                // null and no stream is opened for this file.
                val dataUri = if (assistFile.isAccepted) context?.contentResolver?.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) else null
                // Both fields point to the same content uri on this branch.
                assistFile.dataUri = dataUri
                assistFile.uri = dataUri
                assistFile.uri?.let {
                    context?.contentResolver?.openOutputStream(it)?.let { stream -> FileTransferUtil.outputStreamsMap[assistFile.ftId] = stream }
                }
            } else {
                // Only the last path segment of the sent name is kept, so "a/b/c.txt" is stored as
                // "c.txt" under fileStoragePath. Names that reduce to empty, "." or ".." are
                // skipped entirely.
                val fileName = File(assistFile.name.toString()).name
                if (fileName.isEmpty() || fileName == "." || fileName == "..") {
                    continue
                }
                val file = File(fileStoragePath + fileName)
                context?.also { context ->
                    assistFile.dataUri =
                        FileProvider.getUriForFile(
                            context,
                            StreamApplication.assistApplicationContext.packageName + ".fileprovider",
                            file
                        )
                    assistFile.uri = Uri.fromFile(file)
                    if (!file.parentFile!!.exists()) {
                        file.parentFile!!.mkdirs()
                    }
                    // An existing file is deleted and an empty one created in its place. If the
                    // delete fails, the error is swallowed and the old file stays;
                    // FileOutputStream below still opens it from the start, since it truncates by
                    // default.
                    try {
                        if (file.exists()) {
                            "=====>FileExists".logDebug("isFileExists")
                            file.delete()
                        }
                    } catch (ex : Exception ) {
                    } finally {
                        if (!file.exists()) {
                            "=====>File Not Exists.......$fileStoragePath${file.name}".logDebug("isFileExists")
                            file.createNewFile()
                        }
                    }
                }
                // On this branch a file is created even when it was not accepted. A stream is
                // opened only for accepted files that got a uri, which needs a stored context.
                if (assistFile.isAccepted && assistFile.uri != null) {
                    FileTransferUtil.outputStreamsMap[assistFile.ftId] = FileOutputStream(file)
                }
            }
        }
        FileTransferUtil.acknowledgeFileReceive(filesList, clientId)
    }

    fun sendFiles(filesList: ArrayList<AssistFile>) {
        FileTransferUtil.sendFiles(filesList)
    }

    fun receiveFiles(selfClientId: String) {
        FileTransferUtil.receiveFiles(selfClientId)
    }

    fun stopFileTransfer(assistFile: AssistFile) {
        FileTransferUtil.stopFileTransfer(assistFile)
    }

    fun executeToolsAction(group: Int, option: String, os: ParticipantDetails.ParticipantOS) {
        AssistSocket.executeToolsAction(group, option, os)
    }

    fun inviteTechnician(mailId: String) {
        AssistSocket.inviteTechnician(mailId)
    }

    fun inviteCustomer(mailId: String) {
        AssistSocket.inviteCustomer(mailId)
    }

    fun sendSpecialKeyEvent(
        option: String,
        windows: Boolean = true
    ) {
        // windows defaults to true and is passed on unchanged along with option.
        AssistSocket.sendSpecialKeyEvent(option, windows)
    }

    fun sendSpecialKeyDownEvent(
        option: String,
        windows: Boolean = true
    ) {
        AssistSocket.sendSpecialKeyDownEvent(option, windows)
    }

    fun sendSpecialKeyUpEvent(
        option: String,
        windows: Boolean = true
    ) {
        AssistSocket.sendSpecialKeyUpEvent(option, windows)
    }

    fun leaveSession() {
        // The leave message is sent first and the socket closes 5 seconds later. Handler() needs a
        // Looper on the calling thread.
        AssistSocket.leaveSession()
        Handler().postDelayed({
            AssistSocket.closeSocket()
        }, 5000)
    }

    fun sendRefresh() {
        AssistSocket.sendRefresh()
    }

    fun closeSocket() {
        AssistSocket.closeSocket()
    }
    
    fun toggleRemoteInput(enable: Int) {
        AssistSocket.toggleRemoteInput(enable)
    }

    fun toggleRemoteCursor(shouldShowRemoteCursor: Boolean){
        Log.d("toggleRemoteCursor","toggleRemoteCursor  $shouldShowRemoteCursor")
        AssistSocket.toggleRemoteCursor(shouldShowRemoteCursor)
    }

    fun toggleScreenBlanking(enable: Int) {
        AssistSocket.toggleScreenBlanking(enable)
    }

    fun sendSessionKeyboardOptions(option: String) {
        AssistSocket.sendSessionKeyboardOptions(option)
    }

    fun sendClipboardKeystrokes(clipboardData: String) {
        // Sends one key event per UTF-16 char, using its code as the ASCII value and sending no
        // modifiers. "Hi" sends 72 and then 105, and an empty string sends nothing.
        for (i in clipboardData.indices) {
            AssistSocket.sendKeyEventProtocol(
                asciiValue = clipboardData[i].code, keyboardVariables = null, withoutModifiers = true,
                from = "sendClipboardKeystrokes"

            )
        }
    }

    fun runAsService()
    {
        AssistSocket.runAsService()
    }

    fun requestControl()
    {
        AssistSocket.requestControl()
    }

    fun onMobileActionButtonClicked(mobileActionMode: MobileActionMode) {
        AssistSocket.onMobileActionButtonClicked(mobileActionMode)
    }

    /**
     * Stages reported to AssistCallbacks.onValidationCallback: START when the validation call
     * begins and END when it finishes. ERROR or NETWORK_ERROR is sent on failure.
     */
    enum class ValidationAPICallback {
        VALIDATION_API_SUCCESS, VALIDATION_API_ERROR, VALIDATION_API_START, VALIDATION_API_END, VALIDATION_NETWORK_ERROR
    }

    enum class ClientAuthenticationAPICallback {
        C_AUTH_API_SUCCESS, C_AUTH_API_ERROR, C_AUTH_API_START, C_AUTH_API_END, C_AUTH_NETWORK_ERROR
    }
}
