/*
 * Builds the plain-text command lines, and one byte array, that the technician client sends over a
 * remote session: session start, mouse and keyboard input, clipboard, file transfer, tool launches
 * and session control. Functions keep no state of their own, but the click and key builders call
 * getModifierKey, which reads the shared KeyboardVariables flags, so the modifier they send is
 * whatever those flags hold at call time. Mouse and key lines share one space-separated layout and
 * the fixed timestamp field, and multi-line results are joined with "\n". Framed payloads put a
 * body between a "ZB <length> ..." header and a "ZB END ..." footer, with the length taken from
 * the body.
 */
package com.zoho.asissttechnician.assistutils

import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.zoho.asissttechnician.MobileActionMode
import com.zoho.asissttechnician.User
import com.zoho.asissttechnician.model.AssistFile
import com.zoho.asissttechnician.model.AssistFilePart
import com.zoho.asissttechnician.model.FileTransferMode
import com.zoho.asissttechnician.model.KeyboardVariables
import com.zoho.asissttechnician.model.ParticipantDetails
import com.zoho.asissttechnician.model.ToolsOptionEnum
import com.zoho.asissttechnician.touchlisteners.CustomOnGestureListener
import com.zoho.asissttechnician.util.logAll
import com.zoho.asissttechnician.util.urlEncode
import java.nio.charset.Charset

object GenerateProtocols {

    /**
     * Fixed value written into every mouse and key line built here. The RUN_WIN_R sequence below
     * holds 123 as literal text, so changing this field does not change that string.
     */
    val timestamp = 123

    /**
     * toString returns the numeric code, so string templates write e.g. 16 rather than
     * MOUSE_LEFT_CLICK.
     */
    enum class MouseEvent(val value: Int){

        MOUSE_LEFT_CLICK(16),
        MOUSE_RIGHT_CLICK(4),
        MOUSE_MOVE(0);

        override fun toString(): String {
            return value.toString()
        }
    }


    /**
     * Collects "NAME value" lines, then puts "INIT SESSION n" at the front, where n counts only
     * the lines after it: 15 when token and role are both null, up to 17 when both are given.
     */
    fun getInitProtocol(sessionId: String, clientId: String, user: User, appVersionName: String, appVersionCode: String, internalIpAddress: String, sessionGroup: String, clientToken: String?, clientRole: String?): String {
        val protocolList: MutableList<String> = ArrayList()
        protocolList.add("KEY $sessionId")
        protocolList.add("CLIENT_ID $clientId")
        protocolList.add("DISPLAY_NAME ${user.userName}")
        protocolList.add("SESSION_TYPE SPEED")
        protocolList.add("PRESENTER FALSE")
        protocolList.add("TECHNOLOGY_USED JAVA")

        protocolList.add("EMAIL ${user.userEmail}")
        protocolList.add("OS_TYPE ANDROID")
        protocolList.add("OS_VERSION ${Build.VERSION.RELEASE}")
        protocolList.add("DEVICE_TYPE ${GeneralUtils.getDeviceName()}")
        protocolList.add("SYS_LANG en")
        protocolList.add("CLIENT_BUILD_VERSION $appVersionName")
        // parseInt throws NumberFormatException on a non-numeric code. The sent version never
        // drops below 54: "40" sends 54 and "61" sends 61.
        if (Integer.parseInt(appVersionCode) >= 54) {
            protocolList.add("CL_VERSION $appVersionCode")
        } else {
            protocolList.add("CL_VERSION 54")
        }
        protocolList.add("INTERNAL_IP $internalIpAddress")
        protocolList.add("GROUP $sessionGroup")
        // A null token or role leaves out the whole line, which also lowers the count in the
        // header.
        clientToken?.let {
            protocolList.add("AUTHTOKEN $clientToken")
        }
        clientRole?.let {
            protocolList.add("AUTH_TYPE $clientRole")
        }
        // The size is read before the header is inserted, so the header does not count itself.
        val initProtocolCount = protocolList.size
        protocolList.add(0, "INIT SESSION $initProtocolCount")
        return TextUtils.join("\n", protocolList)
    }

    fun getImageAck(imageTimeId: String, timeTaken: Long): String {
        return "IMAGETIME $imageTimeId $timeTaken"
    }

