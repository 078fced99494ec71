package com.calvodex.uem.laaf.core.demo

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.laaf.R
import com.calvodex.uem.laaf.core.storage.Persistence

internal object DemoHandler {

    /**
     * Only written here, never read; isDemoConfigured() reads the persisted value instead.
     */
    private var isDemoConfigured = false

    var isSignUpWithinDemo = false

    /**
     * Defaults to false when nothing has been stored yet.
     */
    internal fun isDemoConfigured() = Persistence.get("DemoConfigured", false) as Boolean

    /**
     * Keeps analytics tracking, persisted storage and the in-memory flag in step; callers should
     * go through here rather than writing Persistence directly.
     */
    internal fun setDemoConfigured(isDemoConfigured: Boolean) {
        TrackingService.isDemo = isDemoConfigured
        Persistence.put("DemoConfigured", isDemoConfigured)
        this.isDemoConfigured = isDemoConfigured
    }

    /**
     * Clearing demo mode runs the same path as setting it, so tracking is also told demo is off. A
     * sign-up within the demo ends with it.
     */
    internal fun resetDemoHandler() {
        setDemoConfigured(false)
        isSignUpWithinDemo = false
    }

    const val IsDemoURLEnteredKey = "isDemoUrlEntered"

    /**
     * Show action not applicable dialog
     *
     * @param context context
     * @param openSignUp invoked with true when the user clicks the positive button, false for the negative button
     */
    fun showActionNotApplicableInDemo(context: Context, openSignUp: (applySignup: Boolean) -> Unit) {
        LogMaster.debug("Demo", "Demo_Action_Initiated")

        val dialog =
            MaterialAlertDialogBuilder(
                context,
                com.calvodex.uem.uisdk.R.style.UEMMaterialAlertDialogStyle
            )
                .setCancelable(true)
                .setTitle(R.string.laaf_action_demo_alert_title)
                .setMessage(R.string.laaf_action_demo_alert_message)
                .setPositiveButton(R.string.laaf_action_demo_alert_positive_btn) { dialog, _ ->
                    dialog.dismiss()
                    // The positive button dismisses before calling back, the negative calls back
                    // first; either way the callback fires once per click.
                    openSignUp(true)
                }
                .setNegativeButton(R.string.laaf_action_demo_alert_negative_btn) { dialog, _ ->
                    openSignUp(false)
                    dialog.dismiss()
                }.show()

        // Button styling is applied after show(), since AlertDialog buttons are only available
        // once the dialog is shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).let {
            it.isAllCaps = false
            it.setTextColor(context.resources.getColor(R.color.color_primary, null))
        }
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).let {
            it.isAllCaps = false
            it.setTextColor(context.resources.getColor(R.color.text_hint_color, null))
        }
    }

}
