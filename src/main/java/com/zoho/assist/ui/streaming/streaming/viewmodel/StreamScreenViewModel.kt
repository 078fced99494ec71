/*
 * Bridges one remote-support streaming session to the Android UI. It creates the shared
 * AssistTechnician, registers itself for every session, file, tool, input and role callback, and
 * turns each callback into a value posted on a MutableLiveData that screens observe. UI actions
 * flow the other way, through small methods that forward to the technician or to the network data
 * sources. startAssistSession must run before any method that uses technician without the
 * isTechnicianInitialized guard. State learned from callbacks (license, agent details, agent
 * settings, view-only and sharing flags) is kept in fields and read later, above all by
 * generateSessionOptions to pick menu entries.
 */
package com.zoho.assist.ui.streaming.streaming.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.os.Build
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.zoho.asissttechnician.AssistCallbacks
import com.zoho.asissttechnician.AssistTechnician
import com.zoho.asissttechnician.ClipboardCallback
import com.zoho.asissttechnician.ConnectionMode
import com.zoho.asissttechnician.ConnectionStatus
import com.zoho.asissttechnician.FileTransferCallback
import com.zoho.asissttechnician.LeaveSessionCallback
import com.zoho.asissttechnician.MacOsPermissionCallback
import com.zoho.asissttechnician.MobileActionMode
import com.zoho.asissttechnician.MobileAgentCallback
import com.zoho.asissttechnician.MobileAgentProtocol
import com.zoho.asissttechnician.MobileAgentStatus
import com.zoho.asissttechnician.MotionEventListener
import com.zoho.asissttechnician.RemoteSessionCallback
import com.zoho.asissttechnician.RoleChangeCallback
import com.zoho.asissttechnician.SessionCallback
import com.zoho.asissttechnician.ToolsCallback
import com.zoho.asissttechnician.User
import com.zoho.asissttechnician.UserConcernCallback
import com.zoho.asissttechnician.assistutils.ProtocolConstants
import com.zoho.asissttechnician.drawing.ScreenShareRenderer
import com.zoho.asissttechnician.model.AgentSettings
import com.zoho.asissttechnician.model.AssistFile
import com.zoho.asissttechnician.model.GeneralSettings
import com.zoho.asissttechnician.model.KeyboardVariables
import com.zoho.asissttechnician.model.ParticipantDetails
import com.zoho.asissttechnician.model.ParticipantDetails.ParticipantOS as Os
import com.zoho.asissttechnician.model.ParticipantState
import com.zoho.asissttechnician.model.SuccessParams
import com.zoho.asissttechnician.model.UserConcern
import com.zoho.asissttechnician.socket.AssistInternalCallbacks
import com.zoho.asissttechnician.socket.AssistSocket
import com.zoho.asissttechnician.touchlisteners.CustomOnGestureListener
import com.zoho.asissttechnician.touchlisteners.HardwareMouseListener
import com.zoho.asissttechnician.touchlisteners.TouchScreenListener
import com.zoho.asissttechnician.touchlisteners.TrackpadListener
import com.zoho.asissttechnician.util.hasFeature
import com.zoho.asissttechnician.util.logDebug
import com.zoho.asissttechnician.util.logError
import com.zoho.asissttechnician.util.logInfo
import com.zoho.assist.extensions.sendBroadcastToHandleEventInPiPMode
import com.zoho.assist.extensions.splitWithDash
import com.zoho.assist.model.ClientProperties
import com.zoho.assist.model.License
import com.zoho.assist.model.LicenseDetails
import com.zoho.assist.model.LicensePermissions
import com.zoho.assist.model.unattendedcomputers.Computer
import com.zoho.assist.network.AssistDataSource
import com.zoho.assist.network.Providers
import com.zoho.assist.network.model.ConfigError
import com.zoho.assist.network.model.SessionInfoResponse
import com.zoho.assist.network.remote.ApiUtil
import com.zoho.assist.ui.streaming.CommonUtils
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.StreamApplication
import com.zoho.assist.ui.streaming.model.Feature
import com.zoho.assist.ui.streaming.model.MonitorDetails
import com.zoho.assist.ui.streaming.model.chat.ChatModel
import com.zoho.assist.ui.streaming.model.chat.ChatType
import com.zoho.assist.ui.streaming.model.menu.MenuType
import com.zoho.assist.ui.streaming.model.quality.Quality
import com.zoho.assist.ui.streaming.model.session.MacOsPermissionsResponse
import com.zoho.assist.ui.streaming.model.session.RemoteSessionResponse
import com.zoho.assist.ui.streaming.model.session.UserConcernResponse
import com.zoho.assist.ui.streaming.service.KillNotificationsService
import com.zoho.assist.ui.streaming.streaming.options.keyboard.SpecialKeyState
import com.zoho.assist.ui.streaming.streaming.options.session.SessionDialogFragment
import com.zoho.assist.ui.streaming.streaming.options.session.SessionDialogFragment.SessionOptionItem
import com.zoho.assist.ui.streaming.streaming.view.StreamActivity
import com.zoho.base.BaseViewModel
import com.zoho.base.ResponseState

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.Executors

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Implements eleven callback interfaces, and startAssistSession registers this instance for each
 * of them. Every callback reports through postValue, so it may arrive on any thread while
 * observers receive values on the main thread. When several posts to one LiveData land before the
 * main thread runs, observers see only the latest of them.
 */
