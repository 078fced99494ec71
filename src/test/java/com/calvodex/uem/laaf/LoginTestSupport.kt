package com.calvodex.uem.laaf

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.calvodex.standin.StandInServer
import com.calvodex.uem.framework.crypto.EncryptedPreferencesProvider
import com.calvodex.uem.framework.crypto.EncryptionDecryptionHandlerTest.InMemoryAndroidKeyStore
import com.calvodex.uem.laaf.core.storage.Persistence
import com.calvodex.uem.laaf.builder.UserEntryBuilder
import com.calvodex.uem.laaf.core.scope.RequiredScope
import com.calvodex.uem.laaf.core.scope.ScopeManager
import com.calvodex.uem.laaf.core.scope.enhancement.FirebaseCred
import com.calvodex.uem.laaf.login.LoginDelegate
import com.calvodex.uem.laaf.login.PreLoginInfo
import com.calvodex.uem.laaf.ui.onboarding.model.OnboardingItem
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.security.Security

/** Records what the login screens report back to the app. */
class RecordingDelegate : LoginDelegate {
    /**
     * Stays false unless onLoginSuccess is called; a failure leaves it unchanged.
     */
    var succeeded = false
    override fun onLoginFailed(showError: Boolean, reason: String?) {}
    override fun onLoginSuccess() { succeeded = true }
}

/**
 * Starts the stand-in server on a copy of its data folder (so a test may change login.json) and
 * the login library as the app does at start-up.
 */
fun startLoginStandIn(changeLogin: (String) -> String = { it }): StandInServer {
    // A temp file is deleted and remade as a directory to get a unique folder name.
    val data = File.createTempFile("standin", "").apply { delete(); mkdirs() }
    // The path is relative to the working directory, so the tests must run from the module folder.
    File("stubs/server/data").listFiles()!!.forEach { it.copyTo(File(data, it.name)) }
    // By default login.json is written back unchanged.
    File(data, "login.json").run { writeText(changeLogin(readText())) }
    // Each test is a fresh app process: the storage singletons must not keep the last test's app.
    Persistence::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    EncryptedPreferencesProvider::class.java.getDeclaredField("encryptedSharedPreferences")
        .apply { isAccessible = true }.set(EncryptedPreferencesProvider, null)
    // The secure part of the login storage needs a key store; the JVM has none.
    if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(InMemoryAndroidKeyStore())
    val app = ApplicationProvider.getApplicationContext<Application>()
    // An empty scope map: no product asks for any scope.
    LaaFUtil.initLaaF(SupportedProducts.PMP, app, object : RequiredScope {
        override fun getScope(isCloud: Boolean) =
            HashMap<SupportedProducts, Map<ScopeManager.Scope, List<ScopeManager.OperationType>>>()
    }, object : FirebaseCred {
        override val projectId = "standin"
        override val appId = "standin"
        override val APIKey = "standin"
    })
    // Port 0 lets the server pick a free port.
    return StandInServer(0, data).start()
}

/** Opens the login screens as the onboarding activity of the app does, through UserEntryBuilder. */
fun openLogin(delegate: LoginDelegate): ActivityController<UserEntryActivity> {
    val app = ApplicationProvider.getApplicationContext<Application>()
    // Robolectric records the activity started from host but does not start it; the intent is read
    // back and started by hand below.
    val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
    UserEntryBuilder.Builder()
        .setSupportedProduct(SupportedProducts.PMP)
        .setPreLoginInfo(PreLoginInfo(
            onBoardingItems = listOf(OnboardingItem(R.drawable.ic_signup_bg, "Patches", "Keep every device patched")),
            showCloudLogin = true, showOPLogin = true
        ))
        .setLoginDelegate(delegate)
        .build()
        .launch(host, app)
    val intent = shadowOf(host).nextStartedActivity
    val controller = Robolectric.buildActivity(UserEntryActivity::class.java, intent)
    // Part builds drop the manifest's themes; the app gives the login screens a Material theme.
    controller.get().setTheme(com.google.android.material.R.style.Theme_Material3_DayNight_NoActionBar)
    return controller.setup()
}

/** Runs the main looper until [condition] holds (the server answers on other threads). */
fun awaitMain(condition: () -> Boolean) {
    // A view that is not there yet counts as not done.
    val done = { runCatching(condition).getOrDefault(false) }
    // Gives up after 30 seconds; the short sleep lets server threads deliver their answers.
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    // Checks once more, so a condition met on the very last pass still passes.
    assertTrue("timed out", done())
}

/** Runs a garbage collection: returns once an object that nothing holds is gone. */
fun collectGarbage() {
    // This object is never stored elsewhere, so its reference clears only once a collection has
    // run.
    val unheld = java.lang.ref.WeakReference(Any())
    while (unheld.get() != null) System.gc()
}

/** True when a visible TextView under [root] shows [text]. */
fun showsText(root: View, text: String): Boolean = when {
    // isShown also requires every ancestor to be visible; the text must match exactly.
    root is TextView && root.isShown && root.text.toString() == text -> true
    root is ViewGroup -> (0 until root.childCount).any { showsText(root.getChildAt(it), text) }
    else -> false
}

/** True when the dialog shown last (bottom sheets and dialogs of the login screens) shows [text]. */
fun dialogShows(text: String): Boolean =
    org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView?.let { showsText(it, text) } == true
