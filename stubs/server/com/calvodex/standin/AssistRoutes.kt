// Stand-in server routes of the remote-support part (com.zoho.assist; not the real service): the
// sign-in token check, the technician's plan and profile, session start and session config, answered
// from data/assist_sessions.json, and three stand-in gateways: the session gateway (okhttp's
// MockWebServer, TLS, with a certificate made by the JDK's keytool) that answers a technician's
// INIT SESSION with the session's SUCCEEDED parameters, the remote computer's connection and its
// screen size; the standalone app's support gateway (a TLS socket, line protocol, same certificate)
// that answers a join of a session with its SUCCEEDED lines; and the on-premise viewer's gateway
// (MockWebServer, plain websocket) that answers INIT VIEWER of a viewer session (of the data file, or
// one that remote control handed out for a computer) with the session, the screen size and one image
// tile. All record every message they receive. No remote computer is run.
package com.calvodex.standin

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString.Companion.toByteString
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlin.concurrent.thread

fun StandInServer.addAssistRoutes() {
    // The sign-in token check: TRUE for a technician's token.
    route("GET", "/accounts/validate") { r ->
        StandInServer.Reply(200, buildJsonObject { put("RESULT", if (technician(r.query["authtoken"]) != null) "TRUE" else "FALSE") }.toString())
    }
    // The plan and profile of the technician whose token the sign-in page set.
    route("GET", "/api/v2/user/plan") { r ->
        val tech = technician(r.query["authtoken"]) ?: return@route StandInServer.Reply(401, configError(2000, "INVALID_OAUTHTOKEN", "authtoken"))
        StandInServer.Reply(200, buildJsonObject { put("response", buildJsonObject { put("result", buildJsonObject { put("plan-name", tech["plan"]!!) }) }) }.toString())
    }
    route("GET", "/accounts/profile") { r ->
        val tech = technician(r.query["authtoken"]) ?: return@route StandInServer.Reply(401, configError(2000, "INVALID_OAUTHTOKEN", "authtoken"))
        StandInServer.Reply(200, buildJsonObject {
            put("RESULT", buildJsonObject { put("ZUID", tech["zuid"]!!); put("FULLNAME", tech["name"]!!); put("EMAIL", tech["email"]!!) })
        }.toString())
    }
    // A new session, for the technician of the token or for a guest, on the support gateway it names.
    route("GET", "/api/v2/session/start") { r ->
        val token = r.query["authtoken"]
        if (token != null && technician(token) == null) return@route StandInServer.Reply(401, configError(2000, "INVALID_OAUTHTOKEN", "authtoken"))
        val key = (100000000 + startedSessions().size * 7919 + 1).toString()
        startedSessions().add(buildJsonObject { put("session_key", key); put("technician", token ?: ""); put("group", "") })
        StandInServer.Reply(200, buildJsonObject {
            put("representation", buildJsonObject { put("session_id", key); put("gateway", "127.0.0.1:${assistSupportGateway().port}") })
        }.toString())
    }
    // The config of a session (or of a new one without a key) for the technician of the bearer token.
    route("GET", "/api/v2/session/config") { r ->
        val token = r.headers["authorization"]?.removePrefix("Bearer ")
        val tech = technician(token) ?: return@route StandInServer.Reply(401, configError(2000, "INVALID_OAUTHTOKEN", "Authorization"))
        val key = r.query["session_key"]
        val session = if (key == null) buildJsonObject { put("session_key", (200000000 + startedSessions().size).toString()); put("technician", text(tech, "authtoken")) }
            .also { startedSessions().add(it) }
        else assistSessions().firstOrNull { text(it, "session_key") == key }
            ?: return@route StandInServer.Reply(404, configError(1001, "No session with this key", "session_key"))
        if (text(session, "technician") != token) return@route StandInServer.Reply(403, configError(1026, "The session is another technician's", "session_key"))
        StandInServer.Reply(200, buildJsonObject {
            put("resource_type", "session_config")
            put("representation", buildJsonObject {
                put("client_details", buildJsonObject {
                    put("client_id", "-1"); put("client_token", text(tech, "client_token")); put("client_role", "TECHNICIAN")
                })
                put("session_details", buildJsonObject { put("session_key", text(session, "session_key")) })
                put("gateway_details", buildJsonObject {
                    put("web_socket_path", "w_socket")
                    put("gateway_servers", JsonArray(listOf(JsonPrimitive("127.0.0.1:${assistGateway().port}"))))
                    put("group", text(session, "group") ?: "")
                })
            })
        }.toString())
    }
}

