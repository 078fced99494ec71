// Stand-in for the Apptics SDK (com.zoho.apptics), not the real SDK: it keeps the settings the
// app sets and reads, and sends nothing anywhere.
package com.zoho.apptics.analytics

/**
 * An event constant: its id and the id of its group.
 */
interface EventProtocol {
    fun getValue(): Long

    fun getGroupId(): Long
}
