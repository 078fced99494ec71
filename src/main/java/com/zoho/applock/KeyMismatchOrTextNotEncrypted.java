/*
 * Checked exception for text that is not Base64, too short, or fails decryption.
 */
package com.zoho.applock;

/**
 * Thrown by EncryptionManager.
 */
public class KeyMismatchOrTextNotEncrypted extends Exception {

    public KeyMismatchOrTextNotEncrypted(String message, Throwable cause) {
        super(message, cause);
    }
}
