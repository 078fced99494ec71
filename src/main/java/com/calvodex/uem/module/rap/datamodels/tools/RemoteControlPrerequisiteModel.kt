package com.calvodex.uem.module.rap.datamodels.tools

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

@Serializable
data class RemoteControlPrerequisiteModel(
    var settingDetails: SettingDetails = SettingDetails()
) : APIModelParser {
    /**
     * This is overridden function that always reports the model as valid.
     *
     * @return [Pair] of validation status and [ErrorModel].
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        // No field is checked here; settingDetails is non-null and falls back to SettingDetails()
        // when the key is absent.
        return Pair(true, null)
    }
}
