/*
 * Holds the state behind the configuration list and detail screens: a search query, a filter, a
 * running total, and the item picked for detail. Each value set on searchQuery, including null,
 * builds a fresh Pager whose paging source gets the current query and filter and reports a total
 * count back through a callback into configCount.
 */
package com.calvodex.patchmanagerplus.ui.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import com.calvodex.patchmanagerplus.ui.config.list.ConfigurationsPagingDataSource
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.uem.module.pmp.datamodel.legacyapi.patchConfig.Viewconfig
import com.calvodex.uem.module.pmp.helper.filters.ConfigViewType
import com.calvodex.uem.uisdk.dto.ListItemDetails

class ConfigViewModel : ViewModel() {

    val searchQuery = MutableLiveData<String?>(null)
    var configCount = MutableLiveData<Int>()
    val configData = MutableLiveData<Viewconfig>()

    var configFilter: PatchFilters? = PatchFilters(viewBy = ConfigViewType.CREATED_BY_ME)
        set(value) {
            // A filter whose isEmpty() reports true is stored as null, so the source receives no
            // filter instead of an empty one. The query is cleared afterwards, which makes
            // searchQuery emit again and reload the list with the filter just stored.
            field = if (value?.isEmpty() == true) null else value
            clearSearchQuery()
        }

    val configurations: LiveData<PagingData<ListItemDetails>> =
        searchQuery.switchMap {
            getConfigList(it)
        }

    private fun getConfigList(searchString: String?): LiveData<PagingData<ListItemDetails>> {
        return getConfigListPagingData(searchString, configFilter) {
            // postValue can be called from any thread, unlike setValue, so the count can come from
            // wherever the paging source runs the callback.
            configCount.postValue(it)
        }.cachedIn(viewModelScope)
    }

    private fun getConfigListPagingData(searchString: String?, filters: PatchFilters?, configCount: (Int) -> Unit): LiveData<PagingData<ListItemDetails>> {
        return Pager(
            PagingConfig(
                pageSize = 25,
                enablePlaceholders = false,
                prefetchDistance = 15,
            )
        ) {
            ConfigurationsPagingDataSource(searchString, filters, configCount)
        }.liveData
    }

    fun clearSearchQuery() {
        searchQuery.value = null
    }
}
