/*
 * Helper functions for contact forms: they check dial codes and mail addresses, open the dialer or
 * a mail client, show or hide error labels, toggle enabled state, and read the app version. No
 * function keeps state.
 */
package com.calvodex.uem.laaf.util.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import com.calvodex.uem.framework.helper.AndroidUtils
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.laaf.R
import com.calvodex.uem.uisdk.snackbar.SnackBarBuilder
import com.calvodex.uem.uisdk.snackbar.SnackBarType

object FormUtil {
    fun isValidDialCode(code: String): Boolean {
        // The whole string must consist of plus signs, digits and hyphens, with at least one
        // character. For example, "+91-80" passes and "+91 80" fails on the space.
        return code.matches("[+\\d-]+".toRegex())
    }

    fun goToDialPad(context: Context, phone: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phone}"))
        // When the check fails, the call does nothing and shows no message.
        if(AndroidUtils.isExplicitAppIntentSupported(context, intent))
            context.startActivity(intent)
    }


    fun validateMail(mail: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(mail).matches()
    }

    fun goToMail(context: Context, mail: String, view: View) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mail.trim()))
        // The mailto selector limits the chooser to apps that handle mail, while the ACTION_SEND
        // intent carries the trimmed recipient.
        intent.selector = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        try {
            context.startActivity(Intent.createChooser(intent, "send mail"))
        } catch (e: ActivityNotFoundException) {
            SnackBarBuilder.buildSnackBarWithViewExtensionForCustomMsg(view, context.getString(R.string.laaf_contact_us_no_email_client), SnackBarType.ERROR)
        }
    }

    fun showErrorMessage(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hideErrorMessage(view: View) {
        view.visibility = View.GONE
    }

    fun setEditable(view: View?, editable: Boolean) {
        // Recurses through child views, so a whole form section is locked or unlocked with one
        // call.
        view?.apply {
            isClickable = editable
            isEnabled = editable
            if(view is ViewGroup) {
                for(i in 0..view.childCount) {
                    setEditable(view.getChildAt(i), editable)
                }
            }
        }
    }

    fun getAppVersion(context: Context): String {
        return try {
            "" + context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            // A failed lookup is logged and an empty string is returned instead of throwing.
            LogMaster.error("AppVersionError", e.toString())
            ""
        }
    }
}
