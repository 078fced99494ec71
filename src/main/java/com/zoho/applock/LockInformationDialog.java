/*
 * Lets the user pick how soon the lock returns: immediately, or after 1, 5 or 10 minutes.
 * createInstance stores the current choice in the arguments, and onCreateDialog builds a
 * single-choice list with that entry preselected. A tap sends the chosen index to the hosting
 * context, which must implement LockInformationDialogMessage, and then closes the dialog.
 */
package com.zoho.applock;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class LockInformationDialog extends DialogFragment {
    /**
     * Rebuilt on every onCreateDialog, so the labels follow the current text color and locale;
     * list indexes 0 to 3 are the values reported back.
     */
    CharSequence items[] = new CharSequence[4];


    public interface LockInformationDialogMessage {
        void passlockInformation(int lockInformation);
    }

    /**
     * checkMessageData is the index to preselect, 0 to 3; it travels in the arguments so it
     * survives recreation.
     */
    public static LockInformationDialog createInstance(int checkMessageData) {
        LockInformationDialog lockInformationDialog = new LockInformationDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("checkMessageData", checkMessageData);
        lockInformationDialog.setArguments(bundle);
        return lockInformationDialog;
    }

    @Override

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        items[0] = ThemeUtil.getColorSpannedString(getResources().getString(R.string.generalsettings_applock_requirepasscode_immediately), ThemeManager.getInstance().getTextColor());
        items[1] = ThemeUtil.getColorSpannedString(getResources().getString(R.string.generalsettings_applock_requirepasscode_afteroneMinute, "1"), ThemeManager.getInstance().getTextColor());
        items[2] = ThemeUtil.getColorSpannedString(getResources().getString(R.string.generalsettings_applock_requirepasscode_afterMoreMinutes, "5"), ThemeManager.getInstance().getTextColor());
        items[3] = ThemeUtil.getColorSpannedString(getResources().getString(R.string.generalsettings_applock_requirepasscode_afterMoreMinutes, "10"), ThemeManager.getInstance().getTextColor());

        AlertDialog.Builder passcodeLockBuilder = new AlertDialog.Builder(getActivity(),getTheme());
        passcodeLockBuilder.setTitle(ThemeUtil.getColorSpannedString(getResources().getString(R.string.generalsettings_applock_lock_information), ThemeManager.getInstance().getTextColor()));
        // An index outside 0 to 3 leaves no item checked in the AlertDialog list.
        int checkMessageData = getArguments().getInt("checkMessageData");
        passcodeLockBuilder.setSingleChoiceItems(items, checkMessageData, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                ((LockInformationDialogMessage) getContext()).passlockInformation(item);
                dialog.cancel();
            }
        });

        AlertDialog alertDialogPasscodeLockInformation = passcodeLockBuilder.create();
        Window dialogWindow = alertDialogPasscodeLockInformation.getWindow();
        if(dialogWindow!=null)
        dialogWindow.setBackgroundDrawable(new ColorDrawable(ThemeManager.getInstance().getSettingsBackground()));

        return alertDialogPasscodeLockInformation;
    }

}
