/*
 * A Filter whose options are passed in at construction; the tag, title and key arguments become
 * id, filterTitle and filterApiParamKey.
 */
package com.calvodex.uem.framework.filters

import dev.icerock.moko.resources.StringResource

/**
 * A filter whose options are fixed when it is created.
 */
class StaticFilter(
    filterTag: String,
    filterName: StringResource,
    filterKey: String,
    override val filterValues: List<FilterOption>,
    val isNestedFilter: Boolean = false,
    val allowEmptyValues: Boolean = false,
    override val requiresSearchView: Boolean = false,
    override val isDropDownNeeded: Boolean = true
) : Filter {
    override val id: String = filterTag
    override val filterTitle: StringResource = filterName
    override val filterApiParamKey: String = filterKey
    /**
     * A getter that is always true for this class.
     */
    override val isStaticFilter: Boolean
        get() = true
}
