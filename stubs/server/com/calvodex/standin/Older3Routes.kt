// Stand-in server routes of the older version's mobile devices (MDM) and tools jobs (not the real
// server): MDM devices, their details, locations, command history and actions (data/older3_mdm.json),
// the maps address search, and remote shutdown, wake on LAN, remote control and command prompt of the
// computers of data/devices.json with their tool state (data/older3_tools.json). The command prompt's
// websocket is a second server (okhttp's MockWebServer) that stands in for the agent's console: it
// answers a few commands from the computer's data; no remote computer is run.
package com.calvodex.standin

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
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
import java.util.concurrent.ConcurrentHashMap

private fun StandInServer.mdmDevices() = data("older3_mdm").jsonObject["devices"]!!.jsonArray.map { it.jsonObject }

/** Commands sent to a device while the server runs, newest last (the data file holds the older ones). */
private val sentCommands = ConcurrentHashMap<String, MutableList<JsonObject>>()

private fun mdmError(status: Int, code: String, description: String) = StandInServer.Reply(status,
    buildJsonObject { put("error_code", code); put("error_description", description) }.toString())

fun StandInServer.addOlder3Routes() {
    addMdmRoutes()
    route("GET", "/api/v2/search") { r -> mapsAddress(r) }
    for (version in listOf("1.3", "1.4")) addOlderToolsRoutes("/api/$version/")
    // The tools' remote control prerequisites (an ember request).
    route("GET", "/dcapi/tools/remoteControl") {
        val general = data("older3_tools").jsonObject["rds_settings"]!!.jsonObject
        StandInServer.Reply(200, buildJsonObject {
            put("reasonBox", general["general_settings"]!!.jsonObject["is_reason_box_enabled"]!!)
            put("sdpRdsEnabled", general["integration_settings"]!!.jsonObject["is_sdp_rds_enabled"]!!)
        }.toString())
    }
}

// ---- MDM (api/v1) ----

private fun StandInServer.addMdmRoutes() {
    route("GET", "/api/v1/mdm/usermeta") { StandInServer.Reply(200, buildJsonObject { put("mapped_roles", data("older3_mdm").jsonObject["roles"]!!) }.toString()) }
    route("GET", "/api/v1/mdm/groups") { StandInServer.Reply(200, buildJsonObject { put("groups", data("older3_mdm").jsonObject["groups"]!!) }.toString()) }
    // The list: device types (a comma list), platform, group, ownership and a search on the name.
    route("GET", "/api/v1/mdm/devices") { r ->
        val search = r.query["search"] ?: r.query["searchvalue"]
        val devices = mdmDevices().filter { d ->
            (r.query["device_type"]?.split(",")?.contains(d.text("device_type")) ?: true) &&
                (r.query["platform"]?.let { it == d.text("platform_type_id") } ?: true) &&
                (r.query["owned_by"]?.let { it == d.text("owned_by") } ?: true) &&
                (r.query["group_id"]?.let { g -> d["group_ids"]!!.jsonArray.any { it.jsonPrimitive.content == g } } ?: true) &&
                (search?.let { d.text("device_name").contains(it, true) } ?: true)
        }
        StandInServer.Reply(200, buildJsonObject {
            put("devices", JsonArray(devices.map { JsonObject(it - listOf("detail", "location", "actions", "commands", "owned_by", "group_ids")) }))
            put("metadata", buildJsonObject { put("total_record_count", devices.size); put("page", 1); put("limit", 50) })
        }.toString())
    }
    route("GET", "/api/v1/mdm/devices/*") { r -> mdmDevice(r) }
    route("POST", "/api/v1/mdm/devices/*") { r -> mdmAction(r) }
}

