/*
 * Loads the applicable patches for the item chooser, 25 per page, as Paging items. Each load
 * builds a string map of request fields from the page number, the optional search text and any
 * non-null filter fields. It then calls PMPRepository with a callback parser and suspends on a
 * CompletableDeferred until that callback delivers either a response or an error. Successful rows
 * are mapped to ListItemModel, and the total record count is passed to computersCount whenever the
 * first page loads.
 */
package com.calvodex.patchmanagerplus.ui.action.patchdeploy.itemchooser

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.model.ListItemModel
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.patchmanagerplus.ui.patches.list.PatchListUtil
import com.calvodex.patchmanagerplus.util.ui.UIUtil
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.som.SOMFilterHandler
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.applicablepatches.ApplicablePatchesDCAPIModel
import com.calvodex.uem.module.pmp.helper.filters.PMPFilterHandler
import com.calvodex.uem.module.pmp.repository.PMPRepository
import com.calvodex.uem.uisdk.R
import kotlinx.coroutines.CompletableDeferred

/**
 * computersCount receives the server's total record count, or 0 if the response has none, once for
 * each load of page 1.
 */
class ItemChooserPatchWithoutDeviceIDPagingDataSource(
    private val searchString: String?,
    private val filters: PatchFilters?,
    private val computersCount: (count: Int) -> Unit,
): PagingSource<Int, ListItemModel>() {

    /**
     * Always returning 0 makes a refresh restart from page 1, because load treats key 0 the same
     * as a missing key.
     */
    override fun getRefreshKey(state: PagingState<Int, ListItemModel>): Int {
        return 0
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItemModel> {
        return try {
            // A missing key or the refresh key 0 both mean the first page
            val page = params.key?.takeIf { it != 0 } ?: 1

            val bodyRequest = hashMapOf<String, String>().apply {
                this["page"] = page.toString()
                // The page size here must match the 25 used when nextPage is calculated, or pages
                // would be skipped or repeated.
                this["pagelimit"] = 25.toString()
                // The search fields are added only when searchString is non-null; an empty
                // non-null string still adds all three.
                searchString?.let {
                    this["searchtype"] = "patch_description"
                    this["searchcolumn"] = "patch_description"
                    this["searchvalue"] = it
                }

                // Only non-null filter fields are sent. Every key uses the legacy API except the
                // DC API approval key; if the two approval keys are equal, the legacy value
                // written later overwrites the other.
                filters?.let {
                    it.platform?.let {
                        this[SOMFilterHandler.getFilterKeyForPlatform(APIVersion.LEGACY_API)] = it.platformName
                    }
                    it.customGroupData?.let {
                        this[SOMFilterHandler.getFilterKeyForCustomGroup(APIVersion.LEGACY_API)] = it
                    }
                    it.domain?.let {
                        this[SOMFilterHandler.getFilterKeyForDomain(APIVersion.LEGACY_API)] = it
                    }
                    it.branchOffice?.let {
                        this[SOMFilterHandler.getFilterKeyForBranchOffice(APIVersion.LEGACY_API)] = it
                    }
                    it.patchStatus?.let {
                        this[PMPFilterHandler.getFilterKeyForPatchStatus(APIVersion.LEGACY_API)] = it.id
                    }
                    it.patchApprovalDCAPI?.let {
                        this[PMPFilterHandler.getFilterKeyForApprovalStatus(APIVersion.DC_API)] = it.id
                    }
                    it.patchApprovalLegacyAPI?.let {
                        this[PMPFilterHandler.getFilterKeyForApprovalStatus(APIVersion.LEGACY_API)] = it.id
                    }
                    it.severity?.let {
                        this[PMPFilterHandler.getFilterKeyForSeverityStatus(APIVersion.LEGACY_API)] = it.id
                    }
                }
            }


            // This turns the repository's callback into a suspending result; complete ignores any
            // second call, so only the first callback counts.
            val deferredResponse = CompletableDeferred<Pair<ApplicablePatchesDCAPIModel?, ErrorModel?>>()

            val apiResponseParser = object : APIResponseParser<ApplicablePatchesDCAPIModel> {
                override fun onSuccess(response: ApplicablePatchesDCAPIModel) {
                    deferredResponse.complete(Pair(response, null))
                }

                override fun onFailure(errorModel: ErrorModel) {
                    deferredResponse.complete(Pair(null, errorModel))
                }
            }

            PMPRepository.getAllPatches(bodyRequest, hashMapOf("Accept" to "*/*"), apiResponseParser = apiResponseParser, apiVersion = APIVersion.LEGACY_API)

            val response = deferredResponse.await()

            // An error response is checked first; a null server error gives an Exception with a
            // null message.
            response.second?.let {
                val errorMessage = it.serverError?.actualError
                return LoadResult.Error(Exception(errorMessage))
            }

            // A missing response or count is treated as 0 records, which ends paging after this
            // page.
            val totalRecords = response.first?.totalRecords ?: 0

            // For example, with 60 records: page 1 gives 25 < 60, so next is 2; page 2 gives 50 <
            // 60, so next is 3; page 3 gives 75, not below 60, so next is null.
            val nextPage = if (page * 25 < totalRecords) page + 1 else null

            // Only page 1 reports the total, so the count is sent on the first load and again on
            // each refresh.
            if (page == 1) {
                computersCount(response.first?.totalRecords ?: 0)
            }

            // prevKey is null because loading always starts at page 1 and only moves forward.
            return LoadResult.Page(
                data = response.first?.applicablePatches?.map {
                    ListItemModel(
                        id = it.PatchId,
                        primaryInfo = it.PatchDescription,
                        secondaryInfo = PatchListUtil.getSecondaryTextFromResponse(it),
                        iconBg = R.drawable.common_background,
                        icon = UIUtil.getIconBasedOnSeverityStatus(it.severityStatus)
                    )
                } ?: emptyList(),
                prevKey = null,
                nextKey = nextPage
            )
        } catch (e: Exception) {
            // Any exception thrown while building the request, calling the repository or mapping
            // rows becomes an error result instead of propagating.
            LoadResult.Error(e)
        }
    }
}
