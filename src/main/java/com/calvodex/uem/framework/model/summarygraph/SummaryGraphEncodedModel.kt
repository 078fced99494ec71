/*
 * Holds one summary graph decoded from JSON, where the graph title comes from the "title" key and
 * every field defaults to an empty string, so missing keys still decode.
 */
package com.calvodex.uem.framework.model.summarygraph

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import kotlin.Pair
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SummaryGraphEncodedModel(

    var name : String = "",

    @SerialName("title")
    var graphTitle : String = "",

   var graphType : String = "",

    var encodedGraphData : String = "",

    var encodedUserTheme : String = ""

) : APIModelParser {
    /**
     * Always returns true with a null error, so an instance whose fields are all empty still
     * passes validation.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return Pair(true, null)
    }
}
