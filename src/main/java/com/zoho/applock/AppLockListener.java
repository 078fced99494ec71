package com.zoho.applock;

/**
 * This Listener interface is used to receive the App-Lock callbacks.
 */

public interface AppLockListener {

    /**
     * Called when the App-Lock is successfully done
     */
    void passcodeOn();

    /**
     * Called when the App-Lock is successfully removed
     */
    void passcodeOff();
    
    /**
     * Called when the App-Lock passcode is changed
     */
    void passcodeChange();

    /**
     * Called when the App-Lock is successfully done for the first time initial onboard process
     */
    void passcodeOnboardOn();

    /**
     * Called when the Fingerprint is off from the Settings
     */
    void fingerprintOff();

    /**
     * Called when the Fingerprint is On from the Settings
     */
    void fingerprintOn();


    /**
     * Called when the Forgot Passcode is pressed
     *
     * @param status status of the passcode screen
     */
    void forgotPin(int status);

    /**
     * Called when the App-Lock duration set from the AppLock Settings
     *
     * @param statusCode the duration status
     */
    void durationStatus(int statusCode);

    /**
     * @param maximumAttempts Determines the maximum number of times of retry.
     */
    void maxAttemptsReached(int maximumAttempts);

    /**
     * Called when the App-Lock attempts are reached to zero
     */
    default void onMaxAttemptsReached(){

    }

    /**
     * Called when the App-Lock is automatically unlocked
     */
    void onAutoUnlocked();

    /**
     * Called when Repeated passcode for the initial On case is successfully done
     */
    void successAttempt(int status);

}
