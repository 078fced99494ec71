/*
 * Declares the remote-support REST calls for Retrofit: each method names an HTTP verb and an
 * ApiUtil path constant, and its parameters become query strings, a path slot or a request body.
 * Every method returns a kotlinx Deferred, so the Retrofit instance that builds this interface
 * needs a call adapter producing Deferred, and a caller awaits the parsed reply. Several methods
 * share one path and differ only by verb or queries, such as the unattended-computers list and the
 * groups endpoint.
 */
package com.zoho.assist.network.remote

import com.zoho.assist.model.remotesupport.RemoteAccessModel
import com.zoho.assist.model.remotesupport.RemoteSupportModel
import com.zoho.assist.model.remotesupport.StartScheduledSessionModel
import com.zoho.assist.model.sessionhistory.DeleteScheduleSessionResponse
import com.zoho.assist.model.sessionhistory.DeleteSessionResponse
import com.zoho.assist.model.sessionhistory.EndSessionResponse
import com.zoho.assist.model.sessionhistory.FavouritesList
import com.zoho.assist.model.sessionhistory.HistoryList
import com.zoho.assist.model.sessionhistory.RemovedFavourite
import com.zoho.assist.model.sessionhistory.ScheduleSession
import com.zoho.assist.model.sessionhistory.ScheduleSessionStringResponse
import com.zoho.assist.model.sessionhistory.SessionDetails
import com.zoho.assist.model.sessionhistory.SessionHistoryCountResponse
import com.zoho.assist.model.sessionhistory.SessionList
import com.zoho.assist.model.settings.ContactUs
import com.zoho.assist.model.unattendedcomputers.DeploymentLink
import com.zoho.assist.model.unattendedcomputers.DummyResponse
import com.zoho.assist.model.unattendedcomputers.FavouriteAction
import com.zoho.assist.model.unattendedcomputers.PowerOn
import com.zoho.assist.model.unattendedcomputers.UnattendedComputers
import com.zoho.assist.model.unattendedcomputers.UnattendedComputersLive
import com.zoho.assist.model.unattendedcomputers.UnattendedGroups
import com.zoho.assist.model.users.UserDetails
import com.zoho.assist.network.model.SessionInfoResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/** The remote-support REST service, on the paths that [ApiUtil] names. */
interface AssistApi {
    @GET(ApiUtil.GET_USER_DETAILS_API)
    fun getUserDetails(): Deferred<UserDetails>

    /**
     * Shares GET_UNATTENDED_COMPUTERS_API with the Live, group and search calls below; only the
     * set of queries tells these requests apart. The parameter named count carries the index
     * query.
     */
    @GET(ApiUtil.GET_UNATTENDED_COMPUTERS_API)
    fun getFilterUnattendedComputers(@Query("index") count: Int, @Query("department_id") departmentId: String?,
                                     @Query("status") status: String, @Query("os_type") osType: String): Deferred<UnattendedComputers>

    /**
     * Unlike the plain list, this sends search_key and no status or os_type, and parses into
     * UnattendedComputersLive.
     */
    @GET(ApiUtil.GET_UNATTENDED_COMPUTERS_API)
    fun getFilterUnattendedComputersLive(@Query("search_key") search_key: String, @Query("index") index: Int,
                                         @Query("department_id") departmentId: String?): Deferred<UnattendedComputersLive>

    @GET(ApiUtil.GET_UNATTENDED_GROUPS_API)
    fun getUnattendedGroups(@Query("department_id") departmentId: String?): Deferred<UnattendedGroups>

    /**
     * group_name takes one group, and os_type and status are single strings, so a caller holding
     * several values has to join them into one string before calling.
     */
    @GET(ApiUtil.GET_UNATTENDED_COMPUTERS_API)
    fun getFilterUnattendedComputerGroups(@Query("department_id") departmentId: String?, @Query("group_name") groupName: String,
                                          @Query("os_type") osType: String, @Query("index") count: Int,
                                          @Query("status") status: String): Deferred<UnattendedComputers>

    @GET(ApiUtil.GET_UNATTENDED_COMPUTERS_API)
    fun getSearchedComputers(@Query("search_key") query: String, @Query("department_id") departmentId: String?): Deferred<UnattendedComputers>

    /**
     * filters and sorts are passed through as opaque strings; their format is set by the caller,
     * not by this interface.
     */
    @GET(ApiUtil.GET_RECENT_UNATTENDED_COMPUTERS_API)
    fun getRecentUnattendedComputers(@Query("filters") filters: String, @Query("department_id") depName: String?,
                                     @Query("sorts") sorts: String): Deferred<UnattendedComputers>

    @GET(ApiUtil.FAVOURITE_UNATTENDED_COMPUTERS_API)
    fun getFavouriteUnattendedComputers(@Query("filters") filters: String, @Query("department_id") depName: String?,
                                        @Query("sorts") sorts: String): Deferred<UnattendedComputers>

