/*
 * One graph row, holding a patch count and its type, made Parcelable through Parcelize.
 */
package com.calvodex.uem.patchcore.devices.patchdetails

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class DevicePatches(
        val patchCount: Long,
        val devicePatchType: DevicePatchType
) : Parcelable
