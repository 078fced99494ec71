package com.calvodex.patchmanagerplus.ui.devices.action

import android.app.Activity
import android.app.Application
import com.calvodex.patchmanagerplus.ui.action.ActionHandler
import com.calvodex.patchmanagerplus.ui.action.ActionStatusListener
import com.calvodex.patchmanagerplus.ui.action.CommandCenter
import com.calvodex.patchmanagerplus.util.action.SupportedAction
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.StandInServerRule
import com.calvodex.uem.module.listened
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** P18: scan, power actions and wake on LAN as the action sheet sends them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceActionsTest {
    @get:Rule
    val standIn = StandInServerRule()

    private fun send(action: SupportedAction, vararg ids: String) =
        runBlocking { listened { CommandCenter.initiateAction(GlobalScope, action, mapOf(), ids.toList(), it) } }

    @Test
    fun scanStartsWithoutConfirmation() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val result = CompletableDeferred<String>()
        val dialog = ActionHandler.getInstance(activity, GlobalScope).getDialogForAction(
            SupportedAction.PATCH_SCAN, listOf("101"), "WS-101", object : ActionStatusListener {
                override fun onActionInitiated(action: SupportedAction) {}
                override fun onActionSuccess(action: SupportedAction, response: String) { result.complete(response) }
                override fun onActionFailed(action: SupportedAction, errorModel: ErrorModel) { result.complete("failed") }
            })
        assertNull(dialog)
        assertEquals("Scan initiated", withTimeout(20_000) { result.await() })
        assertTrue(standIn.lastRequest().path.endsWith("/patch/computers/scan"))
        assertTrue(standIn.lastRequest().body.contains("101"))
    }

    @Test
    fun powerActionsAndWakeOnLan() {
        assertEquals("Operation initiated", send(SupportedAction.RESTART, "101").getOrThrow().actualMessage)
        assertEquals("PUT /dcapi/tools/shutdown/executeShutdownNow", standIn.lastRequest().let { "${it.method} ${it.path}" })
        assertTrue(standIn.lastRequest().body.contains("101"))

        assertTrue(send(SupportedAction.WAKE_ON_LAN, "102").isSuccess)
        assertEquals("/dcapi/tools/wol/tasks/executeWakeupNow", standIn.lastRequest().path)
        assertTrue(standIn.lastRequest().body.contains("102"))
    }

    @Test
    fun refusedActionsReportFailure() {
        assertTrue(send(SupportedAction.SHUTDOWN, "999").isFailure)
        assertTrue(send(SupportedAction.WAKE_ON_LAN, "999").isFailure)
    }
}
