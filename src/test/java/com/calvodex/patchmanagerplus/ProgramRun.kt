package com.calvodex.patchmanagerplus

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.calvodex.uem.framework.crypto.EncryptionDecryptionHandlerTest.InMemoryAndroidKeyStore
import com.calvodex.uem.laaf.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.io.File
import java.lang.reflect.Method
import java.security.Security
import java.time.Duration

/**
 * Starts the program the way its host does, under Robolectric: the application that the manifest names, then the
 * manifest's launcher activity. It follows each activity that the current one starts and prints what each screen
 * shows (its visible texts, and a PNG in target/screens). Given a server (-Dserver=http://127.0.0.1 -Dport=8383
 * -Duser=admin -Dpassword=admin), it signs in on the on-premise login screen and goes on to the main screen.
 * Not a test: `mvn -B test -Dtest=ProgramRun -Dsurefire.failIfNoSpecifiedTests=false -Dserver=...` runs it.
 */
@RunWith(ProgramRun.Host::class)
@Config(application = PMPApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramRun {

    /** Robolectric, which starts the manifest's content providers before the application as Android does (androidx.startup). */
    class Host(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        /**
         * Content providers must be enabled before super.beforeTest, which sets up the
         * application.
         */
        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            val environment = (sandbox as AndroidSandbox).testEnvironment
            // Called by reflection on the environment's class, since the method is not reached
            // through the declared type.
            environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
            super.beforeTest(sandbox, method, bootstrappedMethod)
        }
    }

    companion object {
        /** Android's key store, which the login storage needs from the application's start, is not on a JVM. */
        @JvmStatic @BeforeClass
        fun addKeyStore() {
            // Guarded so that classes sharing one JVM add the provider only once.
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(InMemoryAndroidKeyStore())
        }
    }

    @Test
    fun run() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // As an install does: the permissions that the manifest asks for, on a device that is online and has Play services.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        // requestedPermissions is null when the manifest asks for none, and then !! throws.
        shadowOf(app).grantPermissions(*info.requestedPermissions!!)
        goOnline(app)
        installPlayServices(app)
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 0
        // At most ten screens, so activities that keep starting one another still end the run.
        while (intent != null && screen < 10) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            // setup() takes the activity through create, start and resume, and makes it visible.
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // Never done, so this always waits the full ten seconds.
            settle { false }
            show(activity, ++screen)
            // Sign-in happens only with -Dserver set and only on a screen that has the on-premise
            // login button.
            if (System.getProperty("server") != null && activity.findViewById<View>(R.id.btnLoginOP) != null) {
                signIn(activity)
                show(activity, ++screen)
            }
            // Null when the activity started nothing, which ends the loop.
            intent = shadowOf(app).nextStartedActivity
        }
    }

    private fun signIn(activity: Activity) {
        fun type(id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)
        activity.findViewById<View>(R.id.btnLoginOP).performClick()
        settle { activity.findViewById<View>(R.id.serverName) != null }
        type(R.id.serverName, System.getProperty("server"))
        type(R.id.portNumber, System.getProperty("port", "8383"))
        activity.findViewById<View>(R.id.btnSave).performClick()
        // The user fields show only after the server is saved.
        settle { activity.findViewById<View>(R.id.userDetailsContainer)?.isShown == true }
        type(R.id.userName, System.getProperty("user", "admin"))
        type(R.id.password, System.getProperty("password", "admin"))
        activity.findViewById<View>(R.id.btnLogin).performClick()
        // The login activity finishes when it hands over to the next one.
        settle { activity.isFinishing }
    }

    /** Runs the main looper until [done] holds or ten seconds pass (the server answers on other threads). */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // idleFor advances the main looper's clock by 50 ms; the sleep gives other threads'
            // replies real time to arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun show(activity: Activity, screen: Int) {
        val root = activity.window.decorView
        println("== screen $screen: ${activity.javaClass.name}")
        shownTexts(root).forEach { println("   $it") }
        // An unlaid view is 0 x 0, and createBitmap rejects zero, so the bitmap is at least 1 x 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // For example, target/screens/3-PMPRootActivity.png.
        val file = File("target/screens/$screen-${activity.javaClass.simpleName}.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (screenshot: $file)")
    }
}
