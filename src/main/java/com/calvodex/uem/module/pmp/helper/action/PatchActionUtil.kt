/*
 * Turns patch action inputs into JSON body strings. The scan body depends on the API version:
 * DC_API encodes a SystemsListDCAPIModel with the shared Utilities.json encoder, while every other
 * version builds a resourceids object by hand. The install body encodes the legacy model and
 * passes null for an empty patch or device list.
 */
package com.calvodex.uem.module.pmp.helper.action

import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.module.pmp.actionmodel.installpatch.InstallPatchLegacyEncodeModel
import com.calvodex.uem.module.pmp.actionmodel.systemslist.SystemsListDCAPIModel
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Builds the JSON bodies of the patch actions.
 */
object PatchActionUtil {

    /**
     * The legacy scan takes {"resourceids":[...]}, the DC API scan {"systems":[...]}.
     */
    fun constructBodyForScanAction(resIds: List<String>, apiVersion: APIVersion): String =
        when (apiVersion) {
            // Any version other than DC_API takes the else branch. For example, ["1","2"] gives
            // {"resourceids":["1","2"]}.
            APIVersion.DC_API -> Utilities.json.encodeToString(SystemsListDCAPIModel(resIds))
            else -> JsonObject(mapOf("resourceids" to JsonArray(resIds.map { JsonPrimitive(it) }))).toString()
        }

    /**
     * Empty patch or device lists are left out of the body.
     */
    fun constructBodyForInstallPatch(
        configName: String,
        configDescription: String,
        deploymentPolicyTemplateID: String,
        patchIds: List<String>,
        resourceIds: List<String>
    ): String = Utilities.json.encodeToString(
        InstallPatchLegacyEncodeModel(
            ConfigDescription = configDescription,
            ConfigName = configName,
            DeploymentPolicyTemplateID = deploymentPolicyTemplateID,
            PatchIDs = patchIds.ifEmpty { null },
            ResourceIDs = resourceIds.ifEmpty { null }
        )
    )
}
