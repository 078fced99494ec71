/*
 * Turns the JSON text of a cloud login reply into a CloudLoginUserModel. parseJSON decodes the
 * text into CloudAuthorizationLoginUserModelData. It then copies the user's id, name, email and
 * permissions, plus a status built from the reply, into a new model.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.authentication

import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.network.APIModel
import com.calvodex.uem.framework.network.ApiMetaData
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

class CloudLoginUserModel(
    var userName: String = "",
    var userID: String = "",
    var emailId: String = "",
    var userPermissions: UserPermissions = UserPermissions(),
    var apiMetaData: ApiMetaData = ApiMetaData()
) : APIModel() {
    /**
     * Returns a fresh instance and leaves this one untouched, so callers must use the result.
     */
    override fun parseJSON(jsonString: String): APIModel? {
        val cloudLoginResponseModel = CloudLoginUserModel()
        try {
            // Decoding happens in two steps: the default Json builds a generic tree, then
            // Utilities.json maps that tree onto the data class.
            val jsonElement = Json.decodeFromString<JsonElement>(jsonString)
            val cloudAuthorizationLoginUserModelData = Utilities.json.decodeFromJsonElement<CloudAuthorizationLoginUserModelData>(jsonElement)
            // The error description and code are copied whatever the status, as empty strings when
            // the reply lacks them.
            val apiMetaData = ApiMetaData(
                if (cloudAuthorizationLoginUserModelData.status == "success") {
                    Enums.StatusType.success
                } else {
                    Enums.StatusType.error
                }, cloudAuthorizationLoginUserModelData.error_description, cloudAuthorizationLoginUserModelData.error_code
            )
            // user_id is stored as its toString form.
            cloudLoginResponseModel.userID = cloudAuthorizationLoginUserModelData.message_response.authorization.user_data.user_id.toString()
            cloudLoginResponseModel.userName = cloudAuthorizationLoginUserModelData.message_response.authorization.user_data.user_name
            cloudLoginResponseModel.emailId = cloudAuthorizationLoginUserModelData.message_response.authorization.user_data.email
            cloudLoginResponseModel.userPermissions = cloudAuthorizationLoginUserModelData.message_response.authorization.user_permissions
            cloudLoginResponseModel.apiMetaData = apiMetaData
        } catch (exception: Exception) {
            // Malformed JSON and any decode or mapping failure are logged and yield null rather than
            // a partly filled model.
            LogMaster.error("SerializationException in CloudLoginUserModel", exception.message ?: exception.toString())
            return null
        }

        return cloudLoginResponseModel
    }
}
