/*
 * Hosts a remote-support streaming session. It reads session parameters from the launching intent
 * and starts the session through StreamScreenViewModel. It then swaps fragments in one container
 * as the view model reports progress: connecting first, then invite or stream. Hardware mouse
 * motion and keyboard keys become view-model or AssistSocket calls that send the matching remote
 * input. The companion flags are shared state read by the observers, back handling and new-intent
 * handling, and onNewIntent repeats onCreate's steps to switch to another session key or resume
 * the current one.
 */
package com.zoho.assist.ui.streaming.streaming.view

import android.content.Intent
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.fragment.app.FragmentTransaction

import com.zoho.asissttechnician.AssistTechnician
import com.zoho.asissttechnician.ConnectionMode
import com.zoho.asissttechnician.assistutils.GenerateProtocols
import com.zoho.asissttechnician.assistutils.ProtocolConstants
import com.zoho.asissttechnician.drawing.ScreenShareRenderer
import com.zoho.asissttechnician.keylisteners.KeycodeUtil
import com.zoho.asissttechnician.model.KeyboardVariables
import com.zoho.asissttechnician.socket.AssistSocket
import com.zoho.asissttechnician.util.logDebug
import com.zoho.asissttechnician.util.logError
import com.zoho.assist.extensions.getFromPreference
import com.zoho.assist.extensions.showDialog
import com.zoho.assist.ui.streaming.BR
import com.zoho.assist.ui.streaming.CommonUtils
import com.zoho.assist.ui.streaming.Constants
import com.zoho.assist.ui.streaming.PreferencesUtil
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.StreamApplication
import com.zoho.assist.ui.streaming.databinding.ActivityStreamBinding
import com.zoho.assist.ui.streaming.model.chat.ChatModel
import com.zoho.assist.ui.streaming.model.session.RemoteSessionResponse
import com.zoho.assist.ui.streaming.service.KillNotificationsService
import com.zoho.assist.ui.streaming.streaming.connecting.StreamConnectingFragment
import com.zoho.assist.ui.streaming.streaming.invite.StreamingInviteFragment
import com.zoho.assist.ui.streaming.streaming.options.session.SessionDialogFragment
import com.zoho.assist.ui.streaming.streaming.stream.StreamFragment
import com.zoho.assist.ui.streaming.streaming.utils.HomeWatcher
import com.zoho.assist.ui.streaming.streaming.utils.OnHomePressedListener
import com.zoho.assist.ui.streaming.streaming.viewmodel.IAssistCallback
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel
import com.zoho.base.BaseLifeCycleActivity

import java.net.SocketTimeoutException

class StreamActivity : BaseLifeCycleActivity<ActivityStreamBinding, StreamScreenViewModel>() {
    /**
     * Returned by getViewModelClass so the base activity can create the StreamScreenViewModel
     * bound to this screen.
     */
    private val viewModelClass: Class<StreamScreenViewModel> = StreamScreenViewModel::class.java
    /**
     * Read again from the window's decor view on each access; onCreate requests focus on it so
     * hardware key events reach this activity's dispatch methods.
     */
    private val rootView: View get() = this@StreamActivity.window.decorView.rootView

    /**
     * Set from rendererViewLiveData. While it is null, mouse motion is not forwarded, and the
     * first renderer emission loads the stream fragment.
     */
    var rendererView: ScreenShareRenderer? = null

    /**
     * Set to true only by loadStreamFragment. It guards against loading the stream fragment twice
     * and gates hardware mouse forwarding.
     */
    var isStreamFragmentLoaded: Boolean = false
    /**
     * Reassigned on every loadConnectingFragment call, so only the most recent instance is kept
     * here.
     */
    lateinit var streamConnectingFragment: StreamConnectingFragment
    lateinit var inviteFragment: StreamingInviteFragment
    /**
     * Null until the stream fragment is loaded. Leave-session paths call its leaveSession when
     * present and fall back to the view model's leaveSession otherwise.
     */
    var streamFragment: StreamFragment? = null
    lateinit var mHomeWatcher : HomeWatcher
    var sysId: Long = -1
    /**
     * Rebuilt from intent extras in onCreate and on a new intent; the invite fragment is created
     * from whatever value it holds at that moment.
     */
    lateinit var args: StreamScreenArgs
    /**
     * Immersive sticky mode with the navigation and status bars hidden; in sticky mode a swipe
     * reveals the bars briefly without dropping the flags.
     */
    val fullScreenAndNotchFlags =
        (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)

    /**
     * These three overrides tell the base activity which binding variable, layout and view model
     * class to wire together.
     */
    override fun getBindingVariable(): Int = BR.streamScreenViewModel

    override fun getLayoutId(): Int = R.layout.activity_stream

    override fun getViewModelClass(): Class<StreamScreenViewModel> = viewModelClass

    /**
     * These flags belong to the class, not the instance, so their values outlive a single activity
     * instance and are shared by every StreamActivity.
     */
    companion object {
        /**
         * Becomes true when the invite or stream fragment loads. While it is true, leave-session
         * codes are ignored here and the back key asks for confirmation.
         */
        var sessionConnected = false
        var isAppForeground: Boolean = false
        /**
         * Set when a sharing request arrives outside remote access mode, or when a non-support
         * intent is delivered; nothing in this class resets it to false.
         */
        var isUserSharingConfirmationPending = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the full-screen window setup is in place before the base
        // class sets up the layout.
        setFullScreenActivity(true)
        super.onCreate(savedInstanceState)
        Log.i("STREAM", "ACTIVITY")
        // Starts KillNotificationsService with the foreground action. From Android O onward,
        // startForegroundService is needed for a service that moves itself to the foreground.
        val intent = Intent(this, KillNotificationsService::class.java)
        intent.action = "STARTFOREGROUND_ACTION"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }

