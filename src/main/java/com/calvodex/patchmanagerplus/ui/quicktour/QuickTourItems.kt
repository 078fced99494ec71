/*
 * Builds, once, the list of quick tour pages shown to the signed-in user, based on their
 * permissions. The devices page is always first; read access to patch management adds three patch
 * pages, and admin access to SOM adds two more. A user can therefore see 1, 3, 4 or 6 pages.
 * Because pagerList is a val in an object, permissions are checked only on first access, and later
 * permission changes are not reflected.
 */
package com.calvodex.patchmanagerplus.ui.quicktour

import com.calvodex.patchmanagerplus.R
import com.calvodex.uem.laaf.core.permission.UserPermission

object QuickTourItems {

    val pagerList: List<ViewPagerModel> = buildList {
        add(
            ViewPagerModel(
                R.drawable.quick_tour_device_action,
                R.string.quick_tour_devices_title,
                R.string.quick_tour_devices_content
            )
        )
        // With only patch-management read access, the list is devices followed by patches,
        // customizable view and reboot, giving 4 pages.
        if (UserPermission.checkUserPermission(
                UserPermission.Permission.READ,
                UserPermission.Module.PATCH_MGMT
            )
        ) {
            addAll(
                listOf(
                    ViewPagerModel(
                        R.drawable.quick_tour_patch_action,
                        R.string.quick_tour_patches_title,
                        R.string.quick_tour_patches_content
                    ),
                    ViewPagerModel(
                        R.drawable.quick_tour_view_switcher,
                        R.string.quick_tour_customizable_view_title,
                        R.string.quick_tour_customizable_view_content
                    ),

                    ViewPagerModel(
                        R.drawable.quick_tour_reboot,
                        R.string.quick_tour_reboot_title,
                        R.string.quick_tour_reboot_content
                    )
                )
            )
        }
        // This check is independent of the one above, so its two pages can follow the devices page
        // directly.
        if (UserPermission.checkUserPermission(
                UserPermission.Permission.ADMIN,
                UserPermission.Module.SOM
            )
        ) {
            addAll(
                listOf(
                    ViewPagerModel(
                        R.drawable.quick_tour_wfa,
                        R.string.quick_tour_device_status_title,
                        R.string.quick_tour_device_status_content
                    ),
                    ViewPagerModel(
                        R.drawable.quick_tour_otp,
                        R.string.quick_tour_otp_title,
                        R.string.quick_tour_otp_content
                    )
                )

            )
        }
    }

    /**
     * All three fields hold Android resource ids: a drawable for the image and string resources
     * for the title and description; title may be null.
     */
    data class ViewPagerModel(
        val imageId: Int,
        val title: Int? = null,
        val description: Int,
    )

}