private fun StandInServer.mdmDevice(r: StandInServer.Request): StandInServer.Reply {
    val parts = r.path.removePrefix("/api/v1/mdm/devices/").split("/")
    val device = mdmDevices().firstOrNull { it.text("device_id") == parts[0] }
        ?: return mdmError(404, "COM0008", "No such device: ${parts[0]}")
    return when (parts.getOrNull(1)) {
        null -> StandInServer.Reply(200, JsonObject(device - listOf("detail", "location", "actions", "commands") + device["detail"]!!.jsonObject).toString())
        "locations" -> device["location"]?.let { StandInServer.Reply(200, it.toString()) }
            ?: mdmError(404, "COM0008", "The device has not reported a location")
        "actions" -> StandInServer.Reply(200, buildJsonObject {
            put("actions", JsonArray(device["actions"]!!.jsonArray.map { buildJsonObject { put("name", it); put("is_enabled", true) } }))
        }.toString())
        "commandhistory" -> {
            val commands = device["commands"]!!.jsonArray.map { it.jsonObject } + sentCommands[parts[0]].orEmpty()
            StandInServer.Reply(200, buildJsonObject {
                put("commands", JsonArray(commands.sortedByDescending { it.text("executed_time").toLong() }))
                put("metadata", buildJsonObject { put("total_record_count", commands.size) })
            }.toString())
        }
        else -> mdmError(404, "COM0008", "No such endpoint: ${r.path}")
    }
}

/** An action the device offers is queued (it shows in the command history as initiated). */
private fun StandInServer.mdmAction(r: StandInServer.Request): StandInServer.Reply {
    val parts = r.path.removePrefix("/api/v1/mdm/devices/").split("/")
    val device = mdmDevices().firstOrNull { it.text("device_id") == parts[0] }
        ?: return mdmError(404, "COM0008", "No such device: ${parts[0]}")
    val action = parts.getOrNull(2).orEmpty()
    if (parts.getOrNull(1) != "actions" || device["actions"]!!.jsonArray.none { it.jsonPrimitive.content == action }) {
        return mdmError(400, "COM0014", "The action $action is not applicable to ${device.text("device_name")}")
    }
    sentCommands.getOrPut(parts[0]) { mutableListOf() } += buildJsonObject {
        put("command_name", action.split("_").joinToString(" ") { it.replaceFirstChar(Char::uppercase) })
        put("executed_time", System.currentTimeMillis()); put("status", 1)
    }
    return StandInServer.Reply(202, buildJsonObject {
        put("is_success", true); put("status_code", 202); put("command", action)
        // The device's remote-support session and its technician, as the remote-support service knows them.
        if (action == "remote_control" || action == "remote_view") assistSessionOf("mdm-${parts[0]}")?.let {
            put("assisturl", "http://127.0.0.1:$port/assist?key=${it.text("session_key")}&session_token=${it.text("technician")}")
        }
    }.toString())
}

// ---- maps address search ----

/** The address of the device location at {"lat", "lon"} of the "address" parameter. */
private fun StandInServer.mapsAddress(r: StandInServer.Request): StandInServer.Reply {
    val point = Json.parseToJsonElement(r.query["address"] ?: "{}").jsonObject
    val location = mdmDevices().mapNotNull { it["location"]?.jsonObject }.firstOrNull {
        it.text("latitude").toDouble() == point.text("lat").toDoubleOrNull() && it.text("longitude").toDouble() == point.text("lon").toDoubleOrNull()
    }
    return if (location == null) StandInServer.Reply(200, buildJsonObject { put("status", "NO_RESULTS") }.toString())
    else StandInServer.Reply(200, buildJsonObject { put("status", "SUCCESS"); put("label", location.text("address")) }.toString())
}

// ---- tools (legacy API) ----

/**
 * The computers of devices.json with their tool state (and its logged-on users as the list names them),
 * as a list request searches and filters them.
 */
private fun StandInServer.toolComputers(r: StandInServer.Request?): List<JsonObject> {
    val state = data("older3_tools").jsonObject["computers"]!!.jsonObject
    val rows = data("devices").jsonArray.map { d ->
        val device = d.jsonObject
        val tools = state[device.text("resource_id")]?.jsonObject ?: JsonObject(mapOf())
        val users = tools["logged_on_users"]?.jsonArray.orEmpty().joinToString(", ") { it.jsonPrimitive.content }
        JsonObject(device + tools + ("agent_logged_on_users" to JsonPrimitive(users)))
    }
    return if (r == null) rows else computersMatching(rows, r)
}

private fun StandInServer.toolComputer(id: String?) = toolComputers(null).firstOrNull { it.text("resource_id") == id }

private fun idsOf(body: String) =
    runCatching { Json.parseToJsonElement(body).jsonObject["resource_ids"]!!.jsonArray.map { it.jsonPrimitive.content } }.getOrDefault(listOf())

