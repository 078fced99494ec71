/*
 * encrypt and decrypt both go through getKey, which loads the alias from the Android key store or
 * generates an AES/GCM key there on first use. Each encryption lets the cipher pick a new IV,
 * which is kept in front of the cipher text so decrypt can split it off again. A boolean saved
 * through AppLockUtil under AES_MIGRATION makes decrypt treat every text as encrypted once
 * setAESMigrationTrue has run. Failures surface as three checked exceptions: no alias, an unusable
 * key or cipher, and text that cannot be decrypted.
 */
package com.zoho.applock;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts the App-Lock PIN with an AES key kept in the Android key store under the given alias.
 * The stored text is Base64 of the 12-byte IV followed by the AES/GCM cipher text.
 */
class EncryptionManager {

    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final String AES_MIGRATION = "AES_MIGRATION";
    /**
     * Bytes split off the front of the decoded text and used as the GCM IV.
     */
    private static final int IV_LENGTH = 12;
    /**
     * GCM tag size in bits; doFinal appends the tag, so a 4-byte PIN becomes 4 + 16 bytes, or 32
     * with the IV, which Base64 turns into 44 characters.
     */
    private static final int TAG_LENGTH = 128;

    static String encrypt(Context context, String alias, String text)
            throws KeyStoreKeyCorruptedException, DefaultKeyIsNullException {
        SecretKey key = getKey(alias);
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Initialising without parameters lets the cipher choose a new random IV, which is
            // read back on the next line.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] combined = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, combined, 0, iv.length);
            System.arraycopy(encrypted, 0, combined, iv.length, encrypted.length);
            // NO_WRAP keeps the result free of line breaks and matches the flag decrypt decodes
            // with.
            return Base64.encodeToString(combined, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Any cipher failure during encryption is reported as a key store key problem.
            throw new KeyStoreKeyCorruptedException("Key store key cannot encrypt", e);
        }
    }

    /**
     * encryptedWithDefKey tells that the text was written by encrypt; otherwise it is a PIN stored
     * before encryption and is returned as it is.
     */
    static String decrypt(Context context, String alias, String text, boolean encryptedWithDefKey)
            throws KeyStoreKeyCorruptedException, KeyMismatchOrTextNotEncrypted, DefaultKeyIsNullException {
        // A false flag passes the text through as a plain PIN only until the migration is
        // recorded; after that, every text is decrypted whatever the flag says.
        if (!encryptedWithDefKey && !isAESMigrated(context)) {
            return text;
        }
        SecretKey key = getKey(alias);
        try {
            byte[] combined = Base64.decode(text, Base64.NO_WRAP);
            // At 12 bytes or fewer there is no cipher text after the IV, so the text cannot have
            // come from encrypt.
            if (combined.length <= IV_LENGTH) {
                throw new KeyMismatchOrTextNotEncrypted("Text is not encrypted", null);
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The first 12 decoded bytes become the IV; doFinal then checks the tag and fails if
            // either the text or the key differs.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_LENGTH, combined, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(combined, IV_LENGTH, combined.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            throw new KeyMismatchOrTextNotEncrypted("Text does not match the key", e);
        }
    }

    static void setAESMigrationTrue(Context context) {
        AppLockUtil.put(AES_MIGRATION, true);
    }

    private static boolean isAESMigrated(Context context) {
        return AppLockUtil.getBoolean(AES_MIGRATION, false);
    }

    /**
     * A null or empty alias fails before the key store is opened.
     */
    private static SecretKey getKey(String alias) throws KeyStoreKeyCorruptedException, DefaultKeyIsNullException {
        if (alias == null || alias.isEmpty()) {
            throw new DefaultKeyIsNullException("No key alias", null);
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            // The Android key store must be loaded, with a null parameter, before it can be
            // queried.
            keyStore.load(null);
            // First use of an alias creates an unpadded GCM AES key for both encrypting and
            // decrypting, and returns it without reading it back.
            if (!keyStore.containsAlias(alias)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
                generator.init(new KeyGenParameterSpec.Builder(alias,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build());
                return generator.generateKey();
            }
            // An existing entry that is not a secret key makes the cast throw, which is reported
            // below like any other key store failure.
            return (SecretKey) keyStore.getKey(alias, null);
        } catch (Exception e) {
            // Every failure here, key generation included, is reported the same way.
            throw new KeyStoreKeyCorruptedException("Key store key is not usable", e);
        }
    }
}
