package com.calvodex.uem.framework.crypto

import android.util.Base64

import java.security.Key

import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

/**
 * This object provides utility functions for encrypting and decrypting sensitive data.
 *
 * It relies on `KeyStoreHandler` for key management.
 *
 * Android KeyStore System -> KeyStoreHandler -> EncryptionDecryptionHandler -> Your App Data
 */
object EncryptionDecryptionHandler {

    private const val AES_MODE = "AES/GCM/NoPadding"
    /**
     * Tag length in bytes; GCMParameterSpec takes bits, so 16 * 8 = 128.
     */
    private const val GCM_TAG_LENGTH = 16

    /**
     * Encrypts the given string using an AES key from the Android Keystore.
     *
     * @param value The plain text string to encrypt.
     * @param keyAlias The alias for the key in the Keystore.
     * @return A Base64 encoded string containing the IV and ciphertext.
     */
    fun encryptData(value: String, keyAlias: String = KeyStoreHandler.KeyAliases.ENCRYPTION_KEY): String {
        val key = KeyStoreHandler.getKey(keyAlias)
        val cipher = Cipher.getInstance(AES_MODE)
        // No IV is supplied, so the cipher generates one and it must be stored with the output.
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val iv = cipher.iv
        val ciphertext = cipher.doFinal(value.toByteArray(Charsets.UTF_8))
        // Layout is IV followed by ciphertext and tag, e.g. a 12-byte IV plus 5-byte input plus
        // 16-byte tag gives 33 bytes before Base64.
        val ivAndCiphertext = ByteArray(iv.size + ciphertext.size)
        System.arraycopy(iv, 0, ivAndCiphertext, 0, iv.size)
        System.arraycopy(ciphertext, 0, ivAndCiphertext, iv.size, ciphertext.size)
        return Base64.encodeToString(ivAndCiphertext, Base64.DEFAULT)
    }

    /**
     * Decrypts the given encrypted string using an AES key from the Android Keystore.
     *
     * @param encryptedValue The Base64 encoded string containing the IV and ciphertext.
     * @param keyAlias The alias for the key in the Keystore.
     * @return The decrypted plain text string.
     */
    fun decryptData(encryptedValue: String, keyAlias: String = KeyStoreHandler.KeyAliases.ENCRYPTION_KEY): String {
        // The key is fetched, and created if absent, even for empty input.
        val key = KeyStoreHandler.getKey(keyAlias)
        // Empty input is passed through unchanged instead of being decoded.
        if (encryptedValue.isEmpty()) {
            return encryptedValue
        }
        val ivAndCiphertext = Base64.decode(encryptedValue, Base64.DEFAULT)

        // Assumes the 12-byte IV layout written by encryptData; shorter input fails here or in
        // doFinal.
        val iv = ivAndCiphertext.copyOfRange(0, 12) // The IV is 12 bytes for GCM
        val ciphertext = ivAndCiphertext.copyOfRange(12, ivAndCiphertext.size)
        val cipher = Cipher.getInstance(AES_MODE)
        val gcmSpec = GCMParameterSpec(GCM_TAG_LENGTH * 8, iv)
        cipher.init(Cipher.DECRYPT_MODE, key, gcmSpec)
        // Throws if the tag does not verify, for example with a different key or altered data.
        val decryptedBytes = cipher.doFinal(ciphertext)
        return String(decryptedBytes, Charsets.UTF_8)
    }
}
