package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail

import com.calvodex.desktopcentral.Common.Data.Enums
import org.json.JSONObject
import java.io.Serializable

/**
 * The execution-status pie of a configuration: one slice per status the server counts, with the
 * status title and colour of Enums.ConfigDetailGraphStatus. Statuses with no targets get no slice.
 */
class ConfigSummaryGraphModel : Serializable {

    /**
     * The three lists are filled together, so index i holds one slice's title, count and colour.
     */
    var graphTitles = ArrayList<String>()
    var graphValues = ArrayList<Int>()
    var graphColors = ArrayList<Int>()

    companion object {
        /** Reads {"graphData": [{"status": "<status id>", "count": n}, ...]}. */
        @JvmStatic
        fun parseJSON(json: JSONObject): ConfigSummaryGraphModel {
            val model = ConfigSummaryGraphModel()
            val graphData = json.optJSONArray("graphData") ?: return model
            for (i in 0 until graphData.length()) {
                val item = graphData.optJSONObject(i) ?: continue
                val count = item.optInt("count", 0)
                // A missing, zero or negative count adds no slice.
                if (count <= 0) continue
                // An unknown or missing status still gets a slice, under DEFAULT's title and
                // colour.
                val status = Enums.ConfigDetailGraphStatus.values().firstOrNull { it.apiKey == item.optString("status") }
                    ?: Enums.ConfigDetailGraphStatus.DEFAULT
                model.graphTitles.add(status.title)
                model.graphValues.add(count)
                model.graphColors.add(status.color)
            }
            return model
        }
    }
}
