/*
 * Checked exception for a key store key that cannot be loaded, created or used.
 */
package com.zoho.applock;

/**
 * Thrown by EncryptionManager.
 */
public class KeyStoreKeyCorruptedException extends Exception {

    public KeyStoreKeyCorruptedException(String message, Throwable cause) {
        super(message, cause);
    }
}
