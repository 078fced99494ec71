package com.zoho.assist.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.zoho.assist.SocketHelpers.WebSocketClient;
import com.zoho.assist.activities.MainActivity;
import com.zoho.assist.dc.listener_implementation.DcStatusChangeListener;
import com.zoho.assist.listenerImplementations.SocketStatusChangeImpl;

import java.net.URI;

/**
 * Opens the session's connection and builds the lines of its protocol: the join request, echo
 * answers, key events, image and file-transfer acknowledgements.
 */
public class GenerateProtocols {
    /** True for a remote-control session of an on-premise computer, false for a support session. */
    public static boolean dcHandling = true;
    /** Whether the support session's connection is encrypted (any port but 80). */
    public static boolean isSSL = true;
    /**
     * A fixed value sent as the time field of every key event.
     */
    private static final int TIMESTAMP = 123;

    /** The modifier keys that the on-screen key bar holds down for the next key. */
    public static class KeyboardVariables {
        /**
         * Static, so every screen and session shares one modifier state until it is set back.
         */
        private static boolean shift, control, alt, option, command, windowKey;

        public static boolean isShift() { return shift; }
        public static void setIsShift(boolean value) { shift = value; }
        public static boolean isControl() { return control; }
        public static void setIsControl(boolean value) { control = value; }
        public static boolean isAlt() { return alt; }
        public static void setIsAlt(boolean value) { alt = value; }
        public static boolean isOption() { return option; }
        public static void setIsOption(boolean value) { option = value; }
        public static boolean isCommand() { return command; }
        public static void setIsCommand(boolean value) { command = value; }
        public static boolean isWindowKey() { return windowKey; }
        public static void setIsWindowKey(boolean value) { windowKey = value; }
    }

    /**
     * Connects [activity]'s session to [url] on [port]: an on-premise computer's gateway through
     * the web socket, or a support session's gateway over TCP (TLS on any port but 80), on the
     * port that [url] names ("host:port") if it names one. The support session's reader starts
     * once it is connected.
     */
    public static void startConnection(Activity activity, String url, int port) {
        // Either flag on its own selects the on-premise web-socket path.
        boolean dc = dcHandling || WebSocketClient.isDcHandling;
        // The "//" prefix makes URI parse the text as an authority, so "host:8443" gives host
        // "host" and port 8443. With no port, getPort is -1 and both arguments stay. Text that is
        // not valid URI syntax throws IllegalArgumentException.
        URI gateway = dc ? null : URI.create("//" + url);
        if (gateway != null && gateway.getPort() != -1) {
            url = gateway.getHost();
            port = gateway.getPort();
        }
        WebSocketClient.isUsingWebSocket = dc;
        MainActivity.socketClient = new WebSocketClient(activity, url, port);
        if (dc) {
            MainActivity.socketClient.setDcStateChangeListener(activity, new DcStatusChangeListener());
        } else {
            // This uses the port after the override, so a url of "host:80" turns TLS off whatever
            // port was passed.
            isSSL = port != 80;
            final WebSocketClient client = MainActivity.socketClient;
            // The listener is set on a new thread so the caller does not wait while it connects.
            // The final copy keeps this client even if socketClient is replaced.
            new Thread(() -> client.setSocketStateChangeListener(activity, new SocketStatusChangeImpl(activity))).start();
        }
    }

    /** Sends one line of the support session's protocol. */
    public static void writeToSocket(WebSocketClient client, String line) {
        if (client != null) {
            // Adds exactly one newline when it is missing. With a null client the line is dropped
            // silently.
            client.writeToSocket(line.endsWith("\n") ? line : line + "\n");
        }
    }

    /** Sends one message of the on-premise session's protocol. */
    public static void writeToSocketDc(WebSocketClient client, String message) {
        if (client != null) {
            // Sent as given; no newline is added.
            client.writeToSocket(message);
        }
    }

