package com.zoho.assist

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.calvodex.uem.laaf.awaitMain
import com.calvodex.standin.assistGateway
import com.zoho.asissttechnician.ConnectionMode
import com.zoho.assist.ui.streaming.model.chat.ChatModel
import com.zoho.assist.ui.streaming.StreamApplication
import com.zoho.assist.ui.streaming.model.chat.ChatType
import com.zoho.assist.ui.streaming.streaming.view.StreamActivity
import com.zoho.assist.ui.streaming.streaming.view.StreamScreenArgs
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Z02 cloud remote-access session: StreamActivity (as StreamScreenArgs.launch starts it) gets the
 * session's config from the stand-in service, joins it on the stand-in gateway, shows the remote
 * screen and sends a chat message; a free technician's session ends after five minutes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StreamApplication::class)
class StreamSessionTest : AssistStandIn() {

    /**
     * Every test uses the same technician and REMOTE_ACCESS mode and differs only by session key
     * and token; setup() drives the activity through create, start and resume, so its requests
     * begin before open returns.
     */
    private fun open(sessionKey: String, token: String): StreamActivity {
        val app = ApplicationProvider.getApplicationContext<StreamApplication>()
        val args = StreamScreenArgs(userName = "Tech One", userEmail = "tech1@example.com", sessionKey = sessionKey,
            sessionType = ConnectionMode.REMOTE_ACCESS, sessionToken = token, clientName = "Tech One", src = "ANDROID", baseURL = baseUrl)
        return Robolectric.buildActivity(StreamActivity::class.java, args.intent(app)).setup().get()
    }

    @Test
    fun joinsTheSessionShowsTheScreenAndSendsAChat() {
        val screen = open("123456789", "assist-token-1")
        awaitMain { screen.isStreamFragmentLoaded && screen.streamFragment?.view != null }
        // The first frame the gateway receives is the join. Its AUTHTOKEN is assist-client-1, not
        // the assist-token-1 handed to open, so the token given to the screen is not sent to the
        // gateway as is; the frame is also the failure message.
        val init = server.assistGateway().received.first()
        assertTrue(init, init.startsWith("INIT SESSION 17\nKEY 123456789\n") && init.contains("\nAUTHTOKEN assist-client-1\n"))
        assertEquals("Office PC", screen.viewModel.agentParticipantDetails?.participantName)

        screen.viewModel.addNewChat(ChatModel(StreamScreenViewModel.selfParticipantDetails, "hello there", System.currentTimeMillis(), ChatType.SENT))
        // The space in "hello there" arrives percent-encoded as %20.
        awaitMain { "CMD CHAT MSG -1 hello%20there" in server.assistGateway().received }
    }

    @Test
    fun unknownSessionKeyClosesTheScreen() {
        val screen = open("999999999", "assist-token-1")
        // Once the screen is finishing, the check below shows it first asked for the config with
        // that key and closed on the answer.
        awaitMain { screen.isFinishing }
        assertTrue(server.received.any { it.path == "/api/v2/session/config" && it.query["session_key"] == "999999999" })
    }

    @Test
    fun freeTechniciansSessionEndsAfterFiveMinutes() {
        val screen = open("555000111", "assist-token-2")
        awaitMain { screen.isStreamFragmentLoaded }
        // idleFor advances the main looper's clock and runs what falls due. Nothing is due at 4
        // minutes, and one more minute later the value is 0, so the limit lies after 4 and no
        // later than 5 minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4))
        assertNull(screen.viewModel.leaveSessionLiveData.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals(0, screen.viewModel.leaveSessionLiveData.value)
    }
}
