/*
 * Formats patch-management data for display, builds search filters, turns error JSON into
 * user-facing messages and decides whether the new decline-patch flow applies. The status
 * formatters join counts or statuses with " | " for several response models. Filter conversion
 * resolves localized titles and gives the preset selection only to the filter whose key matches.
 * Error parsing uses ErrorParser to find the code and description keys and PMPCoreSnackBarData to
 * map codes to messages. The decline-patch decision reads two fields cached in this object, so
 * setNewDeclinePatchThresholdBuild must run first, or shouldUseNewDeclinePatchFlow sees the
 * defaults false and null.
 */
package com.calvodex.uem.patchcore.util

import android.content.Context

import com.calvodex.uem.framework.filters.Filter
import com.calvodex.uem.framework.helper.Utilities.toCheckedInt
import com.calvodex.uem.framework.helper.build.BuildComparator
import com.calvodex.uem.framework.localisation.getLocalString
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.framework.network.authentication.AppDataRetriever
import com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems.ResourceData
import com.calvodex.uem.module.pmp.datamodel.dcapi.applicablepatches.ApplicablePatches
import com.calvodex.uem.module.pmp.datamodel.legacyapi.devicesbasedonpatch.AllPatchDetail
import com.calvodex.uem.module.pmp.datamodel.legacyapi.systemreport.SystemReport
import com.calvodex.uem.module.pmp.helper.filters.Severity
import com.calvodex.uem.patchcore.R
import com.calvodex.uem.patchcore.actions.PatchActionHelper
import com.calvodex.uem.uisdk.components.search.utils.SearchFilter

import dev.icerock.moko.resources.StringResource

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

import org.json.JSONObject

object PatchCoreUtil {

    /**
     * With the default of 36, a 40-character string becomes its first 36 characters plus "...", 39
     * in all, while a string of exactly 36 is returned unchanged.
     */
    fun String.truncateWithDots(maxLength: Int = 36): String {
        return if (this.length > maxLength) {
            this.take(maxLength) + "..."
        } else {
            this
        }
    }

    fun getIconBasedOnSeverityStatus(severity: Severity): Int {
        return when (severity) {
            Severity.UNRATED -> R.drawable.ic_patch_unrated
            Severity.LOW -> R.drawable.ic_patch_low
            Severity.MODERATE -> R.drawable.ic_patch_moderate
            Severity.IMPORTANT -> R.drawable.ic_patch_important
            Severity.CRITICAL -> R.drawable.ic_patch_critical
        }

    }


    /**
     * Removes every occurrence of key anywhere in the string, not only a leading one.
     */
    fun String.stripKeys(key: String): String {
        return this.replace(key, "")
    }



    fun getSecondaryTextFromResponse(applicablePatches: ApplicablePatches): String {
        val missing = applicablePatches.MissingSystems.toCheckedInt()
        val failed = applicablePatches.FailedSystems.toCheckedInt()
        val installed = applicablePatches.InstalledSystems.toCheckedInt()
        val patchApprovalStatus = applicablePatches.patchApprovalStatus
        // Trace: missing=2, failed=0, installed=5 fails the first branch because failed is not
        // above 0, giving "Missing: 2 | Failed: 0" without the installed count. With missing=0
        // only "Installed: n" is shown, whatever failed holds.
        val secondaryTextFormattedString = if (missing>0 && failed>0 && installed >0) {
            "Installed: $installed" + " | Missing: $missing" + " | Failed: $failed"
        }
        else if(missing>0 ){
            "Missing: $missing" + " | Failed: $failed"
        }else{
             "Installed: $installed"
        }
        // The approval status is appended only when the response carries one and manual approval
        // is exactly true, so a null manualPatchApproval counts as off.
        return if (patchApprovalStatus != null && PatchActionHelper.manualPatchApproval == true) {
            "$secondaryTextFormattedString" + " | " + patchApprovalStatus.status
        } else {
            secondaryTextFormattedString
        }
    }

    fun getSecondaryTextFromResponse(allPatchDetail: AllPatchDetail): String {
        val domainName = allPatchDetail.domain_netbios_name
        return "$domainName" + " | " + allPatchDetail.patchStatus.status
    }