    fun getVerticalScrollProtocol(scrollValue: Int): String {
        return "MS $scrollValue 00"
    }

    fun getHorizontalScrollProtocol(scrollValue: Int): String {
        return "MH $scrollValue 00"
    }

    fun getSendChatProtocol(message: String): String {
        // Uri.encode percent-encodes spaces and other reserved characters, so the message stays
        // one field after the fixed "-1".
        return "CMD CHAT MSG -1 ${Uri.encode(message)}"
    }

    /**
     * Sends a press line (state 1, current modifier) followed by a move line. Each extra click
     * adds a press with state 2 and another move. Coordinates are truncated by toInt. Example:
     * numOfClicks 2 at (10.7, 20.2) with no modifier gives "M 10 20 16 123 1 0", "M 10 20 0 123 0
     * 0", "M 10 20 16 123 2 0", "M 10 20 0 123 0 0".
     */
    fun getLeftClick(coordinates: PointF, numOfClicks: Int): String {
        //Move, press and release
        var request = "M ${coordinates.x.toInt()} ${coordinates.y.toInt()} ${MouseEvent.MOUSE_LEFT_CLICK} $timestamp 1 ${getModifierKey()}"
        val mouseMoveRequest = getMouseMove(coordinates)
        request += "\n$mouseMoveRequest"
        // The loop runs numOfClicks - 1 times, so 0 or 1 both give a single click.
        var req = numOfClicks
        //for every double tap
        while (req > 1) {
            request += "\nM ${coordinates.x.toInt()} ${coordinates.y.toInt()} ${MouseEvent.MOUSE_LEFT_CLICK} $timestamp 2 ${getModifierKey()}\n$mouseMoveRequest"
            --req
        }
        return request
    }

    /**
     * Same press-then-move shape as a single left click but with code 4, and never repeated.
     */
    fun getRightClick(coordinates: PointF): String {
        //Move, press and release
        var request = "M ${coordinates.x.toInt()} ${coordinates.y.toInt()} ${MouseEvent.MOUSE_RIGHT_CLICK} $timestamp 1 ${getModifierKey()}"
        val mouseMoveRequest = getMouseMove(coordinates)
        request += "\n$mouseMoveRequest"
        return request
    }

    /**
     * A move always sends state 0 and modifier 0, whatever keys are held.
     */
    fun getMouseMove(coordinates: PointF): String {
        return "M ${coordinates.x.toInt()} ${coordinates.y.toInt()} ${MouseEvent.MOUSE_MOVE} $timestamp 0 0"
    }

    /**
     * DOWN sends a left-button line with state 1, UP sends a plain move, and any other state sends
     * a left-button line with state 0. Modifier is always 0 here, unlike in the click builders.
     */
    fun getMouseDrag(coordinates: PointF, state: CustomOnGestureListener.LongPressState): String {
        return when (state) {
            CustomOnGestureListener.LongPressState.UP -> {
                getMouseMove(coordinates)
            }

            CustomOnGestureListener.LongPressState.DOWN -> {
                "M ${coordinates.x.toInt()} ${coordinates.y.toInt()} ${MouseEvent.MOUSE_LEFT_CLICK} $timestamp 1 0"
            }

            else -> {
                "M ${coordinates.x.toInt()} ${coordinates.y.toInt()} ${MouseEvent.MOUSE_LEFT_CLICK} $timestamp 0 0"
            }
        }
    }

