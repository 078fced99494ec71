/*
 * Builds the query parameters for a page of the patch lists, plus the extras bundle that carries a
 * patch's JSON. buildQuery always sets the page number and the page size. It adds search keys only
 * for a non-null search string, and a filter key only for each filter field that is set. Filter
 * key names come from PMPFilterHandler and SOMFilterHandler for the given API version, so the same
 * filter can map to different names per version.
 */
package com.calvodex.patchmanagerplus.ui.patches.list

import android.os.Bundle
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.som.SOMFilterHandler
import com.calvodex.uem.module.pmp.helper.filters.PMPFilterHandler

/**
 * The page, search and filter query of the patch lists. Pages are 1-based and hold
 * [PAGE_SIZE] rows.
 */
object PatchPagingHelper {

    const val PAGE_SIZE = 25

    fun buildQuery(page: Int, searchString: String?, filters: PatchFilters?, apiVersion: APIVersion): HashMap<String, String> {
        // For example, page 2 with search "kb" and no filters gives page=2, pagelimit=25,
        // searchtype and searchcolumn of patch_description, and searchvalue=kb.
        val query = hashMapOf("page" to page.toString(), "pagelimit" to PAGE_SIZE.toString())
        // Only null skips the search keys. An empty string is still sent as searchvalue.
        searchString?.let {
            query["searchtype"] = "patch_description"
            query["searchcolumn"] = "patch_description"
            query["searchvalue"] = it
        }
        filters?.let {
            it.patchStatus?.let { status -> query[PMPFilterHandler.getFilterKeyForPatchStatus(apiVersion)] = status.id }
            it.severity?.let { severity -> query[PMPFilterHandler.getFilterKeyForSeverityStatus(apiVersion)] = severity.id }
            // The approval filter is stored separately for each API version. Only the one matching
            // apiVersion is sent, and the other is ignored even if it is set.
            val approval = if (apiVersion == APIVersion.DC_API) it.patchApprovalDCAPI?.id else it.patchApprovalLegacyAPI?.id
            approval?.let { id -> query[PMPFilterHandler.getFilterKeyForApprovalStatus(apiVersion)] = id }
            it.platform?.let { platform -> query[SOMFilterHandler.getFilterKeyForPlatform(apiVersion)] = platform.platformName }
            it.domain?.let { domain -> query[SOMFilterHandler.getFilterKeyForDomain(apiVersion)] = domain }
            it.customGroupData?.let { group -> query[SOMFilterHandler.getFilterKeyForCustomGroup(apiVersion)] = group }
            it.branchOffice?.let { office -> query[SOMFilterHandler.getFilterKeyForBranchOffice(apiVersion)] = office }
        }
        return query
    }

    /**
     * A null json is stored as a null value under PATCH_DATA. The key is still present in the
     * bundle.
     */
    fun extras(json: String?) = Bundle().apply { putString(PatchListUtil.PATCH_DATA, json) }
}
