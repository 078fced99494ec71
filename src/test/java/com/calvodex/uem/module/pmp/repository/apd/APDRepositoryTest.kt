package com.calvodex.uem.module.pmp.repository.apd

import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.module.StandInServerRule
import com.calvodex.uem.module.listened
import com.calvodex.uem.module.parsed
import com.calvodex.uem.module.pmp.actions.APDSupportedActions
import com.calvodex.uem.module.pmp.datamodel.dcapi.apd.taskdetailmodel.TaskDetailSCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.apd.tasklistmodel.ListTaskDCAPIModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class APDRepositoryTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun taskListFromDCAPIAndLegacyFallback() = runBlocking {
        var used: APIVersion? = null
        // onApiVersionUsed reports which API gave the answer, and `used` keeps the latest one for
        // the asserts below.
        val dc = parsed<ListTaskDCAPIModel> { APDRepository.getAPDTaskList(apiResponseParser = it, onApiVersionUsed = { v -> used = v }) }
        assertEquals(APIVersion.DC_API, used)
        assertEquals(listOf("Weekly Windows", "Mac Monthly"), dc.getOrThrow().messageResponse.map { it.task_name })

        // Replaces the DC route only for the rest of this test, because the rule starts a new
        // server for each test.
        standIn.answer("GET", "/dcapi/patch/reports/apdTasks", 500, "{\"error_code\":\"10500\",\"error_description\":\"Internal error\"}")
        val legacy = parsed<ListTaskDCAPIModel> {
            APDRepository.getAPDTaskList(params = mapOf("searchValue" to "Weekly"), apiResponseParser = it, onApiVersionUsed = { v -> used = v })
        }
        assertEquals(APIVersion.LEGACY_API, used)
        // The legacy request carries the search term under the lowercase query key searchvalue.
        assertEquals("Weekly", standIn.lastRequest().query["searchvalue"])
        // totalRecords is compared as the string "1", not as a number.
        assertEquals("1", legacy.getOrThrow().totalRecords)
    }

    @Test
    fun taskDetailAndActions() = runBlocking {
        val detail = parsed<TaskDetailSCAPIModel> { APDRepository.getAPDDetails(apiResponseParser = it, taskID = "301") }
        assertEquals("Weekly Windows", detail.getOrThrow().label)
        val suspend = listened {
            APDRepository.performAPDTask(APDSupportedActions.SUSPEND, listener = it, taskID = listOf("301", "302"), taskNames = listOf("Weekly Windows", "Mac Monthly"))
        }
        assertTrue(suspend.isSuccess)
        // The DC suspend sends the task IDs as one JSON array in the request body.
        assertEquals("[\"301\",\"302\"]", standIn.lastRequest().body)

        // A refused DC action falls back to one legacy request per task.
        standIn.answer("POST", "/dcapi/patch/autopatchdeployment/resume", 400, "{\"error_code\":\"10002\",\"error_description\":\"Bad request\"}")
        val resume = listened {
            APDRepository.performAPDTask(APDSupportedActions.RESUME, listener = it, taskID = listOf("302"), taskNames = listOf("Mac Monthly"))
        }
        assertTrue(resume.isSuccess)
        // Only the last request is checked; with a single task here, it is also the only legacy
        // request.
        assertEquals("/api/1.4/patch/resumeAPDTask", standIn.lastRequest().path)
        assertEquals("Mac Monthly", standIn.lastRequest().query["taskname"])
    }
}
