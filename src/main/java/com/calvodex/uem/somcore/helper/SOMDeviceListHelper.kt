/*
 * Converts device live status and OS platform into drawable ids for device-list cells, and
 * converts those ids back. It also derives a platform from a free-form OS name. The reverse
 * functions undo the forward ones for the known drawables. Any other id falls back to UNKNOWN or
 * null, so a round trip through an unknown status or missing platform does not restore the exact
 * input.
 */
package com.calvodex.uem.somcore.helper

import androidx.annotation.DrawableRes
import com.calvodex.uem.framework.filters.LiveStatus
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.uisdk.R

object SOMDeviceListHelper {

    const val DEVICE_DATA = "Devices_Data"
    const val COMPUTER_APPROVAL_STATUS = "ComputerApprovalStatus"

    /**
     * LIVE and DOWN have their own backgrounds. Any other status, including UNKNOWN and null, gets
     * the unknown background.
     */
    @DrawableRes
    fun getBackgroundImg(liveStatus: LiveStatus?): Int {
        return when (liveStatus) {
            LiveStatus.LIVE -> {
                R.drawable.device_list_cell_live_bg
            }

            LiveStatus.DOWN -> {
                R.drawable.device_list_cell_down_bg
            }

            else -> {
                R.drawable.device_list_cell_unknown_bg
            }
        }
    }

    /**
     * There is no else branch, so this when must cover every OSPlatformType value plus null.
     * Adding a platform makes it fail to compile until an icon is chosen.
     */
    @DrawableRes
    fun getSystemIconBasedOnPlatform(platform: OSPlatformType?): Int {
        return when (platform) {
            null -> {
                R.drawable.nav_computer_unselected
            }

            OSPlatformType.WINDOWS -> {
                R.drawable.windows_list_icon
            }

            OSPlatformType.MAC -> {
                R.drawable.apple_list_icon
            }

            OSPlatformType.LINUX -> {
                R.drawable.linux_list_icon
            }
        }
    }

    /**
     * Any id other than the live or down background, including null or the unknown background,
     * yields UNKNOWN, never null. For example, getLiveStatusFromBg(getBackgroundImg(null)) returns
     * UNKNOWN.
     */
    fun getLiveStatusFromBg(@DrawableRes drawableRes: Int?): LiveStatus {
        return when (drawableRes) {
            R.drawable.device_list_cell_live_bg -> {
                LiveStatus.LIVE
            }

            R.drawable.device_list_cell_down_bg -> {
                LiveStatus.DOWN
            }

            else -> {
                LiveStatus.UNKNOWN
            }
        }
    }

    /**
     * The generic computer icon used for a null platform is not listed here, so it maps back to
     * null, matching the input that produced it.
     */
    fun getPlatformFromIcon(@DrawableRes icon: Int?): OSPlatformType? {
        return when (icon) {
            R.drawable.windows_list_icon -> {
                OSPlatformType.WINDOWS
            }
            R.drawable.apple_list_icon -> {
                OSPlatformType.MAC
            }
            R.drawable.linux_list_icon -> {
                OSPlatformType.LINUX
            }
            else -> {
                null
            }
        }
    }

    /**
     * The checks run in order Windows, Mac, Linux, and the first substring match wins. A name
     * containing both the Windows and Linux platform names returns WINDOWS. A name containing none
     * of them returns null.
     */
    fun getPlatformTypeByOSName(osName: String): OSPlatformType? {
        // Both sides are lowercased, so the match ignores case.
        val name = osName.lowercase()
        return if (name.contains(OSPlatformType.WINDOWS.platformName.lowercase())) {
            OSPlatformType.WINDOWS
        } else if (name.contains(OSPlatformType.MAC.platformName.lowercase())) {
            OSPlatformType.MAC
        } else if (name.contains(OSPlatformType.LINUX.platformName.lowercase())) {
            OSPlatformType.LINUX
        } else {
            null
        }
    }


}
