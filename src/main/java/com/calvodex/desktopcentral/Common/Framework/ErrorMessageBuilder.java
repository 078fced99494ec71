package com.calvodex.desktopcentral.Common.Framework;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject;
import com.calvodex.patchmanagerplus.R;
import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;

/**
 * Shows request errors (and action confirmations) as snackbars, on the view or activity that was
 * set last: NetworkConnection keeps one, and each screen points it at itself when it shows.
 */
public class ErrorMessageBuilder {
    /**
     * Weak references, so a screen that has gone is not kept alive by this holder.
     */
    private WeakReference<View> snackBarView = new WeakReference<>(null);
    private WeakReference<Activity> snackBarActivity = new WeakReference<>(null);

    public void setDisplaySnackBarView(View view) {
        // Setting one target clears the other, so the last one set wins.
        snackBarView = new WeakReference<>(view);
        snackBarActivity = new WeakReference<>(null);
    }

    public Activity getDisplaySnackBarActivity() {
        return snackBarActivity.get();
    }

    public void setDisplaySnackBarActivity(Activity activity) {
        snackBarActivity = new WeakReference<>(activity);
        snackBarView = new WeakReference<>(null);
    }

    private View target() {
        View view = snackBarView.get();
        if (view != null) return view;
        Activity activity = snackBarActivity.get();
        // A view set directly comes first. A finishing activity gives no target, and then no
        // snackbar is shown.
        return activity == null || activity.isFinishing() ? null : activity.findViewById(android.R.id.content);
    }

    /** Green for a confirmation, yellow for a lost connection, red for an error. */
    public Snackbar snackBarBuilder(ErrorObject errorObject) {
        View view = target();
        // Returns null without a target or an error, so callers must handle a null snackbar.
        if (view == null || errorObject == null) return null;
        // Success wins over a connection error. Black text is used only on yellow: a failed
        // request with isConnectionError shows black on yellow.
        int color = errorObject.isSuccess() ? R.color.dc_snackbar_success
                : errorObject.isConnectionError ? R.color.no_internet_connection_warning_yellow : R.color.red;
        int textColor = errorObject.isConnectionError && !errorObject.isSuccess() ? Color.BLACK : Color.WHITE;
        return buildSnackBar(errorObject.message, ContextCompat.getColor(view.getContext(), color), textColor, Snackbar.LENGTH_LONG, view);
    }

    /** textColor -1 is white; duration is a Snackbar length. */
    public Snackbar buildSnackBar(String message, int backgroundColor, int textColor, int duration, View view) {
        if (view == null) return null;
        Snackbar snackbar = Snackbar.make(view, message, duration);
        snackbar.getView().setBackgroundColor(backgroundColor);
        TextView text = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (text != null) {
            text.setTextColor(textColor);
            // Allows up to four lines, so longer server messages are not cut short.
            text.setMaxLines(4);
        }
        snackbar.show();
        return snackbar;
    }
}
