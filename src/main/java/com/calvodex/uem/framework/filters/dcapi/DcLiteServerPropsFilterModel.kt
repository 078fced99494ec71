/*
 * Holds a serializable tree of filter groups and their key and label values; every property has an
 * empty default, so kotlinx.serialization treats each field as optional.
 */
package com.calvodex.uem.framework.filters.dcapi

import kotlinx.serialization.Serializable

/**
 * Model class used to implement the domain & branch filter from the server properties.
 */
@Serializable
data class DcLiteServerPropsFilterModel(
    var domainBranchFilter: DomainBranchFilter = DomainBranchFilter()
) {
    /**
     * An absent group list decodes as empty, not null.
     */
    @Serializable
    data class DomainBranchFilter(
        var filterGroups: List<FilterGroup> = listOf()
    ) {
        /**
         * Each group's name and label sit beside its own value list.
         */
        @Serializable
        data class FilterGroup(
            var groupName: String = "",
            var displayName: String = "",
            var values: List<Value> = listOf()

        ) {
            /**
             * Missing key or label fields decode as empty strings.
             */
            @Serializable
            data class Value(
                var key: String = "",
                var displayName: String = ""
            )
        }
    }
}
