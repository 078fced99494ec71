/*
 * Builds the settings screen at run time: the module keys of the notification constants are sorted
 * into three groups, each drawn as a bold header followed by one switch per key. Every switch
 * change writes the whole settings object back as one string under a single preferences key.
 */
package com.calvodex.desktopcentral.notifications.view.activity

import android.graphics.Typeface
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.calvodex.desktopcentral.Common.Framework.BaseDrawerActivity
import com.calvodex.desktopcentral.notifications.constants.NotificationConstants
import com.calvodex.desktopcentral.notifications.utility.NotificationSettingsUtility
import com.calvodex.patchmanagerplus.R

/**
 * Which product notifications are shown, one switch per module, grouped into deployment, server
 * and patch notifications. The choices are kept in the notification settings preferences, which
 * the receiver reads before it shows a notification.
 */
class NotificationsSettingsActivity : BaseDrawerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInflater.inflate(R.layout.notifications_settings_activity, frameLayout)
        titleText.text = getString(R.string.dc_mobileapp_notifications_settings_title)
        val container = findViewById<LinearLayout>(R.id.notification_settings_container)
        val prefs = NotificationSettingsUtility.getSettingsSharedPreferences(this)
        val settings = NotificationSettingsUtility.getSettingsJsonObject(prefs)
        // Constants with an empty module key get no switch.
        val keys = NotificationConstants.notificationConstantsArray.map { it.moduleKey }.filter { it.isNotEmpty() }
        // A key that passes none of the three tests is not shown; one that passes more than one
        // gets a switch in each group, and those switches write the same entry.
        val groups = listOf(
            R.string.dc_mobileapp_notifications_settings_deployment to keys.filter { NotificationSettingsUtility.isDeploymentSetting(it) },
            R.string.dc_mobileapp_notifications_settings_server to keys.filter { NotificationSettingsUtility.isServerSetting(it) },
            R.string.dc_mobileapp_notifications_settings_patch to keys.filter { NotificationSettingsUtility.isPatchSetting(it) })
        for ((header, moduleKeys) in groups) {
            container.addView(TextView(this).apply { setText(header); setTypeface(null, Typeface.BOLD) })
            for (key in moduleKeys) {
                container.addView(SwitchCompat(this).apply {
                    setText(NotificationSettingsUtility.getSettingTitle(key))
                    // A module missing from the stored settings counts as switched on.
                    isChecked = settings.optBoolean(key, true)
                    setOnCheckedChangeListener { _, checked ->
                        settings.put(key, checked)
                        // settings is the one object read in onCreate, so each change rewrites
                        // every module's value, not only this one.
                        prefs.edit().putString("Notification Preferences Key", settings.toString()).apply()
                    }
                })
            }
        }
    }

    override fun isRootNavigationActivity() = false

    override fun onCustomerChanged() {}
}
