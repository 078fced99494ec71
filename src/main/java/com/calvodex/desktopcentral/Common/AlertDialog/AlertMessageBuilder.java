/*
 * Turns an AlertObject's title, message and button text into a one-button AlertDialog. The
 * listener and cancelable flag are read only when show() builds the dialog, so set them before
 * calling it.
 */
package com.calvodex.desktopcentral.Common.AlertDialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calvodex.desktopcentral.Common.Data.Error.AlertObject;

/** Builds the app's blocking alerts (rooted device, plain-HTTP server) from their AlertObject. */
public class AlertMessageBuilder {

    public static class AlertBuilder {
        private final Context context;
        private final AlertObject alertObject;
        private View.OnClickListener clickListener;
        /**
         * Cancelable by default, so the back key can close the alert without the button's listener
         * running.
         */
        private boolean cancelable = true;

        public AlertBuilder(Context context, AlertObject alertObject) {
            this.context = context;
            this.alertObject = alertObject;
        }

        /** Runs when the alert's button is tapped; the alert then closes. */
        public AlertBuilder setAlertDialogClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public AlertBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialog show() {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(alertObject.title)
                    .setMessage(alertObject.message)
                    .setCancelable(cancelable)
                    .setPositiveButton(alertObject.buttonText, null)
                    .create();
            dialog.show();
            // getButton returns the button only after the dialog is shown, hence after show().
            // Dismissing first means the listener runs with the alert already closed.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
                dialog.dismiss();
                if (clickListener != null) clickListener.onClick(view);
            });
            return dialog;
        }
    }
}
