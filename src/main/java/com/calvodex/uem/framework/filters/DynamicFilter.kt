/*
 * Implements Filter with options that are rebuilt by calling valueProvider on every read of
 * filterValues. For that reason it always reports itself as non-static.
 */
package com.calvodex.uem.framework.filters

import dev.icerock.moko.resources.StringResource

class DynamicFilter(
    override val id: String,
    override val filterTitle: StringResource,
    override val filterApiParamKey: String,
    private val valueProvider: () -> List<FilterOption>,
    override val requiresSearchView: Boolean = false,
    override val isDropDownNeeded: Boolean = true
) : Filter {
    override val filterValues: List<FilterOption>
        get() = valueProvider()

    override val isStaticFilter: Boolean
        get() = false
}