    /**
     * Returns a down line and an up line for one key. With a modifier active and withoutModifiers
     * not true, a-z is sent as its uppercase code and the display key is 0. Example: 'c' (99) with
     * Control (2) gives keyCode 67, hexKey "0x43", then "K 0x43 0 D 123 2 0" and "K 0x43 0 U 123 2
     * 0".
     */
    fun getKeyEventProtocol(asciiValue: Int, hexValue: String, keyboardVariables: KeyboardVariables?, withoutModifiers: Boolean? = false): String{
        var keyCode = asciiValue
        var displayKey = asciiValue
        val modifier = getModifierKey()
        // with an active modifier the key is sent without a display key, and lowercase letters are sent as uppercase codes
        if (withoutModifiers != true && modifier != 0){
            if (asciiValue in 97..122) keyCode -= 32
            displayKey = 0
        }
        var hexKey = hexValue
        // When asciiValue is 0 the caller's hexValue is sent unchanged. Otherwise it is rebuilt
        // from keyCode as lowercase hex with no padding, e.g. 10 becomes "0xa".
        if(asciiValue != 0) {
            logAll("Ascii conversion", keyCode, Integer.toString(asciiValue,16))
            hexKey="0x${Integer.toString(keyCode,16)}"
        }

        // With withoutModifiers true the modifier field is 0 even if flags are set, and the
        // earlier block was skipped, so the display key keeps the raw value.
        val keyDownRequest: String = if (withoutModifiers==true){
            "K $hexKey $displayKey D $timestamp 0 0"
        }else{
            "K $hexKey $displayKey D $timestamp $modifier 0"
        }

        val keyUpRequest: String = if (withoutModifiers==true){
            "K $hexKey $displayKey U $timestamp 0 0"
        }else{
            "K $hexKey $displayKey U $timestamp $modifier 0"
        }
        return "$keyDownRequest\n$keyUpRequest"
    }

    /**
     * Builds only the press line, for keys held across calls. The display key is filled only when
     * the modifier is 0, 1 or 4 (none, Shift, Alt). For other combinations, such as 5 for Shift
     * plus Alt, it stays 0. Example: 'a' with Control (2) gives display 0, keyCode 65, "K 0x41 0 D
     * 123 2 0".
     */
    fun getKeyDownEventProtocol(asciiValue: Int, hexValue : String): String{
        val modifier = getModifierKey()
        var displayKey = 0

        if (modifier==0 || modifier==1 || modifier==4){
            // On-screen Shift without hardware Shift flips the letter case of the display key: 'a'
            // (97) becomes 65 and 'A' (65) becomes 97. Other characters pass through unchanged.
            if (KeyboardVariables.isShiftKey && !KeyboardVariables.isKeyboardShiftKey) {
                displayKey = if (asciiValue in 65..90){
                    asciiValue + 32
                } else if(asciiValue in 97..122){
                    asciiValue - 32
                }else{
                    asciiValue
                }

            } else {
                displayKey = asciiValue
            }
        }
        var keyCode = asciiValue
        // Shift alone (1) keeps the lowercase code. Any modifier value of 2 or more turns a-z into
        // its uppercase code.
        if (modifier >1 && asciiValue in 97..122){
            keyCode = asciiValue-32
        }
        var hexKey = hexValue
        if(asciiValue != 0) {
            logAll("Ascii conversion", keyCode, Integer.toString(asciiValue,16))
            hexKey="0x${Integer.toString(keyCode,16)}"
        }
        return "K $hexKey $displayKey D $timestamp $modifier 0"
    }

    /**
     * Mirrors getKeyDownEventProtocol step for step and differs only by U. Keep the two in step so
     * a release carries the same key and display values as its press.
     */
    fun getKeyUpEventProtocol(asciiValue: Int, hexValue : String): String{
        val modifier = getModifierKey()
        var displayKey = 0
        if (modifier==0 || modifier==1 || modifier==4) {
            //checking whether isShiftKey is true and keyboardShift is false
            if (KeyboardVariables.isShiftKey && !KeyboardVariables.isKeyboardShiftKey) {
                displayKey = if (asciiValue in 65..90){
                    asciiValue + 32
                } else if(asciiValue in 97..122){
                    asciiValue - 32
                }else{
                    asciiValue
                }
            } else {
                displayKey = asciiValue
            }
        }
        var keyCode = asciiValue
        if (modifier >1 && asciiValue in 97..122){
            keyCode = asciiValue-32
        }
        var hexKey = hexValue
        if(asciiValue != 0) {
            logAll("Ascii conversion", keyCode, Integer.toString(asciiValue,16))
            hexKey="0x${Integer.toString(keyCode,16)}"
        }
        return "K $hexKey $displayKey U $timestamp $modifier 0"
    }

