// A stand-in for the configuration builder of the cloud sign-in SDK (com.zoho.accounts), not the real SDK.
package com.zoho.accounts.zohoaccounts

class IAMConfig {
    class Builder private constructor() {
        var migratedFromV2 = false
            private set

        fun isMigratedFromV2(migrated: Boolean): Builder = apply { migratedFromV2 = migrated }

        companion object {
            private val builder = Builder()

            @JvmStatic
            fun getBuilder(): Builder = builder
        }
    }
}
