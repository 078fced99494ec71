/*
 * Builds AlertDialog-based dialogs and returns them unshown, so the caller shows and dismisses
 * them. Where a tap must not close the dialog at once (receiving files, feedback), the builder
 * gets null listeners and View listeners are attached in an OnShowListener, since the buttons
 * exist only once the dialog is shown; those listeners must dismiss it themselves. The permission
 * dialog takes its texts from ConstantStrings.
 */
package com.zoho.assist.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zoho.assist.R;

/** The dialogs of the session screens: alerts, confirmations, progress, feedback and permissions. */
public class ShowDialog {

    public static Dialog getAlertMessageDialog(Context context, String title, String message, String positive,
                                               DialogInterface.OnClickListener onPositive) {
        // A tap on the button calls onPositive, if given, and then closes the dialog.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(positive, onPositive).create();
    }

    public static Dialog getAlertDialogWithActions(Context context, String title, String message, String positive, String negative,
                                                   DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        // Either button closes the dialog after its listener; a back press cancels it without
        // calling either.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positive, onPositive).setNegativeButton(negative, onNegative).create();
    }

    /** A dialog that must be confirmed: it cannot be cancelled. */
    public static Dialog getForceUpdateDialog(Context context, String title, String message, String positive,
                                              DialogInterface.OnClickListener onPositive) {
        Dialog dialog = getAlertMessageDialog(context, title, message, positive, onPositive);
        // Back presses and touches outside no longer close it, so the button is the only way out.
        dialog.setCancelable(false);
        return dialog;
    }

    /** A progress dialog with [message]. */
    public static Dialog getLoadingDialog(Context context, String message) {
        LinearLayout layout = new LinearLayout(context);
        // setPadding takes pixels, not dp, so the spacing shrinks on denser screens.
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(32, 0, 0, 0);
        layout.addView(text);
        // Not cancelable, so it stays until code calls dismiss().
        return new AlertDialog.Builder(context).setView(layout).setCancelable(false).create();
    }

    /** Asks whether to accept the files [files] that the remote computer sends. */
    public static Dialog getAlertDialogForReceiveFile(Context context, String[] files, String accept, String cancel,
                                                      View.OnClickListener onAccept, View.OnClickListener onCancel) {
        // Each file name goes on its own line of the message.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("Receive files").setMessage(String.join("\n", files))
                .setPositiveButton(accept, null).setNegativeButton(cancel, null).create();
        dialog.setOnShowListener(d -> {
            // These View listeners replace the button's default handling, so the dialog stays open
            // until onAccept or onCancel dismisses it.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(onAccept);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(onCancel);
        });
        return dialog;
    }

    /**
     * The feedback form, filled with the saved [email], [comment] and [rating]; on submit it puts
     * the e-mail, the rating and the comment into [values] before calling [onSubmit].
     */
    public static Dialog getFeedbackDialog(Context context, String email, String comment, float rating, String[] values,
                                           View.OnClickListener onCancel, View.OnClickListener onSubmit) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        EditText emailInput = new EditText(context);
        emailInput.setId(R.id.feedback_dialog_email);
        emailInput.setHint("E-mail");
        emailInput.setText(email);
        EditText commentInput = new EditText(context);
        commentInput.setId(R.id.feedback_dialog_comments);
        commentInput.setHint("Comments");
        commentInput.setText(comment);
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setId(R.id.feedback_dialog_ratings);
        ratingBar.setNumStars(5);
        // The bar rounds to its default half-star step, e.g. a saved 3.2 shows as 3 stars.
        ratingBar.setRating(rating);
        layout.addView(emailInput);
        layout.addView(ratingBar);
        layout.addView(commentInput);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("Feedback").setView(layout)
                .setPositiveButton("Submit", null).setNegativeButton("Cancel", null).create();
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(onCancel);
            // values needs at least three slots; a shorter array throws
            // ArrayIndexOutOfBoundsException on submit and onSubmit never runs.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                values[0] = emailInput.getText().toString();
                // Stored as text, e.g. four stars becomes "4.0".
                values[1] = String.valueOf(ratingBar.getRating());
                values[2] = commentInput.getText().toString();
                // The array is filled first so onSubmit can read it; the dialog stays open unless
                // onSubmit dismisses it.
                onSubmit.onClick(v);
            });
        });
        return dialog;
    }

    /**
     * Explains why storage access is needed; when [canAskAgain] the app asks again, else it opens
     * the app's settings.
     */
    public static Dialog showPermissionDialog(Activity activity, boolean canAskAgain) {
        // The button reads Allow when the app may ask again, else Settings; tapping it also closes
        // the dialog.
        return getAlertMessageDialog(activity, ConstantStrings.PERMISSION_TITLE, ConstantStrings.PERMISSION_MSG,
                canAskAgain ? ConstantStrings.GENERAL_ALLOW : "Settings", (dialog, which) -> {
                    if (canAskAgain) {
                        // The answer comes to the activity's onRequestPermissionsResult with
                        // request code 1; this Activity method needs API 23 or later.
                        activity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        // Opens this app's page in the system settings; on return the activity's
                        // onActivityResult gets request code 100, and the grant has to be checked
                        // again there.
                        activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)), 100);
                    }
                });
    }
}
