package com.calvodex.desktopcentral.Common.Framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored auth token with AES-GCM under a key kept in the app's private preferences
 * (as Conceal's shared-preferences key chain did). Text that does not decrypt raises IOException,
 * which the callers take for a token stored before encryption.
 */
public class Encryption {
    private static final String KEY_STORE = "dc_crypto_keychain";
    private static final String KEY = "key";
    private static final int IV_LENGTH = 12;

    private static SecretKeySpec key(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(KEY_STORE, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY, null);
        byte[] key;
        if (stored == null) {
            key = new byte[32];
            new SecureRandom().nextBytes(key);
            preferences.edit().putString(KEY, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        } else {
            key = Base64.decode(stored, Base64.NO_WRAP);
        }
        return new SecretKeySpec(key, "AES");
    }

    public static String encryptAuthToken(Context context, String authToken) {
        if (authToken == null || authToken.isEmpty()) return authToken;
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(context), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(authToken.getBytes("UTF-8"));
            return Base64.encodeToString(ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("Unable to encrypt the auth token", e);
        }
    }

    public static String decrypt(Context context, String encrypted) throws KeyChainException, CryptoInitializationException, IOException {
        try {
            byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
            if (data.length <= IV_LENGTH) throw new IOException("Not an encrypted value");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(context), new GCMParameterSpec(128, data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), "UTF-8");
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            throw new IOException("Not an encrypted value", e);
        }
    }
}
