package com.zoho.assist.SocketHelpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.koushikdutta.async.http.WebSocket;
import com.zoho.assist.R;
import com.zoho.assist.activities.MainActivity;
import com.zoho.assist.constants.ConnectionParams;
import com.zoho.assist.constants.Constants;
import com.zoho.assist.dc.CommandProcessor;
import com.zoho.assist.dc.Util;
import com.zoho.assist.dc.listener_implementation.DcStatusChangeListener;
import com.zoho.assist.dc.listener_implementation.FloatingBarListenerImpl;
import com.zoho.assist.dc.model.RdsSettings;
import com.zoho.assist.dc.views.GestureHelpFragment;
import com.zoho.assist.filetransfer.FileModel;
import com.zoho.assist.filetransfer.FileTransferUtil;
import com.zoho.assist.filetransfer.PartModel;
import com.zoho.assist.helpers.FlushedInputStream;
import com.zoho.assist.listenerImplementations.SocketStatusChangeImpl;
import com.zoho.assist.listeners.SocketStatusChangeListener;
import com.zoho.assist.model.Monitor;
import com.zoho.assist.util.ConstantStrings;
import com.zoho.assist.util.GeneralUtils;
import com.zoho.assist.util.GenerateProtocols;
import com.zoho.assist.util.JAnalyticsEventDetails;
import com.zoho.assist.util.Log;
import com.zoho.assist.util.MonitoringProtocolHelper;
import com.zoho.assist.util.PreferencesUtil;
import com.zoho.assist.util.ShowDialog;
import com.zoho.assist.views.CustomSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * This class is used to communicate with the gateway server/direct connection agent.
 * This contains most of the implementation of the gateway/DC protocol
 */

public class WebSocketClient {
    /**
     * In DC mode the constructor replaces the passed uri and port with `rdsSettings.clientIp` and
     * port 8084, so these fields hold the address actually dialled, not the constructor arguments.
     */
    public String uri = null;
    public int port;
    /**
     * Static and replaced by every constructor call, so all instances queue their writes onto the
     * worker created most recently.
     */
    public static MyWorkerThread worker;
    /**
     * Chooses between the WebSocket path (`startConn`, `webSocket.send`) and the raw socket path
     * (`mSocket`, `PrintWriter`). It is read at connect time, again in the reader thread, and
     * again on every queued write.
     */
    public static boolean isUsingWebSocket = true;
    /**
     * Read only by the worker. String writes go through it when it is non-null and open, and are
     * dropped without error otherwise.
     */
    public static WebSocket webSocket;
    /**
     * Holds the bytes of exactly one read. The reader loop resets it after each `handleConnection`
     * call, so a protocol line cut by a read boundary reaches the parser as two separate pieces.
     */
    ByteArrayOutputStream byteArrayOutputStream;
    Socket mSocket;
    String[] serverCommands;
    InputStream inputStream;
    /**
     * Byte count of the last `inputStream.read`, written by the reader thread. -1 ends the reader
     * loop.
     */
    int bytesRead;
    byte[] buffer;
    CustomSurfaceView customSurfaceView;
    /**
     * True from an accepted NIMAGEDATA header (one with exactly 10 tokens) until FINISHED, the
     * next header, or a ZB END line. While it is true, unmatched lines are collected into
     * `imageAsBuffer`.
     */
    public boolean nImageDataStarts = false;
    /**
     * Collects decoded images between FINISHED markers. `sendImageDataListToSurfaceView` gives the
     * whole list object to the surface view and starts a fresh one.
     */
    public Queue<CustomSurfaceView.ImageData> mImageDataQueue = new LinkedList<>();
    public CustomSurfaceView.ImageData imageData;
    Context context;
    /**
     * Set by a `ZB .. CL .. <id>` header and cleared by the matching ZB END. While it is true,
     * every command branch is skipped and lines are collected into `clipDataBuffer`.
     */
    private boolean isReadingClipData = false;
    /**
     * Block id taken from token 4 of the CL header. A ZB END only completes the clipboard copy
     * when its token 2 equals this value, and it is reset to "-1" afterwards.
     */
    private String lastCopiedZBId;
    /**
     * Makes the collector skip the CL header piece itself. The header sets the flag in the same
     * loop pass, so without this the header would be appended.
     */
    boolean ignoreFirstLineForCopy;
    /**
     * Text of the clipboard block, rebuilt from the raw line pieces with their newlines kept. It
     * is copied to the system clipboard at the matching ZB END.
     */
    public StringBuffer clipDataBuffer;
    /**
     * True inside any `ZB .. FT ..` block (ID, PERMIT or FB). It suppresses the image
     * acknowledgement at ZB END and is cleared at every ZB END.
     */
    private boolean isReadingFTData = false;
    /**
     * Same role as `ignoreFirstLineForCopy`, but for the `ZB .. FT FB` header that starts a file
     * data block.
     */
    private boolean ignoreFirstLineForFT;
    public StringBuffer imageAsBuffer;
    /**
     * Raw file bytes of the current FB block, kept as ISO-8859-1 characters so
     * `getBytes("ISO-8859-1")` restores them byte for byte.
     */
    public StringBuffer fileAsBuffer;
    /**
     * Space-split tokens of the latest NIMAGEDATA header. `getRectFromArray` reads the image
     * rectangle from fixed positions in it.
     */
    public String[] nImageDataArray;
    /**
     * Set at every plain ZB line. The next ZB END subtracts it from the current time and sends the
     * difference, in milliseconds, with the image acknowledgement.
     */
    public long zbStartTime;
    /**
     * Token 8 of the `ZB .. FT FB` header. It is passed unchanged to `receivedFilePart` when that
     * block ends.
     */
    private String startFTPos;
    /**
     * Set by a `ZB .. FT PERMIT` header. At the following ZB END it selects the path that shows
     * the accept/reject dialog for incoming files.
     */
    private boolean isReceivingFT;
    private boolean isSendingFT;
    /**
     * True between a `ZB .. FT FB` header and its ZB END. Like `isReadingClipData`, it blocks
     * command parsing so file bytes that happen to look like commands are not acted on.
     */
    private boolean ftreceivingData;
    public boolean shouldListenToServiceMode = false;
    /**
     * Full screen bounds. A RES line sets it, and so does the first image when no RES line has
     * arrived. Every queued image carries it beside its own rectangle.
     */
    public Rect screenRect = null;
    public boolean isRebooting = false;
    /**
     * Cleared at a ZB line when `isAgentUpAgain` or `stoppedSharing` is set. It is also passed to
     * the floating bar when icons are first set up.
     */
    public boolean isAgentDownOrLost = false;
    public boolean isAgentUpAgain = false;
    public boolean stoppedSharing = false;
    /**
     * Makes the floating-bar icon setup in the ZB branch run once per client instance.
     */
    private boolean setMonitorsIcon = false;
    Dialog ftreceiveDialog;
    /**
     * Host activity set by either listener setter. Most protocol callbacks are posted to its UI
     * thread.
     */
    public Activity activity ;
    SocketStatusChangeListener listener;
    public byte[] dcImageByte;
    /**
     * Newline-separated list of `FT ID FILE <id> 0 <encoded path>` lines, one per FT PERMIT. It is
     * sent back whole when the user accepts, and emptied on accept or reject.
     */
    private String ftIDdataStrings="";
    /**
     * Counter for `FT ID` lines. A `ZB .. FT ID` header sets it to 1, each FT ID line adds one,
     * and each ZB END resets it to 0, so the transfer dialog is shown only for the first FT ID
     * line of a block.
     */
    private int isGettingAckForPermit;

    public RdsSettings rdsSettings;
    /**
     * Static and true by default. It selects the DC setup in the constructor and the unparsed
     * pass-through in `handleConnection`.
     */
    public static boolean isDcHandling = true;
    public DcStatusChangeListener dcStatusChangeListener;

    public CommandProcessor commandProcessor;


    /*******
     * Prepares the client for a connection to the gateway server
     *
     * @param uri        gateway server address
     * @param port       port number to connect
     */


