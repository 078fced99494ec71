// Stand-in for the Apptics SDK (com.zoho.apptics), not the real SDK: it keeps the settings the
// app sets and reads, and sends nothing anywhere.
package com.zoho.apptics.common

object AppticsUser {
    var currentUser: String? = null
        private set

    fun setUser(email: String) {
        currentUser = email
    }

    fun removeCurrentUser() {
        currentUser = null
    }
}
