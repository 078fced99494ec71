/*
 * Carries a server-restart flag and port details, and parseJSON builds a new instance from a JSON
 * string in two steps: text to a generic JsonElement tree, then tree to this model.
 */
package com.calvodex.uem.module.rap.datamodels.tools

import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.network.APIModel
import com.calvodex.uem.module.rap.datamodels.chat.PortDetails
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

@Serializable
data class WSPropertiesModel(
    val isServerRestarted: Boolean = false,
    val portDetails: PortDetails = PortDetails()
) : APIModel() {
    override fun parseJSON(jsonString: String): APIModel? {
        // Malformed JSON and a mismatch against this model are caught, logged and turned into null;
        // absent fields take the defaults above.
        val wsProperties = try {
            // The first step uses the default Json instance, so the text must be strict JSON here
            // even if Utilities.json is configured more leniently; field mapping happens only in
            // the next step.
            val element = Json.decodeFromString(JsonElement.serializer(), jsonString)
            Utilities.json.decodeFromJsonElement<WSPropertiesModel>(element)
        } catch (e: Exception) {
            LogMaster.error("SerializationException in WSPropertiesModel", e.message ?: e.toString())
            null
        }
        return wsProperties
    }
}
