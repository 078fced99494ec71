/*
 * Runs a four-digit PIN screen with three jobs: setting a new PIN (typed twice), checking a typed
 * PIN against the stored encrypted one, or, on the unlock path, offering a biometric prompt before
 * the PIN pad. The INTENT_STARTED_FROM extra picks the flow: 101 and 155 set a PIN, while 102, 401
 * and 149 check one, and 401 turns itself into a set flow after a correct entry. Every keypad tap
 * goes through clickListener, which adds a digit to currentPin and, at the fourth digit, calls
 * turnONPasscode or checkWithPasscode. State is kept in instance fields and in AppLockUtil
 * preferences (PIN, ATTEMPTS, ATTEMPTS_LIMIT_REACHED, PASSCODE_STATUS), and outcomes reach the
 * host through ActionListener.listener callbacks and activity result codes.
 */
package com.zoho.applock;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Implements ForgotPasscodeDialog.ForgotPasscodeDialogMessage so the forgot dialog opened from the
 * keypad can report back through forgotpasscodeStatusMessage.
 */
public class PasscodeLockActivity extends AppCompatActivity implements ForgotPasscodeDialog.ForgotPasscodeDialogMessage {
    ThemeManager themeManager;

    /**
     * The single prompt label; its text and color switch between the enter, confirm and error
     * messages, and the delayed runnables put the default text back after an error.
     */
    private TextView passcodeMessageText;
    // ids of the key buttons
    private Integer[] keys = {R.id.keyOne, R.id.keyTwo, R.id.keyThree, R.id.keyFour, R.id.keyFive,
            R.id.keySix, R.id.keySeven, R.id.keyEight, R.id.keyNine, R.id.keyZero, R.id.forgotKey,
            R.id.backSpace};

    /**
     * Digit labels inside the key buttons, tinted with the theme text color in onCreate.
     */
    private Integer[] numKeys = {R.id.numOne, R.id.numTwo, R.id.numThree, R.id.numFour, R.id.numFive,
            R.id.numSix, R.id.numSeven, R.id.numEight, R.id.numNine, R.id.numZero};

    /**
     * Secondary labels under keys one to nine, tinted with the hint color; there are only nine
     * entries, so the zero key gets no hint tint.
     */
    private Integer[] textKeys = {R.id.textOne, R.id.textTwo, R.id.textThree, R.id.textFour,
            R.id.textFive, R.id.textSix, R.id.textSeven, R.id.textEight, R.id.textNine};
    // current key count
    private int keycount = 0;
    // to check passcode ON confirm screen
    private int confirmPasscodeCode = 0;
    // to check passcode ON reenter screen
    private int reenterPasscode = 0;
    // to check passcode CHANGE screen
    private int changePasscode = 0;
    // to check passcode FORGOT screen
    private int forgotPasscode = 0;
    // from where activity has been called ENABLE/ DISABLE/ CHANGE
    private int intentFrom;
    /**
     * Alias of the keystore key created with invalidatedByBiometricEnrollment set to true;
     * onWindowFocusChanged passes it with defaultCipher when it opens the prompt.
     */
    private String defaultKey = "defaultKey";
    // current Pin String
    private String currentPin = "";
    /**
     * Holds the first entry of a new PIN while the user types it again; checkPasscodeEntries
     * compares the two entries.
     */
    private String initialPin = "";
    // to get which screen need to called
    private int flag = 0;
    /**
     * While true, clickListener ignores every tap. It is set during the delayed resets after an
     * error and after a correct 401 entry, so digits typed during the animation are not counted.
     */
    private boolean lockKeys = false;
    /**
     * Full-screen view drawn over the keypad while the biometric prompt is showing. showOverlay
     * makes it opaque, and hideOverlay fades it out and removes it from layout.
     */
    private View overlayView;
    /**
     * Themed font for labels; when it is null the layout's own font is kept (see setTypeface).
     */
    Typeface typeface = null;
    /**
     * Set in onResume when biometric unlock can be used and read in onWindowFocusChanged. The
     * success, failure and handled error callbacks clear it, so regaining focus after the prompt
     * closes does not open the prompt again.
     */
    private boolean shouldShowBiometricUnlock = false;
    private BiometricPrompt prompt;
    /**
     * Both are AES/GCM/NoPadding instances built in fingerprintHelper; defaultCipher is
     * initialized with defaultKey just before the prompt is shown.
     */
    private Cipher defaultCipher, cipherNotInvalidated;
    private KeyGenerator mKeyGenerator;
    /**
     * AndroidKeyStore instance; it is loaded again with a null parameter before each key
     * generation and each key lookup.
     */
    private KeyStore mKeyStore;
    /**
     * Set by createKey when key generation throws; onResume then turns the FINGERPRINT_ENABLED
     * preference off and shows an error toast in place of the prompt.
     */
    private boolean fingerprintAlgorithmFailed;

