/*
 * Defines the two view scopes for configuration lists, one for the current user's items and one
 * for everyone's. Each scope has an id, which also serves as the API value, and a display status.
 * The companion resolves either string to an entry or to null, and maps entries to API strings and
 * localized titles.
 */
package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.module.pmp.PMPFWResHub
import dev.icerock.moko.resources.StringResource
import kotlinx.serialization.Serializable

@Serializable(with = ConfigViewTypeFilterSerializer::class)
enum class ConfigViewType(val id: String, val status: String) {
    CREATED_BY_ME("myview", "Created By Me"),
    CREATED_BY_ALL("globalview", "Created By All");

    companion object {
        const val filterConstant: String = "viewtypefilter"

        /**
         * Exact match on id: "globalview" gives CREATED_BY_ALL, and any other text gives null.
         */
        fun setConfigViewByID(id: String): ConfigViewType? {
            return when (id) {
                CREATED_BY_ME.id -> CREATED_BY_ME
                CREATED_BY_ALL.id -> CREATED_BY_ALL
                else -> null
            }
        }

        fun setConfigViewByStatus(status: String): ConfigViewType? {
            return when (status) {
                CREATED_BY_ME.status -> CREATED_BY_ME
                CREATED_BY_ALL.status -> CREATED_BY_ALL
                else -> null
            }
        }

        /**
         * Returns literals equal to each id rather than reading id, so a change to an id needs a
         * matching edit here to keep the two in step.
         */
        fun getFilterAPIValue(configViewType: ConfigViewType): String {
            return when (configViewType) {
                CREATED_BY_ME -> "myview"
                CREATED_BY_ALL -> "globalview"
            }
        }

        fun getFilterTitleValue(configViewType: ConfigViewType): StringResource {
            return when (configViewType) {
                CREATED_BY_ME -> PMPFWResHub.strings.pmpfw_config_view_created_by_me
                CREATED_BY_ALL -> PMPFWResHub.strings.pmpfw_config_view_created_by_all
            }
        }
    }
}