    /**
     * Bitmask of held modifiers: Windows 8, Alt or Option 4, Control or Command 2, Shift 1. Each
     * group checks both the on-screen and the hardware flags, so its bit is added at most once.
     * The result ranges from 0 to 15. Example: Shift plus Control gives 3.
     */
    fun getModifierKey(): Int{
        var modifierKey = 0
        //windows key
        if (KeyboardVariables.isWindowsKey || KeyboardVariables.isKeyboardWindowsKey){
            modifierKey+=8
        }
        //alt key
        if (KeyboardVariables.isAltKey || KeyboardVariables.isOptionKey || KeyboardVariables.isKeyboardAltKey || KeyboardVariables.isKeyboardOptionKey){
            modifierKey+=4
        }
        //control key
        if (KeyboardVariables.isControlKey || KeyboardVariables.isCommandKey || KeyboardVariables.isKeyboardControlKey || KeyboardVariables.isKeyboardCommandKey){
            modifierKey+=2
        }
        if (KeyboardVariables.isShiftKey || KeyboardVariables.isKeyboardShiftKey){
            modifierKey+=1
        }
        return modifierKey
    }

    fun getChangeTransferQualityProtocol(qualityString: String): String {
        return "FWD IMG_QUALITY SET $qualityString"
    }

    fun getClipboardProtocol(clipboardString: String): String {
        // The length is String.length, a count of UTF-16 chars, and is written twice. The body is
        // followed directly by "ZB END" with no separator.
        return "ZB ${clipboardString.length} ${ProtocolConstants.CLIPBOARD_TXT} 1 1 1 0 ${clipboardString.length} 1\n${clipboardString}ZB END 1 1"
    }

    fun toggleRemoteCursor(shouldShowRemoteCursor: Boolean): String {
        return "FWD ENABLE_REMOTE_CURSOR ${if (shouldShowRemoteCursor) 1 else 0}"
    }

    fun switchMonitor(index: Int): String {
        return "SHARE_MONITOR $index"
    }

    //Creating request for FT_PERMIT_ZB through Getting encoded file name
    fun getFileSendPermitMessage(zbId: Int, filesList: ArrayList<AssistFile>): String {

        val permitMsgBuilder = StringBuilder()

        for (assistFile in filesList) {
            permitMsgBuilder.append("FT PERMIT FILE -1 ${assistFile.ftId} ${assistFile.size} ${assistFile.name?.urlEncode()}\n")
        }

        val permitMsg = permitMsgBuilder.toString()

        // The header ends with the JAVA marker, which the receive-side accept header does not
        // carry.
        val zbHeader = "ZB ${permitMsg.length} FT PERMIT $zbId 1 1 0 ${permitMsg.length} JAVA\n"
        val zbFooter = "ZB END FT $zbId 1"

        // The whole framed message is written to the error log at each call.
        Log.e("Protocol---->", "$zbHeader$permitMsg$zbFooter")

        return "$zbHeader$permitMsg$zbFooter"

    }


    //Chunked file
    fun getFileSendPart(filePart: AssistFilePart): ByteArray {

        // Header fields are partSize, ftId, the fixed 1, partNumber, totalParts, startPos and
        // fileSize. This footer ends with a newline, unlike the text-frame footers.
        val zbHeader = "ZB ${filePart.partSize} FT FB ${filePart.ftId} 1 ${filePart.partNumber} ${filePart.totalParts} ${filePart.startPos} ${filePart.fileSize}\n"
        println("FT: zbHeader: $zbHeader")
        val zbFooter = "ZB END FT ${filePart.ftId} ${filePart.partNumber}\n"
        println("FT: zbFooter: $zbFooter")
        //Join all data
        val dataToSend = ByteArray(zbHeader.toByteArray(Charset.forName("ISO-8859-1")).size + filePart.partSize + zbFooter.toByteArray(Charset.forName("ISO-8859-1")).size)

        // Layout is [header][partSize bytes][footer]. ISO-8859-1 encodes each header char as one
        // byte. Example: a 30-byte header, partSize 1000 and a 20-byte footer give 1050 bytes,
        // with data at 30 and the footer at 1030.
        System.arraycopy(zbHeader.toByteArray(Charset.forName("ISO-8859-1")), 0, dataToSend, 0, zbHeader.toByteArray(Charset.forName("ISO-8859-1")).size)

        //FT file part
        if (filePart.partData != null) {
            // With null partData the middle partSize bytes stay zero. arraycopy throws if partData
            // holds fewer than partSize bytes.
            System.arraycopy(filePart.partData, 0, dataToSend, zbHeader.toByteArray(Charset.forName("ISO-8859-1")).size, filePart.partSize)
        }

        System.arraycopy(zbFooter.toByteArray(Charset.forName("ISO-8859-1")), 0, dataToSend, zbHeader.toByteArray(Charset.forName("ISO-8859-1")).size + filePart.partSize, zbFooter.toByteArray(Charset.forName("ISO-8859-1")).size)


        return dataToSend
    }

