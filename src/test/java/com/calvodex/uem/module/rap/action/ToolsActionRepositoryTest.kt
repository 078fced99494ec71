/*
 * Checks the tools actions against StandInServerRule, which answers each request and keeps the
 * last one for inspection. parsed and listened turn the callback APIs into results that the test
 * can assert on. answer replaces the reply for one method and path, so error cases are scripted
 * before the call is made.
 */
package com.calvodex.uem.module.rap.action

import com.calvodex.uem.module.StandInServerRule
import com.calvodex.uem.module.errorModel
import com.calvodex.uem.module.listened
import com.calvodex.uem.module.parsed
import com.calvodex.uem.module.rap.actionmodels.response.ShutdownRelatedActionDCAPIModel
import com.calvodex.uem.module.rap.datamodels.tools.WSPropertiesModel
import com.calvodex.uem.module.rap.helper.RAPActionsHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToolsActionRepositoryTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun powerActionAndWakeOnLan() = runBlocking {
        // The second argument shows up in the request body as selectedOperation, which is checked
        // after the call.
        val body = RAPActionsHelper.constructBodyForPowerOptions("Restart", "1", listOf("101"))
        val shutdown = parsed<ShutdownRelatedActionDCAPIModel> { ToolsActionRepository.shutdownToolsAction(apiResponseParser = it, jsonObjectAsString = body) }
        assertEquals("Operation initiated", shutdown.getOrThrow().remoteShutdownParams!!.oprMsg)
        assertEquals("PUT /dcapi/tools/shutdown/executeShutdownNow", standIn.lastRequest().let { "${it.method} ${it.path}" })
        assertTrue(standIn.lastRequest().body.contains("\"selectedOperation\":\"1\""))

        // wakeOnLan reports through a plain listener rather than a parser, so the test checks only
        // success and the exact body that carries the ids.
        val wol = listened { ToolsActionRepository.wakeOnLan(apiResponse = it, jsonObjectAsString = RAPActionsHelper.constructBodyForWOLOption(listOf("103"))) }
        assertTrue(wol.isSuccess)
        assertEquals("{\"resourceIds\":[\"103\"]}", standIn.lastRequest().body)
    }

    @Test
    fun powerActionErrors() = runBlocking {
        standIn.answer("PUT", "/dcapi/tools/shutdown/executeShutdownNow", 500, "{\"error_code\":\"10500\",\"error_description\":\"Internal error\"}")
        val failed = parsed<ShutdownRelatedActionDCAPIModel> { ToolsActionRepository.shutdownToolsAction(apiResponseParser = it, jsonObjectAsString = "{}") }
        // The HTTP status of the error reply is kept in httpError.
        assertEquals(500, failed.errorModel().httpError.statusCode)
        standIn.answer("PUT", "/dcapi/tools/shutdown/executeShutdownNow", 200, "<html>proxy</html>")
        val badJson = parsed<ShutdownRelatedActionDCAPIModel> { ToolsActionRepository.shutdownToolsAction(apiResponseParser = it, jsonObjectAsString = "{}") }
        // A 200 reply that is not JSON is turned into the parse-error status 2999.
        assertEquals(2999, badJson.errorModel().httpError.statusCode)
    }

    @Test
    fun truncatedWSPropertiesGivesNull() {
        // parseJSON returns null for the cut-off body instead of throwing.
        assertNull(WSPropertiesModel().parseJSON("""{"isServerRestarted":false,"portDetails":{"""))
    }
}
