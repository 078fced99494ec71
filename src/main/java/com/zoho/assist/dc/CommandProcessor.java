package com.zoho.assist.dc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.zoho.assist.R;
import com.zoho.assist.activities.MainActivity;
import com.zoho.assist.constants.ConnectionParams;
import com.zoho.assist.dc.model.RdsSettings;
import com.zoho.assist.dc.views.ErrorDialog;
import com.zoho.assist.listenerImplementations.ActionsGestureListenerImpl;
import com.zoho.assist.listenerImplementations.CustomGestureDetector;
import com.zoho.assist.listenerImplementations.CustomGestureListener;
import com.zoho.assist.model.Monitor;
import com.zoho.assist.util.GeneralUtils;
import com.zoho.assist.util.GenerateProtocols;
import com.zoho.assist.util.Log;
import com.zoho.assist.views.CustomSurfaceView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.util.LinkedList;

/**
 * The viewer's side of an on-premise remote-control session: joins the session when the gateway's
 * connection opens, sets up the remote screen from its resolution, queues its image tiles for the
 * renderer, follows its monitors, cursor and view-only mode, answers its echo, and ends the
 * session.
 *
 * Messages are text lines ("NAME arguments"); an IMAGEDATA line gives the bounds of the image
 * tile that comes next as a binary message.
 */
public class CommandProcessor {
    public RdsSettings rdsSettings;
    /**
     * The bounds from the last IMAGEDATA line. A second IMAGEDATA before the binary message
     * arrives replaces the first.
     */
    private Rect pendingTile;
    /**
     * Null until the first RES line, and until then image tiles are dropped.
     */
    private Rect screenRect;
    /**
     * Ensures that only one close dialog is shown per session.
     */
    private boolean sessionEnded;
    private String gatewayAddress;
    private boolean multiMonitorSupported;

    public CommandProcessor(RdsSettings rdsSettings) {
        this.rdsSettings = rdsSettings;
    }

    private static void send(String message) {
        GenerateProtocols.writeToSocketDc(MainActivity.socketClient, message);
    }

    private static void onUi(Runnable runnable) {
        // With no client or no activity, the runnable is dropped, not queued.
        Activity activity = MainActivity.socketClient == null ? null : MainActivity.socketClient.activity;
        if (activity != null) activity.runOnUiThread(runnable);
    }

    /** The join request for this viewer. */
    public String getInitRequest() {
        // The fields are joined with single spaces, and a null field is sent as "null".
        return "INIT VIEWER " + rdsSettings.sessionKey + " " + rdsSettings.clientId + " " + rdsSettings.viewerEmail;
    }

    public void onWsConnOpen() {
        // Cleared on every open, so a reconnected session can show its own close dialog.
        sessionEnded = false;
        send(getInitRequest());
    }

    public void onTcpConnOpen() {
        onWsConnOpen();
    }

    /** "INIT_RESPONSE SUCCESS", or a failure with its reason, which ends the session. */
    public void processInitResponse(String line) {
        // The limit of 3 keeps the reason whole: "INIT_RESPONSE FAILED Session expired" gives the
        // reason "Session expired".
        String[] words = line.trim().split("\\s+", 3);
        if (words.length > 1 && words[1].equalsIgnoreCase("SUCCESS")) return;
        String reason = words.length > 2 ? words[2] : Util.getString(R.string.dc_rc_viewer_error_unknownError);
        // Set before the dialog, so the close that follows does not show a second one.
        sessionEnded = true;
        onUi(() -> Util.showCloseHandlerDialog(reason, Util.getString(R.string.dc_rc_viewer_exitConfirmation), ErrorDialog.DialogType.CONFIRM_MSG));
    }

    /** "SESSION viewOnly": whether the viewer may only watch. */
    public void processSessionInfo(String line) {
        String[] words = line.trim().split("\\s+");
        // With no argument, the current setting stays. Any value other than "1" turns view-only
        // off.
        boolean viewOnly = words.length > 1 ? words[1].equals("1") : rdsSettings.isViewOnlyMode;
        setViewOnlyMode(viewOnly);
    }

