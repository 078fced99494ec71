/*
 * Runs one WebSocket session with a remote gateway. It turns incoming text and binary frames into
 * calls on assistInternalCallbacks, and turns user actions into outgoing protocol messages.
 * startSocket stores the session parameters and connects to a gateway. Once connected, an init
 * message is sent. Text frames are then dispatched line by line on their first word. Binary frames
 * are split into file-transfer permits, clipboard text, file parts and screen image data. All
 * state lives in this singleton: connectionUtils holds client and agent ids, participantsList
 * tracks peers, successParams collects session properties, and the view-only and request-control
 * flags gate every input-sending method. startSocket must run before any send method, because each
 * one writes through the socket it creates.
 */
package com.zoho.asissttechnician.socket

import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.util.Log
import android.view.MotionEvent
import com.google.gson.Gson
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.zoho.asissttechnician.MobileActionMode
import com.zoho.asissttechnician.MobileAgentProtocol
import com.zoho.asissttechnician.User
import com.zoho.asissttechnician.assistutils.ConnectionUtils
import com.zoho.asissttechnician.assistutils.GenerateProtocols
import com.zoho.asissttechnician.assistutils.ProtocolConstants
import com.zoho.asissttechnician.model.AssistFile
import com.zoho.asissttechnician.model.AssistFilePart
import com.zoho.asissttechnician.model.FileTransferMode
import com.zoho.asissttechnician.model.ImageBitmapData
import com.zoho.asissttechnician.model.ImageData
import com.zoho.asissttechnician.model.KeyboardVariables
import com.zoho.asissttechnician.model.MoveRectData
import com.zoho.asissttechnician.model.ParticipantDetails
import com.zoho.asissttechnician.model.ParticipantState
import com.zoho.asissttechnician.model.SuccessParams
import com.zoho.asissttechnician.model.UserConcern
import com.zoho.asissttechnician.touchlisteners.CustomOnGestureListener
import com.zoho.asissttechnician.util.decode
import com.zoho.asissttechnician.util.logDebug
import com.zoho.asissttechnician.util.logInfo
import com.zoho.asissttechnician.util.logWarn
import com.zoho.asissttechnician.util.sendBytes
import com.zoho.asissttechnician.util.sendMessage
import com.zoho.asissttechnician.util.splitToLines
import com.zoho.asissttechnician.util.splitToWords
import com.zoho.asissttechnician.util.urlDecode
import java.nio.charset.Charset
import java.util.LinkedList
import java.util.Queue
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * Assist socket that handles all socket connections and callbacks
 */
@Suppress("SpellCheckingInspection")
internal object AssistSocket {

    /**
     * Receiver for everything this object reports. Every handler calls it through ?., so events
     * that arrive before startSocket sets it are dropped without error.
     */
    internal var assistInternalCallbacks : AssistInternalCallbacks? = null
    private var user: User? = null
    /**
     * sessionKey, internalIpAddress and sessionGroup are overwritten only when startSocket gets a
     * non-null value, so a null argument keeps the value from an earlier start.
     */
    private var sessionKey: String? = null
    private var sessionGroup: String? = null
    private var appVersionName: String? = null
    private var appVersionCode: String? = null
    private var internalIpAddress: String? = null
    /**
     * Current connection. startSocketInternal replaces it on every connect, including gateway
     * switches. All send methods write to whichever socket is current.
     */
    private var socket: WebSocket? = null
    /**
     * Host of the current connection, set on each connect or switch. It is placed between the wss
     * scheme and gatewayPath.
     */
    var gatewayUrl: String? = null
    /**
     * Client id given to startSocket, "-1" when absent. It seeds connectionUtils on connect. The
     * id the server assigns later updates connectionUtils, not this field.
     */
    private var clientId: String? = null
    /**
     * Path appended after the host. It defaults to "w_socket", giving a URL that ends in
     * "/w_socket".
     */
    private var gatewayPath: String? = null

    /**
     * authKey and authType go unchanged into the init protocol and may be null.
     */
    private var authKey: String? = null
    private var authType: String? = null

    /**
     * Created on first use and then reused for every socket, including the ones opened by a
     * gateway switch.
     */
    private val socketFactory by lazy { WebSocketFactory() }

    /**
     * Filled in place by handleSuccessResponse. The same instance is handed to every
     * onSuccessResponse call, so a key missing from a later SUCCEEDED block keeps its earlier
     * value.
     */
    val successParams: SuccessParams = SuccessParams()

    /**
     * Participants keyed by their c_id. UP inserts or replaces an entry. DOWN and LOST keep the
     * entry but mark it not alive. This live map is what the participant callbacks receive, and
     * chat lines from ids not in it are dropped.
     */
    private val participantsList = HashMap<String, ParticipantDetails>()

    /**
     * Name taken from the last customer-join message. It is passed along with every sharing-status
     * response and stays "Guest" until a join is seen.
     */
    var joinedCustomerName = "Guest"

    var scrollSpeedMultiplier = 1f
    var trackPadSpeedFactor = 1f
    var isRemoteControlSupported = true
    /**
     * Not changed here except by resetSocket; enforcement messages only reach the callback. Input
     * may be sent when this is false, or when it is true and isRequestControlAccepted is also
     * true.
     */
    var isViewOnlyMode = false
    /**
     * Set by handleCtrlProtocol when a CTRL line names this client: true on ACCEPT, false on
     * REJECT or on no answer.
     */
    var isRequestControlAccepted = false

    /**
     * Created only by handleZBFTProtocol on a ZB FT FB line. Any read or write before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var receivedFilePart: AssistFilePart
    /**
     * True between a file-part start line and the matching END line. While true, a binary frame
     * that reaches the image branch without an image header is stored whole as the part's data.
     */
    private var isReadingFileBytes = false
    private var shouldCopyBinary = false

    /**
     * Recreated on every connect. Agent details and the server-assigned client id therefore start
     * over after a gateway switch, until the new server sends them again.
     */
    var connectionUtils: ConnectionUtils? = null

    var imageLoaded = false

    var isTwoFingerScrollDetected = false
    var isHardwareMouseDetected = false

    /**
     * Returns the per-session flags to their defaults and the stored client id to "-1". It does
     * not close the socket, clear participantsList or reset successParams, and it leaves
     * connectionUtils.clientId as it was.
     */
    fun resetSocket() {
        imageLoaded = false
        clientId = "-1"
        isRemoteControlSupported = true
        isViewOnlyMode = false
        isRequestControlAccepted = false
    }

    /**
     * Starts Assist socket
     *
     * @param gatewayServer     List of gateway server domains
     * @param sessionKey        Assist session key
     * @param user              [User] object represents user who starts session
     * @param appVersionName     Assist app version name
     * @param appVersionCode     Assist app version code
     * @param internalIpAddress Internal ip address
     * @param sessionGroup      Session group
     * @param authKey Authentication key
     * @param authType Authentication type
     * @param clientId Client id, "-1" when not given
     * @param gatewayPath Gateway path, "w_socket" when not given
     */
    fun startSocket(gatewayServer: List<String>?,
                             sessionKey: String?,
                             user: User,
                             appVersionName: String,
                             appVersionCode: String,
                             internalIpAddress: String?,
                             sessionGroup: String?,
                             authKey: String?,
                             authType: String?,
                             clientId:String?,
                             gatewayPath:String?,
                             internalCallbacks: AssistInternalCallbacks) {
        this.user = user
        // Nullable parameters are stored only when present, so values from a previous start
        // survive a restart that leaves them out.
        sessionKey?.let { this.sessionKey = sessionKey }
        this.appVersionName = appVersionName
        this.appVersionCode = appVersionCode
        internalIpAddress?.let { this.internalIpAddress = internalIpAddress }
        sessionGroup?.let { this.sessionGroup = sessionGroup }
        // Missing client id becomes "-1", the placeholder used throughout until the server assigns
        // one.
        this.clientId = clientId?:"-1"
        this.gatewayPath = gatewayPath?:"w_socket"
        this.authKey = authKey
        this.authType = authType
        assistInternalCallbacks = internalCallbacks
        // Only the last gateway in the list is tried. A null or empty list opens no connection and
        // raises no error callback.
        gatewayServer?.lastOrNull()?.let {
            startSocketInternal(it)
        }
    }

