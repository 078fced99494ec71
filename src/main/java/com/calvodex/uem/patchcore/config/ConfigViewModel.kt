/*
 * Holds the state of a deployments screen that switches between configurations and APD tasks,
 * exposing one paged list that is rebuilt whenever the subview, the search text or the
 * configuration filter changes. The paging sources report their total counts back through the
 * count LiveData fields.
 */
package com.calvodex.uem.patchcore.config

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.calvodex.uem.module.pmp.datamodel.legacyapi.patchConfig.Viewconfig
import com.calvodex.uem.module.pmp.helper.filters.ConfigViewType
import com.calvodex.uem.patchcore.apd.data.APDTaskPagingSource
import com.calvodex.uem.patchcore.filter.PatchFilters
import com.calvodex.uem.patchcore.patches.list.PatchesView
import com.calvodex.uem.uisdk.dto.ListItemDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest

class ConfigViewModel : ViewModel() {
    val searchQuery = MutableStateFlow<String?>(null)
    var configCount = MutableLiveData<Int>()
    var apdTaskCount = MutableLiveData<Int>()
    val configData = MutableLiveData<Viewconfig?>()
    var currentPatchSelectionType = PatchesView.getPatchViewById(0)
    val isShowingAPDList = MutableLiveData(false)
    val refreshAPDList = MutableLiveData(false)
    val selectedDeploymentSubview = MutableStateFlow(0) // 0 == Config, 1 == APD
    private val configFilterState = MutableStateFlow<PatchFilters?>(getDefaultConfigFilter())
    /**
     * Assigning a filter also clears the search, so the paged list can be rebuilt twice: first
     * with the old query, then with null.
     */
    var configFilter: PatchFilters? = getDefaultConfigFilter()
        set(value) {
            // An empty filter is treated as no filter
            val newValue = value.takeIf { it?.isEmpty() == false }
            field = newValue
            // Mirrors the stored filter into the flow that drives paging, so the list reacts to
            // each assignment.
            configFilterState.value = newValue
            clearSearchQuery()
        }
    private fun getDefaultConfigFilter() = PatchFilters(viewType = ConfigViewType.CREATED_BY_ALL)

    /**
     * All three inputs are StateFlows with initial values, so paging starts at once. flatMapLatest
     * cancels the previous Pager on each change, and cachedIn shares loaded pages within
     * viewModelScope.
     */
    val deploymentsFlow: Flow<PagingData<ListItemDetails>> =
        combine(
            selectedDeploymentSubview,
            searchQuery,
            configFilterState,
            ::Triple,
        ).flatMapLatest { (view, query, filter) ->
            Pager(
                config = PagingConfig(
                    pageSize = 25,
                    prefetchDistance = 15,
                    enablePlaceholders = false
                ),
                pagingSourceFactory = {
                    if (view == 1) {
                        // The filter is not passed here, yet a filter change still rebuilds this
                        // pager. postValue lets the count callback run off the main thread.
                        APDTaskPagingSource(
                            searchString = query,
                            onTotalCountChanged = { apdTaskCount.postValue(it) }
                        )

                    } else {
                        ConfigurationsPagingDataSource(
                            searchQuery = query,
                            configFilter = filter,
                            onPagingDataLoaded = { configCount.postValue(it) }
                        )
                    }
                }
            ).flow
        }.cachedIn(viewModelScope)

    /**
     * Any value other than 1 selects configurations.
     */
    fun setDeploymentSubview(subview: Int) {
        selectedDeploymentSubview.value = subview
    }

    fun clearSearchQuery() {
        searchQuery.value = null
    }

    /**
     * Goes through the setter, so the search is cleared as well.
     */
    fun resetConfigFilterToDefault() {
        configFilter = getDefaultConfigFilter()
    }
}
