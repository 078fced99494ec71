package com.calvodex.uem.framework.helper.build

/**
 * Compares server build numbers such as "113242401". Null means the build is missing or not a
 * number, so callers can choose their own fallback.
 */
object BuildComparator {

    /**
     * True when currentBuild is targetBuild or a later build.
     */
    fun isTargetBuildSmallerOrSameAsCurrentBuild(targetBuild: Long, currentBuild: String?): Boolean? {
        // Surrounding spaces are ignored. Target 113242401 with " 113242500 " gives true, and
        // "abc" gives null.
        return currentBuild?.trim()?.toLongOrNull()?.let { targetBuild <= it }
    }

    fun isTargetBuildSmallerOrSameAsCurrentBuild(targetBuild: Long, currentBuild: Long): Boolean {
        return targetBuild <= currentBuild
    }

    /**
     * True when currentBuild is targetBuild or a later build.
     */
    fun isTargetBuildGreaterOrSameAsCurrentBuild(currentBuild: String?, targetBuild: Long): Boolean? {
        // Same result as the first overload, with the arguments in the other order.
        return currentBuild?.trim()?.toLongOrNull()?.let { it >= targetBuild }
    }
}
