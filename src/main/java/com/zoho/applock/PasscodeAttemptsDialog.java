/*
 * Shows a title and message passed in by the caller, with a single OK button, and cannot be
 * cancelled. createInstance stores the title, message and the invokedFrom code in the arguments.
 * OK reports STATUS_TRUE to the callback set through setMax only when invokedFrom equals
 * STATUS_TRUE; for any other code it just dismisses.
 */
package com.zoho.applock;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import static com.zoho.applock.AppLockUtil.AppLockConstants.STATUS_TRUE;

public class PasscodeAttemptsDialog extends AppCompatDialogFragment {

    /**
     * Held in a field, not in the arguments, so it must be set before OK is pressed when
     * invokedFrom is 1, or the click throws.
     */
    MaxPasscodeAttempts max;

    public void setMax(MaxPasscodeAttempts max) {
        this.max = max;
    }

    interface MaxPasscodeAttempts {
        void maxPasscodeAttemptsStatus(int statusStatement);
    }

    /**
     * invokeId decides whether OK reports back: 1 reports, any other value only closes.
     */
    public static PasscodeAttemptsDialog createInstance(String title, String message, int invokeId) {
        PasscodeAttemptsDialog passcodeAttemptsDialog = new PasscodeAttemptsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putInt("invokedFrom", invokeId);
        passcodeAttemptsDialog.setArguments(bundle);
        return passcodeAttemptsDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the max callback across configuration changes.
        setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setCancelable on the fragment blocks the back key, and together with the next line
        // leaves OK as the only way out.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        View rootView = inflater.inflate(R.layout.passcode_attempts_dialog, container, false);

        rootView.setBackgroundColor(ThemeManager.getInstance().getSettingsBackground());
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null)
            dialogWindow.setBackgroundDrawable(new ColorDrawable(ThemeManager.getInstance().getSettingsBackground()));


        ((TextView) rootView.findViewById(R.id.titleText)).setText(ThemeUtil.getColorSpannedString(getArguments().getString("title"), ThemeManager.getInstance().getTextColor()));

        ((TextView) rootView.findViewById(R.id.messageArea)).setText(ThemeUtil.getColorSpannedString(getArguments().getString("message"), ThemeManager.getInstance().getTextColor()));

        Button okBtn = (Button) rootView.findViewById(R.id.okBtn);
        okBtn.setText(getResources().getString(R.string.generalsettings_applock_ok));
        okBtn.setTextColor(ThemeManager.getInstance().getAlertDialogButtonColor());

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: invokedFrom 1 calls maxPasscodeAttemptsStatus(1) and then dismisses;
                // invokedFrom 0 skips the callback.
                if (getArguments().getInt("invokedFrom") == STATUS_TRUE) {
                    max.maxPasscodeAttemptsStatus(STATUS_TRUE);
                }
                dismiss();
            }
        });
        return rootView;
    }
}
