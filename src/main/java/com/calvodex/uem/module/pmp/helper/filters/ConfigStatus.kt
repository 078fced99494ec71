/*
 * Defines the fixed set of configuration statuses offered as a filter. Each entry carries a
 * numeric-string id, an API key and a display status. The companion resolves an entry from an id
 * or a display status, and returns null when nothing matches. It also maps an entry to its API key
 * or to its localized title resource. Serialization goes through
 * ConfigurationStatusFilterSerializer, which writes the id and reads by display status.
 */
package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.module.pmp.PMPFWResHub
import dev.icerock.moko.resources.StringResource
import kotlinx.serialization.Serializable

@Serializable(with = ConfigurationStatusFilterSerializer::class)
enum class ConfigStatus(val id: String, val apiKey: String, val status: String) {
    DRAFT("9", "Draft", "Draft"),
    READY_TO_EXECUTE("2", "ReadyToExecute", "Ready To Execute"),
    IN_PROGRESS("13", "InProgress", "In Progress"),
    RETRY_IN_PROGRESS("16", "RetryInProgress", "Retry In Progress"),
    EXECUTED("4", "Executed", "Executed"),
    SUSPENDED("5", "Suspended", "Suspended"),
    EXPIRED("75", "Expired", "Expired"),
    DOWNLOAD_FAILED("15", "DownloadFailed", "Download Failed");

    companion object {
        const val filterConstant: String = "configstatusfilter"

        /**
         * The match on id is exact and case-sensitive: "13" gives IN_PROGRESS, while "013" or an
         * empty string gives null.
         */
        fun setConfigStatusByID(id: String): ConfigStatus? {
            return when (id) {
                DRAFT.id -> DRAFT
                READY_TO_EXECUTE.id -> READY_TO_EXECUTE
                IN_PROGRESS.id -> IN_PROGRESS
                RETRY_IN_PROGRESS.id -> RETRY_IN_PROGRESS
                EXECUTED.id -> EXECUTED
                SUSPENDED.id -> SUSPENDED
                EXPIRED.id -> EXPIRED
                DOWNLOAD_FAILED.id -> DOWNLOAD_FAILED
                else -> null
            }
        }

        /**
         * The display text must match exactly, spaces and case included: "Ready To Execute" gives
         * READY_TO_EXECUTE, but the API key "ReadyToExecute" gives null.
         */
        fun setConfigStatusByStatus(status: String): ConfigStatus? {
            return when (status) {
                DRAFT.status -> DRAFT
                READY_TO_EXECUTE.status -> READY_TO_EXECUTE
                IN_PROGRESS.status -> IN_PROGRESS
                RETRY_IN_PROGRESS.status -> RETRY_IN_PROGRESS
                EXECUTED.status -> EXECUTED
                SUSPENDED.status -> SUSPENDED
                EXPIRED.status -> EXPIRED
                DOWNLOAD_FAILED.status -> DOWNLOAD_FAILED
                else -> null
            }
        }

        fun getFilterAPIValue(configStatus: ConfigStatus): String {
            return configStatus.apiKey
        }

        /**
         * The when is exhaustive and has no else, so adding an entry will not compile until its
         * title resource is mapped here.
         */
        fun getFilterTitleValue(configStatus: ConfigStatus): StringResource {
            return when (configStatus) {
                DRAFT -> PMPFWResHub.strings.pmpfw_config_status_draft
                READY_TO_EXECUTE -> PMPFWResHub.strings.pmpfw_config_status_ready_to_execute
                IN_PROGRESS -> PMPFWResHub.strings.pmpfw_config_status_in_progress
                RETRY_IN_PROGRESS -> PMPFWResHub.strings.pmpfw_config_status_retry_in_progress
                EXECUTED -> PMPFWResHub.strings.pmpfw_config_status_executed
                SUSPENDED -> PMPFWResHub.strings.pmpfw_config_status_suspended
                EXPIRED -> PMPFWResHub.strings.pmpfw_config_status_expired
                DOWNLOAD_FAILED -> PMPFWResHub.strings.pmpfw_config_status_download_failed
            }
        }
    }
}
