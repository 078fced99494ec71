package com.calvodex.patchmanagerplus

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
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
    /**
     * Set by mainScreen and left null in tests that never sign in, so signOut then has no server
     * to stop.
     */
    var server: StandInServer? = null

    companion object {
        /** The login storage needs a key store before the application starts; the JVM has none. */
        @JvmStatic @BeforeClass
        fun addKeyStore() {
            // Added only once per JVM; later classes find the provider by name and skip it.
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(InMemoryAndroidKeyStore())
        }
    }

    /** Signs in through the launcher and returns the main screen. */
    fun mainScreen(changeLogin: (String) -> String = { it }): PMPRootActivity =
        signIn(changeLogin).let { (standIn, root) -> server = standIn; root }

    /**
     * JUnit runs this after every test, failed ones too, so the next test starts signed out.
     */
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
    // A start made from the activity is taken first, then one made through the application
    // context.
    val intent: Intent = shadowOf(from).nextStartedActivity
        ?: shadowOf(from.application).nextStartedActivity
    // Fails with both class names rather than building an activity the caller did not expect.
    check(intent.component?.className == type.name) { "started ${intent.component?.className}, not ${type.name}" }
    val controller = Robolectric.buildActivity(type, intent)
    // The theme is set on the instance before setup() creates it, so its views inflate with it.
    controller.get().setTheme(R.style.Theme_PMPAdminApp)
    return controller.setup().get()
}

/** Starts the program from its launcher activity. */
fun launch(intent: Intent? = null): SplashScreenActivity {
    val app = ApplicationProvider.getApplicationContext<Application>()
    // The splash screen hides overlay windows, a permission the manifest grants the app.
    shadowOf(app).grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS")
    // Set before the activity is built, so the device is online before the splash screen's
    // onCreate runs.
    goOnline(app)
    // setup() runs create, start and resume, so whatever the splash starts there is already queued
    // on return.
    return Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup().get()
}

/** The device is online over Wi-Fi (Robolectric's network has no internet capability and no transport by default). */
fun goOnline(app: Application) {
    val connectivity = app.getSystemService(ConnectivityManager::class.java)
    val online = ShadowNetworkCapabilities.newInstance()
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(online).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    // Only the currently active network gets these capabilities.
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
}

/**
 * The device's Google Play services, as far as push needs them (Robolectric's device has none): the package that
 * holds the push permission, and its registration service, which answers an app's registration with a token made
 * of the app's installation id and its sender id.
 */
fun installPlayServices(app: Application) {
    val gms = "com.google.android.gms"
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = gms
        @Suppress("DEPRECATION")
        versionCode = 12_451_000
        applicationInfo = ApplicationInfo().apply { packageName = gms }
        requestedPermissions = arrayOf("com.google.android.c2dm.permission.SEND")
        // Pairs with requestedPermissions by index and marks SEND as held by the package.
        requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
    })
    // Runs on the main looper, so requests are answered only while the main looper is idled, as
    // awaitUi does.
    val registration = Messenger(Handler(Looper.getMainLooper()) { request ->
        val asked = request.data.getBundle("data")!!
        // For example, appid "abc" and sender "123" give the token "abc:123".
        val token = "${asked.getString("appid")}:${asked.getString("sender")}"
        request.replyTo.send(Message.obtain().apply {
            // The request's arg1 goes back unchanged in the reply.
            arg1 = request.arg1
            data = Bundle().apply { putBundle("data", Bundle().apply { putString("registration_id", token) }) }
        })
        // Returning true means the message is handled, so the Handler's own handleMessage never
        // runs.
        true
    })
    // Binding to the REGISTER intent in the gms package yields this messenger's binder.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent("com.google.android.c2dm.intent.REGISTER").setPackage(gms),
        ComponentName(gms, "$gms.Registration"), registration.binder)
}

/**
 * Starts the stand-in server and signs in through the program: launcher -> onboarding -> laaf's
 * on-premise login -> main screen.
 */