    fun getSecondaryTextFromResponse(resourceData: ResourceData): String {
        val domainName = resourceData.domain
        val health = resourceData.health
        return "$domainName" + " | " + health
    }

    /**
     * Both status objects are dereferenced directly here, unlike the ApplicablePatches overload,
     * which checks the approval status for null.
     */
    fun getSecondaryTextFromResponse(patchData: SystemReport): String {
        return patchData.patchStatus.status + " | " + patchData.patchApprovalStatus.status
    }

    /**
     * Each option pairs the localized label with its API value. The preset selection is kept only
     * when this filter's key equals presetFilterKey, so a caller can pass one selection to a whole
     * list of filters.
     */
    fun Filter.fromStaticFilter(
        context:Context,
        selectedOption:Pair<String, String>?=null,
        presetFilterKey:String?=null
    ):SearchFilter {
        return SearchFilter(
            key = this.filterApiParamKey,
            title = context.getLocalString(this.filterTitle) ,
            options = this.filterValues.map {
                // The cast throws ClassCastException if displayRes is not a StringResource.
                context.getLocalString(it.displayRes as StringResource) to it.apiValue
            },
            selectedOption = if (this.filterApiParamKey==presetFilterKey) selectedOption else null
        )
    }

    fun Filter.fromStaticFilter(
        context:Context,
        isDynamic:Boolean,
        selectedOption:Pair<String, String>?=null,
        presetFilterKey:String?=null
    ):SearchFilter {
        return when {
            // Dynamic filters get only a key, a title and a matching preset selection, with no
            // options list.
            isDynamic -> SearchFilter(
                key = this.filterApiParamKey,
                title = context.getLocalString(this.filterTitle) ,
                selectedOption = if (this.filterApiParamKey==presetFilterKey) selectedOption else null
            )
            else -> this.fromStaticFilter(context,selectedOption,presetFilterKey)
        }
    }
    /**
     * Returns null when the string is not valid JSON or any later step throws. Otherwise the code
     * key picked by ErrorParser is mapped to a snackbar message, and a known message may then be
     * replaced by a valid description as "<description>. Kindly retry later!".
     */
    fun String.checkIfErrorObjectIsAvailable(context: Context): String? {
        return try {
            val jsonObject = JSONObject(this)

            val errorMessage = ErrorParser.getCorrectErrorValueToParse(ErrorParser.TypeValueToCheck.CODE, jsonObject.toKotlinxJsonObjectSafely())
                ?.let { errorCode ->
                jsonObject.optString(errorCode, "Unknown Error")
            }?.let { errorString ->
                val errorSnackBarData = PMPCoreSnackBarData.checkIfErrorExistsInSnackBarData(errorString)
                val errorMessage = context.getString(errorSnackBarData.snackBarMessage)
                // Codes that map to UNKNOWN_ERROR are logged with the whole payload, so unmapped
                // codes show up in debug logs.
                if (errorSnackBarData.snackBarMessage == PMPCoreSnackBarData.UNKNOWN_ERROR.snackBarMessage) {
                    LogMaster.debug("NewErrorToBeAddedInSnackBarData", jsonObject.toString())
                }
                errorMessage
            }


            // This compares resolved text, not resource ids. If no code key was found,
            // errorMessage is null, which differs from the unknown text, so the description is
            // tried and the result falls back to null when that fails.
            val finalErrorMessage = if (errorMessage != context.getString(PMPCoreSnackBarData.UNKNOWN_ERROR.snackBarMessage)) {
                // org.json's getString throws JSONException when the key is absent, and the outer
                // catch turns that into a null result.
                ErrorParser.getCorrectErrorValueToParse(ErrorParser.TypeValueToCheck.DESCRIPTION, jsonObject.toKotlinxJsonObjectSafely())?.let { descriptionKey ->
                    if (ErrorParser.isValidErrorDescription(jsonObject.getString(descriptionKey))) {
                        "${jsonObject.getString(descriptionKey)}. Kindly retry later!"
                    } else null
                } ?: errorMessage
            } else {
                errorMessage
            }
            finalErrorMessage
        } catch (exce: Exception) {
            null
        }
    }

