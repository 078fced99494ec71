/*
 * Parses a JSON array string into ComputersInfo records one element at a time, and returns a fresh
 * instance instead of filling the receiver.
 */
package com.calvodex.uem.framework.som.datamodel.computer.dcapi

import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.network.APIModel
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.decodeFromJsonElement

class SomComputersInfo : APIModel() {
    var computerInfoList: ArrayList<ComputersInfo> = ArrayList()
    override fun parseJSON(jsonString: String): APIModel? {
        val info = SomComputersInfo()
        // Decoding to JsonArray first means that a top-level object or malformed text throws here,
        // outside the per-element try block.
        val jsonElement: kotlinx.serialization.json.JsonArray = Json.decodeFromString(jsonString)
        val computersInfoList = ArrayList<ComputersInfo>()
        for (element in jsonElement) {
            try {
                val computerInfo: ComputersInfo =
                    Utilities.json.decodeFromJsonElement<ComputersInfo>(element)
                computersInfoList.add(computerInfo)
            } catch (e: Exception) {
                LogMaster.error("SerializationException in SomComputersInfo", e.message ?: e.toString())
                // One bad element discards the whole list, so the caller gets null rather than a
                // partial result.
                return null
            }
        }
        info.computerInfoList = computersInfoList
        return info
    }
}