private fun StandInServer.addOlderToolsRoutes(api: String) {
    route("GET", "${api}remoteshutdown/computers") { r -> legacyList("computers", "computers", toolComputers(r)) }
    route("GET", "${api}wakeonlan/computers") { r -> legacyList("computers", "computers", toolComputers(r)) }
    route("GET", "${api}remotecontrol/computers") { r -> legacyList("computers", "computers", toolComputers(r)) }
    // A power action or a wake-up is sent only to known computers.
    for (action in listOf("shutdown", "restart", "hibernate", "standby", "lock")) {
        route("POST", "${api}remoteshutdown/computers/$action") { r -> toolAction(r, action, "Action initiated successfully") }
    }
    route("POST", "${api}wakeonlan/computers/wake") { r -> toolAction(r, "wake", "Wake on LAN action initiated successfully") }
    route("GET", "${api}remotecontrol/history") { r ->
        val names = toolComputers(null).associate { it.text("resource_id") to it.text("resource_name") }
        legacyList("history", "history", data("older3_tools").jsonObject["history"]!!.jsonArray.map { h ->
            JsonObject(h.jsonObject + ("resource_name" to JsonPrimitive(names[h.jsonObject.text("resource_id")].orEmpty())))
        }.filter { h -> r.query["computer_name"]?.let { h.text("resource_name").contains(it, true) } ?: true })
    }
    route("GET", "${api}remotecontrol/settings") { legacy("settings", buildJsonObject { put("settings", data("older3_tools").jsonObject["rds_settings"]!!) }) }
    route("GET", "${api}remotecontrol/fetchSettings") { legacy("fetchsettings", buildJsonObject { put("fetchsettings", data("older3_tools").jsonObject["rds_settings"]!!) }) }
    route("GET", "${api}tools/computer/loggedonusers") { r ->
        val computer = toolComputer(r.query["resource_id"]) ?: return@route StandInServer.Reply(200, error("4101", "Unable to refresh logged on users"))
        legacy("loggedonusers", buildJsonObject { put("computer", buildJsonObject { put("users_list", computer["logged_on_users"] ?: JsonArray(listOf())) }) })
    }
    // Remote control of a computer that is live: the on-premise viewer is pointed at the server's websocket.
    route("POST", "${api}remotecontrol/computers/connect") { r -> rdsSession(Json.parseToJsonElement(r.body).jsonObject.text("resource_id"), false) }
    route("POST", "${api}remotecontrol/computers/view") { r -> rdsSession(r.query["resource_id"], true) }
    route("POST", "${api}remotecontrol/computers/disconnect") { r ->
        if (toolComputer(r.query["resource_id"])?.text("meeting_status") == "1")
            legacy("disconnect", buildJsonObject { put("computers", buildJsonObject { put("status", "Disconnected") }) })
        else StandInServer.Reply(200, error("RDS_DISCONNECT_OP_FAILED", "No remote session on this computer"))
    }
    route("POST", "${api}sysmanager/rcp/connect") { r -> rcpConnect(r.query["resource_id"]) }
}

private fun StandInServer.toolAction(r: StandInServer.Request, action: String, status: String): StandInServer.Reply {
    val ids = idsOf(r.body)
    return if (ids.isEmpty() || ids.any { toolComputer(it) == null }) StandInServer.Reply(200, error("10002", "Invalid resource id"))
    else legacy(action, buildJsonObject { put("computers", buildJsonObject { put("status", status) }) })
}

private fun StandInServer.rdsSession(id: String?, viewOnly: Boolean): StandInServer.Reply {
    val computer = toolComputer(id) ?: return StandInServer.Reply(200, error("10002", "Invalid resource id"))
    if (computer.text("computer_live_status") != "1") return StandInServer.Reply(200, error("RDS_CANT_ESTABLISH_CONN", "The computer is down"))
    return legacy("connect", buildJsonObject { put("computers", buildJsonObject {
        put("resource_id", computer.text("resource_id"))
        put("connection_uri", viewerUri(computer, viewOnly))
    }) })
}

/**
 * The address that the remote control viewer opens for [computer] (a computer of devices.json): a viewer
 * session handed out for it (its screen size from its tool state) on this stand-in's viewer gateway.
 */
