/*
 * Holds process-wide, mutable network settings: the auth token, a feature flag, the data-center
 * suffix, the base URL and a preferred department. It also holds a catalog of relative API paths,
 * most paired with a string tag. Because it is a singleton object, every var here is shared by all
 * callers that read or write it. The base URL is read through getApiBaseURL and can be replaced
 * only from inside this module through setApiBaseURL.
 */
package com.zoho.assist.network.remote

object ApiUtil {
    /**
     * Stays null until some caller stores a token, so readers must handle the unset case.
     */
    var oauthToken : String?= null
    var isFT: Boolean = false
    val DEFAULT_URL = "https://assist.zoho.com"
    var TARGET_DC = "com"
    /**
     * Built once when the object is first initialised, so changing TARGET_DC afterwards does not
     * update this. For example, setting TARGET_DC to "eu" later still leaves the com domain here
     * unless setApiBaseURL is called.
     */
    var API_BASE_URL = "https://assist.zoho.$TARGET_DC"
    /**
     * Defaults to an empty string rather than null, so callers test for emptiness, not null.
     */
    var preferredDepartmentId: String = ""
    /**
     * Some relative paths below start with a slash and some do not, so how each one resolves
     * depends on how the caller joins it to the base URL.
     */
    const val GET_SESSION_HISTORY = "api/v2/session/recent"
    const val GET_SESSION_HISTORY_TAG = "GET_SESSION_HISTORY_TAG"
    const val GET_SESSION_HISTORY_COUNTS = "api/v2/session/count"
    const val GET_SESSION_HISTORY_COUNTS_TAG = "GET_SESSION_HISTORY_COUNTS_TAG"
    /**
     * Paths with braced segments such as {id} or {resource_id} are templates. The caller must
     * substitute the real value before sending a request.
     */
    const val GET_SESSION_DETAILS = "api/v2/session/schedule/{id}"
    const val GET_UNATTENDED_COMPUTERS_API = "/api/v2/remote_access/managed_resources"
    const val GET_UNATTENDED_COMPUTERS_TAG = "GET_UNATTENDED_COMPUTERS_TAG"
    const val REMOVE_UNATTENDED_COMPUTERS_API = "/api/v2/unattended"
    const val RENAME_UNATTENDED_COMPUTERS_API = "/api/v2/unattended/update_nickname"
    const val GET_UNATTENDED_GROUPS_API = "api/v2/unattended_computer/group"
    const val GET_UNATTENDED_GROUPS_TAG = "GET_UNATTENDED_GROUPS_TAG"
    const val POST_CREATE_NEW_URS_SESSION_API = "api/v2/unattended/{resource_id}/connect"
    const val POST_CREATE_NEW_URS_SESSION_TAG = "POST_CREATE_NEW_URS_SESSION_TAG"
    const val GET_USER_DETAILS_API = "api/v2/user"
    const val POST_CREATE_NEW_SESSION_API = "api/v2/session"
    const val POST_START_SCHEDULED_SESSION_API = "api/v2/session/start"
    const val POST_CREATE_NEW_SESSION_TAG = "POST_CREATE_NEW_SESSION_TAG"
    const val POST_START_SCHEDULED_SESSION_TAG = "POST_CREATE_NEW_SESSION_TAG"
    const val POST_SCHEDULE_SESSION_TAG = "POST_SCHEDULE_SESSION_TAG"
    const val PUT_SCHEDULE_SESSION_TAG = "PUT_SCHEDULE_SESSION_TAG"
    const val START_SCHEDULE_SESSION_TAG = "START_SCHEDULE_SESSION_TAG"
    const val GET_DEPLOYMENT_LINK_TAG = "GET_DEPLOYMENT_LINK_TAG"
    const val SET_PREFERRED_DEPARTMENT = "SET_PREFERRED_DEPARTMENT"
    const val SEND_DEPLOYMENT_LINK = "api/v2/send_urs_mail"
    const val SEND_DEPLOYMENT_LINK_TAG = "SEND_DEPLOYMENT_LINK_TAG"
    const val GET_DEPLOYMENT_LINK = "api/v2/link/urs_links"
    const val FAVOURITE_UNATTENDED_COMPUTERS_API = "api/v2/unattended/favorite"
    const val UNFAVOURITE_UNATTENDED_COMPUTERS_API = "api/v2/unattended/{resource_id}/favorite"
    const val FAVOURITE_COMPUTER_TAG = "FAVOURITE_COMPUTER_TAG"
    const val UNFAVOURITE_COMPUTER_TAG = "UNFAVOURITE_COMPUTER_TAG"
    const val POWER_ON = "api/v2/unattended_computer/wake_on_resource"
    const val SEND_SYSTEM_ACTION = "api/v2/unattended_computer/system_action"
    const val POWER_ON_TAG = "POWER_ON_TAG"
    const val GENERAL_SETTINGS = "api/v2/general/settings"
    const val POST_SCHEDULE_SESSION_RS = "api/v2/session/schedule"
    const val POST_SCHEDULE_SESSION_DM = "api/v2/session/schedule-demo"
    const val PUT_SCHEDULE_SESSION = "api/v2/session/schedule"
    const val DELETE_SCHEDULE_SESSION = "api/v2/session/schedule/{id}"
    const val DELETE_SCHEDULE_SESSION_TAG = "DELETE_SCHEDULE_SESSION_TAG"
    const val GET_SESSION_INFO = "api/v2/session/detail"
    const val GET_SESSION_INFO_TAG = "GET_SESSION_INFO_TAG"
    const val GET_SESSION = "api/v2/session/schedule"
    const val GET_SESSION_TAG = "GET_SESSION_TAG"
    const val END_SESSION = "api/v2/session/end"
    const val END_SESSION_TAG = "END_SESSION_TAG"
    const val DELETE_SESSION = "api/v2/session/delete"
    const val DELETE_SESSION_TAG = "DELETE_SESSION_TAG"
    const val GET_RECENT_UNATTENDED_COMPUTERS_API = "api/v2/unattended/recent"
    /**
     * These three favourites constants share one path, so only the request made with them tells
     * the operations apart.
     */
    const val GET_FAVOURITES = "api/v2/zoho_contacts"
    const val ADD_TO_FAVOURITES = "api/v2/zoho_contacts"
    const val REMOVE_FROM_FAVOURITES = "api/v2/zoho_contacts"
    const val GET_FAVOURITES_TAG = "GET_FAVOURITES_TAG"
    const val ADD_TO_FAVOURITES_TAG = "ADD_TO_FAVOURITES_TAG"
    const val REMOVE_FROM_FAVOURITES_TAG = "REMOVE_FROM_FAVOURITES_TAG"
    /**
     * These two paths use the v1 API and already carry a query string inside the constant. Any
     * further parameters must be added to that existing query.
     */
    const val SMS_INVITATION_TO_CUSTOMER = "api/v1/invite/send_sms?src=mobile"
    const val MAIL_INVITATION_TO_CUSTOMER = "api/v1/invite/send_mail?src=mobile"
    const val SMS_INVITATION_TO_CUSTOMER_TAG = "SMS_INVITATION_TO_CUSTOMER_TAG"
    const val MAIL_INVITATION_TO_CUSTOMER_TAG = "MAIL_INVITATION_TO_CUSTOMER_TAG"
    /**
     * Unlike the other paths, these two have no api/ version prefix and resolve directly under the
     * base URL.
     */
    const val FT_DOWNLOAD_START = "fileDownload"
    const val FT_DOWNLOAD_START_TAG = "FT_DOWNLOAD_START_TAG"
    const val CONTACT_US_FORM_SUBMISSION = "addRecordValidate.do"
    const val CONTACT_US_FORM_SUBMISSION_TAG = "CONTACT_US_FORM_SUBMISSION_TAG"

    /**
     * Returns whatever value is stored now, including any value set earlier through setApiBaseURL,
     * not one recomputed from TARGET_DC.
     */
    fun getApiBaseURL(): String {
        return API_BASE_URL
    }

    /**
     * Stores the given string as is, with no validation or trailing-slash handling. Being
     * internal, it can be called only from code in the same module.
     */
    internal fun setApiBaseURL(baseURL: String) {
        API_BASE_URL = baseURL
    }

}
