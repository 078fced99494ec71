package com.calvodex.uem.framework.livedata

/**
 * LiveData content that is handled once: getContentIfNotHandled gives it to the first reader
 * only, peekContent to every reader.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * The first call marks the content handled, so every later call returns null.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
