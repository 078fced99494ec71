package com.zoho.assist

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import com.calvodex.standin.StandInServer
import com.calvodex.standin.assistGatewayTrust
import com.calvodex.standin.stopAssistGateways
import org.junit.After
import org.junit.Before
import org.robolectric.util.ReflectionHelpers
import java.io.File
import javax.net.ssl.SSLContext

/**
 * Base of the remote-support tests: the stand-in server (with its gateways) runs for each test,
 * and the default TLS context trusts the stand-in session gateway's certificate (the session
 * socket always uses TLS).
 */
abstract class AssistStandIn {
    lateinit var server: StandInServer
    /**
     * Captured when the test object is built, so the original context can be put back after each
     * test.
     */
    private val defaultTls: SSLContext = SSLContext.getDefault()

    val baseUrl get() = "http://127.0.0.1:${server.port}"

    @Before
    fun startStandIn() {
        server = StandInServer(0, File("stubs/server/data")).start()
        SSLContext.setDefault(assistGatewayTrust)
        // The device's networks carry their type names, as on a device (the app looks for WIFI and MOBILE).
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        @Suppress("DEPRECATION")
        connectivity.allNetworkInfo.forEach { ReflectionHelpers.setField(it, "mTypeName", if (it.type == ConnectivityManager.TYPE_WIFI) "WIFI" else "MOBILE") }
    }

    @After
    fun stopStandIn() {
        SSLContext.setDefault(defaultTls)
        server.stopAssistGateways()
        server.stop()
    }
}
