package com.calvodex.patchmanagerplus

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.calvodex.patchmanagerplus.ui.splashscreen.SplashScreenActivity
import com.calvodex.standin.StandInServer
import com.calvodex.uem.framework.crypto.EncryptionDecryptionHandlerTest.InMemoryAndroidKeyStore
import com.calvodex.uem.laaf.UserEntryActivity
import com.calvodex.uem.laaf.awaitMain
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.showsText
import com.calvodex.uem.laaf.startLoginStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.security.Security
import java.time.Duration

/** Runs the program with its application class against the stand-in server; signs out after each test. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PMPApplication::class)
abstract class AppTest {
    var server: StandInServer? = null

    companion object {
        /** The login storage needs a key store before the application starts; the JVM has none. */
        @JvmStatic @BeforeClass
        fun addKeyStore() {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(InMemoryAndroidKeyStore())
        }
    }

    /** Signs in through the launcher and returns the main screen. */
    fun mainScreen(changeLogin: (String) -> String = { it }): PMPRootActivity =
        signIn(changeLogin).let { (standIn, root) -> server = standIn; root }

    @After
    fun signOut() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The stores are singletons that outlive a test's application.
        if (SessionManager.isUserLoggedIn(app)) SessionManager.logout(app)
        server?.stop()
    }
}

/** Opens the activity that [from] started last, with the app's theme (part builds drop the manifest's themes). */
fun <T : Activity> next(from: Activity, type: Class<T>): T {
    val intent: Intent = shadowOf(from).nextStartedActivity
        ?: shadowOf(from.application).nextStartedActivity
    check(intent.component?.className == type.name) { "started ${intent.component?.className}, not ${type.name}" }
    val controller = Robolectric.buildActivity(type, intent)
    controller.get().setTheme(R.style.Theme_PMPAdminApp)
    return controller.setup().get()
}

/** Starts the program from its launcher activity. */
fun launch(intent: Intent? = null): SplashScreenActivity {
    val app = ApplicationProvider.getApplicationContext<Application>()
    // The splash screen hides overlay windows, a permission the manifest grants the app.
    shadowOf(app).grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS")
    // The device is online (Robolectric's network has no internet capability by default).
    val connectivity = app.getSystemService(ConnectivityManager::class.java)
    val online = ShadowNetworkCapabilities.newInstance()
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    return Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup().get()
}

/**
 * Starts the stand-in server and signs in through the program: launcher -> onboarding -> laaf's
 * on-premise login -> main screen.
 */
fun signIn(changeLogin: (String) -> String = { it }): Pair<StandInServer, PMPRootActivity> {
    val server = startLoginStandIn(changeLogin)
    val onBoard = next(launch(), com.calvodex.patchmanagerplus.ui.onboard.OnBoardActivity::class.java)
    val login = next(onBoard, UserEntryActivity::class.java)
    fun text(id: Int, value: String) = login.findViewById<EditText>(id).setText(value)
    login.findViewById<View>(com.calvodex.uem.laaf.R.id.btnLoginOP).performClick()
    awaitMain { login.findViewById<View>(com.calvodex.uem.laaf.R.id.serverName) != null }
    text(com.calvodex.uem.laaf.R.id.serverName, "http://127.0.0.1")
    text(com.calvodex.uem.laaf.R.id.portNumber, server.port.toString())
    login.findViewById<View>(com.calvodex.uem.laaf.R.id.btnSave).performClick()
    awaitMain { login.findViewById<View>(com.calvodex.uem.laaf.R.id.userDetailsContainer).isShown }
    text(com.calvodex.uem.laaf.R.id.userName, "admin")
    text(com.calvodex.uem.laaf.R.id.password, "admin")
    login.findViewById<View>(com.calvodex.uem.laaf.R.id.btnLogin).performClick()
    awaitMain { shadowOf(login.application).peekNextStartedActivity() != null }
    return server to next(login, PMPRootActivity::class.java)
}

/** Runs the main looper, frames included, until [condition] holds (the server answers on other threads). */
fun awaitUi(condition: () -> Boolean) {
    // A screen or dialog that is not there yet counts as not done.
    val done = { runCatching(condition).getOrDefault(false) }
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
    assertTrue("timed out", done())
}

/** Opens a bottom tab of the main screen and waits until its screen shows [text]. */
fun PMPRootActivity.openTab(tab: Int, text: String) {
    findViewById<View>(tab).performClick()
    awaitUi { showsText(window.decorView, text) }
}

/** Clicks the visible row or button under [root] that shows [text]. */
fun clickText(root: View, text: String) {
    var view: View? = findText(root, text) ?: error("no '$text' shown")
    while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
    view!!.performClick()
}

private fun findText(root: View, text: String): View? = when {
    root is android.widget.TextView && root.isShown && root.text.toString() == text -> root
    root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
    else -> null
}

/** The window of the dialog or bottom sheet shown last. */
fun lastDialog(): View = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