    private fun startSocketInternal(gatewayUrl: String) {
        Log.i("Socket Interval","")
        // A fresh ConnectionUtils per connection, seeded with the stored client id. Agent fields
        // stay empty until an agent UP event arrives.
        connectionUtils = ConnectionUtils()
        connectionUtils?.clientId = clientId?:"-1"
        this.gatewayUrl = gatewayUrl
        // URL is the wss scheme, then the gateway host, then gatewayPath.
        val url = "wss://$gatewayUrl/${gatewayPath}" //NO I18N
        logDebug(url,"Websocket url") //NO I18N
        socket = socketFactory.createSocket(url)
        socket?.addListener(object : WebSocketAdapter() {
            override fun onConnected(websocket: WebSocket, headers: MutableMap<String, MutableList<String>>?) {
                // The init message is the first thing sent on every connection, including after a
                // gateway switch. Missing values fall back to an empty session key, client id
                // "-1", a Guest user and version code "0".
                websocket.sendMessage(GenerateProtocols.getInitProtocol(sessionKey ?: "", clientId ?: "-1", user ?: User("Guest", "Guest"), //NO I18N
                    appVersionName ?: "", appVersionCode ?: "0", internalIpAddress ?: "", sessionGroup ?: "", authKey, authType))
            }

            override fun onTextMessage(websocket: WebSocket, text: String?) {
                handleTextMessage(text)
            }

            override fun onBinaryMessage(websocket: WebSocket, binary: ByteArray?) {
                handleBinaryMessage(binary)
            }

            override fun onConnectError(websocket: WebSocket, exception: WebSocketException) {
                handleConnectError(exception)
            }
        })
        // Returns at once. Failures arrive later through onConnectError; successful setup shows up
        // as a SUCCEEDED text frame.
        socket?.connectAsynchronously()
    }

    /**
     * Only forwards the exception. Nothing here retries or switches gateway.
     */
    private fun handleConnectError(exception: WebSocketException) {
        assistInternalCallbacks?.onConnectError(exception)
    }

    /**
     * Processes socket binary data
     *
     * @param binary ByteArray data received from server
     */
    private fun handleBinaryMessage(binary: ByteArray?) {

        binary?.let {
            // ISO-8859-1 maps each byte 0–255 to exactly one char and back. Decoding here and
            // re-encoding with toByteArray(charset) therefore returns the original bytes, which
            // lets image and file payloads be cut with string indexes.
            val charset = Charset.forName("ISO-8859-1") //NO I18N
            val binText: String = String(it, charset)
            val lines = binText.splitToLines(false)
            var imageString = StringBuffer()
            val imageQueue: Queue<ImageData> = LinkedList()


            // Branch order matters: permit and clipboard markers are searched in the whole frame
            // text, the file-transfer test looks only at the first line, and anything else is
            // treated as screen data.
            if (binText.contains(ProtocolConstants.FT_PERMIT_FILE)) {
                val zbFtResponse = binText.trim().splitToLines(true)

                logDebug(binText,"FT Receive Permit Request")
                val filesList = arrayListOf<AssistFile>()
                for (index in zbFtResponse.indices) {
                    // One frame may carry several permit lines. Each matching line yields one
                    // AssistFile, and other lines in the frame are ignored.
                    if (zbFtResponse[index].startsWith(ProtocolConstants.FT_PERMIT_FILE)) {
                        val filePermitMessage = zbFtResponse[index]
                        logDebug(filePermitMessage,"FT PERMIT")
                        val wordList = filePermitMessage.splitToWords()
                        val ftId = wordList[4].toInt()
                        val size = wordList[5].toLong()
                        val filePathName = wordList[6].urlDecode()
                        // Keeps only the part after the last backslash: "C:\dir\a.txt" becomes
                        // "a.txt". A name with no backslash gives lastIndexOf -1, so substring(0)
                        // keeps it whole.
                        val filePathList = filePathName.substring(filePathName.lastIndexOf("\\") + 1) //NO I18N
                        filesList.add(
                            AssistFile(name = filePathList.trim(),
                            size = size,
                            transferMode = FileTransferMode.RECEIVE,
                            ftId = ftId
                            )
                        )
                    }
                }
                // All permits in the frame are reported together. The list is empty if the marker
                // occurs only inside a line that does not start with it.
                assistInternalCallbacks?.onFileReceiveRequestReceived(filesList)

            } else if (binText.contains(ProtocolConstants.CLIPBOARD_TXT)) {
                logDebug(binText,"CLIPBOARD_TXT")
                handleNewClipBoardProtocol(binText)
            } else if (lines[0].startsWith("ZB") && lines[0].contains("FT")) {
                if (binText.contains(ProtocolConstants.FT_ID_FILE)) {
                    for (line in lines) {
                        var protocolLine = line + "\n"
                        if (protocolLine.startsWith(ProtocolConstants.FT_ID_FILE)){
                            logWarn(protocolLine,"FT Permit Success")
                            val splitWordList: List<String> = protocolLine.splitToWords()
                            Log.e("File---->", "Permit Success")

                            // Word 3 and the URL-decoded word 5 of each FT_ID_FILE line are
                            // reported as one accepted file.
                            assistInternalCallbacks?.onFileSendAccepted(splitWordList[3], splitWordList[5].urlDecode())
                        }
                    }
                }else{
                    handleNewFileTransferProtocol(binText)
                }
            } else {
                // Parses screen data. An NIMAGEDATA header opens an image, and its bytes follow
                // until the next header or FINISHED. MOVE_RECT lines are queued between images,
                // keeping arrival order.
                var nImageData: ImageBitmapData? = null
                // Taken from word 4 of the most recent ZB line. It applies to every image header
                // after it in the same frame, and is "0" if none came first.
                var imageId = "0" // NO I18N

                // Stays 0 until the first header, so lines before any header never become image
                // bytes.
                var isImage = 0
                for (l in lines) {
                    // A newline is added back to each line, so when whole lines are appended to
                    // imageString the separators inside the binary data are kept.
                    var protocolLine: String = l + "\n"
                    if (protocolLine.startsWith("ZB") || protocolLine.startsWith("NIMAGEDATA") || protocolLine.contains("FINISHED") || protocolLine.startsWith("CACHE")) { //NO I18N
                    }
                    if (protocolLine.startsWith("ZB")) {
                        imageId = protocolLine.splitToWords()[4]
                    }
                    if (protocolLine.startsWith("MOVE_RECT")) {
                        // Copy-rectangle entries share the queue with bitmaps, so the consumer
                        // applies them in the order they arrived.
                        imageQueue.offer(handleMoveRectProtocol(protocolLine.splitToWords()))
                    }

                    // The header may start mid-line. The text before it is the tail of the
                    // previous image's bytes.
                    val nImageBitmapPos = protocolLine.indexOf(ProtocolConstants.NIMAGEDATA)
                    if (nImageBitmapPos > -1) {
                        // A second header closes the image opened by the first. That image gets
                        // its bytes and is queued before the new header is parsed.
                        if (isImage != 0) {
                            imageString.append(protocolLine.substring(0, nImageBitmapPos))
                            nImageData?.bytes = imageString.toString().toByteArray(charset)
                            imageQueue.offer(nImageData)
                        }
                        // Everything from the marker onward is the new header; parseNImageData
                        // reads its fields by word position.
                        val nImageBitmapLine: String = protocolLine.substring(nImageBitmapPos)
                        nImageData = parseNImageData(imageId, nImageBitmapLine)
                        imageString = StringBuffer()
                        isImage = 1
                    } else if (isImage != 0) {
                        // FINISHED ends the frame's image run. Only the text before the marker on
                        // that line still belongs to the open image.
                        val finishPosition = protocolLine.indexOf(ProtocolConstants.FINISHED)
                        if (finishPosition > -1) {
                            imageString.append(protocolLine.substring(0, finishPosition))
                            nImageData?.bytes = imageString.toString().toByteArray(charset)
                            imageQueue.offer(nImageData)
                            // The callback receives this queue instance, which is cleared right
                            // after it returns. A consumer must take the entries before returning.
                            // Images queued in a frame without FINISHED are never delivered.
                            assistInternalCallbacks?.onImagesReady(imageQueue)
                            imageQueue.clear()
                        } else {
                            imageString.append(protocolLine)
                        }
                    } else if (isReadingFileBytes) {
                        receivedFilePart.partData = it
                    } else {
                        logWarn(protocolLine,"OtherBinary")
                    }
                }
            }
        }
    }

