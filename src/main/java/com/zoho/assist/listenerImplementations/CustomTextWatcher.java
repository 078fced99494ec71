/*
 * Turns text-field edits into key-event messages for the remote session, and the Delete and Enter
 * callbacks into fixed key codes. Each message goes through GenerateProtocols to the socket
 * client() picks, and nothing is sent while the view-only flag is set.
 */
package com.zoho.assist.listenerImplementations;

import android.text.Editable;
import android.text.TextWatcher;

import com.zoho.assist.SocketHelpers.WebSocketClient;
import com.zoho.assist.activities.MainActivity;
import com.zoho.assist.listeners.DeleteAndEnterKeyListener;
import com.zoho.assist.util.GenerateProtocols;

/**
 * Sends what is typed into the hidden text field to the remote computer as key presses, and
 * Delete and Enter as their keys.
 */
public class CustomTextWatcher implements TextWatcher, DeleteAndEnterKeyListener {
    private final WebSocketClient socketClient;

    public CustomTextWatcher() {
        this(null);
    }

    public CustomTextWatcher(WebSocketClient socketClient) {
        this.socketClient = socketClient;
    }

    /**
     * The injected client wins. With none, MainActivity's static client is read on every call, so
     * a later replacement there is used.
     */
    private WebSocketClient client() {
        return socketClient != null ? socketClient : MainActivity.socketClient;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only growing edits are sent; a deletion or same-length replacement sends nothing here.
        if (s == null || count <= before || ActionsGestureListenerImpl.isViewOnlyMode) return;
        // Sends only the characters past the replaced span. Appending "c" gives start 2, before 0
        // and count 1, so index 2 alone is sent, as "0x63".
        for (int i = start + before; i < start + count; i++) {
            char c = s.charAt(i);
            GenerateProtocols.writeToSocket(client(), GenerateProtocols.getKeyEventProtocol("0x" + Integer.toHexString(c), c, false));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onDeleteKeyPressed() {
        if (ActionsGestureListenerImpl.isViewOnlyMode) return;
        GenerateProtocols.writeToSocket(client(), GenerateProtocols.getKeyEventProtocol("0x08", 0, false));
    }

    @Override
    public void onEnterKeyPressed() {
        if (ActionsGestureListenerImpl.isViewOnlyMode) return;
        GenerateProtocols.writeToSocket(client(), GenerateProtocols.getKeyEventProtocol("0x0D", 0, false));
    }
}
