/*
 * Stores the chosen server kind in Persistence as its integer id under the key "ServerType" and
 * maps that id back to an enum value on each read. Nothing is cached, so every read follows the
 * latest write.
 */
package com.calvodex.uem.laaf.util.environment

import com.calvodex.uem.laaf.core.storage.Persistence

enum class ServerType(val id: Int) {
    OP(0), CLOUD (1);

    companion object {
        /**
         * Read from storage on each access, so a later setServerType call is reflected
         * in what isCloudServer returns.
         */
        private val cloudServer: Boolean
            get() = getCurrentServerType() == CLOUD

        fun isCloudServer(): Boolean {
            return cloudServer
        }
        fun setServerType(type: ServerType?) {
            // A null type is stored as 99, which reads back as null, the same as a value that was
            // never set.
            Persistence.put("ServerType", type?.id ?: 99)
        }
        fun getCurrentServerType(): ServerType? {
            return getServerType(Persistence.get("ServerType", 99))
        }
        /**
         * Any id other than 0 or 1 gives null, so isCloudServer returns false when no type is
         * stored.
         */
        private fun getServerType(id: Int): ServerType? {
            return when (id) {
                0 -> OP
                1 -> CLOUD
                else -> null
            }
        }
    }
}