    private fun handleNewFileTransferProtocol(partString: String) {
        // The first line is the part header; the remaining lines are the payload followed by its
        // end marker.
        val responseList = partString.splitToLines(false).toMutableList()
        val wordList = responseList[0].splitToWords()

        // Only a header whose words 0 and 2 are ZB and FT is handled; any other frame reaching
        // here is ignored.
        if ((wordList[0] == "ZB") && (wordList[2] == "FT")) {

            handleZBFTProtocol(responseList[0], wordList)

            responseList.removeAt(0)
            // Splits on every "ZB END" and drops the last piece, keeping earlier markers inside
            // the data. Body "abcZB ENDxyZB END FT 5" splits to ["abc", "xy", " FT 5"]; after
            // dropping the last piece and rejoining, the payload is "abcZB ENDxy".
            val endSplitResponse = responseList.joinToString("\n").split("ZB END").toMutableList()
            endSplitResponse.removeAt(endSplitResponse.size - 1)

            val finalPartFile = endSplitResponse.joinToString("ZB END")

            // Re-encoding with ISO-8859-1 turns the payload chars back into the exact bytes that
            // arrived.
            receivedFilePart.partData = finalPartFile.toByteArray(Charset.forName("ISO-8859-1"))

            assistInternalCallbacks?.onFilePartReceived(receivedFilePart)

        }

    }

    /**
     * Parses image data from ZB Protocol
     *
     * @param imageIdFromZB           ImageId got
     * @param nImageDataString String containing nImage Data
     * @return Parse Image Data
     */
    private fun parseNImageData(imageIdFromZB: String, nImageDataString: String): ImageBitmapData {
        // Reads header fields by word position: 2 length, 3 left, 4 top, 5 width, 6 height, 9
        // encoding. The bytes start null and are filled in by handleBinaryMessage once the image's
        // end is found.
        val imageBitmapData: ImageBitmapData
        val nImageWordList = nImageDataString.trim().splitToWords()
        // The receive time in milliseconds, kept as text alongside the image.
        val time = System.currentTimeMillis().toString()
        val encoding = nImageWordList[9]
        val length = nImageWordList[2].toInt()
        val leftPosition = nImageWordList[3].toInt()
        val topPosition = nImageWordList[4].toInt()
        val width = nImageWordList[5].toInt()
        val height = nImageWordList[6].toInt()
        imageBitmapData = ImageBitmapData(imageIdFromZB, null, time, encoding, Rect(leftPosition, topPosition, width, height), length)
        return imageBitmapData
    }

    /**
     * Processes response message from server
     *
     * @param response Message response from server
     */
    private fun handleTextMessage(response: String?) {

        response?.let {
            // A frame may hold several lines, and each is dispatched on its first word.
            val responses = it.splitToLines()

            responses.forEach {response->

                val wordList: List<String> = response.splitToWords()

                when {
                    // SUCCEEDED and DISCONNECTED handlers get every line after the frame's first
                    // line, whichever line matched. Those lines are also dispatched one by one by
                    // this loop.
                    wordList[0] == ProtocolConstants.SUCCEEDED -> handleSuccessResponse(responses.subList(1, responses.size))
                    wordList[0] == ProtocolConstants.DISCONNECTED -> handleDisconnectedResponse(responses.subList(1, responses.size))
                    // Unlike the others, ATT handling gets the whole frame text as well, because
                    // several of its cases are chosen by searching the full response.
                    wordList[0] == ProtocolConstants.ATT_PROTOCOL -> handleAttProtocol(wordList, it)
                    wordList[0] == ProtocolConstants.ZS_PROTOCOL -> handleZSProtocol(response)
                    wordList[0] == ProtocolConstants.SWITCHGW_PROTOCOL -> handleDiffconn(wordList)
                    wordList[0] == ProtocolConstants.RES -> handleResProtocol(wordList)
                    wordList[0] == ProtocolConstants.CMD -> handleCmdProtocol(wordList)
                    wordList[0] == ProtocolConstants.FWD -> handleFwdProtocol(response, wordList)
                    wordList[0] == ProtocolConstants.APP_FWD -> handleFwdProtocol(response, wordList)
                    wordList[0] == ProtocolConstants.CUR -> handleCursorPositionProtocol(wordList)
                    wordList[0] == ProtocolConstants.MONITOR_DETAILS -> handleMonitorDetails(response)
                    wordList[0] == ProtocolConstants.CUR_MONITOR -> handleCurrentMonitorDetails(wordList)
                    wordList[0] == ProtocolConstants.MOVE_RECT -> handleMoveRectProtocol(wordList)
                    wordList[0] == ProtocolConstants.ACT_PROTOCOL -> handleActProtocol(response, wordList)
                    wordList[0] == ProtocolConstants.PINGGW_PROTOCOL -> handlePingGwProtocol(response)
                    wordList[0] == ProtocolConstants.CTRL_PROTOCOL -> handleCtrlProtocol(response)
                    wordList[0] == ProtocolConstants.FT_PROTOCOL -> handleFtProtocol(wordList)
                }
            }
        }
    }

    /**
     * The two markers are checked independently, so one line can raise both the request and the
     * response callbacks.
     */
    private fun handleActProtocol(response: String, wordList: List<String>) {
        if (response.contains(ProtocolConstants.ROLE_CHANGE_REQUEST)) {
            assistInternalCallbacks?.onRoleChangeRequest(true)
        }
        if (response.contains(ProtocolConstants.TURN_TO_AGENT)) {
            assistInternalCallbacks?.onRoleChangeResponse(true)
        }
    }

    /**
     * Gateway pings are answered by echoing the same line back unchanged.
     */
    private fun handlePingGwProtocol(response: String) {
        socket.sendMessage(response)
    }

    /**
     * Acts only when the line contains this client's id, using "-1" before the server has assigned
     * one. ACCEPT is checked before REJECT. A line with neither clears the flag and reports null,
     * meaning no answer yet.
     */
    private fun handleCtrlProtocol(response: String) {
        Log.d("RequestedControl",response)
        (connectionUtils?.clientId ?: "-1").let {
            if(response.contains(it)) {
                Log.d("RequestedControl","client matched")
                if(response.contains("ACCEPT")) {
                    Log.d("RequestedControl","client ACCEPT")
                    isRequestControlAccepted = true
                    assistInternalCallbacks?.onCtrlRequestResponse(isRequestControlAccepted)
                } else if(response.contains("REJECT")) {
                    Log.d("RequestedControl","client REJECT")
                    isRequestControlAccepted = false
                    assistInternalCallbacks?.onCtrlRequestResponse(isRequestControlAccepted)
                } else {
                    Log.d("RequestedControl","client NOT RESPONDED")
                    isRequestControlAccepted = false
                    assistInternalCallbacks?.onCtrlRequestResponse(null)
                }
            }
        }
    }

    /**
     * A transfer start passes words 2 and 3 together with both tokens read back from the callback
     * object.
     */
    private fun handleFtProtocol(wordList: List<String>) {
        if(wordList[1] == ProtocolConstants.TRANSFER_START_PROTOCOL) {
            assistInternalCallbacks?.onFileTransferStartReceived(wordList[2], wordList[3], assistInternalCallbacks?.getTechSessionToken(), assistInternalCallbacks?.getTechClientToken())
        }
    }

