package com.calvodex.desktopcentral.Common.Interfaces;

import android.content.DialogInterface;

/** The two answers of the sign-out confirmation. */
public interface LogoutAlertDialogListener {
    /**
     * Both get the dialog and the id passed by its click.
     */
    void onOk(DialogInterface dialog, int id);

    void onCancel(DialogInterface dialog, int id);
}
