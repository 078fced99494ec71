package com.calvodex.uem.module.pmp.helper.filters

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * This enum mainly consists of status of the rebooting of a system.
 * This has helper functions to look up the reboot status by id or by name.
 */
@Serializable(with = RebootStatusFilterSerializer::class)
enum class RebootStatus(val id: String, val status: String) {
    MAY_REQUIRE("0", "May Require"),
    NOT_REQUIRED("1", "Not Required"),
    REQUIRED("2", "Required");

    companion object {

        fun setRebootStatusById(id: String, defaultValue: RebootStatus = NOT_REQUIRED): RebootStatus {
            // Exact id match; unknown ids, including empty, return defaultValue.
            return entries.firstOrNull { id == it.id } ?: defaultValue
        }

        fun setRebootStatusByName(statusName: String, defaultValue: RebootStatus = NOT_REQUIRED): RebootStatus {
            // Case-insensitive but whole-string match, so "required" gives REQUIRED and "not
            // required " with a trailing space gives the default.
            return entries.firstOrNull { it.status.equals(statusName, ignoreCase = true) } ?: defaultValue
        }
    }
}
