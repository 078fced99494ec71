/*
 * Builds Api request descriptors for patch operations: listing systems and patches, scanning,
 * downloading, approving or declining patches, and managing APD tasks. The operations are split
 * between two nested objects, LegacyAPIModel and DCAPIModel. Many operations appear in both, under
 * different relative paths, HTTP methods and headers. Every factory function keeps no state and
 * calls the Api constructor each time, so every call returns a new instance and no two callers
 * share one.
 */
package com.calvodex.uem.module.pmp.apimodel

import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.network.Api
import com.calvodex.uem.framework.network.networkutils.HeaderConstants

/**
 * Only a container; being internal, it and its nested factories are visible only within the same
 * module.
 */
internal object PMPAPIModels {

    /**
     * Paths here sit flat under "patch/", and state-changing actions use POST. Each factory sets
     * only endpoint and, where given, httpMethod, leaving every other Api parameter at its
     * default.
     */
    internal object LegacyAPIModel {

        /**
         * Relative path with no leading slash and no host, so it must be combined with a base
         * address before a request can be sent.
         */
        private const val DASHBOARD_API = "patch/summary"

        private const val ALL_SYSTEMS_LIST_API = "patch/allsystems"

        private const val SCAN_SYSTEMS_LIST_API = "patch/scandetails"

        private const val ALL_PATCHES_LIST_API = "patch/allpatches"

        private const val SUPPORTED_PATCHES_LIST_API = "patch/supportedpatches"

        private const val DOWNLOADED_PATCHES_LIST_API = "patch/downloadedpatches"

        private const val DEVICES_LIST_OF_PARTICULAR_PATCH_API = "patch/allpatchdetails"

        private const val DEPLOYMENT_POLICY_LIST_API = "patch/deploymentpolicies"

        private const val SCAN_ALL_DEVICE_API = "patch/computers/scanall"

        private const val INSTALL_MISSING_PATCH_API = "patch/installpatch"

        private const val PATCH_CONFIG = "patch/viewconfig"

        private const val SCAN_DEVICE_API = "patch/computers/scan"

        private const val DOWNLOAD_PATCH_API = "patch/downloadpatch"

        private const val APPROVE_PATCH = "patch/approvepatch"

        private const val UNAPPROVE_PATCH = "patch/unapprovepatch"

        private const val DECLINE_PATCH = "patch/declinepatch"

        private const val APPROVAL_SETTINGS = "patch/approvalsettings"

        private const val SYSTEM_REPORT_API = "patch/systemreport"

        private const val UPDATE_DB = "patch/updatedb"

        private const val LIST_ALL_ADP_TASKS = "patch/apdTaskListdetails"

        private const val RESUME_APD_TASK = "patch/resumeAPDTask"

        private const val SUSPEND_APD_TASK = "patch/suspendAPDTask"

        private const val DELETE_APD_TASK = "patch/deleteAPDTask"

        /**
         * Read endpoints omit httpMethod, so the request uses whatever method Api declares as its
         * default.
         */
        fun getDashboardAPIModel() = Api(endpoint = DASHBOARD_API)

        fun getAllSystemsListAPIModel() = Api(endpoint = ALL_SYSTEMS_LIST_API)

        fun getScanSystemsListAPIModel() = Api(endpoint = SCAN_SYSTEMS_LIST_API)

        /**
         * Despite the function name, this builds the system-report endpoint, not one of the patch
         * list paths.
         */
        fun getPatchListOfResourceAPIModel() = Api(endpoint = SYSTEM_REPORT_API)

        fun getAllPatchesListAPIModel() = Api(endpoint = ALL_PATCHES_LIST_API)

        fun getSupportedPatchesListAPIModel() = Api(endpoint = SUPPORTED_PATCHES_LIST_API)

        fun getDownloadedPatchesListAPIModel() = Api(endpoint = DOWNLOADED_PATCHES_LIST_API)

        fun getDevicesListOfPatchAPIModel() = Api(endpoint = DEVICES_LIST_OF_PARTICULAR_PATCH_API)

        /**
         * Installing a missing patch changes server state, so POST is passed explicitly rather
         * than relying on the default.
         */
        fun installMissingPatchAPIModel() =
            Api(endpoint = INSTALL_MISSING_PATCH_API, httpMethod = Enums.RequestMethod.POST)

        fun getDeploymentPoliciesAPIModel() = Api(endpoint = DEPLOYMENT_POLICY_LIST_API)

        fun scanDeviceAPIModel() = Api(endpoint = SCAN_DEVICE_API, httpMethod = Enums.RequestMethod.POST)

        fun scanAllDeviceAPIModel() = Api(endpoint = SCAN_ALL_DEVICE_API, httpMethod = Enums.RequestMethod.POST)

        fun downloadPatchAPIModel() = Api(endpoint = DOWNLOAD_PATCH_API, httpMethod = Enums.RequestMethod.POST)

