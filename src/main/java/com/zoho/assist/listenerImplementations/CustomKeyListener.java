/*
 * Catches Delete and Enter as key-down events and hands them to a text watcher built on the same
 * socket client; every other key passes on to the view.
 */
package com.zoho.assist.listenerImplementations;

import android.view.KeyEvent;
import android.view.View;

import com.zoho.assist.SocketHelpers.WebSocketClient;

/** Sends the Delete and Enter keys of a hardware or soft keyboard to the remote computer. */
public class CustomKeyListener implements View.OnKeyListener {
    private final CustomTextWatcher keys;

    public CustomKeyListener(WebSocketClient socketClient) {
        keys = new CustomTextWatcher(socketClient);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down acts, so each press is sent once; the matching key-up returns false.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            keys.onDeleteKeyPressed();
            // Returning true consumes the key, so the view doesn't also handle it.
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            keys.onEnterKeyPressed();
            return true;
        }
        return false;
    }
}
