/*
 * Runs an interactive remote command prompt over a WebSocket. Keystrokes go to a hidden input
 * field, and its changes are echoed onto a read-only console; on Enter or IME Done the trimmed
 * line is sent as a request built by CmdCommandRequestData with an increasing id. Replies arrive
 * on the socket's string callback, which hides the progress bar and writes output on the UI
 * thread. Empty output, a declined or timed-out user confirmation, or an unexpected close becomes
 * an error dialog that can offer a reconnect, which fetches fresh connection data and opens a new
 * socket. When the user-confirmation setting is on, a wait dialog stays up until a reply arrives,
 * and a per-user map records which logged-on users already accepted. exitDialogFlag is shared by
 * back handling, the closed callback and every dialog, so only one exit path reacts at a time.
 */
package com.calvodex.desktopcentral.tools.commandprompt

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.ActionMode
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.koushikdutta.async.callback.CompletedCallback
import com.koushikdutta.async.callback.DataCallback
import com.koushikdutta.async.http.WebSocket
import com.calvodex.patchmanagerplus.R
import com.calvodex.desktopcentral.Common.AlertDialogView
import com.calvodex.desktopcentral.Common.CustomViews.CommandPromptEditText
import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.tools.commandprompt.data.CmdCommandRequestData
import com.calvodex.desktopcentral.tools.commandprompt.data.CmdPromptConnectData
import com.calvodex.desktopcentral.tools.commandprompt.data.CmdSuggestionData
import com.calvodex.desktopcentral.tools.commandprompt.data.RequestCode
import com.calvodex.desktopcentral.tools.commandprompt.view.ArrowFragment
import com.calvodex.desktopcentral.tools.commandprompt.view.KeyContainer
import com.calvodex.desktopcentral.tools.commandprompt.view.SuggestionRecyclerAdapter
import com.calvodex.desktopcentral.tools.remotecontrol.data.ToolsLoggedOnUsersData
import com.zoho.apptics.analytics.ZAEvents
import org.json.JSONObject
import kotlin.math.max
import kotlin.math.min

/**
 * All screen state lives in the fields below. Views are looked up lazily, so each lookup must
 * happen after setContentView in onCreate, or it finds nothing.
 */
class CmdConsoleActivity : AppCompatActivity() {
    //Connection
    private var requestId: Int = 1
    /**
     * Assigned only inside a successful connect callback. Until then, sendThroughWebSocket's safe
     * call drops every message.
     */
    private var webSocket: WebSocket? = null
    /**
     * Resource id taken from the intent. It is sent to the connect endpoint on reconnect, and the
     * reconnect button appears only when it is non-empty.
     */
    private var resId: String = ""
    //Dim
    private var currentText: String = ""
    //History
    private val commandList = arrayListOf<String>()
    /**
     * Index into commandList used by the arrow keys; a value equal to the list size means past the
     * newest entry. It starts at 0 because the list is empty, and every send resets it to the
     * size.
     */
    private var commandNumber = commandList.size
    //Font size scale
    private var textScaleFactor = 1f
    /**
     * Console text size in pixels, captured once in onCreate before any pinch. The scale factor
     * always multiplies this base, so repeated pinches do not compound.
     */
    private var defaultTextSize = 0f
    //Keyboard
    private var keyboardTogglingFlag = true
    //Dialog box
    private var timer: CountDownTimer? = null
    /**
     * True while an exit or error dialog is up or the socket is being closed on purpose. While it
     * is set, back presses are ignored and the closed callback reports no failure.
     */
    private var exitDialogFlag = false
    /**
     * Wait-for-approval dialog. It is dismissed on the first non-empty reply or by its quit
     * button.
     */
    private var userConfirmationAlertDialogView: AlertDialog? = null
    /**
     * Kept so exitWithError can dismiss a pending exit confirmation before showing its own dialog.
     */
    private var exitConfirmationDialogBox: AlertDialog? = null
    /**
     * Comes from the intent; "-" (missing) and "0" both mean user confirmation is off, and any
     * other value turns it on.
     */
    private var userPromptSetting = "-"
    /**
     * Countdown length in seconds as text. If it does not parse to a positive integer, the wait
     * dialog shows no countdown.
     */
    private var userPromptTimeout = "-"
    /**
     * Maps each logged-on user to whether that user already accepted a session, so switching back
     * to an accepted user skips the wait dialog. A user missing from the map counts as not
     * accepted.
     */
    private var userPromptResultState = HashMap<String,Boolean>()
    /**
     * Set to false when a 305 or 306 reply arrives with output, so the next normal reply does not
     * mark the selected user as accepted; that reply then sets it back to true.
     */
    private var isUserPromptAccepted = true
    //Double Tap
    private var doubleTapFlag = false

