/*
 * Puts one shared PersistenceHelper behind static accessors for typed key-value storage.
 * initialiseSharedPreference must run before anything else, because every other call goes through
 * the nullable instance. Until then, writes, removals and clears do nothing.
 */
package com.calvodex.uem.laaf.core.storage

import android.app.Application
import com.calvodex.uem.framework.crypto.CryptoUtil
import com.calvodex.uem.framework.storage.PersistenceHelper

class Persistence {
    companion object {
        /**
         * This is set once by initialiseSharedPreference and read by every other accessor.
         */
        private var _instance: PersistenceHelper? = null

        /**
         * Only the first call creates the helper. Later calls return that same helper, even when
         * they pass a different dbName.
         */
        fun initialiseSharedPreference(application: Application, dbName: String): PersistenceHelper {
            if (_instance == null) {
                _instance = PersistenceHelper(application, dbName)
            }
            return _instance!!
        }

        /**
         * The type of defaultValue picks the storage method. Only String values pass through
         * CryptoUtil when isSecureKey is true; Int and Boolean reads ignore isSecureKey.
         */
        operator fun <T> get(key: String, defaultValue: T, isSecureKey : Boolean = false): T {
            return when (defaultValue) {
                is String -> {
                    (if(isSecureKey) _instance?.let { CryptoUtil.getEncryptedString(it, key, defaultValue) } else _instance?.getString(key, defaultValue)) as T
                }
                is Int -> {
                    _instance?.getInt(key, defaultValue) as T
                }
                is Boolean -> {
                    _instance?.getBoolean(key, defaultValue) as T
                }
                else -> {
                    throw IllegalArgumentException("Unsupported type in get persistence")
                }

            }
        }

        /**
         * The runtime type of value picks the writer, in the same way as get. A null String is
         * written as an empty string.
         */
        fun <T> put(key: String, value: T, isSecureKey : Boolean = false) {
            _instance?.let { persistence ->
                when (value) {
                    is String? -> {
                        (if(isSecureKey) CryptoUtil.putEncryptedString(persistence, key, value ?: "") else persistence.putString(key, value ?: ""))
                    }
                    is Int? -> {
                        persistence.putInt(key, value ?: Int.MAX_VALUE)
                    }
                    is Boolean? -> {
                        persistence.putBoolean(key, value ?: false)
                    }
                    else -> {
                        throw IllegalArgumentException("Unsupported type in put persistence")
                    }
                }
            }
        }

        /**
         * This wipes the stored data but keeps the keys listed in keysToPersist.
         */
        fun clear(keysToPersist: ArrayList<String>) {
            _instance?.clearDataRetainingImpFlags(keysToPersist)
        }

        fun remove(key: String) {
            _instance?.clearKeyValue(key)
        }

        /**
         * The set is stored as one string joined with ';'. For example, {"a","b"} is stored as
         * "a;b".
         */
        fun putSetAsString(key: String, value: Set<String>) {
            _instance?.putString(key, value.joinToString(";"))
        }

        /**
         * An empty stored string returns default. If the helper is not set, the code returns a new
         * empty LinkedHashSet rather than default.
         */
        fun getSetAsString(key: String, default: MutableSet<String>): MutableSet<String> {
            if (_instance?.getString(key, "")?.isEmpty() == true) {
                return default
            }

            // Splitting "a;b" on ';' gives back {"a","b"}.
            return _instance?.getString(key, "")?.split(";")?.toMutableSet() ?: LinkedHashSet()
        }
    }
}