    /**
     * Null until an agent UP event has filled connectionUtils, and again after each reconnect.
     */
    val agentId: String?
        get() = connectionUtils?.agentId

    /**
     * The server-assigned id once SUCCEEDED has been handled; before that, the id seeded at
     * connect.
     */
    fun getClientId(): String? = connectionUtils?.clientId


    private fun handleCurrentMonitorDetails(wordList: List<String>) {
        // The wire index is one-based and callbacks get it zero-based: "CUR_MONITOR 2" becomes 1.
        val index = wordList[1].toInt() - 1
        assistInternalCallbacks?.onCurrentMonitorIndex(index)
    }

    private fun handleMonitorDetails(response: String) {
        // Drops the keyword and one separator char; the rest of the line is passed on unparsed.
        val monitorDetails = response.substring(ProtocolConstants.MONITOR_DETAILS.length + 1) //NO I18N
        assistInternalCallbacks?.onMonitorDetails(monitorDetails)
    }

    private fun handleSuccessResponse(successResponses: List<String>) {

        // Each line is a key followed by its value. Unknown keys are skipped.
        successResponses.forEach {
            val successResponseWordList = it.splitToWords()

            when{
                successResponseWordList[0] == ProtocolConstants.SUCCESS_PARAM_ROLE -> successParams.role = successResponseWordList[1]
                successResponseWordList[0] == ProtocolConstants.SUCCESS_PARAM_CLIENTID -> successParams.clientId = successResponseWordList[1]
                successResponseWordList[0] == ProtocolConstants.SUCCESS_PARAM_AGENT_STATUS -> successParams.agentStatus = successResponseWordList[1]
                // License type, topic and features take the rest of the line after the key and one
                // separator, so their values may contain spaces. Other keys take only word 1.
                successResponseWordList[0] == ProtocolConstants.SUCCESS_PARAM_LICENSE_TYPE -> successParams.licenseType = it.substring(ProtocolConstants.SUCCESS_PARAM_LICENSE_TYPE.length + 1)
                successResponseWordList[0] == ProtocolConstants.SUCCESS_PARAM_TOPIC -> successParams.topic = it.substring(ProtocolConstants.SUCCESS_PARAM_TOPIC.length + 1)
                successResponseWordList[0] == ProtocolConstants.SUCCESS_PARAM_LIVE_SUPPORT -> successParams.liveSupport = successResponseWordList[1].toBoolean()
                successResponseWordList[0] == ProtocolConstants.SUCCESS_PARAM_SET_REQ_CTRL -> successParams.setRequestControl = successResponseWordList[1]
                successResponseWordList[0] == ProtocolConstants.SUCCESS_PARAM_DOCS_AUTH_TOKEN -> successParams.docsAuthToken = successResponseWordList[1]
                successResponseWordList[0] == ProtocolConstants.SUCCESS_PARAM_DOCS_LOGS_FID -> successParams.docsLogsFileId = successResponseWordList[1]
                // The digest is stored only when a value follows the key, so an empty digest line
                // leaves the earlier one.
                successResponseWordList[0] == ProtocolConstants.SUCCESS_PARAM_SESSION_NOTES_DIGEST -> if(successResponseWordList.size > 1) successParams.sessionNotesDigest = successResponseWordList[1]
                // The key's presence alone sets the flag to true; nothing here ever sets it back
                // to false.
                successResponseWordList[0] == ProtocolConstants.SUCCESS_PARAM_CP_OS_VARIANT -> successParams.isChromebook = true
                successResponseWordList[0] == ProtocolConstants.SUCCESS_PARAM_FEATURES -> successParams.features = it.substring(ProtocolConstants.SUCCESS_PARAM_FEATURES.length + 1)
            }

        }
        // The server-assigned id replaces the seeded one for all later requests and CTRL matching.
        // It becomes "-1" if no SUCCEEDED block has ever supplied one.
        connectionUtils?.clientId = successParams.clientId?:"-1"
        logInfo(this,"handle successparam")
        assistInternalCallbacks?.onSuccessResponse(this.successParams)
    }

    private fun handleDisconnectedResponse(disconnectedResponses: List<String>) {

        // Each following line is checked on its own. One line can both trigger a gateway switch
        // and raise the expiry or reconnect callbacks.
        disconnectedResponses.forEach {
            val disconnectedWordList = it.splitToWords()

            if(disconnectedWordList[0] == ProtocolConstants.DIFFCONN) {
                handleDiffconn(disconnectedWordList)
            }

            if(it.contains(ProtocolConstants.SESSION_EXPIRED)) {
                assistInternalCallbacks?.onSessionExpired()
            }

            if(it.contains(ProtocolConstants.RECONNECT_LATER)) {
                assistInternalCallbacks?.onReconnectLaterReceived()
            }
        }
    }

    /**
     * Handle Assist server failover or different connection server redirection
     *
     * @param wordList String split with words
     */
    private fun handleDiffconn(wordList: List<String>) {
        // Word 3 is the new gateway host. The old socket is closed first, then a new one is opened
        // with the stored session parameters.
        val gatewayUrl = wordList[3] // NO I18N
        socket?.disconnect()
        startSocketInternal(gatewayUrl)
    }