    fun getFileReceiveStartMessage(selfClientId: String): String {
        return "FWD FT OPEN SEND_FILE $selfClientId"
    }

    fun getFileReceiveAcceptMessage(assistFile: AssistFile): String {
        // The line ends with a newline, so when passed as permitMsg to getFileReceiveAcceptZB the
        // footer starts on its own line.
        return "FT ID FILE ${assistFile.ftId} 0 ${assistFile.name?.urlEncode() ?: assistFile.name}\n"
    }

    fun getFileReceiveAcceptZB(zbId : String, permitMsg: String): String {
        // The length is taken from permitMsg and written twice, as in the send-side permit frame.
        return "ZB ${permitMsg.length} FT ID $zbId 1 1 0 ${permitMsg.length}\n${permitMsg}ZB END FT $zbId 1"
    }

    fun getFileReceiveRejectMessage(assistFile: AssistFile): String {
        return "FWD FT PERMIT CANCEL ${assistFile.ftId}"
    }

    /**
     * valueOf throws IllegalArgumentException for a name that is not in ToolsOptionEnum. Enum
     * values not listed fall to a bare "FWD QUICK_LAUNCH QO ".
     */
    fun getToolsQuickActionProtocol(option: String, os: ParticipantDetails.ParticipantOS): String {
        when(ToolsOptionEnum.valueOf(option)){
            ToolsOptionEnum.ACTIVITY_MONITOR -> return "FWD QUICK_LAUNCH QO QO_ACTIVITY_MONITOR"
            ToolsOptionEnum.CHARACTER_MAP -> return "FWD QUICK_LAUNCH QO QO_CHARACTER_MAP"
            ToolsOptionEnum.COMMAND_PROMPT -> return "FWD QUICK_LAUNCH QO QO_CMD_WINDOW"
            ToolsOptionEnum.COMPUTER_MANAGER -> return "FWD QUICK_LAUNCH QO QO_COMP_MANAGEMENT"
            ToolsOptionEnum.CONSOLE -> return "FWD QUICK_LAUNCH QO QO_CONSOLE_LOG"
            ToolsOptionEnum.CONTROL_PANEL -> return "FWD QUICK_LAUNCH QO QO_CONTROL_PANEL"
            ToolsOptionEnum.DEVICE_MANAGER -> return "FWD QUICK_LAUNCH QO QO_DEVICE_MANAGER"
            ToolsOptionEnum.DISK_UTILITY -> return "FWD QUICK_LAUNCH QO QO_DISK_UTILS"
            ToolsOptionEnum.DISPLAY_PREFERENCE -> return "FWD QUICK_LAUNCH QO QO_DISPLAY_PREF"
            ToolsOptionEnum.DISPLAY_SETTINGS -> return "FWD QUICK_LAUNCH QO QO_DISP_SETTINGS"
            ToolsOptionEnum.ENERGY_SAVER -> return "FWD QUICK_LAUNCH QO QO_ENERGY_PREF"
            ToolsOptionEnum.EVENT_VIEWER -> return "FWD QUICK_LAUNCH QO QO_EVENT_VIEWER"
            ToolsOptionEnum.EXPLORER -> return "FWD QUICK_LAUNCH QO QO_EXPLORER"
            ToolsOptionEnum.FILE_SYSTEM_MANAGER -> return "FWD QUICK_LAUNCH QO QO_FILESHARE_MGMT"
            ToolsOptionEnum.FILESHARE_PROPERTY -> return "FWD QUICK_LAUNCH QO QO_FSHARE_PROPERTY"
            ToolsOptionEnum.FIREWALL -> return "FWD QUICK_LAUNCH QO QO_FIREWALL"
            ToolsOptionEnum.GROUP_POLICY_EDITOR -> return "FWD QUICK_LAUNCH QO QO_GROUP_POLICY"
            ToolsOptionEnum.IMAGE_MOUNTER -> return "FWD QUICK_LAUNCH QO QO_IMAGE_MOUNTER"
            ToolsOptionEnum.LANGUAGE_SELECTOR -> return "FWD QUICK_LAUNCH QO QO_LANGUAGE_SELECTOR"
            ToolsOptionEnum.LOCAL_SECURITY_POLICY -> return "FWD QUICK_LAUNCH QO QO_LOCAL_SEC_POLICY"
            ToolsOptionEnum.NETWORK_CONNECTION -> return "FWD QUICK_LAUNCH QO QO_NTW_CONNECTIONS"
            ToolsOptionEnum.NETWORK_PREFERENCE -> return "FWD QUICK_LAUNCH QO QO_NETWORK_PREF"
            ToolsOptionEnum.NS_LOOKUP -> return "FWD QUICK_LAUNCH QO QO_NS_LOOKUP"
            ToolsOptionEnum.PERFORMANCE_MONITOR -> return "FWD QUICK_LAUNCH QO QO_PERF_MONITOR"
            ToolsOptionEnum.POWER_STATICS -> return "FWD QUICK_LAUNCH QO QO_POWER_STATICS"
            ToolsOptionEnum.PROGRAM_MANAGER -> return "FWD QUICK_LAUNCH QO QO_ADD_REM_PROGRAM"
            ToolsOptionEnum.REGISTRY -> return "FWD QUICK_LAUNCH QO QO_REGISTRY"
            // Sends raw key lines instead of a launch command: press 0x5b, press 0x52, then
            // release them in reverse order, with literal timestamp 123 and modifier 0.
            ToolsOptionEnum.RUN_WIN_R -> return "K 0x5b 0 D 123 0 0\nK 0x52 0 D 123 0 0\nK 0x52 0 U 123 0 0\nK 0x5b 0 U 123 0 0"
            ToolsOptionEnum.SECURITY_PRIVACY -> return "FWD QUICK_LAUNCH QO QO_SECURITY_PREF"
            ToolsOptionEnum.SERVICE -> return "FWD QUICK_LAUNCH QO QO_SERVICES"
            ToolsOptionEnum.SESSION_PROPERTY -> return "FWD QUICK_LAUNCH QO QO_SESSION_PROPERTY"
            ToolsOptionEnum.SHARING_PREFERENCE -> return "FWD QUICK_LAUNCH QO QO_SHARING_PREF"
            ToolsOptionEnum.SOFTWARE -> return "FWD QUICK_LAUNCH QO QO_SYSTEM_SOFTWARE"
            ToolsOptionEnum.SYSTEM_CONTACTS -> return "FWD QUICK_LAUNCH QO QO_SYSTEM_CONTACTS"
            ToolsOptionEnum.SYSTEM_DISK -> return "FWD QUICK_LAUNCH QO QO_SYSTEM_DISK"
            ToolsOptionEnum.SYSTEM_HELP -> return "FWD QUICK_LAUNCH QO QO_SYSTEM_HELP"
            ToolsOptionEnum.SYSTEM_INFO -> return "FWD QUICK_LAUNCH QO QO_SYSTEM_INFO"
            ToolsOptionEnum.SYSTEM_LOG -> return "FWD QUICK_LAUNCH QO QO_SYSTEM_LOG"
            ToolsOptionEnum.SYSTEM_MONITOR -> return "FWD QUICK_LAUNCH QO QO_SYSTEM_MONITOR"
            ToolsOptionEnum.SYSTEM_PROPERTIES -> return "FWD QUICK_LAUNCH QO QO_SYSTEM_PROPS"
            ToolsOptionEnum.TASK_MANAGER -> return "FWD QUICK_LAUNCH QO QO_TASK_MANAGER"
            ToolsOptionEnum.TERMINAL -> {
                // Only TERMINAL depends on the participant OS. LINUX gets a different launch name
                // from every other OS.
                return if (os==ParticipantDetails.ParticipantOS.LINUX)
                    "FWD QUICK_LAUNCH QO QO_SYSTEM_TERMINAL"
                else
                    "FWD QUICK_LAUNCH QO QO_TERMINAL"
            }
            else -> return "FWD QUICK_LAUNCH QO "
        }
    }

