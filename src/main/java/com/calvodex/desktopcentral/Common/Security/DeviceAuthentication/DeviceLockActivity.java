/*
 * Opens the system screen that asks for the device PIN, pattern or password, with the app's own
 * title and description.
 */
package com.calvodex.desktopcentral.Common.Security.DeviceAuthentication;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;

import com.calvodex.patchmanagerplus.R;

public class DeviceLockActivity extends Activity {
    public static final int REQUEST_PWD_PROMPT = 101;

    /**
     * Uses the KeyguardManager of the passed activity, not this one, so the result reaches that
     * activity's onActivityResult with request code REQUEST_PWD_PROMPT, 101.
     */
    public void promptForDevicePassword(Activity a) {
        KeyguardManager keyguardManager = (KeyguardManager) a.getSystemService(KEYGUARD_SERVICE);
        Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(a.getString(R.string.dc_mobileapp_biometric_deviceLock_prompt_title), a.getString(R.string.dc_mobileapp_biometric_deviceLock_prompt_desc));
        // No intent is returned when the device has no secure lock screen
        if (intent != null)
            a.startActivityForResult(intent, REQUEST_PWD_PROMPT);
    }
}
