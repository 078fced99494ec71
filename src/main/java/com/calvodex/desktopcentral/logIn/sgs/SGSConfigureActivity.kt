/*
 * Shows spinning gears and a timed progress bar while polling one server endpoint, picked by build
 * type, to confirm that the Secure Gateway Server connection works. A 59-second CountDownTimer
 * updates the status text and progress every ten seconds. A java.util.Timer sends the request
 * after 3 seconds and then every 5 seconds. The first successful response stops both, stores the
 * config-done flag and opens the logged-in view two seconds later. If the countdown ends first,
 * the stored login and server data are cleared and a dialog offers support or a return to login;
 * isSyncFinished keeps the two endings apart.
 */
package com.calvodex.desktopcentral.logIn.sgs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Data.LogIn.ServerData
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.SharedPrefHelper
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.logIn.LoginActionHandler
import com.calvodex.desktopcentral.logIn.LoginActivity
import com.calvodex.desktopcentral.supportandsettings.ContactUsWithoutDrawer
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

class SGSConfigureActivity : AppCompatActivity() {

    private lateinit var networkConnection: NetworkConnection
    private lateinit var sgsConfigureText: TextView
    private lateinit var progressBar: LinearProgressIndicator
    private lateinit var progressPercent: TextView
    private lateinit var primaryGear: ImageView
    private lateinit var secondaryGear: ImageView
    private lateinit var tertiaryGear: ImageView
    private lateinit var animation: Animation
    private lateinit var animationReverse: Animation
    private lateinit var animationTertiary: Animation
    private lateinit var countDownTimer: CountDownTimer
    /**
     * A cancelled java.util.Timer cannot schedule again, so polling runs once per activity
     * creation and is never restarted here.
     */
    private val networkTimer = Timer()
    /**
     * Indexed by counter: entries 0 to 4 appear during the countdown, 5 on success and 6, the
     * last, on failure.
     */
    private val sgsConfigTexts = arrayOf(
        "Fetching server details",
        "Checking Secure Gateway Server status",
        "Contacting Secure Gateway Server...",
        "Processing the request. Please wait...",
        "Almost done. This might take few seconds...",
        "Connection established successfully",
        "Connection failed."
    )
    /**
     * Set true only by proceedNextAsSGSSyncIsSuccess and false on each error; onFinish reads it to
     * choose the failure path.
     */
    internal var isAPISuccess = false
    /**
     * Set by whichever ending comes first, success or countdown finish, so the other ending does
     * nothing.
     */
    private var isSyncFinished = false
    /**
     * Index of the next status text; updateUIComponents advances it and stops at the last index.
     */
    private var counter = 0
    private var url = "som/summary"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sgsconfigure)
        sgsConfigureText = findViewById(R.id.sgs_configure_TV)
        progressBar = findViewById(R.id.sgs_progress_bar)
        progressPercent = findViewById(R.id.current_percent_TV)
        primaryGear = findViewById(R.id.primary_gear)
        secondaryGear = findViewById(R.id.secondary_gear)
        tertiaryGear = findViewById(R.id.tertiary_gear)
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate)
        animationReverse = AnimationUtils.loadAnimation(this, R.anim.rotate_reverse)
        animationTertiary = AnimationUtils.loadAnimation(this, R.anim.rotate_tertiary)
        networkConnection = NetworkConnection.getInstance(this)
        TrackingService.addEvent(ZAEvents.SGSSync.SGS_Sync_In_Progress)
        // Replaces the default initial value, so every request in this activity uses the endpoint
        // chosen here.
        url = if (BuildConfigConstants.isDCMSP(this))
            "customers"
        else if (BuildConfigConstants.isRAP(this))
            "remoteshutdown/computers"
        else
            "som/summary"

        startAnimation()
        countDownTimer = object : CountDownTimer(59000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val currentTime = (millisUntilFinished / 1000).toInt()
                // Only whole-second values that are multiples of ten update the screen, for
                // example 50 seconds left gives progress 10 and "17%".
                if (currentTime % 10 == 0) {
                    updateUIComponents(currentTime)
                }
            }

            override fun onFinish() {
                isSyncFinished = true
                // Sets index 5 ("Connection established successfully"); on failure it is raised to
                // 6 so that "Connection failed." is shown instead.
                counter = 5
                clearAnimation()
                networkTimer.cancel()
                if (!isAPISuccess) {
                    counter = 6
                    TrackingService.addEvent(ZAEvents.SGSSync.SGS_Sync_Failed)
                    // Stored credentials and server data are cleared before the dialog, so either
                    // dialog button leaves the user logged out.
                    logoutOPUser(this@SGSConfigureActivity)
                    showAlertDialog(this@SGSConfigureActivity)
                }
                // Passing 60 fills the bar, shows 100% and stops the gear animation whichever way
                // the countdown ended.
                updateUIComponents(60)
            }
        }.start()


        // Polls the server after 3 seconds and then every 5 seconds until the sync succeeds
        networkTimer.schedule(object : TimerTask() {
            override fun run() {
                val networkConnection = NetworkConnection.getInstance(this@SGSConfigureActivity)
                if (BuildConfigConstants.isDCMSP(this@SGSConfigureActivity)) {
                    networkConnection.sendEmberRequest(
                        object : API {
                            // The DC API's customers list (not a mickey table request); Volley
                            // answers on the main thread.
                            override fun success(json: JSONObject?) {
                                proceedNextAsSGSSyncIsSuccess()
                            }
                            // An error does not stop the timer, so the next scheduled run retries
                            // until success or the countdown ends.
                            override fun error(errorObject: ErrorObject) {
                                TrackingService.addEvent(ZAEvents.SGSSync.SGS_Sync_Failed, hashMapOf("Error" to errorObject.toString()))
                                isAPISuccess = false
                            }
                        },
                        url,
                        HashMap(),
                        false,
                        true
                    )
                } else {
                    networkConnection.sendRequest(
                        object : API {
                            override fun success(json: JSONObject) {
                                proceedNextAsSGSSyncIsSuccess()
                            }

                            override fun error(errorObject: ErrorObject) {
                                TrackingService.addEvent(ZAEvents.SGSSync.SGS_Sync_Failed, hashMapOf("Error" to errorObject.toString()))
                                isAPISuccess = false
                            }
                        },
                        url,
                    )
                }

            }
        }, 3000, 5000)
    }

    /**
     * Runs from the request success callbacks and may be reached more than once, since polls keep
     * firing until the timer is cancelled.
     */
    private fun proceedNextAsSGSSyncIsSuccess() {
        // A response that arrives after the countdown has finished, or a second success, is
        // ignored here.
        if (isSyncFinished) return
        isSyncFinished = true
        isAPISuccess = true
        counter = 5
        // Counter was set to 5 just above, so this shows the success text, fills the bar, and
        // cancels the countdown so onFinish never runs.
        updateUIComponents(60)
        networkTimer.cancel()
        SharedPrefHelper.putBoolean(
            this@SGSConfigureActivity,
            R.string.is_sgs_config_done,
            true
        )
        TrackingService.addEvent(ZAEvents.SGSSync.SGS_Sync_Success)
        // The two-second delay keeps the success text and 100% on screen before the logged-in view
        // replaces this activity.
        Handler().postDelayed({
            LoginActionHandler.trackAndOpenLoggedInView(this@SGSConfigureActivity)
            finish()
        }, 2000)
    }

    private fun startAnimation() {
        primaryGear.startAnimation(animation)
        secondaryGear.startAnimation(animationReverse)
        tertiaryGear.startAnimation(animationTertiary)

    }

    private fun clearAnimation() {
        primaryGear.clearAnimation()
        secondaryGear.clearAnimation()
        tertiaryGear.clearAnimation()
    }

    private fun updateUIComponents(currentTime: Int) {
        // The guard keeps any counter past the end showing the last text, "Connection failed.",
        // rather than reading out of range.
        sgsConfigureText.text = if (counter < sgsConfigTexts.size) sgsConfigTexts[counter] else sgsConfigTexts[sgsConfigTexts.size - 1]
        // The counter stops at the last index, so later calls keep showing the same final text.
        counter = if (counter == sgsConfigTexts.size - 1) {
            counter
        } else {
            counter + 1
        }

        // 60 marks the end state; any other value is the number of seconds left in the countdown.
        if (currentTime == 60) {
            progressBar.setProgress(60, true)
            progressPercent.text = convertCurrentTimeToPercentage(0) + "%"
            clearAnimation()
            countDownTimer.cancel()
        } else {
            progressBar.setProgress(60 - currentTime, true)
            progressPercent.text = convertCurrentTimeToPercentage(currentTime) + "%"
        }
    }

    private fun convertCurrentTimeToPercentage(currentTime: Int): String {
        // Returns the elapsed share with no decimals, for example 20 seconds left gives (40 /
        // 60.0) * 100 = 66.7, shown as "67".
        return String.format("%.0f", ((60 - currentTime) / 60.0) * 100)
    }

    /**
     * Clears the on-premise token, the SGS configuration and the stored server data, so the login
     * flow must start again.
     */
    private fun logoutOPUser(context: Context) {
        LoginActionHandler.invalidateOnPremiseAuthToken(context)
        LoginActionHandler.invalidateSGSConfiguration(context)
        ServerData.removeServerData(context)
    }

    private fun showAlertDialog(context: Context) {
        val alertDialogBuilder = AlertDialog.Builder(context)
        // Not cancelable, so the user must pick a button, and both buttons close this activity.
        alertDialogBuilder.setTitle(R.string.dc_sgs_config_error_title)
            .setMessage(R.string.dc_sgs_config_error_msg)
            .setCancelable(false)
            .setPositiveButton(R.string.dc_mobileapp_common_contact_support) { _, _ ->
                startActivity(Intent(this@SGSConfigureActivity, ContactUsWithoutDrawer::class.java))
                finish()
            }
            .setNegativeButton(R.string.dismiss) { _, _ ->
                val intent = Intent(
                    this@SGSConfigureActivity,
                    LoginActivity::class.java
                )
                // CLEAR_TOP returns to an existing LoginActivity in the task, closing the
                // activities above it, rather than stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
                finish()
            }
        val alertDialog: AlertDialog = alertDialogBuilder.create();
        alertDialog.show()
        // The dialog creates its buttons only on show(), so their styling has to come after that
        // call.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ResourcesCompat.getColor(context.resources, com.zoho.assist.R.color.colorPrimary, null))
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(ResourcesCompat.getColor(context.resources, R.color.black, null))
    }

    /**
     * Stops polling and the countdown so neither calls back into the destroyed activity.
     */
    override fun onDestroy() {
        networkTimer.cancel()
        countDownTimer.cancel()
        super.onDestroy()
    }

    override fun onStop() {
        // Leaving the screen for good ends both the polling and the countdown; a brief switch
        // away keeps them running.
        if (isFinishing) {
            networkTimer.cancel()
            countDownTimer.cancel()
        }
        super.onStop()
    }
}
