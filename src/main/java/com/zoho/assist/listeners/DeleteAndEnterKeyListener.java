package com.zoho.assist.listeners;

/** Delete and Enter typed on the hidden text field, which sends them to the remote computer. */
public interface DeleteAndEnterKeyListener {
    /**
     * Called once per press, on key down, since the text watcher sends no deletions.
     */
    void onDeleteKeyPressed();

    void onEnterKeyPressed();
}
