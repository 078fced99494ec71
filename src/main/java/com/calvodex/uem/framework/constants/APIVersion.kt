package com.calvodex.uem.framework.constants

/**
 * The server API generations: the legacy /api/1.x paths, the DC API (/dcapi/) of newer servers
 * and the EMS API (/emsapi/).
 */
enum class APIVersion {
    /**
     * SOMFilterHandler gives LEGACY_API its own filter keys; the other two share them.
     */
    LEGACY_API,
    DC_API,
    EMS_API
}