class StreamScreenViewModel(app: Application): BaseViewModel(app),
    SessionCallback, FileTransferCallback, ToolsCallback, LeaveSessionCallback, RemoteSessionCallback,
    MobileAgentCallback, UserConcernCallback, MacOsPermissionCallback, ClipboardCallback, RoleChangeCallback,
    MotionEventListener {

    /**
     * State kept here is static. It lives as long as the class is loaded, so every instance of the
     * view model shares the same technician, chat history and local participant.
     */
    companion object {
        /**
         * Represents AssistTechnician available throughout app.
         */
        lateinit var technician: AssistTechnician

        /**
         * Created lazily on first access. It is always posted the same chatList instance, so
         * observers receive the live mutable list rather than a snapshot.
         */
        val chatLiveData: MutableLiveData<ArrayList<ChatModel>> by lazy {
            MutableLiveData()
        }
        /**
         * Only addNewChat appends to this list, and nothing in this class clears it, so chat
         * history builds up across instances and sessions.
         */
        val chatList: ArrayList<ChatModel> = ArrayList()

        /**
         * Details of the local participant.
         */
        var selfParticipantDetails: ParticipantDetails
        /**
         * Starts as a VIEWER with JAVA technology, a null fourth field and empty strings
         * elsewhere. onSuccessResponse later fills participantId from the server's client id. The
         * guest fallbacks in startAssistSession replace only null fields, never empty ones.
         */
        init {
            selfParticipantDetails = ParticipantDetails(
                "",
                "",
                "",
                null,
                true,
                ParticipantDetails.ParticipantType.VIEWER,
                ParticipantDetails.ParticipantTechnology.JAVA
            )
        }

        /**
         * Checks the lateinit backing field. Methods that read technician without this guard throw
         * UninitializedPropertyAccessException if they run before startAssistSession has assigned
         * it.
         */
        fun isTechnicianInitialized() = ::technician.isInitialized
    }

    var isSDKSession = false
    /**
     * A single listener instance that initializeHardwareMouseListener hands to the technician on
     * every call.
     */
    var hardwareMouseListener = HardwareMouseListener()
    /**
     * Set by the trackpad and touch-screen initializers only. initializeHardwareMouseListener
     * leaves it unchanged.
     */
    var currentMouseGestureType = MenuType.TRACK_PAD_GESTURE
    /**
     * Used only by initiateFileDownload. The other network calls at the end of the class go
     * through getApiDataSource from the base class instead.
     */
    var gatewayApiDataSource: AssistDataSource = Providers.provideAssistRepository()
    var isRightClicked = false
    var isFileTransferConsentAlreadyApproved = false

    /**
     * Posts the reason code for leaving the session.
     */
    var leaveSessionLiveData = MutableLiveData<Int>()
    /**
     * Mirrors each phase of the validation API that the callback object in startAssistSession
     * reports. On success it is posted only when a response object came with it.
     */
    var assistValidationApiCallbackLiveData = MutableLiveData<AssistTechnician.ValidationAPICallback>()
    /**
     * Mirrors each client-authentication phase, with the same non-null rule for the success phase.
     */
    var assistClientAuthenticationApiCallbackLiveData = MutableLiveData<AssistTechnician.ClientAuthenticationAPICallback>()
    /**
     * Shared channel for many unrelated events. Each RemoteSessionResponse carries a
     * ProtocolConstants tag first, then a message, then a success flag, and observers must branch
     * on that tag.
     */
    var remoteSessionLiveData = MutableLiveData<RemoteSessionResponse>()
    /**
     * Receives only CONTROL_STATUS responses from onMobileAgentProtocol, kept apart from
     * remoteSessionLiveData.
     */
    var controlStatusLiveData = MutableLiveData<RemoteSessionResponse>()
    var userConcernLiveData = MutableLiveData<UserConcernResponse>()
    var macOsPermissionLiveData = MutableLiveData<MacOsPermissionsResponse>()
    var clipBoardLiveData = MutableLiveData<String>()
    var messageNotificationLiveData = MutableLiveData<MessageNotification>()
    var roleChangeLiveData = MutableLiveData<Boolean>()
    var preferencesChangeLiveData = MutableLiveData<Boolean>()
    var roleChangeRequestLiveData = MutableLiveData<Boolean>()
    var sessionType = ConnectionMode.REMOTE_SUPPORT
    /**
     * Set false by onStopScreenSharing and by a disabled USER_CONF, and set true by
     * onStartScreenSharing and an enabled USER_CONF. While it is false, generateSessionOptions
     * offers nothing beyond Share my screen.
     */
    var isSharingEnabled = true
    var mousePointerLocation = MutableLiveData<PointF>()
    var localMousePointervisibility = MutableLiveData<Boolean>()
    var hardwareMouseInitialisationLiveData = MutableLiveData<Boolean>()
    var mouseActionListenerLiveData = MutableLiveData<MouseAction>()
    /**
     * Set by initializeHardwareMouseListener whether or not the technician was ready at that
     * moment.
     */
    var isHardwareMouseInitialised: Boolean = false
    var toolsLiveData = MutableLiveData<String>()

    /**
     * FILE_RECEIVE_REQUEST_REJECTED is its only value, and onFileReceiveRequestRejected is its
     * only sender.
     */
    enum class MessageNotification {
        FILE_RECEIVE_REQUEST_REJECTED
    }

    /**
     * Session key formatted with dashes.
     */
    var sessionKeyDashes = ObservableField<String>()

    /**
     * Represents hashmap of participant id list.
     */
    var participantList: HashMap<String, ParticipantDetails?> = HashMap()
    /**
     * Carries the single chat passed to loadRecentChat. It is separate from the full list held in
     * chatLiveData.
     */
    val loadRecentChatLiveData: MutableLiveData<ChatModel> by lazy {
        MutableLiveData()
    }
    var rendererViewLiveData = MutableLiveData<ScreenShareRenderer>()
    var onConnectedLiveData = MutableLiveData<Boolean>()
    var networkChangeLiveData = MutableLiveData<Boolean>()
    var qualityLiveData = MutableLiveData<Quality>()
    var remoteCursorToggle = MutableLiveData<Boolean>()
    /**
     * The Triple holds x, then y, then cursor type, in the order onCursorPositionChanged receives
     * them.
     */
    var remoteCursorPosition = MutableLiveData<Triple<Int, Int, Int>>()
    var multiMonitorLiveData = MutableLiveData<MonitorDetails>()
    /**
     * Holds a 1-based index, because updateCurrentMonitorIndex adds one before posting.
     */
    var currentMonitorIndexLiveData = MutableLiveData<Int>()

    /**
     * Holds the files offered by the remote side exactly as received. They enter filesMap and
     * totalFilesList only once addFilesInReceiveRequest is called with them.
     */
    val fileReceiveRequestLiveData = MutableLiveData<ArrayList<AssistFile>>()
    val fileTransferLiveData by lazy {
        MutableLiveData<ArrayList<AssistFile>>()
    }
    val fileTransferProgressLiveData by lazy {
        MutableLiveData<AssistFile>()
    }
    val fileTransferCompletedLiveData by lazy {
        MutableLiveData<AssistFile>()
    }
    val fileTransferCancelledLiveData by lazy {
        MutableLiveData<String>()
    }
    val agentParticipantStateChangedLiveData by lazy {
        MutableLiveData<ParticipantState>()
    }
    val requestControlResponseLiveData by lazy {
        MutableLiveData<Boolean>()
    }
    /**
     * Keyed by ftId and kept in insertion order. A later file with the same ftId replaces the
     * earlier entry, while totalFilesList still keeps both copies.
     */
    val filesMap = LinkedHashMap<Int, AssistFile>()
    /**
     * Cumulative list of sent and accepted files, posted whole to fileTransferLiveData. Entries
     * are appended without any duplicate check, and onFileSentCancelled is the only place that
     * removes them.
     */
    var totalFilesList: ArrayList<AssistFile> = ArrayList<AssistFile>()
    /**
     * Represents agent participant details.
     */
    var agentParticipantDetails: ParticipantDetails? = null

    /**
     * Represents agent settings.
     */
    var agentSettings: AgentSettings? = null

    /**
     * Represents client properties.
     */
    var clientProperties: ClientProperties? = null
    var generalSettings: GeneralSettings? = null
    var license: License? = null
    /**
     * Last monitor layout stored by setMonitorDetails, with each monitor's index already set to
     * its 1-based position.
     */
    var monitor: MonitorDetails? = null

    /**
     * Represents the actual session key.
     */
    var sessionKey: String? = null
        set(value) {
            // Every assignment, null included, runs splitWithDash again, so sessionKeyDashes
            // always matches the raw key.
            field = value
            sessionKeyDashes.set(value.splitWithDash())
        }
    /**
     * Milliseconds since the epoch, recorded as the last step of startAssistSession.
     */
    var sessionStartTime: Long = 0L

    var specialKeysToBeHidden = false

    /**
     * Represents agent computer details in case of URS.
     */
    var ursAgentComputerDetails: Computer? = null

    /**
     * onFileSentCancelled resets this to false each time, just before it posts the cancelled
     * file's name.
     */
    var isFileCancelledMessageShown = false
    /**
     * Holds the last runAsServiceStatus result. Once it is true, generateSessionOptions stops
     * offering Run as service for a Windows agent.
     */
    var isRunAsServiceEnabled = false
    /**
     * Updated from onCtrlRequestResponse, where a null answer is stored as false.
     * generateSessionOptions reads it to hide Request Control once control has been granted.
     */
    var isRequestControlAccepted = false

    override fun onSessionValidationSuccess(successResponse: Any?) {
        super.onSessionValidationSuccess(successResponse)
    }

    override fun onSocketConnectionStatusChange(status: ConnectionStatus?) {
        super.onSocketConnectionStatusChange(status)
    }


    /**
     * Each gesture callback ignores its coordinates or scroll value and posts only which gesture
     * happened, so observers cannot tell the position or amount.
     */
    override fun onTap(coordinates: PointF, pointerCount: Int) {
        mouseActionListenerLiveData.postValue(MouseAction.TAP)
    }

    override fun onDoubleTap(coordinates: PointF) {
        mouseActionListenerLiveData.postValue(MouseAction.DOUBLE_TAP)
    }

    override fun onSingleFingerScroll(coordinates: PointF) {
        mouseActionListenerLiveData.postValue(MouseAction.SINGLE_FINGER_SCROLL)
    }

    override fun onTwoFingerTap(coordinates: PointF) {
        mouseActionListenerLiveData.postValue(MouseAction.TWO_FINGER_TAP)
    }

    override fun onTwoFingerVerticalScroll(scrollValue: Float) {
        mouseActionListenerLiveData.postValue(MouseAction.TWO_FINGER_VERTICAL_SCROLL)
    }

    override fun onTwoFingerHorizontalScroll(scrollValue: Float) {
        mouseActionListenerLiveData.postValue(MouseAction.TWO_FINGER_HORIZONTAL_SCROLL)
    }

    override fun onLongPress(
        coord: PointF,
        state: CustomOnGestureListener.LongPressState
    ) {
        mouseActionListenerLiveData.postValue(MouseAction.LONG_PRESS)
    }

    /**
     * Besides the gesture kind, the raw MotionEvent is forwarded on keyboardListenerLiveData, so a
     * three-finger tap drives two observers.
     */
    override fun onThreeFingerTap(event: MotionEvent) {
        mouseActionListenerLiveData.postValue(MouseAction.THREE_FINGER_TAP)
        keyboardListenerLiveData.postValue(event)
    }


    /**
     * One value for each gesture callback above, in the same order.
     */
    enum class MouseAction {
        TAP, DOUBLE_TAP, SINGLE_FINGER_SCROLL, TWO_FINGER_TAP, TWO_FINGER_VERTICAL_SCROLL, TWO_FINGER_HORIZONTAL_SCROLL, LONG_PRESS, THREE_FINGER_TAP
    }

    /**
     * Passes the success flag of a role change this side asked for, through to the UI.
     */
    override fun onRoleChangeResponse(success: Boolean) {
        roleChangeLiveData.postValue(success)
    }

    /**
     * Posts the flag of an incoming role-change request, on its own LiveData so it stays apart
     * from responses.
     */
    override fun onRoleChangeRequest(success: Boolean) {
        roleChangeRequestLiveData.postValue(success)
    }

    var keyboardListenerLiveData = MutableLiveData<MotionEvent>()
    /**
     * Only ever posted true. It acts as a pulse after a key has been sent, not as state.
     */
    var keyEventLiveData = MutableLiveData<Boolean>()

    override fun onClipboardCopy(copiedText: String) {
        clipBoardLiveData.postValue(copiedText)
    }

    /**
     * Deny and allow post the same UserConcernResponse type, differing only in the boolean.
     */
    override fun onDeny(userConcernObject: UserConcern) {
        userConcernLiveData.postValue(UserConcernResponse(userConcernObject, false))
    }

    override fun onAllow(userConcernObject: UserConcern) {
        userConcernLiveData.postValue(UserConcernResponse(userConcernObject, true))
    }

    /**
     * A responseCode of 1 counts as success, and only then is lockKeyboardStatus set to 1. Any
     * other code leaves the settings alone but still posts a response with success false. For
     * example, code 1 makes the next generateSessionOptions offer ENABLE_REMOTE_INPUT instead of
     * DISABLE_REMOTE_INPUT.
     */
    override fun onDisableRemoteInput(responseCode: Int, message: String) {
        if(responseCode==1) agentSettings?.lockKeyboardStatus = 1
        remoteSessionLiveData.postValue(RemoteSessionResponse(ProtocolConstants.DISABLE_INPUT, message, (responseCode == 1)))
    }

    /**
     * Same pattern as onDisableRemoteInput: code 1 resets lockKeyboardStatus to 0, so the disable
     * option comes back in the session menu.
     */
    override fun onEnableRemoteInput(responseCode: Int, message: String) {
        if(responseCode==1) agentSettings?.lockKeyboardStatus = 0
        remoteSessionLiveData.postValue(RemoteSessionResponse(ProtocolConstants.ENABLE_INPUT, message, (responseCode == 1)))
    }

    /**
     * Code 1 sets isScreenBlanked to 1, so generateSessionOptions switches from
     * BLANK_REMOTE_SCREEN to UNBLANK_REMOTE_SCREEN. Other codes only post a response with success
     * false.
     */
    override fun onBlankScreen(responseCode: Int, message: String) {
        if(responseCode==1) agentSettings?.isScreenBlanked = 1
        remoteSessionLiveData.postValue(RemoteSessionResponse(ProtocolConstants.BLANK_SCREEN, message, (responseCode == 1)))
    }

    /**
     * Code 1 clears isScreenBlanked back to 0, which restores the blank option.
     */
    override fun onUnBlankScreen(responseCode: Int, message: String) {
        if(responseCode==1) agentSettings?.isScreenBlanked = 0
        remoteSessionLiveData.postValue(RemoteSessionResponse(ProtocolConstants.UNBLANK_SCREEN, message, (responseCode == 1)))
    }

    override fun onInviteResponse(responseCode: Int, message: String) {
        remoteSessionLiveData.postValue(RemoteSessionResponse(ProtocolConstants.INVITE, message, (responseCode == 1)))
    }

    /**
     * Both this error and onClipboardFailure post success true with a fixed English message, so
     * observers must branch on the ProtocolConstants tag, not on the flag.
     */
    override fun onImgAccessDeniedError() {
        remoteSessionLiveData.postValue(RemoteSessionResponse(ProtocolConstants.IMG_ACCESS_DENIED, "UAC Image Access Denied", true))
    }

    override fun onClipboardFailure(reason: String) {
        remoteSessionLiveData.postValue(RemoteSessionResponse(ProtocolConstants.CLIPBOARD_FAILED, "Clipboard Failure. Reason: $reason", true))
    }

    /**
     * Disconnect, expiry and reconnect-later post the distinct codes 1, 2 and 9 on
     * leaveSessionLiveData.
     */
    override fun onDisconnected() {
        Log.d("sessionKeyResumed", "onDisconnected in StreamScreenViewModel called")
        leaveSessionLiveData.postValue(1)
    }

    override fun onSessionExpired() {
        Log.d("sessionKeyResumed", "onSessionExpired in StreamScreenViewModel called")
        leaveSessionLiveData.postValue(2)
    }

    override fun onReconnectLaterReceived() {
        Log.d("sessionKeyResumed", "onReconnectLaterReceived in StreamScreenViewModel called")
        leaveSessionLiveData.postValue(9)
    }

    /**
     * Compares the whole message with exactly "Socket Timeout" to post 3. Any other text,
     * including different case or extra words, posts 4.
     */
    override fun onConnectError(exception: String) {
        if(exception == "Socket Timeout")
        leaveSessionLiveData.postValue(3)
        else leaveSessionLiveData.postValue(4)
    }

    /**
     * Posts code 0, separate from every other leave reason.
     */
    override fun onSessionTimeOut() {
        Log.d("sessionKeyResumed", "onSessionTimeout")
        leaveSessionLiveData.postValue(0)
    }

    /**
     * Reads technician directly, so it needs startAssistSession to have run first.
     */
    fun getClientId() = technician.clientId

    /**
     * Forwards the tools response string as received, with no parsing.
     */
    override fun onResponse(response: String) {
        toolsLiveData.postValue(response)
    }

    /**
     * REMOTE_SUPPORT selects the remote-support license, and any other connection mode selects the
     * remote-access one. Both are null until onSuccessResponse stores the license.
     */
    fun getLicenseDetails(): LicenseDetails? {
        return if (sessionType == ConnectionMode.REMOTE_SUPPORT) license?.remoteSupportLicense else license?.remoteAccessLicense
    }

    fun getLicensePermissions(): LicensePermissions? {
        return license?.permissions
    }

    /**
     * With a session key, the current API base URL is reshaped for the invite text. Its leading
     * scheme-and-prefix text is replaced with "join", then every slash is removed, so a trailing
     * path slash disappears too. Without a key, a fixed deployment message is used instead.
     */
    fun getInviteText(): String {
        var inviteDescription: String
        if (sessionKey != null) {
            inviteDescription = getApp().resources.getString(
                R.string.remote_support_invite_inviteCustomerDescription,
                ApiUtil.getApiBaseURL().replace("https://assist","join").replace("/","")
            )
        } else {
            inviteDescription =
                getApp().resources.getString(R.string.remote_support_invite_invite_your_customer_deployment)
        }
        return inviteDescription
    }

    /**
     * Tracks sessionKey alone. It returns GONE until a key is assigned.
     */
    fun getSessionKeyVisibility(): Int {
        return if (sessionKey != null) View.VISIBLE else View.GONE
    }

    /**
     * Reads the static AssistSocket flags, not this instance's fields. The condition reduces to:
     * supported and (not view-only or control accepted). For example, supported, view-only and not
     * yet accepted gives GONE, while supported and not view-only gives VISIBLE.
     */
    fun getLocalMousePointerVisibility(): Int {
        return if (
            AssistSocket.isRemoteControlSupported
            && (!AssistSocket.isViewOnlyMode || AssistSocket.isViewOnlyMode && AssistSocket.isRequestControlAccepted)
        ) View.VISIBLE else View.GONE
    }

    /**
     * Appends to the shared companion list and posts it. Only SENT chats are passed to the
     * technician, with a null message sent as an empty string, so received chats are shown without
     * being echoed back.
     */
    fun addNewChat(chatModel: ChatModel) {
        chatList.add(chatModel)
        chatLiveData.postValue(chatList)
        if (chatModel.chatType == ChatType.SENT) {
            technician.sendChatMessage(chatModel.message ?: "")
        }
    }

    /**
     * Builds the model as RECEIVED, so addNewChat stores and posts it without sending it. A
     * notification is then raised for the same model.
     */
    override fun onChatMessageReceived(participantDetails: ParticipantDetails, message: String, time: Long) {
        val messageModel = ChatModel(
            participantDetails,
            message, time, ChatType.RECEIVED
        )
        addNewChat(messageModel)
        CommonUtils.getNewChatNotification(getApp(), messageModel)
    }

    fun loadRecentChat(chatModel: ChatModel) {
        loadRecentChatLiveData.postValue(chatModel)
    }

    /**
     * Posts rather than stores, so the renderer reaches observers on the main thread even when
     * onScreenShareView arrives on another thread.
     */
    fun setRendererView(renderView: ScreenShareRenderer) {
        rendererViewLiveData.postValue(renderView)
    }


    /**
     * Initializes AssistTechnician for the given session and registers the callbacks.
     */
    fun startAssistSession(context: Context, sessionKey:String?, sessionType: ConnectionMode, authKey:String?, authType:String?, sessionToken:String?,
                      clientName:String? = null, src:String, baseURL:String?, isAuth: Boolean = false, callback:IAssistCallback) {
        // Stored before anything else, because getLicenseDetails and generateSessionOptions branch
        // on it for the rest of the session.
        this.sessionType = sessionType
        var oBaseURL: String
        // Three cases decide the base URL. Non-blank and valid: used as given. Non-blank but
        // invalid: replaced with DEFAULT_URL. Null or blank: API_BASE_URL is used without calling
        // setApiBaseURL, so the stored base URL keeps whatever value it already had.
        if(!baseURL.isNullOrBlank()){
            if (URLUtil.isValidUrl(baseURL)) {
                ApiUtil.setApiBaseURL(baseURL)
                logInfo("URL","Valid : $baseURL")
            } else {
                logInfo("URL" ,"INValid  : $baseURL set")
                ApiUtil.setApiBaseURL(ApiUtil.DEFAULT_URL)
            }
            oBaseURL=ApiUtil.getApiBaseURL()
        } else {
            logInfo("URL " ,"URL EMPTY  set default URL : ${ApiUtil.API_BASE_URL}")
            oBaseURL=ApiUtil.API_BASE_URL
        }
        // A blank session token is turned into null before construction, so the technician never
        // receives an empty or whitespace token.
        technician = AssistTechnician(oBaseURL,if (sessionToken.isNullOrBlank()) null else sessionToken, sessionKey, clientName, src,sessionType, authKey, authType, isAuth)

        // The callback object is registered before startSession, so validation and authentication
        // phases have somewhere to go from the first call. Each phase is reduced to an enum value
        // on its LiveData.
        technician.setCallbacks(object: AssistCallbacks {
            override fun onValidationCallback(
                callbackTypeObj: AssistTechnician.ValidationAPICallback?,
                responseObj: Any?,
                message: String?
            ) {
                when (callbackTypeObj) {
                    AssistTechnician.ValidationAPICallback.VALIDATION_API_START -> {
                        assistValidationApiCallbackLiveData.postValue(
                            AssistTechnician.ValidationAPICallback.VALIDATION_API_START
                        )
                    }

                    // A success phase without a response object posts nothing, so observers never
                    // see a success that carries no data.
                    AssistTechnician.ValidationAPICallback.VALIDATION_API_SUCCESS -> {
                        if (responseObj != null) {
                            assistValidationApiCallbackLiveData.postValue(
                                AssistTechnician.ValidationAPICallback.VALIDATION_API_SUCCESS
                            )
                        }
                    }

                    // The ERROR enum is always posted first. A leave code may then follow,
                    // depending on the response type: a null or unrecognised response posts only
                    // the enum, while an Error or a ConfigError also posts a leave code before the
                    // return.
                    AssistTechnician.ValidationAPICallback.VALIDATION_API_ERROR -> {
                        assistValidationApiCallbackLiveData.postValue(
                            AssistTechnician.ValidationAPICallback.VALIDATION_API_ERROR
                        )
                        if (responseObj != null) {
                            // Error codes map as "4004"→5, "4005"→6 and "4049"→7, each returning
                            // at once. A null or any other code is logged and posts -1.
                            if (responseObj is com.zoho.assist.network.model.Error) {
                                val error: com.zoho.assist.network.model.Error = responseObj
                                val code = error.getCode()
                                if (code != null) {
                                    when (code) {
                                        "4004" -> {
                                            leaveSessionLiveData.postValue(5)
                                            return
                                        }

                                        "4005" -> {
                                            leaveSessionLiveData.postValue(6)
                                            return
                                        }

                                        "4049" -> {
                                            leaveSessionLiveData.postValue(7)
                                            return
                                        }
                                        else -> {}
                                    }
                                }
                                Log.i("API error Handling ", message ?: "")
                                leaveSessionLiveData.postValue(-1)
                            } else if (responseObj is ConfigError) {
                                val e: ConfigError = responseObj
                                val errorCode: String = e.getCode().toString()
                                when (errorCode) {
                                    "1026" -> {
                                        leaveSessionLiveData.postValue(16)
                                        Log.i("API error Handling ", "message?:" + e.getMessage())
                                        return
                                    }

                                    "1048" -> {
                                        leaveSessionLiveData.postValue(19)
                                        return
                                    }

                                    "1056" -> {
                                        leaveSessionLiveData.postValue(20)
                                        return
                                    }

                                    "2000" -> {
                                        // For code "2000", only the exact message
                                        // INVALID_OAUTHTOKEN posts 17. Every other message, such
                                        // as UNABLE_TO_DECRYPT, posts 16.
                                        if ("INVALID_OAUTHTOKEN" == e.getMessage()) {
                                            Log.i(
                                                "API error Handling ",
                                                "INValid Token : $leaveSessionLiveData "
                                            )
                                            leaveSessionLiveData.postValue(17)
                                        } else {
                                            Log.i(
                                                "API error Handling ",
                                                " validation error :  $leaveSessionLiveData "
                                            )
                                            leaveSessionLiveData.postValue(16)
                                        }
                                        when (e.getMessage()) {
                                            "UNABLE_TO_DECRYPT" -> {}
                                            "MORE_THAN_MAX_OCCURANCE" -> {}
                                            "LESS_THAN_MIN_OCCURANCE" -> {}
                                            else -> {}
                                        }
                                        Log.i(
                                            "API error Handling ",
                                            "PARAM : " + e.getParameterName() + " : Code : " + e.getCode() + " :message?:" + e.getMessage()
                                        )
                                        return
                                    }

                                    else -> {}
                                }
                                leaveSessionLiveData.postValue(-1)
                                Log.i(
                                    "API error Handling ",
                                    "PARAM : " + e.getParameterName() + " : message?:" + e.getMessage()
                                )
                            }
                        }
                        // Both error branches end here, so nothing after the when statement runs
                        // for an error.
                        return
                    }

                    AssistTechnician.ValidationAPICallback.VALIDATION_NETWORK_ERROR -> {
                        assistValidationApiCallbackLiveData.postValue(
                            AssistTechnician.ValidationAPICallback.VALIDATION_NETWORK_ERROR
                        )
                    }

                    AssistTechnician.ValidationAPICallback.VALIDATION_API_END -> {
                        assistValidationApiCallbackLiveData.postValue(
                            AssistTechnician.ValidationAPICallback.VALIDATION_API_END
                        )
                    }
                    else -> { }
                }
            }

            override fun onClientAuthenticationCallback(
                callbackTypeObj: AssistTechnician.ClientAuthenticationAPICallback?,
                responseObj: Any?,
                message: String?
            ) {
                when (callbackTypeObj) {
                    AssistTechnician.ClientAuthenticationAPICallback.C_AUTH_API_START -> {
                        assistClientAuthenticationApiCallbackLiveData.postValue(AssistTechnician.ClientAuthenticationAPICallback.C_AUTH_API_START)
                    }

                    // Same null rule as validation: a success phase with no response object is not
                    // posted.
                    AssistTechnician.ClientAuthenticationAPICallback.C_AUTH_API_SUCCESS -> {
                        if (responseObj != null) {
                            assistClientAuthenticationApiCallbackLiveData.postValue(AssistTechnician.ClientAuthenticationAPICallback.C_AUTH_API_SUCCESS)
                        }
                    }

                    AssistTechnician.ClientAuthenticationAPICallback.C_AUTH_API_ERROR -> {
                        assistClientAuthenticationApiCallbackLiveData.postValue(AssistTechnician.ClientAuthenticationAPICallback.C_AUTH_API_ERROR)
                    }

                    AssistTechnician.ClientAuthenticationAPICallback.C_AUTH_NETWORK_ERROR -> {
                        assistClientAuthenticationApiCallbackLiveData.postValue(AssistTechnician.ClientAuthenticationAPICallback.C_AUTH_NETWORK_ERROR)
                    }

                    AssistTechnician.ClientAuthenticationAPICallback.C_AUTH_API_END -> {
                        assistClientAuthenticationApiCallbackLiveData.postValue(AssistTechnician.ClientAuthenticationAPICallback.C_AUTH_API_END)
                    }

                    else -> {}
                }
            }

            // Forwards the key to the caller's IAssistCallback only. This view model's sessionKey
            // is not updated here.
            override fun setSessionKey(sessionKey: String?) {
               callback?.setSessionKey(sessionKey)
            }

            override fun onApiCallBegin() {}
        })
        // Elvis replaces only null fields, so an empty name or email from selfParticipantDetails
        // is sent as empty, not as the guest string.
        val participantName = selfParticipantDetails.participantName ?: getApp().resources.getString(R.string.remote_support_common_guest)
        val email = selfParticipantDetails.email ?:getApp().resources.getString(R.string.remote_support_common_guest)
        technician.user = User(participantName, email)
        // Session, file, tools and leave callbacks are added before startSession. The
        // remote-session, mobile-agent, user-concern, macOS, clipboard, role and motion listeners
        // are added after it is called.
        technician.addSessionCallback(this)
        technician.addFileTransferCallback(this)
        technician.addToolsCallback(this)
        technician.setLeaveSessionCallback(this)
        technician.startSession(context)
        technician.addRemoteSessionCallback(this)
        technician.addMobileAgentCallback(this)
        technician.addUserConcernCallback(this)
        technician.addMacOsPermissionCallback(this)
        technician.addClipBoardCallback(this)
        technician.addRoleChangeCallback(this)
        technician.addMotionEventListener(this)
        // Recorded after startSession returns, so it marks when setup finished rather than when
        // the socket connected.
        sessionStartTime = System.currentTimeMillis()
    }

    /**
     * Call AssistTechnician's [AssistTechnician.initializeTouchListeners]
     * with [TrackpadListener] to initialise the gesture callbacks.
     */
    fun initializeTrackPadListeners(localPointer: ImageView, remotePtr: ImageView?){
        // The gesture type is updated before the guard, so it changes even when the technician is
        // not ready and no listener is installed.
        currentMouseGestureType = MenuType.TRACK_PAD_GESTURE
        if(isTechnicianInitialized()){
            technician.initializeTouchListeners(localPointer,remotePtr, TrackpadListener())
        }
    }

    /**
     * Call AssistTechnician's [AssistTechnician.initializeTouchListeners]
     * with [TouchScreenListener] to initialise the gesture callbacks.
     */
    fun initializeTouchScreenListeners(localPointer: ImageView, remotePtr: ImageView?){
        // Same order as the trackpad initializer: first the type, then the listener only if the
        // technician exists.
        currentMouseGestureType = MenuType.TOUCH_SCREEN_GESTURE
        if(isTechnicianInitialized()){
            technician.initializeTouchListeners(localPointer,remotePtr, TouchScreenListener())
        }
    }

    /**
     * Call AssistTechnician's [AssistTechnician.initializeTouchListeners]
     * with [hardwareMouseListener] to initialise the gesture callbacks.
     */
    fun initializeHardwareMouseListener(localPointer: ImageView, remotePtr: ImageView?){
        // Unlike the other two initializers, this one does not change currentMouseGestureType.
        if(isTechnicianInitialized())
            technician.initializeTouchListeners(localPointer,remotePtr, hardwareMouseListener)
        isHardwareMouseInitialised = true
    }

    /**
     * Call AssistTechnician's [AssistTechnician.sendKeyEventProtocol]
     * to send key events to remote.
     * note : posting the value to update the UI
     */
    fun sendKeyEventProtocol(hexValue: String="", asciiValue: Int=0, keyboardVariables: KeyboardVariables?, from: String) {
        // keyEventLiveData is posted after the guard in every case, so the UI update runs whether
        // or not a key event was actually sent.
        if(isTechnicianInitialized())
            technician.sendKeyEventProtocol(hexValue, asciiValue, keyboardVariables, " $from ViewModel: ")
        keyEventLiveData.postValue(true)
    }

    /**
     * Key-down and key-up follow the same guard-then-post pattern as sendKeyEventProtocol, passing
     * the caller tag through for logging.
     */
    fun sendKeyDownEventProtocol(hexValue: String="", asciiValue: Int=0, keyboardVariables: KeyboardVariables?, from: String) {
        if(isTechnicianInitialized())
            technician.sendKeyDownEventProtocol(hexValue, asciiValue, keyboardVariables, "$from ViewModel: ")
        keyEventLiveData.postValue(true)
    }

    fun sendKeyUpEventProtocol(hexValue: String="", asciiValue: Int=0, keyboardVariables: KeyboardVariables?, from: String) {
        if(isTechnicianInitialized())
            technician.sendKeyUpEventProtocol(hexValue, asciiValue, keyboardVariables, " $from ViewModel: ")
        keyEventLiveData.postValue(true)
    }

    override fun onSessionValidationFailure(errorResponse: Any) {
        super.onSessionValidationFailure(errorResponse)
    }

    /**
     * After the base handling, code 8 is posted so that the screen leaves the session.
     */
    override fun onSessionValidationError(throwable: Throwable?) {
        super.onSessionValidationError(throwable)
        leaveSessionLiveData.postValue(8)
    }

    /**
     * Sharing is marked off before posting, and a SHARE_STOP broadcast is sent so the
     * picture-in-picture view can react. onStartScreenSharing sends no such broadcast.
     */
    override fun onStopScreenSharing() {
        isSharingEnabled = false
        remoteSessionLiveData.postValue(
            RemoteSessionResponse(
                ProtocolConstants.SHARE_STOP,
                getApp().resources.getString(R.string.remote_support_session_toast_shareStop),
                true
            )
        )
        sendBroadcastToHandleEventInPiPMode(getApp(), ProtocolConstants.SHARE_STOP)
    }

    override fun onStartScreenSharing() {
        isSharingEnabled = true
        remoteSessionLiveData.postValue(
            RemoteSessionResponse(
                ProtocolConstants.SHARE_START,
                getApp().resources.getString(R.string.remote_support_session_share_start_message),
                true
            )
        )
    }

    /**
     * Besides the toast, a CUSTOMER_CLOSED_SESSION broadcast is sent for picture-in-picture mode.
     */
    override fun onCustomerClosedSession() {
        remoteSessionLiveData.postValue(
            RemoteSessionResponse(
                ProtocolConstants.CUSTOMER_CLOSED_SESSION,
                getApp().resources.getString(R.string.remote_support_session_toast_agentDown),
                true
            )
        )
        sendBroadcastToHandleEventInPiPMode(getApp(), ProtocolConstants.CUSTOMER_CLOSED_SESSION)
    }

    /**
     * The denial reason is posted as the message unchanged, with success still true.
     */
    override fun onURSUserConfirmationDenial(reason: String) {
        remoteSessionLiveData.postValue(
            RemoteSessionResponse(
                ProtocolConstants.USER_CONFIRMATION,
                reason,
                true
            )
        )
    }

    override fun onURSUserConfirmationAccept() {
        remoteSessionLiveData.postValue(
            RemoteSessionResponse(
                ProtocolConstants.USER_CONFIRMATION_ACCEPTED,
                "URS Confirmation accepted",
                true
            )
        )
    }

    /**
     * Uses the URS computer's nickname in the message. If ursAgentComputerDetails is null, the
     * format argument is null.
     */
    override fun onHandheldsPausedContent() {
        remoteSessionLiveData.postValue(
            RemoteSessionResponse(
                ProtocolConstants.HANDHELDS_PAUSED_CONTENT,
                getApp().resources.getString(
                    R.string.remote_support_session_ursHandheldsPausedContent,
                    ursAgentComputerDetails?.getNickName()
                ),
                true
            )
        )
    }

    override fun onHandheldsUnenrolledContent() {
        remoteSessionLiveData.postValue(
            RemoteSessionResponse(
                ProtocolConstants.HANDHELDS_UNENROLLED_CONTENT,
                getApp().resources.getString(
                    R.string.remote_support_session_ursHandheldsUnenrolledContent,
                    ursAgentComputerDetails?.getNickName()
                ),
                true
            )
        )
    }

    override fun onHandheldsWaitingForScreenShareNotification() {
        remoteSessionLiveData.postValue(
            RemoteSessionResponse(
                ProtocolConstants.HANDHELDS_WAITING_FOR_SCREEN_SHARE_NOTIFICATION,
                getApp().resources.getString(R.string.remote_support_session_ursHandheldsWaitingForScreenShareNotification),
                true
            )
        )
    }

    override fun onHandheldsScreenShareRejected() {
        remoteSessionLiveData.postValue(
            RemoteSessionResponse(
                ProtocolConstants.HANDHELDS_SCREEN_SHARE_REJECTED,
                getApp().resources.getString(R.string.remote_support_session_ursHandheldsScreenShareRejected),
                true
            )
        )
    }

    /**
     * Only tells the technician the new quality. Quality.currentQuality and qualityLiveData change
     * through changeImageQuality, not here.
     */
    fun setCurrentQuality(currentQuality: Quality) {
        technician.changeTransferQuality(currentQuality.stringValue)
    }

    /**
     * Updates the static current quality first, then posts that same value. onImageQualityChanged
     * routes remote changes through here as well.
     */
    fun changeImageQuality(imageQuality: String) {
        Quality.currentQuality = Quality.findQualityForString(imageQuality)
        qualityLiveData.postValue(Quality.currentQuality)
    }

    /**
     * Posts the toggle before telling the technician, so the UI reflects the choice even if the
     * technician call throws.
     */
    fun showRemoteCursor(checked: Boolean) {
        remoteCursorToggle.postValue(checked)
        technician.toggleRemoteCursor(checked)
    }

    fun setRemoteCursorPosition(posX: Int, posY: Int, cursorType: Int) {
        remoteCursorPosition.postValue(Triple(posX, posY, cursorType))
    }

    fun setMonitorDetails(monitorDetails: MonitorDetails) {
        monitor = monitorDetails
        multiMonitorLiveData.postValue(monitor)
    }

    /**
     * The incoming index is shifted to 1-based for display. For example, 0 is posted as 1, which
     * matches the index numbers onMonitorDetails assigns.
     */
    fun updateCurrentMonitorIndex(currentMonitorIndex: Int) {
        currentMonitorIndexLiveData.postValue(currentMonitorIndex+1)
    }

    /**
     * The index is passed to the technician unchanged, without any shift.
     */
    fun switchMonitor(index: Int) {
        technician.switchMonitorWithIndex(index)
    }
    fun getAgentId(): String? {
        return technician.getAgentId()
    }

    /**
     * Stores the license details once the session connects successfully.
     */
    override fun onSuccessResponse(successParams: SuccessParams) {
        // Stores the server's client id as the local participant id, which startFileReceive relies
        // on. It then copies the license and its client properties from the technician before
        // announcing the connection.
        selfParticipantDetails.participantId = successParams.clientId
        license= technician.license
        clientProperties = license?.clientProperties
        logDebug(license,"License")
        // Reassigning the key runs its setter again, which refreshes sessionKeyDashes. A null key
        // is left as it is.
        sessionKey?.let {
            sessionKey = it
        }
        onConnectedLiveData.postValue(true)
    }

    override fun onAgentSettingsCallback(agentSettings: AgentSettings) {
        this.agentSettings = agentSettings
    }

    override fun onGeneralSettingsCallback(generalSettings: GeneralSettings) {
        this.generalSettings = generalSettings
    }

    /**
     * Updates two places: clientProperties, which generateSessionOptions reads for Request
     * Control, and the static AssistSocket flag, which getLocalMousePointerVisibility reads.
     */
    override fun onViewOnlyModeCallback(isEnable: Boolean) {
        super.onViewOnlyModeCallback(isEnable)
        clientProperties?.viewOnlyAccess = isEnable
        AssistSocket.isViewOnlyMode = isEnable
    }

    override fun onScreenShareView(renderView: ScreenShareRenderer) {
        setRendererView(renderView)
    }

    override fun onImageQualityChanged(imageQuality: String) {
        changeImageQuality(imageQuality)
    }

    /**
     * The participant map is replaced by the one passed in, not copied. Only AGENT participants
     * update agentParticipantDetails, and only the LOST and DOWN states are posted and broadcast.
     * Every other state is stored silently.
     */
    override fun onParticipantStateChanged(
        participantState: ParticipantState,
        participantDetails: ParticipantDetails,
        hashMap: HashMap<String, ParticipantDetails?>
    ) {
        participantList = hashMap
        if (participantDetails.type == ParticipantDetails.ParticipantType.AGENT) {
            agentParticipantDetails = participantDetails
            if (participantState == ParticipantState.LOST) {
                agentParticipantStateChangedLiveData.postValue(participantState)
                sendBroadcastToHandleEventInPiPMode(getApp(), "CONNECTION_LOST")
                Log.d("Participant State--->", participantState.toString())
            }
            if (participantState == ParticipantState.DOWN) {
                agentParticipantStateChangedLiveData.postValue(participantState)
                sendBroadcastToHandleEventInPiPMode(getApp(), "CONNECTION_DOWN")
                Log.d("Participant State--->", participantState.toString())
            }
        }
    }

    override fun onCursorPositionChanged(posX: Int, posY: Int, cursorType: Int) {
        setRemoteCursorPosition(posX,posY,cursorType)
    }

    /**
     * Gson builds MonitorDetails from the JSON text, then each monitor's index is set to its
     * position plus one. For example, three monitors become 1, 2 and 3. A null monitors list is
     * left unnumbered.
     */
    override fun onMonitorDetails(monitors: String) {
        val monitorDetail = Gson().fromJson(monitors, MonitorDetails::class.java)
        monitorDetail.monitors?.let { monitors ->
            monitors.forEachIndexed { index, monitor ->
                monitor.index = index + 1
            }
        }
        setMonitorDetails(monitorDetail)
    }

    override fun onCurrentMonitorIndex(currentMonitorIndex: Int) {
        updateCurrentMonitorIndex(currentMonitorIndex)
    }

    /**
     * A null answer is stored as false, but the LiveData receives the raw value, null included.
     */
    override fun onCtrlRequestResponse(isAccepted: Boolean?) {
        isRequestControlAccepted = isAccepted?:false
        requestControlResponseLiveData.postValue(isAccepted)
    }

    /**
     * Runs only when both the session key and the socket's gateway URL are non-null. Arguments are
     * passed by position: viewId as cId, an empty file name, ftId as fileId, and requestType in
     * the final slot. The returned LiveData is not observed here.
     */
    override fun onFileTransferStartReceived(viewId: String, ftId: String, sessionToken: String?, requestType: String?) {
        sessionKey?.let { key ->
            AssistSocket.gatewayUrl?.let {
                initiateFileDownload(it, key, viewId, "", ftId, sessionToken, requestType)
            }
        }
    }

    /**
     * sendFiles runs first, so if it throws, neither filesMap nor totalFilesList is updated and
     * nothing is posted. On success the whole cumulative list is posted, not just the new files.
     */
    fun setFilesToUpload(filesList: ArrayList<AssistFile>) {
        try {
            technician.sendFiles(filesList)
            for (assistFile in filesList) {
                filesMap[assistFile.ftId] = assistFile
            }
            totalFilesList.addAll(filesList)
            logError("setResponseState", "LiveData---->")
            fileTransferLiveData.postValue(totalFilesList)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
    /**
     * The file is passed to the technician unchanged. The outcome comes back through
     * onFileTransferStopped or onFileSentCancelled.
     */
    fun stopFileTransfer(assistFile: AssistFile) {
        technician.stopFileTransfer(assistFile)
    }

    /**
     * Before onSuccessResponse has set participantId, "-1" is sent instead of a client id.
     */
    fun startFileReceive() {
        try {
            technician.receiveFiles(selfParticipantDetails.participantId ?: "-1")
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onFileReceiveRequestReceived(filesList: ArrayList<AssistFile>) {
        fileReceiveRequestLiveData.postValue(filesList)
    }

    /**
     * Marks each file accepted and indexes it by ftId, but posts nothing. Progress and completion
     * then arrive through the file callbacks.
     */
    fun addFilesInReceiveRequest(filesList: ArrayList<AssistFile>) {
        for (assistFile in filesList) {
            assistFile.isAccepted = true
            filesMap[assistFile.ftId] = assistFile
        }
        totalFilesList.addAll(filesList)
    }

    /**
     * Sent, received and stopped files all post to fileTransferCompletedLiveData, so observers
     * cannot tell these outcomes apart from this LiveData alone.
     */
    override fun onFileSent(assistFile: AssistFile) {
        logError(assistFile.name.toString(), "File sent--->")
        fileTransferCompletedLiveData.postValue(assistFile)
    }

    override fun onFileReceived(assistFile: AssistFile) {
        logError(assistFile.name.toString(), "File received--->")
        fileTransferCompletedLiveData.postValue(assistFile)
    }

    /**
     * Parts received and parts acknowledged share one progress LiveData, posting the same updated
     * AssistFile each time.
     */
    override fun onFilePartReceived(assistFile: AssistFile) {

        fileTransferProgressLiveData.postValue(assistFile)
    }

    override fun onFilePartAckReceived(assistFile: AssistFile) {
        fileTransferProgressLiveData.postValue(assistFile)
    }

    override fun onFileTransferStopped(assistFile: AssistFile) {
        fileTransferCompletedLiveData.postValue(assistFile)
    }

    /**
     * Acknowledges a received file transfer request for the given [AssistFile] list.
     */
    fun acknowledgeFileReceiveRequest(files: ArrayList<AssistFile>?){
        // Does nothing when files is null or the client id is null, so no acknowledgement is sent
        // in those cases.
        if(files!=null){
            val clientId = getClientId()
            if(clientId!=null){
                technician.acknowledgeFileReceive(files,clientId)
            }
        }
    }

    /**
     * Executes the tools action [option] of the given [group].
     * @param group group of the action to be performed.
     * @param option the action to be performed.
     */
    fun executeToolsAction(group: Int, option:String) {
        // When the agent's details or OS are unknown, LINUX is passed as the OS.
        technician.executeToolsAction(group, option, agentParticipantDetails?.os
            ?: Os.LINUX)
    }

    /**
     * Invites a technician to the session with the given [mailId].
     * @param mailId The email of the technician to invite.
     */
    fun inviteTechnician(mailId: String) {
        technician.inviteTechnician(mailId)
    }

    /**
     * Invites a customer to the session with the given [mailId].
     * @param mailId The email of the customer to invite.
     */
    fun inviteCustomer(mailId: String) {
        technician.inviteCustomer(mailId)
    }

    /**
     * This method enable or disable remote input from technician.
     * @param enable status of remote input
     */
    fun toggleRemoteInput(enable: Int) {
        // The Int is passed through unchanged. Whether the remote side accepted it is reported
        // later by the input callbacks.
        technician.toggleRemoteInput(enable)
    }

    /**
     * This method enable or disable screen blanking to mask screen as black screen while providing
     * remote support.
     * @param enable status of remote screen
     */
    fun toggleScreenBlanking(enable: Int){
        technician.toggleScreenBlanking(enable)
    }

    fun sendSessionKeyboardOptions(option: String) {
        technician.sendSessionKeyboardOptions(option)
    }

    fun sendRoleChangeRequest() {
        technician.sendRoleChangeRequest()
    }

    /**
     * The flag is overwritten by every status, so a failed attempt clears an earlier success.
     */
    override fun runAsServiceStatus(isSuccess: Boolean) {
        isRunAsServiceEnabled = isSuccess
    }

    /**
     * In combo mode, the key stays held for any state but UP and is locked only on LOCK. For
     * example, SHIFT with LOCK sets shift and shift-locked, then sends key-down, while UP clears
     * both and sends key-up. Outside combo mode a single press is sent and keyEventLiveData is
     * posted.
     */
    fun sendSpecialKeyEvent(
        option: String,
        comboKey: Boolean,
        state: SpecialKeyState
    ) {
        if (comboKey) {
            when (option) {
                "OPTION" -> {
                    KeyboardVariables.setOptionKey(state != SpecialKeyState.UP)
                    KeyboardVariables.setOptionKeyLocked(state == SpecialKeyState.LOCK)
                }
                "ALT" -> {
                    KeyboardVariables.setAltKey(state != SpecialKeyState.UP)
                    KeyboardVariables.setAltKeyLocked(state == SpecialKeyState.LOCK)
                }
                "SHIFT" -> {
                    KeyboardVariables.setShiftKey(state != SpecialKeyState.UP)
                    KeyboardVariables.setShiftKeyLocked(state == SpecialKeyState.LOCK)

                }
                "COMMAND" -> {
                    KeyboardVariables.setCommandKey(state != SpecialKeyState.UP)
                    KeyboardVariables.setCommandKeyLocked(state == SpecialKeyState.LOCK)
                }
                "CONTROL" -> {
                    KeyboardVariables.setControlKey(state != SpecialKeyState.UP)
                    KeyboardVariables.setControlKeyLocked(state == SpecialKeyState.LOCK)
                }
                "WINDOWS" -> {
                    KeyboardVariables.setWindowsKey(state != SpecialKeyState.UP)
                    KeyboardVariables.setWindowsKeyLocked(state == SpecialKeyState.LOCK)
                }
            }
            // The Windows flag is true when the agent OS is WINDOWS, false for any other known OS,
            // and true when agent details or OS are missing.
            if (state == SpecialKeyState.UP) {
                technician.sendSpecialKeyUpEvent(option, agentParticipantDetails?.os?.equals(Os.WINDOWS) ?: true)
            } else{
                technician.sendSpecialKeyDownEvent(option, agentParticipantDetails?.os?.equals(Os.WINDOWS) ?: true)
            }
        } else {
            technician.sendSpecialKeyEvent(option,agentParticipantDetails?.os?.equals(Os.WINDOWS) ?: true)
            keyEventLiveData.postValue(true)
        }
    }

    /**
     * Sets both the combo flag and the keyboard flag for the key. That keyboard flag is what keeps
     * releaseNonLockedSpecialKeys from releasing it. An unmatched option string changes no flags
     * but is still sent.
     */
    fun sendSpecialKeyDownEvent(
        option: String,
        comboKey: Boolean
    ) {
        when (option) {
            "OPTION" -> {
                KeyboardVariables.setOptionKey(true)
                KeyboardVariables.setKeyboardOptionKey(true)
            }
            "ALT" -> {
                KeyboardVariables.setAltKey(true)
                KeyboardVariables.setKeyboardAltKey(true)
            }
            "SHIFT" -> {
                KeyboardVariables.setShiftKey(true)
                KeyboardVariables.setKeyboardShiftKey(true)
            }
            "COMMAND" -> {
                KeyboardVariables.setCommandKey(true)
                KeyboardVariables.setKeyboardCommandKey(true)
            }
            "CONTROL" -> {
                KeyboardVariables.setControlKey(true)
                KeyboardVariables.setKeyboardControlKey(true)
            }
            "WINDOWS" -> {
                KeyboardVariables.setWindowsKey(true)
                KeyboardVariables.setKeyboardWindowsKey(true)
            }
        }
        technician.sendSpecialKeyDownEvent(option, agentParticipantDetails?.os?.equals(Os.WINDOWS) ?: true)
        keyEventLiveData.postValue(true)
    }

    /**
     * Clears both flags, so a later releaseNonLockedSpecialKeys ignores this key. The key-up is
     * always sent, even for an unmatched option.
     */
    fun sendSpecialKeyUpEvent(
        option: String,
        comboKey: Boolean
    ) {
        when (option) {
            "OPTION" -> {
                KeyboardVariables.setOptionKey(false)
                KeyboardVariables.setKeyboardOptionKey(false)
            }
            "ALT" -> {
                KeyboardVariables.setAltKey(false)
                KeyboardVariables.setKeyboardAltKey(false)
            }
            "SHIFT" -> {
                KeyboardVariables.setShiftKey(false)
                KeyboardVariables.setKeyboardShiftKey(false)
            }
            "COMMAND" -> {
                KeyboardVariables.setCommandKey(false)
                KeyboardVariables.setKeyboardCommandKey(false)
            }
            "CONTROL" -> {
                KeyboardVariables.setControlKey(false)
                KeyboardVariables.setKeyboardControlKey(false)
            }
            "WINDOWS" -> {
                KeyboardVariables.setWindowsKey(false)
                KeyboardVariables.setKeyboardWindowsKey(false)
            }
        }
        technician.sendSpecialKeyUpEvent(option, agentParticipantDetails?.os?.equals(Os.WINDOWS) ?: true)
        keyEventLiveData.postValue(true)
    }

    /**
     * Releases each modifier that is held, not locked and not held through the keyboard flag. For
     * example, SHIFT set by sendSpecialKeyEvent with DOWN gets a key-up here, while SHIFT set by
     * sendSpecialKeyDownEvent is kept. keyEventLiveData is not posted.
     */
    fun releaseNonLockedSpecialKeys() {
        if (!KeyboardVariables.isShiftKeyLocked() && KeyboardVariables.isShiftKey() && !KeyboardVariables.isKeyboardShiftKey()) {
            KeyboardVariables.setShiftKey(false)
            technician.sendSpecialKeyUpEvent("SHIFT",agentParticipantDetails?.os?.equals(Os.WINDOWS) ?: true)
        }
        if (!KeyboardVariables.isControlKeyLocked() && KeyboardVariables.isControlKey() && !KeyboardVariables.isKeyboardControlKey()) {
            KeyboardVariables.setControlKey(false)
            technician.sendSpecialKeyUpEvent("CONTROL",agentParticipantDetails?.os?.equals(Os.WINDOWS) ?: true)
        }
        if (!KeyboardVariables.isOptionKeyLocked() && KeyboardVariables.isOptionKey() && !KeyboardVariables.isKeyboardOptionKey()) {
            KeyboardVariables.setOptionKey(false)
            technician.sendSpecialKeyUpEvent("OPTION",agentParticipantDetails?.os?.equals(Os.WINDOWS) ?: true)
        }
        if (!KeyboardVariables.isAltKeyLocked() && KeyboardVariables.isAltKey() && !KeyboardVariables.isKeyboardAltKey()) {
            KeyboardVariables.setAltKey(false)
            technician.sendSpecialKeyUpEvent("ALT",agentParticipantDetails?.os?.equals(Os.WINDOWS) ?: true)
        }
        if (!KeyboardVariables.isCommandKeyLocked() && KeyboardVariables.isCommandKey() && !KeyboardVariables.isKeyboardCommandKey()) {
            KeyboardVariables.setCommandKey(false)
            technician.sendSpecialKeyUpEvent("COMMAND",agentParticipantDetails?.os?.equals(Os.WINDOWS) ?: true)
        }
        if (!KeyboardVariables.isWindowsKeyLocked() && KeyboardVariables.isWindowsKey() && !KeyboardVariables.isKeyboardWindowsKey()) {
            KeyboardVariables.setWindowsKey(false)
            technician.sendSpecialKeyUpEvent("WINDOWS",agentParticipantDetails?.os?.equals(Os.WINDOWS) ?: true)
        }

    }

    override fun onMobileAgentProtocol(mobileAgentStatus: MobileAgentStatus) {
        when(mobileAgentStatus.mobileAgentProtocol) {
            MobileAgentProtocol.SOFT_KEYS_NEEDED -> {
                // SOFT_KEYS_NEEDED uses the constant itself as the message, and the agent's
                // enabled flag as success.
                remoteSessionLiveData.postValue(
                    RemoteSessionResponse(
                        ProtocolConstants.SOFT_KEYS_NEEDED,
                        ProtocolConstants.SOFT_KEYS_NEEDED,
                        mobileAgentStatus.isEnabled
                    )
                )
            }
            // Always posts the customer-denied-control text, whatever the enabled flag says, so
            // observers must check the flag before showing it.
            MobileAgentProtocol.CONTROL_STATUS -> {
                controlStatusLiveData.postValue(
                    RemoteSessionResponse(
                        ProtocolConstants.CONTROL_STATUS,
                        getApp().getString(R.string.remote_support_session_error_customer_denied_control),
                        mobileAgentStatus.isEnabled
                    )
                )
            }
            // A disabled USER_CONF turns sharing off and posts a denial. An enabled one only turns
            // sharing back on, without posting anything.
            MobileAgentProtocol.USER_CONF -> {
                if(!mobileAgentStatus.isEnabled){
                    isSharingEnabled = false
                    remoteSessionLiveData.postValue(
                        RemoteSessionResponse(
                            ProtocolConstants.USER_CONF,
                            getApp().getString(R.string.remote_support_session_error_customer_denied_screensharing),
                            false
                        )
                    )
                } else {
                    isSharingEnabled = true
                }
            }
            else -> {}
        }

    }

    /**
     * Marks the activity disconnected before telling the technician to leave, then clears
     * notifications. It then asks the notification service to stop its foreground state, and
     * finally invokes the application's close callback with true, if one is set.
     */
    fun leaveSession(){
        StreamActivity.sessionConnected = false
        technician.leaveSession()
        CommonUtils.clearNotifications(StreamApplication.getAssistApplicationContext())
        val intent = Intent(getApp(), KillNotificationsService::class.java)
        intent.action = "STOPFOREGROUND_ACTION"
        // From Android O onward, a service that may be started from the background must go through
        // startForegroundService, so older releases use plain startService.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getApp().startForegroundService(intent)
        } else {
            getApp().startService(intent)
        }
        (getApp() as StreamApplication).getSessionCloseCallback()?.invoke(true)
    }

    fun enableServiceMode() {
        technician.runAsService()
    }

    fun requestControl() {
        technician.requestControl()
    }

    fun sendGDPRRequest(feature: Feature) {
        technician.sendGDPRRequest(feature.getFeature())
    }

    /**
     * The socket is closed before the session is started again with the application context. The
     * callbacks added in startAssistSession are not registered again here.
     */
    fun reconnectSession() {
        technician.closeSocket()
        technician.startSession(getApp())
    }

    /**
     * Guarded like the touch methods, so a refresh before the technician exists is skipped
     * silently.
     */
    fun refreshScreen(){
        if(isTechnicianInitialized())
            technician.sendRefresh()
    }

    /**
     * The file is removed from both the map and the list, and the reduced list is posted. The
     * cancel-message flag is then reset before the file name is posted.
     */
    override fun onFileSentCancelled(assistFile: AssistFile) {
        filesMap.remove(assistFile.ftId)
        totalFilesList.remove(assistFile)
        fileTransferLiveData.postValue(totalFilesList)
        isFileCancelledMessageShown = false
        fileTransferCancelledLiveData.postValue(assistFile.name)
    }

    override fun onFileReceiveRequestRejected() {
        messageNotificationLiveData.postValue(MessageNotification.FILE_RECEIVE_REQUEST_REJECTED)
    }

    fun onMobileActionButtonClicked(mobileActionMode: MobileActionMode){
        technician.onMobileActionButtonClicked(mobileActionMode)
    }

    override fun onCustomerJoinedSession(name: String) {
        remoteSessionLiveData.postValue(
            RemoteSessionResponse(
                ProtocolConstants.CUSTOMER_JOINS_SESSION,
                getApp().getString(
                    R.string.remote_support_session_toast_participantJoined,
                    name
                ),
                true
            )
        )
    }

    override fun onSharingRequested(agentName: String) {
        remoteSessionLiveData.postValue(
            RemoteSessionResponse(
                ProtocolConstants.SHARING_REQUESTED,
                getApp().getString(
                    R.string.remote_support_session_toast_waitingForAgentConfirmation,
                    agentName
                ),
                true
            )
        )
    }

    /**
     * Posts from a new single-thread executor, not from the calling thread. postValue is safe to
     * call from any thread.
     */
    override fun onSharingAccepted() {
        Executors.newSingleThreadExecutor().submit {
            remoteSessionLiveData.postValue(
                RemoteSessionResponse(
                    ProtocolConstants.SHARING_ACCEPTED,
                    "Sharing Accepted",
                    true
                )
            )
        }
    }

    override fun onSharingRejected() {
        remoteSessionLiveData.postValue(
            RemoteSessionResponse(
                ProtocolConstants.SHARING_REJECTED,
                "Sharing Rejected",
                true
            )
        )
    }

    /**
     * The !! throws NullPointerException whenever the socket's internal callbacks have not been
     * set.
     */
    override fun getAssistInternalCallbacks(): AssistInternalCallbacks {
        return AssistSocket.assistInternalCallbacks!!
    }

    /**
     * Builds the session menu from license, connection mode, sharing state and agent OS. For
     * example, with a Windows agent, sharing on, no view-only access, lockKeyboardStatus 0,
     * isScreenBlanked 1, service mode off and every feature granted, it returns Share my screen,
     * Disable input, Unblank screen, Run as service, Ctrl+Alt+Del and Alt+Tab, in that order.
     */
    fun generateSessionOptions(): ArrayList<SessionOptionItem> {
        val list: ArrayList<SessionOptionItem> = arrayListOf()
        val licensePermissions = getLicensePermissions()
        val agentSettings = this.agentSettings
        // With no license permissions, an empty list is returned.
        if (licensePermissions != null) {
            hasFeature(licensePermissions,"SESSION_TRANSFER_OR_INVITE_TECHNICIAN")
            // Share my screen is offered only in REMOTE_SUPPORT mode. It sits outside the
            // isSharingEnabled check, so it stays even while sharing is off.
            if (sessionType == ConnectionMode.REMOTE_SUPPORT && hasFeature(licensePermissions,"SHARE_MY_SCREEN")) {
                list.add(SessionOptionItem(R.drawable.ic_share_my_screen, SessionDialogFragment.SHARE_MY_SCREEN_OPTION))
            }
            if(isSharingEnabled){

                /**
                 * Request Control is offered only when the customer allows view-only access
                 * and control has not been granted yet.
                 */
                if(clientProperties?.viewOnlyAccess == true && !isRequestControlAccepted) {
                    list.add(
                        SessionOptionItem(
                            R.drawable.ic_request_control,
                            SessionDialogFragment.REQUEST_CONTROL
                        )
                    )
                }

                // Input-lock options are offered for Windows agents only. A lock status of 0
                // offers disable, 1 offers enable, and any other value, including missing settings
                // read as -1, adds neither.
                if (agentParticipantDetails?.os == Os.WINDOWS) {
                    if(hasFeature(licensePermissions,"DISABLE_INPUT")){
                        when(agentSettings?.lockKeyboardStatus ?: -1){
                            0 -> {
                                list.add(SessionOptionItem(R.drawable.ic_disable_input_devices, SessionDialogFragment.DISABLE_REMOTE_INPUT))
                            }
                            1 -> {
                                list.add(SessionOptionItem(R.drawable.ic_enable_remote, SessionDialogFragment.ENABLE_REMOTE_INPUT))
                            }
                            else -> {
                                if (list.contains(SessionOptionItem(R.drawable.ic_disable_input_devices, SessionDialogFragment.DISABLE_REMOTE_INPUT))) {
                                    list.remove(SessionOptionItem(R.drawable.ic_disable_input_devices, SessionDialogFragment.DISABLE_REMOTE_INPUT))
                                } else if (list.contains(SessionOptionItem(R.drawable.ic_enable_remote, SessionDialogFragment.ENABLE_REMOTE_INPUT))) {
                                    list.remove(SessionOptionItem(R.drawable.ic_enable_remote, SessionDialogFragment.ENABLE_REMOTE_INPUT))
                                }
                            }
                        }
                    }
                }
                // Blanking is offered for Windows and macOS agents. isScreenBlanked is read the
                // same way as the lock status: 0 offers blank, 1 offers unblank, anything else
                // adds nothing.
                if (this.agentParticipantDetails?.os == Os.WINDOWS || this.agentParticipantDetails?.os == Os.MAC) {
                    if(hasFeature(licensePermissions,"BLACKEN_SCREEN")){
                        when(agentSettings?.isScreenBlanked ?: -1){
                            0 -> {
                                list.add(SessionOptionItem(R.drawable.session_options_menu, SessionDialogFragment.BLANK_REMOTE_SCREEN))
                            }
                            1 -> {
                                list.add(SessionOptionItem(R.drawable.session_options_menu, SessionDialogFragment.UNBLANK_REMOTE_SCREEN))
                            }
                            else -> {
                                if (list.contains(SessionOptionItem(R.drawable.session_options_menu, SessionDialogFragment.BLANK_REMOTE_SCREEN))) {
                                    list.remove(SessionOptionItem(R.drawable.session_options_menu, SessionDialogFragment.BLANK_REMOTE_SCREEN))
                                } else if (list.contains(SessionOptionItem(R.drawable.session_options_menu, SessionDialogFragment.UNBLANK_REMOTE_SCREEN))) {
                                    list.remove(SessionOptionItem(R.drawable.session_options_menu, SessionDialogFragment.UNBLANK_REMOTE_SCREEN))
                                }
                            }
                        }
                    }
                }
                // Key-combination entries depend on the agent OS: Linux gets Alt+Tab, macOS gets
                // Cmd+Tab, and Windows may also get Run as service and Ctrl+Alt+Del. An unknown OS
                // adds nothing.
                when (agentParticipantDetails?.os) {
                    Os.LINUX -> {
                        list.add(SessionOptionItem(R.drawable.ic_send_alt_tab, SessionDialogFragment.SEND_ALT_TAB))
                    }
                    Os.WINDOWS -> {
                        if (agentParticipantDetails?.os != Os.MAC && !isRunAsServiceEnabled) {
                            if(hasFeature(licensePermissions,"SERVICE_MODE")) {
                                list.add(
                                    SessionOptionItem(
                                        R.drawable.ic_run_as_service,
                                        SessionDialogFragment.RUN_AS_SERVICE_OPTION
                                    )
                                )
                            }
                        }
                        if(hasFeature(licensePermissions,"SEND_CTRL_ALT_DEL")) {
                            list.add(
                                SessionOptionItem(
                                    R.drawable.ic_send_ctrl_alt_delete,
                                    SessionDialogFragment.SEND_CTRL_ALT_DELETE
                                )
                            )
                        }
                        // Alt+Tab is added for every Windows agent, with no license check.
                        list.add(SessionOptionItem(R.drawable.ic_send_alt_tab, SessionDialogFragment.SEND_ALT_TAB))
                    }
                    Os.MAC -> {
                        list.add(SessionOptionItem(R.drawable.ic_send_alt_tab, SessionDialogFragment.SEND_CMND_TAB))
                    }
                    else -> { }
                }
            }
        }
        return list
    }

    /**
     * Both macOS permission flags are wrapped in one response, so observers receive them together.
     */
    override fun onAppTrustedAndCapturedStatusResponse(isAppTrustedAndCaptured: Boolean, isValidPermission: Boolean){
        macOsPermissionLiveData.postValue(MacOsPermissionsResponse(isAppTrustedAndCaptured, isValidPermission))
    }

    /**
     * Returns the data source's LiveData directly. The caller must observe it to get the download
     * state.
     */
    fun initiateFileDownload(gatewayurl: String, key: String, cId: String?, fileName: String?, fileId: String?, sessionToken: String?, clientToken: String?): MutableLiveData<ResponseState<ResponseBody>> {
        return gatewayApiDataSource.initiateFileDownload(gatewayurl, key, cId, fileName, fileId, sessionToken, clientToken)
    }

    /**
     * Goes through the base class data source, not gatewayApiDataSource. departmentId defaults to
     * null.
     */
    fun sendMailInvitationToCustomer(emailId: String, sessionId: String, departmentId: String? = null, sessionToken: String?, clientToken: String?): MutableLiveData<ResponseState<ResponseBody>>{
        return getApiDataSource().sendMailInvitationToCustomer(emailId, sessionId, departmentId, sessionToken, clientToken)
    }

    fun sendSMSInvitationToCustomer(sessionId: String, areaCode: String, phone: String):MutableLiveData<ResponseState<Response<Unit>>> {
        return getApiDataSource().sendSMSInvitationToCustomer(sessionId, areaCode, phone)
    }

    /**
     * Returns the LiveData from the data source unchanged. Callers observe it for the
     * ResponseState of the session info.
     */
    fun getSessionInfo(sessionKey: String, connectedClient: String):MutableLiveData<ResponseState<SessionInfoResponse>> {
        return getApiDataSource().getSessionInfo(sessionKey, connectedClient)
    }
}