    /**
     * Round-trips through text so ErrorParser can read a kotlinx JsonObject. Any parse failure
     * yields an empty object instead of throwing.
     */
    fun JSONObject.toKotlinxJsonObjectSafely(): JsonObject {
        return try {
            val jsonString: String = this.toString()
            val element: JsonElement = Json.parseToJsonElement(jsonString)
            element.jsonObject
        } catch (e: Exception) {
            JsonObject(emptyMap())
        }
    }


    // ========== Remote Config Driven Threshold Values ==========
    // These values are parsed from RemoteConfig and cached here
    private var isNewPatchDeclineEnabled: Boolean = false
    /**
     * Process-wide state set with isNewPatchDeclineEnabled. Both are reset together on null input
     * or a parse failure, so they never mix values from different configs.
     */
    private var newDeclinePatchThresholdBuild: String? = null


    /**
     * Expects JSON with an "isNewPatchDeclineEnabled" boolean and a "build" string. A missing flag
     * reads as false, and a missing or empty build becomes null.
     */
    fun setNewDeclinePatchThresholdBuild(buildJson: String?) {

        try {
            if (buildJson != null) {
                val jsonObject = JSONObject(buildJson)
                isNewPatchDeclineEnabled = jsonObject.optBoolean("isNewPatchDeclineEnabled", false)
                newDeclinePatchThresholdBuild = jsonObject.optString("build", "").ifEmpty { null }
                LogMaster.debug("DeclinePatchFlow", "Parsed from RemoteConfig - isNewPatchDeclineEnabled: $isNewPatchDeclineEnabled, thresholdBuild: $newDeclinePatchThresholdBuild")
            } else {
                // Default fallback when RemoteConfig is not available

                isNewPatchDeclineEnabled = false
                newDeclinePatchThresholdBuild = null
                LogMaster.debug("DeclinePatchFlow", "RemoteConfig value is null, using defaults")
            }
        } catch (e: Exception) {
            LogMaster.error("DeclinePatchFlow", "Failed to parse RemoteConfig: ${e.message}")
            isNewPatchDeclineEnabled = false
            newDeclinePatchThresholdBuild = null
        }
    }


    /**
     * Returns true only when the feature is enabled, a threshold is set, the current server build
     * is known and BuildComparator accepts the threshold and current builds. Each outcome is
     * logged under the DeclinePatchFlow tag.
     */
    fun shouldUseNewDeclinePatchFlow(): Boolean {
        val thresholdBuild = newDeclinePatchThresholdBuild
        // Missing app data or a missing build number becomes "", which leads to false below.
        val currentBuild = AppDataRetriever.getAppData()?.getServerBuildNumber() ?: ""
        LogMaster.debug("DeclinePatchFlow", "shouldUseNewDeclinePatchFlow() - isNewPatchDeclineEnabled: $isNewPatchDeclineEnabled, thresholdBuild: $thresholdBuild, currentBuild: $currentBuild")
        // If remote config has disabled this feature, always use legacy flow
        if (!isNewPatchDeclineEnabled) {
            LogMaster.debug("DeclinePatchFlow", "Result: false (isNewPatchDeclineEnabled is false)")
            return false
        }
        return if (thresholdBuild != null) {
            // The setter already maps an empty threshold to null, so in practice only an empty
            // current build reaches this branch.
            if (currentBuild.isEmpty() || thresholdBuild.isEmpty()) {
                LogMaster.debug("DeclinePatchFlow", "Result: false (empty build)")
                return false
            }
            // toLong throws NumberFormatException for non-numeric builds. Nothing here catches it,
            // so it reaches the caller.
            val result = BuildComparator.isTargetBuildSmallerOrSameAsCurrentBuild(thresholdBuild.toLong(),currentBuild.toLong())
            LogMaster.debug("DeclinePatchFlow", "Result: $result (currentBuild >= thresholdBuild: $currentBuild >= $thresholdBuild)")
            result

        }
        else {
            LogMaster.debug("DeclinePatchFlow", "Result: false (threshold build not set)")
            false
        }
    }
}