    public WebSocketClient(Activity context, String uri, int port) {
        // `worker.start()` must come before `prepareHandler()`, because the handler is built on
        // `getLooper()`, which only has a looper once the thread runs.
        this.uri = uri;
        this.port = port;
        this.context = context;
        worker = new MyWorkerThread("Worker");
        worker.start();
        worker.prepareHandler();

        // DC setup: settings are derived from the passed address, and the same `commandProcessor`
        // and `rdsSettings` are shared with the floating bar. The connection target is then
        // switched to the client IP from those settings on port 8084.
        if (isDcHandling) {
            Log.d("Socket connection","trying to connect to "+uri+":"+this.port);
            rdsSettings = new RdsSettings(uri);
            new SocketStatusChangeImpl(rdsSettings);
            commandProcessor = new CommandProcessor(rdsSettings);
            MainActivity.dragDropView.setFloatingBarInterface(new FloatingBarListenerImpl(context, commandProcessor, rdsSettings));
            this.uri = rdsSettings.clientIp;
            this.port = 8084;
        }
    }
    /**
     * This will close the socket
     */
    public void closeSocket() {

        // `quitSafely` (API 18 and later) lets messages already due in the worker queue run before
        // the looper stops, so a final queued write can still go out. `quit` on older versions
        // drops everything still queued.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            worker.quitSafely();
        } else {
            worker.quit();
        }

        // Close the streams and the socket off the calling thread
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Each stream is closed in its own try block so a failure on one does not skip
                    // the rest. Closing the socket last also makes a read blocked in the reader
                    // thread fail, which ends its loop.
                    if(byteArrayOutputStream != null){
                        byteArrayOutputStream.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if(inputStream != null){
                        inputStream.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if(mSocket != null) {
                        mSocket.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }



    /**
     * DC entry point, called after construction. It gives the listener the shared
     * `commandProcessor`, then either starts the reader thread (WebSocket mode) or connects a
     * plain TCP socket on the calling thread.
     */
    public void setDcStateChangeListener(Activity activity, DcStatusChangeListener dcStatusChangeListener) {

        this.dcStatusChangeListener = dcStatusChangeListener;
        this.activity = activity;
        customSurfaceView = (CustomSurfaceView)this.activity.findViewById(R.id.surface);
        dcStatusChangeListener.commandProcessor = commandProcessor;

        if(isUsingWebSocket)
            startConn();
        else {
            // The raw connect blocks the calling thread. If it fails, the method returns without
            // notifying the listener, so `onTcpOpen` is only posted after a successful connect.
            mSocket = new Socket();
            InetSocketAddress socketAddress = new InetSocketAddress(uri, port);
            Log.d("Socket Connection", "setSocketStateChangeListener() called with: " + uri + ":" + port);
            try {
                mSocket.connect(socketAddress);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dcStatusChangeListener.onTcpOpen();
                }
            });
        }
    }

    private void startConn() {
        // Goes through `MainActivity.socketClient`, not `this`, so the reader thread belongs to
        // whichever client that static field holds.
        MainActivity.socketClient.startReaderThread();
    }