    /**
     * The attempts-limit check runs first, so a user who is already locked out goes straight to
     * the forgot flow. setTheme has to come before super.onCreate and setContentView so the theme
     * applies to the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A reached limit persists in preferences across sessions, so each new launch reports
        // forgotPin(1) and finishes.
        if (AppLockUtil.getBoolean("ATTEMPTS_LIMIT_REACHED", false)) {
            ActionListener.listener.forgotPin(1);
            finish();
        }
        themeManager = ThemeManager.getInstance();
        setTheme(themeManager.getThemeId());

        typeface = themeManager.getTextTypeFace();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passcode_lock_screen_activity);
        View linearLayout = findViewById(R.id.lockScreenRootLayout);
        overlayView = findViewById(R.id.applock_overlay);
        // -1 means no lock screen color is configured. The overlay then takes the theme's
        // windowBackground, but only when it resolves to a plain color int; a drawable reference
        // has a type outside TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT and is left alone.
        if(ThemeManager.getInstance().getLockScreenBackground() != -1) {
            overlayView.setBackgroundColor(ThemeManager.getInstance().getLockScreenBackground());
            linearLayout.setBackgroundColor(ThemeManager.getInstance().getLockScreenBackground());
        } else {
                TypedValue typedValue = new TypedValue();
                Resources.Theme theme = getTheme();
                theme.resolveAttribute(android.R.attr.windowBackground, typedValue, true);
                boolean windowBackgroundDefined = typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                        && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT;
                if (windowBackgroundDefined) {
                    overlayView.setBackgroundColor(typedValue.data);
                }

        }
        // initializing variables
        keycount = 0;
        ImageView keyBackspace= findViewById(R.id.keyBackspace);
        keyBackspace.setColorFilter(ThemeManager.getInstance().getThemeAccentColor());
        passcodeMessageText = findViewById(R.id.passcodeMessageString);
        setTypeface(passcodeMessageText);
        // setting up pin
        allPinImageFill(0);
        Intent intent = getIntent();
        // getting intent value "from where the activity has called (ENABLE / DISABLE /CHANGE)
        intentFrom = intent.getIntExtra("INTENT_STARTED_FROM", -1);
        // The check flows ask for the user's existing PIN. Any other value, including -1 when the
        // extra is missing, shows the plain enter-PIN prompt.
        if (intentFrom == 102 || intentFrom == 401 || intentFrom == 149) {
            passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_enter_your_pin));
        } else {
            String passcodeMessage = getResources().getString(R.string.generalsettings_applock_enter_pin);
            passcodeMessageText.setText(passcodeMessage);
        }
        passcodeMessageText.setTextColor(themeManager.getDefaultLabelColor());
        LinearLayout sampleTextView = findViewById(R.id.forgotKey);
        // The forgot key stays hidden until the first wrong attempt; showForgotKey slides it in.
        sampleTextView.setVisibility(View.INVISIBLE);
        ImageView image = findViewById(R.id.crmapp_icon);
        ImageView imageVisible = findViewById(R.id.appicon_overlay);
        // -1 means no app icon was supplied, which keeps the layout's default image on both the
        // screen and the overlay.
        if (ActionListener.getAppIconResource() != -1) {
            image.setImageResource(ActionListener.getAppIconResource());
            imageVisible.setImageResource(ActionListener.getAppIconResource());
        }
        // on click listeners for the keys
        for (int i = 0; i < 12; i++) {
            // The tag is the index in keys, and clickListener decodes it: 0..8 are digits one to
            // nine, 9 is zero, 10 is forgot and 11 is backspace. The loop bound of 12 matches the
            // array length.
            setTagToView(keys[i], i);
        }

        for (int numKey : numKeys) {
            TextView textView = (findViewById(numKey));
            textView.setTextColor(ThemeManager.getInstance().getTextColor());

        }
        for (int textKeys : textKeys) {
            TextView textView = (findViewById(textKeys));
            textView.setTextColor(ThemeManager.getInstance().getHintColor());
        }
    }

    /**
     * Applies the themed typeface only when one is configured, so a null typeface keeps the view's
     * font.
     */
    private void setTypeface(TextView textView) {
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    /**
     * Biometric unlock is offered only on the unlock path (149), only when BiometricUtils reports
     * status 0, and only when FINGERPRINT_ENABLED is 1. This method just prepares the keys and
     * sets the flag; onWindowFocusChanged opens the prompt later.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (intentFrom == 149) {
            int fingerprintStatus = AppLockUtil.getInt("FINGERPRINT_ENABLED", -1);
            if ((BiometricUtils.Companion.getBiometricStatus(this) == 0) && fingerprintStatus == 1) {
                fingerprintHelper();
                if (!fingerprintAlgorithmFailed) {
                    shouldShowBiometricUnlock = true;
                } else {
                    // Key generation failed, so the preference is switched off and later launches
                    // go straight to the PIN pad.
                    AppLockUtil.put("FINGERPRINT_ENABLED", 0);
                    Toast.makeText(this, getResources().getString(R.string.applock_biometric_oem_error_message), Toast.LENGTH_LONG).show();
                }
            }
        }
        // FLAG_SECURE keeps the PIN screen out of screenshots and the recent-apps preview when the
        // host app does not allow capture.
        if (!ActionListener.getIsScreenCaptureAllowed()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }


    /**
     * Gets the keystore, the key generator and two ciphers, then generates both keys. A failure to
     * look up these standard algorithm or provider names is rethrown unchecked, while key
     * generation errors only set fingerprintAlgorithmFailed.
     */
    private void fingerprintHelper() {
        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            throw new RuntimeException("Failed to get Key Store", e);
        }
        try {
            mKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get Key Generator", e);
        }
        try {
            defaultCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_GCM + "/"
                    + KeyProperties.ENCRYPTION_PADDING_NONE);
            cipherNotInvalidated = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_GCM + "/"
                    + KeyProperties.ENCRYPTION_PADDING_NONE);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }

        KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);

        createKey(defaultKey, true);
        createKey("keynotInvalidated", false);
    }

    /**
     * Generates an AES key in AndroidKeyStore for GCM with no padding, for encryption and
     * decryption, and marks it as needing user authentication. The listed exceptions are caught
     * and turned into fingerprintAlgorithmFailed instead of being thrown.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void createKey(String keyName, boolean invalidatedByBiometricEnrollment) {
        try {
            mKeyStore.load(null);
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT |
                    KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE);

            mKeyGenerator.init(builder.build());
            mKeyGenerator.generateKey();

        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException exc) {
            fingerprintAlgorithmFailed = true;
        }
    }

    /**
     * Loads the key stored under keyName and initializes cipher for encryption with it. It returns
     * true on success and wraps every checked failure in a RuntimeException.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean initCipher(Cipher cipher, String keyName) {
        try {
            mKeyStore.load(null);
            SecretKey key = (SecretKey) mKeyStore.getKey(keyName, null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * Builds the prompt on the main executor, shows it, and raises the overlay so the keypad stays
     * hidden behind the system sheet. The callbacks decide whether the user is let in or dropped
     * back to the PIN pad.
     */
    private void showFingerPrintDialog(Cipher cipher, String keyName) {
        if (initCipher(cipher, keyName)) {
            prompt = new BiometricPrompt(this, ActivityCompat.getMainExecutor(this), new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                    // Temporary and permanent lockouts each show their own toast before revealing
                    // the PIN pad; the use-PIN button and a user cancel reveal it without a
                    // message.
                    if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                        Toast.makeText(getApplicationContext(), R.string.generalsettings_biometric_temp_lock, Toast.LENGTH_LONG).show();
                        shouldShowBiometricUnlock = false;
                        hideOverlay();
                    } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                        Toast.makeText(getApplicationContext(), R.string.generalsettings_biometric_perma_lock, Toast.LENGTH_LONG).show();
                        shouldShowBiometricUnlock = false;
                        hideOverlay();
                    } else if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                            || errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
                        shouldShowBiometricUnlock = false;
                        hideOverlay();
                    }
                }

                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    // Success unlocks and finishes at once. The overlay stays up, so the keypad
                    // never appears during the fade-out.
                    authenticationSuccessStatus(0);
                    super.onAuthenticationSucceeded(result);
                    shouldShowBiometricUnlock = false;
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    shouldShowBiometricUnlock = false;
                    hideOverlay();
                }
            });
            // Confirmation is turned off, so passive biometrics succeed without an extra tap; the
            // negative button offers the PIN instead.
            final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(getString(R.string.generalsettings_applock_biometric_diaog_title))
                    .setConfirmationRequired(false)
                    .setNegativeButtonText(getString(R.string.generalsettings_applock_fingerprint_diaog_usePin))
                    .build();
            prompt.authenticate(promptInfo);
            showOverlay();
        } else {
            hideOverlay();
        }
    }

    /**
     * Outside the unlock path, leaving the screen counts as backing out, and the activity ends
     * through onBackPressed. flag is set to 1 first, except in the change flow, where it keeps its
     * current value. onBackPressed switches intentFrom to 149, so the onPause that follows the
     * finish does not run this again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (intentFrom != 149) {
            if (changePasscode != 1) {

                flag = 1;

            }
            onBackPressed();
        }
    }

    /**
     * Compares currentPin with the decrypted stored PIN. A match clears ATTEMPTS and acts
     * according to the flow. A mismatch increments ATTEMPTS and then either warns and resets the
     * pad or, at the limit, records ATTEMPTS_LIMIT_REACHED and blocks with a dialog. Example with
     * getMaxAttempts() of 5: wrong entries one to four leave 4, 3, 2 and 1 tries, and the fifth
     * takes the limit branch.
     */
    private void checkWithPasscode() {
        // get the no of attempts from shared preference
        int attemptCount = AppLockUtil.getInt("ATTEMPTS", 0);
        LinearLayout linearLayout = findViewById(R.id.forgotKey);
        // when there is at least one failed attempt, show the forgot pin option
        if (attemptCount >= 1 && linearLayout.getVisibility() != View.VISIBLE) {
            showForgotKey();
        }

        String pin = getPasscodeValues();
        if (currentPin.equalsIgnoreCase(pin)) {
            // if provided pin is same as shared preference Pin
            ActionListener.listener.successAttempt(attemptCount);
            AppLockUtil.put("ATTEMPTS", 0);
            switch (intentFrom) {
                // Result 202 with PASSCODE_STATUS 0, together with the stored status turned off,
                // tells the caller the PIN was verified and the lock is now off.
                case 102:
                    Intent intent1 = new Intent();
                    intent1.putExtra("PASSCODE_STATUS", 0);
                    intent1.putExtra("FORGOTPASSCODE_STATUS_MESSAGE", -1);
                    setResult(202, intent1);
                    AppLockUtil.put("PASSCODE_STATUS", 0);
                    finish();
                    break;
                // The old PIN was right, so after a 300 ms pause the same screen becomes the
                // new-PIN entry. intentFrom 101 sends the next four digits to turnONPasscode, and
                // changePasscode 1 makes it reject the old PIN and report a change.
                case 401:
                    lockKeys = true;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            allPinImageFill(0);
                            passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_enter_new_pin));
                            passcodeMessageText.setTextColor(themeManager.getDefaultLabelColor());
                            LinearLayout linearLayout = findViewById(R.id.forgotKey);
                            linearLayout.setVisibility(View.INVISIBLE);
                            intentFrom = 101;
                            changePasscode = 1;
                            keycount = 0;
                            currentPin = "";
                            lockKeys = false;
                        }
                    }, 300);
                    break;
                // Unlock path: marks the app unlocked, stores -1 in TIME_STATS and closes the lock
                // screen.
                case 149:
                    RegisteredActvityCallback.setAppUnlockedStatus();
                    AppLockUtil.put("TIME_STATS", -1L);
                    finish();
                    break;
            }
        } else {
            // when a wrong input is entered
            attemptCount = attemptCount + 1;
            // set the updated no of attempts to shared preference
            AppLockUtil.put("ATTEMPTS", attemptCount);
            // get the updated from shared preference
            int updatedAttempt = AppLockUtil.getInt("ATTEMPTS", -1);
            // ATTEMPTS is read back after the write. While it stays below the maximum the user
            // remains on the pad; tempAttempt is the number of tries left.
            if (updatedAttempt < ActionListener.getMaxAttempts()) {
                int tempAttempt = ActionListener.getMaxAttempts() - updatedAttempt;
                // With 3 tries left a blocking warning dialog appears; with 2 or 1 left a toast
                // shows instead, and with more left there is no message.
                if (tempAttempt == 3) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setMessage(getResources().getString(R.string.generalsettings_applock_attempts_warning_message, "3"));
                    alertDialogBuilder.setPositiveButton(R.string.generalsettings_applock_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // A custom title view lets the title follow the theme's color and font, with
                    // 24 dp padding on top and both sides.
                    TextView textViewTitle = new TextView(this);
                    textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    textViewTitle.setText(R.string.generalsettings_applock_notification_title_alert);
                    textViewTitle.setTextColor(ThemeManager.getInstance().getTextColor());
                    textViewTitle.setTypeface(ThemeManager.getInstance().getTextTypeFace());
                    textViewTitle.setGravity(Gravity.START);
                    DisplayMetrics dMetrics = getResources().getDisplayMetrics();
                    textViewTitle.setPadding(AppLockUtil.dpToPx(dMetrics, 24), AppLockUtil.dpToPx(dMetrics, 24), AppLockUtil.dpToPx(dMetrics, 24), 0);
                    textViewTitle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    alertDialogBuilder.setCustomTitle(textViewTitle);
                    // Cancelling is disabled on both the builder and the shown dialog, so only OK
                    // closes the warning.
                    alertDialogBuilder.setCancelable(false);
                    AlertDialog alertDialog = alertDialogBuilder.show();
                    Window window = alertDialog.getWindow();
                    if (window != null) {
                        ColorDrawable drawable = new ColorDrawable(ThemeManager.getInstance().getSettingsBackground());
                        window.setBackgroundDrawable(drawable);
                    }
                    alertDialog.setCancelable(false);
                    alertDialog.setCanceledOnTouchOutside(false);
                    TextView textView = alertDialog.findViewById(android.R.id.message);
                    if (textView != null) {
                        textView.setTypeface(ThemeManager.getInstance().getTextTypeFace());
                        textView.setTextColor(ThemeManager.getInstance().getTextColor());
                    }
                    Button button = alertDialog.findViewById(android.R.id.button1);
                    if (button != null) {
                        button.setTextColor(ThemeManager.getInstance().getAlertDialogButtonColor());
                        button.setTypeface(ThemeManager.getInstance().getTextTypeFace());
                    }
                }
                if (tempAttempt == 2) {
                    Toast.makeText(this, getResources().getString(R.string.applock_pin_attempts_remaining,
                            String.valueOf(tempAttempt)), Toast.LENGTH_LONG).show();
                }
                if (tempAttempt == 1) {
                    Toast.makeText(this, getResources().getString(R.string.applock_pin_attempt_remaining,
                            String.valueOf(tempAttempt)), Toast.LENGTH_LONG).show();
                }
                // Red dots and a shake mark the wrong PIN. The runnable 1300 ms later restores the
                // empty dots and the prompt, and the keys stay locked until it runs.
                allPinImageFill(1);
                LinearLayout codeLayout = findViewById(R.id.codeLayout);
                Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_right_left);
                codeLayout.setAnimation(shake);

                passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_lockscreen_wrong_pin_message));
                passcodeMessageText.setTextColor(themeManager.getErrorLabelColor());
                lockKeys = true;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        allPinImageFill(0);
                        passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_enter_your_pin));
                        passcodeMessageText.setTextColor(themeManager.getDefaultLabelColor());
                        lockKeys = false;
                    }
                }, 1300);
                // The forgot key is revealed here only after the very first failure; on later
                // entries it was already shown at the start of this method.
                if (updatedAttempt == 1) {
                    showForgotKey();
                }
                // keycount and currentPin are cleared at once, so the next entry starts empty as
                // soon as the keys unlock.
                reenterPasscode = 1;
                keycount = 0;
                currentPin = "";

            } else {
                // The limit flag is stored before the dialog is shown, so onCreate and onDestroy
                // still see it if the dialog is never answered.
                allPinImageFill(1);
                AppLockUtil.put("ATTEMPTS_LIMIT_REACHED", true);
                ActionListener.listener.onMaxAttemptsReached();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.generalsettings_applock_max_attempts_dialog_title);
                builder.setMessage(R.string.generalsettings_applock_max_attempts_dialog_message);
                // OK clears the limit flag and finishes through maxPasscodeAttemptsStatus(1).
                builder.setPositiveButton(R.string.generalsettings_applock_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        maxPasscodeAttemptsStatus(1);
                        dialog.dismiss();
                    }
                });
                TextView textViewTitle = new TextView(this);
                textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                textViewTitle.setText(R.string.generalsettings_applock_max_attempts_dialog_title);
                textViewTitle.setTextColor(ThemeManager.getInstance().getTextColor());
                textViewTitle.setTypeface(ThemeManager.getInstance().getTextTypeFace());
                textViewTitle.setGravity(Gravity.START);
                DisplayMetrics dMetrics = getResources().getDisplayMetrics();
                textViewTitle.setPadding(AppLockUtil.dpToPx(dMetrics, 24), AppLockUtil.dpToPx(dMetrics, 24), AppLockUtil.dpToPx(dMetrics, 24), 0);
                textViewTitle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                builder.setCustomTitle(textViewTitle);
                builder.setCancelable(false);
                AlertDialog alertDialog = builder.show();
                Window window = alertDialog.getWindow();
                if (window != null) {
                    ColorDrawable drawable = new ColorDrawable(ThemeManager.getInstance().getSettingsBackground());
                    window.setBackgroundDrawable(drawable);
                }
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                TextView textView = alertDialog.findViewById(android.R.id.message);
                if (textView != null) {
                    textView.setTypeface(ThemeManager.getInstance().getTextTypeFace());
                    textView.setTextColor(ThemeManager.getInstance().getTextColor());
                }
                Button button = alertDialog.findViewById(android.R.id.button1);
                if (button != null) {
                    button.setTypeface(ThemeManager.getInstance().getTextTypeFace());
                }
            }
        }
    }

    /**
     * Slides the forgot key in after 1500 ms, which is 200 ms after the wrong-PIN reset at 1300
     * ms, and applies the accent color and font to its label.
     */
    private void showForgotKey() {
        // animation to show forgot pin option after 1st wrong input
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout linearLayout = findViewById(R.id.forgotKey);
                Animation slide = AnimationUtils.loadAnimation(PasscodeLockActivity.this, R.anim.slide_up_animation);
                linearLayout.setAnimation(slide);
                linearLayout.setVisibility(View.VISIBLE);
                TextView textView = findViewById(R.id.forgotText);
                textView.setText(getResources().getString(R.string.generalsettings_applock_lockscreen_forgot));
                textView.setTextColor(ThemeManager.getInstance().getThemeAccentColor());
                setTypeface(textView);
            }
        }, 1500);
    }

    /**
     * Handles a full four-digit entry in the set flows. confirmPasscodeCode 0 means this is the
     * first entry, which is checked and then moved to the confirm step. 1 means it is the
     * confirmation, which is compared with initialPin.
     */
    private void turnONPasscode() {

        if (confirmPasscodeCode == 0) {
            // In the change flow, a new PIN equal to the stored one is rejected. The entry is
            // cleared at once and the keys are locked for 1400 ms while the error shows.
            if (changePasscode == 1) {
                String currentPasscode = getPasscodeValues();
                if (currentPin.equalsIgnoreCase(currentPasscode)) {
                    allPinImageFill(1);
                    LinearLayout linearLayout = findViewById(R.id.codeLayout);
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_right_left);
                    linearLayout.setAnimation(shake);
                    passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_same_pin_error_message));
                    passcodeMessageText.setTextColor(themeManager.getErrorLabelColor());
                    keycount = 0;
                    currentPin = "";
                    lockKeys = true;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            allPinImageFill(0);
                            passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_enter_new_pin));
                            passcodeMessageText.setTextColor(themeManager.getDefaultLabelColor());
                            lockKeys = false;
                        }
                    }, 1400);
                    return;
                } else {
                    // A weak PIN is not refused outright; the user has to choose in
                    // showPasscodeStrengthWeakDialog whether to keep it.
                    if (checkPINStrength(currentPin)) {
                        confirmPasscode();
                    } else {
                        showPasscodeStrengthWeakDialog();
                    }

                }
            } else {
                if (checkPINStrength(currentPin)) {
                    confirmPasscode();
                } else {
                    showPasscodeStrengthWeakDialog();
                }
            }

        } else if (confirmPasscodeCode == 1) {
            checkPasscodeEntries(initialPin, currentPin);
        }
    }

    /**
     * Offers two ways out for a weak PIN: use anyway moves on to the confirm step with the weak
     * PIN, and choose new returns to an empty first entry. The dialog cannot be cancelled, so one
     * of the two must be picked.
     */
    private void showPasscodeStrengthWeakDialog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                confirmPasscode();
                dialog.dismiss();
            }
        };

        DialogInterface.OnClickListener chooseNewPinListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startChooseNewPIN();
                dialog.dismiss();
            }
        };
        final AlertDialog pinStrengthDialog = new AlertDialog.Builder(this).create();
        pinStrengthDialog.setTitle(ThemeUtil.getColorSpannedString(getResources().getString(R.string.generalsettings_applock_notification_title_alert), ThemeManager.getInstance().getTextColor()));
        pinStrengthDialog.setMessage(ThemeUtil.getColorSpannedString(getResources().getString(R.string.generalsettings_applock_pin_strength_alert_message), ThemeManager.getInstance().getTextColor()));
        pinStrengthDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.generalsettings_applock_pin_strength_use_anyway), listener);
        pinStrengthDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.generalsettings_applock_pin_strength_choose_newpin), chooseNewPinListener);
        pinStrengthDialog.setCancelable(false);
        pinStrengthDialog.setCanceledOnTouchOutside(false);
        // Button colors are set in the show listener because AlertDialog.getButton only returns
        // the buttons once the dialog has been shown.
        pinStrengthDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                pinStrengthDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ThemeManager.getInstance().getAlertDialogButtonColor());
                pinStrengthDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ThemeManager.getInstance().getAlertDialogButtonColor());
            }
        });
        Window window = pinStrengthDialog.getWindow();
        if (window != null) {
            ColorDrawable drawable = new ColorDrawable(ThemeManager.getInstance().getSettingsBackground());
            window.setBackgroundDrawable(drawable);
        }

        pinStrengthDialog.show();
    }

    /**
     * Treats a PIN as weak if all its digits are the same or if each digit rises or falls by
     * exactly one. For example, 5555, 1234 and 9876 are weak, while 1243 and 9012 pass, because 9
     * + 1 is 10 and not 0.
     */
    private boolean checkPINStrength(String pinValue) {
        char[] individualPINValues = splitPINToIndividualValues(pinValue);
        if (isAllPINValuesSame(individualPINValues)) {
            return false;
        }
        if (isPINIncremental(individualPINValues)) {
            return false;
        }
        if (isPINDecremental(individualPINValues)) {
            return false;
        }
        return true;
    }

    /**
     * Checks each adjacent pair and returns false at the first pair that does not step up by one.
     * Each char is parsed as a single decimal digit.
     */
    private boolean isPINIncremental(char[] individualPINValues) {

        for (int i = 0; i < individualPINValues.length; i++) {
            if ((i + 1) < individualPINValues.length) {
                String currentVal = Character.toString(individualPINValues[i]);
                String nextVal = Character.toString(individualPINValues[i + 1]);
                if ((Integer.parseInt(currentVal) + 1) != Integer.parseInt(nextVal)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Mirror of isPINIncremental: every next digit has to be exactly one less than the previous
     * one.
     */
    private boolean isPINDecremental(char[] individualPINValues) {

        for (int i = 0; i < individualPINValues.length; i++) {
            if ((i + 1) < individualPINValues.length) {
                String currentVal = Character.toString(individualPINValues[i]);
                String nextVal = Character.toString(individualPINValues[i + 1]);
                if ((Integer.parseInt(currentVal) - 1) != Integer.parseInt(nextVal)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reads exactly the first four characters, so the array must hold at least four. clickListener
     * only starts the checks once keycount reaches 4.
     */
    private boolean isAllPINValuesSame(char[] individualPINValues) {
        char pin1 = individualPINValues[0];
        char pin2 = individualPINValues[1];
        char pin3 = individualPINValues[2];
        char pin4 = individualPINValues[3];
        return pin1 == pin2 && pin1 == pin3 && pin1 == pin4;
    }

    /**
     * Copies the PIN's characters into a new array of the same length.
     */
    private char[] splitPINToIndividualValues(String pinValue) {
        char[] pinValues = new char[pinValue.length()];
        pinValue.getChars(0, pinValue.length(), pinValues, 0);
        return pinValues;
    }

    /**
     * Moves to the confirm step: keeps the first entry in initialPin, clears the typed digits and
     * sets confirmPasscodeCode to 1, so the next four digits go to checkPasscodeEntries.
     */
    private void confirmPasscode() {
        allPinImageFill(0);
        passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_confirm_pin));
        passcodeMessageText.setTextColor(themeManager.getDefaultLabelColor());
        keycount = 0;
        confirmPasscodeCode = 1;
        initialPin = currentPin;
        currentPin = "";
    }

    /**
     * Reads the stored PIN text from the PIN preference ("" if absent) and decrypts it with the
     * same alias savePasscode encrypts with, passing the ENCRYPTED_WITH_DEF_KEY flag through. If
     * one of the three key errors is thrown it is only logged, and the value read from preferences
     * is returned as read.
     */
    private String getPasscodeValues() {
        String pin = AppLockUtil.getString("PIN", "");
        try {
            pin = EncryptionManager.decrypt(this, "SecureAppLockPIN145", pin, AppLockUtil.getBoolean("ENCRYPTED_WITH_DEF_KEY", false));
        } catch (KeyStoreKeyCorruptedException e) {
          Log.e("PasscodeLockActivity", "KeyStoreKeyCorruptedException");

        } catch (KeyMismatchOrTextNotEncrypted e) {
            Log.e("PasscodeLockActivity", "KeyMismatchOrTextNotEncrypted");
        } catch (DefaultKeyIsNullException e) {
           Log.e("PasscodeLockActivity", "DefaultKeyIsNullException");
        }
        return pin;
    }

    /**
     * Encrypts the PIN under the shared alias, stores the result in the PIN preference, then calls
     * EncryptionManager.setAESMigrationTrue.
     */
    private void savePasscode(String pin) {
        try {
            pin = EncryptionManager.encrypt(this, "SecureAppLockPIN145", pin);

        } catch (KeyStoreKeyCorruptedException e) {
            Log.e("PasscodeLockActivity", "KeyStoreKeyCorruptedException");
        } catch (DefaultKeyIsNullException e) {
        Log.e("PasscodeLockActivity", "DefaultKeyIsNullException");
        }
        AppLockUtil.put("PIN", pin);
        EncryptionManager.setAESMigrationTrue(getApplicationContext());
    }

    /**
     * Appends the digit as decimal text; for example, "12" followed by 3 gives "123".
     */
    private void addPasscodeEntry(int x) {
        currentPin = currentPin + x;

    }

    /**
     * The parameters shadow the fields, so the field is cleared through this.currentPin on a
     * mismatch. A match saves the PIN and sets PASSCODE_STATUS to 1 before the flow-specific
     * reporting.
     */
    private void checkPasscodeEntries(String initialPin, String currentPin) {
        if (initialPin.equalsIgnoreCase(currentPin)) {
            savePasscode(initialPin);
            AppLockUtil.put("PASSCODE_STATUS", 1);
            // A change reports passcodeChange and returns result 402; setting a first PIN goes
            // through the else branch.
            if (changePasscode == 1) {
                ActionListener.listener.passcodeChange();
                Intent intent = new Intent();
                intent.putExtra("PASSCODE_STATUS", 1);
                setResult(402, intent);
                finish();
            } else {
                // A first-time setup marks INITIAL_SET, resets the unlocked flag and sets
                // WHICH_LOCK_STATUS to 0 before reporting.
                AppLockUtil.put("INITIAL_SET", 1);
                RegisteredActvityCallback.resetAppUnlockedFlag();
                AppLockUtil.put("WHICH_LOCK_STATUS", 0);
                // The onboarding flow (155) reports passcodeOnboardOn and shows a success toast
                // without setting a result; other set flows report passcodeOn and return result
                // 201.
                if (intentFrom == 155) {
                    ActionListener.listener.passcodeOnboardOn();
                    Toast.makeText(this, this.getResources().getString(R.string.generalsettings_applock_pin_set_success_message), Toast.LENGTH_LONG).show();
                } else {
                    ActionListener.listener.passcodeOn();
                    Intent intent = new Intent();
                    intent.putExtra("PASSCODE_STATUS", 1);
                    setResult(201, intent);
                }
                finish();
            }
        } else {
            // On a mismatch the flow goes back to the first-entry step, so the user has to type
            // both entries again.
            allPinImageFill(1);
            LinearLayout linearLayout = findViewById(R.id.codeLayout);
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_right_left);
            linearLayout.setAnimation(shake);

            passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_confirm_pin_error_message));
            passcodeMessageText.setTextColor(themeManager.getErrorLabelColor());
            lockKeys = true;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    allPinImageFill(0);
                    passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_enter_pin));
                    passcodeMessageText.setTextColor(themeManager.getDefaultLabelColor());
                    lockKeys = false;
                }
            }, 1300);
            keycount = 0;
            this.currentPin = "";
            confirmPasscodeCode = 0;
        }

    }

    /**
     * Called from the weak-PIN dialog: clears the digits and dots and goes back to the first entry
     * without keeping initialPin as the working entry.
     */
    private void startChooseNewPIN() {
        allPinImageFill(0);
        passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_enter_pin));
        passcodeMessageText.setTextColor(themeManager.getDefaultLabelColor());
        lockKeys = false;
        keycount = 0;
        currentPin = "";
        confirmPasscodeCode = 0;

    }

    /**
     * On the unlock path, back closes the screen only when the app is not in lock task mode, and
     * then records BACK_PRESSED; otherwise the press is ignored. Other flows return RESULT_OK with
     * FORGOTPASSCODE_STATUS_MESSAGE 0.
     */
    @Override
    public void onBackPressed() {
        if (intentFrom == 149) {
            if (!AppLockUtil.isLockTaskModeRunning(PasscodeLockActivity.this)) {
                AppLockUtil.put("BACK_PRESSED", 1);
                finish();
            }
        } else {
            Intent intent1 = new Intent();
            intent1.putExtra("FORGOTPASSCODE_STATUS_MESSAGE", 0);
            setResult(RESULT_OK, intent1);
            // flag is 1 when the exit came from onPause outside the change flow; that exit marks
            // the lock screen as excluded, while any other back press resets the background flag
            // instead.
            if (flag == 1) {
                RegisteredActvityCallback.setLockScreenExcludedStatus();
            } else {
                RegisteredActvityCallback.resetBackgroundFlagChange();
            }
            // Switching to 149 makes the onPause that follows this finish skip its own
            // onBackPressed call.
            intentFrom = 149;
            super.onBackPressed();
        }
    }

    /**
     * Updates the dot at position keycount, so callers call it after incrementing when adding a
     * digit and before decrementing when deleting one. A keycount outside 1..4 finds no image and
     * does nothing.
     */
    private void pinImageFill(int i) {
        ImageView image = null;
        switch (keycount) {
            case 1:
                image = findViewById(R.id.code1);
                break;
            case 2:
                image = findViewById(R.id.code2);
                break;
            case 3:
                image = findViewById(R.id.code3);
                break;
            case 4:
                image = findViewById(R.id.code4);
                break;
        }
        if (image != null) {
            if (i == 1) {
                image.setImageResource(R.drawable.circle_filled);
                image.setColorFilter(themeManager.getDefaultLabelColor());
            } else if (i == 0) {
                image.setImageResource(R.drawable.circled_unfilled);
                image.setColorFilter(themeManager.getDefaultLabelColor());
            }

            setFadeInAnimation(image);
        }
    }

    /**
     * Sets all four dots at once: 1 shows red error dots and 0 shows empty dots, each with a
     * fade-in.
     */
    private void allPinImageFill(int i) {
        Integer[] idArray = {R.id.code1, R.id.code2, R.id.code3, R.id.code4};

        for (Integer anIdArray : idArray) {
            ImageView imageView = findViewById(anIdArray);
            if (i == 1) {
                imageView.setImageResource(R.drawable.redcircle);
                imageView.setColorFilter(themeManager.getErrorLabelColor());
            } else if (i == 0) {
                imageView.setImageResource(R.drawable.circled_unfilled);
                imageView.setColorFilter(themeManager.getDefaultLabelColor());
            }
            setFadeInAnimation(imageView);
        }
    }

    private void setFadeInAnimation(View view) {
        Animation animation = AnimationUtils.loadAnimation(PasscodeLockActivity.this, android.R.anim.fade_in);
        view.startAnimation(animation);
    }

    /**
     * Stores the index i as the view's tag and attaches the shared clickListener, which reads the
     * tag back.
     */
    private void setTagToView(int x, final int i) {

        LinearLayout key = findViewById(x);
        key.setTag(i);
        key.setOnClickListener(clickListener);
    }

    /**
     * Only i == 1, a confirmed forgot request, has an effect: it reports forgotPin(1) and returns
     * RESULT_OK with FORGOTPASSCODE_STATUS_MESSAGE 1.
     */
    @Override
    public void forgotpasscodeStatusMessage(int i) {
        if (i == 1) {
            ActionListener.listener.forgotPin(1);
            Intent intent = new Intent();
            intent.putExtra("FORGOTPASSCODE_STATUS_MESSAGE", 1);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Shared handler for all twelve keys, decoded by tag. It does nothing while lockKeys is true.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!lockKeys) {
                int x;
                x = (int) v.getTag();
                // Tags 0..8 add digit tag + 1; for example, keyThree has tag 2 and adds "3".
                if (x <= 8) {
                    keycount++;
                    pinImageFill(1);
                    addPasscodeEntry(x + 1);
                } else if (v.getTag().equals(9)) {
                    keycount++;
                    pinImageFill(1);
                    addPasscodeEntry(0);
                } else if (v.getTag().equals(10)) {
                    ForgotPasscodeDialog forgotPasscodeDialog = ForgotPasscodeDialog.createInstance();
                    forgotPasscodeDialog.setMessageDialog(PasscodeLockActivity.this);
                    FragmentManager fm = getSupportFragmentManager();
                    forgotPasscodeDialog.setCancelable(false);
                    forgotPasscodeDialog.show(fm, "ForgotPasscodeDialog");
                } else if (v.getTag().equals(11)) {
                    // Backspace with no digits keeps everything empty; otherwise it clears the
                    // last dot, drops the last digit and lowers keycount.
                    if (keycount == 0) {
                        keycount = 0;
                        currentPin = "";
                    } else {
                        pinImageFill(0);
                        currentPin = currentPin.substring(0, currentPin.length() - 1);
                        keycount--;
                    }
                }
                // Evaluated after every tap, and only an exact count of four starts a check. An
                // intentFrom outside the listed codes, such as -1, does nothing.
                if (keycount == 4) {
                    if (intentFrom == 101 || intentFrom == 155) {
                        turnONPasscode();
                    } else if (intentFrom == 102 || intentFrom == 401 || intentFrom == 149) {
                        checkWithPasscode();
                    }
                }
            }
        }
    };

    /**
     * Clears the limit flag before finishing, so onDestroy does not also report forgotPin; the
     * host gets maxAttemptsReached(1) and FORGOTPASSCODE_STATUS_MESSAGE 1.
     */
    public void maxPasscodeAttemptsStatus(int i) {

        if (i == 1) {
            AppLockUtil.put("ATTEMPTS_LIMIT_REACHED", false);
            ActionListener.listener.maxAttemptsReached(1);
            Intent intent = new Intent();
            intent.putExtra("FORGOTPASSCODE_STATUS_MESSAGE", 1);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * If the limit flag is still set when the screen is destroyed, for example because the limit
     * dialog was never answered, forgotPin(1) is reported.
     */
    @Override
    protected void onDestroy() {
        if (AppLockUtil.getBoolean("ATTEMPTS_LIMIT_REACHED", false)) {
            ActionListener.listener.forgotPin(1);
        }

        super.onDestroy();
    }

    /**
     * Biometric counterpart of the 149 success branch: it reports the prior failures, clears
     * ATTEMPTS, marks the app unlocked, stores -1 in TIME_STATS and finishes with only a fade-out
     * transition.
     */
    public void authenticationSuccessStatus(int i) {
        ActionListener.listener.successAttempt(AppLockUtil.getInt("ATTEMPTS"));
        AppLockUtil.put("ATTEMPTS", 0);
        RegisteredActvityCallback.setAppUnlockedStatus();
        AppLockUtil.put("TIME_STATS", -1L);
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    /**
     * The window gains focus after onResume and again when the prompt closes. The flag decides
     * whether to open the prompt with defaultCipher and defaultKey or to fade the overlay away.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (shouldShowBiometricUnlock) {
                showFingerPrintDialog(defaultCipher, defaultKey);
            } else {
               hideOverlay();
            }
        }
    }

    /**
     * Resets alpha to 1 before showing, because hideOverlay leaves the view at alpha 0.
     */
    public void showOverlay() {
        overlayView.setAlpha(1f);
        overlayView.setVisibility(View.VISIBLE);
    }

    /**
     * Fades the overlay to transparent over 300 ms and sets it to GONE only when the animation
     * ends, so it stops catching touches.
     */
    public void hideOverlay() {
        overlayView.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    public void onAnimationEnd(Animator animator) {
                        overlayView.setVisibility(View.GONE);
                    }

                    public void onAnimationRepeat(Animator animator) {
                    }

                    public void onAnimationStart(Animator animator) {
                    }

                    public void onAnimationCancel(Animator animator) {
                    }
                }).start();

    }
}
