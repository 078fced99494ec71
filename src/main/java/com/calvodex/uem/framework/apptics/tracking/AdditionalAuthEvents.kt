/*
 * Holds one compile-time string constant, copied into every place that references it.
 */
package com.calvodex.uem.framework.apptics.tracking

object AdditionalAuthEvents {
    const val ADDITIONAL_AUTH_FAILED = "Additional_Auth_Failed"
}
