/*
 * Shows a dialog with a one-time agent uninstall code fetched from som/agents/totp and counts down
 * until that code expires. initDialog builds and shows the dialog and starts the request. On
 * success, showOTPDialog fills in the spaced-out code and starts a CountDownTimer. When the timer
 * finishes, updateAgentUninstallOTP shows loading text and fetches again. The dialog and view
 * fields are shared by all these steps, so initDialog must run before anything else.
 */
package com.calvodex.desktopcentral.som

import android.app.Activity
import android.app.Dialog
import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents
import java.util.Locale
import org.json.JSONObject

class SomAgentUninstallOTPDialog {

    /**
     * This is set only by initDialog. Every other method reaches its views through it, so they
     * have no visible effect before initDialog runs.
     */
    private var dialog: Dialog? = null
    private var contentContainer: RelativeLayout? = null
    /**
     * This holds the countdown text view; the local timer object in showOTPDialog reuses the name
     * and shadows it.
     */
    private var countDownTimer: TextView? = null
    private var indicator: View? = null


    fun initDialog(activity: Activity) {
        dialog = Dialog(activity).apply {
            setContentView(R.layout.agent_uninstall_restrict_dialog)
        }
        contentContainer = dialog?.findViewById(R.id.content_container)
        indicator = dialog?.findViewById(R.id.indicatorAnimation)
        // The request starts before show(); its handlers only touch views that were looked up just
        // above.
        getAgentUninstallOTP(activity)
        dialog?.setCancelable(true)
        dialog?.show()
    }

    private fun getAgentUninstallOTP(activity: Activity) {
        TrackingService.addEvent(ZAEvents.som_computers.agent_uninstall_otp_fetch_init)
        val body = hashMapOf("mobileReq" to "true")
        NetworkConnection.getInstance(activity).sendEmberRequest(object : API {
            override fun success(json: JSONObject) {
                showOTPDialog(json,activity)
                indicator?.visibility = View.INVISIBLE
                TrackingService.addEvent(ZAEvents.som_computers.agent_uninstall_otp_fetch_success)
            }

            override fun error(errorObject: ErrorObject) {
                indicator?.visibility = View.INVISIBLE
                // This avoids dismissing a dialog whose activity is gone or that the user has
                // already closed.
                if (!activity.isDestroyed && dialog != null && dialog!!.isShowing) {
                    dialog?.dismiss()
                }
                TrackingService.addEvent(ZAEvents.som_computers.agent_uninstall_otp_fetch_failure)
            }
        }, "som/agents/totp", body, false, true)
    }

    fun showOTPDialog(jsonObject: JSONObject, activity: Activity) {
        val otp = dialog?.findViewById<TextView>(R.id.agent_uninstall_otp)
        val validText = dialog?.findViewById<TextView>(R.id.otp_valid_text)
        validText?.visibility = View.VISIBLE
        // Spread the digits apart with spaces
        otp?.text = jsonObject.optString("otp").replace(Regex(""), " ").trim { it <= ' ' }
        dialog?.findViewById<TextView>(R.id.close_btn).apply {
            this?.setOnClickListener {
                dialog?.dismiss()
            }
        }
        countDownTimer = dialog?.findViewById(R.id.otp_countDownTimer)
        countDownTimer?.visibility = View.VISIBLE
        // validUntil is read as epoch milliseconds; for example, a value 90000 ms ahead of now
        // gives a 90-second timer that ticks every second.
        val validDuration = jsonObject.optString("validUntil").toLong() - System.currentTimeMillis()
        val countDownTimer = object : CountDownTimer(validDuration, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                updateCountDown(millisUntilFinished)
            }

            override fun onFinish() {
                // When the code expires a new one is fetched, and its success handler starts
                // another timer, so the cycle repeats while requests succeed and the dialog shows.
                if (!activity.isDestroyed && dialog?.isShowing == true) updateAgentUninstallOTP(activity)
            }
        }
        countDownTimer.start()
    }

    private fun updateCountDown(millisUntilFinished: Long) {
        // For example, 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, shown as " 01:02:05".
        val seconds = millisUntilFinished / 1000
        val hours = seconds.toInt() / 3600
        val minutes = (seconds % 3600).toInt() / 60
        val secs = seconds.toInt() % 60
        val timeString = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs)
        countDownTimer?.text = " $timeString"
    }

    /**
     * The loading text and indicator stay visible until the new response arrives and its handler
     * replaces them.
     */
    private fun updateAgentUninstallOTP(activity: Activity) {
        val otp = dialog?.findViewById<TextView>(R.id.agent_uninstall_otp)
        otp?.text = activity.getString(R.string.dcmobileapp_som_agent_uninstallation_otp_loading)
        indicator?.visibility = View.VISIBLE
        getAgentUninstallOTP(activity)
    }


}
