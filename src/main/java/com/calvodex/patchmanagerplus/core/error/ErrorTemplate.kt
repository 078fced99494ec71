package com.calvodex.patchmanagerplus.core.error

import androidx.annotation.StringRes
import com.calvodex.patchmanagerplus.R

/**
 * Each entry pairs a drawable with a string resource for an error screen; the trailing comments
 * group entries by the kind of failure shown.
 */
enum class ErrorTemplate(val image: Int, @StringRes val errorContent: Int){

    EMPTY_RESPONSE(R.drawable.server_not_reachable, R.string.error_no_patches_found), //category - no data
    EMPTY_RESPONSE_DEVICES(R.drawable.server_not_reachable, R.string.error_no_devices_found), //category - no data
    EMPTY_RESPONSE_CONFIG(R.drawable.server_not_reachable, R.string.error_no_config_found), //category - no data
    EMPTY_RESPONSE_APD(R.drawable.server_not_reachable, R.string.error_no_apd_found), //category - no data
    EMPTY_RESPONSE_DEPL_POLICY(R.drawable.server_not_reachable, R.string.error_no_policy_found), //category - no data

    ERROR_FETCH_PATCH(R.drawable.server_not_reachable, R.string.error_unable_to_fetch_patch), //category - something went wrong
    /**
     * Reuses the patch fetch message, so a config fetch failure reads the same as a patch fetch
     * failure.
     */
    ERROR_FETCH_CONFIG(R.drawable.server_not_reachable, R.string.error_unable_to_fetch_patch), //category - something went wrong
    ERROR_FETCH_DEVICE(R.drawable.server_not_reachable, R.string.error_unable_to_fetch_device), //category - something went wrong
    ERROR_FETCH_POLICY(R.drawable.server_not_reachable, R.string.error_unable_to_fetch_policy), //category - something went wrong

    NO_NETWORK(R.drawable.server_not_reachable, R.string.error_no_network), //category - no network

    /**
     * The only entry whose image comes from the uisdk module's resources rather than this app's.
     */
    EMPTY_SEARCH(com.calvodex.uem.uisdk.R.drawable.empty_search, R.string.error_no_search_results) //category - empty search
}
