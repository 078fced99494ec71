/*
 * Serializes a DownloadStatus as its id and decodes text by matching the display status:
 * "Downloaded" gives DOWNLOADED, and unmatched text gives YET_TO_DOWNLOAD.
 */
package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.framework.helper.serialize.EnumAsStringSerializer

class DownloadStatusFilterSerializer :
    EnumAsStringSerializer<DownloadStatus>(
        "DownloadStatus",
        { it.id },
        { v -> try { DownloadStatus.entries.first { it.status == v } } catch (e: Exception) { DownloadStatus.YET_TO_DOWNLOAD } }
    )
