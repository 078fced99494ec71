/*
 * Holds the search component's state as one immutable UiState in a MutableStateFlow, which callers
 * observe read-only through uiState. setup replaces the whole state from a SearchConfig, and the
 * other methods change it through update calls that copy the previous value. Filter selection
 * keeps two lists in step: filter holds every filter with its chosen option, and selectedFilter
 * holds only the chosen ones. A dynamic-options request runs in viewModelScope and ends in
 * provideDynamicOptions or dynamicError, and both of these clear the loading flag.
 */
package com.calvodex.uem.uisdk.components.search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvodex.uem.uisdk.components.search.utils.SearchConfig
import com.calvodex.uem.uisdk.components.search.utils.SearchFilter
import com.calvodex.uem.uisdk.components.search.xml.UnifiedSearch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel responsible for managing state and business logic
 * for the unified search component.
 */
class UnifiedSearchViewModel : ViewModel() {

    // -----------------------------
    // UI State Definition
    // -----------------------------

    /**
     * UI state representation for the search component.
     */
    data class UiState(
        val query: String = "",
        val filter: List<SearchFilter> = emptyList(),
        val selectedFilter: List<SearchFilter> = emptyList(),
        val openByDefault: Boolean = false,
        val searchKeys: SearchFilter? = null,
        val dynamicLoading: Boolean = false,
        val dynamicError: String? = null,
        val dynamicOptions: SearchFilter? = null,
        val recentSearchList: List<String> = emptyList(),
        val toShowRecentSearch: Boolean = recentSearchList.isNotEmpty(),
    )

    // -----------------------------
    // State Management
    // -----------------------------

    private val _uiState = MutableStateFlow(UiState())
    /**
     * Collectors see only the latest UiState and cannot write to it.
     */
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // -----------------------------
    // Search Key Operations
    // -----------------------------

    /**
     * Updates the selected search key and clears current query.
     */
    fun selectSearchKey(pair: Pair<String, String>) {
        /**
         * When searchKeys is null it stays null, but the query is still cleared.
         */
        _uiState.update {
            it.copy(
                query = "",
                searchKeys = it.searchKeys?.copy(
                    selectedOption = pair
                )
            )
        }
    }

    /**
     * Updates search query text.
     */
    fun updateSearchQuery(query: String) {
        _uiState.update { it.copy(query = query) }
    }

    /**
     * Returns currently selected search key.
     */
    fun getCurrentSearchKey(): Pair<String, String>? {
        // Returns null when there are no search keys or no option is selected.
        return _uiState.value.searchKeys?.selectedOption
    }

    /**
     * Returns search key model.
     */
    fun getSearchKeys(): SearchFilter? {
        return _uiState.value.searchKeys
    }

    // -----------------------------
    // Setup & Recent Search
    // -----------------------------

    /**
     * Initializes search UI using provided configuration.
     */
    fun setup(config: SearchConfig) {
        // Builds a fresh state instead of copying the old one, so dynamic loading, error and
        // options go back to their defaults. toShowRecentSearch comes from the config, not from
        // whether the recent list is empty, and selectedFilter holds the config filters that
        // already have an option chosen.
        _uiState.value = UiState(
            query = config.initialQuery ?: "",
            searchKeys = config.searchKeys,
            filter = config.filters,
            openByDefault = config.openByDefault,
            recentSearchList = config.recentSearches,
            toShowRecentSearch = config.toShowRecentSearch,
            selectedFilter = config.filters.filter { it.selectedOption != null }
        )
    }

    /**
     * Moves the query to the top of the recent search list (at most five entries)
     * and notifies listener.
     */
    fun updateRecentSearch(query: String, listener: UnifiedSearch.Listener?) {
        // When recent search is off, nothing changes and the listener is not called.
        if (_uiState.value.toShowRecentSearch.not()) return

        _uiState.update {
            val updatedList = it.recentSearchList.toMutableList()
            // Removes the first matching entry so the query appears once. For [a,b,c,d,e], query c
            // gives [c,a,b,d,e]; query f gives [f,a,b,c,d,e], which take(5) trims to [f,a,b,c,d].
            updatedList.remove(query)
            updatedList.add(0, query)

            val limitedList = updatedList.take(5)

            // The listener receives the trimmed list before the new state is stored.
            listener?.onRecentSearchListChanged(limitedList)

            it.copy(recentSearchList = limitedList)
        }
    }

