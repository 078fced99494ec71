/*
 * Holds the string names of tracking events as compile-time constants, grouped into nested objects
 * whose names mirror the group constants in ZAPMPGroups. Callers use the string value itself
 * wherever an event name is needed. Renaming a constant is harmless, but changing its value
 * changes what every consumer receives and matches on.
 */
package com.calvodex.uem.module.pmp.tracking

object ZAPMPEvents {

    object PatchApproval {
        const val PATCH_DOWNLOAD_SUCCESS = "patch_download_success"
        const val PATCH_DOWNLOAD_FAILURE = "patch_download_failure"
        const val PATCH_APPROVE_SUCCESS = "patch_approve_success"
        const val PATCH_APPROVE_FAILURE = "patch_approve_failure"
        const val PATCH_DECLINED_SUCCESS = "patch_declined_success"
        const val PATCH_DECLINED_FAILURE = "patch_declined_failure"
        const val PATCH_UNAPPROVED_SUCCESS = "patch_unapproved_success"
        const val PATCH_UNAPPROVED_FAILURE = "patch_unapproved_failure"

        /**
         * These four are state labels rather than paired success and failure event names. They
         * keep this object's all-lowercase style.
         */
        const val NOT_APPROVED = "not_approved"
        const val APPROVED = "approved"
        const val DECLINED = "declined"
        const val DOWNLOAD = "download"
    }

    object PatchScanSystems {
        const val PATCH_SCAN = "patch_scan"
        const val PATCH_SCAN_ALL = "patch_scan_all"
        const val PATCH_SCAN_SUCCESS = "patch_scan_success"
        const val PATCH_SCAN_FAILURE = "patch_scan_failure"
    }

    object InstallMissingPatches {
        /**
         * Values here and in the objects below use capitalised words, unlike the all-lowercase
         * PatchApproval and PatchScanSystems values. String equality is case-sensitive, so the
         * casing has to be kept exactly.
         */
        const val DEPLOY_MISSING_PATCHES_CLICKED = "Deploy_Missing_Patches_Clicked"
        const val DEPLOY_MISSING_PATCHES_SUCCESS = "Deploy_Missing_Patches_Success"
        const val DEPLOY_MISSING_PATCHES_FAILED = "Deploy_Missing_Patches_Failed"

        const val SINGLE_PATCH_INSTALL_CLICKED = "Single_Patch_Install_Clicked"
        const val SINGLE_PATCH_INSTALL_SUCCESS = "Single_Patch_Install_Success"
        const val SINGLE_PATCH_INSTALL_FAILED = "Single_Patch_Install_Failed"

        const val MULTIPLE_PATCHES_INSTALL_SUCCESS = "Multiple_Patches_Install_Success"
        const val MULTIPLE_PATCHES_INSTALL_FAILED = "Multiple_Patches_Install_Failed"
    }
    object Patch {
        const val PATCH_DB_UPDATE = "Patch_DB_Update"
    }

    object APD {
        /**
         * Each value repeats the APD_ prefix, so the string differs from the bare constant name.
         */
        const val SUSPEND_SUCCESS = "APD_Suspend_Success"
        const val SUSPEND_FAILURE = "APD_Suspend_Failure"
        const val RESUME_SUCCESS = "APD_Resume_Success"
        const val RESUME_FAILURE = "APD_Resume_Failure"
        const val DELETE_SUCCESS = "APD_Delete_Success"
        const val DELETE_FAILURE = "APD_Delete_Failure"
    }
}