        // The stored preference is compared as the string "true" and defaults to "true", so the
        // screen stays awake unless some other value was saved.
        if (getFromPreference(applicationContext, "shouldStayAwake", "true") == "true") {
            this@StreamActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            this@StreamActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // The watcher is started here and stopped in onDestroy; both of its press callbacks take
        // no action.
        mHomeWatcher = HomeWatcher(this)
        mHomeWatcher.setOnHomePressedListener(object : OnHomePressedListener {
            override fun onHomePressed() {
            }

            override fun onHomeLongPressed() {
            }
        })
        mHomeWatcher.startWatch()
        // The local service intent shadows the activity's launch intent here
        args = this.intent?.extras?.let {
            // Missing string extras come back as null, while getBoolean and getInt fall back to
            // false and 0 when their key is absent.
            val sessionKey = it.getString(Constants.IntentExtras.MEETING_ID)
            val userName = it.getString(Constants.IntentExtras.USER_NAME)
            val userMail = it.getString(Constants.IntentExtras.USER_MAIL)
            val authKey = it.getString(Constants.IntentExtras.AUTH_KEY)
            val authType = it.getString(Constants.IntentExtras.AUTH_TYPE)
            val isFromSupport = it.getBoolean(Constants.IntentExtras.IS_FROM_NOTIFICATION)
            val sessionToken = it.getString(Constants.IntentExtras.SESSION_TOKEN)
            val clientName = it.getString(Constants.IntentExtras.CLIENT_NAME)
            val baseUrl = it.getString(Constants.IntentExtras.BASE_URL)
            val sessionState = it.getInt(Constants.IntentExtras.SESSION_STATE)
            val source = it.getString(Constants.IntentExtras.SRC)
            // With a MEETING_ID present, args are built from the individual extras in
            // REMOTE_SUPPORT mode. Without one, the whole intent goes to
            // StreamScreenArgs.deserializeFrom, as it also does through the elvis branch when
            // there are no extras.
            var args = if (isFromSupport && sessionKey != null) {
                StreamScreenArgs(
                userName,
                userMail,
                sessionKey,
                ConnectionMode.REMOTE_SUPPORT,
                    true,
                    sessionState,
                    authKey = authKey,
                    authType = authType,
                    sessionToken = sessionToken,
                    clientName = clientName,
                    src = source,
                    baseURL = baseUrl)
            }
            else if (sessionKey != null){
                StreamScreenArgs(
                    userName,
                    userMail,
                    sessionKey,
                    ConnectionMode.REMOTE_SUPPORT,
                    true,
                    sessionState = sessionState,
                    authKey = authKey,
                    authType = authType,
                    sessionToken = sessionToken,
                    clientName = clientName,
                    src = source,
                    baseURL = baseUrl)
            } else {
                StreamScreenArgs.deserializeFrom(this.intent)
            }
            args
        } ?: StreamScreenArgs.deserializeFrom(this.intent)

        // The user name and email go into the view model's shared self-participant details before
        // the session starts.
        setUserDetails(args)
        // Only non-null values are written, so a missing key, auth key or auth type leaves the
        // previously stored preference in place.
        args.sessionKey?.let { PreferencesUtil.setSessionKey(this,it) }
        args.authKey?.let { PreferencesUtil.setAuthKey(this,it) }
        args.authType?.let { PreferencesUtil.setAuthType(this,it) }

        // Hands any computer details carried in the args to the view model before the session
        // starts.
        args.ursComputerDetails?.let { viewModel.ursAgentComputerDetails = it }

        // The connecting fragment fills the container while the session starts; observers replace
        // it later with the invite or stream fragment.
        loadConnectingFragment()
        // Only a SocketTimeoutException shows the error toast and finishes. Any other exception is
        // caught, and onCreate goes on to register the observers.
        try {
            startSession(args)
        } catch (e: Exception) {
            if( e is SocketTimeoutException) {
                Toast.makeText(this@StreamActivity, getString(R.string.remote_support_common_error_somethingWentWrong), Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        // LiveData gives a newly added observer the latest value once the activity is started, so
        // a result posted during startSession still reaches these observers.
        addObservers()
        CommonUtils.clearNotifications(StreamApplication.assistApplicationContext)
        Log.d("Check", viewModel.toString())
        // Focus on the root view keeps hardware key events flowing into dispatchKeyEvent.
        rootView.requestFocus()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d("sessionKeyResumed","onNewIntent Called")
        // Stops the floating widget service as soon as the activity is brought back by a new
        // intent.
        StreamFragment.stopFloatingWidgetService()
        // setIntent replaces the stored intent, so later reads of this.intent, including
        // deserializeFrom fallbacks, see the new extras.
        setIntent(intent)

        CommonUtils.clearNotifications(StreamApplication.assistApplicationContext)

        val extras = intent?.extras

        // The false default sends an intent without this flag down the non-support branch below.
        val isFromSupport = extras?.getBoolean(Constants.IntentExtras.IS_FROM_NOTIFICATION, false) ?: false

        // Read for every intent but used only on the support-notification branch.
        val chatNotificationModel = extras?.getParcelable<ChatModel>(Constants.IntentExtras.CHAT_MODEL)

        val sessionKey = extras?.getString(Constants.IntentExtras.MEETING_ID)
        val authKey = extras?.getString(Constants.IntentExtras.AUTH_KEY)
        val authType = extras?.getString(Constants.IntentExtras.AUTH_TYPE)
        val userName = extras?.getString(Constants.IntentExtras.USER_NAME)
        val userMail = extras?.getString(Constants.IntentExtras.USER_MAIL)
        val sessionToken = extras?.getString(Constants.IntentExtras.SESSION_TOKEN)
        val clientName = extras?.getString(Constants.IntentExtras.CLIENT_NAME)
        val baseUrl = extras?.getString(Constants.IntentExtras.BASE_URL)
        // Nullable here: with no extras the value is null rather than 0, and it is passed into the
        // args as such.
        val sessionState = extras?.getInt(Constants.IntentExtras.SESSION_STATE)
        val source = extras?.getString(Constants.IntentExtras.SRC) ?: ""
        // A support notification only loads its chat model into the view model; it never starts,
        // leaves or switches a session.
        if (isFromSupport) {
            if (chatNotificationModel != null) {
                viewModel.loadRecentChat(chatNotificationModel)
            }
        }
        else {
            // Any non-support intent marks a sharing confirmation as pending, even one with no
            // extras, for which nothing else happens.
            isUserSharingConfirmationPending = true
            if (extras != null) {
                // Same rule as onCreate: the meeting id selects extras-based args, otherwise the
                // intent is deserialized. args is replaced before the dialog, so the confirm
                // action uses the new values.
                args = if(sessionKey != null)
                    StreamScreenArgs(
                        userName,
                        userMail,
                        sessionKey,
                        ConnectionMode.REMOTE_SUPPORT,
                        true,
                        sessionState,
                        null,
                        authKey,
                        authType,
                        clientName = clientName,
                        src = source)
                else
                    StreamScreenArgs.deserializeFrom(intent)
                if(!viewModel.sessionKey.equals(sessionKey)) {
                    // While connected, the user must confirm before the current session is left
                    // and the new one started. Cancelling keeps the current session, but args
                    // already holds the new values.
                    if (sessionConnected) {
                        showDialog(
                            this,
                            R.string.remote_support_common_leave_session,
                            R.string.remote_support_common_leave_and_start_new_session_confirmation,
                            negativeButtonFunction = {},
                            positiveButtonText = getString(R.string.remote_support_common_ok),
                            negativeButtonText = getString(R.string.remote_support_common_cancel),
                            positiveButtonFunction = {
                                // Leave the current session and start the new one in this activity
                                CommonUtils.clearNotifications(StreamApplication.assistApplicationContext)
                                when (streamFragment) {
                                    // The stream fragment's leaveSession is used when that
                                    // fragment exists; otherwise the view model leaves directly.
                                    null -> viewModel.leaveSession()
                                    else -> streamFragment?.leaveSession()
                                }
                                setUserDetails(args)
                                args.sessionKey?.let { PreferencesUtil.setSessionKey(this,it) }
                                args.authKey?.let { PreferencesUtil.setAuthKey(this,it) }
                                args.authType?.let { PreferencesUtil.setAuthType(this,it) }
                                loadConnectingFragment()
                                try {
                                    startSession(args)
                                } catch (e: Exception) {
                                    if( e is SocketTimeoutException) {
                                        Toast.makeText(this@StreamActivity, getString(R.string.remote_support_common_error_somethingWentWrong), Toast.LENGTH_SHORT).show()
                                        finish()
                                    }
                                }
                                CommonUtils.clearNotifications(StreamApplication.assistApplicationContext)
                            })
                    } else {
                        // Nothing is connected yet, so the new session starts without asking,
                        // using the same steps as onCreate.
                        setUserDetails(args)
                        args.sessionKey?.let { PreferencesUtil.setSessionKey(this,it) }
                        args.authKey?.let { PreferencesUtil.setAuthKey(this,it) }
                        args.authType?.let { PreferencesUtil.setAuthType(this,it) }
                        loadConnectingFragment()
                        try {
                            startSession(args)
                        } catch (e: Exception) {
                            if( e is SocketTimeoutException) {
                                Toast.makeText(this@StreamActivity, getString(R.string.remote_support_common_error_somethingWentWrong), Toast.LENGTH_SHORT).show()
                                finish()
                            }
                        }
                        CommonUtils.clearNotifications(StreamApplication.assistApplicationContext)
                    }
                } else {
                    if(sessionConnected) {
                        // Same session key while connected: posting SHARING_REQUESTED lets the
                        // observer in addObservers load the stream fragment if needed, and the
                        // session is then reconnected.
                        viewModel.remoteSessionLiveData.postValue(RemoteSessionResponse(ProtocolConstants.SHARING_REQUESTED, getString(R.string.remote_support_session_waitingForJoin), true))
                        viewModel.reconnectSession()
                    }
                    else {
                        // Same key but not yet connected, so the session is started afresh behind
                        // a new connecting fragment.
                        loadConnectingFragment()
                        try {
                            startSession(args)
                        } catch (e: Exception) {
                            if (e is SocketTimeoutException) {
                                Toast.makeText(
                                    this@StreamActivity,
                                    getString(R.string.remote_support_common_error_somethingWentWrong),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                                finish()
                            }
                        }
                    }
                    CommonUtils.clearNotifications(StreamApplication.assistApplicationContext)                
                }
            }
        }
    }


    /**
     * Registers every observer with this activity as lifecycle owner. Call it once, since each
     * call adds another full set of observers.
     */
    fun addObservers() {
        // The first renderer emission, before any stream fragment exists, loads the stream
        // fragment; later emissions only replace the stored renderer.
        viewModel.rendererViewLiveData.observe (this) {
            if (rendererView == null && !isStreamFragmentLoaded) {
                loadStreamFragment()
            }
            // Assigned after the check, so the null test above sees the previous renderer, not the
            // one just emitted.
            rendererView = it
        }
        viewModel.remoteSessionLiveData.observe(this) {
            if(it != null) {
                when (it.protocol) {
                    ProtocolConstants.SHARING_REQUESTED -> {
                        // Remote access mode never flags a pending sharing confirmation; every
                        // other mode does.
                        if (viewModel.sessionType != ConnectionMode.REMOTE_ACCESS) {
                            isUserSharingConfirmationPending = true
                        }
                        if (!isStreamFragmentLoaded) {
                            loadStreamFragment()
                        }
                    }
                }
            }
        }

        // loadInviteFragment sets sessionConnected, so only the first connected event while
        // disconnected shows the invite fragment.
        viewModel.onConnectedLiveData.observe(this) {
            if (!sessionConnected) {
                loadInviteFragment()
            }
        }

        // Either validation failure shows its own toast and finishes the activity; other values
        // are ignored.
        viewModel.assistValidationApiCallbackLiveData.observe(this) {
            when (it) {
                AssistTechnician.ValidationAPICallback.VALIDATION_API_ERROR -> {
                    println("API Error ==>> VALIDATION_API_ERROR")
                    Toast.makeText(this@StreamActivity, getString(R.string.remote_support_common_error_somethingWentWrong), Toast.LENGTH_SHORT).show()
                    finish()
                }

                AssistTechnician.ValidationAPICallback.VALIDATION_NETWORK_ERROR -> {
                    println(" API Error Triggered")
                    Toast.makeText(this@StreamActivity, getString(R.string.remote_support_common_error_noNetworkConnection), Toast.LENGTH_SHORT).show()
                    finish()
                }

                else -> {}
            }

        }

        // Client authentication failures only show a toast, and the activity stays open.
        viewModel.assistClientAuthenticationApiCallbackLiveData.observe(this){
            when (it) {
                AssistTechnician.ClientAuthenticationAPICallback.C_AUTH_API_ERROR ->
                    Toast.makeText(
                        this@StreamActivity,
                        getString(R.string.remote_support_common_error_somethingWentWrong),
                        Toast.LENGTH_SHORT
                    ).show()

                AssistTechnician.ClientAuthenticationAPICallback.C_AUTH_NETWORK_ERROR ->
                    Toast.makeText(
                        this@StreamActivity,
                        getString(R.string.remote_support_common_error_noNetworkConnection),
                        Toast.LENGTH_SHORT
                    ).show()

                else -> {}
            }
        }
        // Codes are acted on only while no session is connected. For example, code 5 shows the
        // invalid-key message and finishes, and any code without its own branch shows the generic
        // error and finishes.
        viewModel.leaveSessionLiveData.observe(this) {
            if(!sessionConnected) {
                when (it) {
                    // Finishes without any message.
                    1 -> finish()

                    3, 4, 13, 14, 20 -> showErrorToastAndFinish(
                        R.string.remote_support_common_error_somethingWentWrong
                    )

                    5 -> showErrorToastAndFinish(R.string.remote_support_session_error_invalidKey)
                    6 -> showErrorToastAndFinish(
                        R.string.remote_support_session_error_sessionExpired
                    )

                    7 -> showErrorToastAndFinish(R.string.remote_support_session_error_licenseError)
                    8 -> {
                        println("Activity LeaveSession===>>> SESSION_VALIDATION_ERROR")
                        showErrorToastAndFinish(R.string.remote_support_common_error_somethingWentWrong)
                    }

                    16 -> {
                        println("Activity LeaveSession===>>> SESSION_VALIDATION_ERROR_MESSAGE")
                        showErrorToastAndFinish(R.string.remote_support_common_error_somethingWentWrong)
                    }

                    -1 -> {
                        println("Activity LeaveSession===>>> SESSION_CONFIG_ERROR")
                        showErrorToastAndFinish(R.string.remote_support_common_error_somethingWentWrong)
                    }

                    // Here finish is called before the toast is shown, the reverse of the order in
                    // showErrorToastAndFinish.
                    17 -> {
                        println("Activity LeaveSession===>>> INVALID_OAUTHTOKEN_ERROR")
                        finish()
                        Toast.makeText(
                            this@StreamActivity,
                            getString(R.string.remote_support_common_error_somethingWentWrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    12 -> {
                        println("Activity LeaveSession===>>> SESSION_AUTH_CLIENT_NOT_VALID_SESSION_KEY")
                        showErrorToastAndFinish(R.string.remote_support_common_error_somethingWentWrong)
                    }

                    // Shows literal text instead of a string resource before finishing.
                    15 -> {
                        Toast.makeText(
                            this@StreamActivity,
                            "PARAM_MORE_THAN_MAX_OCCURANCE",
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }
                    18 -> showErrorToastAndFinish(R.string.app_session_noPermission_ForThis_Session)

                    19 -> showErrorToastAndFinish(R.string.app_session_key_expired)
                    else -> showErrorToastAndFinish(R.string.remote_support_common_error_somethingWentWrong)
                }
            }
        }
    }

    /**
     * Shows the resource message as a short toast, then finishes the activity.
     */
    private fun showErrorToastAndFinish(messageRes: Int) {
        Toast.makeText(
            this@StreamActivity,
            getString(messageRes),
            Toast.LENGTH_SHORT
        ).show()
        finish()
    }

    /**
     * Hardware mouse input is forwarded only once the stream fragment and a renderer exist. Each
     * such event marks a hardware mouse as detected and hides the local pointer. Scroll events are
     * consumed; hover and button events still continue to the default dispatch.
     */
    override fun dispatchGenericMotionEvent(ev: MotionEvent?): Boolean {
        if(isStreamFragmentLoaded && rendererView != null) {
            viewModel.hardwareMouseInitialisationLiveData.postValue(true)
            viewModel.localMousePointervisibility.value = false
            AssistSocket.isHardwareMouseDetected = true
            // With any command or control flag set, onZoomRelease is called before the event
            // itself is handled.
            if (KeyboardVariables.isCommandKey || KeyboardVariables.isControlKey
                || KeyboardVariables.isKeyboardCommandKey || KeyboardVariables.isKeyboardControlKey
            ){
                viewModel.hardwareMouseListener.onZoomRelease()
            }
            when (ev?.action) {
                MotionEvent.ACTION_SCROLL -> {
                    // With the command key locked, vertical wheel motion zooms instead of
                    // scrolling. A negative axis value zooms in with 1, a positive one zooms out
                    // with -1, and zero does nothing.
                    if (KeyboardVariables.isCommandKeyLocked) {
                        if (ev.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                            viewModel.hardwareMouseListener.onZoom(ev, 1)
                            logDebug("zoom in", "genericMotion")
                        }
                        else if (ev.getAxisValue(MotionEvent.AXIS_VSCROLL) > 0.0f) {
                            viewModel.hardwareMouseListener.onZoom(ev, -1)
                            logDebug("zoom out", "genericMotion")
                        }
                    } else {
                        // The wheel direction is inverted and scaled: an AXIS_VSCROLL of -1 with a
                        // multiplier of 3 sends onVerticalScroll(3.0f), while +1 sends -3.0f.
                        if (ev.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                            viewModel.hardwareMouseListener.onVerticalScroll(1.0f * AssistSocket.scrollSpeedMultiplier)
                            logDebug("vertical scroll up", "genericMotion")
                        } else if (ev.getAxisValue(MotionEvent.AXIS_VSCROLL) > 0.0f) {
                            viewModel.hardwareMouseListener.onVerticalScroll(-1.0f * AssistSocket.scrollSpeedMultiplier)
                            logDebug("vertical scroll down", "genericMotion")
                        }
                    }
                    // Horizontal wheel motion is handled in both modes, independently of the
                    // vertical branch, with the same sign inversion and multiplier.
                    if (ev.getAxisValue(MotionEvent.AXIS_HSCROLL) < 0.0f) {
                        viewModel.hardwareMouseListener.onHorizontalScroll(1.0f * AssistSocket.scrollSpeedMultiplier)
                        logDebug("horizontal scroll right", "genericMotion")
                    } else if (ev.getAxisValue(MotionEvent.AXIS_HSCROLL) > 0.0f) {
                        viewModel.hardwareMouseListener.onHorizontalScroll(-1.0f * AssistSocket.scrollSpeedMultiplier)
                        logDebug("horizontal scroll left", "genericMotion")
                    }
                    return true
                }

                MotionEvent.ACTION_HOVER_MOVE -> {
                    // Hovering with the secondary button held counts as a right click; it is sent
                    // as a two-finger tap and recorded in isRightClicked.
                    if(ev.buttonState == MotionEvent.BUTTON_SECONDARY) {
                        logError("RightClick", "rightclick")
                        viewModel.hardwareMouseListener.onTwoFingerTap(ev)
                        viewModel.isRightClicked = true
                    }
                    // The pointer location is updated, and the move is sent as a one-finger scroll
                    // with the same event as both arguments.
                    viewModel.mousePointerLocation.value = PointF(ev.x, ev.y)
                    viewModel.hardwareMouseListener.onSingleFingerScroll(ev, ev)
                }
                // Releasing a button clears the right-click state and the hardware mouse flag; the
                // next forwarded motion event sets that flag again.
                MotionEvent.ACTION_BUTTON_RELEASE -> {
                    viewModel.isRightClicked = false
                    viewModel.hardwareMouseListener.onButtonRelease(ev)
                    AssistSocket.isHardwareMouseDetected = false
                }

                MotionEvent.ACTION_BUTTON_PRESS -> {
                    // A secondary-button press is sent as a two-finger tap; any other press is
                    // sent as a button press and moves the pointer location.
                    if(ev.buttonState == MotionEvent.BUTTON_SECONDARY) {
                        viewModel.hardwareMouseListener.onTwoFingerTap(ev)
                        viewModel.isRightClicked = true
                    }
                    else {
                        viewModel.hardwareMouseListener.onButtonPress(ev)
                        viewModel.mousePointerLocation.value = PointF(ev.x, ev.y)
                    }

                }
            }
        }
        return super.dispatchGenericMotionEvent(ev)
    }

    /**
     * Network changes are only forwarded to the view model as true or false.
     */
    override fun onNetworkConnected() {
        viewModel.networkChangeLiveData.postValue(true)
    }

    override fun onNetworkDisconnected() {
        viewModel.networkChangeLiveData.postValue(false)
    }

    private fun setUserDetails(args: StreamScreenArgs) {
        StreamScreenViewModel.selfParticipantDetails.participantName = args.userName
        StreamScreenViewModel.selfParticipantDetails.email = args.userEmail
    }

    /**
     * The session starts only when args has a source; a null source finishes the activity.
     * Exceptions from startAssistSession are not caught here, so each caller wraps this call.
     */
    private fun startSession(args: StreamScreenArgs) {
        Log.i("Activity", "Start Session")
        Log.i("Activity", "Start Session SessionKey:: ${args.sessionKey}")
        args.src?.let {
            viewModel.startAssistSession(this@StreamActivity, args.sessionKey, args.sessionType, args.authKey, args.authType, args.sessionToken, args.clientName, it, args.baseURL, true, object : IAssistCallback {
                // These callbacks only print progress; screen changes come from the LiveData
                // observers.
                override fun onHandshakeStarted() {
                    System.out.println("onHandshakeStarted ===>>>>")
                }

                override fun onConnecting() {
                    System.out.println("onConnecting ===>>>>")
                }

                override fun onConnected() {
                    System.out.println("onConnected ===>>>>")

                }
            })
        } ?: run {
            Log.i("Activity", "SRC Null")
            finish()
        }
    }

    /**
     * Keys listed below are sent as named special keys and consumed by returning true, so they
     * never reach onKeyDown or onKeyUp. Any other key, including backspace (KEYCODE_DEL), goes on
     * to super and from there to those handlers.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {

                KeyEvent.KEYCODE_DPAD_UP -> {
                    // Navigation, editing and function keys pass false as the second argument; the
                    // modifier keys further down pass true.
                    viewModel.sendSpecialKeyDownEvent("UP", false)
                    return true
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    viewModel.sendSpecialKeyDownEvent("DOWN", false)
                    return true
                }

                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    viewModel.sendSpecialKeyDownEvent("LEFT", false)
                    return true
                }

                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    viewModel.sendSpecialKeyDownEvent("RIGHT", false)
                    return true
                }

                KeyEvent.KEYCODE_PAGE_UP -> {
                    viewModel.sendSpecialKeyDownEvent("PAGEUP", false)
                    return true
                }

                KeyEvent.KEYCODE_PAGE_DOWN -> {
                    viewModel.sendSpecialKeyDownEvent("PAGEDOWN", false)
                    return true
                }

                KeyEvent.KEYCODE_FORWARD_DEL -> {
                    // When the modifier value is 6, forward delete is sent as the CTRL_ALT_DEL
                    // option instead of a Delete key, and the key-up path below skips the Delete
                    // key-up.
                    if (GenerateProtocols.getModifierKey() == 6) {
                        // In remote support without run-as-service enabled, the user is first
                        // asked to enable service mode. Confirming calls enableServiceMode, and
                        // the key combination itself is not sent.
                        if(viewModel.sessionType == ConnectionMode.REMOTE_SUPPORT && !viewModel.isRunAsServiceEnabled) {
                            showDialog(
                                this,
                                getString(R.string.remote_support_dialog_runs_as_service_dialog_title),
                                getString(
                                    R.string.remote_support_dialog_runs_as_service_dialog_msg,
                                    getString(R.string.remote_support_session_ctrlAltDel)
                                ),
                                negativeButtonFunction = {},
                                positiveButtonText = getString(R.string.remote_support_common_ok),
                                negativeButtonText = getString(R.string.remote_support_common_cancel),
                                positiveButtonFunction = { viewModel.enableServiceMode() }
                            )
                        } else {
                            viewModel.sendSessionKeyboardOptions(SessionDialogFragment.CTRL_ALT_DEL)
                        }
                        return true
                    }
                    viewModel.sendSpecialKeyDownEvent("DELETE", false)
                    return true
                }

                KeyEvent.KEYCODE_MOVE_HOME -> {
                    viewModel.sendSpecialKeyDownEvent("HOME", false)
                    return true
                }

                KeyEvent.KEYCODE_MOVE_END -> {
                    viewModel.sendSpecialKeyDownEvent("END", false)
                    return true
                }

                KeyEvent.KEYCODE_INSERT -> {
                    viewModel.sendSpecialKeyDownEvent("INSERT", false)
                    return true
                }

                KeyEvent.KEYCODE_ESCAPE -> {
                    viewModel.sendSpecialKeyDownEvent("ESC", false)
                    return true
                }

                KeyEvent.KEYCODE_F1 -> {
                    viewModel.sendSpecialKeyDownEvent("F1", false)
                    return true
                }

                KeyEvent.KEYCODE_F2 -> {
                    viewModel.sendSpecialKeyDownEvent("F2", false)
                    return true
                }

                KeyEvent.KEYCODE_F3 -> {
                    viewModel.sendSpecialKeyDownEvent("F3", false)
                    return true
                }

                KeyEvent.KEYCODE_F4 -> {
                    viewModel.sendSpecialKeyDownEvent("F4", false)
                    return true
                }

                KeyEvent.KEYCODE_F5 -> {
                    viewModel.sendSpecialKeyDownEvent("F5", false)
                    return true
                }

                KeyEvent.KEYCODE_F6 -> {
                    viewModel.sendSpecialKeyDownEvent("F6", false)
                    return true
                }

                KeyEvent.KEYCODE_F7 -> {
                    viewModel.sendSpecialKeyDownEvent("F7", false)
                    return true
                }

                KeyEvent.KEYCODE_F8 -> {
                    viewModel.sendSpecialKeyDownEvent("F8", false)
                    return true
                }

                KeyEvent.KEYCODE_F9 -> {
                    viewModel.sendSpecialKeyDownEvent("F9", false)
                    return true
                }

                KeyEvent.KEYCODE_F10 -> {
                    viewModel.sendSpecialKeyDownEvent("F10", false)
                    return true
                }

                KeyEvent.KEYCODE_F11 -> {
                    viewModel.sendSpecialKeyDownEvent("F11", false)
                    return true
                }

                KeyEvent.KEYCODE_F12 -> {
                    viewModel.sendSpecialKeyDownEvent("F12", false)
                    return true
                }

                KeyEvent.KEYCODE_TAB -> {
                    // When the modifier value is 4, Tab is sent as the ALT_TAB option, and the
                    // matching Tab key-up is skipped below.
                    if (GenerateProtocols.getModifierKey() == 4) {
                        viewModel.sendSessionKeyboardOptions(SessionDialogFragment.ALT_TAB)
                    } else {
                        viewModel.sendSpecialKeyDownEvent("TAB", false)
                    }
                    return true
                }

                KeyEvent.KEYCODE_SHIFT_RIGHT, KeyEvent.KEYCODE_SHIFT_LEFT -> {
                    // Modifier keys pass true, unlike the navigation and function keys above.
                    viewModel.sendSpecialKeyDownEvent("SHIFT", true)
                    Log.d("TypedCharacter", "Shift Key pressed down")
                    return true
                }

                KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_CTRL_RIGHT -> {
                    viewModel.sendSpecialKeyDownEvent("CONTROL", true)
                    Log.d("TypedCharacter", "Control Key pressed down")
                    return true
                }

                KeyEvent.KEYCODE_ALT_LEFT, KeyEvent.KEYCODE_ALT_RIGHT -> {
                    viewModel.sendSpecialKeyDownEvent("ALT", true)
                    Log.d("TypedCharacter", "Alt Key pressed down")
                    return true
                }

                KeyEvent.KEYCODE_CAPS_LOCK -> {
                    viewModel.sendSpecialKeyDownEvent("CAPSLOCK", true)
                    Log.d("TypedCharacter", "CapsLock Key pressed down")
                    return true
                }

                KeyEvent.KEYCODE_META_LEFT, KeyEvent.KEYCODE_META_RIGHT -> {
                    viewModel.sendSpecialKeyDownEvent("COMMAND", true)
                    Log.d("TypedCharacter", "Command Key pressed down")
                    return true
                }

                KeyEvent.KEYCODE_SPACE -> {
                    // Space is sent as ASCII 32 through the regular key protocol rather than as a
                    // named special key.
                    viewModel.sendKeyDownEventProtocol(asciiValue = 32, keyboardVariables = KeyboardVariables, from = "dispatchKeyEvent:")
                    return true
                }

                KeyEvent.KEYCODE_ENTER,KeyEvent.KEYCODE_NUMPAD_ENTER-> {
                    // Enter from the main keyboard or the numpad is sent as
                    // KeycodeUtil.ENTER_KEY_HEX, with 0 as the second argument.
                    viewModel.sendKeyDownEventProtocol( KeycodeUtil.ENTER_KEY_HEX,0,KeyboardVariables,"dispatchKeyEvent:")
                    return true
                }

            }
        }

        // The key-up table mirrors the key-down table, so each consumed key-down gets a matching
        // key-up, except for the two option shortcuts.
        if (event?.action == KeyEvent.ACTION_UP) {
            when (event.keyCode) {

                KeyEvent.KEYCODE_DPAD_UP -> {
                    viewModel.sendSpecialKeyUpEvent("UP", false)
                    return true
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    viewModel.sendSpecialKeyUpEvent("DOWN", false)
                    return true
                }

                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    viewModel.sendSpecialKeyUpEvent("LEFT", false)
                    return true
                }

                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    viewModel.sendSpecialKeyUpEvent("RIGHT", false)
                    return true
                }

                KeyEvent.KEYCODE_PAGE_UP -> {
                    viewModel.sendSpecialKeyUpEvent("PAGEUP", false)
                    return true
                }

                KeyEvent.KEYCODE_PAGE_DOWN -> {
                    viewModel.sendSpecialKeyUpEvent("PAGEDOWN", false)
                    return true
                }

                KeyEvent.KEYCODE_FORWARD_DEL -> {
                    // Skipped when the modifier value is 6, matching the key-down path that sent
                    // CTRL_ALT_DEL instead of Delete; the event is still consumed.
                    if (GenerateProtocols.getModifierKey() != 6)
                        viewModel.sendSpecialKeyUpEvent("DELETE", false)

                    return true
                }

                KeyEvent.KEYCODE_MOVE_HOME -> {
                    viewModel.sendSpecialKeyUpEvent("HOME", false)
                    return true
                }

                KeyEvent.KEYCODE_MOVE_END -> {
                    viewModel.sendSpecialKeyUpEvent("END", false)
                    return true
                }

                KeyEvent.KEYCODE_INSERT -> {
                    viewModel.sendSpecialKeyUpEvent("INSERT", false)
                    return true
                }

                KeyEvent.KEYCODE_ESCAPE -> {
                    viewModel.sendSpecialKeyUpEvent("ESC", false)
                    return true
                }

                KeyEvent.KEYCODE_F1 -> {
                    viewModel.sendSpecialKeyUpEvent("F1", false)
                    return true
                }

                KeyEvent.KEYCODE_F2 -> {
                    viewModel.sendSpecialKeyUpEvent("F2", false)
                    return true
                }

                KeyEvent.KEYCODE_F3 -> {
                    viewModel.sendSpecialKeyUpEvent("F3", false)
                    return true
                }

                KeyEvent.KEYCODE_F4 -> {
                    viewModel.sendSpecialKeyUpEvent("F4", false)
                    return true
                }

                KeyEvent.KEYCODE_F5 -> {
                    viewModel.sendSpecialKeyUpEvent("F5", false)
                    return true
                }

                KeyEvent.KEYCODE_F6 -> {
                    viewModel.sendSpecialKeyUpEvent("F6", false)
                    return true
                }

                KeyEvent.KEYCODE_F7 -> {
                    viewModel.sendSpecialKeyUpEvent("F7", false)
                    return true
                }

                KeyEvent.KEYCODE_F8 -> {
                    viewModel.sendSpecialKeyUpEvent("F8", false)
                    return true
                }

                KeyEvent.KEYCODE_F9 -> {
                    viewModel.sendSpecialKeyUpEvent("F9", false)
                    return true
                }

                KeyEvent.KEYCODE_F10 -> {
                    viewModel.sendSpecialKeyUpEvent("F10", false)
                    return true
                }

                KeyEvent.KEYCODE_F11 -> {
                    viewModel.sendSpecialKeyUpEvent("F11", false)
                    return true
                }

                KeyEvent.KEYCODE_F12 -> {
                    viewModel.sendSpecialKeyUpEvent("F12", false)
                    return true
                }

                KeyEvent.KEYCODE_TAB -> {
                    if (GenerateProtocols.getModifierKey() != 4)
                        viewModel.sendSpecialKeyUpEvent("TAB", false)

                    return true
                }

                KeyEvent.KEYCODE_SHIFT_RIGHT, KeyEvent.KEYCODE_SHIFT_LEFT -> {
                    viewModel.sendSpecialKeyUpEvent("SHIFT", true)
                    Log.d("TypedCharacter", "Shift Key pressed up")
                    return true
                }

                KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_CTRL_RIGHT -> {
                    viewModel.sendSpecialKeyUpEvent("CONTROL", true)
                    Log.d("TypedCharacter", "Control Key pressed up")
                    return true
                }

                KeyEvent.KEYCODE_ALT_LEFT, KeyEvent.KEYCODE_ALT_RIGHT -> {
                    viewModel.sendSpecialKeyUpEvent("ALT", true)
                    Log.d("TypedCharacter", "Alt Key pressed up")
                    return true
                }

                KeyEvent.KEYCODE_CAPS_LOCK -> {
                    viewModel.sendSpecialKeyUpEvent("CAPSLOCK", true)
                    Log.d("TypedCharacter", "CapsLock Key pressed up")
                    return true
                }

                KeyEvent.KEYCODE_META_LEFT, KeyEvent.KEYCODE_META_RIGHT -> {
                    viewModel.sendSpecialKeyUpEvent("COMMAND", true)
                    Log.d("TypedCharacter", "Command Key pressed up")
                    return true
                }

                KeyEvent.KEYCODE_SPACE -> {
                    viewModel.sendKeyUpEventProtocol(asciiValue = 32, keyboardVariables = KeyboardVariables, from = "dispatchKeyEvent:")
                    return true
                }

                KeyEvent.KEYCODE_ENTER,KeyEvent.KEYCODE_NUMPAD_ENTER-> {
                    viewModel.sendKeyUpEventProtocol( KeycodeUtil.ENTER_KEY_HEX,0,KeyboardVariables,"dispatchKeyEvent:")
                    return true
                }
            }
        }

        // Caps lock state is refreshed only for events not consumed above, because consumed keys
        // return earlier; a null event resets it to off.
        KeyboardVariables.isCapsLockOn = event?.isCapsLockOn ?: false
        Log.d("KeyPressed", "Event   $event    CapsLock: ${event?.isCapsLockOn}")


        Log.d("TypedCharacter", "keyDowned   " + event?.unicodeChar)
        return super.dispatchKeyEvent(event)
    }

    /**
     * Invoked when a key down event is not handled by any of the views in the Activity.
     *
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The switch reads the event's own key code. Backspace sends DELETE_KEY_HEX, and any other
        // key sends its unicodeChar, falling back to 32 only for a null event. For example,
        // Shift+a gives 65, and a key with no character gives 0.
        when (event?.keyCode) {
            KeyEvent.KEYCODE_DEL -> {
                viewModel.sendKeyDownEventProtocol( KeycodeUtil.DELETE_KEY_HEX,0,KeyboardVariables,"Activity: onKeyDown")
            }
            else -> {
                logDebug("keyDowned $keyCode    ${event?.unicodeChar ?: 32}   ${event?.unicodeChar}   ${event?.unicodeChar?.toChar()}  ${keyCode.toChar()}   ${keyCode.toChar().code}", "TypedCharacter")
                // This local shadows the keyCode parameter only inside this branch; the super call
                // below still receives the parameter.
                val keyCode = event?.unicodeChar ?: 32
                viewModel.sendKeyDownEventProtocol(asciiValue = keyCode, keyboardVariables = KeyboardVariables, from = "Activity: onKeyDown else:")
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {

        when (event?.keyCode) {
            KeyEvent.KEYCODE_DEL -> {
                viewModel.sendKeyUpEventProtocol( KeycodeUtil.DELETE_KEY_HEX,0,KeyboardVariables,"Activity: onKeyUp")
                // Returns early for backspace; the result is the same as the shared return below.
                return super.onKeyUp(keyCode, event)
            }
            else-> {
                logDebug("keyUped $keyCode  ${event?.unicodeChar ?: 32}    ${event?.unicodeChar}  ${event?.displayLabel}  ${keyCode.toChar()}   ${keyCode.toChar().code}", "TypedCharacter")
                // Unlike onKeyDown, the key-up for ordinary keys goes straight to AssistSocket
                // instead of through the view model.
                AssistSocket.sendKeyUpEventProtocol(asciiValue = event?.unicodeChar ?: 32, keyboardVariables = KeyboardVariables, from = "Activity: onKeyup Else: ")
            }

        }
         return super.onKeyUp(keyCode, event)

    }

    /**
     * In view-only state (from client properties or AssistSocket), with control not yet granted
     * and remote control supported, a request-control dialog is shown instead of running the
     * action. Confirming requests control, and the action is not run; in every other case the
     * action runs at once.
     */
    fun requestControlBasedOnViewOnlyModeStatus(action:() -> Unit){
        if((viewModel.clientProperties?.viewOnlyAccess == true || AssistSocket.isViewOnlyMode) && !viewModel.isRequestControlAccepted && AssistSocket.isRemoteControlSupported){
            showDialog(this, getString(R.string.remote_support_session_requestControl),
                getString(R.string.remote_support_dialog_request_control_dialog_msg),
                true,
                {
                    viewModel.requestControl()
                },
                {},
                getString(R.string.remote_support_common_yes),
                getString(R.string.remote_support_common_no),
                true
            )
        }
        else{
            action()
        }
    }

    /**
     * isAppForeground is true only from onResume until the next onPause or onStop, and
     * notifications are cleared each time the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        //this method will be called after onStart().By the time the onResume method is called, your activity is ready to interact with the user.
        isAppForeground = true
        CommonUtils.clearNotifications(StreamApplication.assistApplicationContext)
    }

    override fun onStop() {
        super.onStop()
        isAppForeground = false
    }

    override fun onPause() {
        super.onPause()
        isAppForeground = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // mHomeWatcher is assigned in onCreate, so the watcher started there is stopped here.
        mHomeWatcher.stopWatch()
        CommonUtils.clearNotifications(StreamApplication.assistApplicationContext)
    }


    /**
     * Both flags are set before the transaction, so observers firing again see the fragment as
     * loaded and stop handling leave-session codes. A fresh StreamFragment replaces whatever
     * occupies the container.
     */
    private fun loadStreamFragment() {
        isStreamFragmentLoaded = true
        sessionConnected = true
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        streamFragment = StreamFragment.newInstance()
        streamFragment?.let {
            transaction.replace(R.id.stream_screen_container, it)
            transaction.commit()
        }
    }

    /**
     * Marks the session connected and replaces the container's content with an invite fragment
     * built from the current args.
     */
    private fun loadInviteFragment() {
        sessionConnected = true
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        inviteFragment = StreamingInviteFragment.newInstance(args)
        transaction.replace(R.id.stream_screen_container, inviteFragment)
        transaction.commit()
    }

    /**
     * Replaces the container's content with a new connecting fragment without touching either
     * flag, so a connected state set earlier stays set.
     */
    private fun loadConnectingFragment() {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        streamConnectingFragment = StreamConnectingFragment.newInstance()
        transaction.replace(R.id.stream_screen_container, streamConnectingFragment)
        transaction.commit()
    }

    /**
     * Back acts only when connected and no right click is in progress. It then asks to leave and,
     * on OK, leaves the session before the default back handling runs; in every other case the
     * press is ignored.
     */
    override fun onBackPressed() {
        if(!viewModel.isRightClicked && sessionConnected) {
            showDialog(
                this,
                R.string.remote_support_common_leave_session,
                R.string.remote_support_common_leave_session_confirmation,
                negativeButtonFunction = {},
                positiveButtonText = getString(R.string.remote_support_common_ok),
                negativeButtonText = getString(R.string.remote_support_common_cancel),
                positiveButtonFunction = {
                    CommonUtils.clearNotifications(StreamApplication.assistApplicationContext)
                    when (streamFragment) {
                        null -> viewModel.leaveSession()
                        else -> streamFragment?.leaveSession()
                    }
                    super.onBackPressed()
                })
        }
    }
}
