/*
 * Routes server messages from a raw TCP connection or a WebSocket to a shared CommandProcessor.
 * The TCP message callback and the WebSocket string callback both feed the same line dispatcher,
 * so either transport produces the same calls. Binary WebSocket frames skip the dispatcher and go
 * straight to image handling. Every close or error path, on either transport, ends in
 * connectionCloseHandler. commandProcessor must be assigned before a connection is opened, since
 * every callback dereferences it.
 */
package com.zoho.assist.dc.listener_implementation;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;
import com.zoho.assist.SocketHelpers.WebSocketClient;
import com.zoho.assist.dc.CommandProcessor;
import com.zoho.assist.dc.listeners.DcTcpListener;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Implements DcTcpListener so a TCP transport can push events here; initWebSocket adds a second
 * transport over the same dispatcher.
 */
public class DcStatusChangeListener implements DcTcpListener {

    /**
     * Public and never set by this class; the caller wires it in, and every callback below
     * forwards to it.
     */
    public CommandProcessor commandProcessor;

    @Override
    public void onTcpOpen() {
        commandProcessor.onTcpConnOpen();
    }

    @Override
    public void onTcpClose() {
           // Passes null as the cause, so a TCP close reaches the same handler as a clean
           // WebSocket close.
           commandProcessor.connectionCloseHandler(null);
    }

    @Override
    public void onTcpMessage(String response) {
    processMessage(response);
    }

    private void processMessage(String response) {
        // The lookbehind splits after each newline and keeps it: "GWADDR x\nRES 1\n" gives "GWADDR
        // x\n" and "RES 1\n". Handlers therefore see lines with their trailing newline, and one
        // payload may carry several commands.
        String[] line = response.split("(?<=\\n)");
        // Tests run in order and the first match wins, so a specific prefix must come before any
        // shorter prefix it begins with.
        for (String s : line) {
            if (s.startsWith("GWADDR")) {
                commandProcessor.processGwaddrResponse(s);
            } else if (s.startsWith("MM_SUPPORTED")) {
                commandProcessor.handleMMSupportedCommand(s);
            } else if (s.startsWith("INIT_RESPONSE")) {
                commandProcessor.processInitResponse(s);
            } else if (s.startsWith("SESSION")) {
                commandProcessor.processSessionInfo(s);
            } else if (s.startsWith("NUMOFMONITORS")) {
                commandProcessor.handleMonitorCount(s);
            } else if (s.startsWith("RES")) {
                commandProcessor.processResCommand(s);
            } else if (s.contains("IMAGEDATA")) {
                commandProcessor.processImgDataCmd(s);
            } else if (s.startsWith("REBOOT INIT")) {
                commandProcessor.handleReboot();
            } else if (s.startsWith("FWD")) {
                commandProcessor.handleForwardCommand(s);
            }else if (s.startsWith("ECHO")) {
                // Hands over the fixed token rather than the line, so any text after ECHO is not
                // passed on.
                commandProcessor.processEchoCommand("ECHO");
            }else if (s.startsWith("CUR_MONITOR")) {
                commandProcessor.handleCurrentMonitor(s);
            }else if (s.startsWith("MEETING_STATUS")) {
                commandProcessor.handleMeetingStatus(s);
            } else if(s.startsWith("CUR")){
                commandProcessor.processCursorCommand(s);
            } else if(s.startsWith("MONITOR_DETAILS")){
                commandProcessor.handleMonitorDetails(s);
            }
        }
    }

    @Override
    public void onTcpError() {
        // Errors are reported with a null cause, the same way as a close.
        commandProcessor.connectionCloseHandler(null);
    }


    /**
     * Connects asynchronously: the callback runs when the handshake finishes, and failures are
     * reported there instead of being thrown to the caller.
     */
    public void initWebSocket(String webSocketUrl) {
        // (String) null passes no subprotocol; the cast selects the String overload of websocket.
        getWebSocketInstance().websocket(webSocketUrl, (String) null, new AsyncHttpClient.WebSocketConnectCallback() {
            @Override
            public void onCompleted(Exception ex, WebSocket webSocket) {
                if(ex!=null){
                    ex.printStackTrace();
                    commandProcessor.connectionCloseHandler(ex);
                    return;
                }
                // Stored in the static WebSocketClient.webSocket, replacing any socket held there
                // before.
                WebSocketClient.webSocket=webSocket;
                webSocket.setStringCallback(new WebSocket.StringCallback() {
                    public void onStringAvailable(String s) {
                        processMessage(s);
                    }
                });
                webSocket.setDataCallback(new DataCallback() {
                    public void onDataAvailable(DataEmitter emitter, ByteBufferList byteBufferList) {
                        // Binary frames are treated as image data. getAll gathers the buffers into
                        // one before recycle hands them back.
                        commandProcessor.handleImageData(byteBufferList.getAll());
                        byteBufferList.recycle();
                    }
                });
                webSocket.setClosedCallback(new CompletedCallback() {
                    @Override
                    public void onCompleted(Exception ex) {
                        if (ex != null) {
                            ex.printStackTrace();
                        }
                        // ex is null on a normal close, so the handler hears about both clean and
                        // failed closes.
                        commandProcessor.connectionCloseHandler(ex);
                    }
                });
                // Called only after all three callbacks are set, so messages that arrive after
                // this notice already have handlers.
                commandProcessor.onWsConnOpen();
            }
        });
    }

    /**
     * Configures the client from getDefaultInstance with a TLS context built on the default trust
     * managers and a DCHostNameVerifier, then returns it for each connect.
     */
    private AsyncHttpClient getWebSocketInstance() {
        AsyncHttpClient instance = AsyncHttpClient.getDefaultInstance();
        SSLContext sslContext = null;
        TrustManager[] tm = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // Use the platform's default trust managers to validate certificate chains
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            tm = tmf.getTrustManagers();
            try {
                sslContext.init(null, tm, null);
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }
        instance.getSSLSocketMiddleware().setSSLContext(sslContext);
        instance.getSSLSocketMiddleware().setTrustManagers(tm);
        instance.getSSLSocketMiddleware().setHostnameVerifier(new DCHostNameVerifier());
        return instance;
    }

}
