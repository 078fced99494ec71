/*
 * Declares the app's remote-support requests as one contract that screens obtain through
 * Providers. Each method takes plain arguments and hands back a MutableLiveData carrying a
 * ResponseState of the reply type, so a caller observes the request's progress and result instead
 * of receiving a value. Most methods line up with one AssistApi call of the same or a similar
 * name, and departmentId is nullable in most of them, matching the optional department_id query
 * that Retrofit leaves out when it is null.
 */
package com.zoho.assist.network

import androidx.lifecycle.MutableLiveData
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
import com.zoho.base.ResponseState
import okhttp3.ResponseBody

/**
 * The remote-support data: sessions, invitations, unattended computers and the session's file
 * downloads, each request answered as a LiveData of its state.
 */
interface AssistDataSource {
    fun getUserDetails(): MutableLiveData<ResponseState<UserDetails>>
    /**
     * osType and status arrive as lists, while AssistApi.getFilterUnattendedComputers takes each
     * as one string, so the lists have to become single strings before that call; index goes out
     * as its index query.
     */
    fun getFilterUnattendedComputers(fetchGroups: Boolean, osType: List<String>, status: List<String>, departmentId: String?, index: Int): MutableLiveData<ResponseState<UnattendedComputers>>
    /**
     * The Live variant already takes osType and status as single strings; AssistApi's Live call
     * sends search_key, index and department_id, and its reply is UnattendedComputersLive rather
     * than UnattendedComputers.
     */
    fun getFilterUnattendedComputersLive(fetchGroups: Boolean, osType: String, status: String, departmentId: String?, index: Int): MutableLiveData<ResponseState<UnattendedComputersLive>>
    fun getUnattendedGroups(departmentId: String?): MutableLiveData<ResponseState<UnattendedGroups>>
    /**
     * groups is a list, while AssistApi.getFilterUnattendedComputerGroups takes one group_name
     * string alongside os_type, index and status.
     */
    fun getFilterUnattendedComputersWithGroups(groups: List<String>, fetchGroups: Boolean, osType: List<String>, status: List<String>, departmentId: String?, index: Int): MutableLiveData<ResponseState<UnattendedComputers>>
    fun getSearchedComputers(query: String, departmentId: String?): MutableLiveData<ResponseState<UnattendedComputers>>
    /**
     * The recent and favourite lists map to AssistApi calls that take filters and sorts as strings
     * rather than separate osType and status parameters.
     */
    fun getRecentComputers(departmentId: String?, osType: List<String>, status: List<String>): MutableLiveData<ResponseState<UnattendedComputers>>
    fun getFavouriteComputers(departmentId: String?, osType: List<String>, status: List<String>): MutableLiveData<ResponseState<UnattendedComputers>>
    /**
     * Maps to a PUT that sends resource_id and nick_name as query parameters; the reply type
     * DummyResponse declares no fields, so a caller can act only on the state.
     */
    fun renameUnattendedComputer(resourceId: String, nickName: String, departmentId: String?): MutableLiveData<ResponseState<DummyResponse>>
    fun deleteUnattendedComputer(resourceId: String, departmentId: String?): MutableLiveData<ResponseState<UnattendedComputers>>
    /**
     * id here is the new group's name: AssistApi sends it as group_name, whereas rename and delete
     * send their id as group_id.
     */
    fun addUnattendedGroup(id: String, departmentId: String?): MutableLiveData<ResponseState<UnattendedGroups>>
    fun renameUnattendedGroup(id: String, name: String, departmentId: String?): MutableLiveData<ResponseState<UnattendedGroups>>
    fun deleteUnattendedGroup(id: String, departmentId: String?): MutableLiveData<ResponseState<UnattendedGroups>>
    /**
     * resourceId fills the resource_id slot of AssistApi.getURSSessionKey's path, while platform
     * and departmentId travel as queries.
     */
    fun getURSSessionKey(resourceId: String, departmentId: String?, platform: String): MutableLiveData<ResponseState<RemoteAccessModel>>
    /**
     * Both this and startNewSession resolve to RemoteSupportModel; AssistApi.startNewSession
     * defaults customer_email and type to null, which Retrofit leaves out of the query.
     */
    fun startRemoteSession(departmentId: String?, platform: String): MutableLiveData<ResponseState<RemoteSupportModel>>
    fun startScheduledSession(scheduleId: String, contextIdentity: String, role: String, platform: String, departmentId: String?): MutableLiveData<ResponseState<StartScheduledSessionModel>>
    fun scheduleSessionRS(scheduleSession: ScheduleSession): MutableLiveData<ResponseState<ScheduleSessionStringResponse>>
    fun scheduleSessionDM(scheduleSession: ScheduleSession): MutableLiveData<ResponseState<ScheduleSessionStringResponse>>
    fun updateSession(scheduleSession: ScheduleSession): MutableLiveData<ResponseState<ScheduleSessionStringResponse>>
    /**
     * digest is a String here and fills the path's id slot, whereas getSessionDetails takes its
     * digest as a nullable Long.
     */
    fun deleteScheduledSession(digest: String): MutableLiveData<ResponseState<DeleteScheduleSessionResponse>>
    fun startNewSession(customerEmail: String, sessionType: String, platform: String, departmentId: String?): MutableLiveData<ResponseState<RemoteSupportModel>>
    /**
     * Two overloads: the one without mode matches AssistApi.getSessions with mode left at its null
     * default, which drops it from the query.
     */
    fun getSessions(index: Int, count: Int, departmentId: String?): MutableLiveData<ResponseState<SessionList>>
    fun getSessions(mode: String, index: Int, count: Int, departmentId: String?): MutableLiveData<ResponseState<SessionList>>
    fun addToFavourites(mode: String, emailId: String): MutableLiveData<ResponseState<FavouritesList>>
    fun removeFromFavourites(mode: String, emailId: String, isEmailAndDate: Boolean): MutableLiveData<ResponseState<RemovedFavourite>>
    /**
     * AssistApi.getSessionDetails fills its path's id from digest, and Retrofit throws for a null
     * path value, so a null digest cannot be sent through that call.
     */
    fun getSessionDetails(mode: String, departmentId: String?, digest: Long?): MutableLiveData<ResponseState<SessionDetails>>
    fun getSessionHistoryCounts(departmentId: String?): MutableLiveData<ResponseState<SessionHistoryCountResponse>>
    fun getSessionHistory(type: String, departmentId: String?): MutableLiveData<ResponseState<HistoryList>>
    fun getFavourites(): MutableLiveData<ResponseState<FavouritesList>>
    fun deleteSession(key: String, departmentId: String?, sessionToken: String?, clientToken: String?): MutableLiveData<ResponseState<DeleteSessionResponse>>
    fun endSession(key: String, departmentId: String?, sessionToken: String?, clientToken: String?): MutableLiveData<ResponseState<EndSessionResponse>>
    fun initiateFileDownload(gatewayurl : String, key: String, cId: String?, fileName: String?, fileId: String?, sessionToken: String?, clientToken: String?): MutableLiveData<ResponseState<ResponseBody>>
    /**
     * The reply is a list of ContactUs; ph_no and comments are nullable and map to AssistApi's
     * optional mobile and comments queries.
     */
    fun getContactDetails(email_id: String, ph_no: String?, comments: String?, contact_type: String, dc: String): MutableLiveData<ResponseState<List<ContactUs>>>
    fun sendMailInvitationToCustomer(emailId: String, sessionId: String, departmentId: String?, sessionToken: String?, clientToken: String?): MutableLiveData<ResponseState<ResponseBody>>
    fun getSessionInfo(sessionKey: String, connectedClient: String): MutableLiveData<ResponseState<SessionInfoResponse>>
    /**
     * Wraps retrofit2.Response<Unit>, so the caller reads the HTTP status and headers while the
     * body carries no value.
     */
    fun sendSMSInvitationToCustomer(sessionId: String, areaCode: String, phone: String): MutableLiveData<ResponseState<retrofit2.Response<Unit>>>
    /**
     * Favouriting posts a FavouriteAction body whose resource_id is id; unfavouriting puts id in
     * the request path instead.
     */
    fun favouriteUnattendedComputer(id: String): MutableLiveData<ResponseState<DummyResponse>>
    fun unFavouriteUnattendedComputer(id: String): MutableLiveData<ResponseState<DummyResponse>>
    /**
     * Corresponds to AssistApi.changeDepartment, which PUTs the id as the preferred_department
     * query.
     */
    fun setPreferredDepartment(departmentId: String): MutableLiveData<ResponseState<DummyResponse>>
    /**
     * action and deviceId go out as the action and resource_id queries, and the reply parses as
     * UnattendedComputers.
     */
    fun sendSystemAction(action: String, deviceId: String): MutableLiveData<ResponseState<UnattendedComputers>>
    fun getDeploymentLink(departmentId: String?): MutableLiveData<ResponseState<DeploymentLink>>
    /**
     * Corresponds to AssistApi.sendDeploymentLinkInMail; both deployment-link calls resolve to
     * DeploymentLink.
     */
    fun sendDeploymentLink(departmentId: String?, inviteeEmail: String): MutableLiveData<ResponseState<DeploymentLink>>
    /**
     * Corresponds to AssistApi.powerOnDevice, which posts deviceId as resource_id.
     */
    fun powerOnRemoteComputer(deviceId: String): MutableLiveData<ResponseState<PowerOn>>
}
