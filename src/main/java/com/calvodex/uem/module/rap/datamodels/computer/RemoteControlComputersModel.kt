/*
 * Turns a remote-control computers JSON response into a new model in two passes. The first pass
 * decodes the whole body as RapComputersCollectionModel to fill page details and status metadata.
 * The second pass walks message_response.computers and decodes each element on its own, so one bad
 * entry is logged and dropped. A failure in either pass as a whole returns null.
 */
package com.calvodex.uem.module.rap.datamodels.computer

import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.network.APIModel
import com.calvodex.uem.framework.network.ApiMetaData
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

@Deprecated("Use RemoteControlComputersLegacyModel instead", ReplaceWith("RemoteControlComputersLegacyModel"))
class RemoteControlComputersModel: APIModel() {
    var computersArray: ArrayList<RcComputersInfo> = ArrayList()
    var pageDetails: PageDetails= PageDetails()
    var apiMetaData: ApiMetaData=ApiMetaData()

    /**
     * Returns a new instance rather than filling this one, so callers must use the return value.
     * Text that is not a JSON object throws in the first decode, before either try block, and is
     * not caught here.
     */
    override fun parseJSON(jsonString: String): APIModel? {
        val data = RemoteControlComputersModel()
        var computers = ArrayList<RcComputersInfo>()

        val responseJSONObject: JsonObject = Json.decodeFromString(JsonObject.serializer(), jsonString)

        //Get ApiMetaData
        try {
            Utilities.json.decodeFromJsonElement<RapComputersCollectionModel>(responseJSONObject).run {
                data.apply {
                    pageDetails = message_response
                    // This is the same list object the second pass fills, so its entries show here
                    // even before the later reassignment.
                    computersArray = computers
                    // Only the exact status "success" maps to success; any other value, such as
                    // "Success" or "failed", maps to error.
                    apiMetaData = ApiMetaData(
                        if (status == "success") Enums.StatusType.success else Enums.StatusType.error,
                        error_description,
                        error_code,
                        message_version
                    )
                }
            }
        } catch (se: Exception) {
            LogMaster.error("Serialization Exception in RemoteControlComputersModel response_meta", se.message ?: "$se")
            return null
        }

        //Computers
        try {
            val dataJSONObject = Utilities.jsonObjectValueFor("message_response", responseJSONObject)
            if (dataJSONObject != null) {
                // If computers is missing or is not an array, computersArray stays the empty list
                // set above, never null.
                val computersJSONArray = dataJSONObject["computers"] as? JsonArray
                if (computersJSONArray != null) {
                    computersJSONArray.forEach { computerElement ->
                        try {
                            computers.add(Utilities.json.decodeFromJsonElement<RcComputersInfo>(computerElement))
                        } catch (e: Exception) {
                            // Skips only this element. For example, three entries with one
                            // malformed give a list of two.
                            LogMaster.error("Serialization Exception in RemoteControlComputersModel computer element", e.message ?: "$e")
                        }
                    }
                    data.computersArray = computers
                }
            }
        } catch (e: Exception) {
            LogMaster.error("Serialization Exception in RemoteControlComputersModel computers array", e.message ?: "$e")
            return null
        }
        return data
    }
}
