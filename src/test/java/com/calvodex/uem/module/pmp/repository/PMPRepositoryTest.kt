package com.calvodex.uem.module.pmp.repository

import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.model.datamodels.commondata.summary.dashboard.DashboardDataModel
import com.calvodex.uem.module.StandInServerRule
import com.calvodex.uem.module.errorModel
import com.calvodex.uem.module.listened
import com.calvodex.uem.module.parsed
import com.calvodex.uem.module.pmp.datamodel.dcapi.actions.downloadpatch.DownloadPatchDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.actions.patch.PatchActionDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems.AllSystemsModelDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.applicablepatches.ApplicablePatchesDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.approvalsettings.ApprovalSettingsDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.deploymentpolicies.DeploymentPolicyDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.rebootpendingsystems.RebootPendingSystemsDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.scansystems.ScanSystemsDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.supportedpatches.SupportedPatchesDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.installpatch.InstallPatchLegacyModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.devicesbasedonpatch.ResourcesBasedOnPatchModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.systemreport.PatchSystemReportLegacyAPIModel
import com.calvodex.uem.module.pmp.helper.action.PatchActionUtil
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusDCAPI
import com.calvodex.uem.module.pmp.helper.filters.PatchStatus
import com.calvodex.uem.module.pmp.helper.filters.ScanStatus
import com.calvodex.uem.module.pmp.helper.filters.Severity
import com.calvodex.uem.framework.model.actionmodel.common.legacyactions.ActionLegacyAPIModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PMPRepositoryTest {
    /**
     * JUnit runs this rule around every test method. lastRequest gives only the most recent
     * request it recorded, so each path, query or body check must follow right after the call it
     * is about.
     */
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun dashboardSummaryAndRebootPendingCount() = runBlocking {
        // parsed hands the repository its apiResponseParser and wraps the outcome in a Result.
        // getOrThrow makes a failed call fail the test with its own error instead of a later null
        // check.
        val summary = parsed<DashboardDataModel> { PMPRepository.getDashboardSummary(apiResponseParser = it) }.getOrThrow()
        assertEquals(3, summary.response!!.summary.system_summary.total_systems)
        // The dashboard summary comes from the /api/1.4 route, not from a /dcapi one.
        assertEquals("/api/1.4/patch/summary", standIn.lastRequest().path)
        val reboot = parsed<RebootPendingSystemsDCAPIModel> { PMPRepository.getRebootPendingSystems(apiResponseParser = it) }.getOrThrow()
        assertEquals(1, reboot.totalRecords)
        // The query value is compared as the exact string "True", so a lowercase value would fail.
        assertEquals("True", standIn.lastRequest().query["mobileView"])
    }

    @Test
    fun rebootPendingSystemWithoutServicePackIsListed() = runBlocking {
        // The override answers with a record that has only ResourceID and ComputerName. Parsing
        // must therefore succeed when every other field of a system, such as its service pack, is
        // absent.
        standIn.answer("GET", "/dcapi/patch/reports/rebootPendingSystems", 200,
            """{"messageResponse": [{"ResourceID": "101", "ComputerName": "WS-101"}], "status": "success", "totalRecords": 1}""")
        val reboot = parsed<RebootPendingSystemsDCAPIModel> { PMPRepository.getRebootPendingSystems(apiResponseParser = it) }.getOrThrow()
        assertEquals(listOf("WS-101"), reboot.response.map { it.ComputerName })
    }

    @Test
    fun deviceListsWithDCAPI() = runBlocking {
        assertEquals(APIVersion.DC_API, PMPRepository.getApiVersionToUse())
        // The two empty maps send no filter or search values, so all three systems come back in
        // the server's order.
        val systems = parsed<AllSystemsModelDCAPIModel> { PMPRepository.getAllSystems(mapOf(), mapOf(), it) }.getOrThrow()
        val ws101 = systems.allSystems!!.first()
        assertEquals(listOf("WS-101", "WS-102", "MAC-103"), systems.allSystems!!.map { it.computerName })
        assertEquals(ScanStatus.SUCCESS, ws101.scanStatus)
        // missingPatches is held as a string in the model, so the count is compared as "2", not 2.
        assertEquals("2", ws101.missingPatches)
        val scan = parsed<ScanSystemsDCAPIModel> { PMPRepository.getScanSystems(mapOf(), mapOf(), it) }.getOrThrow()
        // The second scanned system has a failed scan, which must map to ScanStatus.FAILURE.
        assertEquals(ScanStatus.FAILURE, scan.response!![1].scanStatus)
    }

    @Test
    fun patchListsWithDCAndLegacyAPI() = runBlocking {
        val dc = parsed<ApplicablePatchesDCAPIModel> { PMPRepository.getAllPatches(apiResponseParser = it) }.getOrThrow()
        assertEquals(Severity.CRITICAL, dc.applicablePatches!![0].severityStatus)
        assertEquals(ApprovalStatusDCAPI.APPROVED, dc.applicablePatches!![0].patchApprovalStatus)
        val legacy = parsed<ApplicablePatchesDCAPIModel> {
            // Passing LEGACY_API overrides the version the repository would pick. The legacy
            // answer is still parsed into the DC API model, as the checks below show.
            PMPRepository.getAllPatches(apiResponseParser = it, apiVersion = APIVersion.LEGACY_API)
        }.getOrThrow()
        assertEquals("/api/1.3/patch/allpatches", standIn.lastRequest().path)
        assertEquals(3, legacy.totalRecords)
        assertEquals(listOf("KB5048667", "TU-133", "TU-7Z"), legacy.applicablePatches!!.map { it.BulletinId })
        // The second legacy patch must come out as NOT_APPROVED, so the legacy approval value is
        // translated into the DC API enum.
        assertEquals(ApprovalStatusDCAPI.NOT_APPROVED, legacy.applicablePatches!![1].patchApprovalStatus)
        val supported = parsed<SupportedPatchesDCAPIModel> { PMPRepository.getSupportedPatches(mapOf(), mapOf(), it) }.getOrThrow()
        assertEquals(2, supported.response!!.size)
    }

    @Test
    fun legacyDeviceListIsMigrated() = runBlocking {
        // With serverBuild set to 100000, the repository uses the legacy system list, as the
        // /api/1.3 path below shows. The result is still the DC API model, with health, missing
        // count and scan status filled in.
        standIn.serverBuild = "100000"
        val systems = parsed<AllSystemsModelDCAPIModel> { PMPRepository.getAllSystems(mapOf(), mapOf(), it) }.getOrThrow()
        assertEquals("/api/1.3/patch/allsystems", standIn.lastRequest().path)
        val ws101 = systems.allSystems!!.first()
        assertEquals("Highly Vulnerable", ws101.health)
        assertEquals("2", ws101.missingPatches)
        assertEquals(ScanStatus.SUCCESS, ws101.scanStatus)
    }

    @Test
    fun patchesOfDeviceAndDevicesOfPatch() = runBlocking {
        val report = parsed<PatchSystemReportLegacyAPIModel> { PMPRepository.getPatchListOfResource("101", apiResponseParser = it) }.getOrThrow()
        // The resource id is sent in the resid query parameter.
        assertEquals("101", standIn.lastRequest().query["resid"])
        assertEquals(listOf(PatchStatus.MISSING, PatchStatus.MISSING), report.response!!.systemReport.map { it.patchStatus })
        val devices = parsed<ResourcesBasedOnPatchModel> { PMPRepository.getResourcesListOfPatch("5002", apiResponseParser = it) }.getOrThrow()
        assertEquals(listOf("WS-101", "WS-102"), devices.message_response!!.allPatchDetails.map { it.resource_name })
    }

    @Test
    fun patchAndScanActions() = runBlocking {
        val scan = parsed<ActionLegacyAPIModel> {
            // The scan body is built for the legacy API. The body check below pins its exact JSON:
            // a resourceids array of string ids.
            PMPRepository.scanDevice(apiResponseParser = it, jsonObjectAsString = PatchActionUtil.constructBodyForScanAction(listOf("101"), APIVersion.LEGACY_API))
        }.getOrThrow()
        assertEquals("Scan initiated", scan.response!!.computers!!.status)
        assertEquals("{\"resourceids\":[\"101\"]}", standIn.lastRequest().body)
        val approve = parsed<PatchActionDCAPIModel> {
            PMPRepository.approvePatchesWithDCAPI(apiResponseParser = it, jsonObjectAsString = "{\"patches\":[\"5002\"]}")
        }.getOrThrow()
        assertEquals("Patch(es) approved", approve.message)
        // Approval must be sent with PUT, while the scan route is a POST, as the override in the
        // error test shows.
        assertEquals("PUT", standIn.lastRequest().method)
        // Here the Result is kept and unwrapped inside the assertion, so a failed download fails
        // the test at that point.
        val download = parsed<DownloadPatchDCAPIModel> { PMPRepository.downloadPatchWithDCAPI(apiResponseParser = it, jsonObjectAsString = "{}") }
        assertEquals("standin-client", download.getOrThrow().clientID)
        val settings = parsed<ApprovalSettingsDCAPIModel> { PMPRepository.approvalSettingsDCAPI(apiResponseParser = it) }.getOrThrow()
        assertEquals("Manual", settings.patchApproval)
        // updateDBLegacyAPI takes a response listener rather than a parser, so listened is used.
        // Only success is checked, since there is no parsed model.
        val updateDb = listened { PMPRepository.updateDBLegacyAPI(apiResponse = it) }
        assertTrue(updateDb.isSuccess)
    }

    @Test
    fun deployPatches() = runBlocking {
        val policies = parsed<DeploymentPolicyDCAPIModel> { PMPRepository.getDeploymentPoliciesDCAPI(apiResponseParser = it) }.getOrThrow()
        assertEquals("Deploy any time at the earliest", policies.createdByMe.first().tempName)
        // The install body uses the template id of the first policy in createdByMe, one patch id
        // and one resource id. The check below looks for the PatchIDs array in the JSON that was
        // sent.
        val body = PatchActionUtil.constructBodyForInstallPatch("Deploy KB", "", policies.createdByMe.first().tempID, listOf("5001"), listOf("101"))
        val install = parsed<InstallPatchLegacyModel> { PMPRepository.installMissingPatch(apiResponseParser = it, jsonObjectAsString = body) }
        assertTrue(install.isSuccess)
        assertTrue(standIn.lastRequest().body.contains("\"PatchIDs\":[\"5001\"]"))
    }

    @Test
    fun serverErrorBadJsonAndRefusedStatus() = runBlocking {
        // A 500 answer with an error body must surface its HTTP status in the error model.
        standIn.answer("GET", "/dcapi/patch/reports/systems", 500, "{\"error_code\":\"10500\",\"error_description\":\"Internal error\"}")
        val serverError = parsed<AllSystemsModelDCAPIModel> { PMPRepository.getAllSystems(mapOf(), mapOf(), it) }
        assertEquals(500, serverError.errorModel().httpError.statusCode)
        standIn.answer("GET", "/dcapi/patch/reports/applicablePatches", 200, "{not json")
        val badJson = parsed<ApplicablePatchesDCAPIModel> { PMPRepository.getAllPatches(apiResponseParser = it) }
        // A 200 answer whose body is not JSON is reported with status code 2999, which keeps parse
        // failures apart from HTTP statuses.
        assertEquals(2999, badJson.errorModel().httpError.statusCode)
        // A 200 answer whose JSON has status "error" must still give a failed Result, so the HTTP
        // status alone does not decide success.
        standIn.answer("POST", "/api/1.3/patch/computers/scan", 200, "{\"status\":\"error\",\"error_code\":\"10001\",\"error_description\":\"Invalid resource\"}")
        val refused = parsed<ActionLegacyAPIModel> { PMPRepository.scanDevice(apiResponseParser = it, jsonObjectAsString = "{}") }
        assertTrue(refused.isFailure)
    }
}
