package com.calvodex.desktopcentral.Common.Framework;

import android.content.Context;

import com.calvodex.uem.framework.crypto.EncryptionDecryptionHandler;
import com.calvodex.uem.framework.crypto.KeyStoreHandler;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;

import java.io.IOException;

/**
 * Encrypts the stored auth token with uem.framework's EncryptionDecryptionHandler (AES-GCM under
 * an Android Keystore key). Text that does not decrypt raises IOException, which the callers take
 * for a token stored before encryption.
 */
public class Encryption {
    public static String encryptAuthToken(Context context, String authToken) {
        // Null and empty tokens are returned as they are, so an empty value is never stored as
        // ciphertext.
        if (authToken == null || authToken.isEmpty()) return authToken;
        return EncryptionDecryptionHandler.INSTANCE.encryptData(authToken, KeyStoreHandler.KeyAliases.ENCRYPTION_KEY);
    }

    public static String decrypt(Context context, String encrypted) throws KeyChainException, CryptoInitializationException, IOException {
        try {
            return EncryptionDecryptionHandler.INSTANCE.decryptData(encrypted, KeyStoreHandler.KeyAliases.ENCRYPTION_KEY);
        } catch (Exception e) {
            throw new IOException("Not an encrypted value", e);
        }
    }
}
