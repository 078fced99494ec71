/*
 * Relative endpoint paths used by SSApiModels, all without a leading slash.
 */
package com.calvodex.uem.framework.network.apimodels

object SSEndpoints {
    const val ALL_PROBES = "ss/AllProbes"

    const val DASHBOARD_TOP_COUNT = "home/dashboard/topCount"

    const val PROBE_DETAILS = "probes"
}