    /**
     * A PUT that carries its changes in the query string rather than a body; the group rename PUT
     * below does the same.
     */
    @PUT(ApiUtil.RENAME_UNATTENDED_COMPUTERS_API)
    fun renameUnattendedComputer(@Query("resource_id") resourceId: String, @Query("nick_name") nickName: String,
                                 @Query("department_id") departmentId: String?): Deferred<DummyResponse>

    @DELETE(ApiUtil.REMOVE_UNATTENDED_COMPUTERS_API)
    fun deleteUnattendedComputer(@Query("resource_id") resourceId: String, @Query("department_id") departmentId: String?): Deferred<UnattendedComputers>

    /**
     * POST, PUT and DELETE on GET_UNATTENDED_GROUPS_API add, rename and remove a group; adding
     * sends the new name as group_name, while rename and delete address the group by group_id.
     */
    @POST(ApiUtil.GET_UNATTENDED_GROUPS_API)
    fun addUnattendedGroup(@Query("group_name") id: String, @Query("department_id") departmentId: String?): Deferred<UnattendedGroups>

    @PUT(ApiUtil.GET_UNATTENDED_GROUPS_API)
    fun updateUnattendedGroup(@Query("group_id") id: String, @Query("group_name") name: String,
                              @Query("department_id") departmentId: String?): Deferred<UnattendedGroups>

    @DELETE(ApiUtil.GET_UNATTENDED_GROUPS_API)
    fun deleteUnattendedGroup(@Query("group_id") id: String, @Query("department_id") departmentId: String?): Deferred<UnattendedGroups>

    /**
     * resourceId fills a slot in the path constant, and Retrofit URL-encodes it there, while
     * platform and department_id are queries.
     */
    @POST(ApiUtil.POST_CREATE_NEW_URS_SESSION_API)
    fun getURSSessionKey(@Path("resource_id") resourceId: String, @Query("platform") platform: String,
                         @Query("department_id") departmentId: String?): Deferred<RemoteAccessModel>

    /**
     * customer_email and type default to null so a caller can leave them out, and Retrofit drops
     * null queries; is_manual_mode is always sent as true or false.
     */
    @POST(ApiUtil.POST_CREATE_NEW_SESSION_API)
    fun startNewSession(@Query("is_manual_mode") isManualMode: Boolean, @Query("customer_email") emailId: String? = null,
                        @Query("type") manualMode: String? = null, @Query("platform") platform: String,
                        @Query("department_id") department: String?): Deferred<RemoteSupportModel>

    @POST(ApiUtil.POST_START_SCHEDULED_SESSION_API)
    fun startScheduledSession(@Query("schedule_id") scheduleId: String, @Query("context_identity") contextIdentity: String,
                              @Query("role") role: String, @Query("platform") platform: String,
                              @Query("department_id") departmentId: String?): Deferred<StartScheduledSessionModel>

    /**
     * The RS and DM scheduling calls and the update PUT all send a ScheduleSession as the request
     * body and differ only by path and verb.
     */
    @POST(ApiUtil.POST_SCHEDULE_SESSION_RS)
    fun scheduleSessionRS(@Body scheduleSession: ScheduleSession): Deferred<ScheduleSessionStringResponse>

    @POST(ApiUtil.POST_SCHEDULE_SESSION_DM)
    fun scheduleSessionDM(@Body scheduleSession: ScheduleSession): Deferred<ScheduleSessionStringResponse>

    @PUT(ApiUtil.PUT_SCHEDULE_SESSION)
    fun updateSession(@Body scheduleSession: ScheduleSession): Deferred<ScheduleSessionStringResponse>

    /**
     * digest fills the id slot of the path; getSessionDetails below fills its id slot from a Long
     * instead.
     */
    @DELETE(ApiUtil.DELETE_SCHEDULE_SESSION)
    fun deleteScheduledSession(@Path("id") digest: String): Deferred<DeleteScheduleSessionResponse>

    /**
     * mode defaults to null, which leaves it out of the query, so one declaration serves callers
     * with and without a mode.
     */
    @GET(ApiUtil.GET_SESSION)
    fun getSessions(@Query("index") index: Int, @Query("count") count: Int, @Query("department_id") departmentId: String?,
                    @Query("mode") mode: String? = null): Deferred<SessionList>

    @POST(ApiUtil.ADD_TO_FAVOURITES)
    fun addToFavourites(@Query("mode") mode: String, @Query("email") emailId: String): Deferred<FavouritesList>

    /**
     * is_email_and_date goes out as the text true or false.
     */
    @DELETE(ApiUtil.REMOVE_FROM_FAVOURITES)
    fun removeFromFavourites(@Query("mode") mode: String, @Query("email") emailId: String,
                             @Query("is_email_and_date") isEmailAndDate: Boolean): Deferred<RemovedFavourite>

    /**
     * digest is a nullable Long bound to a path slot; Retrofit throws an IllegalArgumentException
     * when a path value is null, so a null digest fails before any request is sent.
     */
    @GET(ApiUtil.GET_SESSION_DETAILS)
    fun getSessionDetails(@Path("id") digest: Long?, @Query("mode") mode: String, @Query("department_id") departmentId: String?): Deferred<SessionDetails>