/** An error reply of the service: a numeric [code], as the app's view model tells them apart. */
private fun StandInServer.configError(code: Int, message: String, parameter: String) =
    buildJsonObject { put("error", buildJsonObject { put("code", code); put("message", message); put("parameter_name", parameter) }) }.toString()

private fun StandInServer.technician(token: String?): JsonObject? =
    data("assist_sessions").jsonObject["technicians"]!!.jsonArray.map { it.jsonObject }.firstOrNull { token != null && text(it, "authtoken") == token }

private val started = ConcurrentHashMap<StandInServer, MutableList<JsonObject>>()
private fun StandInServer.startedSessions() = started.getOrPut(this) { CopyOnWriteArrayList() }

/** The sessions of the data file and the ones started on this stand-in. */
private fun StandInServer.assistSessions(): List<JsonObject> =
    data("assist_sessions").jsonObject["sessions"]!!.jsonArray.map { it.jsonObject } + startedSessions()

/** The session of the data file whose remote computer is [computerId] (an MDM device's is "mdm-" and its id). */
fun StandInServer.assistSessionOf(computerId: String): JsonObject? =
    assistSessions().firstOrNull { it["computer"]?.jsonObject?.let { c -> text(c, "c_id") } == computerId }

private val handedOut = ConcurrentHashMap<StandInServer, MutableList<JsonObject>>()

/**
 * A viewer session that remote control hands out for a computer: [computer] gives its "client_id",
 * "computer", "width" and "height"; [viewOnly] its mode. Returns its viewer key.
 */
fun StandInServer.startViewerSession(computer: JsonObject, viewOnly: Boolean): String {
    val sessions = handedOut.getOrPut(this) { CopyOnWriteArrayList() }
    val key = "VK-${5001 + sessions.size}"
    sessions.add(JsonObject(computer + mapOf("viewer_key" to JsonPrimitive(key), "view_only" to JsonPrimitive(viewOnly))))
    return key
}

// ---- gateways ----

/**
 * A stand-in gateway on 127.0.0.1 and the messages it received, in order: a request whose path starts
 * with [path] becomes a websocket, each of whose messages is recorded and then [answer]ed.
 */
class AssistGateway(val server: MockWebServer, path: String, answer: AssistGateway.(WebSocket, String) -> Unit) {
    val received = CopyOnWriteArrayList<String>()
    val connections = CopyOnWriteArrayList<WebSocket>()
    val port get() = server.port

    init {
        val listener = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                connections.add(webSocket)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                received.add(text)
                answer(webSocket, text)
            }
        }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path?.startsWith(path) == true) MockResponse().withWebSocketUpgrade(listener) else MockResponse().setResponseCode(404)
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
    }

    /** Closes the open connections and stops the server. */
    fun stop() {
        connections.forEach { it.close(1001, "stand-in stopped") }
        server.shutdown()
    }
}

/**
 * The standalone app's support gateway on 127.0.0.1 (TLS, one line per message) and the messages it
 * received, in order: "INIT SESSION n" with its n lines is one message, answered with [join]'s lines
 * ("SUCCEEDED n" and them), or, when [join] knows no such session, "DISCONNECTED 1", and the
 * connection is closed.
 */
class SupportGateway(tls: SSLContext, private val join: (Map<String, String>) -> List<String>?) {
    val received = CopyOnWriteArrayList<String>()
    private val socket = tls.serverSocketFactory.createServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"))
    val port get() = socket.localPort

