/*
 * Builds an alert from the fragment's arguments, reading title and message under the keys "title"
 * and "msg". The dialog type is read once, when the dialog is created, so setDialogType must come
 * before that; the submit listener is read later, when the dialog is shown.
 */
package com.zoho.assist.dc.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

/**
 * A message of the remote-control session, with the title and message of its arguments ("title",
 * "msg"); a confirmation has an OK button that calls the submit listener.
 */
public class ErrorDialog extends DialogFragment {
    public enum DialogType { CONFIRM_MSG, INFO_MSG }

    private DialogType dialogType = DialogType.INFO_MSG;
    private View.OnClickListener onSubmitListener;

    public void setDialogType(DialogType dialogType) {
        this.dialogType = dialogType;
    }

    public void setOnSubmitListener(View.OnClickListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments an empty bundle is read, so title and message both come out null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title")).setMessage(args.getString("msg"));
        if (dialogType == DialogType.CONFIRM_MSG) {
            // Both buttons start with a null handler, which only dismisses the alert; an info
            // message gets no buttons at all.
            builder.setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, null);
        }
        AlertDialog dialog = builder.create();
        // The positive button can be looked up only once the dialog is shown, so the submit
        // listener is attached here. Set on the button itself, it replaces the alert's own
        // handler, so pressing OK keeps the dialog open unless the listener closes it.
        dialog.setOnShowListener(d -> {
            View ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (ok != null && onSubmitListener != null) ok.setOnClickListener(onSubmitListener);
        });
        return dialog;
    }
}