    public static String getEchoCheckGw() {
        return "ATT ECHO CHECK GW";
    }

    public static String getEchoCheckResponse() {
        return "ATT ECHO RESP OK";
    }

    /** The request that joins the session [meetingId] as this device's viewer. */
    public static String getInitialRequest(Context context, String meetingId, boolean isAuthenticated) {
        // An unset name and an unset e-mail both fall back to "Guest".
        String name = PreferencesUtil.getFromPreferences(context, "dispName", "Guest");
        String email = PreferencesUtil.getFromPreferences(context, "emailId", "Guest");
        String[] lines = {
                "KEY " + meetingId,
                "CLIENT_ID -1",
                "DISPLAY_NAME " + name,
                "EMAIL " + email,
                "AUTHENTICATED " + isAuthenticated,
                "OS_TYPE ANDROID",
                "OS_VERSION " + Build.VERSION.RELEASE,
                "CLIENT_BUILD_VERSION " + GeneralUtils.getAppVersionName(context)};
        // The header gives the count of lines that follow (8). No newline follows the last line;
        // writeToSocket adds it.
        return "INIT SESSION " + lines.length + "\n" + String.join("\n", lines);
    }

    public static String getImageAck(String imageId, long timeTaken) {
        return "IMAGETIME " + imageId + " " + timeTaken;
    }

    /** Accepts the files of the transfer [zbId]: [permitLines] are their FT ID lines, [length] characters long. */
    public static String getFileReceiveAccept(int length, String zbId, String permitLines) {
        // The length appears twice, in the header and as the last field. For example, length 40
        // and id 7 give "ZB 40 FT ID 7 1 1 0 40". permitLines must end in a newline, because none
        // is added before "ZB END".
        return "ZB " + length + " FT ID " + zbId + " 1 1 0 " + length + "\n" + permitLines + "ZB END FT " + zbId + " 1";
    }

    public static String getFileReceiveReject(int ftId) {
        return "FWD FT PERMIT CANCEL " + ftId;
    }

    public static String getSwapScreenACK(boolean isApproved) {
        return isApproved ? "ACT ROLE_CHANGE APPROVED" : "ACT ROLE_CHANGE REJECTED USER_REJECTED";
    }

    /** Press and release of [key] while the modifier [modifierKey] (a key code) is held. */
    public static String getKeyEventProtocol(String key, String modifierKey, int displayKey) {
        // The order is modifier down, key down, key up, modifier up. The inner key carries mask 0
        // because the modifier is sent as its own key.
        return "K " + modifierKey + " 0 D " + TIMESTAMP + " 0 0\n"
                + getKeyEventProtocol(key, displayKey, false) + "\n"
                + "K " + modifierKey + " 0 U " + TIMESTAMP + " 0 0";
    }

    /** Press and release of [key]; [isNotWindows] marks a Mac or Unix computer, which takes the modifier state too. */
    public static String getKeyEventProtocol(String key, int displayKey, boolean isNotWindows) {
        // Windows computers always get mask 0 here.
        int modifier = isNotWindows ? getModifierKey() : 0;
        return "K " + key + " " + displayKey + " D " + TIMESTAMP + " " + modifier + " 0\n"
                + "K " + key + " " + displayKey + " U " + TIMESTAMP + " " + modifier + " 0";
    }

    /** The modifier bit mask: Windows 8, Alt/Option 4, Control/Command 2, Shift 1. */
    public static int getModifierKey() {
        // For example, Control with Shift gives 2 + 1 = 3. Control and Command held together still
        // add 2 only once.
        int modifier = 0;
        if (KeyboardVariables.isWindowKey()) modifier += 8;
        if (KeyboardVariables.isAlt() || KeyboardVariables.isOption()) modifier += 4;
        if (KeyboardVariables.isControl() || KeyboardVariables.isCommand()) modifier += 2;
        if (KeyboardVariables.isShift()) modifier += 1;
        return modifier;
    }
}