    /**
     * valueOf throws for unknown names. The two reboot options use REBOOT_REQUEST rather than
     * QUICK_LAUNCH, and any other enum value returns an empty string.
     */
    fun getToolsPowerOptionsProtocol(option: String): String{
        when(ToolsOptionEnum.valueOf(option)){
            ToolsOptionEnum.LOCK_SCREEN -> return "FWD QUICK_LAUNCH PO PO_LOCK_USER"
            ToolsOptionEnum.LOG_OFF -> return "FWD QUICK_LAUNCH PO PO_LOGOFF_USER"
            ToolsOptionEnum.REBOOT -> return "FWD REBOOT_REQUEST NORMAL_REBOOT_REQUEST"
            ToolsOptionEnum.REBOOT_IN_SAFE_MODE -> return "FWD REBOOT_REQUEST SAFE_MODE_REBOOT_REQUEST"
            ToolsOptionEnum.SHUTDOWN -> return "FWD QUICK_LAUNCH PO PO_SHUTDOWN"
            else -> return ""
        }

    }

    /**
     * valueOf throws for unknown names. Other enum values return the bare "FWD QUICK_LAUNCH AT "
     * prefix.
     */
    fun getToolsAdministratorTasksProtocol(option: String): String{
        when(ToolsOptionEnum.valueOf(option)){
            ToolsOptionEnum.CLEANUP_DISK -> return "FWD QUICK_LAUNCH AT AT_DELETE_TEMP"
            ToolsOptionEnum.CONFIGURE_CLEANUP -> return "FWD QUICK_LAUNCH AT AT_DELTEMP_CONFIG"
            ToolsOptionEnum.TASK_SCHEDULER -> return "FWD QUICK_LAUNCH AT AT_SCHEDULT_TASK"
            ToolsOptionEnum.UPDATE_GROUP_POLICY -> return "FWD QUICK_LAUNCH AT AT_GP_UPDATE"
            else -> return "FWD QUICK_LAUNCH AT "
        }
    }

