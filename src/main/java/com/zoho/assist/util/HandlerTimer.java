/*
 * A Runnable that re-posts itself on its Handler: once the caller sets running and posts it, each
 * run calls the listener and schedules the next run interval milliseconds later.
 */
package com.zoho.assist.util;

import android.content.Context;
import android.os.Handler;

/** Calls its listener every [interval] milliseconds while running, to refresh a list. */
public class HandlerTimer implements Runnable {
    /** Told at each tick. */
    public interface Listener {
        void onReceiveData();
    }

    private final Context context;
    private final Handler handler;
    private final long interval;
    private Listener listener;
    private boolean running;

    public HandlerTimer(Context context, Handler handler, long interval) {
        this.context = context;
        this.handler = handler;
        this.interval = interval;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        // Clearing running ends the loop here: the run already queued still fires but posts
        // nothing more.
        if (!running) return;
        if (listener != null) listener.onReceiveData();
        handler.postDelayed(this, interval);
    }
}
