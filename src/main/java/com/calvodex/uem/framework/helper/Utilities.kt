/*
 * Stateless helpers shared across the framework: two preconfigured Json instances, builders that
 * turn a URL, query map, header map and body into Ktor HttpRequestBuilder objects, epoch-to-text
 * date formatting, lenient readers for JsonObject values, and string and map conversions that fall
 * back to defaults instead of throwing. All three request builders pass the address through
 * getModifiedURL and copy its host, scheme and path. They then add the caller's parameters and
 * headers and attach a JSON or multipart body. formatTimestampToSystemDefault relies on the custom
 * String.format defined further down and on the device's 12/24-hour setting. The only state is the
 * two Json configurations.
 */
package com.calvodex.uem.framework.helper

import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.feedback.FeedbackFeed
import com.calvodex.uem.framework.network.networkutils.HeaderConstants
import com.calvodex.uem.framework.sharedmodule.defaultRequestTimeout
import com.calvodex.uem.framework.sharedmodule.is24HourFormat
import com.calvodex.uem.framework.sharedmodule.platformName
import com.calvodex.uem.framework.sharedmodule.toByteArray
import com.calvodex.uem.framework.sharedmodule.userAgent

import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.Url
import io.ktor.http.append
import io.ktor.http.hostWithPortIfSpecified
import io.ktor.utils.io.core.writeFully

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetIn
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.format.DateTimeComponents
import kotlinx.datetime.format.format
import kotlinx.io.Buffer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive

object Utilities {

