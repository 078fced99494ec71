/*
 * Runs the command prompt screen in Robolectric against the test server's console. Each test signs
 * in first and stops the console afterwards. The console address is fetched through the same
 * connect call the computer screens use, then handed to the activity together with the resource
 * id.
 */
package com.calvodex.desktopcentral.tools

import android.content.Intent
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.desktopcentral.tools.commandprompt.CmdConsoleActivity
import com.calvodex.desktopcentral.tools.commandprompt.view.CommandEditTextFragment
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.awaitUi
import com.calvodex.standin.stopConsole
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import java.net.HttpURLConnection
import java.net.URL

/** Remote command prompt: a command runs on the computer's console; a lost connection reconnects; the command input hands a command to its host. */
class CmdConsoleTest : OlderTestBase() {
    @Before
    fun signInToTools() = signIn()

    @After
    fun stopConsole() {
        // Ends the console the test started, so none outlives its test.
        server.stopConsole()
    }

    /** The console address that sysmanager/rcp/connect gives for [resId], as the computer screens open it. */
    private fun consoleUrl(resId: String): String {
        // A direct POST to the connect endpoint returns the port, client id and session id that
        // the WebSocket address is built from.
        val connection = URL("http://127.0.0.1:${server.port}/api/1.3/sysmanager/rcp/connect?resource_id=$resId").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        val rcp = JSONObject(connection.inputStream.reader().readText()).getJSONObject("message_response").getJSONObject("rcp")
        return "ws://127.0.0.1:${rcp.getString("port")}/dcWebSocket/RCP_WEBCLIENT?clientName=127.0.0.1" +
            "&clientId=${rcp.getString("client_id")}&sessionId=${rcp.getString("session_id")}"
    }

    private fun open(url: String): CmdConsoleActivity = Robolectric.buildActivity(CmdConsoleActivity::class.java,
        Intent().putExtra(CmdConsoleActivity.RES_ID, "101").putExtra(CmdConsoleActivity.URL_KEY, url)).setup().get()

    private fun CmdConsoleActivity.console() = findViewById<TextView>(R.id.cmdConsole).text.toString()

    @Test
    fun runsACommandOnTheComputer() {
        val screen = open(consoleUrl("101"))
        // The prompt ending in "system32> " shows that the console is connected and ready for
        // input.
        awaitUi { screen.console().endsWith("system32> ") }
        // The done action on the hidden input submits the typed text as the command.
        screen.findViewById<EditText>(R.id.dummyEditText).apply { setText("hostname"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        // The console echoes the command and then prints the computer's answer on the next line.
        awaitUi { screen.console().contains("hostname\nWS-101\n") }
    }

    @Test
    fun lostConnectionOffersToReconnect() {
        // Everything after "sessionId=" becomes "unknown", so the server refuses the session and
        // the lost-connection dialog appears. Confirming it reconnects to a working prompt.
        val screen = open(consoleUrl("101").replaceAfter("sessionId=", "unknown"))
        awaitUi { dialogShows("The connection to the computer was lost.") }
        confirm()
        awaitUi { screen.console().endsWith("system32> ") }
    }

    @Test
    fun enterHandsTheTypedCommandToTheInputsHost() {
        val input = CommandEditTextFragment()
        val entered = mutableListOf<String>()
        // The callback is set before the fragment is attached. A key-down Enter on the fragment's
        // view must pass the typed text to it exactly once.
        input.onCommandEntered = { entered += it }
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, input).commitNow()
        (input.requireView() as EditText).apply { setText("ipconfig"); dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)) }
        assertEquals(listOf("ipconfig"), entered)
    }
}
