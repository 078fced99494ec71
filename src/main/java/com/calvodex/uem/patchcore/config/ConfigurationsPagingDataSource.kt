/*
 * Loads patch configurations a page at a time for a Paging 3 list. The legacy API's query is built
 * from the page number, an optional name search and the filter's view type and config status. The
 * repository's callbacks are bridged into the suspending load through a CompletableDeferred, and
 * the total from the first page goes to onPagingDataLoaded. Each configuration becomes a
 * ListItemDetails row.
 */
package com.calvodex.uem.patchcore.config

import androidx.core.os.bundleOf
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.patchConfig.PatchConfigurationsLegacyAPIModel
import com.calvodex.uem.module.pmp.helper.filters.ConfigStatus
import com.calvodex.uem.module.pmp.helper.filters.ConfigViewType
import com.calvodex.uem.module.pmp.helper.search.PMPSearchManager
import com.calvodex.uem.module.pmp.repository.PMPRepository
import com.calvodex.uem.patchcore.config.util.ConfigStatusUtil.statusTextColour
import com.calvodex.uem.patchcore.filter.PatchFilters
import com.calvodex.uem.somcore.helper.SOMDeviceListHelper
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.dto.ListItemDetails
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Pages the patch configurations of the legacy viewconfig API; each item carries its config as
 * JSON under "PATCH_CONFIG_DATA" for the detail screen.
 */
class ConfigurationsPagingDataSource(
    private val searchQuery: String? = null,
    private val configFilter: PatchFilters? = null,
    private val onPagingDataLoaded: (Int) -> Unit = {}
) : PagingSource<Int, ListItemDetails>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItemDetails> {
        // Paging passes a null key for the initial load, which maps to page 1.
        val page = params.key ?: STARTING_PAGE

        val queryMap = HashMap<String, String>()
        queryMap["page"] = page.toString()
        queryMap["pagelimit"] = PAGE_LIMIT.toString()
        // With a search, the search type and search column keys both get collection_name and the
        // value key gets the query text.
        searchQuery?.let {
            queryMap[PMPSearchManager.LegacyAPI.SEARCH_TYPE] = SEARCH_COLUMN
            queryMap[PMPSearchManager.LegacyAPI.SEARCH_COLUMN] = SEARCH_COLUMN
            queryMap[PMPSearchManager.LegacyAPI.SEARCH_VALUE] = it
        }
        configFilter?.viewType?.let {
            queryMap[ConfigViewType.filterConstant] = ConfigViewType.getFilterAPIValue(it)
        }
        configFilter?.configStatus?.let {
            queryMap[ConfigStatus.filterConstant] = ConfigStatus.getFilterAPIValue(it)
        }

        return try {
            // Completed by the repository's success or failure callback; await below suspends the
            // load until one of them runs.
            val result = CompletableDeferred<Pair<PatchConfigurationsLegacyAPIModel?, ErrorModel?>>()
            PMPRepository.getPatchConfigListLegacyAPI(
                params = queryMap,
                apiResponseParser = object : APIResponseParser<PatchConfigurationsLegacyAPIModel> {
                    override fun onSuccess(response: PatchConfigurationsLegacyAPIModel) {
                        result.complete(Pair(response, null))
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        result.complete(Pair(null, errorModel))
                    }
                }
            )
            val (response, error) = result.await()
            // A server error becomes a LoadResult.Error carrying the server's error text.
            if (error != null) {
                return LoadResult.Error(Exception(error.serverError.actualError))
            }

            val messageResponse = response?.message_response
            // A missing body or message_response gives a total of 0 and no rows, which also yields
            // a null nextKey and ends paging.
            val total = messageResponse?.total ?: 0
            val configs = messageResponse?.viewconfig ?: emptyList()
            // Only the first page reports the total, so appended pages do not call the callback
            // again.
            if (page == STARTING_PAGE) {
                onPagingDataLoaded(total)
            }

            // secondaryText falls back to config_label when there is no config type. nextKey
            // compares the rows loaded so far with total: on page 2 with 25 rows and total 60, 25
            // + 25 = 50 < 60 gives page 3; on page 3 with 10 rows, 50 + 10 = 60 is not below 60,
            // so paging stops.
            LoadResult.Page(
                data = configs.map { config ->
                    ListItemDetails(
                        primaryText = config.collection_name,
                        secondaryText = config.configType?.typeName ?: config.config_label,
                        secRightStatusTxt = config.configStatusType?.status,
                        secRightStatusTxtColor = config.configStatusType?.statusTextColour(),
                        icon = SOMDeviceListHelper.getSystemIconBasedOnPlatform(config.platformType),
                        listItemDetailId = config.collection_id,
                        iconBg = R.drawable.common_background,
                        extrasBundle = bundleOf("PATCH_CONFIG_DATA" to Json.encodeToString(config))
                    )
                },
                prevKey = if (page == STARTING_PAGE) null else page - 1,
                nextKey = if ((page - 1) * PAGE_LIMIT + configs.size < total) page + 1 else null
            )
        } catch (e: Exception) {
            // Any other exception, including one raised while building a row, is returned as a
            // load error instead of being thrown.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ListItemDetails>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Refresh restarts at the page holding the anchor: one after its previous key, or, for
            // the first page, one before its next key; a prevKey of 2 gives page 3.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    companion object {
        private const val STARTING_PAGE = 1
        /**
         * Rows requested per page; also used in nextKey to count the rows on the pages before the
         * current one.
         */
        private const val PAGE_LIMIT = 25
        private const val SEARCH_COLUMN = "collection_name"
    }
}
