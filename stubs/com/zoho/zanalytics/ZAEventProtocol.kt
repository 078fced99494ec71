// Stand-in for the older analytics SDK (com.zoho.zanalytics), not the real SDK: only the event
// type that the older version's ZAEvents enums implement.
package com.zoho.zanalytics

/** An event constant of ZAEvents: its numeric event id. */
interface ZAEventProtocol {
    fun getValue(): Long
}