    @GET(ApiUtil.GET_SESSION_HISTORY_COUNTS)
    fun getSessionHistoryCounts(@Query("department_id") departmentId: String?): Deferred<SessionHistoryCountResponse>

    @GET(ApiUtil.GET_SESSION_HISTORY)
    fun getSessionHistory(@Query("type") type: String, @Query("department_id") departmentId: String?): Deferred<HistoryList>

    @GET(ApiUtil.GET_FAVOURITES)
    fun getFavourites(): Deferred<FavouritesList>

    /**
     * Delete and end both address a session by its session_key query; delete uses DELETE and end
     * uses POST.
     */
    @DELETE(ApiUtil.DELETE_SESSION)
    fun deleteSession(@Query("session_key") key: String, @Query("department_id") departmentId: String?): Deferred<DeleteSessionResponse>

    @POST(ApiUtil.END_SESSION)
    fun endSession(@Query("session_key") key: String, @Query("department_id") departmentId: String?): Deferred<EndSessionResponse>

    @Streaming
    @GET(ApiUtil.FT_DOWNLOAD_START)
    fun initiateFileDownload(@Query("key") key: String, @Query("cid") cId: String?, @Query("id") id: String?): Deferred<ResponseBody>

    /**
     * Though a POST, everything goes in queries; mobile and comments may be null and are then
     * omitted, and the reply parses as a list of ContactUs.
     */
    @POST(ApiUtil.CONTACT_US_FORM_SUBMISSION)
    fun getContactDetails(@Query("email") emailAddress: String, @Query("mobile") mobile: String?, @Query("comments") comments: String?,
                          @Query("type") type: String, @Query("dc") dc: String): Deferred<List<ContactUs>>

    /**
     * Returns the raw body, so no converter parses the reply; the session and client tokens travel
     * as query parameters when they are not null.
     */
    @POST(ApiUtil.MAIL_INVITATION_TO_CUSTOMER)
    fun sendMailInvitationToCustomer(@Query("email") emailId: String, @Query("session_key") sessionId: String,
                                     @Query("department_id") departmentId: String?, @Query("session_token") sessionToken: String?,
                                     @Query("client_token") clientToken: String?): Deferred<ResponseBody>

    @GET(ApiUtil.GET_SESSION_INFO)
    fun getSessionInfo(@Query("session_key") sessionKey: String, @Query("connected_client") connectedClient: String): Deferred<SessionInfoResponse>

    /**
     * Response<Unit> keeps the HTTP status and headers visible, while Unit as the body type leaves
     * nothing to parse into a value.
     */
    @POST(ApiUtil.SMS_INVITATION_TO_CUSTOMER)
    fun sendSMSInvitationToCustomer(@Query("session_key") sessionId: String, @Query("area_code") areaCode: String,
                                    @Query("phone") phone: String): Deferred<Response<Unit>>

    /**
     * Favouriting POSTs a FavouriteAction body to FAVOURITE_UNATTENDED_COMPUTERS_API, the same
     * path whose GET lists favourites; unfavouriting uses its own path constant with resource_id
     * as a path slot.
     */
    @POST(ApiUtil.FAVOURITE_UNATTENDED_COMPUTERS_API)
    fun favouriteUnattendedComputer(@Body favouriteAction: FavouriteAction): Deferred<DummyResponse>

    @DELETE(ApiUtil.UNFAVOURITE_UNATTENDED_COMPUTERS_API)
    fun unFavouriteUnattendedComputer(@Path("resource_id") id: String): Deferred<DummyResponse>

    /**
     * The department choice is PUT as the preferred_department query on the general-settings path.
     */
    @PUT(ApiUtil.GENERAL_SETTINGS)
    fun changeDepartment(@Query("preferred_department") departmentId: String): Deferred<DummyResponse>

    /**
     * action is sent exactly as given, with deviceId as resource_id, and the reply parses as
     * UnattendedComputers.
     */
    @POST(ApiUtil.SEND_SYSTEM_ACTION)
    fun sendSystemAction(@Query("action") action: String, @Query("resource_id") deviceId: String): Deferred<UnattendedComputers>

    @GET(ApiUtil.GET_DEPLOYMENT_LINK)
    fun getDeploymentLink(@Query("department_id") departmentId: String?): Deferred<DeploymentLink>

    /**
     * The GET above fetches the link for a department and this POST mails it to inviteeEmail; both
     * parse into DeploymentLink.
     */
    @POST(ApiUtil.SEND_DEPLOYMENT_LINK)
    fun sendDeploymentLinkInMail(@Query("department_id") departmentId: String?, @Query("email") inviteeEmail: String): Deferred<DeploymentLink>

    /**
     * Sends deviceId as resource_id in the query of a POST with no body.
     */
    @POST(ApiUtil.POWER_ON)
    fun powerOnDevice(@Query("resource_id") deviceId: String): Deferred<PowerOn>
}
