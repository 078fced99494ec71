/*
 * Checks that EncryptionDecryptionHandler gets the same text back from its own output, gives a
 * different result each time for the same text, turns an empty input into an empty output, and
 * throws on output whose last byte was changed. The companion registers InMemoryAndroidKeyStore
 * before the class's tests and removes it after them. Store and Generator share one in-memory map,
 * so a key that Generator makes under an alias is the same key object that Store later returns for
 * that alias.
 */
package com.calvodex.uem.framework.crypto

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

@RunWith(RobolectricTestRunner::class)
class EncryptionDecryptionHandlerTest {

    @Test
    fun encryptedTextDecryptsBackAndTamperingIsRejected() {
        // The non-ASCII characters make the round trip also cover how the text is turned into
        // bytes and back.
        val secret = "auth-token-éü-123"
        val first = EncryptionDecryptionHandler.encryptData(secret)
        val second = EncryptionDecryptionHandler.encryptData(secret)

        assertNotEquals(secret, first)
        // A fresh IV each time, so the same text never encrypts the same way twice.
        assertNotEquals(first, second)
        assertEquals(secret, EncryptionDecryptionHandler.decryptData(first))
        assertEquals(secret, EncryptionDecryptionHandler.decryptData(second))
        // An empty input gives an empty result rather than an exception.
        assertEquals("", EncryptionDecryptionHandler.decryptData(""))

        val bytes = android.util.Base64.decode(first, android.util.Base64.DEFAULT)
        // XOR with 1 flips only the lowest bit of the last decoded byte, so the changed value
        // differs from the real one by a single bit.
        bytes[bytes.size - 1] = (bytes[bytes.size - 1].toInt() xor 1).toByte()
        val tampered = android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT)
        // runCatching catches whatever decryptData throws, so the test passes only if decryption
        // refuses the altered data rather than returning some text.
        assertTrue(runCatching { EncryptionDecryptionHandler.decryptData(tampered) }.isFailure)
    }

    /**
     * The JVM has no "AndroidKeyStore": this provider keeps the generated keys in memory, the way
     * the device key store keeps them in hardware.
     */
    class InMemoryAndroidKeyStore : Provider("AndroidKeyStore", "1.0", "test key store") {
        init {
            // Each entry maps a service type and algorithm to a class name that the JCA
            // instantiates: Store for KeyStore.getInstance("AndroidKeyStore") and Generator for an
            // AES KeyGenerator taken from this provider.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", Generator::class.java.name)
        }

        companion object {
            /**
             * The map lives in the companion, so every Store and Generator instance in the JVM
             * shares it. Only engineDeleteEntry removes entries, so keys stay across tests in the
             * same process.
             */
            val keys = mutableMapOf<String, SecretKey>()
        }

        class Store : KeyStoreSpi() {
            /**
             * The password is ignored, and an alias that was never generated gives null.
             */
            override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
            override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
            override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
            override fun engineSize() = keys.size
            /**
             * Loading does nothing because the map is the whole store and there is no file to
             * read.
             */
            override fun engineLoad(stream: InputStream?, password: CharArray?) {}
            override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
            override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
            override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
            override fun engineGetCertificate(alias: String): Certificate? = null
            override fun engineGetCreationDate(alias: String): Date? = null
            override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {}
            override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) {}
            override fun engineSetCertificateEntry(alias: String, cert: Certificate) {}
            override fun engineIsCertificateEntry(alias: String) = false
            override fun engineGetCertificateAlias(cert: Certificate): String? = null
            override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        }

        class Generator : KeyGeneratorSpi() {
            /**
             * Only the AlgorithmParameterSpec form of init sets the alias. The other two forms
             * keep whatever alias was set before.
             */
            private var alias = ""
            override fun engineInit(random: SecureRandom?) {}
            override fun engineInit(keysize: Int, random: SecureRandom?) {}
            override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
                // The parameters must be a KeyGenParameterSpec; any other spec throws
                // ClassCastException here.
                alias = (params as android.security.keystore.KeyGenParameterSpec).keystoreAlias
            }

            override fun engineGenerateKey(): SecretKey {
                // The key material comes from the JVM's SunJCE provider as a 256-bit AES key. It
                // is stored under the alias before being returned, so a later engineGetKey with
                // that alias finds it.
                val key = KeyGenerator.getInstance("AES", "SunJCE").apply { init(256) }.generateKey()
                keys[alias] = key
                return key
            }
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun installKeyStore() {
            // addProvider adds the provider at the end of the list, after the JVM's own providers.
            Security.addProvider(InMemoryAndroidKeyStore())
        }

        @AfterClass
        @JvmStatic
        fun removeKeyStore() {
            // Removes the provider by its registered name, "AndroidKeyStore".
            Security.removeProvider("AndroidKeyStore")
        }
    }
}