    init {
        thread(isDaemon = true) { while (!socket.isClosed) runCatching { socket.accept().let { thread(isDaemon = true) { serve(it) } } } }
    }

    private fun serve(client: java.net.Socket) = client.use {
        val lines = it.getInputStream().bufferedReader()
        while (true) {
            val line = lines.readLine() ?: break
            if (line.isBlank()) continue
            if (!line.startsWith("INIT SESSION")) {
                received.add(line)
                continue
            }
            val init = List(line.substringAfterLast(" ").toInt()) { lines.readLine() }
            received.add((listOf(line) + init).joinToString("\n"))
            val answer = join(init.associate { l -> l.substringBefore(" ") to l.substringAfter(" ", "") })
            val reply = if (answer == null) "DISCONNECTED 1\nSESSION_EXPIRED\n" else "SUCCEEDED ${answer.size}\n" + answer.joinToString("") { "$it\n" }
            it.getOutputStream().apply { write(reply.toByteArray()); flush() }
            if (answer == null) break
        }
    }

    fun stop() = socket.close()
}

private val gateways = ConcurrentHashMap<StandInServer, AssistGateway>()
private val supportGateways = ConcurrentHashMap<StandInServer, SupportGateway>()
private val viewerGateways = ConcurrentHashMap<StandInServer, AssistGateway>()

private const val KEY_PASSWORD = "standin"

/** The gateways' key store: a self-signed certificate for 127.0.0.1, made once by keytool. */
private val keyStore: KeyStore by lazy {
    val file = File.createTempFile("assist-gateway", ".p12").apply { delete(); deleteOnExit() }
    val keytool = File(System.getProperty("java.home"), "bin/keytool").path
    val process = ProcessBuilder(keytool, "-genkeypair", "-alias", "gateway", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
        "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-keystore", file.path, "-storetype", "PKCS12",
        "-storepass", KEY_PASSWORD, "-keypass", KEY_PASSWORD).redirectErrorStream(true).start()
    check(process.waitFor() == 0) { process.inputStream.bufferedReader().readText() }
    KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, KEY_PASSWORD.toCharArray()) } }
}

/** A TLS context that trusts the certificate of the session gateway and the stand-in's TLS listener (for a client). */
val assistGatewayTrust: SSLContext by lazy {
    val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }
    SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }
}

/** A TLS context that serves with that certificate (the session gateway, the stand-in's TLS listener). */
val standInTls: SSLContext by lazy {
    val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, KEY_PASSWORD.toCharArray()) }
    SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
}

/** The session gateway of this stand-in (TLS), started with its first session config. */
fun StandInServer.assistGateway(): AssistGateway = gateways.getOrPut(this) {
    AssistGateway(MockWebServer().apply { useHttps(standInTls.socketFactory, false) }, "/") { socket, message -> answerSession(this, socket, message) }
}

/**
 * The standalone app's support gateway of this stand-in, started with its first session start: a
 * join of a known session succeeds as its technician (role, client id and the technician's licence).
 */
fun StandInServer.assistSupportGateway(): SupportGateway = supportGateways.getOrPut(this) {
    SupportGateway(standInTls) { fields ->
        assistSessions().firstOrNull { text(it, "session_key") == fields["KEY"] }?.let { session ->
            listOfNotNull("ROLE TECHNICIAN", "CLIENT_ID ${1000 + supportGateways[this]!!.received.size}",
                technician(text(session, "technician"))?.let { "LICENSE_TYPE ${text(it, "license_type")}" })
        }
    }
}

/** The on-premise viewer's gateway of this stand-in (plain websocket, /dcWebSocket/...), started with its first viewer session. */
fun StandInServer.assistViewerGateway(): AssistGateway = viewerGateways.getOrPut(this) {
    AssistGateway(MockWebServer(), "/dcWebSocket/") { socket, message -> answerViewer(socket, message) }
}