    /**
     * Tolerant decoder: unknown keys are skipped, invalid values for non-null fields with defaults
     * fall back to the default, NaN and Infinity are accepted, and lenient parsing admits unquoted
     * strings and keys.
     */
    val json =
        Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
            explicitNulls = false
            coerceInputValues = true
            allowSpecialFloatingPointValues = true
            isLenient = true
        }

    /**
     * Encoder that leaves out properties still at their default and properties that are null, so
     * only fields actually set reach the output.
     */
    val nullableEncodeJSON = Json {
        encodeDefaults = false
        explicitNulls = false
    }

    /**
     * Builds a request from a raw URL. Any query string already in the URL is not carried over;
     * only params becomes the query, with set replacing any earlier value of the same name. A JSON
     * body also adds a Content-Type of application/json.
     */
    internal fun composeHTTPRequestBuilder(
        url: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        requestTimeout: Long = defaultRequestTimeout,
        json: JsonElement? = null,
    ): HttpRequestBuilder {
        val httpRequestBuilder =
            HttpRequestBuilder().apply {
                url {
                    getModifiedURL(url).let {
                        host = it.hostWithPortIfSpecified
                        protocol = it.protocol
                        pathSegments = it.segments
                    }

                    params.forEach {
                        parameters.set(it.key, it.value)
                    }
                }
                json?.let {
                    this.headers.append(HttpHeaders.ContentType, ContentType.Application.Json)
                    setBody(it)
                }

                // User-Agent is appended before the caller's headers, so a caller-supplied
                // User-Agent (or Content-Type) replaces it through the remove-then-append loop
                // below.
                this.headers.append(HeaderConstants.primitiveHeaders.userAgent, userAgent)
                headers.forEach { (key, value) ->
                    if (this.headers.contains(key)) {
                        this.headers.remove(key)
                    }
                    this.headers.append(key, value)
                }
                // Request and connect timeouts share the same millisecond value; in Ktor this
                // takes effect only when the client has the HttpTimeout plugin installed.
                timeout {
                    requestTimeoutMillis = requestTimeout
                    connectTimeoutMillis = requestTimeout
                }
            }
        return httpRequestBuilder
    }

    /**
     * Builds a multipart POST body for the product's feedback URL. Headers are appended without
     * removing existing ones, so a duplicate key ends up with two values. The form always has the
     * seven text fields, plus the optional Screenshot and Logs parts.
     */
    internal fun composeHTTPRequestBuilderForFeedbackRequest(
        productName: Enums.ProductName,
        params: Map<String, String>,
        headers: Map<String, String>,
        feedbackFeed: FeedbackFeed,
    ): HttpRequestBuilder {
        val httpRequestBuilder =
            HttpRequestBuilder().apply {
                url {
                    getModifiedURL(productName.feedbackUrl).let {
                        host = it.hostWithPortIfSpecified
                        protocol = it.protocol
                        pathSegments = it.segments
                    }

                    params.forEach {
                        parameters.set(it.key, it.value)
                    }
                }
                if (headers.isNotEmpty()) {
                    headers.forEach {
                        this.headers.append(it.key, it.value)
                    }
                }

                val formData = formData {
                    append("Product", platformName + " - " + productName.productName)
                    append("Feedback_Type", feedbackFeed.feedbackType)
                    append("Description", feedbackFeed.description)
                    append("Name", feedbackFeed.name)
                    append("Email", feedbackFeed.email)
                    append("Info", feedbackFeed.info)
                    append("privatelink", feedbackFeed.privateLink)

                    // An exception raised by the appendInput call is logged, and the form is still
                    // built from the text fields and any other part.
                    if (feedbackFeed.screenshotFile != null) {
                        try {
                            appendInput(
                                key = "Screenshot",
                                headers = Headers.build {
                                    append(
                                        HttpHeaders.ContentDisposition,
                                        "filename=Screenshot.png"
                                    )
                                }) {
                                val buffer = Buffer().apply {
                                    writeFully(feedbackFeed.screenshotFile.toByteArray())
                                }
                                buffer
                            }
                        } catch (e: Exception) {
                            LogMaster.error("UEMMOBILEFW", "ImageUploadError" + e.message)
                        }
                    }

                    if (feedbackFeed.attachmentFile != null) {
                        try {
                            // The Logs part is labelled as a zip and filled with the bytes the
                            // attachment's fileHandler reads from fileNameWithPath.
                            appendInput(
                                key = "Logs",
                                headers = Headers.build {
                                    append(HttpHeaders.ContentType, ContentType.Application.Zip.toString())
                                }) {
                                val buffer = Buffer().apply {
                                    writeFully(feedbackFeed.attachmentFile.fileHandler.readBytes(feedbackFeed.attachmentFile.fileNameWithPath))
                                }
                                buffer
                            }
                            LogMaster.info("Utilities::composeHTTPRequestBuilderForFeedbackRequest", "AttachmentUpload Success")
                        } catch (e: Exception) {
                            LogMaster.error("AttachmentUploadError", "${e.message}")
                        }
                    }

                }

                // The fixed boundary string separates the parts and must not occur inside any
                // field value or file content.
                setBody(
                    MultiPartFormDataContent(
                        formData,
                        boundary = "WebAppBoundary"
                    )
                )
            }
        return httpRequestBuilder
    }

    fun getModifiedURL(url: String): Url {
        return Url(if (!url.startsWith("http")) "https://" + url else url)
    }

    /**
     * Accepts epoch milliseconds as text: a non-numeric input such as "abc" yields "-", and so
     * does a number of 1000 or less, via timeStampConversion.
     */
    fun convertEpochToStringTimeStamp(time: String): String {
        return try {
            if (time.isParsableLong()) {
                timeStampConversion((time.toLong()))
            } else "-"
        } catch (e: Exception) {
            "-"
        }
    }

    fun convertStringToTimeStamp(time: String): String = convertEpochToStringTimeStamp(time)

    /**
     * Keeps the text after the last dot, e.g. "a.b.Done" gives "Done"; text with no dot comes back
     * whole.
     */
    fun convertRemarksString(remarkString: String): String {
        return remarkString.split(".").last()
    }

    /**
     * Uses the default Json, not the lenient instance above. Null input, the literal "null",
     * malformed text and valid JSON that is not an object (such as "[1]") all give an empty
     * JsonObject.
     */
    fun convertStringToJSON(stringToBeConverted: String?): JsonObject {
        try {
            return if (stringToBeConverted != null)
                Json.decodeFromString(JsonObject.serializer().nullable, stringToBeConverted)
                    ?: JsonObject(emptyMap())
            else
                JsonObject(emptyMap())
        } catch (e: Exception) {
            return JsonObject(emptyMap())
        }
    }


    /**
     * Only whole decimal numbers in Long range pass: "42" and "-7" are true, while "4.2", " 42"
     * and "9223372036854775808" are false.
     */
    fun String.isParsableLong(): Boolean {
        return try {
            this.toLong()
            true
        } catch (e: Exception) {
            false
        }
    }

    fun Long.toNotNullString(default: String = ""): String {
        return try {
            "$this"
        } catch (e: Exception) {
            default
        }
    }

    fun String.getEndpoint(): String {
        return try {
            this.split("/").takeLast(2).joinToString("_").replace("\\d".toRegex(), "X")
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * The JvmName is needed because this function and the String.getEndpoint extension would both
     * compile to getEndpoint(String) on the JVM; the same applies to the other JvmName pairs
     * below.
     */
    @JvmName("getEndpointOf")
    fun getEndpoint(url: String): String = url.getEndpoint()

    @JvmName("containsHtmlOf")
    fun containsHtml(text: String): Boolean = text.containsHtml()

    /**
     * True when a "<" is followed by at least one non-">" character and then ">", e.g. "a <b> c"
     * is true while "a < b" and "<>" are false; a regex failure is treated as HTML.
     */
    fun String.containsHtml(): Boolean {
        val regex = Regex(".*<[^>]+>.*")
        try {
            return regex.containsMatchIn(this)
        } catch (e: Exception) {
            return true
        }
    }

    /**
     * Values above 1000 are read as epoch milliseconds and rendered in RFC 1123 form with the
     * device zone's offset at that instant; 1000 or less yields "-".
     */
    fun timeStampConversion(timestamp: Long): String {
        return if (timestamp > 1000) {
            val instant = Instant.fromEpochMilliseconds(timestamp)
            DateTimeComponents.Formats.RFC_1123.format {
                setDateTimeOffset(
                    instant = instant,
                    utcOffset = instant.offsetIn(TimeZone.currentSystemDefault())
                )
            }
        } else {
            "-"
        }
    }

    /**
     * Empty input or "--" passes through as "--", non-numeric text gives "-", and anything else is
     * formatted through formatTimestampToSystemDefault.
     */
    fun formatEpochToStringTimeStamp(time: String): String {
        return if (time.isEmpty() || time == "--") {
            "--"
        } else {
            try {
                if (time.isParsableLong()) {
                    formatTimestampToSystemDefault(time.toLong())
                } else "-"
            } catch (e: Exception) {
                return "-"
            }
        }
    }

    /**
     * Renders in the device's default zone. Month names come from the Month enum, so MARCH becomes
     * "March"; day, hour and minute are zero-padded to two digits.
     */
    fun formatTimestampToSystemDefault(timestamp: Long): String {
        val instant = Instant.fromEpochMilliseconds(timestamp)
        val dateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())

        val day = dateTime.dayOfMonth
        val month = dateTime.month.name.lowercase().replaceFirstChar { it.uppercaseChar() }
        val year = dateTime.year

        val dpHour = dateTime.hour
        val dpMinute = dateTime.minute

        // The 24-hour branch gives e.g. hour 13, minute 5 as "13:05 on ...".
        return if (is24HourFormat(UEMMobileFW.appContext)) {
            // 24-hour format
            ("%1$02d:%2\$02d on %3\$02d, %4\$s %5\$d").format(
                dpHour, dpMinute, day, month, year
            )
        } else {
            val amPm = if (dpHour < 12) "AM" else "PM"
            // Hour 0 becomes 12 AM, hour 12 stays 12 PM and hour 13 becomes 1 PM, so with minute 5
            // the result starts "01:05 PM".
            val hour12 = when (dpHour % 12) {
                0 -> 12
                else -> dpHour % 12
            }
            ("%1\$02d:%2\$02d %3\$s on %4\$02d, %5\$s %6\$d").format(
                hour12, dpMinute, amPm, day, month, year
            )
        }
    }

    /**
     * A missing key gives the default, and so does an object or array value, because jsonPrimitive
     * throws. A JSON null is a primitive whose content is "null", so that text is returned.
     */
    fun stringValueFor(key: String, json: JsonObject, default: String = "-"): String {
        return try {
            json[key]?.jsonPrimitive?.content ?: default
        } catch (e: Exception) {
            default
        }
    }

    fun booleanValueFor(key: String, json: JsonObject, default: Boolean = false): Boolean {
        return try {
            // A value whose content cannot be read as a boolean throws inside .boolean and falls
            // back to the default.
            json[key]?.jsonPrimitive?.boolean ?: default
        } catch (e: Exception) {
            default
        }
    }

    /**
     * Returns null for a missing key and for arrays or primitives, so callers can tell "not an
     * object" apart from an empty object.
     */
    fun jsonObjectValueFor(key: String, json: JsonObject): JsonObject? {
        return if (json[key] is JsonObject) json[key] as JsonObject else null
    }

    /**
     * Content must parse as an Int: "12" gives 12, while "1.5", a JSON null and values beyond Int
     * range give the default.
     */
    fun intValueFor(key: String, json: JsonObject, default: Int = 0): Int {
        return try {
            json[key]?.jsonPrimitive?.content?.toInt() ?: default
        } catch (e: Exception) {
            default
        }
    }

    /**
     * Case-insensitive substring test, so "DCMSP" and "mdmodmsp" both count as MSP.
     */
    fun checkIsMsp(productCode: String): Boolean {
        return productCode.contains("msp", true)
    }

    /**
     * Matching is exact and case-sensitive; any other code, including lowercase forms, falls back
     * to EC.
     */
    fun getProductNameFor(productCode: String): Enums.ProductName {
        return when (productCode) {
            "DCEE", "DCODEE" -> Enums.ProductName.EC

            "DCMSP", "DCODMSP" -> Enums.ProductName.EC_MSP

            "MDMEE", "MDMODEE" -> Enums.ProductName.MDM

            "MDMMSP", "MDMODMSP" -> Enums.ProductName.MDM_MSP

            "PMP", "PMPODEE" -> Enums.ProductName.PMP

            "RAP", "RAPODEE" -> Enums.ProductName.RAP

            else -> Enums.ProductName.EC
        }
    }


    /**
     * Copies both maps into a new insertion-ordered map, the argument last, so it wins on
     * duplicate keys: {a=1,b=2} combined with {b=3} gives {a=1,b=3}.
     */
    fun <K, V> Map<K, V>.combineMap(map: Map<K, V>): Map<K, V> {
        val combinedMap = mutableMapOf<K, V>()
        combinedMap.putAll(this)
        combinedMap.putAll(map)
        return combinedMap
    }

    @JvmName("combineMapOf")
    fun <K, V> combineMap(first: Map<K, V>, second: Map<K, V>): Map<K, V> = first.combineMap(second)

    @JvmName("combineNullableMapOf")
    fun <K, V> combineNullableMap(first: Map<K, V>, second: Map<K, V>?): Map<K, V> =
        first.combineNullableMap(second)

    /**
     * When map is null, the receiver itself is returned rather than a copy.
     */
    fun <K, V> Map<K, V>.combineNullableMap(map: Map<K, V>?): Map<K, V> {
        return map?.let { combineMap(it) } ?: this
    }

    /**
     * Any unparsable or out-of-range text gives 0, e.g. "3000000000" and "7a" both give 0, so 0
     * cannot be told apart from a real zero.
     */
    fun String.toCheckedInt(): Int {
        return try {
            this.toInt()
        } catch (e: Exception) {
            0
        }
    }

    @JvmName("toCheckedIntOf")
    fun toCheckedInt(value: String): Int = value.toCheckedInt()

    @JvmName("toCheckedLongOf")
    fun toCheckedLong(value: String): Long = value.toCheckedLong()

    fun String.toCheckedLong(): Long {
        return try {
            this.toLong()
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * Replaces each "%n$<width><s|d|f>" placeholder with the n-th argument, using regex rather
     * than java.util.Formatter. Int and Long are zero-padded to the width ("%1$02d" with 7 gives
     * "07"). Double takes the width as its number of decimals, defaulting to 2. Strings are
     * inserted unchanged whatever the width.
     */
    fun String.format(vararg args: Any?): String {
        var result = this
        args.forEachIndexed { index, arg ->
            val placeholder = "%${index + 1}\\\$([0-9]*)[sdf]"
            result = result.replace(Regex(placeholder)) { matchResult ->
                val width = matchResult.groups[1]?.value?.toIntOrNull()

                when (arg) {
                    is Int -> arg.toString().let {
                        if (width != null) it.padStart(
                            width,
                            '0'
                        ) else it
                    } // For %d
                    is String -> arg // For %s
                    is Double -> if (width != null) String.format("%.${width}f", arg) else String.format("%.2f", arg) // For %f
                    is Long -> arg.toString().let {
                        if (width != null) it.padStart(
                            width,
                            '0'
                        ) else it
                    } // For %d
                    else -> arg.toString()
                }
            }
        }
        return result
    }

    /**
     * Only the exact lowercase words map; "True", "1" or an empty string return the default.
     */
    fun String.toBooleanWeak(default: Boolean): Boolean {
        return when (this) {
            "true" -> true
            "false" -> false
            else -> default
        }
    }

    /**
     * Unlike the other builders, this one keeps the URL's own query parameters and then lets
     * params override same-named ones. Each multiPartFormContent entry becomes a plain text form
     * part under the shared boundary.
     */
    internal fun composeHttpBuilderForDemoRequests(
        url: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        multiPartFormContent: Map<String, String>,
    ): HttpRequestBuilder {
        val httpRequestBuilder =
            HttpRequestBuilder().apply {
                url {
                    getModifiedURL(url).let {
                        host = it.hostWithPortIfSpecified
                        protocol = it.protocol
                        pathSegments = it.segments
                        // The form's address carries its private link in the query.
                        parameters.appendAll(it.parameters)
                    }

                    params.forEach {
                        parameters.set(it.key, it.value)
                    }
                }
                if (headers.isNotEmpty()) {
                    headers.forEach {
                        this.headers.append(it.key, it.value)
                    }
                }

                val formData = formData {
                    multiPartFormContent.forEach {
                        append(it.key, it.value)
                    }
                }

                setBody(
                    MultiPartFormDataContent(
                        formData,
                        boundary = "WebAppBoundary"
                    )
                )

                LogMaster.debug("UEMMOBILEFW","InDemoHttpRequestBuilder")
            }
        return httpRequestBuilder
    }

}
