package com.zoho.assist.dc.listener_implementation;

import android.content.Context;

import com.zoho.assist.R;
import com.zoho.assist.dc.CommandProcessor;
import com.zoho.assist.dc.Util;
import com.zoho.assist.dc.model.RdsSettings;
import com.zoho.assist.dc.views.ErrorDialog;

/**
 * The floating bar of a remote-control session of an on-premise computer: the keyboard as in a
 * support session; monitors, view-only mode and closing go through the session's protocol.
 */
public class FloatingBarListenerImpl extends com.zoho.assist.listenerImplementations.FloatingBarListenerImpl {
    /**
     * The class doc covers the monitor, view-only and close actions; the two fields below hold
     * what they need.
     */
    private final CommandProcessor commandProcessor;
    private final RdsSettings rdsSettings;

    public FloatingBarListenerImpl(Context context, CommandProcessor commandProcessor, RdsSettings rdsSettings) {
        super(context);
        this.commandProcessor = commandProcessor;
        this.rdsSettings = rdsSettings;
    }

    /** Shows the next monitor of the remote computer. */
    @Override
    public void onMonitorsClicked() {
        commandProcessor.switchMonitor(nextMonitor());
    }

    @Override
    public void onViewOnlyClicked(boolean viewOnly) {
        Util.showViewOnlyModeDialog(rdsSettings.isViewOnlyMode);
    }

    @Override
    public void onCloseClicked() {
        Util.showDialogConfirmMsg(context.getString(R.string.dc_rc_viewer_exitConfirmation), context.getString(R.string.dc_rc_viewer_exitConfirmation),
                ErrorDialog.DialogType.CONFIRM_MSG, v -> commandProcessor.endRemoteSession());
    }
}
