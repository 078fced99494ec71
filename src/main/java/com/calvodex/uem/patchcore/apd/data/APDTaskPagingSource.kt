/*
 * Loads paged APD task lists for the Paging library and turns each task into a ListItemDetails
 * row. Each load builds request parameters from the page key, a fixed limit of 25 and optional
 * search terms, then calls the callback-based repository. A CompletableDeferred connects that
 * callback to the suspending load. Only the first page reports the server's total count, and the
 * next key comes from comparing the running count with that total. A failure callback and any
 * thrown exception both end as LoadResult.Error.
 */
package com.calvodex.uem.patchcore.apd.data

import android.util.Log
import androidx.core.os.bundleOf
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.apd.tasklistmodel.ListTaskDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.apd.tasklistmodel.MessageResponseItem
import com.calvodex.uem.module.pmp.helper.search.PMPSearchManager
import com.calvodex.uem.module.pmp.repository.apd.APDRepository
import com.calvodex.uem.patchcore.apd.util.APDStatusUtils.statusTextColor
import com.calvodex.uem.somcore.helper.SOMDeviceListHelper
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.dto.ListItemDetails
import kotlinx.coroutines.CompletableDeferred

class APDTaskPagingSource(
    private val searchString: String? = null,
    private val onTotalCountChanged: (Int) -> Unit = {}
) : PagingSource<Int, ListItemDetails>() {

    companion object {
        /**
         * Page keys are 1-based, and this is the key used when the load has no key.
         */
        private const val STARTING_PAGE = 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItemDetails> {
        // A null key means the initial load, or a refresh for which getRefreshKey returned null.
        val page = params.key ?: STARTING_PAGE
        val pageLimit = 25

        // With no search string, no extra parameters are added. Otherwise the search entries are
        // merged in and can overwrite page or pageLimit if they share a key.
        val searchQuery = searchString?.let { PMPSearchManager.getSearchStringForAPDName(it) }
            ?: emptyMap()

        val apiParams = HashMap<String, String>().apply {
            put("page", page.toString())
            put("pageLimit", pageLimit.toString())
            putAll(searchQuery)
        }

        return try {
            // Whichever callback runs first completes this, and await below suspends until then,
            // so the load returns only after the repository answers.
            val result = CompletableDeferred<Pair<ListTaskDCAPIModel?, ErrorModel?>>()
            var usedApiVersion: APIVersion? = null

            APDRepository.getAPDTaskList(
                params = apiParams,
                headers = hashMapOf(Pair("Accept", "*/*")),
                apiResponseParser = object : APIResponseParser<ListTaskDCAPIModel> {
                    override fun onSuccess(response: ListTaskDCAPIModel) {
                        result.complete(Pair(response, null))
                        Log.d("PagingSource", "Page $response loaded successfully")
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        result.complete(Pair(null, errorModel))
                        Log.e(
                            "PagingSource",
                            "Page $page failed: ${errorModel.serverError?.actualError}"
                        )
                    }
                },
                onApiVersionUsed = { version: APIVersion ->
                    usedApiVersion = version
                    Log.d("PagingSource", "Using API version: $version")
                }
            )

            val (response, error) = result.await()

            // The error message comes from the server error and may be null.
            if (error != null) {
                return LoadResult.Error(Exception(error.serverError?.actualError))
            }

            // A missing or non-numeric total becomes 0, so hasMore is false and paging stops after
            // this page.
            val totalRecords = response?.totalRecords?.toIntOrNull() ?: 0
            val items = response?.messageResponse ?: emptyList()

            if (page == STARTING_PAGE) {
                onTotalCountChanged(totalRecords)
            }

            // This assumes every earlier page was full. For example, page 3 returning 10 items
            // gives (3-1)*25+10 = 60. With a total of 60, nextKey is null; with a total of 80,
            // nextKey is 4.
            val loadedCount = (page - 1) * pageLimit + items.size
            val hasMore = loadedCount < totalRecords

            val nextKey = if (hasMore) {
                page + 1
            } else {
                null
            }

            Log.d(
                "PagingSource",
                "Page $page: Loaded ${items.size} items. Total loaded: $loadedCount/$totalRecords. NextKey: $nextKey"
            )

            // Missing status values carry through as null fields, but the extras bundle stores
            // "Unknown" as the status label. The first page has no previous key.
            LoadResult.Page(
                data = items.map { item: MessageResponseItem ->
                    ListItemDetails(
                        primaryText = item.task_name,
                        secondaryText = item.first_name,
                        secRightStatusTxt = item.configStatusType?.status,
                        secRightStatusTxtColor = item.configStatusType?.statusTextColor(),
                        icon = SOMDeviceListHelper.getSystemIconBasedOnPlatform(item.platform),
                        listItemDetailId = item.task_id,
                        iconBg = R.drawable.common_background,
                        extrasBundle = bundleOf(
                            "collection_status" to item.collection_status,
                            "task_name" to item.task_name,
                            "status_label" to (item.configStatusType?.status ?: "Unknown")
                        )
                    )
                },
                prevKey = if (page == STARTING_PAGE) null else page - 1,
                nextKey = nextKey
            )

        } catch (e: Exception) {
            // Catches exceptions thrown while requesting or mapping the page and returns them as a
            // load error.
            Log.e("PagingSource", "Error loading page $page", e)
            LoadResult.Error(e)
        }
    }

    // Restarts from the page holding the anchor. For example, a page with prevKey 2 gives 3, and a
    // first page with only nextKey 2 gives 1. With no anchor, it returns null and the load starts
    // at STARTING_PAGE.
    override fun getRefreshKey(state: PagingState<Int, ListItemDetails>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
