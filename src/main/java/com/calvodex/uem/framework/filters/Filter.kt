package com.calvodex.uem.framework.filters

import dev.icerock.moko.resources.StringResource

/**
 * Common shape shared by static enum-backed filters and DynamicFilter.
 */
interface Filter {
    val filterTitle: StringResource // Title to be shown in the UI
    val filterValues: List<FilterOption>
    val isStaticFilter: Boolean
    val id: String
    /**
     * Query parameter name under which the selected option's apiValue is sent.
     */
    val filterApiParamKey: String
    val requiresSearchView: Boolean // does this filter need search view when it is selected
    val isDropDownNeeded: Boolean   // Should show a drop down
}