    private void setViewOnlyMode(boolean viewOnly) {
        rdsSettings.isViewOnlyMode = viewOnly;
        // A static flag, so the change applies to every gesture listener at once.
        ActionsGestureListenerImpl.isViewOnlyMode = viewOnly;
        onUi(() -> {
            if (viewOnly) Util.showViewOnlyModeDialog(true);
            else Util.hideViewOnlyModeDialog();
        });
    }

    /** "RES width height": the remote screen's size; the screen is set up to show it. */
    public void processResCommand(String line) {
        String[] words = line.trim().split("\\s+");
        if (words.length < 3) return;
        // parseInt throws NumberFormatException on a value that is not a number. A width or height
        // of 0 makes createBitmap throw IllegalArgumentException.
        final int width = Integer.parseInt(words[1]);
        final int height = Integer.parseInt(words[2]);
        screenRect = new Rect(0, 0, width, height);
        // RGB_565 uses 2 bytes per pixel with no alpha, so 1920 x 1080 needs about 4.1 MB.
        CustomSurfaceView.originalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // The agent's size is set before the UI step, so calculateRatios there sees both sizes.
        GeneralUtils.setAgentScreenWidth(width);
        GeneralUtils.setAgentScreenHeight(height);
        onUi(() -> {
            Activity activity = MainActivity.socketClient.activity;
            View root = activity.findViewById(R.id.mainRoot);
            GeneralUtils.setDeviceWidth(root.getWidth());
            GeneralUtils.setDeviceHeight(root.getHeight());
            GeneralUtils.calculateRatios();
            if (MainActivity.progressBar != null) MainActivity.progressBar.setVisibility(View.GONE);
            MainActivity.root.setVisibility(View.VISIBLE);
            // Each RES line makes a new listener and detector, which replace the surface's
            // previous touch listener.
            CustomGestureListener listener = new CustomGestureListener(activity, MainActivity.surface);
            CustomGestureDetector detector = new CustomGestureDetector(activity, listener);
            detector.setOnDoubleTapListener(listener);
            MainActivity.surface.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
            MainActivity.surface.startDrawing(true);
            Util.initiateCircleButton();
        });
    }