internal fun StandInServer.viewerUri(computer: JsonObject, viewOnly: Boolean): String {
    val screen = toolComputer(computer.text("resource_id"))!!["screen"]!!.jsonObject
    val key = startViewerSession(JsonObject(screen + mapOf("client_id" to computer["resource_id"]!!, "computer" to computer["resource_name"]!!)), viewOnly)
    return "http://127.0.0.1:$port/dcWebSocket?viewerkey=$key&clientId=${computer.text("resource_id")}&clientIp=${computer.text("ip_address")}" +
        "&gatewayname=127.0.0.1&gatewayNonSecurePort=${assistViewerGateway().port}&enableSSL=false" +
        "&osName=${computer.text("os_platform_name")}&viewOnlyMode=${if (viewOnly) 1 else 0}"
}

// ---- command prompt ----

private val consoles = ConcurrentHashMap<StandInServer, MockWebServer>()
private val consoleSessions = ConcurrentHashMap<String, String>()

/** Stops the console websocket server of this stand-in, if a session started it. */
fun StandInServer.stopConsole() = consoles.remove(this)?.shutdown()

/** The console websocket server of this stand-in, started with its first session. */
private fun StandInServer.consoleServer(): MockWebServer = consoles.getOrPut(this) {
    MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val resId = consoleSessions[request.requestUrl?.queryParameter("sessionId")]
                val computer = toolComputer(resId)
                return MockResponse().withWebSocketUpgrade(ConsoleListener(computer))
            }
        }
        start(java.net.InetAddress.getByName("127.0.0.1"), 0)
    }
}

private fun StandInServer.rcpConnect(id: String?): StandInServer.Reply {
    val computer = toolComputer(id) ?: return StandInServer.Reply(200, error("10002", "Invalid resource id"))
    if (computer.text("computer_live_status") != "1") {
        return legacy("connect", buildJsonObject { put("rcp", buildJsonObject { put("port_status", "GW_PORT_BLOCKED") }) })
    }
    val sessionId = "rcp-${computer.text("resource_id")}-${consoleSessions.size + 1}"
    consoleSessions[sessionId] = computer.text("resource_id")
    val console = consoleServer()
    return legacy("connect", buildJsonObject { put("rcp", buildJsonObject {
        put("server", "127.0.0.1"); put("port", console.port.toString()); put("ws_protocol", "ws")
        put("session_id", sessionId); put("client_id", "client-${computer.text("resource_id")}"); put("port_status", "GW_PORT_FINE")
        put("userPromptSetting", "0"); put("userPromptTimeout", "30")
    }) })
}

/** The console of [computer] (null: the session is unknown). */
private class ConsoleListener(private val computer: JsonObject?) : WebSocketListener() {
    private val prompt = "C:\\Windows\\system32>"
    private var user = "nt authority\\system"

    private fun WebSocket.answer(output: String, code: Int = 200, status: String = "") {
        send(buildJsonObject { put("commandOutput", output); put("responseCode", code); put("statusMessage", status) }.toString())
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        // A session the gateway does not know is closed, as a lost connection.
        if (computer == null) webSocket.close(1008, "The command prompt session is not valid")
        else webSocket.answer(prompt)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        val request = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull() ?: return
        when (request.text("requestCode")) {
            "4001" -> webSocket.answer(prompt)
            "4002" -> {
                val name = request.text("userName")
                val users = computer!!["logged_on_users"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content }
                if (name == "SYSTEM" || name in users) {
                    user = if (name == "SYSTEM") "nt authority\\system" else name.lowercase()
                    webSocket.answer(prompt)
                } else webSocket.answer("\$user_name\$ is not logged on to ${computer.text("resource_name")}.", code = 305)
            }
            else -> {
                val command = request.text("command")
                if (command.equals("exit", true)) {
                    webSocket.close(1000, "exit")
                    return
                }
                // Only cls, hostname, whoami and echo followed by a space get an answer here,
                // built from the computer's data. Windows' cmd.exe would run any other command,
                // such as dir or ipconfig, and would print the echo state for a bare echo. Here
                // each of those gets the not-recognized message, naming the command up to its
                // first space.
                val output = when {
                    command.equals("cls", true) -> return webSocket.answer("cls\n$prompt")
                    command.equals("hostname", true) -> computer!!.text("resource_name")
                    command.equals("whoami", true) -> user
                    command.startsWith("echo ", true) -> command.substring(5)
                    else -> "'${command.substringBefore(" ")}' is not recognized as an internal or external command,\noperable program or batch file."
                }
                webSocket.answer("$command\n$output\n\n$prompt")
            }
        }
    }
}
