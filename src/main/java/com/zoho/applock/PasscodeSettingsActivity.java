/*
 * Reads the App-Lock settings stored through AppLockUtil, shows them in ThemeManager's colours,
 * and writes back what is changed here. The fingerprint row and the lock-delay dialog store their
 * values at once and report them to ActionListener.listener, while the passcode rows start a lock
 * screen with a request code and react in onActivityResult. refreshViews re-reads storage after
 * every change, so the switches show stored values rather than the state a tap gave them.
 */
package com.zoho.applock;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import static com.zoho.applock.AppLockUtil.ActivityRequestCode.CHANGE_PASSCODE_REQUEST_CODE;
import static com.zoho.applock.AppLockUtil.ActivityRequestCode.TURN_PASSCODE_OFF_REQUEST_CODE;
import static com.zoho.applock.AppLockUtil.ActivityRequestCode.TURN_PASSCODE_OFF_RESULT_CODE;
import static com.zoho.applock.AppLockUtil.ActivityRequestCode.TURN_PASSCODE_ON_REQUEST_CODE;
import static com.zoho.applock.AppLockUtil.AppLockConstants.FINGERPRINT_ENABLED;
import static com.zoho.applock.AppLockUtil.AppLockConstants.FORGOTPASSCODE_STATUS_MESSAGE;
import static com.zoho.applock.AppLockUtil.AppLockConstants.INTENT_STARTED_FROM;
import static com.zoho.applock.AppLockUtil.AppLockConstants.PASSCODE_STATUS;
import static com.zoho.applock.AppLockUtil.AppLockConstants.STATUS_FALSE;
import static com.zoho.applock.AppLockUtil.AppLockConstants.STATUS_TRUE;
import static com.zoho.applock.AppLockUtil.AppLockConstants.WHICH_LOCK_STATUS;

/**
 * App-Lock settings: passcode on/off, change passcode, lock delay and fingerprint unlock. Turning
 * the passcode on, off or changing it goes through PasscodeLockActivity.
 */
public class PasscodeSettingsActivity extends AppCompatActivity implements LockInformationDialog.LockInformationDialogMessage {

    private SwitchCompat passcodeSwitch;
    private SwitchCompat fingerprintSwitch;
    private TextView lockDurationValue;
    private View passcodeOptionsLayout;
    private View fingerprintLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeManager themeManager = ThemeManager.getInstance();
        // The theme must be applied before super.onCreate so the inflated views pick it up.
        setTheme(themeManager.getThemeId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passcode_settings_activity);

        Toolbar toolbar = findViewById(R.id.settingsToolbar);
        toolbar.setTitle(R.string.generalsettings_applock_title);
        toolbar.setTitleTextColor(themeManager.getActionBarTitleColor());
        toolbar.setBackgroundColor(themeManager.getPrimaryColor());
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The up arrow only exists once home-as-up is enabled above, hence this order and the null
        // check.
        if (toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon().setTint(themeManager.getActionBarNavigationIconColor());
        }
        getWindow().setStatusBarColor(themeManager.getSecondaryColor());
        findViewById(R.id.settingsRootLayout).setBackgroundColor(themeManager.getSettingsBackground());

        passcodeSwitch = findViewById(R.id.passcodeSwitch);
        fingerprintSwitch = findViewById(R.id.fingerprintSwitch);
        lockDurationValue = findViewById(R.id.lockDurationValue);
        passcodeOptionsLayout = findViewById(R.id.passcodeOptionsLayout);
        fingerprintLayout = findViewById(R.id.fingerprintLayout);

        // rows and labels are paired by index, so both arrays must keep the same length and order.
        int[] rows = {R.id.passcodeLayout, R.id.changePasscodeLayout, R.id.lockDurationLayout, R.id.fingerprintLayout};
        int[] labels = {R.id.passcodeText, R.id.changePasscodeText, R.id.lockDurationText, R.id.fingerprintText};
        for (int i = 0; i < rows.length; i++) {
            styleRow(findViewById(rows[i]));
            TextView label = findViewById(labels[i]);
            label.setTextColor(themeManager.getTextColor());
            // A null typeface keeps the font set in the layout.
            if (themeManager.getTextTypeFace() != null) {
                label.setTypeface(themeManager.getTextTypeFace());
            }
        }
        lockDurationValue.setTextColor(themeManager.getHintColor());

