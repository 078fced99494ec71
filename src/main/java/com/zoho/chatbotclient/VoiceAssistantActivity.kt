/*
 * Implements an abstract chat-style voice assistant screen: a spoken or typed query is normalised,
 * echoed in a user bubble in chatArea, and handed to the subclass through sendServerInfo. The
 * subclass later passes the server JSON to onSuccess, or an error text to onError. These render a
 * reply, list, key/value table, pie or bar chart, count, message or confirmation prompt, and
 * onSuccess then speaks the description. Speech input comes from mService, which starts as a
 * GoogleInBuildListener and is replaced by the bound VoiceCommandService's listener once it
 * connects; both report through the SpeechListener.Listener callbacks. State shared across
 * callbacks is currentView (the bubble for the utterance in progress), loadingBubble (one loading
 * indicator at a time) and isTutorialShown. onCreate does not attach any button listeners; a
 * subclass calls initViews for that after the layout is set.
 */
package com.zoho.chatbotclient

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.charts.model.data.ChartData
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.container.ChartContainer
import com.zoho.charts.plot.plotdata.PiePlotOptions
import com.zoho.chatbotclient.speech_recognizers.GoogleInBuildListener
import com.zoho.chatbotclient.speech_recognizers.SpeechListener
import com.zoho.chatbotclient.speech_recognizers.VoiceCommandService
import com.zoho.chatbotclient.util.MessageType
import com.zoho.chatbotclient.util.VoiceAssistantUtilities
import com.zoho.chatbotclient.view.adapter.ChatbotGraphLegendListViewAdapter
import com.zoho.chatbotclient.view.adapter.ZGraphViewAdapter
import com.zoho.chatbotclient.view.custom_view.CustomEditText
import java.util.HashMap
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

abstract class VoiceAssistantActivity : AppCompatActivity(), SpeechListener.Listener, TextToSpeech.OnInitListener {

    /**
     * Built during field initialisation, before onCreate runs, so its speechEventListener is only
     * set in onCreate. onServiceConnected later swaps in the service's listener, and every call
     * site reads this property at call time.
     */
    var mService : SpeechListener = GoogleInBuildListener(this)

    /**
     * Created in onCreate and released in onDestroy; null before onCreate.
     */
    private var tts: TextToSpeech? = null

    /**
     * The single loading indicator currently in chatArea, or null. addAssistantLoading removes any
     * previous one before adding a new one, so at most one is on screen.
     */
    private var loadingBubble: View? = null
    /**
     * Passed as the bindService flags; with no BIND_AUTO_CREATE bit set, the connection only
     * completes if VoiceCommandService is already running.
     */
    private var mBindFlag = 0

    /**
     * The user bubble for the current query. While non-null, onReadyForSpeech does not inflate
     * another one. It is reset to null after a query is handled, after a no-match or timeout error
     * from the in-build listener, or when the keyboard is opened.
     */
    private var currentView: View? = null

    /**
     * Views added by addTutorialPreview. removePreviewViews removes this many children from the
     * top of chatArea, so it relies on the previews being the first children.
     */
    private val previewViewsToBeHidden = ArrayList<View>()

    private val requestAudioPermission = 1

    /**
     * Registered in onCreate, because AndroidX only allows result launchers to be registered
     * before the activity reaches STARTED.
     */
    private var requestPermissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Once true, the scroll listener stops offering the "ask me something" prompt. Any mic tap,
     * typed query or tutorial tap sets it.
     */
    protected var isTutorialShown = false

    /**
     * Delay in milliseconds before onSuccess or onError render, so the loading bubble stays
     * visible for at least this long after the response arrives.
     */
    private val loadingDelayConstant: Long = 250

