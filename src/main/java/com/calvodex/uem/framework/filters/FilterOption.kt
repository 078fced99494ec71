/*
 * Pairs a display resource of any type with its API string.
 */
package com.calvodex.uem.framework.filters

data class FilterOption(
    val displayRes: Any,
    val apiValue: String
)
