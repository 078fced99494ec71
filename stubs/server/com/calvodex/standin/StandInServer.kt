// A stand-in for the product's on-premise server (not the real server): a small HTTP server on
// 127.0.0.1 that answers the REST calls of the app's jobs from the JSON files of a data folder and
// prints every request it receives. Each part adds the endpoints of its jobs to `routes`.
// listenWithTls serves them over TLS as well (the older version saves every server as https).
package com.calvodex.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64

class StandInServer(port: Int, private val dataDir: File) {

    /** A request; its header names are in lower case. */
    data class Request(val method: String, val path: String, val query: Map<String, String>, val body: String,
                       val headers: Map<String, String> = mapOf())
    data class Reply(val status: Int, val body: String)

    /** "METHOD /path" -> handler; a key ending in "*" matches every path with that prefix. */
    val routes = LinkedHashMap<String, (Request) -> Reply>()
    /** Every request received, in order. */
    val received = java.util.concurrent.CopyOnWriteArrayList<Request>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port: Int get() = server.address.port

    init {
        addPatchRoutes()
        addToolsRoutes()
        addSomRoutes()
        addNotificationRoutes()
        addLoginRoutes()
        addOlder2Routes()
        addOlder1Routes()
        addOlder3Routes()
        addZiaRoutes()
        addAssistRoutes()
        server.createContext("/") { exchange -> serve(exchange) }
    }

    fun start(): StandInServer = apply { server.start() }
    fun stop() {
        server.stop(0)
        stopAssistGateways()
        tlsServer?.stop(0)
    }

    private var tlsServer: HttpsServer? = null

