/*
 * Drives the framework's request path end to end against a local MockWebServer. setUp registers an
 * AppDataProvider that points every request at that server and adds fixed auth headers and a
 * customerId parameter. Each test enqueues a reply, calls SOMRepository or APIServiceModelHandler,
 * then reads the request back with takeRequest. Replies reach the test through parser callbacks
 * that the Result class records, so the asserts read either the decoded model or the ErrorModel.
 * The provider is global state held by AppDataRetriever, so tearDown clears it before stopping the
 * server.
 */
package com.calvodex.uem.framework.network

import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.model.actionmodel.common.dcapiactions.ActionDcAPIModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiModelResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.commondata.authentication.CloudLoginUserModel
import com.calvodex.uem.framework.model.datamodels.commondata.serversettings.ServerInfoModel
import com.calvodex.uem.framework.network.authentication.AppDataProvider
import com.calvodex.uem.framework.network.authentication.AppDataRetriever
import com.calvodex.uem.framework.som.datamodel.dashboard.SOMSummaryLegacyModel
import com.calvodex.uem.framework.som.datamodel.waitingforapproval.SomApprovalSettings
import com.calvodex.uem.framework.som.repository.SOMRepository
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class APIServiceModelHandlerTest {

    private lateinit var server: MockWebServer

    @Before
    fun setUp() {
        server = MockWebServer()
        // Port 0 lets the system pick a free port, so the test needs no fixed one, and the
        // loopback address keeps the server local.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // The base URL is handed to the framework without its trailing slash, and the expected
        // paths below are compared exactly.
        val serverUrl = server.url("/").toString().removeSuffix("/")
        // While this provider is set, every request gets customerId=7 as a query parameter and
        // these Authorization and Accept headers.
        AppDataRetriever.setAppData(object : AppDataProvider {
            override fun getAdditionalParams(
                endpoint: String, isMDMService: Boolean, isLegacyAPI: Boolean, isMSPCustomerIdNeeded: Boolean
            ) = mapOf("customerId" to "7")

            override suspend fun getHeadersWithAuthData(
                endpoint: String, isMDMService: Boolean, isLegacyAPI: Boolean,
                isMSPCustomerIdNeeded: Boolean, isProbeIDNeeded: Boolean
            ) = mapOf("Authorization" to "token-1", "Accept" to "application/json")

            override fun getServerName(isMDMService: Boolean) = serverUrl
            override fun isCloudServer() = false
            override fun getServerBuildNumber() = "113242401"
        })
    }

    @After
    fun tearDown() {
        // Clearing the provider keeps later tests from sending requests to this server, which is
        // shut down next.
        AppDataRetriever.setAppData(null)
        server.shutdown()
    }

    /**
     * Records whichever callback fires: after a success error stays null, and after a failure
     * model stays null, so a test can assert either side.
     */
    private class Result<T> : APIResponseParser<T> {
        var model: T? = null
        var error: ErrorModel? = null
        override fun onSuccess(response: T) { model = response }
        override fun onFailure(errorModel: ErrorModel) { error = errorModel }
    }

    @Test
    fun requestCarriesAuthHeadersParamsAndBodyAndReplyIsDecoded() = runBlocking {
        // Decoding must ignore the unknown key and read only somApprovalEnabled.
        server.enqueue(MockResponse().setBody("""{"somApprovalEnabled":true,"unknownKey":1}"""))
        val settings = Result<SomApprovalSettings>()
        // The caller's params and headers are merged with the provider's, so both page=2 and
        // customerId=7 reach the query.
        SOMRepository.getApprovalSettings(
            params = mapOf("page" to "2"), headers = mapOf("Accept" to "*/*"), apiResponseParser = settings
        )
        // takeRequest blocks until the call has reached the server, and it hands requests back in
        // the order they arrived.
        val get = server.takeRequest()
        assertEquals("GET", get.method)
        assertEquals("/dcapi/som/approval/approval-settings", get.requestUrl!!.encodedPath)
        assertEquals("2", get.requestUrl!!.queryParameter("page"))
        assertEquals("7", get.requestUrl!!.queryParameter("customerId"))
        assertEquals("token-1", get.getHeader("Authorization"))
        // The caller's header wins over the provider's (ktor's content negotiation appends its own after it).
        assertEquals("*/*", get.getHeader("Accept")!!.split(",").first())
        assertTrue(get.getHeader("User-Agent")!!.startsWith("UEMMobileFW"))
        assertEquals(true, settings.model?.somApprovalEnabled)

        server.enqueue(MockResponse().setBody("""{"status":"Agent installation initiated"}"""))
        val action = Result<ActionDcAPIModel>()
        // installAgent takes only the ids and the parser, and the repository chooses the method,
        // path, body and content type that the asserts below pin down.
        SOMRepository.installAgent(listOf("11", "12"), apiResponseParser = action)
        val post = server.takeRequest()
        assertEquals("POST", post.method)
        assertEquals("/dcapi/som/computers/installAgent", post.requestUrl!!.encodedPath)
        assertEquals("""{"computers":["11","12"]}""", post.body.readUtf8())
        assertTrue(post.getHeader("Content-Type")!!.startsWith("application/computerIdsToInstallAgent.v1+json"))
        assertEquals("Agent installation initiated", action.model?.status)
    }

    @Test
    fun serverErrorsBecomeFrameworkErrors() = runBlocking {
        // An HTTP error with an error body is matched to the framework's error by its code.
        server.enqueue(
            MockResponse().setResponseCode(401)
                .setBody("""{"error_code":"10002","error_description":"Session expired"}""")
        )
        val expired = Result<SomApprovalSettings>()
        SOMRepository.getApprovalSettings(apiResponseParser = expired)
        assertNull(expired.model)
        // error_code 10002 is mapped to the expired-token error, and the reply's description is
        // carried into it, while the HTTP status is kept separately in httpError.
        assertEquals(Enums.Error.API_ERROR_EXPIRED_TOKEN, expired.error!!.serverError)
        assertEquals("Session expired", expired.error!!.serverError.apiErrorDescription)
        assertEquals(401, expired.error!!.httpError.statusCode)
        // Draining this request makes the next takeRequest read the summary call.
        server.takeRequest()

        // A 200 reply whose status says failure is rejected by the model's own validation.
        server.enqueue(
            MockResponse().setBody(
                """{"status":"error","error_code":"1007","error_description":"not authorized"}"""
            )
        )
        val denied = Result<SOMSummaryLegacyModel>()
        // getSOMSummary uses the legacy /api/1.3 path, and the reply's status field, not the HTTP
        // code, makes it a failure, with code 1007 mapped to the unauthorised error.
        SOMRepository.getSOMSummary(apiResponseParser = denied)
        assertTrue(server.takeRequest().path!!.startsWith("/api/1.3/som/summary"))
        assertEquals(Enums.Error.UNAUTHORISED_ACCESS_ERROR, denied.error!!.serverError)

        // A body that is not the model's JSON is a model parse error (status 2999).
        server.enqueue(MockResponse().setBody("<html>login</html>"))
        val unreadable = Result<SomApprovalSettings>()
        SOMRepository.getApprovalSettings(apiResponseParser = unreadable)
        assertNotNull(unreadable.error)
        // No HTTP error occurred here, so the status code 2999 marks a failure to parse the body.
        assertEquals(2999, unreadable.error!!.httpError.statusCode)
    }

    @Test
    fun truncatedServerInfoIsAModelParseError() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"status":"success","message_response":{"serverinfo":"""))
        var error: ErrorModel? = null
        // Calls the handler directly with a full URL and empty param and header maps, and
        // modelToFetch chooses the model whose parser reads the cut-off body.
        APIServiceModelHandler.fetchApiModel(Enums.RequestMethod.GET, server.url("/serverinfo").toString(), mapOf(), mapOf(),
            object : ApiModelResponseListener {
                override fun onSuccess(model: APIModel) {}
                override fun onFailure(errorModel: ErrorModel) { error = errorModel }
            }, modelToFetch = ServerInfoModel())
        // error stays null if onSuccess fires, so this assert also fails when the truncated body
        // is accepted.
        assertEquals(2999, error?.httpError?.statusCode)
    }

    @Test
    fun truncatedCloudLoginGivesNull() {
        // parseJSON returns null for the truncated body instead of throwing.
        assertNull(CloudLoginUserModel().parseJSON("""{"status":"success","message_response":{"""))
    }
}
