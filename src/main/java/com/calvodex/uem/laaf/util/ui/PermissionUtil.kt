package com.calvodex.uem.laaf.util.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.calvodex.uem.laaf.R
import com.calvodex.uem.uisdk.fragmentdialog.CustomDialog

object PermissionUtil {

    /**
     * Used once a permission was refused: the system no longer asks, so the prompt opens this
     * app's page in system settings, where the user can grant it.
     */
    fun buildPromptForRequestingSettings(
        context: Context,
        fragmentManager: FragmentManager,
        @StringRes title: Int = R.string.laaf_common_access_needed,
        @StringRes message: Int
    ) {
        CustomDialog.Builder()
            .setTitle(context.getString(title))
            .setMessage(context.getString(message))
            .setPositiveButton(context.getString(R.string.laaf_common_open_settings)) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The package URI opens this app's own settings page rather than the list of apps.
                intent.data = Uri.fromParts("package", context.packageName, null)
                // No result comes back from settings, so callers must check the permission again
                // when their screen resumes.
                context.startActivity(intent)
            }
            .build()
            .show(fragmentManager, null)
    }
}
