/*
 * Supplies fixed error-screen presets for no network, empty search results and empty filter
 * results, each pairing a drawable with a message string resource through the GenericErrorTemplate
 * contract.
 */
package com.calvodex.uem.uisdk.emptydataobserver

import com.calvodex.uem.uisdk.R

enum class CommonErrorTemplate(
    override val image: Int, override var errorContent: Int
) : GenericErrorTemplate {

    NO_NETWORK(
        image = R.drawable.server_not_reachable,
        errorContent = R.string.error_no_network
    ),

    EMPTY_SEARCH(
        image = R.drawable.empty_search,
        errorContent = R.string.error_no_search_results
    ),

    EMPTY_FILTERS(
        image = R.drawable.empty_filter,
        errorContent = R.string.error_no_filter_results
    )
}
