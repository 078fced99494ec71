/*
 * Asks the user to confirm identity with the AndroidX BiometricPrompt and reports one outcome to
 * an AuthResponse. callAdditionalAuth has initiateAuth build a new prompt whose callbacks feed
 * that response, and then shows the prompt. The isAuthInit flag is shared by the callbacks and
 * stops a late error from reaching the response once an attempt has ended.
 */
package com.calvodex.desktopcentral.Common.Security;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.patchmanagerplus.R;
import com.zoho.apptics.analytics.ZAEvents;

import java.util.concurrent.Executor;

public class BiometricAuth {
    private Context context;
    private BiometricPrompt biometricPrompt;
    /**
     * False while an attempt is open, and true once success, failure or an error has ended it.
     */
    private boolean isAuthInit = false;

    public BiometricAuth(Context context) {
        this.context = context;
    }

    private void initiateAuth(AuthResponse authResponse) {
        Executor executor = ContextCompat.getMainExecutor(context);
        isAuthInit = false;

        // The constructor's context must be a FragmentActivity or this cast throws; the callbacks
        // run on its main thread.
        biometricPrompt = new BiometricPrompt((FragmentActivity) context,
                executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode,
                                              @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // Errors that arrive after success or failure are dropped, such as one that may
                // follow the cancelAuthentication call below.
                if (!isAuthInit) {
                    // A user cancel is reported as USER_DENIED, and any other error passes on the
                    // system's message text.
                    if(errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
                        authResponse.error("USER_DENIED");
                    } else {
                        authResponse.error(errString.toString());
                    }
                }
                isAuthInit = true;
            }

            @Override
            public void onAuthenticationSucceeded(
                    @NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                authResponse.success();
                isAuthInit = true;
                TrackingService.INSTANCE.addEvent(ZAEvents.Additional_Authentication.Biometric_Authentication_Success);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // One rejected attempt ends the whole prompt instead of letting the user retry
                // inside it.
                biometricPrompt.cancelAuthentication();
                isAuthInit = true;
                authResponse.error("Authentication Failed");
            }
        });
    }

    /**
     * Builds a new prompt on every call and clears isAuthInit, so each attempt reports its own
     * first outcome.
     */
    public void callAdditionalAuth(Context context, AuthResponse response) {

        initiateAuth(response);
        // The prompt lets the user fall back to the device PIN, pattern or password, and does not
        // ask for an extra confirm tap after a passive biometric match.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(R.string.dc_mobileapp_biometric_deviceLock_prompt_title))
                .setDescription(context.getString(R.string.dc_mobileapp_biometric_deviceLock_prompt_desc))
                .setDeviceCredentialAllowed(true)
                .setConfirmationRequired(false).build();
        biometricPrompt.authenticate(promptInfo);

    }

}