fun signIn(changeLogin: (String) -> String = { it }): Pair<StandInServer, PMPRootActivity> {
    // Started before the launch so the on-premise form can be given its port.
    val server = startLoginStandIn(changeLogin)
    val onBoard = next(launch(), com.calvodex.patchmanagerplus.ui.onboard.OnBoardActivity::class.java)
    val login = next(onBoard, UserEntryActivity::class.java)
    fun text(id: Int, value: String) = login.findViewById<EditText>(id).setText(value)
    // The server fields appear only after choosing on-premise, so the next step waits for them.
    login.findViewById<View>(com.calvodex.uem.laaf.R.id.btnLoginOP).performClick()
    awaitMain { login.findViewById<View>(com.calvodex.uem.laaf.R.id.serverName) != null }
    text(com.calvodex.uem.laaf.R.id.serverName, "http://127.0.0.1")
    text(com.calvodex.uem.laaf.R.id.portNumber, server.port.toString())
    login.findViewById<View>(com.calvodex.uem.laaf.R.id.btnSave).performClick()
    // The user name and password fields show only once the server settings are saved.
    awaitMain { login.findViewById<View>(com.calvodex.uem.laaf.R.id.userDetailsContainer).isShown }
    text(com.calvodex.uem.laaf.R.id.userName, "admin")
    text(com.calvodex.uem.laaf.R.id.password, "admin")
    login.findViewById<View>(com.calvodex.uem.laaf.R.id.btnLogin).performClick()
    // peek leaves the started intent queued, so next() below still finds it.
    awaitMain { shadowOf(login.application).peekNextStartedActivity() != null }
    return server to next(login, PMPRootActivity::class.java)
}

/** Runs the main looper, frames included, until [condition] holds (the server answers on other threads). */
fun awaitUi(condition: () -> Boolean) {
    // A screen or dialog that is not there yet counts as not done.
    val done = { runCatching(condition).getOrDefault(false) }
    // A 30 s limit; when it runs out the assertion below fails with "timed out" instead of
    // hanging.
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
        // Each round moves the main looper's clock 20 ms so posted delays and frames come due,
        // then sleeps 10 ms so server threads can reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
    // Checked once more so that a condition met in the last round still passes.
    assertTrue("timed out", done())
}

/** Opens a bottom tab of the main screen and waits until its screen shows [text]. */
fun PMPRootActivity.openTab(tab: Int, text: String) {
    findViewById<View>(tab).performClick()
    awaitUi { showsText(window.decorView, text) }
}

/** Clicks the visible row or button under [root] that shows [text]. */
fun clickText(root: View, text: String) {
    // The text may sit in a child; the loop climbs to the nearest ancestor with a click listener,
    // such as the whole row.
    var view: View? = findText(root, text) ?: error("no '$text' shown")
    while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
    // A finger can only tap what has a size.
    awaitUi { view!!.width > 0 && view.height > 0 }
    view!!.performClick()
}

/**
 * Depth first, in child order: the first visible TextView whose text equals [text] exactly is
 * returned.
 */
private fun findText(root: View, text: String): View? = when {
    root is android.widget.TextView && root.isShown && root.text.toString() == text -> root
    root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
    else -> null
}

/** The texts of the visible TextViews under [view], in layout order. */
fun shownTexts(view: View): List<String> = when {
    // A hidden parent hides all its children, so the walk stops here.
    !view.isShown -> emptyList()
    // Blank texts are left out, so an empty title adds nothing.
    view is android.widget.TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is android.view.ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The window of the dialog or bottom sheet shown last. */
fun lastDialog(): View = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView

/** Swipes the row at [position] of [list] to the left as a finger does: press, move across, lift. */
fun swipeLeft(list: androidx.recyclerview.widget.RecyclerView, position: Int) {
    // The row must be laid out; a position with no bound view holder fails here.
    val row = list.findViewHolderForAdapterPosition(position)!!.itemView
    val y = row.top + row.height / 2f
    // Starts at 90% of the width and moves 8% of it per step. With 1000 px and ten steps, x goes
    // from 900 to 100.
    val start = list.width * 0.9f
    val down = android.os.SystemClock.uptimeMillis()
    // Each event comes 10 ms after the one before, and all of them share the down time as the
    // gesture's start.
    fun send(action: Int, step: Int) = android.view.MotionEvent.obtain(down, down + step * 10L, action, start - list.width * 0.08f * step, y, 0)
        .also { list.dispatchTouchEvent(it); it.recycle() }
    send(android.view.MotionEvent.ACTION_DOWN, 0)
    for (step in 1..10) send(android.view.MotionEvent.ACTION_MOVE, step)
    send(android.view.MotionEvent.ACTION_UP, 10)
}