    //Arrows
    val arrowFragment = ArrowFragment()
    /**
     * Horizontal list of command suggestions, filtered as the user types.
     */
    private val adapter = SuggestionRecyclerAdapter()
    //Views of command_prompt_layout
    private val root by lazy { findViewById<View>(R.id.root) }
    private val cmdConsoleContainer by lazy { findViewById<ScrollView>(R.id.cmdConsoleContainer) }
    private val cmdConsole by lazy { findViewById<TextView>(R.id.cmdConsole) }
    /**
     * Hidden input that actually receives keystrokes; the watcher in onCreate mirrors its edits
     * onto cmdConsole.
     */
    private val dummyEditText by lazy { findViewById<CommandPromptEditText>(R.id.dummyEditText) }
    /**
     * Visible until the first server message. While it shows, arrows, break, user toggling and
     * tap-to-toggle-keyboard do nothing.
     */
    private val cmdPromptProgress by lazy { findViewById<ProgressBar>(R.id.cmdPromptProgress) }
    private val keyContainer by lazy { findViewById<ViewPager>(R.id.keyContainer) }
    private val suggestionRecycler by lazy { findViewById<RecyclerView>(R.id.suggestionRecycler) }

    /**
     * Intent extras are read before getUsers and connect, because both consult
     * checkIfUserConfirmationSettingsIsEnabled. The listeners wired below share currentText,
     * commandNumber and the gesture flags.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.command_prompt_layout)
        userPromptSetting = intent.getStringExtra("userPromptSetting") ?: "-"
        userPromptTimeout = intent.getStringExtra("userPromptTimeout") ?: "-"
        //Get resource id
        resId = intent.getStringExtra(RES_ID) ?: ""

        // Starts the logged-on users request early, so the user picker in arrowFragment fills in
        // while the socket connects.
        getUsers()

        suggestionRecycler.adapter = adapter
        suggestionRecycler.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        // Starts by showing the full, unfiltered command list.
        adapter.swapData(CmdSuggestionData.getListOfCmds())
        // Clearing the input first makes the watcher delete the old echo from the console; it then
        // appends the whole chosen command plus a trailing space.
        adapter.onSuggestionClicked = {
            dummyEditText.setText("")
            dummyEditText.setText("$it ")
            dummyEditText.requestFocus()
            dummyEditText.setSelection(dummyEditText.text?.length ?: 0)
            showKeyboard(this)
        }

        //Connect
        val webSocketURL = intent.getStringExtra(URL_KEY) ?: ""
        // An empty URL is still passed on; any failure is handled by the connect callback's error
        // branch.
        connect(webSocketURL)

        //Initialise Dummy Edittext
        dummyEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && currentText.isNotEmpty()){
                // Sends the text as typed, trimmed inside sendCommand. Returning true keeps the
                // IME from applying its own Done handling.
                sendCommand(currentText)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Enter is consumed on both key down and key up, so a newline never reaches the input. The
        // command is sent only on ACTION_DOWN, so one press sends it once.
        dummyEditText.setOnKeyListener { _, keyCode, event ->
           if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_DOWN && currentText.isNotEmpty()){
                    sendCommand(currentText)
                }
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        // Mirrors the hidden input onto the console by comparing the new text with currentText.
        dummyEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null or non-empty text goes to showSuggestion, which hides the list itself
                // when the text is null. An empty text hides the list directly.
                if(s == null || s.isNotEmpty())
                    showSuggestion(s?.toString())
                else{
                    suggestionRecycler.visibility = View.GONE
                }
            }

            // The echo logic assumes each edit either extends or shortens the previous text at its
            // end. That is why callers clear the field before setting unrelated text.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    //Perform dim
                    if (currentText.length > s.length) {
                        // For example, "dir" shortened to "di" gives 1, and one character is
                        // removed from the end of the console. The guard skips the delete when the
                        // console holds fewer characters than that.
                        val dimLen = currentText.length - s.length
                        // if text is available
                        if (cmdConsole.text.length >= dimLen) {
                            // remove the deleted characters from the console
                            cmdConsole.editableText.delete(
                                cmdConsole.text.length - dimLen,
                                cmdConsole.text.length
                            )
                        }
                    } else {
                        // For example, "di" extended to "dir" appends only "r"; clearing from
                        // empty to "dir" appends all three characters.
                        val dimText = s.substring(currentText.length, s.length)
                        cmdConsole.append(dimText)
                    }
                }
                // Must run after the comparison above, because the comparison needs the previous
                // value.
                currentText = s?.toString() ?: ""
                // Keeps the echoed input in view as the console grows.
                scrollViewToEnd()
            }

        })

        // Walks back through history. With history [a, b, c] and commandNumber 3, one press shows
        // c and a second press shows b; at index 0 the text is left as is.
        arrowFragment.onUpArrowClicked = {
            if (!cmdPromptProgress.isShown) {
                if(commandNumber > 0 ) {
                    dummyEditText.setText("")
                    commandNumber--
                    dummyEditText.setText(commandList[commandNumber].trim())
                }
                dummyEditText.requestFocus()
                dummyEditText.setSelection(dummyEditText.text?.length ?: 0)
                showKeyboard(this)
            }
        }

        // Walks forward. With history [a, b, c] and commandNumber 1, a press shows c (index 2).
        // Pressing again at the last index clears the field and moves to 3, past the end. With an
        // empty history neither branch runs.
        arrowFragment.onDownArrowClicked = {
            if (!cmdPromptProgress.isShown) {
                if(commandNumber == commandList.size-1) {
                    dummyEditText.setText("")
                    commandNumber++
                }
                if(commandNumber < commandList.size-1) {
                    dummyEditText.setText("")
                    commandNumber++
                    dummyEditText.setText(commandList[commandNumber].trim())
                }
                dummyEditText.requestFocus()
                dummyEditText.setSelection(dummyEditText.text?.length ?: 0)
                showKeyboard(this)
            }
        }

        // Break is offered as a key in the arrow row and sent as a BREAK request.
        arrowFragment.onCtrlClicked = {
            if (!cmdPromptProgress.isShown) {
                sendBreakCommand()
            }
        }

        // Switching the remote user sends a request and may open the wait-for-approval dialog.
        arrowFragment.onUserTogged = {
            if (!cmdPromptProgress.isShown) {
                sendUserToggleCommand(it)
            }
        }

        // The pager holds a single page, the arrow fragment.
        keyContainer.adapter = KeyContainer(supportFragmentManager, arrayOf<Fragment>(arrowFragment) )
        keyContainer.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                //Request focus for edit text
                if (position == 0){
                    // Keeps keystrokes going to the hidden input while the key row is swiped.
                    dummyEditText.requestFocus()
                }
            }
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {}
        })

        //Handle Gestures
        val gestureDetector = GestureDetector(this,object : GestureDetector.SimpleOnGestureListener(){

            // Marks the gesture as a double tap, so the touch listener skips pinch scaling until
            // the finger lifts.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                cmdConsoleContainer.removeCallbacks(null)
                doubleTapFlag = true
                return super.onDoubleTap(e)
            }
        })

        // textSize is in pixels, which is why the scale listener below sets sizes with
        // COMPLEX_UNIT_PX.
        defaultTextSize = cmdConsole.textSize

        val scaleGestureDetector = ScaleGestureDetector(this,object : ScaleGestureDetector.SimpleOnScaleGestureListener(){
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                textScaleFactor *= detector.scaleFactor
                // Clamped to the range 1 to 2: a factor of 1.5 pinched by 1.6 gives 2.4 and is
                // stored as 2, and the text never shrinks below its original size.
                textScaleFactor = max(1f, min(textScaleFactor, 2f))
                Log.d("Pinch event:",textScaleFactor.toString())
                cmdConsole.setTextSize(TypedValue.COMPLEX_UNIT_PX,defaultTextSize*textScaleFactor)
                // Stops the finger-up that ends a pinch from also toggling the keyboard.
                keyboardTogglingFlag = false
                return true
            }
        })
        // Returns false so the TextView still handles the touch itself, which text selection
        // needs.
        cmdConsole.setOnTouchListener { _, motionEvent ->
            Log.d("Motion Event" , motionEvent.action.toString())
            gestureDetector.onTouchEvent(motionEvent)
            // Pinch detection is skipped during a double tap.
            if(!doubleTapFlag)
                scaleGestureDetector.onTouchEvent(motionEvent)
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                // A plain tap toggles the keyboard only when the console is ready, no pinch
                // happened and no text is selected. Both flags are reset for the next gesture.
                if (!cmdPromptProgress.isShown && keyboardTogglingFlag && !cmdConsole.hasSelection())
                    toggleKeyboard(this@CmdConsoleActivity)
                keyboardTogglingFlag = true
                doubleTapFlag = false
            }
            false
        }

        // Hardware keys pressed while the console has focus are redirected to the hidden input, so
        // they still reach the command line.
        cmdConsole.setOnKeyListener { _, _, keyEvent ->
            dummyEditText.requestFocus()
            dummyEditText.dispatchKeyEvent(keyEvent)
            return@setOnKeyListener false
        }

        // Selectable text enables copy; the callback below replaces cut with a paste that feeds
        // the hidden input.
        cmdConsole.setTextIsSelectable(true)
        val copyPasteCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                Log.d("Custom Action Mode","onCreateActionMode")
                // Cut is removed because console text is output, not something to edit. Paste is
                // added only when the clipboard holds non-empty text.
                menu?.removeItem(android.R.id.cut)
                val clip = getTextFromClipboard()
                if(clip != null && menu != null &&!clip.isNullOrEmpty())
                    menu.add("paste")
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                Log.d("Custom Action Mode","onPrepareActionMode")
                return true
            }

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                Log.d("Custom Action Mode","onActionItemClicked item=%s/%d".format(item.toString(), item?.itemId))
                // Handles both the system paste id and the "paste" item added above. The clipboard
                // text is appended to the input, so the watcher echoes it like typing.
                if (item?.itemId == android.R.id.paste || item?.title == "paste") {
                    val clip = getTextFromClipboard()
                    dummyEditText.requestFocus()
                    dummyEditText.append(clip ?: "")
                    return true
                }
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {
               Log.d("Custom Action Mode","onDestroyActionMode")
            }
        }

        cmdConsole.customSelectionActionModeCallback = copyPasteCallback
        // The insertion action mode callback only exists from API 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cmdConsole.customInsertionActionModeCallback = copyPasteCallback
        }

        // Detects the soft keyboard by height. With a root of 2000 px and a visible frame 1200 px
        // tall, the gap is 800, so the key row is shown. A gap of 100 or less counts as no
        // keyboard, and both the key row and suggestions are hidden.
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            root.getWindowVisibleDisplayFrame(r)
            val screenHeight = cmdConsoleContainer.rootView.height

            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            val keypadHeight = screenHeight - (r.bottom - r.top)

            if (keypadHeight > 100) {
                keyContainer.visibility = View.VISIBLE
            } else {
                keyContainer.visibility = View.GONE
                suggestionRecycler.visibility = View.GONE
            }
        }

    }

    /**
     * Fills the user picker. The default list is ["Select", "SYSTEM"]: SYSTEM is added first, then
     * Select is inserted at index 0. On error the picker still gets this default list.
     */
    private fun getUsers() {
        val loggedOnUsersData = ToolsLoggedOnUsersData().apply {
            this.userList.add("SYSTEM")
            this.userList.add(0,"Select")
        }
        if(checkIfUserConfirmationSettingsIsEnabled()){
            // Runs before the response, so the users the fragment holds at this point are marked
            // not accepted.
            setUserConfirmationResultState(arrowFragment.users)
        }
        // Reads the resource id from the intent directly, because this runs before resId is set in
        // onCreate.
        val paramMap = hashMapOf("resource_id" to (intent.getStringExtra(RES_ID) ?: ""))
        NetworkConnection.getInstance(this).sendRequest(
            object : API {
                override fun success(response: JSONObject?) {
                    loggedOnUsersData.parseJSON(response)
                    arrowFragment.users = loggedOnUsersData.userList
                    if (checkIfUserConfirmationSettingsIsEnabled()) {
                        // Users from the fetched list are also marked not accepted; entries
                        // already true stay true unless they appear in the list again.
                        setUserConfirmationResultState(loggedOnUsersData.userList)
                    }
                }

                override fun error(errorObject: ErrorObject?) {
                    arrowFragment.users = loggedOnUsersData.userList
                }
            }, "tools/computer/loggedonusers", paramMap, "", ""
        )
    }