    /**
     * Also listens with TLS on [port] of 127.0.0.1 (0: any free port), with the certificate that the JDK's keytool
     * made for the remote-support gateway ([standInTls]), and answers there as on plain HTTP; returns the port.
     */
    fun listenWithTls(port: Int = 0): Int = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0).run {
        httpsConfigurator = HttpsConfigurator(standInTls)
        createContext("/") { exchange -> serve(exchange) }
        start()
        tlsServer = this
        address.port
    }

    fun route(method: String, path: String, handler: (Request) -> Reply) {
        routes["$method $path"] = handler
    }

    private fun serve(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }
        val request = Request(exchange.requestMethod, exchange.requestURI.path, query,
            exchange.requestBody.readBytes().toString(Charsets.UTF_8), exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() })
        println("${request.method} ${request.path} query=${request.query} body=${request.body}")
        received.add(request)
        val key = "${request.method} ${request.path}"
        val handler = routes[key] ?: routes.entries.firstOrNull { it.key.endsWith("*") && key.startsWith(it.key.dropLast(1)) }?.value
        val reply = try {
            handler?.invoke(request) ?: Reply(404, error("10404", "No such endpoint: $key"))
        } catch (e: Exception) {
            Reply(500, error("10500", e.toString()))
        }
        val bytes = reply.body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json;charset=UTF-8")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    // ---- data and envelopes ----

    fun data(name: String): JsonElement = Json.parseToJsonElement(File(dataDir, "$name.json").readText())

    fun error(code: String, description: String) =
        buildJsonObject { put("status", "error"); put("error_code", code); put("error_description", description) }.toString()

    /** Legacy (/api/1.3, /api/1.4) envelope: {"message_type", "message_version", "status", "message_response"}. */
    fun legacy(type: String, response: JsonElement) = Reply(200, buildJsonObject {
        put("message_type", type); put("message_version", "1.0"); put("status", "success"); put("message_response", response)
    }.toString())

    fun legacyList(type: String, key: String, items: List<JsonElement>) = legacy(type, buildJsonObject {
        put(key, JsonArray(items)); put("limit", 25); put("page", 1); put("total", items.size)
    })

    /** DC API (/dcapi) list report: {"messageResponse": [...], "metadata", "status", "totalPages", "totalRecords"}. */
    fun dcList(items: List<JsonElement>) = Reply(200, buildJsonObject {
        put("messageResponse", JsonArray(items))
        put("metadata", buildJsonObject { put("limit", 25); put("page", 1) })
        put("status", "success"); put("totalPages", 1); put("totalRecords", items.size)
    }.toString())

    fun ok(vararg fields: Pair<String, JsonElement>) = Reply(200, JsonObject(mapOf("status" to JsonPrimitive("success")) + fields).toString())

    private fun legacyAction(type: String, key: String, status: String) =
        legacy(type, buildJsonObject { put(key, buildJsonObject { put("status", status) }) })

    private fun legacyRoutes(method: String, endpoint: String, handler: (Request) -> Reply) {
        route(method, "/api/1.3/$endpoint", handler)
        route(method, "/api/1.4/$endpoint", handler)
    }

    // ---- list search and filters ----

    fun text(row: JsonObject, name: String) = row[name]?.jsonPrimitive?.content

    private fun field(name: String) = { row: JsonObject, wanted: String -> text(row, name) == wanted }

    /**
     * The rows of a list that match its request: the search value (legacy searchvalue, DC API searchValue) in the
     * column that the request names when the rows have it, else in [searchColumn], and each filter of [listFilters]
     * that the request carries.
     */
    fun matching(rows: List<JsonElement>, r: Request, searchColumn: String): List<JsonObject> {
        val filters = listFilters()
        val search = r.query["searchvalue"] ?: r.query["searchValue"]
        return rows.map { it.jsonObject }.filter { row ->
            val column = (r.query["searchcolumn"] ?: r.query["searchColumn"])?.takeIf { it in row } ?: searchColumn
            (search == null || text(row, column)?.contains(search, true) == true) &&
                filters.all { (key, keep) -> r.query[key]?.let { keep(row, it) } ?: true }
        }
    }

    /**
     * The filters that the lists send, under their legacy and DC API names (DevicePagingHelper, PatchPagingHelper,
     * PMPFilterHandler, SOMFilterHandler, ConfigurationsPagingDataSource). A device filter on a patch row asks whether
     * a device that has the patch (patch_devices.json) matches.
     */
    private fun listFilters(): Map<String, (JsonObject, String) -> Boolean> {
        val devices = data("devices").jsonArray.map { it.jsonObject }
        val patchDevices = data("patch_devices").jsonObject
        val groups = data("settings").jsonObject["customGroups"]!!.jsonArray.map { it.jsonObject }
        fun devicesOf(row: JsonObject): List<JsonObject> = text(row, "resource_id")?.let { id -> devices.filter { text(it, "resource_id") == id } }
            ?: patchDevices[text(row, "patch_id")]?.jsonArray.orEmpty().flatMap { devicesOf(it.jsonObject) }
        fun onDevice(keep: (JsonObject, String) -> Boolean) = { row: JsonObject, wanted: String -> devicesOf(row).any { keep(it, wanted) } }
        val inGroup = onDevice { device, group ->
            groups.any { text(it, "name") == group && it["members"]!!.jsonArray.any { m -> m.jsonPrimitive.content == text(device, "resource_id") } }
        }
        // A platform is sent by name or by id.
        val platform = { row: JsonObject, wanted: String ->
            listOf("os_platform_name", "platform_name", "os_platform", "platform", "os_platform_id").any { text(row, it) == wanted }
        }
        // Patch status: a patch row of one device tells it by name, a row of all devices by its device counts.
        val statuses = mapOf("201" to "Installed", "202" to "Missing", "206" to "Failed")
        val status = { row: JsonObject, wanted: String ->
            text(row, "patch_affected_status_label")?.let { it == statuses[wanted] }
                ?: ((text(row, statuses[wanted].orEmpty().lowercase())?.toIntOrNull() ?: 0) > 0)
        }
        val approvals = mapOf("211" to "Approved", "213" to "Not Approved", "0" to "Not Approved", "212" to "Declined")
        val approval = { row: JsonObject, wanted: String -> text(row, "ApproveStatus") == approvals[wanted] }
        // A configuration's status is sent by its API key.
        val configStatusIds = mapOf("Draft" to "9", "ReadyToExecute" to "2", "InProgress" to "13", "RetryInProgress" to "16",
            "Executed" to "4", "Suspended" to "5", "Expired" to "75", "DownloadFailed" to "15")
        return mapOf("health" to onDevice(field("resource_health_status")), "healthfilter" to onDevice(field("resource_health_status")),
            "scanstatusfilter" to onDevice(field("scan_status")), "livestatusfilter" to onDevice(field("computer_live_status")),
            "installstatusfilter" to onDevice(field("installation_status")),
            "approvalstatus" to { row, wanted -> wanted == "0" || onDevice(field("approval_status"))(row, wanted) },
            "domain" to onDevice(field("domain_netbios_name")), "domainfilter" to onDevice(field("domain_netbios_name")),
            "branchOffice" to onDevice(field("branch_office_name")), "branchofficefilter" to onDevice(field("branch_office_name")),
            "customGroup" to inGroup, "customgroupfilter" to inGroup, "platform" to platform, "platformfilter" to platform,
            "severity" to field("severity"), "severityfilter" to field("severity"), "patchStatus" to status, "patchstatusfilter" to status,
            "approvalStatus" to approval, "approvalstatusfilter" to approval,
            "configstatusfilter" to { row, wanted -> text(row, "collection_status") == configStatusIds[wanted] })
    }

    // ---- patch module endpoints (uem.module.pmp) ----

    private fun addPatchRoutes() {
        val devices = { r: Request -> matching(data("devices").jsonArray, r, "resource_name") }
        val patches = { r: Request -> matching(data("patches").jsonArray, r, "patch_description") }
        val downloaded = { r: Request -> matching(data("downloaded_patches").jsonArray, r, "patch_description") }
        val rebootPending = { r: Request -> devices(r).filter { it["RebootRequired"]!!.jsonPrimitive.boolean } }
        val supported = { r: Request -> patches(r).filter { it["supported"]!!.jsonPrimitive.boolean } }
        legacyRoutes("GET", "patch/summary") { legacy("summary", buildJsonObject { put("summary", data("summary")) }) }
        legacyRoutes("POST", "patch/updatedb") { legacyAction("updatedb", "updatedb", "Vulnerability database update initiated") }
        legacyRoutes("GET", "patch/allsystems") { r -> legacyList("allsystems", "allsystems", devices(r)) }
        legacyRoutes("GET", "patch/scandetails") { r -> legacyList("scandetails", "scandetails", devices(r)) }
        legacyRoutes("GET", "patch/allpatches") { r -> legacyList("allpatches", "allpatches", patches(r)) }
        legacyRoutes("GET", "patch/supportedpatches") { r -> legacyList("supportedpatches", "supportedpatches", supported(r)) }
        legacyRoutes("GET", "patch/downloadedpatches") { r -> legacyList("downloadedpatches", "downloadedpatches", downloaded(r)) }
        legacyRoutes("GET", "patch/systemreport") { r ->
            legacyList("systemreport", "systemreport", matching(data("system_report").jsonObject[r.query["resid"]]?.jsonArray.orEmpty(), r, "patch_description"))
        }
        legacyRoutes("GET", "patch/allpatchdetails") { r ->
            legacyList("allpatchdetails", "allpatchdetails", matching(data("patch_devices").jsonObject[r.query["patchid"]]?.jsonArray.orEmpty(), r, "resource_name"))
        }
        legacyRoutes("GET", "patch/deploymentpolicies") {
            legacyList("deploymentpolicies", "deploymentpolicies", data("deployment_policies").jsonObject["deploymentpolicies"]!!.jsonArray)
        }
        legacyRoutes("GET", "patch/viewconfig") { r -> legacyList("viewconfig", "viewconfig", matching(data("configurations").jsonArray, r, "collection_name")) }
        legacyRoutes("POST", "patch/approvalsettings") {
            legacy("approvalsettings", buildJsonObject {
                put("approvalsettings", buildJsonObject { put("patch_approval", data("settings").jsonObject["patchApproval"]!!) })
            })
        }
        legacyRoutes("GET", "patch/apdTaskListdetails") { r -> legacyList("apdtasklistdetails", "apdtasklistdetails", matching(apdTasks, r, "task_name")) }
        legacyRoutes("POST", "patch/computers/scan") { legacyAction("scan", "computers", "Scan initiated") }
        legacyRoutes("POST", "patch/computers/scanall") { legacyAction("scanall", "computers", "Scan initiated for all computers") }
        legacyRoutes("POST", "patch/installpatch") { legacyAction("installpatch", "installpatch", "Configuration created and deployed") }
        legacyRoutes("POST", "patch/downloadpatch") { legacyAction("downloadpatch", "downloadpatch", "Download initiated") }
        legacyRoutes("POST", "patch/approvepatch") { legacyAction("approvepatch", "approvepatch", "Patch(es) approved") }
        legacyRoutes("POST", "patch/unapprovepatch") { legacyAction("unapprovepatch", "unapprovepatch", "Patch(es) unapproved") }
        legacyRoutes("POST", "patch/declinepatch") { legacyAction("declinepatch", "declinepatch", "Patch(es) declined") }
        // The legacy API names one task by its name, the DC API a list of task ids in the body.
        for (action in listOf("suspend", "resume", "delete")) {
            legacyRoutes("POST", "patch/${action}APDTask") { r ->
                apdAction(action, apdTasks.filter { text(it, "task_name") == r.query["taskname"] })
                    ?: legacyAction("${action}APDTask", "${action}APDTask", "Task updated")
            }
            route(if (action == "delete") "DELETE" else "POST", "/dcapi/patch/autopatchdeployment/$action") { r ->
                val ids = Regex("\\d+").findAll(r.body).map { it.value }.toList()
                apdAction(action, apdTasks.filter { text(it, "task_id") in ids }) ?: ok("message" to JsonPrimitive("Task(s) updated"))
            }
        }

        route("GET", "/dcapi/patch/reports/systems") { r -> dcList(devices(r)) }
        route("GET", "/dcapi/patch/reports/scan") { r -> dcList(devices(r)) }
        route("GET", "/dcapi/patch/reports/rebootPendingSystems") { r -> dcList(rebootPending(r)) }
        route("GET", "/dcapi/patch/reports/applicablePatches") { r -> dcList(patches(r)) }
        route("GET", "/dcapi/patch/reports/supportedPatches") { r -> dcList(supported(r)) }
        route("GET", "/dcapi/patch/reports/downloadedPatches") { r -> dcList(downloaded(r)) }
        route("GET", "/dcapi/patch/reports/apdTasks") { r -> dcList(matching(apdTasks, r, "task_name")) }
        route("GET", "/dcapi/patch/deploymentPolicy") {
            Reply(200, JsonObject(data("deployment_policies").jsonObject - "deploymentpolicies").toString())
        }
        route("GET", "/dcapi/patch/settings/approvalSettings") { ok("patchApproval" to data("settings").jsonObject["patchApproval"]!!) }
        route("GET", "/dcapi/patch/uninstallDeclineReasons") { ok("reasons" to data("settings").jsonObject["reasons"]!!) }
        route("GET", "/dcapi/patch/som/customGroups") { ok("customGroups" to data("settings").jsonObject["customGroups"]!!) }
        route("GET", "/dcapi/patch/som/customers") { ok("customers" to data("settings").jsonObject["customers"]!!) }
        route("POST", "/dcapi/patch/systems/scanSystems") { ok("message" to JsonPrimitive("Scan initiated")) }
        route("POST", "/dcapi/patch/downloads") { ok("clientID" to JsonPrimitive("standin-client"), "response" to JsonPrimitive("Download initiated")) }
        route("PUT", "/dcapi/patch/settings/approvePatches") { ok("message" to JsonPrimitive("Patch(es) approved")) }
        route("PUT", "/dcapi/patch/settings/unApprovePatches") { ok("message" to JsonPrimitive("Patch(es) unapproved")) }
        route("PUT", "/dcapi/patch/settings/declinePatch/declinePatches") { ok("message" to JsonPrimitive("Patch(es) declined")) }
        route("GET", "/dcapi/patch/autopatchdeployment/*") { r ->
            val task = apdTasks.firstOrNull { text(it, "task_id") == r.path.substringAfterLast("/") }
            if (task == null) Reply(404, error("10404", "No such task")) else Reply(200, buildJsonObject {
                put("taskId", task["task_id"]!!); put("label", task["task_name"]!!); put("description", task["remarks"]!!)
                put("platformId", task["os_platform_id"]!!.jsonPrimitive.content.toInt()); put("modifiedBy", task["first_name"]!!)
                put("taskStatus", task["remarks"]!!); put("creationTime", task["task_creation_time_transform"]!!); put("modifiedTime", task["task_modified_time_transform"]!!)
            }.toString())
        }
    }

    /** The automatic deployment tasks as suspend, resume and delete leave them (apd_tasks.json at the start). */
    private val apdTasks by lazy { data("apd_tasks").jsonArray.map { it.jsonObject }.toMutableList() }

    /**
     * Suspends (status 5), resumes (status 1, yet to deploy) or deletes [tasks]; null when done, a refusal when the
     * request names no task.
     */
    private fun apdAction(action: String, tasks: List<JsonObject>): Reply? {
        if (tasks.isEmpty()) return Reply(400, error("10002", "Invalid task"))
        for (task in tasks) {
            val at = apdTasks.indexOf(task)
            when (action) {
                "delete" -> apdTasks.removeAt(at)
                else -> apdTasks[at] = JsonObject(task + mapOf(
                    "collection_status" to JsonPrimitive(if (action == "suspend") "5" else "1"),
                    "remarks" to JsonPrimitive(if (action == "suspend") "Suspended" else "Running")))
            }
        }
        return null
    }

    // ---- remote tools endpoints (uem.module.rap) ----

    private fun addToolsRoutes() {
        // Like the agent actions, a power or wake-up request that names none of the devices is refused.
        route("PUT", "/dcapi/tools/shutdown/executeShutdownNow") { r ->
            if (!knownDevices(r.body)) Reply(400, error("10002", "Invalid resource id")) else Reply(200, buildJsonObject { put("remoteShutdownParams", buildJsonObject { put("oprMsg", "Operation initiated") }) }.toString())
        }
        route("POST", "/dcapi/tools/wol/tasks/executeWakeupNow") { r ->
            if (!knownDevices(r.body)) Reply(400, error("10002", "Invalid resource id")) else ok("message" to JsonPrimitive("Wake up initiated"))
        }
    }

    // ---- agent (SOM) endpoints (uem.somcore) ----

    /** An action is refused when its body names none of the devices of the data folder. */
    private fun knownDevices(body: String): Boolean {
        val ids = data("devices").jsonArray.map { it.jsonObject["ResourceID"]!!.jsonPrimitive.content }
        return Regex("\\d+").findAll(body).any { it.value in ids }
    }

    private fun somAction(message: String, legacyType: String? = null): (Request) -> Reply = { r ->
        when {
            !knownDevices(r.body) -> Reply(400, error("10002", "Invalid resource id"))
            // The legacy API answers {"computers": {"status": ...}}, as the older version's PostActionResponse reads it.
            legacyType != null -> legacyAction(legacyType, "computers", message)
            else -> ok("message" to JsonPrimitive(message))
        }
    }

    private fun addSomRoutes() {
        // The agent view's computer list (users without patch permission) matches the search on the name.
        // GET som/computers (the agent computer list) is in Older2Routes.kt: the program's filters and the older version's.
        // The computers with their approval status (the devices' waiting-for-approval view).
        route("GET", "/dcapi/som/approval/computers-info") { r ->
            val computers = matching(data("devices").jsonArray, r, "resource_name").map { d ->
                buildJsonObject {
                    put("resource_id", text(d, "resource_id")!!.toLong()); put("resource_name", d["resource_name"]!!)
                    put("domain_name", d["domain_netbios_name"]!!); put("ip_address", d["ip_address"]!!)
                    put("approval_status", text(d, "approval_status")!!.toInt())
                }
            }
            Reply(200, buildJsonObject { put("computers", JsonArray(computers)); put("total", computers.size) }.toString())
        }
        // What the filters offer: the devices' domains and branch offices, and the custom groups.
        legacyRoutes("GET", "desktop/serverproperties") {
            val devices = data("devices").jsonArray.map { it.jsonObject }
            val names = { name: String -> JsonArray(devices.mapNotNull { text(it, name) }.distinct().map(::JsonPrimitive)) }
            legacy("serverproperties", buildJsonObject {
                put("serverproperties", buildJsonObject {
                    put("domains", names("domain_netbios_name")); put("branch_offices", names("branch_office_name"))
                    put("custom_groups", JsonArray(data("settings").jsonObject["customGroups"]!!.jsonArray.map { it.jsonObject["name"]!! }))
                })
            })
        }
        route("POST", "/dcapi/som/computers/installAgent", somAction("Agent installation initiated"))
        route("POST", "/dcapi/som/computers/actionRequest/unInstallAgent", somAction("Agent uninstallation initiated"))
        route("DELETE", "/dcapi/som/computers", somAction("Computer(s) removed"))
        legacyRoutes("POST", "som/computers/installagent", somAction("Installation initiated successfully", "installagent"))
        legacyRoutes("POST", "som/computers/uninstallagent", somAction("Uninstallation initiated successfully", "uninstallagent"))
        legacyRoutes("POST", "som/computers/removecomputer", somAction("Computer removal initiated successfully", "removecomputer"))
        route("POST", "/dcapi/som/approval/approve") { r ->
            if (knownDevices(r.body)) Reply(200, buildJsonObject { put("status", true) }.toString())
            else Reply(400, error("10002", "Invalid resource id"))
        }
        route("POST", "/dcapi/som/approval/decline") { r ->
            if (knownDevices(r.body)) Reply(200, buildJsonObject { put("status", true) }.toString())
            else Reply(400, error("10002", "Invalid resource id"))
        }
        route("GET", "/dcapi/som/approval/approval-settings") { Reply(200, buildJsonObject { put("somApprovalEnabled", true) }.toString()) }
        route("GET", "/dcapi/som/agents/security-settings") {
            Reply(200, buildJsonObject {
                put("isAgentTerminationRestricted", false); put("isAgentUninstallRestricted", true); put("agentUninstallRestrictType", 2)
            }.toString())
        }
        val otp = { seed: String ->
            Reply(200, buildJsonObject {
                // The code is always six digits, from 100000 to 999999. It is fixed for a seed for
                // the whole run, because String.hashCode gives the same value each time. A TOTP
                // instead changes with every time step, so validUntil here is only the current
                // time plus five minutes.
                put("otp", (100000 + (seed.hashCode() and 0x7ffffff) % 900000).toString())
                put("validUntil", (System.currentTimeMillis() + 5 * 60 * 1000).toString())
            }.toString())
        }
        route("GET", "/dcapi/som/agents/totp") { otp("global") }
        route("GET", "/dcapi/som/computers/*") { r ->
            val id = r.path.removePrefix("/dcapi/som/computers/").substringBefore("/")
            val known = data("devices").jsonArray.any { it.jsonObject["ResourceID"]!!.jsonPrimitive.content == id }
            if (r.path.endsWith("/totp") && known) otp(id) else Reply(404, error("10404", "No such computer: $id"))
        }
    }

    // ---- push notification token endpoints (uem.notificationcore) ----

    /** Registered device tokens, newest last. */
    val deviceTokens = mutableListOf<String>()

    private fun addNotificationRoutes() {
        route("POST", "/emsapi/notification/register") { r ->
            val token = Json.parseToJsonElement(r.body).jsonObject["device_token"]?.jsonPrimitive?.content.orEmpty()
            if (token.isEmpty()) Reply(400, error("PUSH_NOT_1000", "Notification registration failed"))
            else {
                deviceTokens += token
                ok("insid" to JsonPrimitive("standin-ins-${deviceTokens.size}"))
            }
        }
        route("POST", "/emsapi/notification/unregister") { r ->
            val token = Json.parseToJsonElement(r.body).jsonObject["device_token"]?.jsonPrimitive?.content.orEmpty()
            deviceTokens.remove(token)
            ok()
        }
    }

    // ---- login endpoints (uem.laaf: on-premise login, two-factor, product and user meta) ----

    private fun addLoginRoutes() {
        val login = { data("login").jsonObject }
        fun authentication(user: JsonObject, token: String?, twoFactor: JsonObject?) = legacy("authentication", buildJsonObject {
            put("authentication", buildJsonObject {
                put("user_data", buildJsonObject {
                    put("user_name", user["user_name"]!!); put("email", user["email"]!!); put("user_id", user["user_id"]!!)
                    put("auth_type", "local_authentication")
                })
                put("user_permissions", login()["permissions"]!!)
                if (token != null) put("auth_data", buildJsonObject { put("auth_token", token) })
                if (twoFactor != null) put("two_factor_data", twoFactor)
            })
        })
        val authenticate = { r: Request ->
            val fields = if (r.body.isNotBlank()) Json.parseToJsonElement(r.body).jsonObject.filterValues { it is JsonPrimitive }.mapValues { it.value.jsonPrimitive.content } else r.query
            val password = runCatching { String(Base64.getUrlDecoder().decode(fields["password"].orEmpty())) }.getOrDefault("")
            val user = login()["users"]!!.jsonArray.map { it.jsonObject }.firstOrNull {
                it["user_name"]!!.jsonPrimitive.content == fields["username"] && it["password"]!!.jsonPrimitive.content == password
            }
            when {
                user == null -> Reply(401, error("10001", "Invalid username or password"))
                user["two_factor"]!!.jsonPrimitive.boolean -> authentication(user, null, buildJsonObject {
                    put("is_TwoFactor_Enabled", true); put("OTP_Validation_Required", true)
                    put("unique_userID", user["user_id"]!!); put("remember_token_days", 30)
                    put("message", "Mail has been sent to the mail address ${user["email"]!!.jsonPrimitive.content}")
                })
                else -> authentication(user, "standin-token-${user["user_id"]!!.jsonPrimitive.content}", null)
            }
        }
        legacyRoutes("GET", "desktop/discover") { legacy("discover", buildJsonObject { put("discover", buildJsonObject { put("login_data", login()["login_data"]!!) }) }) }
        legacyRoutes("POST", "desktop/authentication", authenticate)
        legacyRoutes("POST", "desktop/authentication/otpValidate") { r ->
            val body = Json.parseToJsonElement(r.body).jsonObject
            val user = login()["users"]!!.jsonArray.map { it.jsonObject }.firstOrNull { it["user_id"] == body["uid"] }
            if (user == null || user["otp"]?.jsonPrimitive?.content != body["otp"]?.jsonPrimitive?.content) {
                // The server's code for a wrong code (100106, uem.framework's INVALID_2FA_OTP); the two-factor
                // screen reads the description as an error object of its own.
                Reply(401, error("100106", error("10001", "Invalid OTP")))
            } else authentication(user, "standin-token-${user["user_id"]!!.jsonPrimitive.content}", buildJsonObject {
                put("is_TwoFactor_Enabled", true); put("OTP_Validation_Required", false)
                if (body["rememberme_enabled"]?.jsonPrimitive?.content == "true") put("device_token", "standin-device-token")
            })
        }
        // A product with "sgsConfigured": true is a server behind a secure gateway (SGS).
        legacyRoutes("GET", "desktop/serverinfo") {
            val product = login()["product"]!!.jsonObject
            legacy("serverinfo", buildJsonObject { put("serverinfo", buildJsonObject { put("server_data", buildJsonObject {
                put("build_no", product["buildNumber"]!!); put("product_name", product["productDisplayName"]!!)
                put("license_type", product["licenseType"]!!); put("product_type", product["productEdition"]!!)
                put("sgs_configured", product["sgsConfigured"] ?: JsonPrimitive(false)); put("base_language", "en_US")
                put("is_msp", product["isMsp"]?.jsonPrimitive?.boolean ?: false) // an MSP server's product says "isMsp": true
            }) }) })
        }
        // The server's web login page (the login web view opens /client#/login) and QR sign-in: a scanned
        // temporary token of a user of login.json is exchanged for that user's auth token.
        route("GET", "/client") { Reply(200, "<html><body>login</body></html>") }
        route("POST", "/emsapi/mobileApp/register") { r ->
            val code = Json.parseToJsonElement(r.body).jsonObject["authCode"]
            val user = login()["users"]!!.jsonArray.map { it.jsonObject }.firstOrNull { it["qr_temp_token"] == code }
            if (user == null) Reply(401, error("10001", "Invalid QR code"))
            else Reply(200, buildJsonObject { put("authToken", "standin-token-${text(user, "user_id")}") }.toString())
        }
        // The demo registration web form (DemoProductDetails.creatorUrl pointed here): a form with an email is taken.
        route("POST", "/publishapi/*") { r ->
            if (!Regex("name=\"?Email\\b").containsMatchIn(r.body)) Reply(400, error("3001", "Email is required"))
            else Reply(200, buildJsonObject { put("code", 3000) }.toString())
        }
        route("GET", "/cloudMeta") { Reply(200, buildJsonObject { put("isMultiAppAccountSupported", false) }.toString()) }
        // How users may sign in (the web-page login asks it before it opens the server's login page).
        route("GET", "/emsapi/login/loginMeta") {
            val loginData = login()["login_data"]!!.jsonObject
            Reply(200, buildJsonObject {
                put("isLocalAuthenticationOnly", loginData["is_local_authentication_only"]!!); put("defaultDomain", loginData["default_domain"]!!)
                put("domainList", loginData["domain_list"]!!); put("isLoginWebViewSupported", loginData["isLoginWebViewSupported"]!!)
            }.toString())
        }
        route("GET", "/emsapi/productMeta") { Reply(200, login()["product"]!!.toString()) }
        route("GET", "/dcapi/productMeta") { Reply(200, login()["product"]!!.toString()) }
        // The user whose auth token the request carries.
        route("GET", "/emsapi/uac/userMeta") { r ->
            val user = login()["users"]!!.jsonArray.map { it.jsonObject }
                .firstOrNull { r.headers["authorization"] == "standin-token-${text(it, "user_id")}" }
                ?: return@route Reply(401, error("10001", "Invalid auth token"))
            val permissions = login()["permissions"]!!.jsonObject
            Reply(200, buildJsonObject {
                put("name", user["user_name"]!!); put("email", user["email"]!!); put("userID", user["user_id"]!!)
                put("domainName", "Local Authentication"); put("userActive", true)
                put("roles", permissions); put("allRoles", JsonArray(permissions.values.flatMap { it.jsonArray }))
            }.toString())
        }
    }

    companion object {
        /** Usage: StandInServer <port> [data folder, default stubs/server/data] [TLS port] */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer(args.getOrNull(0)?.toInt() ?: 8383, File(args.getOrNull(1) ?: "stubs/server/data")).start()
            println("Stand-in server listening on http://127.0.0.1:${server.port}")
            args.getOrNull(2)?.let { println("and on https://127.0.0.1:${server.listenWithTls(it.toInt())}") }
        }
    }
}
