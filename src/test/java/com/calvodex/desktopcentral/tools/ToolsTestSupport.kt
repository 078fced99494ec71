package com.calvodex.desktopcentral.tools

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.calvodex.desktopcentral.Common.Security.DeviceAuthentication.DeviceLockActivity
import com.calvodex.desktopcentral.OlderTestBase
import com.calvodex.patchmanagerplus.R
import com.calvodex.uem.laaf.showsText
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog

/** Adds permissions ("<Module>_<Read|Write|Admin>") to those that [OlderTestBase.signIn] stored. */
fun OlderTestBase.grant(vararg permissions: String) {
    // Permissions are stored as three string sets, one each for read, write and admin.
    val prefs = app.getSharedPreferences(app.getString(R.string.shared_preference_name), Context.MODE_PRIVATE)
    val edit = prefs.edit()
    for ((suffix, key) in listOf("_Read" to R.string.read_permission, "_Write" to R.string.write_permission, "_Admin" to R.string.admin_permission)) {
        // Each permission joins only the set of its suffix, and the stored entries are kept. For
        // example, "Tool_RDS_Write" joins the write set only, and granting it twice changes
        // nothing.
        val set = prefs.getStringSet(app.getString(key), setOf())!! + permissions.filter { it.endsWith(suffix) }
        edit.putStringSet(app.getString(key), set)
    }
    // commit() writes at once, so a screen opened next reads the new sets.
    edit.commit()
}

/** The test's device has a device credential and no biometrics, as the actions that ask for it need. */
fun OlderTestBase.secureDevice() {
    // Both the default and the user-0 variants are set, so the device counts as secure whichever
    // one is asked.
    shadowOf(app.getSystemService(KeyguardManager::class.java)).apply { setIsDeviceSecure(true); setIsDeviceSecure(0, true) }
    Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
}

/** Gives [screen] the device credential that it asked for. */
fun giveCredential(screen: Activity) {
    // Screens started for other results are skipped; if no device-lock prompt was started, first()
    // throws.
    val credential = generateSequence { shadowOf(screen).nextStartedActivityForResult }.first { it.requestCode == DeviceLockActivity.REQUEST_PWD_PROMPT }
    shadowOf(screen).receiveResult(credential.intent, Activity.RESULT_OK, null)
}

fun Activity.shows(text: String) = showsText(window.decorView, text)

/** Taps OK in the confirmation; the dialog hands the tap on through the main looper. */
fun confirm() {
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * False when there is no dialog, or when the latest dialog is no longer showing.
 */
fun dialogShows(text: String) = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { showsText(it, text) } == true

/** The row of [list] that shows [text] (a list row is a view only once it is laid out). */
fun rowOf(list: ListView, text: String): View =
    (0 until list.childCount).map { list.getChildAt(it) }.first { showsText(it, text) }

/** The position of that row in its list, as an item click reports it. */
fun positionOf(list: ListView, text: String) = list.getPositionForView(rowOf(list, text))
