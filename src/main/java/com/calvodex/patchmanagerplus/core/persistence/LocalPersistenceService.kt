/*
 * Keeps one process-wide PersistenceHelper in a companion object and adds encrypted values, set
 * packing and a selective wipe on top of it. initialiseSharedPreference must run before any other
 * member is used, because instance dereferences the nullable holder with !! and throws until it is
 * set. The encrypted helpers pass values through EncryptionDecryptionHandler. The set helpers join
 * and split on a semicolon. clearRetainingImportantFlags saves a few keys, wipes local data, then
 * writes those keys back.
 */
package com.calvodex.patchmanagerplus.core.persistence

import android.app.Application
import com.calvodex.uem.framework.crypto.EncryptionDecryptionHandler
import com.calvodex.uem.framework.storage.PersistenceHelper
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class LocalPersistenceService {

    companion object{
        private var _instance : PersistenceHelper? = null
        @get:JvmName("instance")
        val instance : PersistenceHelper
            get() = _instance!!

        fun getInstance(): PersistenceHelper = instance

        /**
         * Only the first call creates the helper; later calls are ignored, even if they pass a
         * different dbName.
         */
        fun initialiseSharedPreference(application : Application, dbName : String){
            if(_instance == null){
                _instance = PersistenceHelper(application, dbName)
            }
        }

        @Throws(
            IOException::class,
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            KeyStoreException::class,
            NoSuchAlgorithmException::class,
            NoSuchProviderException::class,
            UnrecoverableKeyException::class,
            CertificateException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        fun storeEncryptedString(key:String, value:String){
            instance.putString(key, EncryptionDecryptionHandler.encryptData(value))
        }
        /**
         * Any exception from reading or decrypting returns defaultValue. When the key is missing,
         * the fallback from getString is itself passed to decryptData.
         */
        fun getEncryptedString(key:String, defaultValue:String = ""):String{
            return try {
                EncryptionDecryptionHandler.decryptData(instance.getString(key, defaultValue))
            } catch (e: Exception) {
                defaultValue
            }
        }
        /**
         * Elements must not contain ';', because getSetAsString splits on it. An empty set is
         * stored as an empty string.
         */
        fun putSetAsString(key : String, value : Set<String>){
            instance.putString(key, value.joinToString(separator = ";"))
        }

        /**
         * An empty stored string, from a missing key or a saved empty set, returns default.
         * Otherwise, for example, "a;b;a" comes back as {"a","b"}.
         */
        fun getSetAsString(key : String, default:Set<String>) : Set<String>{
            if(instance.getString(key, "").length == 0){
                return default
            }
            return instance.getString(key, "").split(";").toSet()
        }

        /**
         * The four values are read before clearLocalData because the wipe removes them. Only true
         * flags and a non-empty string are written back, so false flags stay absent and read as
         * their defaults.
         */
        fun clearRetainingImportantFlags() {
            val prefs = instance

            val quickTourCompleted = prefs.getBoolean("IsQuickTourCompleted", false)
            val securityAlertShown = prefs.getBoolean("SECURITY_ENHANCEMENT_ALERT", false)
            val whatsNewLastSeen = prefs.getString("WhatsNewLastSeenVersion", "")
            val whatsNewDeferred = prefs.getBoolean("WhatsNewDeferred", false)

            prefs.clearLocalData()

            if (quickTourCompleted) prefs.putBoolean("IsQuickTourCompleted", true)
            if (securityAlertShown) prefs.putBoolean("SECURITY_ENHANCEMENT_ALERT", true)
            if (whatsNewLastSeen.isNotEmpty()) prefs.putString("WhatsNewLastSeenVersion", whatsNewLastSeen)
            if (whatsNewDeferred) prefs.putBoolean("WhatsNewDeferred", true)
        }
    }
}
