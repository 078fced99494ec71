// Stand-in for the Apptics SDK (com.zoho.apptics), not the real SDK: it keeps the settings the
// app sets and reads, and sends nothing anywhere.
package com.zoho.apptics.analytics

import org.json.JSONObject

/**
 * Keeps the events added in this process, newest last, instead of sending them.
 */
object AppticsEvents {
    data class Event(val name: String, val group: String?, val properties: Map<String, Any?>)

    val events = mutableListOf<Event>()

    fun addEvent(eventName: String, properties: Map<String, Any?>? = null) {
        events.add(Event(eventName, null, properties ?: emptyMap()))
    }

    fun addEvent(eventName: String, properties: JSONObject?) {
        events.add(Event(eventName, null, properties.toMap()))
    }

    fun addEvent(event: EventProtocol, properties: Map<String, Any?>? = null) {
        events.add(Event(event.toString(), event.getGroupId().toString(), properties ?: emptyMap()))
    }

    fun addEvent(eventName: String, eventGroup: String, properties: Map<String, Any?>? = null) {
        events.add(Event(eventName, eventGroup, properties ?: emptyMap()))
    }

    fun addEvent(eventName: String, eventGroup: String, properties: JSONObject?) {
        events.add(Event(eventName, eventGroup, properties.toMap()))
    }

    private fun JSONObject?.toMap(): Map<String, Any?> =
        this?.keys()?.asSequence()?.associateWith { opt(it) } ?: emptyMap()
}
