/*
 * Tests ZiaVoiceAsstActivity: openZia signs in and builds the screen, type sends a question
 * through the keyboard field, and answers are checked both on screen and through the queries the
 * server received. lastQuestion reads the input parameter of the newest chatbot query, so it only
 * works after a request has gone out. inLastMessage confines a lookup to the newest child of the
 * chat area. Started activities come from the shadow's queue, and nextStartedActivity removes the
 * intent it returns, so each check takes exactly the intent it expects.
 */
package com.calvodex.desktopcentral.zia

import android.content.ComponentName
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.calvodex.desktopcentral.Inventory.Software.SoftwareActivity
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.desktopcentral.dashboard.DashBoardActivity
import com.calvodex.desktopcentral.notifications.view.activity.NotificationsActivity
import com.calvodex.desktopcentral.tools.shows
import com.calvodex.patchmanagerplus.awaitUi
import com.zoho.assist.activities.MainActivity
import com.zoho.chatbotclient.R
import com.zoho.chatbotclient.speech_recognizers.VoiceCommandService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer

/**
 * Voice assistant: a spoken or typed question goes to the chat bot service (the stand-in) and
 * its answer shows; answers that hand a command on open the screen or the remote session they name.
 */
class ZiaVoiceAsstTest : OlderTestBase() {

    /**
     * Signs in first, because the assistant screen is opened only with a session.
     */
    private fun openZia(): ZiaVoiceAsstActivity {
        signIn()
        // The recognizer service is not running, so the screen keeps the platform recognizer.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, VoiceCommandService::class.java))
        return Robolectric.buildActivity(ZiaVoiceAsstActivity::class.java).setup().get()
    }

    /**
     * Clicks btnKeyboard before writing, then fires IME_ACTION_SEND on the field as a keyboard's
     * send key would.
     */
    private fun ZiaVoiceAsstActivity.type(question: String) {
        findViewById<View>(R.id.btnKeyboard).performClick()
        findViewById<EditText>(R.id.textInput).apply { setText(question); onEditorAction(EditorInfo.IME_ACTION_SEND) }
    }

    /** The view with [id] in the newest message (the tutorial above has views with the same ids). */
    private fun ZiaVoiceAsstActivity.inLastMessage(id: Int): View =
        findViewById<ViewGroup>(R.id.chatArea).run { getChildAt(childCount - 1) }.findViewById(id)

    /**
     * Throws NoSuchElementException if no chatbot query was received. Gives null if the newest
     * query has no input parameter.
     */
    private fun lastQuestion() = server.received.last { it.path.endsWith("/chatbot/query") }.query["input"]

    @Test
    fun voiceButtonOfADrawerScreenOpensTheAssistant() {
        signIn()
        // The notifications list fills its screen with its own actions and offers no voice button.
        val notifications = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        // Must be GONE, not merely INVISIBLE, so the button takes no space.
        assertEquals(View.GONE, notifications.findViewById<View>(R.id.voiceAsstBtn).visibility)
        val dashboard = Robolectric.buildActivity(DashBoardActivity::class.java).setup().get()
        dashboard.findViewById<View>(R.id.voiceAsstBtn).performClick()
        // The click only records a start intent, and the !! fails the test if that intent has no
        // explicit component.
        assertEquals(ZiaVoiceAsstActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
    }

    @Test
    fun spokenQuestionIsAnsweredByTheServer() {
        val zia = openZia()
        zia.findViewById<View>(R.id.btnSpeak).performClick()
        // The shadow of the newest recognizer lets the test replay its callbacks in order: ready
        // first, then results.
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        recognizer.triggerOnReadyForSpeech(Bundle())
        recognizer.triggerOnResults(Bundle().apply {
            // RESULTS_RECOGNITION carries the candidate transcripts, here a single one with the
            // misheard word.
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("show all missing batches"))
        })
        awaitUi { zia.shows("These patches are missing") }
        // A misheard word is put right before the question is sent; only patches still missing are listed.
        assertEquals("show all missing patches", lastQuestion())
        assertTrue(zia.shows("windows11-kb5048667-x64.msu"))
    }

    @Test
    fun answersHandCommandsOnOrAskForConfirmation() {
        val zia = openZia()
        // A long list offers its screen, which opens with a way back.
        zia.type("list the installed software")
        awaitUi { zia.shows("Installed software") }
        zia.inLastMessage(R.id.viewMore).performClick()
        // nextStartedActivity removes this intent from the queue, so the remote control step below
        // sees only later intents.
        shadowOf(zia).nextStartedActivity.run {
            assertEquals(SoftwareActivity::class.java.name, component!!.className)
            assertTrue(getBooleanExtra("HAS_BACK_ACTIVITY_KEY", false))
        }
        // Remote control opens the remote session with the connection address of the answer.
        zia.type("remote control ws-101")
        // peek leaves the intent queued, so the next line can take and inspect it.
        awaitUi { shadowOf(zia).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        // Only the clientId part of the rdsSettings string is checked, and !! fails if the extra
        // is missing.
        assertTrue(shadowOf(zia).nextStartedActivity.getStringExtra("rdsSettings")!!.contains("clientId=101"))
        // An action waits for Ok, then the server carries it out.
        zia.type("deploy missing patches to WS-102")
        awaitUi { zia.shows("Deploy the missing patches to WS-102?") }
        // Earlier messages also have an optionsBorder, so the click is confined to the
        // confirmation just shown.
        zia.inLastMessage(R.id.optionsBorder).performClick()
        awaitUi { zia.shows("Deploying 1 missing patches to WS-102") }
        // A question the service does not know is offered for sharing.
        zia.type("what is the weather")
        awaitUi { zia.shows("Help Zia learn this") }
        // The unknown question reaches the server unchanged.
        assertEquals("what is the weather", lastQuestion())
    }
}