        findViewById(R.id.passcodeLayout).setOnClickListener(v -> {
            // While the passcode is on and users may not disable App-Lock, tapping this row does
            // nothing.
            if (isPasscodeOn()) {
                if (ActionListener.getCanUserDisableAppLock()) {
                    startLockScreen(TURN_PASSCODE_OFF_REQUEST_CODE);
                }
            } else {
                startLockScreen(TURN_PASSCODE_ON_REQUEST_CODE);
            }
        });
        findViewById(R.id.changePasscodeLayout).setOnClickListener(v -> startLockScreen(CHANGE_PASSCODE_REQUEST_CODE));
        findViewById(R.id.lockDurationLayout).setOnClickListener(v -> {
            // A missing or negative stored delay is treated as 0, the immediate option.
            int duration = Math.max(AppLockUtil.getInt(WHICH_LOCK_STATUS, 0), 0);
            LockInformationDialog.createInstance(duration).show(getSupportFragmentManager(), "LockInformationDialog");
        });
        fingerprintLayout.setOnClickListener(v -> {
            // Each tap flips the stored flag; any value other than STATUS_TRUE, including no value
            // yet, counts as off.
            if (AppLockUtil.getInt(FINGERPRINT_ENABLED, STATUS_FALSE) == STATUS_TRUE) {
                AppLockUtil.put(FINGERPRINT_ENABLED, STATUS_FALSE);
                // listener is used without a null check, so it has to be set before these rows are
                // tapped.
                ActionListener.listener.fingerprintOff();
            } else {
                AppLockUtil.put(FINGERPRINT_ENABLED, STATUS_TRUE);
                ActionListener.listener.fingerprintOn();
            }
            refreshViews();
        });
        refreshViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screen capture is blocked on each resume when the client forbids it; this activity never
        // clears the flag again.
        if (!ActionListener.getIsScreenCaptureAllowed()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    private void styleRow(View row) {
        // RoundedCard rows get a card with 8 dp corners; other setting types get a flat fill of
        // the same cell colour.
        if (AppLock.settingType == SettingsViewType.RoundedCard) {
            GradientDrawable card = new GradientDrawable();
            card.setColor(ThemeManager.getInstance().getSettingsCellBackground());
            card.setCornerRadius(AppLockUtil.dpToPx(getResources().getDisplayMetrics(), 8));
            row.setBackground(card);
        } else {
            row.setBackground(new ColorDrawable(ThemeManager.getInstance().getSettingsCellBackground()));
        }
    }

    private boolean isPasscodeOn() {
        // Only a stored value equal to STATUS_TRUE counts as on.
        return AppLockUtil.getInt(PASSCODE_STATUS, -1) == STATUS_TRUE;
    }

    private void startLockScreen(int requestCode) {
        Intent intent = new Intent(this, PasscodeLockActivity.class);
        // The same code goes both as the extra and as the request code, so onActivityResult
        // receives the flow it started.
        intent.putExtra(INTENT_STARTED_FROM, requestCode);
        startActivityForResult(intent, requestCode);
    }

    private void refreshViews() {
        boolean passcodeOn = isPasscodeOn();
        passcodeSwitch.setChecked(passcodeOn);
        // Stays enabled while the passcode is off so it can be turned on; while it is on, it is
        // enabled only if users may disable App-Lock.
        passcodeSwitch.setEnabled(!passcodeOn || ActionListener.getCanUserDisableAppLock());
        // The passcode options are hidden while the passcode is off.
        passcodeOptionsLayout.setVisibility(passcodeOn ? View.VISIBLE : View.GONE);
        lockDurationValue.setText(getDurationText(Math.max(AppLockUtil.getInt(WHICH_LOCK_STATUS, 0), 0)));
        // 0 is BIOMETRIC_SUCCESS; without a usable strong biometric the fingerprint row is hidden,
        // though its stored flag is kept.
        boolean biometricAvailable = BiometricUtils.Companion.getBiometricStatus(this) == 0;
        fingerprintLayout.setVisibility(biometricAvailable ? View.VISIBLE : View.GONE);
        fingerprintSwitch.setChecked(AppLockUtil.getInt(FINGERPRINT_ENABLED, STATUS_FALSE) == STATUS_TRUE);
    }

    private String getDurationText(int duration) {
        // Stored delay codes map to text: 1 gives one minute, 2 gives 5 minutes, 3 gives 10
        // minutes, and 0 or any other value reads as immediately.
        switch (duration) {
            case 1:
                return getString(R.string.generalsettings_applock_requirepasscode_afteroneMinute, "1");
            case 2:
                return getString(R.string.generalsettings_applock_requirepasscode_afterMoreMinutes, "5");
            case 3:
                return getString(R.string.generalsettings_applock_requirepasscode_afterMoreMinutes, "10");
            default:
                return getString(R.string.generalsettings_applock_requirepasscode_immediately);
        }
    }

    @Override
    public void passlockInformation(int lockInformation) {
        // Called back by LockInformationDialog with the chosen delay code, which is saved before
        // the listener and the views see it.
        AppLockUtil.put(WHICH_LOCK_STATUS, lockInformation);
        ActionListener.listener.durationStatus(lockInformation);
        refreshViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A forgotten-passcode result closes the settings before the request code is even looked
        // at.
        if (data != null && data.getIntExtra(FORGOTPASSCODE_STATUS_MESSAGE, -1) == STATUS_TRUE) {
            finish();
            return;
        }
        // Only a confirmed turn-off clears the fingerprint flag and tells the listener; results of
        // turning on or changing the passcode just refresh from storage.
        if (requestCode == TURN_PASSCODE_OFF_REQUEST_CODE && resultCode == TURN_PASSCODE_OFF_RESULT_CODE) {
            AppLockUtil.put(FINGERPRINT_ENABLED, STATUS_FALSE);
            ActionListener.listener.passcodeOff();
        }
        // Also runs after a cancelled flow, so the switch falls back to the stored state.
        refreshViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