        fun approvePatchAPIModel() = Api(endpoint = APPROVE_PATCH, httpMethod = Enums.RequestMethod.POST)

        fun unApprovePatchAPIModel() = Api(endpoint = UNAPPROVE_PATCH, httpMethod = Enums.RequestMethod.POST)

        fun declinePatchAPIModel() = Api(endpoint = DECLINE_PATCH, httpMethod = Enums.RequestMethod.POST)

        fun approvalSettingsAPIModel() = Api(endpoint = APPROVAL_SETTINGS, httpMethod = Enums.RequestMethod.POST)

        /**
         * Reads the patch configuration with the default method and no extra headers.
         */
        fun getPatchConfigListAPIModel() = Api(endpoint = PATCH_CONFIG)

        fun getUpdateDBAPIModel() = Api(endpoint = UPDATE_DB, httpMethod = Enums.RequestMethod.POST)

        /**
         * Unlike the other read factories in this object, the method here is given explicitly as
         * GET.
         */
        fun listAllAPDTasksAPIModel() = Api(endpoint = LIST_ALL_ADP_TASKS, httpMethod = Enums.RequestMethod.GET)

        fun resumeAPDTaskAPIModel() = Api(endpoint = RESUME_APD_TASK, httpMethod = Enums.RequestMethod.POST)

        fun suspendAPDTaskAPIModel() = Api(endpoint = SUSPEND_APD_TASK, httpMethod = Enums.RequestMethod.POST)

        fun deleteAPDTaskAPIModel() = Api(endpoint = DELETE_APD_TASK, httpMethod = Enums.RequestMethod.POST)
    }

    /**
     * A second set of paths, mostly under "patch/reports", "patch/settings" and
     * "patch/autopatchdeployment". Action factories here add headers keyed by
     * HeaderConstants.primitiveHeaders.contentType and accept, both set to one versioned vendor
     * media type per operation. Some actions use PUT or DELETE where the legacy object uses POST.
     */
    internal object DCAPIModel {

        private const val ALL_SYSTEMS_LIST_API = "patch/reports/systems"

        private const val REBOOT_PENDING_SYSTEMS = "patch/reports/rebootPendingSystems"

        private const val SCAN_SYSTEMS_LIST_API = "patch/reports/scan"

        private const val APPLICABLE_PATCHES_LIST_API = "patch/reports/applicablePatches"

        /**
         * These three paths are public and have no factory function in this object, so any use of
         * them happens outside it.
         */
        const val PATCH_DECLINE_REASONS = "patch/uninstallDeclineReasons"

        const val PATCH_MSP_CUSTOMERS = "patch/som/customers"

        const val PATCH_DECLINE_CUSTOM_GROUPS = "patch/som/customGroups"

        private const val DEPLOYMENT_POLICY = "patch/deploymentPolicy"

        private const val SUPPORTED_PATCHES_LIST_API = "patch/reports/supportedPatches"

        private const val DOWNLOADED_PATCHES_LIST_API = "patch/reports/downloadedPatches"

        private const val SCAN_DEVICE_API = "patch/systems/scanSystems"

        private const val DOWNLOAD_PATCH_API = "patch/downloads"

        private const val APPROVE_PATCH = "patch/settings/approvePatches"

        private const val UN_APPROVE_PATCH = "patch/settings/unApprovePatches"

        private const val DECLINE_PATCH = "patch/settings/declinePatch/declinePatches"

        private const val APPROVAL_SETTINGS = "patch/settings/approvalSettings"

        private const val LIST_ALL_ADP_TASKS = "patch/reports/apdTasks"

        private const val SUSPEND_APD_TASK = "patch/autopatchdeployment/suspend"

        private const val DELETE_APD_TASK = "patch/autopatchdeployment/delete"

        /**
         * The trailing slash is needed because fetchADPDetailsAPIModel appends the task ID
         * directly after it, with no separator of its own.
         */
        private const val FETCH_APD_DETAILS = "patch/autopatchdeployment/"

        private const val RESUME_APD_TASK = "patch/autopatchdeployment/resume"

        fun getAllSystemsListAPIModel() = Api(endpoint = ALL_SYSTEMS_LIST_API)

        fun getScanSystemsListAPIModel() = Api(endpoint = SCAN_SYSTEMS_LIST_API)

        fun getRebootPendingListAPIModel() = Api(endpoint = REBOOT_PENDING_SYSTEMS)

        fun getAllPatchesListAPIModel() = Api(endpoint = APPLICABLE_PATCHES_LIST_API)

        fun getDeploymentPolicies() = Api(endpoint = DEPLOYMENT_POLICY)

        fun getSupportedPatchesListAPIModel() = Api(endpoint = SUPPORTED_PATCHES_LIST_API)

        fun getDownloadedPatchesListAPIModel() = Api(endpoint = DOWNLOADED_PATCHES_LIST_API)