    private fun handleAttProtocol(wordList: List<String>, wholeResponse: String) {
        // ECHO is checked separately from the chain below, so an echo line still runs through the
        // other cases.
        if (wordList[1] == ProtocolConstants.ECHO){
            handleEchoProtocol(wordList)
        }
        if (wordList[1] == ProtocolConstants.INVITE) {
            // An email is reported only when word 2 is INVITE_SUCCESS and word 3 is "true";
            // otherwise an empty string is sent. The response code is always 1.
            val invitedMail =
                if (wordList[2] == ProtocolConstants.INVITE_SUCCESS) {
                    if (wordList[3] == "true") {
                        wordList[4]
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            assistInternalCallbacks?.onInviteResponse(1, invitedMail)
        }else if (wordList.size > 2 && wordList[1].contains(ProtocolConstants.STOP) &&
            wordList[2].contains(ProtocolConstants.ATT_NOW)) {
            assistInternalCallbacks?.onLeftSession()
        } else if (wordList.size > 1 && wordList[1] == ProtocolConstants.SHARE) {
            if (wordList[2] == ProtocolConstants.STOP) {
                assistInternalCallbacks?.onStoppedScreenSharing()
            } else if (wordList[2] == ProtocolConstants.START) {
                assistInternalCallbacks?.onStartScreenSharing()
            }
        } else if (wholeResponse.contains(ProtocolConstants.CUSTOMER_JOINS_SESSION)) {
            // Word 8 is the customer's name. It is kept for later sharing-status callbacks as well
            // as reported now.
            joinedCustomerName = wordList[8]
            assistInternalCallbacks?.onCustomerJoinsSession(wordList[8])
        } else if (wholeResponse.contains(ProtocolConstants.CUSTOMER_CLOSED_SESSION)) {
            assistInternalCallbacks?.onCustomerClosedSession()
        } else if (wholeResponse.contains(ProtocolConstants.USER_CONFIRMATION_REJECTED) || wholeResponse.contains(ProtocolConstants.USER_CONFIRMATION_TIMEDOUT)) {
            assistInternalCallbacks?.onURSUserConfirmationDenial(wholeResponse)
        } else if (wholeResponse.contains(ProtocolConstants.USER_CONFIRMATION_ACCEPTED)) {
            assistInternalCallbacks?.onURSUserConfirmationAccept()
        } else if (wholeResponse.contains(ProtocolConstants.HANDHELDS_PAUSED_CONTENT)) {
            assistInternalCallbacks?.onHandheldsPausedContent()
        } else if (wholeResponse.contains(ProtocolConstants.HANDHELDS_UNENROLLED_CONTENT)) {
            assistInternalCallbacks?.onHandheldsUnenrolledContent()
        } else if (wholeResponse.contains(ProtocolConstants.HANDHELDS_WAITING_FOR_SCREEN_SHARE_NOTIFICATION)) {
            assistInternalCallbacks?.onHandheldsWaitingForScreenShareNotification()
        } else if (wholeResponse.contains(ProtocolConstants.HANDHELDS_SCREEN_SHARE_REJECTED)) {
            assistInternalCallbacks?.onHandheldsScreenShareRejected()
        }
    }

    private fun handleEchoProtocol(wordList: List<String>) {
        if (wordList[2] == ProtocolConstants.CHECK && wordList[3] == ProtocolConstants.GW) {
            socket.sendMessage(GenerateProtocols.getPongResponse())
        }
    }

    private fun handleZSProtocol(response: String) {
        try {
            // Drops the two-letter keyword and its separator, leaving the JSON text.
            val jsonData = response.substring(3)
            // Every key read with getString or getInt is required; a missing key throws, and the
            // catch below drops the whole line. Only c_version is optional, defaulting to "0".
            val jsonObject = JSONObject(jsonData)

            val resolutionX = jsonObject.getString("res_x")
            val resolutionY = jsonObject.getString("res_y")

            val technology = jsonObject.getString("c_tech")
            val byteSize = jsonObject.getInt("byte_size")
            val protocol = jsonObject.getString("protocol")
            val module = jsonObject.getString("c_module")
            val role = jsonObject.getString("c_role")
            val os = jsonObject.getString("c_os_type")
            val state = jsonObject.getString("state")

            val cid = jsonObject.getString("c_id")
            val comment = jsonObject.getString("comment")
            val email = jsonObject.getString("c_email")
            val name = jsonObject.getString("c_name")
            val version = jsonObject.optString("c_version","0")
            // Only CONN events are handled. State is compared without case, so "up" and "UP" are
            // the same.
            if (protocol.equals("CONN", true)) {
                if (state.equals("UP", true)) {
                    onConnectionUp(role, cid, technology, name, email,version, jsonData)
                }
                if (state.equals("DOWN", true)) {
                    onConnectionDown(role, cid, comment, jsonData)
                }
                if (state.equals("LOST", true)) {
                    onConnectionLost(role, cid, jsonData)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()

        }
    }

    private fun onConnectionUp(cRole: String?, cid: String?, cTech: String?, cName: String?, cEmail: String?,cVersion:String?, json: String) {
        // Unknown or null roles count as VIEWER, so only "AGENT" or "A" ever updates the agent
        // fields.
        val participantType = when (cRole) {
            "AGENT", "A" -> ParticipantDetails.ParticipantType.AGENT
            "VIEWER", "V" -> ParticipantDetails.ParticipantType.VIEWER
            else -> ParticipantDetails.ParticipantType.VIEWER
        }

        // Unrecognised technology names fall back to HTML5.
        val technology = when (cTech) {
            "ACTIVEX" -> ParticipantDetails.ParticipantTechnology.ACTIVEX
            "JAVA" -> ParticipantDetails.ParticipantTechnology.JAVA
            "GOLANG" -> ParticipantDetails.ParticipantTechnology.GOLANG
            "OBJECTIVEC" -> ParticipantDetails.ParticipantTechnology.OBJECTIVEC
            "HTML5" -> ParticipantDetails.ParticipantTechnology.HTML5
            "IPAD" -> ParticipantDetails.ParticipantTechnology.IPAD
            else -> ParticipantDetails.ParticipantTechnology.HTML5
        }

        val participantDetails = ParticipantDetails(cEmail, cid, cName,cVersion, true, participantType, technology)
        // Entries are keyed by c_id. A repeated UP replaces the earlier entry, and a null id is
        // not stored although the callback still fires.
        cid?.let {  participantsList[it] = participantDetails }

        // The most recent agent UP wins: its details overwrite whatever agent connectionUtils
        // held.
        if (participantType == ParticipantDetails.ParticipantType.AGENT) {
            handleNewAgentUp(participantDetails)
        }

        assistInternalCallbacks?.onParticipantStateChanged(ParticipantState.UP, participantDetails, participantsList)
    }

    private fun handleNewAgentUp(participant: ParticipantDetails) {
        connectionUtils?.agentId = participant.participantId
        connectionUtils?.agentEmail = participant.email
        connectionUtils?.agentName = participant.participantName
        connectionUtils?.agentOS = participant.os
        connectionUtils?.agentVersion = participant.version
    }

    private fun onConnectionDown(cRole: String?, cid: String, comment: String, json: String) {
        // Events for ids never seen UP are ignored. Known entries stay in the map with alive set
        // to false, so the map keeps every participant seen.
        val participant = participantsList[cid]
        participant?.let {
            it.alive = false
            participantsList[cid] = it
            assistInternalCallbacks?.onParticipantStateChanged(ParticipantState.DOWN, participant, participantsList)
        }
    }

    private fun onConnectionLost(cRole: String?, cid: String, json: String) {
        val participant = participantsList[cid]
        participant?.let {
            it.alive = false
            participantsList[cid] = it
            assistInternalCallbacks?.onParticipantStateChanged(ParticipantState.LOST, participant, participantsList)
        }
    }

    private fun handleResProtocol(wordList: List<String>) {
        // Words 1 and 2 are parsed as the remote screen's width and height.
        val width = wordList[1].toInt()
        val height = wordList[2].toInt()
        assistInternalCallbacks?.onScreenResolution(width, height)
    }

    private fun handleCmdProtocol(wordList: List<String>) {
        // Only CHAT MSG commands are handled; other CMD lines are ignored.
        if (wordList[1] == ProtocolConstants.CHAT && wordList[2] == ProtocolConstants.MSG) {
            handleChatMessage(wordList)
        }
    }

    private fun handleFwdProtocol(response: String, wordList: List<String>) {
        // The first matching branch wins, so order matters. Note that QUICK_LAUNCH anywhere in the
        // words takes that line before the settings, input and file checks below it.
        when {
            wordList[1] == ProtocolConstants.IMG_QUALITY_DETAILS -> {
                handleImageQualityProtocol(wordList[2].trim())
            }
            wordList[1] == ProtocolConstants.IMAGE_QUALITY_DETAILS -> {
                handleImageQualityProtocol(wordList[2].trim())
            }
            wordList[1] == ProtocolConstants.IMAGE_QUALITY && wordList[2] == ProtocolConstants.DETAILS -> {
                handleImageQualityProtocol(wordList[3].trim())
            }
            wordList[1] == ProtocolConstants.FT && wordList[2] == ProtocolConstants.ACK -> {
                handleFileSendAck(wordList)
            }
            // Tool responses carry their type in word 4 and their payload in word 6.
            wordList.contains("QUICK_LAUNCH") -> {
                handleToolsProtocol(wordList[4].toInt(), wordList[6])
            }
            wordList[1] == ProtocolConstants.AGENT_SERVICE_DETAILS -> {
                handleRunAsServiceResponse(wordList[2])
            }
            wordList[1] == ProtocolConstants.AGENT_SETTINGS -> {
                // Fixed offsets strip the keyword prefix: 19 characters for agent settings and 21
                // for general settings. The rest of the line is passed unparsed.
                val formattedString = response.substring(19) //NO I18N
                handleAgentSettings(formattedString)
            }
            wordList[1] == ProtocolConstants.GENERAL_SETTINGS -> {
                val formattedString = response.substring(21) //NO I18N
                handleGeneralSettings(formattedString)
            }
            wordList[1] == ProtocolConstants.BLOCK_INPUT -> {
                // Takes the text after the first double quote and drops the last two characters.
                // Word 2 equal to 1 means disable or blank, and word 3 is the response code.
                val formattedString = response.substring(response.indexOf("\"") + 1, response.length - 2)
                if (wordList[2].toInt() == 1) {
                    handleDisableRemoteInput(wordList[3].toInt(), formattedString)
                } else {
                    handleEnableRemoteInput(wordList[3].toInt(), formattedString)
                }
            }
            wordList[1] == ProtocolConstants.BLANK -> {
                val formattedString = response.substring(response.indexOf("\"") + 1, response.length - 2)
                if (wordList[2].toInt() == 1) {
                    handleBlankScreen(wordList[3].toInt(), formattedString)
                } else {
                    handleUnBlankScreen(wordList[3].toInt(), formattedString)
                }
            }
            // Only a confirm value of 1 is reported; other values fall through to the later
            // branches.
            wordList[1] == ProtocolConstants.SERVICE_CONFIRM && wordList[2].toInt() == 1 -> {
                assistInternalCallbacks?.onRunAsServiceStatus(true)
            }
            wordList[1] == ProtocolConstants.USER_CONCERN_RESPONSE -> {
                // Rebuilds the JSON from the first opening brace. If there is no brace,
                // substringAfter returns the whole line.
                val concernMessage = "{ ${response.substringAfter('{',response)}"
                logDebug("UserConcern:  $concernMessage","UserConcern")
                val userConcern = Gson().fromJson(concernMessage,UserConcern::class.java)
                // Permission is read as true whenever the text contains "allow" anywhere,
                // independent of the parsed object.
                assistInternalCallbacks?.onUserConcernResponse(userConcern, concernMessage.contains("allow"))
            }
            response.contains(ProtocolConstants.FT_SEND_PERMIT_CANCEL) -> {
                assistInternalCallbacks?.onFileSendCanceled(wordList[4])
            }
            response.contains(ProtocolConstants.FT_STOP) -> {
                assistInternalCallbacks?.onFileSendStopped(wordList[3], wordList[4])
            }
            response.contains(ProtocolConstants.FT_OPEN_SEND_FILE) -> {
                logDebug("onFileReceiveRequestRejected","FT_OPEN_SEND_FILE")
                assistInternalCallbacks?.onFileReceiveRequestRejected()
            }
            wordList[1] == ProtocolConstants.MOBILE_AGENT -> {
                if (wordList.size > 4) {
                    handleMobileAgentProtocol(wordList[2], wordList[3], wordList[4])
                } else {
                    handleMobileAgentProtocol(wordList[2], wordList[3])
                }
            }
            wordList[1] == ProtocolConstants.SHARING_STATUS -> {
                handleSharingStatus(wordList[2], joinedCustomerName)
            }
            wordList[1] == ProtocolConstants.MAC_OSX_ACCESSIBILITY -> {
                handleMacOsPermissions(wordList[2], wordList[3])
            }
            wordList[1] == ProtocolConstants.ERROR_IMG_ACCESS_DENIED -> {
                handleImgAccessDeniedError()
            }
            wordList[1] == ProtocolConstants.CLIPBOARD_FAILURE -> {
                handleClipboardFailure(wordList[2])
            }
            wordList[1] == ProtocolConstants.ENFORCE_VIEW_ONLY_MODE -> {
                handleViewOnlyMode(true)
            }
            wordList[1] == ProtocolConstants.RELAX_VIEW_ONLY_MODE -> {
                handleViewOnlyMode(false)
            }
        }
        // Every FWD line is logged after dispatch, including lines that matched no branch.
        logDebug(response,"FWDprotocols")
    }

    private fun handleViewOnlyMode(enable: Boolean) {
        logDebug("ViewOnlyMode : $enable","Client Properties")
        assistInternalCallbacks?.onViewOnlyMode(enable)
    }

    private fun handleClipboardFailure(reason: String) {
        assistInternalCallbacks?.onClipboardFailure(reason)
    }

    private fun handleImgAccessDeniedError() {
        assistInternalCallbacks?.onImgAccessDeniedError()
    }

    private fun handleAgentSettings(agentSettings: String) {
        logDebug(agentSettings,"Agent Settings")
        assistInternalCallbacks?.onAgentSettings(agentSettings)
    }

    private fun handleGeneralSettings(generalSettings: String) {
        logDebug(generalSettings,"General Settings")
        assistInternalCallbacks?.onGeneralSettings(generalSettings)
    }

    private fun handleRunAsServiceResponse(runAsServiceResponse: String) {
        // Only "1" means running as a service; any other value reports false.
        if (runAsServiceResponse == "1") {
            assistInternalCallbacks?.onRunAsServiceStatus(true)
        } else {
            assistInternalCallbacks?.onRunAsServiceStatus(false)
        }
    }

    /**
     * Words 3, 4 and 5 are handed over as raw strings with no number parsing.
     */
    private fun handleFileSendAck(wordList: List<String>) {
        //FWD	46	34	FT	ACK	3\n48	1114	0	0	186	0
        assistInternalCallbacks?.onFilePartSentAck(wordList[3], wordList[4], wordList[5])
    }

    private fun handleZBFTProtocol(response: String, wordList: List<String>) {
        Log.d("FileReceive--->","handleZBProtocol") // NO I18N
        // Part header fields by word position: 1 part size, 4 transfer id, 6 part number, 7 total
        // parts, 8 start position, 9 file size. The data stays null until the payload is attached.
        if (wordList[2] == ProtocolConstants.FT && wordList[3] == ProtocolConstants.FB) { //NO I18N
            isReadingFileBytes = true
            receivedFilePart = AssistFilePart().apply {
                partSize = wordList[1].toInt()
                partData = null
                ftId = wordList[4].toInt()
                partNumber = wordList[6].toInt()
                totalParts = wordList[7].toInt()
                startPos = wordList[8].toLong()
                fileSize = wordList[9].toLong()
            }
        }

        // Hand the part over only while still reading file bytes, so a part whose
        // ZB FT FB start line was missed is ignored.
        if (wordList[1] == ProtocolConstants.END && wordList[2] == ProtocolConstants.FT && isReadingFileBytes) {
            // Cleared before the handoff, so a repeated END line cannot deliver the same part
            // twice.
            isReadingFileBytes = false
            Log.d("FileReceive--->","handleZBProtocol we received one packet. Send it to the app") //NO I18N
            assistInternalCallbacks?.onFilePartReceived(receivedFilePart)
        }
    }

    private fun handleZBProtocol(lines: String, wordList: List<String>) {
            handleNewClipBoardProtocol(lines)
    }

    //ZB 20 CLIPBOARD_TXT
    //Hello
    private fun handleNewClipBoardProtocol(response: String) {
        val zbCmd = response.splitToLines(false)
        val wordList = zbCmd[0].splitToWords()
        val len = wordList[1].toInt()
        // Only the first len characters are taken, which strips anything after the text on that
        // line.
        val text = zbCmd[1].substring(0, len)
        val copyText = Uri.decode(text)
        logDebug(copyText,"copyText")
        assistInternalCallbacks?.onClipboardCopy(copyText)

    }

    fun sendClipboardData(clipboardString: String){
        // Uri.encode escapes newlines and spaces, so the text cannot break the line-based
        // protocol. The receiving side decodes it with Uri.decode.
        socket.sendMessage(GenerateProtocols.getClipboardProtocol(Uri.encode(clipboardString)))
    }

    /**
     * Handles the MOVE_RECT protocol in the response.
     *
     * @param wordList       String list with MOVE_RECT protocol
     */
    private fun handleMoveRectProtocol(wordList: List<String>):MoveRectData {


        logDebug(wordList,"MoveRect") // NO I18N
        //MOVE_RECT 129 134 F 0 0 265 100 265 591 0
        val sourceX = wordList[3].toInt()
        // Source comes from words 3 and 4, size from 5 and 6, and destination from 8 and 9; words
        // 7 and 10 are not read.
        val sourceY = wordList[4].toInt()
        val width = wordList[5].toInt()
        val height = wordList[6].toInt()
        val destX = wordList[8].toInt()
        val destY = wordList[9].toInt()

        // The rectangle covers the destination area: dest (10, 20) with size 30×40 gives Rect(10,
        // 20, 40, 60).
        val rect = Rect(
                destX,
                destY,
                destX + width,
                destY + height
        )
        return MoveRectData(sourceX, sourceY, width, height, destX, destY, rect)
    }

    private fun handleChatMessage(wordList: List<String>) {
        // Word 3 is the sender id and word 4 the encoded text. Messages from ids not in
        // participantsList are dropped.
        participantsList[wordList[3]]?.let {
            assistInternalCallbacks?.onChatMessageReceived(it, wordList[4].decode())
        }

    }

    fun sendRoleChangeRequest() {
        // Nothing is sent until an agent has come UP and filled agentId.
        connectionUtils?.agentId?.let {
            socket.sendMessage(GenerateProtocols.getRoleChangeRequest(it))
        }
    }

    fun sendRoleChangeAck(isAccepted: Boolean) {
        // Returns without sending when no agent is known; the ack itself carries only the accept
        // flag.
        val agentId = connectionUtils?.agentId ?: return
        socket.sendMessage(GenerateProtocols.getSwapScreenACK(isAccepted))
    }

    private fun handleCursorPositionProtocol(wordList: List<String>) {
        // Words 1 to 3 are parsed as ints and passed in order.
        assistInternalCallbacks?.onCursorPosition(wordList[1].toInt(), wordList[2].toInt(), wordList[3].toInt())
    }

    private fun handleImageQualityProtocol(imageQuality: String) {
        assistInternalCallbacks?.onImageQualityChanged(imageQuality)
    }

    private fun handleToolsProtocol(protocolType: Int, toolsResponse: String) {
        assistInternalCallbacks?.onToolsOptionsResponse(protocolType,toolsResponse)
    }

    private fun handleDisableRemoteInput(responseCode: Int, response: String) {
        assistInternalCallbacks?.onDisableRemoteInput(responseCode,response)
    }

    private fun handleEnableRemoteInput(responseCode: Int, response: String) {
        assistInternalCallbacks?.onEnableRemoteInput(responseCode,response)
    }

    private fun handleBlankScreen(responseCode: Int, response: String) {
        assistInternalCallbacks?.onBlankScreen(responseCode,response)
    }

    private fun handleUnBlankScreen(responseCode: Int, response: String) {
        assistInternalCallbacks?.onUnBlankScreen(responseCode,response)
    }

    private fun handleMobileAgentProtocol(mobileAgentProtocol: String, enabled: String, deviceManufacturer: String? = null) {
        // Kotlin's toBoolean is true only for "true" in any case, so any other value reports
        // false. The manufacturer is passed on only for CONTROL_STATUS.
        if (mobileAgentProtocol == ProtocolConstants.USER_CONF) {
            assistInternalCallbacks?.onMobileAgentProtocol(MobileAgentProtocol.USER_CONF, enabled.toBoolean())
        } else if (mobileAgentProtocol == ProtocolConstants.CONTROL_STATUS) {
            assistInternalCallbacks?.onMobileAgentProtocol(MobileAgentProtocol.CONTROL_STATUS, enabled.toBoolean(), deviceManufacturer)
        } else if (mobileAgentProtocol == ProtocolConstants.SOFT_KEYS_NEEDED) {
            assistInternalCallbacks?.onMobileAgentProtocol(MobileAgentProtocol.SOFT_KEYS_NEEDED, enabled.toBoolean())
        }
    }

    private fun handleSharingStatus(responseCode: String, customerName: String) {
        assistInternalCallbacks?.onSharingStatusResponse(responseCode, customerName)
    }

    private fun handleMacOsPermissions(appTrustPermission: String, appCapturePermission: String) {
        assistInternalCallbacks?.onMacOSPermissionResponse(appTrustPermission, appCapturePermission)
    }

    @Suppress("unused")
    private fun handleInviteTechnician(responseCode: Int, response: String) {
        assistInternalCallbacks?.onInviteResponse(responseCode, response)
    }

    /**
     * Send image acknowledgement to server
     */
    fun sendImageAck(imageId: String, timeTaken: Long) = socket.sendMessage(GenerateProtocols.getImageAck(imageId, timeTaken))


    //region From user interactions
    fun sendMouseClickEvent(coordinates: PointF, numOfClicks: Int = 1) {
        Log.d("viewOnlyMode","(${isViewOnlyMode.not()}) || (${isViewOnlyMode && isRequestControlAccepted})    ${isViewOnlyMode.not() || isViewOnlyMode && isRequestControlAccepted}")
        // The gate reduces to "not view-only, or control accepted". In view-only mode with no
        // accepted request, the click is dropped without any notice.
        if(isViewOnlyMode.not() || (isViewOnlyMode && isRequestControlAccepted)) {
            socket.sendMessage(GenerateProtocols.getLeftClick(coordinates, numOfClicks))
        }
    }

    fun sendMouseMove(coordinates: PointF) {
        if(isViewOnlyMode.not() || (isViewOnlyMode && isRequestControlAccepted)) {
            socket.sendMessage(GenerateProtocols.getMouseMove(coordinates))
        }
    }

    fun sendMouseRightClickEvent(coordinates: PointF) {
        if(isViewOnlyMode.not() || (isViewOnlyMode && isRequestControlAccepted)) {
            socket.sendMessage(GenerateProtocols.getRightClick(coordinates))
        }
    }

    fun sendVerticalScrollProtocol(scrollValue: Float) {
        if(isViewOnlyMode.not() || (isViewOnlyMode && isRequestControlAccepted)) {
            // Scroll values are rounded to the nearest int: 1.6 sends 2, and -0.4 sends 0, so very
            // small scrolls send zero.
            socket.sendMessage(GenerateProtocols.getVerticalScrollProtocol(scrollValue.roundToInt()))
        }
    }

    fun sendHorizontalScrollProtocol(scrollValue: Float) {
        if(isViewOnlyMode.not() || (isViewOnlyMode && isRequestControlAccepted)) {
            socket.sendMessage(GenerateProtocols.getHorizontalScrollProtocol(scrollValue.roundToInt()))
        }
    }

    fun sendMouseHoldDragProtocol(coordinates: PointF, state: CustomOnGestureListener.LongPressState) {
        if(isViewOnlyMode.not() || (isViewOnlyMode && isRequestControlAccepted)) {
            socket.sendMessage(GenerateProtocols.getMouseDrag(coordinates, state))
        }
    }
    //endregion

    //region Key Event

    /**
     * Send key character event protocol to server.
     *
     * @param hexValue        Pressed character hex value
     * @param asciiValue      Pressed character ascii value
     * @param keyboardVariables [KeyboardVariables] holds which key was pressed.
     * @param withoutModifiers Characters passed without modifiers (like ctrl, alt).
     * @param from            Who initiated key event
     */
    fun sendKeyEventProtocol(hexValue: String = "", asciiValue: Int = 0, keyboardVariables: KeyboardVariables?, withoutModifiers: Boolean? = false, from: String) {
        Log.e("Send protocol ---->","key")
        // The message is built before the gate is checked, so it is created even when view-only
        // mode drops it.
        val keyEventProtocol = GenerateProtocols.getKeyEventProtocol(asciiValue, hexValue, keyboardVariables, withoutModifiers)
        if(isViewOnlyMode.not() || (isViewOnlyMode && isRequestControlAccepted)) {
            Log.w("KeyProtocol", "$from : sendKeyEventProtocol:  $keyEventProtocol")
            socket.sendMessage(keyEventProtocol)
        }
    }

    /**
     * Send key event code press protocol to server
     *
     * @param hexValue        Pressed character hex value
     * @param asciiValue      Pressed character ascii value
     * @param keyboardVariables [KeyboardVariables] holds which key was pressed.
     * @param from            Who initiated key down event
     */
    fun sendKeyDownEventProtocol(hexValue: String = "", asciiValue: Int = 0, keyboardVariables: KeyboardVariables?, from: String) {
        Log.e("Send protocol ---->","key")
        val keyDownEventProtocol = GenerateProtocols.getKeyDownEventProtocol(asciiValue, hexValue)
        if(isViewOnlyMode.not() || (isViewOnlyMode && isRequestControlAccepted)) {
            Log.e("KeyProtocol", "$from : sendKeyDownEventProtocol:  $keyDownEventProtocol")
            socket.sendMessage(keyDownEventProtocol)
        }
    }

    /**
     * Send key event code release protocol to server
     *
     * @param hexValue        Pressed character hex value
     * @param asciiValue      Pressed character ascii value
     * @param keyboardVariables [KeyboardVariables] holds which key was pressed.
     * @param from            Who initiated key up event
     */
    fun sendKeyUpEventProtocol(hexValue: String = "", asciiValue: Int = 0, keyboardVariables: KeyboardVariables?, from: String) {
        Log.e("Send protocol ---->","key")
        val keyUpEventProtocol = GenerateProtocols.getKeyUpEventProtocol(asciiValue, hexValue)
        if(isViewOnlyMode.not() || (isViewOnlyMode && isRequestControlAccepted)) {
            Log.e("KeyProtocol", "\"$from :sendKeyUpEventProtocol:  $keyUpEventProtocol")
            socket.sendMessage(keyUpEventProtocol)
        }
    }

    //endregion

    fun sendChatMessage(message: String) {
        socket.sendMessage(GenerateProtocols.getSendChatProtocol(message))
    }

    fun changeTransferQuality(qualityString: String) {
        socket.sendMessage(GenerateProtocols.getChangeTransferQualityProtocol(qualityString))
    }

    fun toggleRemoteCursor(shouldShowRemoteCursor: Boolean) {
        socket.sendMessage(GenerateProtocols.toggleRemoteCursor(shouldShowRemoteCursor))
    }

    fun switchMonitor(index: Int) {
        socket.sendMessage(GenerateProtocols.switchMonitor(index))
    }

    fun initiateFileSend(zbId: Int, filesList: ArrayList<AssistFile>) {
        socket.sendMessage(GenerateProtocols.getFileSendPermitMessage(zbId, filesList))
    }

    fun sendFilePart(filePart: AssistFilePart) {
        println("FT: sendFilePart : partNumber $filePart")
        // File parts go out as a binary frame, unlike the text messages used everywhere else here.
        socket.sendBytes(GenerateProtocols.getFileSendPart(filePart))
    }

    fun initiateFileReceive(selfClientId: String) = socket.sendMessage(GenerateProtocols.getFileReceiveStartMessage(selfClientId))

    fun acknowledgeFileReceiveAccepted(clientId: String, acceptedList: ArrayList<AssistFile>) {
        // Accepted files are joined into one message sent once. Rejections below are sent as one
        // message per file.
        val fileMessages = StringBuilder()
        for (file in acceptedList) {
            fileMessages.append(GenerateProtocols.getFileReceiveAcceptMessage(file))
        }

        socket.sendMessage(GenerateProtocols.getFileReceiveAcceptZB(clientId, fileMessages.toString()))
    }

    fun acknowledgeFileReceiveRejected(rejectedList: ArrayList<AssistFile>) {
        for (file in rejectedList) {
            socket.sendMessage(GenerateProtocols.getFileReceiveRejectMessage(file))
        }
    }

    fun executeToolsAction(group: Int, option: String, os: ParticipantDetails.ParticipantOS) {
        // The tool group selects which generator builds the message from the chosen option.
        val responseMessage =
                if (group == ProtocolConstants.QUICK_OPEN) {
                    GenerateProtocols.getToolsQuickActionProtocol(option, os)
                } else if (group == ProtocolConstants.POWER_OPTIONS) {
                    GenerateProtocols.getToolsPowerOptionsProtocol(option)
                } else if (group == ProtocolConstants.ADMINISTRATOR_TASKS) {
                    GenerateProtocols.getToolsAdministratorTasksProtocol(option)
                } else {
                    ""
                }
        socket.sendMessage(responseMessage)
    }

    fun sendSpecialKeyEvent(option: String, windows: Boolean = true) {
        val specialKeyEventProtocol = GenerateProtocols.getSpecialKeyEventProtocol(option,windows)
        Log.e("KeyProtocol", "sendSpecialKeyEvent:  $specialKeyEventProtocol")
        if(isViewOnlyMode.not() || (isViewOnlyMode && isRequestControlAccepted)) {
            socket.sendMessage(specialKeyEventProtocol)
        }
    }

    fun sendSpecialKeyDownEvent(option: String, windows: Boolean = true) {
        val specialKeyDownEventProtocol = GenerateProtocols.getSpecialKeyDownEventProtocol(option,windows)
        Log.e("KeyProtocol", "sendSpecialKeyDownEvent:  $specialKeyDownEventProtocol")
        if(isViewOnlyMode.not() || (isViewOnlyMode && isRequestControlAccepted)) {
            socket.sendMessage(specialKeyDownEventProtocol)
        }
    }

    fun sendSpecialKeyUpEvent(option: String, windows: Boolean = true) {
        val specialKeyUpEventProtocol = GenerateProtocols.getSpecialKeyUpEventProtocol(option,windows)
        Log.e("KeyProtocol","sendSpecialKeyUpEvent:  $specialKeyUpEventProtocol")
        if(isViewOnlyMode.not() || (isViewOnlyMode && isRequestControlAccepted)) {
            socket.sendMessage(specialKeyUpEventProtocol)
        }
    }

    fun sendRefresh() = socket.sendMessage(GenerateProtocols.getRefreshProtocol())

    fun leaveSession() = socket.sendMessage(GenerateProtocols.leaveSession())

    fun sendFileReceiveAck(assistFilePart: AssistFilePart) = socket.sendMessage(GenerateProtocols.getFileReceiveAckProtocol(assistFilePart))

    fun inviteTechnician(mailId: String) = socket.sendMessage(GenerateProtocols.getInviteTechnicianProtocol(mailId))

    fun inviteCustomer(mailId: String) = socket.sendMessage(GenerateProtocols.getInviteCustomerProtocol(mailId))

    fun toggleRemoteInput(enable: Int) = socket.sendMessage(GenerateProtocols.toggleRemoteInput(enable))

    fun toggleScreenBlanking(enable: Int) = socket.sendMessage(GenerateProtocols.toggleScreenBlanking(enable))

    fun sendSessionKeyboardOptions(option: String) = socket.sendMessage(GenerateProtocols.sendSessionKeyboardOptions(option))

    fun runAsService() = socket.sendMessage(GenerateProtocols.getRunAsServiceProtocol())

    fun requestControl() {
        // Uses the server-assigned id, or "-1" before one exists. The answer comes back as a CTRL
        // line handled by handleCtrlProtocol.
        socket.sendMessage(GenerateProtocols.getRequestControlProtocol(connectionUtils?.clientId?:"-1"))
        Log.d("RequestedControl",GenerateProtocols.getRequestControlProtocol(connectionUtils?.clientId?:"-1"))
    }

    fun onMobileActionButtonClicked(mobileActionMode: MobileActionMode) = socket.sendMessage(GenerateProtocols.getMobileActionProtocol(mobileActionMode))

    fun sendGDPRRequest(feature: String) = socket.sendMessage(GenerateProtocols.getGDPRProtocol(feature, connectionUtils?.clientId?:"-1"))

    fun stopFileTransfer(fileId: Int, transferMode: FileTransferMode) = socket.sendMessage(GenerateProtocols.stopFileTransfer(fileId, transferMode))

    fun closeSocket() {
        Log.e("Socket---->","Disconnect called")
        // Only closes the connection; session fields, participants and flags keep their values for
        // a later start.
        socket?.disconnect()
    }

    fun sendThreeFingerTap(event: MotionEvent) {
        // Sends nothing to the server; the tap is only relayed to the callbacks.
        assistInternalCallbacks?.onThreeFingerTap(event)
    }

}
