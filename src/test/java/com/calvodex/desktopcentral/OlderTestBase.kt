package com.calvodex.desktopcentral

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.dashboard.DashBoardActivity
import com.calvodex.desktopcentral.logIn.LoginActionHandler
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.awaitUi
import com.calvodex.standin.StandInServer
import com.calvodex.uem.framework.crypto.EncryptionDecryptionHandlerTest.InMemoryAndroidKeyStore
import com.calvodex.uem.laaf.awaitMain
import com.mikepenz.materialdrawer.R as DrawerR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.security.Security

/**
 * Base of the older version's tests: DCApplication is the application, and the stand-in server
 * runs on a copy of its data folder (so a test may change a file with [changeData]).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DCApplication::class)
abstract class OlderTestBase {
    lateinit var server: StandInServer
    lateinit var dataDir: File

    val app: DCApplication<*> get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startStandIn() {
        // createTempFile makes a file, which is deleted and remade as a folder. Each test gets its
        // own fresh copy of the data.
        dataDir = File.createTempFile("standin", "").apply { delete(); mkdirs() }
        // The path is relative to the working directory. If the folder is missing there, listFiles
        // returns null and this throws.
        File("stubs/server/data").listFiles()!!.forEach { it.copyTo(File(dataDir, it.name)) }
        // pointAtStandIn reads the port back from server.port, so it must run after start.
        server = StandInServer(0, dataDir).start()
        // NetworkConnection is a singleton: each test's application gets its own (a new server, new prefs), made at
        // once, so that a previous test's late push registration finds it instead of making one for its application.
        synchronized(NetworkConnection::class.java) {
            // Clears the private static mInstance by reflection, then makes this test's instance
            // right away, as the comment above explains.
            NetworkConnection::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
            NetworkConnection.getInstance(app)
        }
        // The auth token is encrypted under a key store key; the JVM has no key store.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(InMemoryAndroidKeyStore())
    }

    /**
     * Only the server is stopped. The temporary data folder is left on disk.
     */
    @After
    fun stopStandIn() = server.stop()

    /**
     * Rewrites this test's copy of name.json, never the stubs, so the change lasts only for the
     * current test.
     */
    fun changeData(name: String, change: (String) -> String) =
        File(dataDir, "$name.json").run { writeText(change(readText())) }

    private fun prefs() = app.getSharedPreferences(app.getString(R.string.shared_preference_name), Context.MODE_PRIVATE)

    /** Points the older app at the stand-in server, as ServerSettingsActivity saves a server (plain HTTP). */
    fun pointAtStandIn() {
        // commit writes synchronously, so the settings are in place before the next call reads
        // them.
        prefs().edit()
            .putString(app.getString(R.string.server_name), "127.0.0.1")
            .putString(app.getString(R.string.port_number), server.port.toString())
            .putString(app.getString(R.string.connection_mode), "http")
            .commit()
    }

    /**
     * Puts the older app in the signed-in state that its on-premise login leaves: the server, the
     * encrypted auth token the stand-in issues for [userId], and the user with the stand-in's
     * permissions (LoginActionHandler.setOnPremiseAuthToken and login, without opening a screen).
     */
    fun signIn(userName: String = "admin", userId: String = "1") {
        pointAtStandIn()
        LoginActionHandler.setOnPremiseAuthToken(app, "standin-token-$userId")
        // The permissions are fixed here. Tests that need more add them afterwards, as ConfigTest
        // does with grant.
        prefs().edit()
            .putString(app.getString(R.string.user_name), userName)
            .putString(app.getString(R.string.user_id), userId)
            .putString(app.getString(R.string.domain), "Local Authentication")
            .putStringSet(app.getString(R.string.read_permission), setOf("PatchMgmt_Read", "SOM_Read", "Inventory_Read", "Tools_Read"))
            .putStringSet(app.getString(R.string.write_permission), setOf("PatchMgmt_Write", "SOM_Write", "Tools_Write"))
            .putStringSet(app.getString(R.string.admin_permission), setOf("PatchMgmt_Admin"))
            .putString(app.getString(R.string.build_number), "113244001")
            .commit()
    }

    /** Waits for the end of a sign-in: the dashboard opens and [userId] is the signed-in user. */
    fun awaitDashboardFor(userId: String) {
        // Sign-in ends by starting the dashboard. peek leaves that start queued for the test to
        // inspect.
        awaitMain { shadowOf(app).peekNextStartedActivity()?.component?.className == DashBoardActivity::class.java.name }
        assertTrue(LoginActionHandler.isAppLoggedIn(app))
        assertEquals(userId, prefs().getString(app.getString(R.string.user_id), ""))
    }

    /** The rows of this screen's drawer, opened. */
    fun Activity.drawerRows(): List<View> {
        // false opens the drawer without animation, so no animation has to finish before its rows
        // are there.
        findViewById<DrawerLayout>(DrawerR.id.material_drawer_layout).openDrawer(GravityCompat.START, false)
        val drawer = findViewById<RecyclerView>(DrawerR.id.material_drawer_recycler_view)
        // The drawer fills its rows on layout. Wait until it has rows and no layout is still
        // pending.
        awaitUi { drawer.childCount > 0 && !drawer.isLayoutRequested }
        // Only rows laid out as children are returned.
        return drawer.children.toList()
    }
}
