/*
 * Pairs each empty or failed-load state in the patch module with an image and a message for the UI
 * SDK's generic error view. Every entry uses the same server_not_reachable drawable, so entries
 * differ only in their message string. The imported R is the UI SDK's, so the module's own strings
 * are reached through the fully qualified patchcore R.
 */
package com.calvodex.uem.patchcore.util

import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.emptydataobserver.GenericErrorTemplate

enum class PatchCoreErrorViewsTemplate(
    override val image: Int,
    override var errorContent: Int
) : GenericErrorTemplate {
    EMPTY_RESPONSE_PATCHES(R.drawable.server_not_reachable, com.calvodex.uem.patchcore.R.string.pmpcore_error_no_patches_found),
    ERROR_FETCH_PATCHES(R.drawable.server_not_reachable, com.calvodex.uem.patchcore.R.string.pmpcore_error_patch_load_error),
    EMPTY_RESPONSE_DEPLOYMENTS(R.drawable.server_not_reachable, com.calvodex.uem.patchcore.R.string.pmpcore_error_no_deployments_found),
    ERROR_FETCH_DEPLOYMENTS(R.drawable.server_not_reachable, com.calvodex.uem.patchcore.R.string.pmpcore_error_deployments_load_error),
    EMPTY_RESPONSE_DEPLOYMENT_POLICY(R.drawable.server_not_reachable, com.calvodex.uem.patchcore.R.string.pmpcore_error_no_policy_found),
    ERROR_FETCH_POLICY(R.drawable.server_not_reachable, com.calvodex.uem.patchcore.R.string.pmpcore_error_policy_load_error),
    EMPTY_RESPONSE_DEVICES(R.drawable.server_not_reachable, com.calvodex.uem.patchcore.R.string.pmpcore_error_no_devices_found),
    ERROR_FETCH_DEVICE(R.drawable.server_not_reachable, com.calvodex.uem.patchcore.R.string.pmpcore_error_device_load_error),
    /**
     * Unlike patches, deployments, policy and devices, details has only a fetch-error entry and no
     * empty-response entry.
     */
    ERROR_FETCH_DETAILS(R.drawable.server_not_reachable, com.calvodex.uem.patchcore.R.string.pmpcore_error_details_load_error);
}
