package com.zoho.assist.listenerImplementations;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zoho.assist.activities.MainActivity;
import com.zoho.assist.constants.ConnectionParams;
import com.zoho.assist.util.GenerateProtocols;
import com.zoho.assist.views.DragDropView;

/** The floating bar of a support session. */
public class FloatingBarListenerImpl implements DragDropView.FloatingBarInterface {
    protected final Context context;

    public FloatingBarListenerImpl(Context context) {
        this.context = context;
    }

    /** Shows the key bar and the soft keyboard, which types into the hidden text field. */
    @Override
    public void onKeyboardClicked() {
        // The key bar shows even if the soft keyboard does not appear.
        MainActivity.functionsKeyBar.setVisibility(View.VISIBLE);
        // Focus comes first, because showSoftInput acts on the view that has input focus.
        MainActivity.dummy.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(MainActivity.dummy, InputMethodManager.SHOW_IMPLICIT);
    }

    /** The number of the monitor after the one shown, the first after the last. */
    protected static int nextMonitor() {
        // The floor of 1 keeps the modulo from dividing by zero before monitor details arrive; the
        // answer is then always 1.
        int count = Math.max(1, ConnectionParams.getInstance().monitorDetails.size());
        // Monitors count from 1: with 3 monitors, 1 gives 2 and 3 wraps to 1.
        return ConnectionParams.getInstance().curMonitor % count + 1;
    }

    @Override
    public void onMonitorsClicked() {
        GenerateProtocols.writeToSocket(MainActivity.socketClient, "SHARE_MONITOR " + nextMonitor());
    }

    @Override
    public void onViewOnlyClicked(boolean viewOnly) {
        // Sends the client id stored under CLIENT_ID in successParams.
        GenerateProtocols.writeToSocket(MainActivity.socketClient, "CTRL ASK " + ConnectionParams.getInstance().successParams.get("CLIENT_ID"));
    }

    /** Asks the remote computer to run the session as a service. */
    public void onRunAsService() {
        // Set before the write, so the flag is already true when any reply to it is handled.
        ConnectionParams.getInstance().runAsServiceProcessing = true;
        GenerateProtocols.writeToSocket(MainActivity.socketClient, "FWD SERVICE_MODE");
    }

    /**
     * Context must be an Activity; any other context throws ClassCastException here.
     */
    @Override
    public void onCloseClicked() {
        ((Activity) context).onBackPressed();
    }
}
