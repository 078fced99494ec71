/*
 * Sends SOM device actions through SOMActionUtils to StandInServer and checks which calls succeed
 * and which return a server error. It also checks which actions SOMActionHelper offers. The send
 * helper turns the listener callback into a returned value by waiting until either success or
 * failure arrives. Each test starts with a fresh server on the default build and full rights, and
 * may restart the server or lower the rights.
 */
package com.calvodex.uem.somcore

import com.calvodex.uem.laaf.awaitMain
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.calvodex.standin.StandInServer
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.som.actionutil.SOMSupportedActions
import com.calvodex.uem.framework.som.actionutil.SOMSupportedActions.DEVICE_APPROVE
import com.calvodex.uem.framework.som.actionutil.SOMSupportedActions.DEVICE_DECLINE
import com.calvodex.uem.framework.som.actionutil.SOMSupportedActions.GET_DEVICE_UNINSTALL_OTP
import com.calvodex.uem.framework.som.actionutil.SOMSupportedActions.INSTALL_AGENT
import com.calvodex.uem.framework.som.actionutil.SOMSupportedActions.REMOVE_AGENT
import com.calvodex.uem.framework.som.actionutil.SOMSupportedActions.UNINSTALL_AGENT
import com.calvodex.uem.somcore.actions.SOMActionHelper
import com.calvodex.uem.somcore.actions.SOMActionUtils
import com.calvodex.uem.somcore.agentuninstallotp.AgentUninstallOTPHelper
import com.calvodex.uem.somcore.sombuilder.BuilderData
import com.calvodex.uem.somcore.sombuilder.UserDetails
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SomActionsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = startStandIn()
        BuilderData.userDetails = UserDetails(hasWritePermission = { true }, hasAdminPermission = { true })
    }

    @After
    fun tearDown() = server.stop()

    private fun send(action: SOMSupportedActions, ids: List<String>): Any {
        var result: Any? = null
        // The empty map sends no extra parameters with the action.
        SOMActionUtils.sendActionCommand(app, ids, action, emptyMap(), object : ApiResponseListener {
            override fun onSuccess(successResponse: SuccessResponse) { result = successResponse }
            override fun onFailure(errorModel: ErrorModel) { result = errorModel }
        })
        awaitMain { result != null }
        // Returns the SuccessResponse or ErrorModel as it came, so tests check its type.
        return result!!
    }

    @Test
    fun agentActionsAndApprovalSucceedForAKnownDevice() {
        for (action in listOf(INSTALL_AGENT, UNINSTALL_AGENT, REMOVE_AGENT, DEVICE_APPROVE, DEVICE_DECLINE)) {
            val result = send(action, listOf("101"))
            // The message names the action and the result, so a failure shows which action in the
            // loop broke.
            assertTrue("$action: $result", result is SuccessResponse)
        }
    }

    @Test
    fun actionsForAnUnknownDeviceReportTheServerError() {
        assertTrue(send(INSTALL_AGENT, listOf("999")) is ErrorModel)
        assertTrue(send(DEVICE_APPROVE, listOf("999")) is ErrorModel)
    }

    @Test
    fun oldServersGetTheLegacyAgentEndpoints() {
        server.stop()
        // A fresh server that reports a lower build number than the default 113242401.
        server = startStandIn(serverBuild = "100000000")
        assertTrue(send(UNINSTALL_AGENT, listOf("102")) is SuccessResponse)
        // Device 999 still fails on this server.
        assertTrue(send(REMOVE_AGENT, listOf("999")) is ErrorModel)
    }

    @Test
    fun offeredActionsFollowPermissionAndRestrictType() {
        var shown: Boolean? = null
        // Loads the agent security settings first; with them loaded and full rights, live status 1
        // offers uninstall, remove and the device OTP, in that order.
        AgentUninstallOTPHelper.getAgentSecuritySettings(app, MainScope()) { shown = it }
        awaitMain { shown != null }
        assertEquals(true, shown)
        assertEquals(listOf(UNINSTALL_AGENT, REMOVE_AGENT, GET_DEVICE_UNINSTALL_OTP), SOMActionHelper.getSOMActionBasedOnLiveStatus(1))

        // Without write or admin rights, neither live-status actions nor approval actions are
        // offered.
        BuilderData.userDetails = UserDetails(hasWritePermission = { false }, hasAdminPermission = { false })
        assertTrue(SOMActionHelper.getSOMActionBasedOnLiveStatus(1).isEmpty())
        assertTrue(SOMActionHelper.getApprovalActions(com.calvodex.uem.framework.filters.ComputerApprovalStatus.YET_TO_APPROVE).isEmpty())
    }
}
