/*
 * Builds paged LiveData streams of list rows for two patch lists and formats the one-line summary
 * shown under a patch row. The two paging functions use the same page settings and differ only in
 * which paging source their factory creates. The search string, filters and count callback given
 * at call time are passed into every source that factory makes. The two
 * getSecondaryTextFromResponse overloads turn either an applicable-patch response or a
 * supported-patch record into that summary text.
 */
package com.calvodex.patchmanagerplus.ui.patches.list

import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.liveData

import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.patchmanagerplus.ui.patches.list.allpatches.PatchPagingDataSource
import com.calvodex.patchmanagerplus.ui.patches.list.supportedpatches.SupportedPatchPagingDataSource
import com.calvodex.patchmanagerplus.util.action.ActionHelper
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.module.pmp.datamodel.dcapi.applicablepatches.ApplicablePatches
import com.calvodex.uem.module.pmp.datamodel.dcapi.supportedpatches.SupportedPatch
import com.calvodex.uem.uisdk.dto.ListItemDetails

object PatchListUtil {

    const val PATCH_DATA = "Data"

    /**
     * Each call builds a new Pager. Paging calls the factory lambda again after every
     * invalidation, so each refresh gets a fresh PatchPagingDataSource built from the same
     * captured search string, filters and callback.
     */
    fun getPatchesPagingData(
        searchString: String?,
        patchFilters: PatchFilters?,
        patchesCount :(count:Int)->Unit,
    ): LiveData<PagingData<ListItemDetails>> {
        // With pages of 25 and a prefetch distance of 15, the next page starts loading once the
        // user scrolls within 15 items of the loaded end. With placeholders off, the list holds
        // only rows that have already loaded.
        return (
            Pager(
                config = PagingConfig(
                    pageSize = 25,
                    prefetchDistance = 15,
                    enablePlaceholders = false,
                ),
                pagingSourceFactory = {
                    PatchPagingDataSource(
                        searchString,
                        patchFilters,
                        patchesCount
                    )
                })
        ).liveData
    }

    /**
     * This mirrors getPatchesPagingData but feeds SupportedPatchPagingDataSource. Changing the
     * config here leaves the all-patches list unchanged.
     */
    fun getSupportedPatchesPagingData(
        searchString: String?,
        patchFilters: PatchFilters?,
        patchesCount : (count:Int)->Unit,
    ): LiveData<PagingData<ListItemDetails>> {
        return (
            Pager(
                config = PagingConfig(
                    pageSize = 25,
                    prefetchDistance = 15,
                    enablePlaceholders = false,
                ),
                pagingSourceFactory = {
                    SupportedPatchPagingDataSource(
                        searchString,
                        patchFilters,
                        patchesCount
                    )
                })
        ).liveData
    }

    fun getSecondaryTextFromResponse(applicablePatches: ApplicablePatches): String {
        val missingSystems = Utilities.toCheckedInt(applicablePatches.MissingSystems)
        val failedSystems = Utilities.toCheckedInt(applicablePatches.FailedSystems)
        val installedSystems = Utilities.toCheckedInt(applicablePatches.InstalledSystems)
        val patchApprovalStatus = applicablePatches.patchApprovalStatus

        // Only the first branch shows all three counts, and only when every count is above zero.
        // For example, missing 2, failed 0 and installed 5 gives "Missing: 2 | Failed: 0", and
        // missing 0 with failed 3 gives just "Installed: N".
        val textInfo = if (missingSystems > 0 && failedSystems > 0 && installedSystems > 0) {
            "Installed: $installedSystems | Missing: $missingSystems | Failed: $failedSystems"
        } else if (missingSystems > 0) {
            "Missing: $missingSystems | Failed: $failedSystems"
        } else {
            "Installed: $installedSystems"
        }

        // The approval status is only shown when manual patch approval is enabled
        return if (patchApprovalStatus != null && ActionHelper.manualPatchApproval == true) {
            "$textInfo | ${patchApprovalStatus.status}"
        } else textInfo
    }

    /**
     * The parts are joined as "patchId - bulletinId | status", and each empty part is skipped. For
     * example, patchId "123", an empty bulletinId and status "Approved" give "123 | Approved". An
     * empty patchId with a bulletinId present makes the text start with " - ".
     */
    fun getSecondaryTextFromResponse(supportedPatch: SupportedPatch): String {
        val patchId = supportedPatch.patchId
        val bulletinId = supportedPatch.bulletinId
        val patchApprovalStatus = supportedPatch.patchApprovalStatus.status

        val secondaryText = buildString {
            if (patchId.isNotEmpty()) {
                append(patchId)
            }
            if (bulletinId.isNotEmpty()){
                append(" - ")
                append(bulletinId)
            }
            if (patchApprovalStatus.isNotEmpty()){
                append(" | ")
                append(patchApprovalStatus)
            }
        }

        return secondaryText
    }
}
