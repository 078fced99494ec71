/*
 * Wraps an AndroidX AlertDialog.Builder in a chainable builder: each setter forwards to the
 * wrapped builder and returns the same wrapper. show() creates the dialog and displays it only
 * while the owning activity is not finishing. Any exception from that step is sent as a tracking
 * event instead of propagating. It then recolors whichever buttons exist: negative in the blue
 * color, positive and neutral in the black color.
 */
package com.calvodex.desktopcentral.Common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.patchmanagerplus.R;
import com.zoho.apptics.analytics.ZAEvents;

import java.util.HashMap;

public class AlertDialogView {

    public static class DcAlertDialog {
        private AlertDialog.Builder alertDialog;
        /**
         * show() casts this to Activity and uses it to resolve button colors, so it must be the
         * activity hosting the dialog.
         */
        private Context context;

        public DcAlertDialog(Context context) {
            alertDialog = new AlertDialog.Builder(context);
            this.context = context;
        }

        public DcAlertDialog setTitle(String title) {
            alertDialog.setTitle(title);
            return this;
        }

        public DcAlertDialog setMessage(String message) {
            alertDialog.setMessage(message);
            return this;
        }

        public DcAlertDialog setNegativeButton(String negativeButtonLabel, DialogInterface.OnClickListener negativeButtonClickListener) {
            alertDialog.setNegativeButton(negativeButtonLabel, negativeButtonClickListener);
            return this;
        }

        public DcAlertDialog setPositiveButton(String positiveButtonLabel, DialogInterface.OnClickListener positiveButtonClickListener) {
            alertDialog.setPositiveButton(positiveButtonLabel, positiveButtonClickListener);
            return this;
        }

        public DcAlertDialog setNeutralButton(String neutralButtonLabel, DialogInterface.OnClickListener neutralButtonClickListener) {
            alertDialog.setNeutralButton(neutralButtonLabel, neutralButtonClickListener);
            return this;
        }

        /**
         * The Boolean is unboxed when passed on, so a null here throws a NullPointerException.
         */
        public DcAlertDialog setCancelable(Boolean isCancelable) {
            alertDialog.setCancelable(isCancelable);
            return this;
        }

        public DcAlertDialog setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            alertDialog.setOnCancelListener(onCancelListener);
            return this;
        }

        public AlertDialog show() {
            // Each call creates a new dialog, so calling show() twice gives two separate dialogs
            // with the same settings.
            AlertDialog instructionDialog = alertDialog.create();
            try {
                // A context that is not an Activity makes this cast throw. The catch turns that
                // into a tracking event, and the dialog is not shown.
                if (!((Activity) context).isFinishing()) {
                    instructionDialog.show();
                }
            } catch (Exception e) {
                // The event carries one entry, "Exception", holding the exception's toString text.
                HashMap<String, String> map = new HashMap<>();
                map.put("Exception", e.toString());
                TrackingService.INSTANCE.addEvent(ZAEvents.AlertDialogCrash.CrashCheck, map);
            }
            // Button views exist only after the dialog is shown. These null checks therefore skip
            // recoloring when showing was skipped or failed, or when that button was never set.
            if (instructionDialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
                instructionDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_btn_blue_color));
            }
            if (instructionDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                instructionDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_btn_black_color));
            }
            if (instructionDialog.getButton(AlertDialog.BUTTON_NEUTRAL) != null) {
                instructionDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_btn_black_color));
            }
            // Returned even when it was not shown, so callers still get a dialog to inspect or
            // dismiss.
            return instructionDialog;

        }
    }
}