    /** "IMAGEDATA left top right bottom": the bounds of the tile in the next binary message. */
    public void processImgDataCmd(String line) {
        String[] words = line.trim().split("\\s+");
        if (words.length < 5) return;
        // The values come in Rect's constructor order: left, top, right, bottom.
        pendingTile = new Rect(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
    }

    /** The encoded image of the announced tile: queued for the renderer. */
    public void handleImageData(ByteBuffer data) {
        // A tile with no announced bounds, or one that comes before RES, is dropped.
        if (pendingTile == null || screenRect == null) return;
        // Copies from the buffer's position to its limit, which leaves the buffer read to the end.
        byte[] image = new byte[data.remaining()];
        data.get(image);
        // Each tile is queued as a batch of its own.
        LinkedList<CustomSurfaceView.ImageData> batch = new LinkedList<>();
        batch.add(new CustomSurfaceView.ImageData(screenRect, pendingTile, image));
        CustomSurfaceView.imageDataQueue.offer(batch);
        // Cleared, so every binary message needs its own IMAGEDATA line.
        pendingTile = null;
    }

    /** "CUR x y": the remote pointer, shown at its place on the screen. */
    public void processCursorCommand(String line) {
        String[] words = line.trim().split("\\s+");
        if (words.length < 3 || MainActivity.pointer == null) return;
        final float x = GeneralUtils.getCalculatedXForDevice(Float.parseFloat(words[1]));
        final float y = GeneralUtils.getCalculatedYForDevice(Float.parseFloat(words[2]));
        onUi(() -> {
            MainActivity.pointer.setX(x);
            MainActivity.pointer.setY(y);
            // Applied on every CUR line, so a change to hideRemoteCur shows at the next pointer
            // update.
            MainActivity.pointer.setVisibility(rdsSettings.hideRemoteCur ? View.INVISIBLE : View.VISIBLE);
        });
    }

    public void processEchoCommand(String echo) {
        // The line goes back unchanged.
        send(echo);
    }

    public void processGwaddrResponse(String line) {
        String[] words = line.trim().split("\\s+");
        if (words.length > 1) gatewayAddress = words[1];
    }

    public void handleMMSupportedCommand(String line) {
        // Only a line that ends in lower-case "true" counts as supported.
        multiMonitorSupported = line.trim().endsWith("true");
    }

    /** "NUMOFMONITORS n". */
    public void handleMonitorCount(String line) {
        String[] words = line.trim().split("\\s+");
        // A count of 0 or 1 clears monitorDetails.
        if (words.length > 1 && Integer.parseInt(words[1]) < 2) {
            ConnectionParams.getInstance().monitorDetails.clear();
        }
    }

    /** "MONITOR_DETAILS {json}": the monitors' bounds. */
    public void handleMonitorDetails(String line) {
        try {
            // Parsing happens before the lists are cleared, so a line with no "{" or with bad JSON
            // throws here and keeps the earlier monitors.
            JSONObject json = new JSONObject(line.substring(line.indexOf('{')));
            JSONArray monitors = json.optJSONArray("Monitors");
            ConnectionParams params = ConnectionParams.getInstance();
            params.monitorDetails.clear();
            params.addedMonitors.clear();
            for (int i = 0; monitors != null && i < monitors.length(); i++) {
                JSONObject m = monitors.getJSONObject(i);
                // Width and height come from the bounds; for example, left 1920 and right 3840
                // give a width of 1920. The map key is the position in the array, not "index".
                Monitor monitor = new Monitor(m.optInt("index"), m.optInt("bottom"), m.optInt("top"), m.optInt("right"), m.optInt("left"),
                        m.optInt("right") - m.optInt("left"), m.optInt("bottom") - m.optInt("top"), i);
                params.monitorDetails.put(i, monitor);
                params.addedMonitors.add(monitor);
            }
        } catch (Exception e) {
            Log.e("CommandProcessor", String.valueOf(e));
        }
    }

    /** "CUR_MONITOR n": the monitor shown. */
    public void handleCurrentMonitor(String line) {
        String[] words = line.trim().split("\\s+");
        // A non-numeric argument throws NumberFormatException, which is not caught here.
        if (words.length > 1) ConnectionParams.getInstance().curMonitor = Integer.parseInt(words[1]);
    }

    /** Shows monitor [index] of the remote computer. */
    public void switchMonitor(int index) {
        send("SHARE_MONITOR " + index);
    }

    /** "FWD VIEW_ONLY 0|1": the server changed the viewer's control. */
    public void handleForwardCommand(String line) {
        String[] words = line.trim().split("\\s+");
        // FWD lines of any other kind are ignored.
        if (words.length > 2 && words[1].equals("VIEW_ONLY")) setViewOnlyMode(words[2].equals("1"));
    }

    /** The remote computer restarts: the session ends. */
    public void handleReboot() {
        onUi(() -> Util.hideDialog(Util.showDialogWithoutConfirmMsg(Util.getString(R.string.dc_rc_viewer_error_goingAway),
                Util.getString(R.string.dc_rc_viewer_exitConfirmation), ErrorDialog.DialogType.CONFIRM_MSG)));
    }

    /** "MEETING_STATUS ENDED": the other side ended the session. */
    public void handleMeetingStatus(String line) {
        // "ENDED" anywhere in the line counts.
        if (line.contains("ENDED")) connectionCloseHandler(null);
    }

    /** The connection closed; unless the session had already ended, the viewer is told why. */
    public void connectionCloseHandler(Exception error) {
        // Once the session has ended, any later close shows nothing.
        if (sessionEnded) return;
        sessionEnded = true;
        // 1000 and 1006 are the WebSocket close codes for a normal and an abnormal closure. An
        // error without a message adds "null".
        String message = error == null ? Util.getWebSocketErrorMsg(1000) : Util.getWebSocketErrorMsg(1006) + "\n" + error.getMessage();
        onUi(() -> Util.showCloseHandlerDialog(message, Util.getString(R.string.dc_rc_viewer_exitConfirmation), ErrorDialog.DialogType.CONFIRM_MSG));
    }

    /** Ends the session: tells the gateway, which closes the connection, and closes the screen. */
    public void endRemoteSession() {
        // Set before CLOSE, so the close that follows shows no dialog.
        sessionEnded = true;
        send("CLOSE");
        onUi(() -> MainActivity.socketClient.activity.finish());
    }
}
