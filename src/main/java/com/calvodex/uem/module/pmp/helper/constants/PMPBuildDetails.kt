/*
 * Holds a single compile-time constant named as the DC API build number.
 */
package com.calvodex.uem.module.pmp.helper.constants

object PMPBuildDetails {
    const val DC_API_BUILD = 113242401L
}
