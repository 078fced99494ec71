package com.zoho.assist.dc.listener_implementation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zoho.assist.R;
import com.zoho.assist.activities.MainActivity;
import com.zoho.assist.constants.ConnectionParams;
import com.zoho.assist.dc.CommandProcessor;
import com.zoho.assist.dc.Util;
import com.zoho.assist.dc.model.RdsSettings;
import com.zoho.assist.dc.views.ErrorDialog;
import com.zoho.assist.views.DragDropView;

/** The floating bar of a remote-control session of an on-premise computer. */
public class FloatingBarListenerImpl implements DragDropView.FloatingBarInterface {
    private final Context context;
    private final CommandProcessor commandProcessor;
    private final RdsSettings rdsSettings;

    public FloatingBarListenerImpl(Context context, CommandProcessor commandProcessor, RdsSettings rdsSettings) {
        this.context = context;
        this.commandProcessor = commandProcessor;
        this.rdsSettings = rdsSettings;
    }

    /** Shows the key bar and the soft keyboard, which types into the hidden text field. */
    @Override
    public void onKeyboardClicked() {
        MainActivity.functionsKeyBar.setVisibility(View.VISIBLE);
        MainActivity.dummy.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(MainActivity.dummy, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Shows the next monitor of the remote computer. */
    @Override
    public void onMonitorsClicked() {
        int count = Math.max(1, ConnectionParams.getInstance().monitorDetails.size());
        commandProcessor.switchMonitor(ConnectionParams.getInstance().curMonitor % count + 1);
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
