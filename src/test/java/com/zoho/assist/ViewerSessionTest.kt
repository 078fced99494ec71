/*
 * Opens MainActivity with an rdsSettings URL aimed at the viewer gateway of the server from
 * AssistStandIn, then checks what that gateway receives. It expects an INIT VIEWER line with the
 * key, client id and decoded email, no key messages in view-only mode, and CLOSE when the session
 * ends. MainActivity keeps root, progressBar, dummy and socketClient in static fields, which the
 * tests read directly once awaitMain has polled the main thread for the expected state.
 */
package com.zoho.assist

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.calvodex.uem.laaf.awaitMain
import com.calvodex.standin.assistViewerGateway
import com.calvodex.standin.startViewerSession
import com.zoho.assist.activities.MainActivity
import com.zoho.assist.listenerImplementations.ActionsGestureListenerImpl
import com.zoho.assist.ui.streaming.StreamApplication
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Z01 on-premise viewer: MainActivity, started with the rdsSettings of a remote-control session
 * (as the older version's remote control starts it), joins the session on the stand-in viewer
 * gateway, shows the remote screen and ends the session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StreamApplication::class)
class ViewerSessionTest : AssistStandIn() {

    /**
     * The email is passed URL-encoded and SSL is off, so the viewer joins on the gateway's
     * non-secure port, taken from the running server.
     */
    private fun open(viewerKey: String, email: String = "tech1%40example.com"): MainActivity {
        val settings = "https://127.0.0.1/rds?viewerkey=$viewerKey&clientId=301&clientIp=127.0.0.1&email=$email" +
            "&gatewayname=127.0.0.1&gatewayNonSecurePort=${server.assistViewerGateway().port}&enableSSL=false&osName=Windows&viewOnlyMode=0"
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra("rdsSettings", settings)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheRemoteScreenAndEndsTheSession() {
        val screen = open("VK-4711")
        awaitMain { MainActivity.root.visibility == View.VISIBLE }
        val gateway = server.assistViewerGateway()
        // The email in the join line is the decoded form of the encoded parameter.
        assertEquals("INIT VIEWER VK-4711 301 tech1@example.com", gateway.received.first().trim())
        assertEquals(View.GONE, MainActivity.progressBar.visibility)

        // Back does not end the session at once; it opens a dialog, and the session ends only when
        // the dialog's positive button is pressed.
        screen.onBackPressed()
        awaitMain { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        shadowOf(Looper.getMainLooper()).idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitMain { "CLOSE" in gateway.received.map { it.trim() } }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun emailWithAPlusTagJoinsAsItIs() {
        // %2B decodes to a plus sign, which must reach the gateway as a plus and not as a space.
        open("VK-4711", "tech1%2Bdesk%40example.com")
        awaitMain { server.assistViewerGateway().received.isNotEmpty() }
        assertEquals("INIT VIEWER VK-4711 301 tech1+desk@example.com", server.assistViewerGateway().received.first().trim())
    }

    @Test
    fun viewOnlySessionSendsNoKeys() {
        // startViewerSession returns the viewer key for a session with these details, and the test
        // then waits for view-only mode before typing.
        open(server.startViewerSession(buildJsonObject { put("client_id", "301"); put("computer", "Office PC"); put("width", 1280); put("height", 720) }, true))
        awaitMain { MainActivity.root.visibility == View.VISIBLE && ActionsGestureListenerImpl.isViewOnlyMode }
        // A character, delete and enter are fed to dummy, and in view-only mode none of them may
        // be sent as a key message.
        MainActivity.dummy.append("a")
        MainActivity.dummy.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        MainActivity.dummy.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        MainActivity.socketClient.commandProcessor.endRemoteSession()
        val gateway = server.assistViewerGateway()
        // Waiting for CLOSE ensures that anything sent before the session ended has already
        // arrived, so the empty check below means something.
        awaitMain { "CLOSE" in gateway.received.map { it.trim() } }
        assertEquals(emptyList<String>(), gateway.received.filter { it.startsWith("K ") })
    }

    @Test
    fun refusedSessionIsReported() {
        open("VK-0000")
        awaitMain { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // The key VK-0000 is refused, and the refusal is shown as a dialog with this message.
        assertEquals("The session is not valid", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }
}