    /**
     * Every name except the "Select" placeholder is set to false, overwriting any earlier
     * acceptance for that name.
     */
    fun setUserConfirmationResultState(loggedOnUsersList:ArrayList<String>){
        loggedOnUsersList.forEach{
            if (it != "Select")
            userPromptResultState[it] = false
        }
    }

    private fun copyTextToClipboard(text: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("cmdConsole",text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Returns the first clip item's text, or null when the clipboard is empty or the item has no
     * text.
     */
    private fun getTextFromClipboard():String?{
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip ?: return null
        val item = clip.getItemAt(0)
        return item?.text?.toString()
    }

    /**
     * Matching is a case-insensitive substring test, so "DI" matches any command containing "di".
     * Null or empty text hides the list.
     */
    private fun showSuggestion(text: String?) {
        if (!text.isNullOrEmpty()){
            suggestionRecycler.visibility = View.VISIBLE
            val listOfCmds = CmdSuggestionData.getListOfCmds()
            adapter.swapData(listOfCmds.filter { it.cmd.contains(text,true) })
        }else{
            suggestionRecycler.visibility = View.GONE
        }
    }

    /**
     * Every outgoing message passes through here. It resets history browsing to just past the
     * newest entry.
     */
    private fun sendThroughWebSocket(command:String){
        commandNumber=commandList.size
        webSocket?.send(command)
    }

    /**
     * Order matters here: history is updated before the cls and exit checks, so both are recorded.
     * cls clears the console locally and is still sent, while exit only opens the exit
     * confirmation.
     */
    private fun sendCommand(command:String){
        val enteredCommand = command.trim()
        // Consecutive duplicates are skipped, ignoring case and surrounding spaces: after "dir",
        // typing "DIR" adds nothing, but "cd" then "dir" adds both.
        if(commandList.lastOrNull()?.trim().equals(enteredCommand,true).not())
            commandList.add(enteredCommand)
        if("cls".equals(enteredCommand,true)){
            //clear the cmdConsole
            cmdConsole.text = ""
        }
        if("exit".equals(enteredCommand,true)){
            onBackPressed()
            return
        }
        val sendCommandData = CmdCommandRequestData(
            requestId++, RequestCode.CMD, hashMapOf("command" to enteredCommand)
        )
        // requestId is post-incremented, so each request carries a new id, starting at 1.
        sendThroughWebSocket(sendCommandData.json.toString())

    }

    /**
     * Writes two newlines to the console, clears the input field, then sends a BREAK request with
     * the next id.
     */
    private fun sendBreakCommand(){
        onTextReceived("\n\n")
        dummyEditText.text?.clear()
        val sendCommandData = CmdCommandRequestData(
            requestId++, RequestCode.BREAK, hashMapOf("command" to "break")
        )
        sendThroughWebSocket(sendCommandData.json.toString())
    }

    /**
     * Sends the chosen user name as a USR_PROMPT request. When confirmation is on and that user is
     * not yet marked accepted, the wait dialog opens.
     */
    private fun sendUserToggleCommand(userName: String){
        onTextReceived("\n\n")
        val sendUserData = CmdCommandRequestData(
            requestId++, RequestCode.USR_PROMPT, hashMapOf("userName" to userName)
        )
        sendThroughWebSocket(sendUserData.json.toString())
        if(checkIfUserConfirmationSettingsIsEnabled() && !(userPromptResultState[userName] ?: false)) {
            showUserConfirmationDialogBox()
        }
    }

    /**
     * The setting is off for "-" or "0" and on for any other string.
     */
    fun checkIfUserConfirmationSettingsIsEnabled():Boolean{
        return !(userPromptSetting == "-" || userPromptSetting == "0")
    }

    /**
     * The countdown is appended to the same base message on every tick, so the text never stacks.
     */
    private fun showUserConfirmationDialogBox() {
        var userConfirmationAlertDialogMessage = getString(R.string.dc_mobileapp_cmd_user_approval)
        userConfirmationAlertDialogView = AlertDialogView.DcAlertDialog(this)
                .setTitle(getString(R.string.dc_mobileapp_cmd_wait_approval))
                .setMessage(userConfirmationAlertDialogMessage)
                .setPositiveButton(getString(R.string.dc_mobileapp_cmd_quit)) { di, _ -> onForceExitUserConfirmationBox(di) }
                .setCancelable(false).show()
        userConfirmationAlertDialogView?.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(ContextCompat.getColor(this,R.color.red))
        userConfirmationAlertDialogView?.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextSize(TypedValue.COMPLEX_UNIT_SP,13f)
        userConfirmationAlertDialogView?.getButton(AlertDialog.BUTTON_POSITIVE)?.isAllCaps = false
        // A timeout that is missing or non-numeric gives null here, and zero or negative is
        // skipped. In both cases the dialog has no countdown.
        val seconds = userPromptTimeout.toIntOrNull()
        if (seconds != null) {
            if( seconds > 0) {
                // For "30", the timer runs 30000 ms and ticks every 1000 ms.
                timer = object : CountDownTimer(seconds.toLong() * 1000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Integer division truncates, so 29600 ms left shows as 29.
                        val currentSecond = (millisUntilFinished / 1000).toInt()
                        userConfirmationAlertDialogView?.setMessage(
                            userConfirmationAlertDialogMessage + getString(
                                R.string.dc_mobileapp_cmd_user_confirm_timer,
                                currentSecond
                            )
                        )
                    }
                    override fun onFinish() {}
                }.also { it.start() }
            }
        }
    }

    /**
     * Does nothing when confirmation is off or the activity is finishing. Otherwise it drops the
     * dialog reference and stops the countdown.
     */
    private fun dismissUserConfirmationDialogBox() {
        if (!isFinishing && checkIfUserConfirmationSettingsIsEnabled()) {
            if (userConfirmationAlertDialogView?.isShowing == true) {
                userConfirmationAlertDialogView?.dismiss()
            }
            userConfirmationAlertDialogView = null
            timer?.cancel()
        }
    }

    /**
     * Quitting the wait dialog logs which case applied (SYSTEM not yet accepted, or otherwise) and
     * then closes the session.
     */
    private fun onForceExitUserConfirmationBox(dialog: DialogInterface){
        dialog.dismiss()
        if(userPromptResultState["SYSTEM"] != true){
            TrackingService.addEvent(ZAEvents.CommandPrompt.User_Confirmation_Force_Exit_System)
        }else{
            TrackingService.addEvent(ZAEvents.CommandPrompt.User_Confirmation_Force_Exit_Other_Users)
        }
        timer?.cancel()
        closeWebSocket()
    }

    /**
     * The wait dialog opens before the socket exists, so it already covers the time spent
     * connecting.
     */
    private fun connect(webSocketURL:String){
        if(checkIfUserConfirmationSettingsIsEnabled()){
            showUserConfirmationDialogBox()
        }
        // On failure the error is only logged and tracked; no socket is stored and the progress
        // bar is left visible.
        CmdWebSocketClient.getInstance().websocket(webSocketURL, null) { e, webSocket ->
            if (e != null) {
                Log.e("CmdSocketError", e.toString())
                TrackingService.addEvent(ZAEvents.Command_Prompt.Command_Prompt_Socket_Connection_Failed,
                    hashMapOf("cmd socket connection error" to e.toString())
                )
                return@websocket
            }

            // This callback runs off the UI thread, which is why every view change below goes
            // through runOnUiThread.
            webSocket.stringCallback = WebSocket.StringCallback { s ->
                Log.d("String Message", s)
                // Only the first message after a connect or reconnect finds the progress bar
                // visible.
                if (cmdPromptProgress.isShown) {
                    runOnUiThread {
                        cmdPromptProgress.visibility = View.GONE
                        if (!isUserPromptAccepted) {
                            showKeyboard(this@CmdConsoleActivity)
                        }
                        TrackingService.addEvent(ZAEvents.Command_Prompt.Command_Prompt_Socket_Connection_Success)
                    }
                }
                // A reply that is not valid JSON throws here.
                val returnJson = JSONObject(s)
                var outputResponse: String = returnJson.optString("commandOutput")
                val responseCode: Int = returnJson.optInt("responseCode")                 //Check for Command Response
                // Empty output means the server sent a status instead, and it is shown as a
                // terminal error.
                if (outputResponse.isEmpty()){
                    exitWithError(returnJson.optString("statusMessage"))
                }else{
                    dismissUserConfirmationDialogBox()
                    // 305: user declined, 306: user confirmation timed out
                    if(outputResponse == "NULL"){
                        // 305 and 306 with "NULL" output end the session with a reconnect option;
                        // any other code with "NULL" output is ignored.
                        when (responseCode) {
                            305 -> {
                                exitWithError(getString(R.string.dc_mobileapp_cmd_end_user_declined),getString(R.string.dc_mobileapp_common_exit),true)
                            }
                            306 -> {
                                exitWithError(getString(R.string.dc_mobileapp_cmd_user_confirm_timeout),getString(R.string.dc_mobileapp_common_exit),true)
                            }
                        }
                        return@StringCallback
                    }
                    // Normal output. Clearing the input first makes the watcher delete the echoed
                    // keystrokes, so the server output replaces them in the console.
                    if (305 != responseCode && 306 != responseCode) {
                        runOnUiThread {
                            //Formatter
                            outputResponse = outputResponse.replace("cls\n", "",true)
                            dummyEditText.setText("")
                            onTextReceived(outputResponse)
                            // After output arrives, the currently selected user is recorded as
                            // accepted, unless the previous reply was a refusal.
                            if(checkIfUserConfirmationSettingsIsEnabled()){
                                if(isUserPromptAccepted){
                                    userPromptResultState[arrowFragment.getSelectedUser()] = true
                                }
                                isUserPromptAccepted = true
                            }
                        }
                    } else {
                        // A 305 or 306 reply with output refers to a user switch. It is shown in
                        // red with the user name filled in, the picker goes back to the previous
                        // user, and a single space is sent.
                        runOnUiThread {
                            isUserPromptAccepted = false
                            outputResponse = outputResponse.replace("\$user_name\$", arrowFragment.getSelectedUser(), false)
                            val s = SpannableString(outputResponse)
                            s.setSpan(ForegroundColorSpan(ContextCompat.getColor(this,R.color.red)), 0, outputResponse.length, 0)
                            onTextReceived(s)
                            arrowFragment.setPreviousSelectedUser()
                            sendThroughWebSocket(" ")
                        }
                    }
                }
            }

            // Binary frames are not used; each buffer is recycled and discarded.
            webSocket.dataCallback = DataCallback { _, bb ->
                bb.recycle()
            }

            // An unexpected close is tracked and shown with a reconnect option. Closes made on
            // purpose set exitDialogFlag first, so this branch does nothing for them.
            webSocket.closedCallback = CompletedCallback { ex ->
                if(!exitDialogFlag){
                    val eventProperties = HashMap<String,String>()
                    // Details are attached only when the exception has a message and a stack trace
                    // and at least one command was entered; otherwise the event is sent with no
                    // properties.
                    if (ex?.message?.isNullOrEmpty() == false && ex?.stackTrace?.isNotEmpty() == true && commandList.isNotEmpty()) {
                        eventProperties["message"] = ex?.message.toString()
                        eventProperties["stacktrace"]=ex?.stackTrace?.joinToString(",\n")!!
                        eventProperties["command count"]=commandList.size.toString()
                    }
                    TrackingService.addEvent(ZAEvents.Command_Prompt.Command_Prompt_Socket_Connection_Failed,eventProperties)
                    exitWithError(getString(R.string.dc_mobileapp_cmd_socket_failed),getString(R.string.dc_mobileapp_common_exit),true)
                }
            }

            // Stored last, after all callbacks are in place.
            this@CmdConsoleActivity.webSocket = webSocket
        }
    }

    private fun onTextReceived(inputText: CharSequence){
        var inputText = inputText
        // When text ends with ">", a space is added, so "C:>" becomes "C:> " and typed input does
        // not touch the prompt. This turns the text into a plain String, so that case keeps no
        // spans.
        inputText = if (inputText.isNotEmpty() && inputText.subSequence(inputText.length-1,inputText.length).toString().equals(">")) inputText.toString()+" " else inputText
        cmdConsole.append(inputText)
        scrollViewToEnd()
    }

    /**
     * Posted so the scroll runs after the appended text has been laid out and cmdConsole.bottom
     * has its new value.
     */
    private fun scrollViewToEnd(){
        cmdConsoleContainer.post {
            cmdConsoleContainer.smoothScrollTo(0,cmdConsole.bottom)
        }
    }

    /**
     * Can be called from any thread. It sets exitDialogFlag, closes the wait and exit dialogs,
     * then shows one non-cancelable dialog.
     */
    private fun exitWithError(message: String, buttonTitle: String = getString(R.string.dc_mobileapp_ok), showReconnect: Boolean = false){
        runOnUiThread {
            exitDialogFlag = true
            dismissUserConfirmationDialogBox()
            if (!this.isFinishing) {
                if(exitConfirmationDialogBox?.isShowing == true){
                    exitConfirmationDialogBox?.dismiss()
                }
            }
            AlertDialogView.DcAlertDialog(this)
                    .setMessage(message)
                    .setNegativeButton(buttonTitle) { dialog, _ -> dialog?.dismiss(); exitDialogFlag = true; closeWebSocket() }
                    .setCancelable(false).apply {
                        // Reconnect is offered only when asked for and a resource id is known.
                        // Choosing it clears flag, console and input before reconnecting, so the
                        // next first reply is detected by the visible progress bar.
                        if (showReconnect && resId.isNotEmpty()){
                            setPositiveButton(getString(R.string.dc_mobileapp_cmd_reconnect)) { di, _ ->
                                exitDialogFlag = false
                                di.dismiss()
                                cmdConsole.text = ""
                                dummyEditText.setText("")
                                cmdPromptProgress.visibility = View.VISIBLE
                                reconnect(resId)
                            }
                        }
                    }.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // FLAG_SECURE blocks screenshots and keeps the window off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Does not call super, so back never closes the screen directly; it opens the exit
     * confirmation, unless an exit or error dialog is active.
     */
    override fun onBackPressed() {
        runOnUiThread{ if(!exitDialogFlag){exit()}}
    }

    /**
     * Yes closes the session; No or cancel clears exitDialogFlag.
     */
    private fun exit(){
        exitConfirmationDialogBox = AlertDialogView.DcAlertDialog(this)
            .setMessage(getString(R.string.dc_mobileapp_cmd_exit_dialog_msg))
            .setPositiveButton(getString(R.string.dc_mobileapp_common_yes)) { dialog, _ ->
                dialog.dismiss()
                TrackingService.addEvent(ZAEvents.Command_Prompt.Command_Prompt_Exited_On_Purpose, hashMapOf("command count" to commandList.size.toString()))
                // Asks for an in-app rating only after at least three distinct history entries.
                if(commandList.size>=3)
                    Utilities.checkAndShowInAppRating(this, Enums.InAppRatingActions.CMD_PROMPT)
                closeWebSocket()
            }
            .setNegativeButton(getString(R.string.dc_mobileapp_common_no)){ _, _ ->
                exitDialogFlag = false
            }
            .setOnCancelListener { exitDialogFlag = false }.show()
    }

    private fun closeWebSocket(){
        // Set before closing, so the closed callback treats this as a deliberate exit and shows no
        // error.
        exitDialogFlag = true
        val sendCommandData = CmdCommandRequestData(
            requestId++, RequestCode.CMD, hashMapOf("command" to "exit")
        )
        sendThroughWebSocket(sendCommandData.json.toString())
        // An "exit" command is sent first, then the socket is closed, the keyboard hidden and the
        // activity finished.
        webSocket?.close()
        hideKeyboard(this)
        finishAfterTransition()
    }

    /**
     * Asks the server for fresh connection data for the resource and, on success, goes through
     * connect again, so the wait dialog and callbacks are set up anew.
     */
    private fun reconnect(resID: String){
        NetworkConnection.getInstance(this).sendActionRequest(
            Enums.RequestMethod.POST,object : API {
                override fun success(response: JSONObject?) {
                    val connectData = CmdPromptConnectData(response)
                    if( connectData.portStatus == CmdPromptConnectData.Fine ) {
                        // The socket URL is built from the protocol, server, port, client id and
                        // session id returned by the server.
                        var webSocketURL =
                            "${connectData.wsProtocol}://${connectData.server}:${connectData.port}/dcWebSocket/RCP_WEBCLIENT?clientName=127.0.0.1&clientId=${connectData.clientId}&sessionId=${connectData.sessionId}"
                        // The ticket parameter is added only when the server returned one.
                        if (!connectData.ticket.isNullOrEmpty()) {
                            webSocketURL += "&ticket=${connectData.ticket}"
                        }
                        // Without a session id no socket is opened, and an unknown error is shown
                        // instead.
                        if (!connectData.sessionId.isNullOrEmpty()) {
                            connect(webSocketURL)
                        } else {
                            cmdPromptProgress.visibility = View.GONE
                            exitWithError(ErrorObject.COMMAND_PROMPT_UNKNOWN_ERROR.message)
                            TrackingService.addEvent(ZAEvents.Command_Prompt.Command_Prompt_Computer_Login_Failed, hashMapOf("error" to "cmd session id is null or empty"))
                        }
                    }else{
                        cmdPromptProgress.visibility = View.GONE
                        // A port status other than Fine is mapped to blocked, in use, or unknown,
                        // and then shown and tracked.
                        val errorReason =   when(connectData.portStatus){
                            CmdPromptConnectData.Blocked -> ErrorObject.PORT_BLOCKED
                            CmdPromptConnectData.InUse -> ErrorObject.PORT_IN_USE
                            else -> ErrorObject.COMMAND_PROMPT_UNKNOWN_ERROR
                        }
                        exitWithError(errorReason.message)
                        TrackingService.addEvent(ZAEvents.Command_Prompt.Command_Prompt_Computer_Login_Failed, hashMapOf("error" to errorReason.errorCode))
                    }
                }

                // A network error with no error object falls back to the unknown command-prompt
                // error.
                override fun error(errorObject: ErrorObject?) {
                    cmdPromptProgress.visibility = View.GONE
                    val errorResult = hashMapOf<String,String>(
                            "error" to (errorObject?.errorCode ?: "Unknown"),
                            "actual error" to (errorObject?.actualError ?: "Unknown"))
                    TrackingService.addEvent(ZAEvents.Command_Prompt.Command_Prompt_Computer_Login_Failed, errorResult)
                    errorObject?.let {
                        exitWithError(errorObject.message)
                    } ?: exitWithError(ErrorObject.COMMAND_PROMPT_UNKNOWN_ERROR.message)
                }

            },
            "sysmanager/rcp/connect",
            hashMapOf("resource_id" to resID),
            false,
            true
        )
    }

    /**
     * Toggles the soft keyboard with SHOW_FORCED, for tap-to-toggle on the console.
     */
    private fun toggleKeyboard(c: Context) {
        dummyEditText.visibility = View.VISIBLE
        val imm = c.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        dummyEditText.requestFocus()
        // The 200 ms delay gives the layout time to resize for the keyboard before scrolling to
        // the end.
        cmdConsoleContainer.postDelayed(Runnable {
            kotlin.run {
                scrollViewToEnd()
            }
        },200)
        if(dummyEditText.text?.isEmpty() == true){
            suggestionRecycler.visibility = View.GONE
        }
    }

    /**
     * Asks for the keyboard with SHOW_IMPLICIT, used after history, suggestion and connect events.
     */
    private fun showKeyboard(c: Context) {
        dummyEditText.visibility = View.VISIBLE
        val imm = c.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(dummyEditText,
            InputMethodManager.SHOW_IMPLICIT
        )
        dummyEditText.requestFocus()
        cmdConsoleContainer.postDelayed(Runnable {
            kotlin.run {
                scrollViewToEnd()
            }
        },200)
        if(dummyEditText.text?.isEmpty() == true){
            suggestionRecycler.visibility = View.GONE
        }
    }

    private fun hideKeyboard(c: Context) {
        // The input is made invisible but keeps its space in the layout.
        dummyEditText.visibility = View.INVISIBLE
        val imm = c.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The cast needs an Activity context; this screen passes itself.
        val activity :Activity = c as Activity
        try{
            imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
        }
        catch (ne:NullPointerException){
            ne.printStackTrace()
        }
        suggestionRecycler.visibility = View.GONE
    }

    /**
     * Intent extra keys: RES_ID carries the resource id, and URL_KEY carries the first WebSocket
     * URL.
     */
    companion object {
        const val RES_ID = "RES_ID"
        const val URL_KEY = "URL"
    }

}
