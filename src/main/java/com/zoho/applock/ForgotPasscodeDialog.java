/*
 * Shows a modal forgot-passcode confirmation that cannot be dismissed by back or by touching
 * outside. The host passes a callback through setMessageDialog before showing it. OK reports
 * STATUS_TRUE to that callback and closes the dialog, while Cancel closes it without reporting
 * anything.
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

public class ForgotPasscodeDialog extends AppCompatDialogFragment {

    /**
     * Held in a field, not in the arguments bundle, so it is lost if the fragment is recreated; it
     * must be set before OK is pressed, or the click throws.
     */
    ForgotPasscodeDialogMessage forgotDialog;

    public void setMessageDialog(ForgotPasscodeDialogMessage fMessage) {
        this.forgotDialog = fMessage;
    }

    interface ForgotPasscodeDialogMessage {
        void forgotpasscodeStatusMessage(int success);
    }


    public static ForgotPasscodeDialog createInstance() {
        return new ForgotPasscodeDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps forgotDialog across configuration changes, since it cannot
        // be restored from a bundle.
        setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Both the back key and touches outside are blocked, so only the two buttons close the
        // dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        Window dialogWindow = getDialog().getWindow();
        if(dialogWindow!=null)
        dialogWindow.setBackgroundDrawable(new ColorDrawable(ThemeManager.getInstance().getSettingsBackground()));

        ThemeManager theme =  ThemeManager.getInstance();

        View rootView = inflater.inflate(R.layout.forgot_passcode_dialog, container, false);

        ((TextView) rootView.findViewById(R.id.titleText)).setText(ThemeUtil.getColorSpannedString(getResources().getString(R.string.generalsettings_applock_forgotpin_dialog_title), ThemeManager.getInstance().getTextColor()));

        ((TextView) rootView.findViewById(R.id.messageArea)).setText(ThemeUtil.getColorSpannedString(getResources().getString(R.string.generalsettings_applock_forgotpin_dialog_message), ThemeManager.getInstance().getTextColor()));

        Button okBtn = (Button) rootView.findViewById(R.id.okBtn);
        okBtn.setText(getResources().getString(R.string.generalsettings_applock_ok));
        okBtn.setTextColor(theme.getAlertDialogButtonColor());

        Button cancelBtn = (Button) rootView.findViewById(R.id.cancelBtn);
        cancelBtn.setText(getResources().getString(R.string.generalsettings_applock_cancel));
        cancelBtn.setTextColor(theme.getAlertDialogButtonColor());

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the host handles the result while the
                // dialog is still attached.
                forgotDialog.forgotpasscodeStatusMessage(STATUS_TRUE);
                dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

}