        /**
         * Content-Type and Accept carry the same media type, so the request body and the expected
         * response share one versioned format, here scanSystems.v1.
         */
        fun scanDeviceAPIModel() = Api(
            endpoint = SCAN_DEVICE_API, httpMethod = Enums.RequestMethod.POST,
            headers = hashMapOf(
                HeaderConstants.primitiveHeaders.contentType to "application/scanSystems.v1+json",
                HeaderConstants.primitiveHeaders.accept to "application/scanSystems.v1+json"
            )
        )

        /**
         * Download keeps POST, as in the legacy object, but adds its own downloads.v1 media type
         * on both headers.
         */
        fun downloadPatchAPIModel() = Api(
            endpoint = DOWNLOAD_PATCH_API, httpMethod = Enums.RequestMethod.POST,
            headers = hashMapOf(
                HeaderConstants.primitiveHeaders.contentType to "application/downloads.v1+json",
                HeaderConstants.primitiveHeaders.accept to "application/downloads.v1+json",
            )
        )

        /**
         * Approve, unapprove and decline use PUT here, while the legacy object sends POST for the
         * same actions.
         */
        fun approvePatchAPIModel() = Api(
            endpoint = APPROVE_PATCH, httpMethod = Enums.RequestMethod.PUT,
            headers = hashMapOf(
                HeaderConstants.primitiveHeaders.contentType to "application/approvePatches.v1+json",
                HeaderConstants.primitiveHeaders.accept to "application/approvePatches.v1+json"
            )
        )

        fun unApprovePatchAPIModel() = Api(
            endpoint = UN_APPROVE_PATCH, httpMethod = Enums.RequestMethod.PUT,
            headers = hashMapOf(
                HeaderConstants.primitiveHeaders.contentType to "application/unApprovePatches.v1+json",
                HeaderConstants.primitiveHeaders.accept to "application/unApprovePatches.v1+json"
            )
        )

        fun declinePatchAPIModel() = Api(
            endpoint = DECLINE_PATCH, httpMethod = Enums.RequestMethod.PUT,
            headers = hashMapOf(
                HeaderConstants.primitiveHeaders.contentType to "application/declinePatches.v1+json",
                HeaderConstants.primitiveHeaders.accept to "application/declinePatches.v1+json"
            )
        )

        /**
         * Approval settings are read with GET and no custom headers, whereas the legacy factory of
         * the same name sends POST.
         */
        fun approvalSettingsAPIModel() = Api(endpoint = APPROVAL_SETTINGS, httpMethod = Enums.RequestMethod.GET)

        /**
         * These APD task factories drop the APIModel suffix used elsewhere. Suspend and resume
         * send POST, and delete sends DELETE, each with its own versioned media type.
         */
        fun suspendAPDTask() = Api(
            endpoint = SUSPEND_APD_TASK, httpMethod = Enums.RequestMethod.POST,
            headers = hashMapOf(
                HeaderConstants.primitiveHeaders.contentType to "application/suspend.v1+json",
                HeaderConstants.primitiveHeaders.accept to "application/suspend.v1+json"
            )
        )

        /**
         * Deletion uses the HTTP DELETE method with a deletetask.v1 media type on both
         * Content-Type and Accept.
         */
        fun deleteAPDTask() = Api(
            endpoint = DELETE_APD_TASK, httpMethod = Enums.RequestMethod.DELETE,
            headers = hashMapOf(
                HeaderConstants.primitiveHeaders.contentType to "application/deletetask.v1+json",
                HeaderConstants.primitiveHeaders.accept to "application/deletetask.v1+json"
            )
        )

        fun resumeAPDTask() = Api(
            endpoint = RESUME_APD_TASK, httpMethod = Enums.RequestMethod.POST,
            headers = hashMapOf(
                HeaderConstants.primitiveHeaders.contentType to "application/resume.v1+json",
                HeaderConstants.primitiveHeaders.accept to "application/resume.v1+json"
            )
        )

        /**
         * The path is built per task. For example, taskID "42" yields
         * "patch/autopatchdeployment/42". The ID is inserted exactly as given, and the request is
         * a GET with viewtaskstatus.v1 headers.
         */
        fun fetchADPDetailsAPIModel(taskID: String) = Api(
            endpoint = "${FETCH_APD_DETAILS}${taskID}", httpMethod = Enums.RequestMethod.GET,
            headers = hashMapOf(
                HeaderConstants.primitiveHeaders.contentType to "application/viewtaskstatus.v1+json",
                HeaderConstants.primitiveHeaders.accept to "application/viewtaskstatus.v1+json"
            )
        )

        /**
         * Lists APD tasks with an explicit GET and no custom headers. The method matches the
         * legacy listAllAPDTasksAPIModel, but the path is the DC reports path.
         */
        fun getAPDTaskListAPIModel() = Api(endpoint = LIST_ALL_ADP_TASKS, httpMethod = Enums.RequestMethod.GET)

    }

}
