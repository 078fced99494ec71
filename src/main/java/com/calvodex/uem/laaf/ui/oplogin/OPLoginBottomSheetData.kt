/*
 * Pairs each on-premise login error case with four Android resource IDs, taken in order as title
 * string, icon drawable, message string and button label string, so one constant fills one bottom
 * sheet. The properties are var, so a change to one constant's IDs is seen by every later user of
 * that constant.
 */
package com.calvodex.uem.laaf.ui.oplogin

import com.calvodex.uem.laaf.R
import com.calvodex.uem.uisdk.R as UiSdkR

/**
 * Bottom sheet pop up data for different login error scenarios
 */
enum class OPLoginBottomSheetData(
    var title : Int,
    var icon : Int,
    var message : Int,
    var btnTitle : Int
) {

    /**
     * The first two entries take their icon from the UI SDK resources through the UiSdkR alias,
     * while the rest use this module's drawable.
     */
    DOMAIN_NOT_REACHABLE(
        R.string.laaf_onboarding_domain_not_found_title,
        UiSdkR.drawable.ic_did_you_know,
        R.string.laaf_onboarding_domain_not_found_msg,
        R.string.laaf_onboarding_contact_support
    ),
    VERSION_NOT_SUPPORTED(
        R.string.laaf_onboarding_version_not_supported_title,
        UiSdkR.drawable.ic_did_you_know,
        R.string.laaf_snackbar_api_error_version_above_supported,
        R.string.laaf_onboarding_contact_support
    ),
    VERIFY_SERVER_REACH(
        R.string.laaf_onboarding_verify_server_details_title,
        R.drawable.server_error_generic,
        R.string.laaf_onboarding_verify_server_details_msg,
        R.string.laaf_onboarding_contact_support
    ),
    /**
     * This entry and SGS_WARNING label their button with the shared OK string rather than the
     * contact-support one.
     */
    AUTH_TOKEN_EXPIRED(
        R.string.laaf_onboarding_server_auth_expired_title,
        R.drawable.server_error_generic,
        R.string.laaf_snackbar_api_error_expired_token,
        R.string.laaf_common_OK
    ),
    SGS_WARNING(
        R.string.laaf_onboarding_sgs_warning_title,
        R.drawable.server_error_generic,
        R.string.laaf_onboarding_sgs_warning_content,
        R.string.laaf_common_OK
    ),
    SGS_MOBILE_APP_DISABLED_ERROR(
        R.string.laaf_onboarding_sgs_mobile_comm_blocked_title,
        R.drawable.server_error_generic,
        R.string.laaf_onboarding_sgs_mobile_comm_blocked_content,
        R.string.laaf_onboarding_contact_support
    );
}
