/*
 * Checked exception raised when the key alias is null or empty.
 */
package com.zoho.applock;

/**
 * Thrown by EncryptionManager.
 */
public class DefaultKeyIsNullException extends Exception {

    public DefaultKeyIsNullException(String message, Throwable cause) {
        super(message, cause);
    }
}