    /**
     * Each of these getters runs findViewById on every access, so they only work after
     * setContentView in onCreate.
     */
    private val btnSpeak: View get() = findViewById(R.id.btnSpeak)
    private val micLoading: View get() = findViewById(R.id.micLoading)
    private val btnKeyboard: View get() = findViewById(R.id.btnKeyboard)
    private val btnSpeakOnKeyboard: View get() = findViewById(R.id.btnSpeakOnKeyboard)
    private val textInputContainer: View get() = findViewById(R.id.textInputContainer)
    private val buttonContainer: View get() = findViewById(R.id.buttonContainer)
    private val container: View get() = findViewById(R.id.container)
    private val textInput: EditText get() = findViewById(R.id.textInput)
    private val scrollView: ScrollView get() = findViewById(R.id.scrollView)
    private val chatArea: LinearLayout get() = findViewById(R.id.chatArea)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_assistant)
        // This activity is the OnInitListener, but onInit does nothing; the language is set right
        // after construction, without waiting for initialisation.
        tts = TextToSpeech(this, this).apply { language = Locale.US }
        // Only the default in-build listener is wired here; a service-provided listener is wired
        // in onServiceConnected.
        if(mService is GoogleInBuildListener) {
            (mService as GoogleInBuildListener).speechEventListener = this
        }
        val sharedPreferences: SharedPreferences = getSharedPreferences(
            getString(R.string.chatbot_lib_shared_pref_name),
            Context.MODE_PRIVATE
        )
        // When permission is granted, listening starts straight away. When it is denied and
        // shouldShowRequestPermissionRationale is false, Android will not show the dialog again,
        // so a "never ask again" flag is saved; onError then shows a message instead of requesting
        // again.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted: Boolean ->
            if (granted) {
                startListening()
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.RECORD_AUDIO
                    )
                ) {
                    val editor = sharedPreferences.edit()
                    editor.putBoolean(getString(R.string.chatbot_permission_never_ask_again), true)
                    editor.apply()
                }
            }
        }
    }

    /**
     * On connection, replaces mService with the service's listener and points its events at this
     * activity. Disconnection leaves mService as it is.
     */
    private val mServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as VoiceCommandService.LocalBinder
            mService = binder.getService()
            mService.speechEventListener = this@VoiceAssistantActivity
        }
        override fun onServiceDisconnected(name: ComponentName) {

        }
    }

    /**
     * Paired with unbindService in onStop, so each start binds once and each stop unbinds once.
     */
    override fun onStart() {
        super.onStart()
        val intent = Intent(this, VoiceCommandService::class.java)
        bindService(intent, mServiceConnection, mBindFlag)
    }

    override fun onPause() {
        // Focus and the soft keyboard are cleared before the pause, and the voice command service
        // is stopped after it.
        clearFocusOnExit()
        super.onPause()
        stopService(Intent(this, VoiceCommandService::class.java))
    }

    override fun onStop() {
        super.onStop()
        unbindService(mServiceConnection)
    }

    override fun onDestroy() {
        // Releases the text-to-speech engine, which stops any speech still queued.
        super.onDestroy()
        if(tts != null){
            tts?.shutdown()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.voice_activity_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Routes the three menu items to subclass hooks; every item, known or not, is reported as
        // handled.
        when (item.itemId) {
            R.id.feedback -> onFeedbackIconClicked()
            R.id.tutorial -> onTutorialClicked()
            R.id.privacy -> onPrivacyPolicyClicked()
        }
        return true
    }

    override fun onInit(status: Int) {

    }

    /**
     * Attaches all input listeners. The mic button is wired only if mService is still the in-build
     * listener when this runs; a service connected earlier leaves the mic button without a click
     * handler.
     */
    protected open fun initViews() {
        if(mService is GoogleInBuildListener) {
            btnSpeak.setOnClickListener {
                onMicClicked()
            }
        }

        // Tapping the listening indicator stops recognition and restores the mic button without
        // waiting for a result.
        micLoading.setOnClickListener {
            mService.stopListening()
            hideSpeakingIndicator()
        }

        // Swaps the button bar for the text input, focuses it and asks for the soft keyboard. It
        // also hides and drops any half-filled user bubble, so the next query gets a new bubble.
        btnKeyboard.setOnClickListener {
            trackOnKeyboardClicked()
            textInputContainer.visibility = View.VISIBLE
            buttonContainer.visibility = View.GONE
            textInput.requestFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT)
            currentView?.let {
                it.visibility = View.GONE
                currentView = null
            }
        }

        // Drops focus and hides the keyboard before listening; losing focus also fires the focus
        // listener below, which swaps back to the button bar.
        btnSpeakOnKeyboard.setOnClickListener {
            (textInput as CustomEditText).clearFocus()
            if (currentFocus != null){
                val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow((currentFocus)!!.windowToken, 0)
            }
            onMicClicked()
        }

        (textInput as CustomEditText).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Losing focus in any way (another tap, clearFocus, clearFocusOnExit) collapses
                // the text input back to the button bar.
                textInputContainer.visibility = View.GONE
                buttonContainer.visibility = View.VISIBLE
            }
        }

        (textInput as CustomEditText).setOnEditorActionListener { _, _, _ ->
            if (textInput.text.toString().isNotEmpty()) {
                if (!isTutorialShown) {
                    isTutorialShown = true
                }
                // Empty text is ignored. A non-empty entry goes through askQuestion, the same
                // bubble-and-send path as a voice result, and the field is cleared. The listener
                // returns true for every editor action, so the IME never handles it.
                trackQuerySource(isKeyboardQuery = true)
                askQuestion(textInput.text.toString())
                textInput.setText("")
            }
            true
        }

        textInput.clearFocus()
        // Runs on every scroll change. showTutorial checks whether the bottom has been reached,
        // and it stops after the prompt is first shown.
        scrollView.viewTreeObserver.addOnScrollChangedListener {
            if (!isTutorialShown) {
                showTutorial()
            }
        }
    }

    /**
     * Computes how far the last child of scrollView extends below the visible area. For example,
     * with a child bottom of 1200, a view height of 800 and scrollY of 400, diff is 0, so the user
     * is at the bottom and the prompt is added once. "Sure" starts listening and "No thanks!" just
     * replies; both hide the options card.
     */
    private fun showTutorial() {
        val view =
            scrollView?.getChildAt(scrollView.childCount - 1)

        val diff =
            (view?.bottom
                ?: 0) - (scrollView.height + scrollView.scrollY)
        if (diff <= 0) {
            isTutorialShown = true
            addAssistantOptions(
                "Why don't you ask me something",
                arrayListOf("Sure", "No thanks!"),
                onAccept = {
                    onMicClicked()
                    it.visibility = View.GONE
                    addAssistantReply("You can try by asking \"Show all missing patches\"")
                },
                onDecline = {
                    it.visibility = View.GONE
                    addAssistantReply("Sure, you can talk to me later.")
                }
            )
        }
    }

    /**
     * Queues the reply behind any speech already pending and calls onDone when the engine reports
     * the utterance finished. UtteranceProgressListener callbacks arrive off the main thread. At
     * zero volume nothing is spoken and onDone runs at once. Below Lollipop the method does
     * nothing, and onDone is not called.
     */
    private fun utterWords(reply: String, utterenceId: String, onDone: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(mService.currentVolume > 0){
                // The listener is set after speak is queued and replaces any earlier listener, so
                // only the latest call's onDone runs for later completions.
                tts?.speak(reply, TextToSpeech.QUEUE_ADD, null, utterenceId)
                tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onStart(utteranceId: String?) {
                    }

                    override fun onDone(utteranceId: String?) {
                        onDone.invoke()
                    }

                    override fun onError(utteranceId: String?) {
                    }
                })
            } else {
                onDone()
            }
        }
    }

    /**
     * Cuts off any reply still being spoken; called when a new mic session starts.
     */
    private fun stopWords() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (tts?.isSpeaking == true) {
                tts?.stop()
            }
        }
    }

    /**
     * Swaps the mic button for the listening indicator; hideSpeakingIndicator reverses it. Both
     * are driven by recognition callbacks and query handling.
     */
    private fun showSpeakingIndicator() {
        btnSpeak.visibility = View.GONE
        micLoading.visibility = View.VISIBLE
    }

    private fun hideSpeakingIndicator() {
        btnSpeak.visibility = View.VISIBLE
        micLoading.visibility = View.GONE
    }

    /**
     * Order matters: any pending server request is cancelled and its loading bubble removed before
     * listening starts. Speech is stopped right after listening is requested.
     */
    private fun onMicClicked() {
        trackOnMicClicked()
        cancelRequest()
        removeLoading()
        if(!isTutorialShown){
            isTutorialShown = true
        }
        mService.startListening()
        stopWords()
    }

    override fun onBufferReceived(buffer: ByteArray?) {
        
    }


    /**
     * Called by the recogniser, and also by askQuestion for typed or tutorial queries. It adds a
     * placeholder user bubble only if none is pending, so repeated ready events during one
     * utterance reuse the same bubble.
     */
    override fun onReadyForSpeech() {
        if (currentView == null) {
            currentView = layoutInflater.inflate(
                R.layout.voice_chat_usr_bubble,
                chatArea,
                false
            )

            chatArea.addView(currentView, chatArea.childCount)

            currentView?.findViewById<TextView>(R.id.speechInput)?.text =
                "Listening..."
            showSpeakingIndicator()
            fullScroll()
        }
    }

    /**
     * An empty partial result puts the placeholder back; a null one leaves the bubble unchanged,
     * because null?.isEmpty() is not true and text is set to null only in the else branch, which
     * shows nothing.
     */
    override fun onPartialResult(results: String?) {
        if(results?.isEmpty() == true) {
            currentView?.findViewById<TextView>(R.id.speechInput)?.text =
                "Listening..."
        } else {
            currentView?.findViewById<TextView>(R.id.speechInput)?.text =
                results
        }
    }

    /**
     * Tags the query as voice input before the shared handling in onQueryAsked.
     */
    override fun onResults(results: String?) {
        trackQuerySource(isVoiceQuery = true)
        onQueryAsked(results)
    }

    /**
     * Writes the final text into the current bubble, adds the loading bubble and scrolls, then
     * normalises and sends the query. A null result still shows "Sorry didn't get that" and a
     * loading bubble, but sends nothing.
     */
    private fun onQueryAsked(results: String?) {
        currentView?.findViewById<TextView>(R.id.speechInput)?.text =
            results ?: "Sorry didn't get that"

        addAssistantLoading()
        fullScroll()

        if (results != null) {
            var query = results

            // Regex replacements need spaces on both sides. For example, "build hyphen 12" becomes
            // "build-12", while "hyphen" at the start or end of the text is left alone.
            query = query.replace(" hyphen ".toRegex(), "-")

            query = query.replace(" Hyphen ".toRegex(), "-")

            query = query.replace(" hai fun ".toRegex(), "-")

            query = query.replace(" Hai fun ".toRegex(), "-")

            // Each pair is applied in this fixed order through
            // VoiceAssistantUtilities.textConversion, so each rewrite sees the output of the one
            // before it.
            query = VoiceAssistantUtilities.textConversion(query, "batch", "patch")

            query = VoiceAssistantUtilities.textConversion(query, "Batch", "patch")

            query = VoiceAssistantUtilities.textConversion(query, "Batches", "patches")

            query = VoiceAssistantUtilities.textConversion(query, "batches", "patches")

            query = VoiceAssistantUtilities.textConversion(query, "50", "patches")

            query = VoiceAssistantUtilities.textConversion(query, "pet scan", "patch scan")

            query = VoiceAssistantUtilities.textConversion(query, "path", "patch")

            query = VoiceAssistantUtilities.textConversion(query, "purchase", "patch")

            query = VoiceAssistantUtilities.textConversion(query, "scam", "scan")

            // Shows the rewritten query in the bubble, so the user sees exactly what is sent.
            currentView?.findViewById<TextView>(R.id.speechInput)?.text = query

            // The subclass receives a map whose only key is "input".
            sendServerInfo(HashMap<String, String>().apply {
                put("input", query)
            })

            mService.stopListening()
        }

        // Always runs, whether or not a result was received, so the next utterance or typed query
        // gets a new bubble.
        hideSpeakingIndicator()
        currentView = null
    }

    /**
     * Any recogniser error restores the mic button first. Only an insufficient-permissions error
     * leads to the permission flow below.
     */
    override fun onError(error: Int) {
        hideSpeakingIndicator()

        if (SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS == error) {
            val sharedPreferences: SharedPreferences = getSharedPreferences(
                getString(R.string.chatbot_lib_shared_pref_name),
                Context.MODE_PRIVATE
            )
            val context: Context = this
            if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // If the "never ask again" flag was saved, a text message is shown, because the
                // system dialog will not appear. If a rationale is due, the rationale dialog is
                // shown. Otherwise permission is requested directly; a grant then starts listening
                // through the launcher callback.
                if (sharedPreferences.getBoolean(
                        getString(R.string.chatbot_permission_never_ask_again),
                        false
                    )
                ) {
                    addAssistantReply(getString(R.string.chatbot_audio_permission_msg))
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.RECORD_AUDIO
                    )
                ) {
                    VoiceAssistantUtilities.showPermissionRationaleDialog(
                        context,
                        requestPermissionLauncher,
                        Manifest.permission.RECORD_AUDIO,
                        R.string.chatbot_permission_rationale_dialog_msg,
                        R.string.chatbot_permission_never_ask_again
                    )
                } else {
                    requestPermissionLauncher?.launch(Manifest.permission.RECORD_AUDIO)
                }
            }
        }
        // No-match and timeout errors hide and drop the placeholder bubble, but only for the
        // in-build listener; with a service listener the bubble stays and is reused next time.
        if ((SpeechRecognizer.ERROR_NO_MATCH == error || SpeechRecognizer.ERROR_SPEECH_TIMEOUT == error) && mService is GoogleInBuildListener) {
            currentView?.let {
                it.visibility = View.GONE
            }
            currentView = null
        }
    }

    override fun onBeginningOfSpeech() {

    }

    override fun onEndOfSpeech() {

    }

    /**
     * Forces the start onto the main thread, since the permission callback may start listening.
     */
    private fun startListening() {
        runOnUiThread {
            mService.startListening()
        }
    }

    /**
     * Renders a server response after loadingDelayConstant ms. The "query" node is preferred, with
     * "confirmaction" as the fallback. A missing node or missing "view" goes to the
     * unsupported-query flow. If the subclass handles the node as remote control, nothing is drawn
     * or spoken. Otherwise view_model selects the widget, and an unknown value draws nothing but
     * still speaks the description.
     */
    protected open fun onSuccess(
        query: String?,
        json: JSONObject,
        onViewMoreClicked: (String, String) -> ((JSONObject) -> Unit)?
    ) {
        Handler().postDelayed({
            removeLoading()

            val node = json.optJSONObject("query") ?: json.optJSONObject("confirmaction")

            if (node == null) {
                unSupportedQueryWorkflow(query)
                return@postDelayed
            }

            val view = node.optJSONObject("view")

            if (view == null) {
                unSupportedQueryWorkflow(query)
                return@postDelayed
            }
            ziaCouldRecognize()
            val viewModel: String? = node.optString("view_model")

            var description = view.optString("description")

            val module = node.optString("module")

            val action = node.optString("action")

            trackSuccessQueryDetails(module, action)

            if (checkAndProceedForRemoteControl(node, module, action)) {
                return@postDelayed
            }

            if (viewModel != null) {
                when (viewModel) {
                    "list_with_column" -> {
                        // getJSONArray throws JSONException when "list" or "title" is missing, so
                        // this model requires both. The chart is taken from view.graph.view.chart
                        // and is optional.
                        val list = view.getJSONArray("list")
                        val title = view.getJSONArray("title")
                        val chart = view.optJSONObject("graph")?.optJSONObject("view")?.optJSONArray("chart")
                        if (chart != null && chart.length() > 0) {
                            val chartTitle = ArrayList<String>()
                            val chartValue = ArrayList<Int>()
                            val size = chart.length()
                            for (pt in 0 until size) {
                                chartTitle.add(chart.getJSONObject(pt).getString("title"))
                                chartValue.add(chart.getJSONObject(pt).getInt("value"))
                            }
                            addAssistantListWithColumnGraph(
                                description,
                                list,
                                title,
                                chartTitle,
                                chartValue,
                                onViewMoreClicked(module, action)
                            ).also {
                                // Runs after the widget is drawn and only changes the spoken text.
                                // For example, an empty list shows "There are no entries here" as
                                // a bubble and speaks the same words instead of the description.
                                if (list == null || list.length() == 0) {
                                    description = "There are no entries here"
                                }
                            }
                        } else {
                            if (list != null) {
                                addAssistantListWithColumn(
                                    description,
                                    list,
                                    title,
                                    onViewMoreClicked(module, action)
                                ).also {
                                    if (list.length() == 0) {
                                        description = "There are no entries here"
                                    }
                                }
                            }
                        }
                    }

                    "list" -> {
                        val list = view.getJSONArray("list")
                        if (list != null) {
                            addAssistantList(description, list, onViewMoreClicked(module, action)).also {
                                if (list.length() == 0) {
                                    description = "There are no entries here"
                                }
                            }
                        }
                    }

                    "graph" -> {
                        // Each chart element must have a string "title" and an int "value", or
                        // getString or getInt throw. If "chart" is missing, nothing is drawn, but
                        // the description is still spoken.
                        val chart = view.optJSONArray("chart")
                        val chartTitle = ArrayList<String>()
                        val chartValue = ArrayList<Int>()
                        if (chart != null) {
                            val size = chart.length()
                            for (pt in 0 until size) {
                                chartTitle.add(chart.getJSONObject(pt).getString("title"))
                                chartValue.add(chart.getJSONObject(pt).getInt("value"))
                            }
                            addAssistantChart(description, chartValue, chartTitle)
                        }
                    }

                    "count" -> {
                        // optLong gives 0 when "count" is missing, so the widget shows 0.
                        val count = view.optLong("count")
                        addAssistantNumber(description, count)
                    }

                    "message" -> {
                        // A missing "message_type" is passed as an empty string to
                        // MessageType.getMessageType.
                        val type = MessageType.getMessageType(view.optString("message_type") ?: "")
                        addAssistantReply(description, type = type)
                    }

                    "confirmation" -> {
                        // Only a JSON object "action_json" is read here. Its keys become the
                        // parameters sent if the user confirms.
                        val action = view.optJSONObject("action_json")
                        showConfirmation(description, action)
                    }
                }
            }

            // The description doubles as the utterance id; the completion callback is empty.
            utterWords(description, description, {})
        }, loadingDelayConstant)
    }

    /**
     * Shows a plain assistant bubble with the given text after the same delay as onSuccess,
     * replacing the loading bubble.
     */
    protected fun onError(response: String) {
        Handler().postDelayed({
            removeLoading()
            addAssistantReply(response)
        }, loadingDelayConstant)
    }

    /**
     * With tracking enabled, the question is reported automatically. Otherwise the user is offered
     * a "Help Zia learn this" link, and it is reported only if they tap it.
     */
    private fun unSupportedQueryWorkflow(question: String?) {
        ziaCouldNotRecognize()
        if (isTrackingEnabled()) {
            addAssistantReply("That is beyond my abilities at the moment. I'll try to improve.")
            trackQuery(question)
        } else {
            addShareQuestion(question)
        }
    }

    /**
     * A null question is not reported.
     */
    private fun trackQuery(question: String?) {
        question?.let { trackUnsupportedQuery(it) }
    }

    /**
     * Replaces any existing loading bubble with a new one at the end of chatArea and remembers it
     * so removeLoading can take it out.
     */
    internal fun addAssistantLoading() {
        removeLoading()

        val asstLoading =
            layoutInflater.inflate(
                R.layout.voice_asst_loading,
                chatArea,
                false
            )

        chatArea.addView(asstLoading, chatArea.childCount)

        fullScroll()

        loadingBubble = asstLoading

    }

    private fun removeLoading() {
        if (loadingBubble != null) {
            chatArea.removeView(loadingBubble)
            loadingBubble = null
        }
    }

    /**
     * Returns the bubble so callers such as addTutorialPreview can keep track of it. Only SUCCESS
     * and FAILURE show the indicator icon, raised with a translationZ of 20 so it draws above the
     * bubble; other types leave the indicator as the layout defines it.
     */
    fun addAssistantReply(reply: String, shouldScroll: Boolean = true, type: MessageType = MessageType.NEUTRAL): View {
        val asstPreviewBubble =
            layoutInflater.inflate(
                R.layout.voice_chat_asst_bubble,
                chatArea,
                false
            )

        val asstSpeechV: TextView = asstPreviewBubble.findViewById(R.id.assistantSpeech)

        val messageTypeIndicator: ImageView =
            asstPreviewBubble.findViewById(R.id.messageTypeIndicator)

        asstSpeechV.text = reply

        chatArea.addView(asstPreviewBubble, chatArea.childCount)

        if (shouldScroll) {
            fullScroll()
        }

        when (type) {
            MessageType.SUCCESS -> {
                messageTypeIndicator.visibility = View.VISIBLE
                messageTypeIndicator.setImageResource(R.drawable.chatbot_message_type_success)
                ViewCompat.setTranslationZ(messageTypeIndicator, 20f)
            }
            MessageType.FAILURE -> {
                messageTypeIndicator.visibility = View.VISIBLE
                messageTypeIndicator.setImageResource(R.drawable.chatbot_message_type_failure)
                ViewCompat.setTranslationZ(messageTypeIndicator, 20f)
            }
            else -> {}
        }

        return asstPreviewBubble
    }

    /**
     * The title bubble is added without scrolling, so the only scroll happens after the number
     * widget is added below it.
     */
    private fun addAssistantNumber(widgetTitleText: String, number: Long) {
        val numberWidget =
            layoutInflater.inflate(
                R.layout.voice_asst_number_widget,
                chatArea,
                false
            )

        val numberText: TextView = numberWidget.findViewById(R.id.dashNumber)

        addAssistantReply(widgetTitleText, shouldScroll = false)

        numberText.text = number.toString()

        chatArea.addView(numberWidget, chatArea.childCount)

        fullScroll()
    }

    /**
     * Draws a pie chart with a hole from parallel lists of values and titles, with the sum in the
     * centre (values 5, 3 and 2 show 10), and a ListView legend sized to fit all its rows. Entry
     * labels are the list indices as strings.
     */
    private fun addAssistantChart(
        widgetTitleText: String,
        chart: ArrayList<Int>,
        chartTitle: ArrayList<String>
    ) {
        val chartWidget =
            layoutInflater.inflate(
                R.layout.voice_asst_chart_widget,
                chatArea,
                false
            )

        val widgetChart = chartWidget.findViewById<ChartContainer>(R.id.voiceWidgetChart)
        val centerText = chartWidget.findViewById<TextView>(R.id.center_text)
        val legend = chartWidget.findViewById<ListView>(R.id.legendList)

        addAssistantReply(widgetTitleText, shouldScroll = false)

        val totalValues = chart.sum()

        val entries = ArrayList<Entry>()

        val dataSet = DataSet(entries, "", ZChart.ChartType.PIE)

        dataSet.setDrawValues(true)

        dataSet.setColors(VoiceAssistantUtilities.getThemeColors())

        var charttitiles = ArrayList<String>()

        // Both branches add the same entry; the 3 % check only decides what goes into
        // charttitiles.
        for (i in 0 until chart.size) {
            if (VoiceAssistantUtilities.percentageCalculator(
                    chart[i].toFloat(),
                    totalValues.toFloat()
                ) < 3f
            ) {
                entries.add(Entry(i.toString(), chart[i].toDouble()))
                charttitiles.add("")
            } else {
                entries.add(Entry(i.toString(), chart[i].toDouble()))
                charttitiles.add(chart[i].toString())
            }
        }
        val data = ChartData(dataSet)

        data.setValueTextColor(Color.parseColor("#FFFFFF"))
        data.setValueTextSize(12f)

        //Instantiate pie chart
        val pie: ZChart = widgetChart.instantiate()

        pie.setData(data, true)

        widgetChart.legend.setEnable(false)

        widgetChart.tooltipView.setEnable(false)

        centerText.text = "Total Values"

        val pieOptions: PiePlotOptions =
            pie.plotOptions[ZChart.ChartType.PIE] as PiePlotOptions

        // The hole covers 60 % of the radius and the start angle is 270 degrees. Values are drawn
        // inside the slices, and entry labels are off.
        pieOptions.setCenterText(totalValues.toString())
        pieOptions.setOuterRingEnabled(false)
        pieOptions.setInnerRingEnabled(false)
        pieOptions.setCenterCircleEnabled(false)

        pieOptions.mDrawHole = true
        pieOptions.mHoleRadiusPercent = 0.6f
        pieOptions.centerTextSizeInDp = 20
        pieOptions.mRotationAngle = 270f
        pieOptions.setDrawEntryLabel(false)
        pieOptions.setmXValuePosition(PiePlotOptions.ValuePosition.INSIDE_SLICE)
        pieOptions.setmYValuePosition(PiePlotOptions.ValuePosition.INSIDE_SLICE)
        pieOptions.centerTextColor = Color.parseColor("#000000")

        chatArea.addView(chartWidget, chatArea.childCount)

        //Assign legend data to listview
        val listviewLegendAdapter = ChatbotGraphLegendListViewAdapter(
            this,
            entries,
            VoiceAssistantUtilities.getThemeColors(),
            chartTitle,
            summaryLegendCallBack = {
            }
        )

        legend.adapter = listviewLegendAdapter

        // A ListView inside a scrolling chat only shows all rows once its height is set explicitly
        // from its children.
        VoiceAssistantUtilities.setListViewHeightBasedOnChildren(legend)

        fullScroll()
    }

    /**
     * Shows at most the first 25 strings of chartArray, with every even-indexed row given a white
     * background. When the array has 25 or more entries, a View More link appears that calls
     * onViewMoreClicked with an empty JSONObject. For example, 40 entries give 25 rows plus the
     * link. A null or empty array shows only "There are no entries here".
     */
    private fun addAssistantList(
        widgetTitleText: String,
        chartArray: JSONArray?,
        onViewMoreClicked: ((JSONObject) -> Unit)?
    ) {
        if (chartArray == null || chartArray.length() == 0) {
            addAssistantReply("There are no entries here")
            return
        }

        val listWidget =
            layoutInflater.inflate(
                R.layout.voice_asst_list_widget,
                chatArea,
                false
            )

        val chartContainer = listWidget.findViewById<LinearLayout>(R.id.widgetList)

        addAssistantReply(widgetTitleText, shouldScroll = true)

        chatArea.addView(listWidget, chatArea.childCount)

        val size = if (chartArray.length() > 25) 25 else chartArray.length()

        for (i in 0 until size) {
            val listWidgetCell =
                layoutInflater.inflate(R.layout.voice_asst_list_widget_cell, listWidget as ViewGroup, false)

            val listCellText = listWidgetCell.findViewById<TextView>(R.id.cellText)
            listCellText.text = chartArray.optString(i)

            if (i % 2 == 0) {
                listCellText.setBackgroundResource(R.color.white)
            }

            chartContainer.addView(listWidgetCell)
        }

        // optString never returns null, so this list is as long as chartArray itself.
        val viewMore = (0 until chartArray.length()).mapNotNull { chartArray.optString(it) }

        if (viewMore.size >= 25) {
            listWidget.findViewById<LinearLayout>(R.id.viewMoreWidget).visibility = View.VISIBLE
            val arrow = listWidget.findViewById<ImageView>(R.id.arrow)
            arrow.rotation = 270f
            listWidget.findViewById<TextView>(R.id.viewMore).setOnClickListener {
                onViewMoreClicked?.invoke(JSONObject())
            }
        }
        fullScroll()
    }

    /**
     * Like addAssistantList, but each row is a key/value pair. A header row uses the first two
     * strings of titleArray with the view_more_bg colour and primary text. Rows come from the
     * "key" and "value" fields of each object, with the same 25-row cap and View More rule.
     */
    private fun addAssistantListWithColumn(
        widgetTitleText: String,
        chartArray: JSONArray?,
        titleArray: JSONArray,
        onViewMoreClicked: ((JSONObject) -> Unit)?
    ) {
        if (chartArray == null || chartArray.length() == 0) {
            addAssistantReply("There are no entries here")
            return
        }
        val listWidget =
            layoutInflater.inflate(
                R.layout.voice_asst_list_widget,
                chatArea,
                false
            )

        val chartContainer = listWidget.findViewById<LinearLayout>(R.id.widgetList)

        addAssistantReply(widgetTitleText, shouldScroll = true)

        chatArea.addView(listWidget, chatArea.childCount)

        val listWidgetCell = layoutInflater.inflate(
            R.layout.voice_asst_column_cell, listWidget as ViewGroup,
            false
        )

        val listCell = listWidgetCell.findViewById<TextView>(R.id.cellKey)
        val listCellText = listWidgetCell.findViewById<TextView>(R.id.cellText)
        listCell.setBackgroundResource(R.color.view_more_bg)
        listCellText.setBackgroundResource(R.color.view_more_bg)
        listCell.setTextColor(ContextCompat.getColor(this, R.color.primary))
        listCellText.setTextColor(ContextCompat.getColor(this, R.color.primary))
        listCell.text = titleArray.optString(0)
        listCellText.text = titleArray.optString(1)
        chartContainer.addView(listWidgetCell)

        val size = if (chartArray.length() > 25) 25 else chartArray.length()

        for (i in 0 until size) {
            val listWidgetCell = layoutInflater.inflate(
                R.layout.voice_asst_column_cell, listWidget,
                false
            )

            val listCellText = listWidgetCell.findViewById<TextView>(R.id.cellText)
            val listCell = listWidgetCell.findViewById<TextView>(R.id.cellKey)

            // Each element must be a JSON object for the key and value lookups below.
            val jsonObj = chartArray.optJSONObject(i)
            listCell.text = jsonObj.optString("key")
            listCellText.text = jsonObj.optString("value")

            if (i % 2 == 0) {
                listCellText.setBackgroundResource(R.color.white)
                listCell.setBackgroundResource(R.color.white)
            }

            chartContainer.addView(listWidgetCell)
        }

        val viewMore = (0 until chartArray.length()).mapNotNull { chartArray.optString(it) }

        if (viewMore.size >= 25) {
            listWidget.findViewById<LinearLayout>(R.id.viewMoreWidget).visibility = View.VISIBLE
            val arrow = listWidget.findViewById<ImageView>(R.id.arrow)
            arrow.rotation = 270f
            listWidget.findViewById<TextView>(R.id.viewMore).setOnClickListener {
                onViewMoreClicked?.invoke(JSONObject())
            }
        }

        fullScroll()
    }

    /**
     * Same table as addAssistantListWithColumn, but a horizontal bar chart sits above the header
     * row. The chart is built by ZGraphViewAdapter from graphTitles and graphValue, with their sum
     * passed as the total. The title bubble does not scroll; only the final call does.
     */
    private fun addAssistantListWithColumnGraph(
        widgetTitleText: String,
        listArray: JSONArray?,
        titleArray: JSONArray,
        graphTitles: ArrayList<String>,
        graphValue: ArrayList<Int>,
        onViewMoreClicked: ((JSONObject) -> Unit)?
    ) {
        if (listArray == null || listArray.length() == 0) {
            addAssistantReply("There are no entries here")
            return
        }

        val listWidget =
            layoutInflater.inflate(
                R.layout.voice_asst_list_widget,
                chatArea,
                false
            )

        val chartContainer = listWidget.findViewById<LinearLayout>(R.id.widgetList)

        addAssistantReply(widgetTitleText, shouldScroll = false)

        chatArea.addView(listWidget, chatArea.childCount)

        val chartView = layoutInflater.inflate(R.layout.chart_layout, listWidget as ViewGroup, false)

        chartView.findViewById<RecyclerView>(R.id.chartList).layoutManager =
            GridLayoutManager(this, 1, LinearLayout.HORIZONTAL, false)
        val chartAdapter = ZGraphViewAdapter(
            graphTitles.size,
            graphTitles,
            graphValue,
            VoiceAssistantUtilities.getThemeColors(),
            graphValue.sum()
        )
        chartView.findViewById<RecyclerView>(R.id.chartList).adapter = chartAdapter

        val listWidgetCell = layoutInflater.inflate(
            R.layout.voice_asst_column_cell, listWidget,
            false
        )

        val listCell = listWidgetCell.findViewById<TextView>(R.id.cellKey)
        val listCellText = listWidgetCell.findViewById<TextView>(R.id.cellText)
        listCell.setBackgroundResource(R.color.view_more_bg)
        listCellText.setBackgroundResource(R.color.view_more_bg)
        listCell.setTextColor(ContextCompat.getColor(this, R.color.primary))
        listCellText.setTextColor(ContextCompat.getColor(this, R.color.primary))
        listCell.text = titleArray.optString(0)
        listCellText.text = titleArray.optString(1)
        // The chart is added before the header, so the order inside the widget is chart, header,
        // then rows.
        chartContainer.addView(chartView)
        chartContainer.addView(listWidgetCell)

        val size = if (listArray.length() > 25) 25 else listArray.length()

        for (i in 0 until size) {
            val listWidgetCell = layoutInflater.inflate(
                R.layout.voice_asst_column_cell, listWidget,
                false
            )

            val listCellText = listWidgetCell.findViewById<TextView>(R.id.cellText)
            val listCell = listWidgetCell.findViewById<TextView>(R.id.cellKey)

            val jsonObj = listArray.optJSONObject(i)
            listCell.text = jsonObj.optString("key")
            listCellText.text = jsonObj.optString("value")

            if (i % 2 == 0) {
                listCellText.setBackgroundResource(R.color.white)
                listCell.setBackgroundResource(R.color.white)
            }

            chartContainer.addView(listWidgetCell)
        }

        val viewMore = (0 until listArray.length()).mapNotNull { listArray.optString(it) }

        if (viewMore.size >= 25) {
            listWidget.findViewById<LinearLayout>(R.id.viewMoreWidget).visibility = View.VISIBLE
            val arrow = listWidget.findViewById<ImageView>(R.id.arrow)
            arrow.rotation = 270f
            listWidget.findViewById<TextView>(R.id.viewMore).setOnClickListener {
                onViewMoreClicked?.invoke(JSONObject())
            }
        }

        fullScroll()
    }

    /**
     * Hides the main input container while the prompt is open, so no new query can start. "Ok"
     * turns every key of action into a string parameter and sends it through sendConfirmation;
     * "Cancel" only replies. Both restore the container and hide the prompt.
     */
    private fun showConfirmation(description: String, action: JSONObject) {
        container.visibility = View.INVISIBLE
        addAssistantOptions(
            description,
            arrayListOf("Ok", "Cancel"),
            onAccept = {
                val params = HashMap<String, String>()
                action.keys().forEach { key -> params[key] = action.optString(key) }
                sendConfirmation(params)
                container.visibility = View.VISIBLE
                it.visibility = View.GONE
            },
            onDecline = {
                addAssistantReply("The action is not continued")
                container.visibility = View.VISIBLE
                it.visibility = View.GONE
            })
    }

    /**
     * Draws a titled card with one tappable cell per option. The cell at index 0 calls onAccept
     * and every other cell calls onDecline; both receive the whole card so the handler can hide
     * it. The border shape of each cell is tinted with the primary colour.
     */
    private fun addAssistantOptions(
        widgetTitleText: String,
        chartArray: ArrayList<String>,
        onAccept: (View) -> Unit,
        onDecline: (View) -> Unit
    ) {
        val listWidget =
            layoutInflater.inflate(
                R.layout.voice_asst_options,
                chatArea,
                false
            )

        val chartContainer = listWidget.findViewById<LinearLayout>(R.id.widgetList)

        listWidget.findViewById<TextView>(R.id.widgetTitle).text = widgetTitleText

        chatArea.addView(listWidget, chatArea.childCount)

        val viewMore = (0 until chartArray.size).mapNotNull { chartArray[it] }

        val size = viewMore.size

        for (i in 0 until size) {
            val listWidgetCell =
                layoutInflater.inflate(R.layout.voice_asst_options_widget_cell, listWidget as ViewGroup, false)

            val listWidgetCellBorder = listWidgetCell.findViewById<View>(R.id.optionsBorder)

            // Tinting is skipped when the background is not a LayerDrawable or has no bg layer.
            val layers = listWidgetCellBorder.background as LayerDrawable?
            val shape = layers?.findDrawableByLayerId(R.id.bg) as GradientDrawable?

            shape?.setColor(ContextCompat.getColor(this, R.color.primary))

            val listCellText = listWidgetCell.findViewById<TextView>(R.id.cellText)
            listCellText.text = viewMore[i]

            chartContainer.addView(listWidgetCell)

            if (i == 0) {
                listWidgetCell.setOnClickListener {
                    onAccept(listWidget)
                }
            } else {
                listWidgetCell.setOnClickListener {
                    onDecline(listWidget)
                }
            }
        }
        fullScroll()
    }

    /**
     * Used when tracking is off: shows the "beyond my abilities" bubble with a link. Tapping the
     * link reports the question, thanks the user and hides the link area, so it can only be used
     * once.
     */
    private fun addShareQuestion(question: String?) {
        val asstPreviewBubble =
            layoutInflater.inflate(
                R.layout.voice_asst_send_feedback,
                chatArea, false
            )

        val asstSpeechV: TextView = asstPreviewBubble.findViewById(R.id.assistantSpeech)

        val viewMoreV: TextView = asstPreviewBubble.findViewById(R.id.viewMore)

        val arrowV: ImageView = asstPreviewBubble.findViewById(R.id.arrow)

        val shareQuestionContainer: View = asstPreviewBubble.findViewById(R.id.shareQuestion)

        asstSpeechV.text = "That is beyond my abilities at the moment. I'll try to improve."

        viewMoreV.text = "Help Zia learn this"

        arrowV.setImageResource(R.drawable.open_link)

        arrowV.setPadding(0, 0, 0, 0)

        viewMoreV.setOnClickListener {
            trackQuery(question)
            addAssistantReply("Thanks, I've made note of this!")
            shareQuestionContainer.visibility = View.GONE
        }

        chatArea.addView(asstPreviewBubble, chatArea.childCount)

        fullScroll()

    }

    fun addTutorialPreview(data: Array<TutorialData>, shouldScroll: Boolean = false) {
        previewViewsToBeHidden.add(addAssistantReply("You can ask for the following things", shouldScroll = false))
        for (temp in data) {
            val asstPreviewBubble =
                layoutInflater.inflate(
                    R.layout.voice_asst_guide,
                    chatArea,
                    false
                )
            val arrowV: ImageView = asstPreviewBubble.findViewById(R.id.arrow)
            previewViewsToBeHidden.add(asstPreviewBubble)
            chatArea.addView(asstPreviewBubble, chatArea.childCount)
            asstPreviewBubble.findViewById<TextView>(R.id.title)?.text = temp.title
            // Keeps the title card drawn above its siblings in the guide bubble.
            asstPreviewBubble.findViewById<CardView>(R.id.titleContainer).bringToFront()
            asstPreviewBubble.findViewById<TextView>(R.id.title).setBackgroundColor(temp.color)
            val viewRange = if (temp.info.size > 3) 0..2 else 0 until temp.info.size
            for (t in viewRange) {
                addTutorialText(asstPreviewBubble, temp, t)
            }
            asstPreviewBubble.findViewById<TextView>(R.id.viewMore).setVisibility(if (temp.info.size > 3) View.VISIBLE else View.GONE)
            asstPreviewBubble.findViewById<TextView>(R.id.viewMore).setOnClickListener {
                // The toggle state is read from the link's own text, so the first tap always
                // expands.
                if (asstPreviewBubble.findViewById<TextView>(R.id.viewMore).text == "View Less") {
                    asstPreviewBubble.findViewById<LinearLayout>(R.id.guideList).let {
                        it.removeViews(
                            3,
                            it.childCount - 3
                        )
                    }
                    asstPreviewBubble.findViewById<TextView>(R.id.viewMore).text = "View More"
                    var bmp =
                        BitmapFactory.decodeResource(resources, R.drawable.down)
                    arrowV.setImageBitmap(bmp)
                } else {
                    for (t in 3 until temp.info.size) {
                        addTutorialText(asstPreviewBubble, temp, t)
                        asstPreviewBubble.findViewById<TextView>(R.id.viewMore).text =
                            "View Less"
                        var bmp =
                            BitmapFactory.decodeResource(resources, R.drawable.down)
                        // The same down arrow, rotated 180 degrees, stands for "View Less".
                        bmp = with(VoiceAssistantUtilities) { bmp.rotate(180f) }
                        arrowV.setImageBitmap(bmp)
                    }
                }
            }
        }
        if (shouldScroll) {
            fullScroll()
        }
    }

    /**
     * Appends info line t as a tappable row. A tap marks the tutorial as seen, tags the source as
     * tutorial and sends the text as a query.
     */
    private fun addTutorialText(asstPreviewBubble: View, temp: TutorialData, t: Int) {
        val guideList = asstPreviewBubble.findViewById<LinearLayout>(R.id.guideList)
        val subGuide =
            layoutInflater.inflate(R.layout.voice_asst_guide_widget, guideList, false)
        guideList.addView(subGuide, guideList.childCount)
        subGuide.findViewById<TextView>(R.id.tutorialText).text = temp.info[t]
        subGuide.findViewById<TextView>(R.id.tutorialText).setOnClickListener {
            if (!isTutorialShown) {
                isTutorialShown = true
            }
            trackQuerySource(isTutorialQuery = true)
            askQuestion(temp.info[t])
        }
        // Tints the text while pressed and restores it on release or cancel. Returning false lets
        // the click listener still fire.
        subGuide.findViewById<TextView>(R.id.tutorialText).setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    subGuide.findViewById<TextView>(R.id.tutorialText)
                        .setTextColor(
                            ContextCompat.getColor(
                                this, R.color.primary
                            )
                        )
                }
                MotionEvent.ACTION_UP -> {
                    subGuide.findViewById<TextView>(R.id.tutorialText)
                        .setTextColor(
                            ContextCompat.getColor(
                                this, R.color.black
                            )
                        )
                }
                MotionEvent.ACTION_CANCEL -> {
                    subGuide.findViewById<TextView>(R.id.tutorialText)
                        .setTextColor(
                            ContextCompat.getColor(
                                this, R.color.black
                            )
                        )
                }
            }
            false
        }
    }

    /**
     * Feeds typed or tutorial text through the voice path. onReadyForSpeech provides the user
     * bubble and briefly shows the listening indicator, which onQueryAsked hides again.
     */
    private fun askQuestion(text: String) {
        onReadyForSpeech()
        onQueryAsked(text)
    }

    abstract fun onFeedbackIconClicked()

    abstract fun onTutorialClicked()

    abstract fun onPrivacyPolicyClicked()

    /**
     * Waits 500 ms, then posts to the scroll view so layout of newly added bubbles is done before
     * scrolling. If the text input had focus, the keyboard button's handler runs again, which
     * reopens the input, logs trackOnKeyboardClicked and hides any pending user bubble.
     */
    private fun fullScroll() {

        // A hack to perfectly scroll the view to bottom programmatically!!!
        Handler().postDelayed({
            scrollView.post {
                val wasFocused: Boolean = textInput.hasFocus()
                scrollView?.fullScroll(View.FOCUS_DOWN)
                if(wasFocused) btnKeyboard?.callOnClick()
            }
        }, 500)
    }

    /**
     * Called from onPause to drop focus, hide the soft keyboard and show the button bar again.
     */
    private fun clearFocusOnExit() {
        (textInput as CustomEditText).clearFocus()
        if (currentFocus != null) {
            val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow((currentFocus)!!.windowToken, 0)
        }
        textInputContainer.visibility = View.GONE
        buttonContainer.visibility = View.VISIBLE
    }

    /**
     * Removes as many children from the top of chatArea as there are tracked preview views, then
     * forgets them.
     */
    private fun removePreviewViews() {
        if (previewViewsToBeHidden.size > 0) {
            chatArea.removeViews(0, previewViewsToBeHidden.size)
            previewViewsToBeHidden.clear()
        }
    }

    /**
     * Receives the normalised query under the key "input" and is expected to answer later through
     * onSuccess or onError.
     */
    abstract fun sendServerInfo(params: HashMap<String, String>)

    /**
     * Receives the action_json fields as strings after the user taps "Ok".
     */
    abstract fun sendConfirmation(params: HashMap<String, String>)

    abstract fun trackOnKeyboardClicked()

    abstract fun trackOnMicClicked()

    /**
     * Each call site sets exactly one flag: keyboard, voice or tutorial.
     */
    abstract fun trackQuerySource(isTutorialQuery: Boolean = false, isVoiceQuery: Boolean = false, isKeyboardQuery: Boolean = false)

    abstract fun isTrackingEnabled(): Boolean

    abstract fun trackUnsupportedQuery(query: String)

    abstract fun trackSuccessQueryDetails(module: String, action: String)

    /**
     * Returning true stops onSuccess before any widget is drawn or any text is spoken.
     */
    abstract fun checkAndProceedForRemoteControl(response: JSONObject, module: String, action: String): Boolean

    /**
     * Called at the start of each mic session, before the loading bubble is removed.
     */
    abstract fun cancelRequest()

    /**
     * Called once onSuccess has found both a node and a view, before remote-control handling; the
     * NotRecognize hook runs from the unsupported-query flow.
     */
    abstract fun ziaCouldRecognize()

    abstract fun ziaCouldNotRecognize()

    /**
     * One guide card for addTutorialPreview: a title shown on a background of color, plus info
     * lines of which the first three are shown until expanded.
     */
    class TutorialData(
        val title: String,
        val info: ArrayList<String>,
        val color: Int
    )
}
