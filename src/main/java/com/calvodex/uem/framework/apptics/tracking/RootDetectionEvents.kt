/*
 * A single compile-time string naming a rooted-device detection.
 */
package com.calvodex.uem.framework.apptics.tracking

object RootDetectionEvents {
    const val ROOTED_DEVICE_DETECTED = "Rooted_Device_Detected"
}
