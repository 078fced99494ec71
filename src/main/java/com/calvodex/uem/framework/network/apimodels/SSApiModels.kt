/*
 * Builds GET Api models for probe endpoints with no extra headers; the probe details model puts
 * the ID into the path.
 */
package com.calvodex.uem.framework.network.apimodels

import com.calvodex.uem.framework.network.Api

object SSApiModels {

    fun getAllProbesApiModel(): Api {
        return Api(SSEndpoints.ALL_PROBES)
    }

    fun getDashboardTopCountApiModel(): Api {
        return Api(SSEndpoints.DASHBOARD_TOP_COUNT)
    }

    /**
     * probeID is inserted without escaping: "42" gives "probes/42".
     */
    fun getProbeDetailsApiModel(probeID: String): Api {
        return Api("${SSEndpoints.PROBE_DETAILS}/$probeID")
    }
}