    /**
     * Press and release of a named key in one string, with display key 0 and the current modifier.
     * An unknown name is sent as key "0".
     */
    fun getSpecialKeyEventProtocol(option: String, windows: Boolean = true): String{
        val protocol = getSpecialKeyProtocol(option)
        val modifier = getModifierKey()
        val keyDownRequest = "K $protocol 0 D $timestamp $modifier 0"
        val keyUpRequest = "K $protocol 0 U $timestamp $modifier 0"
        return "$keyDownRequest\n$keyUpRequest"
    }

    /**
     * Press only. The caller must later send getSpecialKeyUpEventProtocol for the same option, so
     * the key does not stay down.
     */
    fun getSpecialKeyDownEventProtocol(option: String, windows: Boolean = true): String{
        val protocol = getSpecialKeyProtocol(option)
        val modifier = getModifierKey()
        return "K $protocol 0 D $timestamp $modifier 0"
    }

    fun getSpecialKeyUpEventProtocol(option: String, windows: Boolean = true): String{
        val protocol = getSpecialKeyProtocol(option)
        val modifier = getModifierKey()
        return "K $protocol 0 U $timestamp $modifier 0"
    }

    /**
     * Exact, case-sensitive match on the name: "f1" and "Enter" fall to "0".
     */
    fun getSpecialKeyProtocol(option: String): String{
        return when(option){
            "F1" -> ProtocolConstants.F1
            "F2" -> ProtocolConstants.F2
            "F3" -> ProtocolConstants.F3
            "F4" -> ProtocolConstants.F4
            "F5" -> ProtocolConstants.F5
            "F6" -> ProtocolConstants.F6
            "F7" -> ProtocolConstants.F7
            "F8" -> ProtocolConstants.F8
            "F9" -> ProtocolConstants.F9
            "F10" -> ProtocolConstants.F10
            "F11" -> ProtocolConstants.F11
            "F12" -> ProtocolConstants.F12
            "DELETE" -> ProtocolConstants.DELETE_KEY
            "TAB" -> ProtocolConstants.TAB_KEY
            "ESC" -> ProtocolConstants.ESCAPE
            "HOME" -> ProtocolConstants.HOME_KEY
            "END" -> ProtocolConstants.END_KEY
            "PAGEUP" -> ProtocolConstants.PAGEUP
            "PAGEDOWN" -> ProtocolConstants.PAGEDOWN
            "INSERT" -> ProtocolConstants.INSERT_KEY
            "LEFT" -> ProtocolConstants.LEFT_KEY
            "RIGHT" -> ProtocolConstants.RIGHT_KEY
            "UP" -> ProtocolConstants.UP_KEY
            "DOWN" -> ProtocolConstants.DOWN_KEY
            "SHIFT" -> ProtocolConstants.SHIFT_KEY
            "ALT" -> ProtocolConstants.ALT_KEY
            "CONTROL" -> ProtocolConstants.CONTROL_KEY
            "COMMAND" -> ProtocolConstants.COMMAND_KEY
            "WINDOWS" -> ProtocolConstants.WINDOW_KEY
            "CAPSLOCK" -> ProtocolConstants.CAPSLOCK_KEY
            "ENTER" -> ProtocolConstants.ENTER_KEY
            else -> "0"
        }
    }