/** Stops the gateways of this stand-in that were started. */
fun StandInServer.stopAssistGateways() {
    gateways.remove(this)?.stop()
    supportGateways.remove(this)?.stop()
    viewerGateways.remove(this)?.stop()
    started.remove(this)
    handedOut.remove(this)
}

/**
 * A technician's connection: "INIT SESSION n" with "KEY", "CLIENT_ID", "AUTHTOKEN" ... lines. A known
 * session with the technician's client token succeeds, and its remote computer (if any) comes up.
 */
private fun StandInServer.answerSession(gateway: AssistGateway, webSocket: WebSocket, message: String) {
    if (!message.startsWith("INIT SESSION")) return
    val fields = message.lines().drop(1).associate { it.substringBefore(" ") to it.substringAfter(" ", "") }
    val session = assistSessions().firstOrNull { text(it, "session_key") == fields["KEY"] }
    val tech = technician(session?.let { text(it, "technician") })
    if (session == null || tech == null || fields["AUTHTOKEN"] != text(tech, "client_token")) {
        webSocket.send("DISCONNECTED\nSESSION_EXPIRED")
        return
    }
    val clientId = (1000 + gateway.received.count { it.startsWith("INIT SESSION") }).toString()
    val features = buildJsonObject {
        put("license_type", text(tech, "license_type")!!.substringAfter(" "))
        put("permissions", buildJsonObject { put("features", tech["features"]!!); put("module", "RS") })
    }
    webSocket.send("SUCCEEDED\nROLE ${fields["AUTH_TYPE"] ?: "TECHNICIAN"}\nCLIENT_ID $clientId\nLICENSE_TYPE ${text(tech, "license_type")}\nFEATURES $features")
    val computer = session["computer"]?.jsonObject ?: return
    webSocket.send("ZS " + JsonObject(computer + mapOf("protocol" to JsonPrimitive("CONN"), "state" to JsonPrimitive("UP"),
        "c_role" to JsonPrimitive("AGENT"), "byte_size" to JsonPrimitive(4), "comment" to JsonPrimitive(""))))
    webSocket.send("RES ${text(computer, "res_x")} ${text(computer, "res_y")}")
}

/**
 * A viewer's connection: "INIT VIEWER key clientId email". A known viewer key and client answer with
 * INIT_RESPONSE SUCCESS, the session's view-only mode, its screen size and one tile of the screen
 * (a PNG); others are refused and the connection closed. "CLOSE" ends the connection.
 */
private fun StandInServer.answerViewer(webSocket: WebSocket, message: String) {
    val words = message.trim().split(Regex("\\s+"))
    when {
        words[0] == "CLOSE" -> webSocket.close(1000, "closed by viewer")
        words.size >= 4 && words[0] == "INIT" && words[1] == "VIEWER" -> {
            val session = (data("assist_sessions").jsonObject["viewer_sessions"]!!.jsonArray.map { it.jsonObject } + handedOut[this].orEmpty())
                .firstOrNull { text(it, "viewer_key") == words[2] && text(it, "client_id") == words[3] }
            if (session == null) {
                webSocket.send("INIT_RESPONSE FAILURE The session is not valid")
                webSocket.close(1008, "refused")
                return
            }
            val width = session["width"]!!.jsonPrimitive.int
            val height = session["height"]!!.jsonPrimitive.int
            webSocket.send("INIT_RESPONSE SUCCESS\n")
            webSocket.send("SESSION ${if (session["view_only"]!!.jsonPrimitive.boolean) 1 else 0}\n")
            webSocket.send("RES $width $height\n")
            webSocket.send("IMAGEDATA 0 0 $width $height\n")
            webSocket.send(screenTile(width, height).toByteString())
        }
    }
}

/** The remote screen: a plain blue image of its size. */
private fun screenTile(width: Int, height: Int): ByteArray {
    val image = java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB)
    image.createGraphics().apply { color = java.awt.Color(0x1E, 0x5A, 0xA8); fillRect(0, 0, width, height); dispose() }
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}
