/*
 * Defines whether an item's download is done, with an id and display text for each state. Lookups
 * resolve an entry from an id or a result string, and fall back to a caller-chosen default instead
 * of null.
 */
package com.calvodex.uem.module.pmp.helper.filters

import kotlinx.serialization.Serializable

@Serializable(with = DownloadStatusFilterSerializer::class)
enum class DownloadStatus(val id: String, val status: String) {
    DOWNLOADED("221", "Downloaded"),
    YET_TO_DOWNLOAD("--", "Yet to Download");

    companion object {
        /**
         * Unknown ids, such as "500", return defaultValue, which is YET_TO_DOWNLOAD unless the
         * caller passes another value.
         */
        fun setDownloadStatusById(id: String, defaultValue: DownloadStatus = YET_TO_DOWNLOAD): DownloadStatus {
            return when (id) {
                DOWNLOADED.id -> DOWNLOADED
                YET_TO_DOWNLOAD.id -> YET_TO_DOWNLOAD
                else -> defaultValue
            }
        }

        /**
         * The match ignores case: "SUCCESS" or "Success" gives DOWNLOADED. Every other value,
         * "Downloaded" included, gives defaultValue.
         */
        fun setDownloadStatusByStatus(status: String, defaultValue: DownloadStatus = YET_TO_DOWNLOAD): DownloadStatus {
            return when (status.lowercase()) {
                "success" -> DOWNLOADED
                else -> defaultValue
            }
        }
    }
}