    fun getFileReceiveAckProtocol(assistFilePart: AssistFilePart): String {
        // The last field is the byte offset just past this part: startPos 2048 with partSize 1024
        // sends 3072.
        return "FWD FT ACK ${assistFilePart.ftId} ${assistFilePart.partNumber} ${assistFilePart.startPos + assistFilePart.partSize}"
    }

    fun getInviteTechnicianProtocol(mailId: String): String{
        return "ATT INVITE SEND TECHNICIAN $mailId"
    }

    fun getInviteCustomerProtocol(mailId: String): String{
        return "ATT INVITE SEND CUSTOMER $mailId"
    }

    /**
     * enable is written as given, so the caller chooses the value.
     */
    fun toggleRemoteInput(enable: Int): String{
        return "FWD BLOCK_INPUT $enable"
    }

    fun toggleScreenBlanking(enable: Int): String{
        return "FWD BLANK $enable"
    }

    fun getRoleChangeRequest(clientId: String): String{
        return "ACT ROLE_CHANGE INITIATED $clientId"
    }

    fun sendSessionKeyboardOptions(option: String): String{
        return "FWD $option"
    }

    fun getRequestControlProtocol(clientId: String): String{
        return "CTRL ASK $clientId"
    }

    fun getGDPRProtocol(feature: String, clientId: String): String{
        // The JSON object is built by string interpolation after USER_CONCERN_REQUEST.
        return "FWD USER_CONCERN_REQUEST { \"client_id\" : \"$clientId\", \"feature_id\" :\"$feature\"}"
    }

    fun getMobileActionProtocol(mobileActionMode: MobileActionMode): String{
        return "FWD MOBILE_AGENT ACTION ${mobileActionMode.protocol}"
    }

    fun stopFileTransfer(fileId: Int, sendType : FileTransferMode): String{
        // SEND maps to 0, and any other FileTransferMode maps to 1.
        return "FWD FT STOP $fileId ${if (sendType==FileTransferMode.SEND) 0 else 1}"
    }

    fun getPongResponse(): String{
        return "ATT ECHO RESP OK"
    }

    fun getRefreshProtocol(): String{
        return "REFRESH"
    }

    fun getRunAsServiceProtocol(): String{
        return "FWD SERVICE_MODE"
    }

    fun getSwapScreenACK(isApproved: Boolean): String{
        // Only the rejection carries a reason field, USER_REJECTED.
        return if (isApproved)
            "ACT ROLE_CHANGE APPROVED"
        else
            "ACT ROLE_CHANGE REJECTED USER_REJECTED"
    }

    fun leaveSession(): String{
        return "ATT STOP ALL"
    }

}