    /**
     * Gateway entry point for the non-DC protocol. Port 80 gets a plain TCP socket and any other
     * port gets TLS, and `listener.onConnected` is posted to the UI thread only after the connect
     * (and the handshake, for TLS) has finished.
     */
    public void setSocketStateChangeListener(Activity activity, SocketStatusChangeListener socketStatusChangeListener) {

        this.listener = socketStatusChangeListener;
        this.activity = activity;
        customSurfaceView = (CustomSurfaceView)this.activity.findViewById(R.id.surface);

        try {
            if(port != 80) {
                // Host resolution, connect and TLS setup all run on the calling thread and block
                // it.
                mSocket = ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(uri, port);
                mSocket.setReceiveBufferSize(40960);
                ((SSLSocket)mSocket).setEnabledCipherSuites(((SSLSocket) mSocket).getEnabledCipherSuites());
                // Starts from the protocols the default factory enables and removes SSLv3, TLSv1
                // and TLSv1.1, leaving only the newer TLS versions for the handshake.
                List<String> protocols = new ArrayList<>(Arrays.asList(((SSLSocket) mSocket).getEnabledProtocols()));
                protocols.removeAll(Arrays.asList("SSLv3", "TLSv1", "TLSv1.1"));
                ((SSLSocket)mSocket).setEnabledProtocols(protocols.toArray(new String[0]));
                ((SSLSocket)mSocket).addHandshakeCompletedListener(new HandshakeCompletedListener() {
                    @Override
                    public void handshakeCompleted(HandshakeCompletedEvent event) {
                        Log.d("Handshake completed",event.getCipherSuite());
                    }
                });
                ((SSLSocket)mSocket).startHandshake();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConnected();
                    }
                });
            } else {
                mSocket = new Socket();
                InetSocketAddress socketAddress = new InetSocketAddress(uri, port);
                Log.d("Socket Connection", "setSocketStateChangeListener() called with: " + uri + ":" + port);
                mSocket.connect(socketAddress);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConnected();
                    }
                });
            }
        } catch (IOException e1) {
            // Connection failures are only reported: an analytics event with the stack trace and
            // network state is sent and the address is stored as the connection URL. No listener
            // method is called.
            e1.printStackTrace();
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("timestamp", System.currentTimeMillis() + "");
            eventMap.put("uri", uri);
            eventMap.put("port", port + "");
            eventMap.put("sessionKey", MainActivity.meetingId);
            eventMap.put("error", getStackTrace(e1));
            eventMap.put("network", GeneralUtils.isNetAvailable(context)+"");
            JAnalyticsEventDetails.sendEvent("Misc", "CONNECTION_FAILED", eventMap);
            Constants.setConnectionUrl(context, uri);
            // A failed encrypted connection is not retried in clear text on port 80.

        } catch (Exception e) {
            // Non-IO failures are reported under a separate event name and do not store the
            // connection URL.
            e.printStackTrace();
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("timestamp", System.currentTimeMillis() + "");
            eventMap.put("uri", uri);
            eventMap.put("port", port + "");
            eventMap.put("sessionKey", MainActivity.meetingId);
            eventMap.put("error", getStackTrace(e));
            eventMap.put("network", GeneralUtils.isNetAvailable(context)+"");
            JAnalyticsEventDetails.sendEvent("Misc", "CONNECTION_EXCEPTION", eventMap);
        }
    }

    /**
     * Writes the full trace, including causes, into a string so it can be sent as an analytics
     * field.
     */
    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        return writer.toString();
    }

    public Socket getSocket() {
        return mSocket;
    }


    /**
     * This will start the thread used for listening to the gateway server/direct connection  agent connection
     *
     * @return the started reader thread
     */
    public Thread startReaderThread() {
        // Each call creates and starts a new thread. Which branch it runs depends on
        // `isUsingWebSocket` at the moment the thread starts.
        Thread thread = createNewReaderThread();
        thread.start();
        return thread;
    }

    /**
     * Only enqueues the string. The worker sends it later, in the order of queueing, through the
     * WebSocket or the raw socket's `PrintWriter`.
     */
    public synchronized void writeToSocket(String data) {
        worker.queueTask(MyWorkerThread.WRITE_TO_SOCKET, data);
    }

    /**
     * Part writes always go to the raw socket's output stream, whatever `isUsingWebSocket` says.
     */
    public void writeBytesToSocket(PartModel partModel){
        worker.queueTask(MyWorkerThread.WRITE_BYTES_PARTS, partModel);
    }
    public synchronized void writeBytesToSocket(byte[] data){
        worker.queueTask(MyWorkerThread.WRITE_BYTES_WHOLE, data);
    }

    /**
     * Covers only the raw `mSocket`. It says nothing about the WebSocket connection.
     */
    public boolean isSocketConnected() {
        if (mSocket != null && mSocket.isConnected())
            return true;
        return false;
    }

    public boolean isSocketNotNull() {
        if (mSocket != null)
            return true;
        return false;
    }

    /**
     * Builds a TLS context with the default key and trust managers and a fresh SecureRandom. If
     * `getInstance` fails, the exception is only printed.
     */
    private SSLContext getSslContext() {

        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            // Default trust managers validate the server certificate chain
            sslContext.init(null, null, new SecureRandom());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return sslContext;
    }

    /**
     * This thread will be used for all communications from the server
     *
     * @return the reader thread, not yet started
     */
    private Thread createNewReaderThread() {

        return new Thread(new Runnable() {
            @Override
            public void run() {
                //gateway connection
                if(isUsingWebSocket) {
                    try {
                        // The stored connection mode defaults to "http" and the server name
                        // defaults to the settings' gateway name when preferences hold nothing.
                        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
                        String connectionMode = sharedPreferences.getString(context.getString(R.string.connection_mode), "http");
                        String serverName = sharedPreferences.getString(context.getString(R.string.server_name), rdsSettings.gatewayName);

                        String path;

                        // Scheme and port selection. With `useAppConnectionMode`, the stored mode
                        // "https" gives wss on the secure port and anything else gives ws on the
                        // non-secure port. Otherwise wss is used only when SSL is enabled and
                        // `isUsingMyCompGateway` is false.
                        if (rdsSettings.useAppConnectionMode) {
                            if (connectionMode.equals("https")) {
                                path = "wss://" + serverName + ":" + rdsSettings.gatewaySecurePort;
                            } else {
                                path = "ws://" + serverName + ":" + rdsSettings.gateWayNonSecurePort;
                            }
                        } else {
                            if (!rdsSettings.isUsingMyCompGateway && rdsSettings.enableSSL ) {
                                path = "wss://" + serverName + ":" + rdsSettings.gatewaySecurePort;
                            } else {
                                path = "ws://" + serverName + ":" + rdsSettings.gateWayNonSecurePort;
                            }
                        }

                        // Endpoint depends on the agent's OS and build
                        path += "/dcWebSocket/" + (rdsSettings.agentOs == RdsSettings.OS.WINDOWS ? "RDS_VIEWER" :
                                (Util.isBuildGreaterThan(MainActivity.socketClient.context, 100146) ? "RDS_NEW_VIEWER" : "RDS_MAC_VIEWER"));
                        path += "?clientName=" + "127.0.0.1" + "&clientId=" + rdsSettings.clientId + "&sessionId=" + rdsSettings.sessionKey;

                        // The ticket parameter is added only when an auth ticket exists and is not
                        // empty.
                        if (rdsSettings.authTicket != null && !rdsSettings.authTicket.isEmpty())
                            path += "&ticket=" + rdsSettings.authTicket;
                        // The listener opens the WebSocket with this URL. This thread reads
                        // nothing itself and ends after the call.
                        dcStatusChangeListener.initWebSocket(path);
                    } catch(Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e2){
                            e2.printStackTrace();
                        }
                    }
                }
                else { //Normal connection
                    // Monitor details start as an empty map so the ZB branch's `size() < 2` check
                    // works before any MONITOR_DETAILS line arrives.
                    ConnectionParams.getInstance().monitorDetails = new HashMap<>();
                    byteArrayOutputStream = new ByteArrayOutputStream(40000);
                    buffer = new byte[40000];
                    try {
                        // Without a socket the thread ends at once and does nothing.
                        if (getSocket() != null) {
                            inputStream = new FlushedInputStream(getSocket().getInputStream());
                            // Each read (up to 40000 bytes) is copied into
                            // `byteArrayOutputStream`, parsed, and then discarded by `reset`. A
                            // parse exception costs only the rest of that chunk, and the parser
                            // flags keep their state for the next read.
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                byteArrayOutputStream.write(buffer, 0, bytesRead);
                                try {
                                    WebSocketClient.this.handleConnection(buffer);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    byteArrayOutputStream.reset();
                                }
                                byteArrayOutputStream.reset();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds one image from the current header and buffered bytes and adds it to the pending
     * queue. Nothing is shown until `sendImageDataListToSurfaceView` hands the queue over.
     */
    public void queueImageDataToSend() throws UnsupportedEncodingException {
        imageData = getImageDataToSendToSurfaceView();
        if(imageData != null){
            mImageDataQueue.offer(imageData);
        }

    }

    /**
     * Parses one read's worth of data. In non-DC mode every line piece runs through one if/else
     * chain, where the first matching branch wins. Two collectors then append the piece to an open
     * clipboard or file block. State that outlives the call lives in the fields.
     */
    private void handleConnection(byte[] bytes) throws Exception {
        //Agent connection
        if(!isDcHandling) {
            String trim;
            // ISO-8859-1 maps each byte to exactly one char, so binary image and file payloads can
            // be restored byte for byte later with `getBytes("ISO-8859-1")`.
            String response = byteArrayOutputStream.toString("ISO-8859-1");
            ConnectionParams.getInstance().setLastUpdatedTime(System.currentTimeMillis());
            // The lookbehind split keeps the newline on each piece, so "A\nB\nC" becomes ["A\n",
            // "B\n", "C"]. Joining pieces again gives back the exact original bytes, and the last
            // piece may be an unterminated fragment that continues in the next read.
            serverCommands = response.split("(?<=\\n)");
            // Some branches move `i` forward themselves to consume the body lines that follow
            // their header.
            for (int i = 0; i < serverCommands.length; i++) {
                trim = serverCommands[i];
                Log.i("Response", " " + trim);
                // Every command branch except INIT SESSION, ZB END, ZB and image data checks both
                // flags first, so payload lines inside a clipboard or file block are never treated
                // as commands.
                if (!isReadingClipData && !ftreceivingData && trim.startsWith("SUCCEEDED")) {
                    String readString = trim;
                    readString = readString.trim();
                    // The header is "SUCCEEDED <n>", followed by n body lines taken from this same
                    // chunk. For "SUCCEEDED 2\nK1 a\nK2 b\n", lines becomes ["K1 a\n", "K2 b\n",
                    // null] and the loop skips both body lines. If fewer than n pieces remain, the
                    // index overflow aborts the rest of the chunk.
                    String split[] = readString.split("\n");
                    split = split[0].split(" ");

                    final int numOfLines = Integer.parseInt(split[1]);
                    final String lines[] = new String[numOfLines + 1];
                    for (int a = 0; a < numOfLines; a++) {
                        lines[a] = serverCommands[++i];
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onsucceedMessage(numOfLines, lines);
                        }
                    });

                } else if (!isReadingClipData && !ftreceivingData && trim.startsWith("CMD CHAT MSG")) {
                    trim = trim.trim();
                    // Only tokens 3 (sender) and 4 (message) are forwarded, so "CMD CHAT MSG bob
                    // hi" becomes `onChatMessage("bob", "hi")`. Any further tokens are not passed
                    // on.
                    final String[] split = trim.split(" ");
                    //CMD CHAT MSG sender msg
                    if (split.length >= 5) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (split.length > 4) {
                                    listener.onChatMessage(split[3], split[4]);
                                }
                            }
                        });
                    }

                } else if (!isReadingClipData && !ftreceivingData && trim.startsWith("ATT INVITE SENT")) {
                    // This branch must stay above the general "ATT" branch, or invite lines would
                    // reach `onConnectionChange`. Token 3 becomes false unless it reads "true" in
                    // any case, and token 4 is passed first.
                    trim = trim.trim();
                    final String[] split = trim.split(" ");
                    if (split.length >= 5) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onInviteSent(split[4], Boolean.parseBoolean(split[3]));
                            }
                        });
                    }

                } else if (!isReadingClipData && !ftreceivingData && trim.startsWith("DISCONNECTED")) {
                    // Same body-line scheme as SUCCEEDED: "DISCONNECTED <n>" is followed by n
                    // lines from this chunk, and the lines array ends with one null slot.
                    trim = trim.trim();
                    String split[] = trim.split("\n");
                    split = split[0].split(" ");

                    final int numOfLines = Integer.parseInt(split[1]);
                    final String lines[] = new String[numOfLines + 1];
                    for (int a = 0; a < numOfLines; a++) {
                        lines[a] = serverCommands[++i];
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDisconnectMessage(numOfLines, lines);
                        }
                    });
                }
                //protocol changes for role
                else if (!isReadingClipData && !ftreceivingData && trim.startsWith("ACT")) {
                    trim = trim.trim();
                    // Requires at least two tokens. Only `ACT ROLE_CHANGE ...` is forwarded, as
                    // the whole trimmed line, and only when a listener is set.
                    final String[] roleChangeSplitter = trim.split(" ");
                    final String str = trim;
                    if (roleChangeSplitter[1].equalsIgnoreCase("ROLE_CHANGE") && listener != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onRoleChangeRequest(str.trim());
                            }
                        });
                    }

                }

                //Mobile agent action
                else if (!isReadingClipData && !ftreceivingData && trim.startsWith("FWD")) {
                    // All FWD sub-commands are checked one after another (not else-if) inside a
                    // single runnable on the UI thread, and each one first checks the token count
                    // it needs.
                    final String splitter[] = trim.trim().split(" ");
                    final String str = trim;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (splitter.length > 3) {
                                if (splitter[1].equalsIgnoreCase("MOBILE_AGENT")) {
                                    listener.onMobileAgentAction(str.trim());

                                }
                            }
                            //Run as service details

                            if (splitter.length > 2) {
                                // The run-as-service reply always clears the processing flag.
                                // Token 2 "1" enables the service and "0" disables it, and any
                                // other value leaves the previous state as it was.
                                if (splitter[1].startsWith("AGENT_SERVICE_DETAILS")) {
                                    HashMap<String, String> eventMap = new HashMap<String, String>();
                                    eventMap.put("timestamp", System.currentTimeMillis() + "");
                                    eventMap.put("meetingKey", MainActivity.meetingId);
                                    eventMap.put("response", str.trim());
                                    JAnalyticsEventDetails.sendEvent("SessionDetails", "RUN_AS_SERVICE_RESULT", eventMap);
                                    ConnectionParams.getInstance().runAsServiceProcessing = false;
                                    if (splitter[2].equalsIgnoreCase("1"))
                                        ConnectionParams.getInstance().runAsServiceEnabled = true;
                                    else if (splitter[2].equalsIgnoreCase("0"))
                                        ConnectionParams.getInstance().runAsServiceEnabled = false;

                                }
                            }

                            if (splitter.length > 2) {
                                if (splitter[1].equals("SHARING_STATUS")) {
                                    listener.onShareStatusChange(splitter[2]);
                                }
                            }
                            if (splitter.length > 2) {
                                // Records the reason for a lost connection. These flags stay set
                                // until a later ZB line arrives while `isAgentUpAgain` is true.
                                if (splitter[1].equalsIgnoreCase("CONN_LOST_REASON")) {
                                    if (splitter[2].trim().equalsIgnoreCase("TECH_REBOOT")) {
                                        ConnectionParams.getInstance().isTechReboot = true;
                                    }
                                    if (splitter[2].trim().equalsIgnoreCase("REBOOT")) {
                                        ConnectionParams.getInstance().isRebootMsg = true;

                                    }
                                }
                            }

                            if (splitter.length > 3) {
                                // Quality changes only send analytics, and only when
                                // `MainActivity.impl` is set. Token 3 must be REDUCED or DEFAULT.
                                if (splitter[1].equalsIgnoreCase("IMAGE_QUALITY")) {
                                    if (MainActivity.impl != null) {
                                        if (splitter[3].trim().equals("REDUCED")) {
                                            HashMap<String, String> eventMap = new HashMap<String, String>();
                                            eventMap.put("timestamp", System.currentTimeMillis() + "");
                                            eventMap.put("meetingKey", MainActivity.meetingId);
                                            JAnalyticsEventDetails.sendEvent("SessionDetails", "REDUCED_IMG_QUALITY", eventMap);
                                        } else if (splitter[3].trim().equals("DEFAULT")) {
                                            Log.d("Tag", splitter[3]);
                                            HashMap<String, String> eventMap = new HashMap<String, String>();
                                            eventMap.put("timestamp", System.currentTimeMillis() + "");
                                            eventMap.put("meetingKey", MainActivity.meetingId);
                                            JAnalyticsEventDetails.sendEvent("SessionDetails", "DEFAULT_IMG_QUALITY", eventMap);
                                        }
                                    }
                                }
                            }

                            if (splitter.length > 5) {
                                // Needs six tokens. "FWD FT ACK 3 40000 40000" calls
                                // `fileAckReceived("3", "40000", "40000")`, with the values kept
                                // as strings.
                                if (splitter[1].equalsIgnoreCase("FT") &&
                                        splitter[2].equalsIgnoreCase("ACK")) {
                                    final String fileId = splitter[3];
                                    final String expectedOffset = splitter[4];
                                    final String receivedBytes = splitter[5].trim();
                                    FileTransferUtil.getInstance().fileAckReceived(fileId, expectedOffset, receivedBytes);
                                }
                            }

                            if (splitter.length > 4) {
                                // The agent refused a file sent from this device. Details are
                                // logged and a tracking message with transfer id "-1" is queued
                                // for the gateway.
                                if (splitter[1].equalsIgnoreCase("FT") &&
                                        splitter[2].equalsIgnoreCase("PERMIT") &&
                                        splitter[3].equalsIgnoreCase("CANCEL")
                                ) {

                                    HashMap<String, String> eventMap = new HashMap<>();
                                    eventMap.put("timestamp",System.currentTimeMillis() + "");
                                    eventMap.put("meetingId",MainActivity.meetingId);
                                    eventMap.put("agentID",ConnectionParams.getInstance().agentId);
                                    eventMap.put("viewerID",ConnectionParams.getInstance().successParams.get("CLIENT_ID"));
                                    eventMap.put("ftid",str);
                                    eventMap.put("map",FileTransferUtil.getInstance().getFilesToTransfer().toString());
                                    JAnalyticsEventDetails.sendEvent("FileTransfer", "FILE_SEND_REJECTED",eventMap);

                                    GenerateProtocols.writeToSocket(MainActivity.socketClient,
                                            MonitoringProtocolHelper.getInstance().getFeatureTrackingProtocol("FILETRANSFER", "-1", "CANCELLED", "Rejected by the agent while sending from app", "REJECTED_BY_RECEIVER"));

                                }
                            }
                            if (splitter.length > 2) {
                                if (splitter[1].startsWith("ERROR_IMG_ACCESS_DENIED")) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onErrorImgAccessDenied(splitter[2].trim());
                                        }
                                    });
                                }
                            }

                        }
                    });
                } else if (!isReadingClipData && !ftreceivingData && trim.contains(GenerateProtocols.getEchoCheckGw())) {
                    // The match is by substring, so the echo marker is found anywhere in the
                    // piece, as long as no earlier branch matched.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onEchoRequest();
                        }
                    });

                } else if (!isReadingClipData && !ftreceivingData && trim.startsWith("ATT")) {
                    // Catches every other ATT line (INVITE SENT is handled above) and passes the
                    // trimmed line to the listener.
                    trim = trim.trim();

                    final String finalResponse = trim;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onConnectionChange(finalResponse.trim());

                        }
                    });
                } else if (!isReadingClipData && !ftreceivingData && trim.startsWith("ZS")) {
                    trim = trim.trim();

                    final String finalResponse = trim;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // `substring(3)` drops the "ZS " prefix, so "ZS {...}" passes just
                            // "{...}".
                            listener.onConnectionChangeJSON(finalResponse.trim().substring(3));

                        }
                    });
                }

                //server switch support
                else if (!isReadingClipData && !ftreceivingData && trim.contains("SWITCHGW")) {
                    // Redirect: token 1 is the new host. The shared client's socket is closed, the
                    // host is stored, and a new connection starts on port 443. Lines left in this
                    // chunk are still parsed before the closed stream ends the reader loop.
                    String[] splitCommand = trim.split(" ");
                    MainActivity.socketClient.closeSocket();
                    Constants.setConnectionUrl(context, splitCommand[1]);
                    GenerateProtocols.startConnection((Activity) context, splitCommand[1], 443);
                } else if (!isReadingClipData && !ftreceivingData && trim.contains("DIFFCONN")) {
                    // Handled exactly like SWITCHGW: close, store token 1 as the host, and
                    // reconnect on port 443.
                    String[] splitCommand = trim.split(" ");
                    MainActivity.socketClient.closeSocket();
                    Constants.setConnectionUrl(context, splitCommand[1]);
                    GenerateProtocols.startConnection((Activity) context, splitCommand[1], 443);
                    //Monitor details from agent
                } else if (!isReadingClipData && !ftreceivingData && trim.startsWith("MONITOR_DETAILS")) {
                    // `substring(16)` skips "MONITOR_DETAILS " (15 characters plus the space). A
                    // payload of "-1" leaves the existing monitor data and the icon untouched.
                    Log.d("Monitor", trim.substring(16) + " " + !trim.substring(16).equalsIgnoreCase("-1"));
                    if (!trim.substring(16).trim().equalsIgnoreCase("-1")) {
                        // Both collections are replaced, never merged, so monitors from an earlier
                        // report never linger.
                        ConnectionParams.getInstance().monitorDetails = new HashMap<Integer, Monitor>();
                        ConnectionParams.getInstance().addedMonitors = new LinkedList<Monitor>();
                        try {
                            JSONObject jsonObject = new JSONObject(trim.substring(16).trim());
                            HashMap<String, String> eventMap = new HashMap<String, String>();
                            eventMap.put("timestamp", System.currentTimeMillis() + "");
                            eventMap.put("monitorJSON", trim.substring(16).trim());
                            JAnalyticsEventDetails.sendEvent("SessionDetails", "MONITOR_DETAILS", eventMap);
                            try {
                                // `optInt` returns 0 when current_monitor is absent, so the stored
                                // current monitor falls back to "0".
                                int currentMonitor = jsonObject.optInt("current_monitor");
                                ConnectionParams.getInstance().successParams.put("CURRENT_MONITOR", String.valueOf(currentMonitor));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The loop trusts "count", not the array's length. Monitors are keyed
                            // by their position in the array, and width and height come from the
                            // edges: left -1920 and right 0 give a width of 1920.
                            int count = jsonObject.optInt("count");
                            JSONArray monitorArray = jsonObject.optJSONArray("Monitors");
                            for (int a = 0; a < count; a++) {
                                JSONObject monitorObject = monitorArray.getJSONObject(a);
                                int index = monitorObject.optInt("index");
                                int top = monitorObject.optInt("top");
                                int bottom = monitorObject.optInt("bottom");
                                int right = monitorObject.optInt("right");
                                int left = monitorObject.optInt("left");
                                int width = right - left;
                                int height = bottom - top;
                                Monitor monitor = new Monitor(index, bottom, top, right, left, width, height, a);
                                ConnectionParams.getInstance().monitorDetails.put(a, monitor);
                            }
                            //Arrange monitors for display
                            Monitor monitor = ConnectionParams.getInstance().monitorDetails.get(0);
                            ConnectionParams.getInstance().addedMonitors.add(0, monitor);
                            for (int a = 1; a < ConnectionParams.getInstance().monitorDetails.size(); a++) {
                                int tempMonitorIndex;
                                boolean isFinallyAdded = false;
                                tempMonitorIndex = 0;
                                Monitor tempMo = ConnectionParams.getInstance().monitorDetails.get(a);
                                int addToIndex = -1;
                                for (int b = 0; b < ConnectionParams.getInstance().addedMonitors.size(); b++) {
                                    // The inner loop looks up `monitorDetails` by key b, for as
                                    // many keys as `addedMonitors` has entries, and then finds
                                    // that monitor's position in the arranged list with `indexOf`.
                                    Monitor mon = ConnectionParams.getInstance().monitorDetails.get(b);
                                    if (tempMo.getRight() == mon.getLeft()) {
                                        tempMonitorIndex = ConnectionParams.getInstance().addedMonitors.indexOf(mon);
                                        ConnectionParams.getInstance().addedMonitors.add(tempMonitorIndex, tempMo);
                                        isFinallyAdded = true;
                                        break;
                                    } else if (tempMo.getLeft() > 0 && tempMo.getRight() < mon.getLeft()) {
                                        addToIndex = ConnectionParams.getInstance().addedMonitors.indexOf(mon);
                                    }

                                    if (tempMo.getLeft() < 0 && tempMo.getRight() > mon.getLeft()) {
                                        addToIndex = ConnectionParams.getInstance().addedMonitors.indexOf(mon);
                                    }
                                }
                                if (!isFinallyAdded) {
                                    if (tempMo.getLeft() < 0) {
                                        if (addToIndex == -1) {
                                            ConnectionParams.getInstance().addedMonitors.add(0, tempMo);
                                        } else {
                                            ConnectionParams.getInstance().addedMonitors.add(addToIndex, tempMo);
                                        }
                                    } else {
                                        if (addToIndex == -1) {
                                            ConnectionParams.getInstance().addedMonitors.add(tempMo);
                                        } else {
                                            ConnectionParams.getInstance().addedMonitors.add(addToIndex, tempMo);
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            // The icon refresh runs even when the JSON fails to parse, so the UI
                            // always reflects whatever monitor state resulted.
                            MainActivity.dragDropView.setMonitorDetailsIcon();
                        }

                    }

                } else if (!isReadingClipData && !ftreceivingData && trim.contains("CUR_MONITOR")) {
                    // This substring check comes before the "CUR" prefix branch, so "CUR_MONITOR
                    // 2" updates the current monitor and is never read as a cursor position.
                    String[] split = trim.split(" ");
                    if (split.length > 1) {
                        ConnectionParams.getInstance().successParams.put("CURRENT_MONITOR", split[1].trim());
                    }
                } else if (!isReadingClipData && !ftreceivingData && trim.contains("URS_AGENT_STATUS")) {
                    trim = trim.trim();
                    String[] agentStatusArray = trim.split(" ");
                    if (agentStatusArray.length >= 2) {
                        String status = agentStatusArray[1];
                        // Only an "offline" status acts: it reconnects to the stored connection
                        // URL on port 443. Other statuses are ignored.
                        if (status.equalsIgnoreCase("offline")) {
                            GenerateProtocols.startConnection((Activity) context, Constants.getConnectionUrl(context), 443);

                        }
                    }
                } else if (!isReadingClipData && !ftreceivingData && trim.startsWith("URS_STATUS")) {
                    final String str = trim.trim();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUrsStatusChange(str);
                        }
                    });
                } else if (!isReadingClipData && !ftreceivingData && trim.startsWith("CUR")) {
                    // Requires exactly four tokens. "CUR 100 200 x" becomes `onCursorPosition(100,
                    // 200)`.
                    final String str = trim.trim();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String[] split = str.split(" ");
                            if (split.length == 4) {
                                listener.onCursorPosition(Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                            }
                        }

                    });
                } else if (!isReadingClipData && !ftreceivingData && trim.startsWith("FT ID")) {
                    // Token 3 is the file id. Unlike most branches, `onFileTransferAccepted` is
                    // called directly on the reader thread for every FT ID line, while the
                    // transfer dialog opens only for the first line after a `ZB .. FT ID` header.
                    String[] strings = trim.trim().split(" ");
                    if(isGettingAckForPermit == 1) {
                        if(FileTransferUtil.getInstance().getFilesToTransfer().get(Integer.parseInt(strings[3]))!=null) {
                            try {
                                FileTransferUtil.getInstance().getFragment().show(((Activity)context).getFragmentManager(), "file_transfer");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    isGettingAckForPermit++;
                    listener.onFileTransferAccepted(trim);

                }
                else if (!isReadingClipData && !ftreceivingData && trim.startsWith("FT PERMIT")) {
                    // Tokens are 4 = file id, 5 = size, 6 = URL-encoded remote path. The encoded
                    // path is kept in `ftIDdataStrings` so the accept reply can echo it, and its
                    // decoded form gives the file name after the last "\" or "/".
                    String[] ftPermitSplit = trim.trim().split(" ");
                    ftIDdataStrings += "FT ID FILE "+ftPermitSplit[4]+" 0 "+ftPermitSplit[6].trim()+"\n";
                    String fileLocation;
                    String decpath = URLDecoder.decode(ftPermitSplit[6]).trim();
                    String fileName = decpath.substring(Math.max(decpath.lastIndexOf("\\"), decpath.lastIndexOf("/")) + 1).trim();
                    int fileID = Integer.parseInt(ftPermitSplit[4].trim());

                    long fileSize = Long.parseLong(ftPermitSplit[5].trim());
                    // Received files go to a fixed downloads folder on external storage, which is
                    // created if it is absent. Files with the same name share the same target
                    // path.
                    String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZohoAssist/downloads/";
                    File folder= new File(dir);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    fileLocation = Environment.getExternalStorageDirectory().getAbsolutePath() +"/ZohoAssist/downloads/"+ fileName;
                    // Parts are 40000 bytes: 85000 / 40000 = 2.125, rounded up to 3, and a size of
                    // 0 gives 0 parts. A later `ZB .. FT FB` header overwrites this with the
                    // agent's own part count.
                    int totalParts = (int) Math.ceil(fileSize / 40000.0F);
                    FileModel fileModel = new FileModel(fileName, fileLocation, fileID, false, fileSize, totalParts);
                    fileModel.setState(FileModel.TransferState.RECEIVING);
                    fileModel.setLocalFilePath(decpath);
                    // Keyed by file id, so a repeated id replaces the earlier entry.
                    FileTransferUtil.getInstance().getFilesToTransfer().put(fileID, fileModel);
                }
                else if (!isReadingClipData && !ftreceivingData && trim.startsWith("RES")) {

                    // Token 1 becomes the rectangle's right edge and token 2 its bottom, with the
                    // origin at 0,0. The listener is called on the reader thread.
                    String split[] = trim.trim().split(" ");
                    if (split.length > 2) {

                        int left = Integer.parseInt(split[1]);
                        int right = Integer.parseInt(split[2]);
                        screenRect = new Rect(0, 0, left, right);
                        listener.onResolutionDetails(left, right);
                    }

                } else if (trim.trim().startsWith("Exception in processing INIT SESSION protocol")) {
                    MainActivity.socketClient.closeSocket();
                    Constants.setConnectionUrl(context, Constants.getConnectionUrl(context));
                    PreferencesUtil.setSessionStartTime(context,System.currentTimeMillis());
                    HashMap<String,String> handlingLoggers = new HashMap<>();
                    handlingLoggers.put("timestamp",System.currentTimeMillis()+"");
                    handlingLoggers.put("response",trim.trim());
                    handlingLoggers.put("screen","StreamScreen - Invalid INIT Session");
                    JAnalyticsEventDetails.sendEvent("Misc", "CAUGHT_EXCEPTION", handlingLoggers, false);
                    int totalReconnects = Integer.parseInt(PreferencesUtil.getFromPreferences(context,"totalReconnects"));
                    totalReconnects += 1;
                    PreferencesUtil.saveValueToPreferences(context,"totalReconnects",String.valueOf(totalReconnects));
                    GenerateProtocols.startConnection((Activity)context, Constants.getConnectionUrl(context), 443);

                } else if (trim.contains("ZB END")) {
                    // Ends any open image. Data collected after a header without a FINISHED marker
                    // is not queued.
                    nImageDataStarts = false;
                    String split[] = trim.split(" ");
                    long timeTaken = System.currentTimeMillis() - zbStartTime;

                    if (isReadingClipData && split.length == 4) {
                        // `lastCopiedZBId` is always set whenever `isReadingClipData` is true
                        // (both are set by the CL header). Only the END with the matching block id
                        // copies the text.
                        if (lastCopiedZBId.equals(split[2])) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("clipData", clipDataBuffer);
                                    clipboard.setPrimaryClip(clip);
                                    GeneralUtils.showToast(context, ConstantStrings.MISC_COPIED_TO_CLIPBOARD);
                                }
                            });

                            isReadingClipData = false;
                            lastCopiedZBId = "-1";
                        }
                    }
                    if(ftreceivingData) {
                        // Tokens are counted from the "ZB END" marker. Token 2 must be "FT", and
                        // tokens 3 and 4 go to `receivedFilePart` together with the start position
                        // from the FB header.
                        String[] ftSplit = trim.substring(trim.indexOf("ZB END")).trim().split(" ");
                        if(ftSplit.length>4) {
                            if (ftSplit[2].equalsIgnoreCase("FT")) {
                                Log.isDebugging = true;
                                // The flag is cleared before the collector at the end of the loop
                                // runs, so the END piece itself is not appended twice.
                                ftreceivingData = false;
                                int endindex = trim.indexOf("ZB END");
                                fileAsBuffer.append(trim.substring(0,endindex));
                                FileTransferUtil.getInstance().receivedFilePart(fileAsBuffer.toString().getBytes("ISO-8859-1"), ftSplit[3], ftSplit[4], startFTPos);
                                Log.i("ContentValues", "handleConnection: "+fileAsBuffer.toString().getBytes("ISO-8859-1").length);
                            }
                        }

                    }

                    // Every ZB END with at least three tokens outside a file block is acknowledged
                    // with its block id and the elapsed milliseconds since the matching ZB line.
                    if (split.length > 2 && !isReadingFTData) {
                        GenerateProtocols.writeToSocket(MainActivity.socketClient,GenerateProtocols.getImageAck(split[2], timeTaken));
                    }

                    // End of an incoming-file request block. The file names come from token 5 of
                    // each `ftIDdataStrings` line, URL-decoded, and a modal dialog asks the user
                    // to accept or reject all of them together.
                    if (isReadingFTData && isReceivingFT && split[2].equals("FT")) {
                        final String[] split1 = ftIDdataStrings.split("\n");
                        String[] files = new String[split1.length];
                        for(int j=0;j<files.length;j++){
                            files[j] = split1[j].split(" ")[5];
                            files[j] = URLDecoder.decode(files[j],"UTF-8");
                            Log.d("ContentValues", "files: "+files[j] + " " + j +" " + files[j]);
                        }
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The first listed file stands in for the whole request where
                                    // a single id is needed, such as the reject message and its
                                    // tracking entry.
                                    final FileModel tempModel = FileTransferUtil.getInstance().getFilesToTransfer().get(Integer.parseInt(split1[0].split(" ")[3]));
                                    ftreceiveDialog = ShowDialog.getAlertDialogForReceiveFile(context, files, "Accept", "Cancel", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ftreceiveDialog.dismiss();
                                            // The accept reply is built from `ftIDdataStrings`
                                            // before it is cleared below. Clearing it first would
                                            // send an empty file list.
                                            String fileReceiveAccept = GenerateProtocols.getFileReceiveAccept(ftIDdataStrings.length(),split[3],ftIDdataStrings);
                                            HashMap<String,String> eventMap = new HashMap<>();
                                            eventMap.put("timestamp",System.currentTimeMillis() + "");
                                            eventMap.put("meetingId",MainActivity.meetingId);
                                            eventMap.put("agentID",ConnectionParams.getInstance().agentId);
                                            eventMap.put("viewerID",ConnectionParams.getInstance().successParams.get("CLIENT_ID"));
                                            eventMap.put("protocol",fileReceiveAccept);
                                            JAnalyticsEventDetails.sendEvent("FileTransfer", "FILE_RECEIVE_ACCEPTED", eventMap);
                                            GenerateProtocols.writeToSocket(MainActivity.socketClient, fileReceiveAccept);
                                            try {
                                                Log.e("onClick", ""+
                                                        FileTransferUtil.getInstance().getFragment().getDialog().isShowing());
                                                try
                                                {
                                                    FileTransferUtil.getInstance().getFragment().show(((Activity)context).getFragmentManager(), "file_transfer");
                                                }
                                                catch(Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            ftIDdataStrings = "";
                                            // Every file in the request is marked accepted, looked
                                            // up by token 3 (the id) of its line.
                                            for(String str:split1){
                                            int t = Integer.parseInt(str.split(" ")[3]);
                                            FileTransferUtil.getInstance().getFilesToTransfer().get(t).setAccepted(true);
                                            }
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ftreceiveDialog.dismiss();

                                            // The reject message carries only the first file's id,
                                            // but every file in the request is marked not accepted
                                            // and listed in the analytics event.
                                            GenerateProtocols.writeToSocket(MainActivity.socketClient, GenerateProtocols.getFileReceiveReject(tempModel.getFtid()));
                                            tempModel.setAccepted(false);
                                            ftIDdataStrings = "";
                                            String fileNames = "";
                                            for(String str:split1){
                                                int t = Integer.parseInt(str.split(" ")[3]);
                                                FileTransferUtil.getInstance().getFilesToTransfer().get(t).setAccepted(false);
                                                fileNames = fileNames + FileTransferUtil.getInstance().getFilesToTransfer().get(t).toString() + "\n";

                                            }
                                            HashMap<String,String> eventMap = new HashMap<>();
                                            eventMap.put("timestamp",System.currentTimeMillis() + "");
                                            eventMap.put("meetingId",MainActivity.meetingId);
                                            eventMap.put("agentID",ConnectionParams.getInstance().agentId);
                                            eventMap.put("viewerID",ConnectionParams.getInstance().successParams.get("CLIENT_ID"));
                                            eventMap.put("protocol",fileNames);
                                            JAnalyticsEventDetails.sendEvent("FileTransfer", "FILE_RECEIVE_REJECTED", eventMap);
                                            GenerateProtocols.writeToSocket(MainActivity.socketClient, MonitoringProtocolHelper.getInstance().getFeatureTrackingProtocol("FILETRANSFER", String.valueOf(tempModel.getFtid()), "CANCELLED", "Rejected by the viewer while receiving from app  :: "+fileNames, "REJECTED_BY_RECEIVER"));

                                        }
                                    });
                                    // The dialog cannot be dismissed by back or by touching
                                    // outside it, so the user must press one of its two buttons.
                                    ftreceiveDialog.setCancelable(false);
                                    ftreceiveDialog.setCanceledOnTouchOutside(false);
                                    // An already visible transfer dialog is closed so it does not
                                    // stack under the new prompt.
                                    if (FileTransferUtil.getInstance().getFragment().getDialog() != null && FileTransferUtil.getInstance().getFragment().getDialog().isShowing()) {
                                        FileTransferUtil.getInstance().getFragment().getDialog().dismiss();
                                    }
                                    ftreceiveDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    // Every ZB END clears all file-transfer state, so each FT block lasts exactly
                    // until its END. The prompt list in `ftIDdataStrings` survives until a dialog
                    // button is pressed.
                    isGettingAckForPermit = 0;
                    isReadingFTData = false;
                    isReceivingFT = false;
                    isSendingFT = false;
                } else if (trim.startsWith("ZB")) {
                    // One-time icon setup. With fewer than two known monitors the monitor icon is
                    // refreshed and the floating layouts are closed.
                    if (!setMonitorsIcon) {
                        MainActivity.dragDropView.modifyIconsForScenarios(MainActivity.socketClient.isRebooting, MainActivity.socketClient.isAgentDownOrLost);
                        if (ConnectionParams.getInstance().monitorDetails.size() < 2) {
                            Log.d("monitor", "handleConnection() called with: " + setMonitorsIcon);
                            MainActivity.dragDropView.setMonitorDetailsIcon();
                            MainActivity.dragDropView.closeLayouts(MainActivity.floatingView);
                        }
                        setMonitorsIcon = true;
                    }

                    // `MainActivity.isFirstZBReceived` is static, so the success analytics event
                    // is sent once per app process, not once per client.
                    if (!MainActivity.isFirstZBReceived) {

                        if (!MainActivity.isUrs) {
                            HashMap<String, String> eventMap = new HashMap<String, String>();
                            eventMap.put("timestamp", "" + System.currentTimeMillis());
                            eventMap.put("meetingKey", MainActivity.meetingId);
                            eventMap.put("clientID", ConnectionParams.getInstance().successParams.get("CLIENT_ID"));
                            eventMap.put("agentID", ConnectionParams.getInstance().agentId);
                            eventMap.put("uri", MainActivity.socketClient.uri);
                            eventMap.put("port", MainActivity.socketClient.port + "");
                            eventMap.put("license", ConnectionParams.getInstance().successParams.get("LICENSED"));
                            JAnalyticsEventDetails.sendEvent("SessionDetails", "SUCCESS_SESSION_CONNECTED", eventMap, false);
                        } else {
                            HashMap<String, String> eventMap = new HashMap<String, String>();
                            eventMap.put("timestamp", "" + System.currentTimeMillis());
                            eventMap.put("meetingKey", MainActivity.meetingId);
                            eventMap.put("clientID", ConnectionParams.getInstance().successParams.get("CLIENT_ID"));
                            eventMap.put("agentID", ConnectionParams.getInstance().agentId);
                            eventMap.put("uri", MainActivity.socketClient.uri);
                            eventMap.put("port", MainActivity.socketClient.port + "");
                            eventMap.put("license", ConnectionParams.getInstance().successParams.get("LICENSED"));
                            JAnalyticsEventDetails.sendEvent("UnattendedAccess", "SUCCESS_URS_CONNECTION", eventMap, false);
                        }

                    }
                    MainActivity.isFirstZBReceived = true;
                    // The gesture help is shown once, because the preference is cleared before
                    // showing it. `context` must be an AppCompatActivity for the cast to succeed.
                    if(PreferencesUtil.shouldShowGestureDialog(context)){
                        PreferencesUtil.setFirstGestureDialogShow(context,false);
                        new GestureHelpFragment().show(((AppCompatActivity)context).getSupportFragmentManager(), "GestureHelp");
                    }
                    String[] splitForZB = trim.split(" ");

                    Log.isDebugging = false;
                    // Header token 2 names the block type. For CL, token 4 is the block id. FT ID
                    // starts the send-side acknowledgement, FT PERMIT an incoming request, and FT
                    // FB a file data block.
                    if (splitForZB.length > 4) {
                        if (splitForZB[2].equals("CL")) {
                            Log.isDebugging = true;
                            lastCopiedZBId = splitForZB[4];
                            ignoreFirstLineForCopy = true;
                            isReadingClipData = true;
                        }
                        if (splitForZB[2].equals("FT") && splitForZB[3].equals("ID")) {
                            Log.d("handleConnection() called with: ", "response = [" + response + "]");
                            Log.isDebugging = true;
                            isReadingFTData = true;
                            isSendingFT = true;
                            isGettingAckForPermit = 1;
                        }
                        if (splitForZB[2].equals("FT") && splitForZB[3].equals("PERMIT")) {
                            Log.d("FT handleConnection() called with: ", "response = [" + response + "]");
                            Log.isDebugging = true;
                            isReadingFTData = true;

                            isReceivingFT = true;

                            HashMap<String, String> eventMap = new HashMap<>();
                            eventMap.put("timestamp", System.currentTimeMillis() + "");
                            eventMap.put("meetingId", MainActivity.meetingId);
                            eventMap.put("agentID", ConnectionParams.getInstance().agentId);
                            eventMap.put("viewerID", ConnectionParams.getInstance().successParams.get("CLIENT_ID"));
                            JAnalyticsEventDetails.sendEvent("FileTransfer", "FILE_RECEIVE_REQUEST_RECEIVED", eventMap);
                        }
                        // For "ZB <t1> FT FB 7 <t5> <t6> 3 80000", file 7's total parts becomes 3
                        // and the start position becomes "80000". The file must already be
                        // registered by FT PERMIT, or the lookup returns null.
                        if (splitForZB[2].equals("FT") && splitForZB[3].equals("FB")) {
                            FileTransferUtil.getInstance().getFilesToTransfer().get(Integer.parseInt(splitForZB[4])).setTotalParts(Integer.parseInt(splitForZB[7]));
                            isReadingFTData = true;
                            ftreceivingData = true;
                            ignoreFirstLineForFT = true;
                            startFTPos = splitForZB[8];
                        }
                    }

                    // The first ZB after the agent comes back clears both reboot flags. A
                    // reboot-success toast is shown only if `isRebooting` was set.
                    if (isAgentUpAgain) {
                        ConnectionParams.getInstance().isRebootMsg = false;
                        ConnectionParams.getInstance().isTechReboot = false;
                        isAgentUpAgain = false;
                        if (isRebooting) {
                            isRebooting = false;
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    GeneralUtils.showToast(context, ConstantStrings.CONN_REBOOT_SUCCESS);
                                }
                            });


                        }
                        if (isAgentDownOrLost) {
                            isAgentDownOrLost = false;
                        }
                    }
                    if (stoppedSharing) {
                        if (isAgentDownOrLost) {
                            isAgentDownOrLost = false;
                        }
                    }
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.dragDropView.setVisibility(View.VISIBLE);
                            if (!ConnectionParams.getInstance().ifReceivedShareStop()) {
                                MainActivity.root.setVisibility(View.VISIBLE);
                                ConnectionParams.getInstance().setSharing(true);
                                MainActivity.detailsScreen.setVisibility(View.GONE);
                                ((Activity) context).findViewById(R.id.info_text_container).setVisibility(View.GONE);
                                ((Activity) context).findViewById(R.id.mainRoot).setBackgroundResource(R.color.white);
                                ((Activity) context).findViewById(R.id.info_icon).clearAnimation();
                            }
                        }
                    });
                    // The start time for the next ZB END's acknowledgement delay.
                    zbStartTime = System.currentTimeMillis();

                } else {
                    // Image data arrives as an NIMAGEDATA header line followed by payload lines up to FINISHED
                    int imageDataIndex = trim.indexOf("NIMAGEDATA");
                    // A header can appear in the middle of a piece. The text before it finishes
                    // the previous image, which is queued using the old header before
                    // `nImageDataArray` is replaced.
                    if (imageDataIndex > -1) {
                        String header = trim.substring(imageDataIndex);
                        if (nImageDataStarts) {
                            imageAsBuffer.append(trim.substring(0, imageDataIndex));
                            queueImageDataToSend();
                        }
                        nImageDataArray = header.split(" ");
                        nImageDataStarts = true;
                        imageAsBuffer = new StringBuffer();
                        // A header must have exactly 10 tokens. Any other count turns collection
                        // off until the next valid header.
                        if (nImageDataArray.length != 10) {
                            nImageDataStarts = false;
                        }
                    } else if (nImageDataStarts) {
                        // FINISHED closes the current image and delivers all images queued since
                        // the last delivery to the surface view together.
                        int finishedIndex = trim.indexOf("FINISHED");
                        if (finishedIndex > -1) {
                            Log.isDebugging = true;
                            imageAsBuffer.append(trim.substring(0, finishedIndex));
                            Log.v("Response", trim.substring(trim.length() - (trim.length() > 20 ? 20 : trim.length())));
                            queueImageDataToSend();
                            sendImageDataListToSurfaceView();
                        } else {
                            imageAsBuffer.append(trim);
                        }
                    }
                }

                // Runs after the dispatch for every piece, including pieces the branches above
                // already handled. The header pass only creates a fresh buffer, and later pieces
                // are appended with their newlines.
                if(isReadingClipData){
                    if(ignoreFirstLineForCopy){
                        clipDataBuffer =  new StringBuffer();
                        ignoreFirstLineForCopy = false;
                    }else{
                        clipDataBuffer.append(trim);

                    }
                }
                if(ftreceivingData){
                    if(ignoreFirstLineForFT){
                        fileAsBuffer =  new StringBuffer();
                        ignoreFirstLineForFT = false;
                    }else{
                        fileAsBuffer.append(trim);

                    }
                }
            }
        } else {
            // DC mode hands the whole chunk, decoded as ISO-8859-1 and not split into lines, to
            // the DC listener.
            String str = null;
            try {
                str = byteArrayOutputStream.toString("ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //Direct connection handling
            dcStatusChangeListener.onTcpMessage(str);
        }
    }

    /**
     * Returns null until a header has been parsed. Windows agents supply their image bytes through
     * `dcImageByte`, while other agents have the collected text converted back to bytes.
     */
    private CustomSurfaceView.ImageData getImageDataToSendToSurfaceView() throws UnsupportedEncodingException {
        if (nImageDataArray == null) {
            return null;
        }
        Rect rect = getRectFromArray(nImageDataArray);
        // Without a RES line, the first image's rectangle becomes the screen bounds for all later
        // images.
        if (screenRect == null)
            screenRect = rect;
        byte[] imgBytes = (rdsSettings.agentOs==RdsSettings.OS.WINDOWS)?dcImageByte: imageAsBuffer.toString().getBytes("ISO-8859-1");

        return new CustomSurfaceView.ImageData(screenRect, rect, imgBytes);
    }

    private Rect getRectFromArray(String[] nImageDataArray) {
        int left, top, right, bottom;
        // Headers captured by `handleConnection` start with NIMAGEDATA and use tokens 3 to 6. A
        // header starting with IMAGEDATA has its coordinates one place later. Tokens `<a> <b> <c>
        // 0 0 800 600` give Rect(0, 0, 800, 600).
        if (nImageDataArray[0].equals("IMAGEDATA")) {
            left = Integer.parseInt(nImageDataArray[4]);
            top = Integer.parseInt(nImageDataArray[5]);
            right = Integer.parseInt(nImageDataArray[6]);
            bottom = Integer.parseInt(nImageDataArray[7]);
        } else {
            left = Integer.parseInt(nImageDataArray[3]);
            top = Integer.parseInt(nImageDataArray[4]);
            right = Integer.parseInt(nImageDataArray[5]);
            bottom = Integer.parseInt(nImageDataArray[6]);

        }
        return new Rect(left, top, right, bottom);

    }

    /**
     * The surface view receives this queue object itself. Replacing the field afterwards keeps
     * later images out of the list that was handed over.
     */
    public void sendImageDataListToSurfaceView() {
        Log.v("sendImageDataListToSurfaceView", "ImageDataQueue :: " + mImageDataQueue.size());
        customSurfaceView.addImageDataQueue(mImageDataQueue);
        mImageDataQueue = new LinkedList<>();
    }


    /**
     * In WebSocket mode the message is sent and then the WebSocket is closed. In raw mode the
     * message is only written and the socket stays open.
     */
    public void writeAndClose(String stopsharing) {
        worker.queueTask(MyWorkerThread.WRITE_AND_CLOSE, stopsharing);

    }

    /**
     * A single looper thread that performs every outgoing write, so callers on any thread never
     * block on the network and writes are never interleaved.
     */
    class MyWorkerThread extends HandlerThread {
        /**
         * Message codes: string line, final string plus close, byte part, and whole byte array.
         */
        private static final int WRITE_TO_SOCKET = 0;
        private static final int WRITE_AND_CLOSE = 1;
        private static final int WRITE_BYTES_PARTS = 2;
        private static final int WRITE_BYTES_WHOLE = 3;
        Handler workerHandler;
        Handler uiHandler;
        PrintWriter out;
        Handler.Callback callback;
        PartModel partModel;
        byte[] data;

        public MyWorkerThread(String name) {
            super(name);
        }

        public MyWorkerThread(String name, Handler uiHandler, Handler.Callback callback) {
            super(name);
            this.uiHandler = uiHandler;
            this.callback = callback;
        }

        /**
         * These overloads require `prepareHandler` to have run, because `workerHandler` is null
         * until then.
         */
        public void queueTask(int task, PartModel partModel) {
            this.partModel = partModel;
            workerHandler.obtainMessage(task, partModel).sendToTarget();
        }
        public void queueTask(int task, byte[] data) {
            this.data = data;
            workerHandler.obtainMessage(task, data).sendToTarget();
        }

        /**
         * In raw mode a `PrintWriter` with auto-flush is created on the first string write. If the
         * socket or its stream is unavailable, the exception is printed and that message is
         * dropped.
         */
        public void queueTask(int task, String data) {
            if(isUsingWebSocket){
                workerHandler.obtainMessage(task, data).sendToTarget();
            } else {
                if (out != null) {
                    workerHandler.obtainMessage(task, data).sendToTarget();
                } else {
                    try {
                        out = new PrintWriter(getSocket().getOutputStream(), true);
                        workerHandler.obtainMessage(task, data).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        void prepareHandler() {
            // Handler on the worker's looper, so every case below runs on the worker thread in the
            // order the messages were queued.
            workerHandler = new Handler(getLooper(), new Handler.Callback() {
                @Override
                public synchronized boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case WRITE_TO_SOCKET:

                            if(isUsingWebSocket){

                                // String writes are skipped while the WebSocket is null or closed.
                                if(webSocket != null && webSocket.isOpen()) {
                                    webSocket.send((String) msg.obj);
                                }
                            } else {
                                // `println` ends the message with the platform line separator
                                // ("\n" on Android), which terminates the protocol line.
                                out.println((String) msg.obj);
                                out.flush();
                            }
                            break;
                        case WRITE_AND_CLOSE:
                            if(isUsingWebSocket){
                                if(webSocket != null && webSocket.isOpen()) {
                                    webSocket.send((String) msg.obj);
                                    webSocket.close();
                                }
                            } else {

                                out.println((String) msg.obj);
                                out.flush();
                            }
                            break;
                        case WRITE_BYTES_PARTS:
                            // Writes `getPartSize()` bytes from the part buffer straight to the
                            // socket stream, bypassing the `PrintWriter`. Any failure, including a
                            // missing socket, is printed and the part is dropped.
                            PartModel partModel = (PartModel) msg.obj;

                        Log.w("Sending dataFT", partModel.getPartSize() + " " + Arrays.toString(partModel.getPartData()));
                            try {
                                getSocket().getOutputStream().write(partModel.getPartData(), 0, partModel.getPartSize());
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case WRITE_BYTES_WHOLE:
                            // The stream is locked while the whole array is written, so other code
                            // that locks the same stream object cannot interleave bytes into it.
                            byte[] data = (byte[]) msg.obj;
                            try {
                                synchronized (getSocket().getOutputStream()) {
                                    getSocket().getOutputStream().write(data, 0, data.length);
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                    // Returning false means the Handler's own `handleMessage` also runs after this
                    // callback.
                    return false;
                }
            });
        }
    }


}
