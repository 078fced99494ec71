package com.calvodex.uem.framework.debounce

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Passes the search text on once typing has paused for debouncePeriod ms; a submitted query is
 * passed on at once. Pending text is dropped when the lifecycle ends.
 */
class DebouncingQueryTextListener(
    lifecycle: Lifecycle,
    private val debouncePeriod: Long = 500L,
    private val onDebouncingQueryTextChange: (String?) -> Unit
) : SearchView.OnQueryTextListener {

    private val coroutineScope = lifecycle.coroutineScope

    private var searchJob: Job? = null

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Cancels any pending change so the submitted query is not passed on a second time after
        // the delay.
        searchJob?.cancel()
        onDebouncingQueryTextChange(query)
        // Returning false leaves the SearchView's default handling in place.
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Each keystroke restarts the wait. Typing for 2 s and then pausing gives one call,
        // debouncePeriod after the last key.
        searchJob?.cancel()
        searchJob = coroutineScope.launch {
            delay(debouncePeriod)
            onDebouncingQueryTextChange(newText)
        }
        return false
    }
}