    // -----------------------------
    // Filter Operations
    // -----------------------------

    /**
     * Toggles selection of a filter option.
     */
    fun selectFilter(
        searchFilter: SearchFilter,
        option: Pair<String, String>,
        listener: UnifiedSearch.Listener?
    ) {
        _uiState.update { uiState ->
            val currentFilters = uiState.filter
            val selectedFilters = uiState.selectedFilter.toMutableList()

            // Update main filter list
            val updatedFilters = currentFilters.map { currentFilter ->
                if (currentFilter.key != searchFilter.key) return@map currentFilter

                // Filters are matched by key. Choosing the option already selected clears it, and
                // choosing any other option replaces it.
                if (currentFilter.selectedOption == option) {
                    // Toggle off
                    currentFilter.copy(selectedOption = null)
                } else {
                    // Select the new option
                    currentFilter.copy(selectedOption = option)
                }
            }

            // Update selected filter list
            val index = selectedFilters.indexOfFirst { it.key == searchFilter.key }
            // Mirrors the toggle in selectedFilter. If the key is present with the same option it
            // is removed, and if present with another option its option is replaced.
            if (index != -1) {
                val existing = selectedFilters[index]

                if (existing.selectedOption == option) {
                    selectedFilters.removeAt(index)
                } else {
                    selectedFilters[index] = existing.copy(
                        selectedOption = option
                    )
                }
            } else {
                // The appended entry is a copy of the argument, not of the matching entry in
                // filter, so its other fields come from the caller.
                selectedFilters.add(
                    searchFilter.copy(selectedOption = option)
                )
            }

            // Receives selectedFilter after the toggle.
            listener?.onFiltersChanged(selectedFilters)

            uiState.copy(
                filter = updatedFilters,
                selectedFilter = selectedFilters
            )
        }
    }


    /**
     * Clears all applied filters.
     */
    fun onClearAllFilters() {
        // Keeps every filter and its options but clears each choice. Unlike selectFilter, this
        // does not notify any listener.
        _uiState.update { uiState ->
            uiState.copy(
                filter = uiState.filter.map { it.copy(selectedOption = null) },
                selectedFilter = emptyList()
            )
        }
    }

    /**
     * Resets entire ViewModel state.
     */
    fun resetState() {
        // Also empties the recent list and sets toShowRecentSearch to false, so updateRecentSearch
        // does nothing until setup runs again.
        _uiState.value = UiState()
    }

    // -----------------------------
    // Dynamic Options Handling
    // -----------------------------

    /**
     * Requests dynamic options for a filter.
     */
    fun requestDynamicFilter(searchFilter: SearchFilter, listener: UnifiedSearch.Listener?) {
        // The coroutine belongs to viewModelScope, so it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {

            // Show loading state
            _uiState.update { it.copy(dynamicLoading = true) }

            // Fetch options from listener
            val result = listener?.fetchDynamicOptions(searchFilter.key)

            // A null listener gives a null result and takes the error path. A success holding null
            // reaches provideDynamicOptions, which reports "No options found".
            if (result?.isSuccess == true) {
                provideDynamicOptions(
                    searchFilter = searchFilter,
                    options = result.getOrNull()
                )
            } else {
                dynamicError("Failed to load options")
            }
        }
    }

    /**
     * Provides resolved dynamic options.
     */
    fun provideDynamicOptions(
        searchFilter: SearchFilter,
        options: List<Pair<String, String>>?
    ) {
        // Null and empty lists are both treated as no options.
        if (options.isNullOrEmpty()) {
            dynamicError("No options found")
            return
        }

        _uiState.update { uiState ->

            val updatedFilters = uiState.filter.map { currentFilter ->
                if (currentFilter.key == searchFilter.key) {
                    // Only the options list is replaced; any selectedOption on the filter is kept.
                    currentFilter.copy(options = options)
                } else currentFilter
            }

            // dynamicOptions is a copy of the requested filter carrying the new options.
            uiState.copy(
                filter = updatedFilters,
                dynamicLoading = false,
                dynamicError = null,
                dynamicOptions = searchFilter.copy(options = options)
            )
        }
    }

    /**
     * Handles dynamic filter error state.
     */
    fun dynamicError(message: String) {
        // Leaves filter and any earlier dynamicOptions unchanged.
        _uiState.update {
            it.copy(
                dynamicError = message,
                dynamicLoading = false
            )
        }
    }
}
