/*
 * Hosts a chat-style assistant screen inside the app's drawer layout. It sends user queries and
 * confirmations to the server, opens app screens for "view more" actions, and records usage
 * events. On creation it builds the layout. It then runs a first-run check that shows a tutorial
 * and a consent dialog only once. Each in-flight network request is kept in a field so it can be
 * cancelled, and its tag carries the query text back to the success callback. The consent answer
 * and a count of successful queries live in shared preferences; the count decides whether leaving
 * the screen may prompt for a rating.
 */
package com.calvodex.desktopcentral.zia

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.android.volley.toolbox.StringRequest
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.SharedPrefHelper
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.Inventory.Computers.ComputerActivity
import com.calvodex.desktopcentral.Inventory.Hardware.HardwareActivity
import com.calvodex.desktopcentral.Inventory.ManagedLicenses.ManagedLicensesActivity
import com.calvodex.desktopcentral.Inventory.ProhibitedSoftware.ProhibitiedSoftwareActivity
import com.calvodex.desktopcentral.Inventory.ScanSystems.ScanSystemsActivity
import com.calvodex.desktopcentral.Inventory.Software.SoftwareActivity
import com.calvodex.desktopcentral.Patch.all_patch.AllPatchActivity
import com.calvodex.desktopcentral.Patch.all_systems.AllSystemsActivity
import com.calvodex.desktopcentral.Patch.scan_systems.PatchScanSystemsActivity
import com.calvodex.desktopcentral.Patch.view_configurations.ViewConfigurationsActivity
import com.calvodex.desktopcentral.dashboard.DashBoardActivity
import com.calvodex.desktopcentral.supportandsettings.ContactUs
import com.calvodex.desktopcentral.tools.remotecontrol.RemoteDesktopActivity
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents
import com.zoho.assist.activities.MainActivity
import com.zoho.chatbotclient.VoiceAssistantActivity

import java.util.HashMap

import org.json.JSONObject

/**
 * Overrides hooks of the base assistant activity to supply the network calls, navigation, tutorial
 * content and event tracking.
 */
class ZiaVoiceAsstActivity : VoiceAssistantActivity() {

    /**
     * Null means the consent choice has not been read yet; isTrackingEnabled() loads it from
     * preferences on first use, and the dialog buttons overwrite it directly.
     */
    private var isTrackingEnabled: Boolean? = null
    /**
     * Holds the current query request so cancelRequest() can stop it; both callbacks reset it to
     * null.
     */
    private var request: StringRequest? = null
    /**
     * Kept apart from request so a pending confirmation and a pending query are tracked
     * separately, though cancelRequest() cancels both together.
     */
    private var confirmRequest: StringRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    override fun initViews() {
        setContentView(R.layout.activity_base_drawer)
        // Inflates the assistant layout with content_frame as its root, so it is attached inside
        // the drawer layout set just above.
        layoutInflater.inflate(R.layout.activity_voice_assistant, findViewById<ViewGroup>(R.id.content_frame))
        val toolbar = findViewById<Toolbar>(com.zoho.accounts.zohoaccounts.R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.back_icon)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        findViewById<TextView>(com.calvodex.administrator.desktopcentral.R.id.toolbar_title).text =
            getString(R.string.dc_mobileapp_zia_title)
        findViewById<FloatingActionButton>(com.calvodex.administrator.desktopcentral.R.id.voiceAsstBtn).hide()
        // Runs after setContentView and the inflate, so the layout is already in place when the
        // base setup runs.
        super.initViews()
        firstTimeWorkFlow()
    }

    private fun firstTimeWorkFlow() {
        // Defaults to true, so a missing key counts as a first run. The flag is written false
        // before the tutorial and dialog appear, so they show only once per install.
        if (SharedPrefHelper.getInstance(this).getBoolean(
                getString(R.string.shared_pref_key_voice_bot_first_time),
                true
            )
        ) {
            SharedPrefHelper.putBoolean(
                this,
                R.string.shared_pref_key_voice_bot_first_time,
                false
            )
            addTutorialPreview(tutorial)
            askTrackingPermission()
        } else {
            addAssistantReply("Hi, how can I help?")
            isTutorialShown = true
        }
    }

    /**
     * Builds a consent dialog that cannot be dismissed by tapping outside it, so the user must
     * pick Yes or No. Each answer updates both the cached field and the stored preference. The
     * neutral button's empty listener is replaced after show(), as noted below.
     */
    private fun askTrackingPermission() {
        val alertDialogBuilder = AlertDialog.Builder(this).apply {
            setCancelable(false)
            setMessage(getString(R.string.dc_mobileapp_zia_tracking_constent))
            setNeutralButton(getString(R.string.dc_mobileapp_zia_privacy_policy_btn)) { _, _ -> }
            setNegativeButton(getString(R.string.dc_mobileapp_common_no)) { _, _ ->
                isTrackingEnabled = false
                SharedPrefHelper.putBoolean(
                    this@ZiaVoiceAsstActivity,
                    R.string.shared_pref_key_track_unsupported_query,
                    false
                )
            }
            setPositiveButton(getString(R.string.dc_mobileapp_common_yes)) { _, _ ->
                isTrackingEnabled = true
                SharedPrefHelper.putBoolean(
                    this@ZiaVoiceAsstActivity,
                    R.string.shared_pref_key_track_unsupported_query,
                    true
                )
            }
        }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()

        // Replaced after show() so the dialog stays open while the policy is opened
        alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.apply {
            setOnClickListener {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.dc_mobileapp_me_privacy_policy_url))
                    )
                )
            }
        }?.run {
            // Underlines the privacy policy button so it reads as a link; this only runs when
            // getButton returned a button.
            this.paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        // Neutral and positive buttons are tinted blue and the negative button black.
        alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(
            ContextCompat.getColor(this, R.color.alert_dialog_btn_blue_color)
        )

        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
            ContextCompat.getColor(this, R.color.alert_dialog_btn_black_color)
        )

        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(this, R.color.alert_dialog_btn_blue_color)
        )

    }

    /**
     * Issues a GET to "chatbot/query" with the given params. The returned request is stored so it
     * can be cancelled, and its tag is set from params["input"]. For example, an input of "Scan
     * for missing patches" becomes the tag and is passed to onSuccess. Without an "input" key the
     * tag is null and onSuccess gets null.
     */
    override fun sendServerInfo(params: HashMap<String, String>) {
        request = NetworkConnection.getInstance(this)?.sendActionRequest(
            Enums.RequestMethod.GET,
            object : API {
                override fun success(json: JSONObject?) {
                    json?.let {
                        // Passes onViewMoreClicked as a function reference so the response
                        // handling can ask for a navigation action per module and action.
                        onSuccess(request?.tag as? String, it, ::onViewMoreClicked)
                    }
                    // A null JSON body skips onSuccess, but the field is still cleared.
                    request = null
                }

                override fun error(errorObject: ErrorObject?) {
                    request = null
                    // Only an explicit connection error gives the "reach the server" message.
                    // False, or a null errorObject, falls to the generic "process your query"
                    // text.
                    val msg = when (errorObject?.isConnectionError) {
                        true -> "Sorry we couldn't reach the server"
                        else -> "Sorry we couldn't process your query"
                    }
                    onError(msg)
                }
            },
            "chatbot/query",
            params,
            false,
            false
        )

        request?.tag = params["input"]
    }

    /**
     * Same flow as sendServerInfo but against "chatbot/confirmaction", with the request held in
     * confirmRequest.
     */
    override fun sendConfirmation(params: HashMap<String, String>) {
        confirmRequest = NetworkConnection.getInstance(
            this
        )?.sendActionRequest(
            Enums.RequestMethod.GET,
            object : API {
                override fun success(json: JSONObject?) {
                    json?.let {
                        onSuccess(confirmRequest?.tag as? String, it, ::onViewMoreClicked)
                    }
                    confirmRequest = null
                }

                override fun error(errorObject: ErrorObject?) {
                    confirmRequest = null
                    val msg = when (errorObject?.isConnectionError) {
                        true -> "Sorry we couldn't reach the server"
                        else -> "Sorry we couldn't process your query"
                    }
                    onError(msg)
                }
            },
            "chatbot/confirmaction",
            params,
            false,
            false
        )
        confirmRequest?.tag = params["input"]
    }

    /**
     * Cancels whichever requests are still pending; a null field is skipped. The fields are not
     * reset here.
     */
    override fun cancelRequest() {
        request?.cancel()
        confirmRequest?.cancel()
    }

    override fun checkAndProceedForRemoteControl(
        response: JSONObject,
        module: String,
        action: String
    ): Boolean {
        val descFormat =
            response.optJSONObject("view")?.optString("description")
        if (action == "take remote control" &&
            descFormat?.isNotEmpty() == true &&
            (URLUtil.isHttpUrl(descFormat) || URLUtil.isHttpsUrl(descFormat))
        ) {
            Intent(this, MainActivity::class.java).apply {
                putExtra("rdsSettings", descFormat)
            }.run { startActivity(this) }
            return true
        }
        return false
    }

    /**
     * Maps an action name to an app screen using exact, case-sensitive matching; module is not
     * used. Several names share a screen, for example "Software" and "Software Computers" both
     * open SoftwareActivity. Unknown actions yield null, meaning there is no view-more handler.
     */
    private fun onViewMoreClicked(module: String, action: String): ((JSONObject) -> Unit)? {

        val intent: Intent? = when (action) {

            "Software Computers" -> {
                Intent(this, SoftwareActivity::class.java)
            }
            "Patch Systems" -> {
                Intent(this, AllSystemsActivity::class.java)
            }
            "All Patches" -> {
                Intent(this, AllPatchActivity::class.java)
            }
            "Hardware Computers" -> {
                Intent(this, HardwareActivity::class.java)
            }
            "Managed License" -> {
                Intent(this, ManagedLicensesActivity::class.java)
            }
            "Remote Control History" -> {
                Intent(this, RemoteDesktopActivity::class.java)
            }
            "Patch Scan Systems" -> {
                Intent(this, PatchScanSystemsActivity::class.java)
            }
            "Scan Computers" -> {
                Intent(this, ScanSystemsActivity::class.java)
            }
            "Hardware" -> {
                Intent(this, HardwareActivity::class.java)
            }
            "Prohibited Software" -> {
                Intent(this, ProhibitiedSoftwareActivity::class.java)
            }
            "Computers" -> {
                Intent(this, ComputerActivity::class.java)
            }
            "Managed License Computers" -> {
                Intent(this, ManagedLicensesActivity::class.java)
            }
            "Patch Configurations" -> {
                Intent(this, ViewConfigurationsActivity::class.java)
            }
            "Software" -> {
                Intent(this, SoftwareActivity::class.java)
            }
            "All Patches Computers" -> {
                Intent(this, AllPatchActivity::class.java)
            }
            else -> null
        }

        if (intent != null) {
            intent.putExtra("HAS_BACK_ACTIVITY_KEY", true)
            // The lambda ignores its JSON argument and captures this one Intent, so every call
            // starts the same screen with the back-navigation extra.
            return { _: JSONObject -> startActivity(intent) }
        }
        return null
    }

    override fun onFeedbackIconClicked() {
        startActivity(
            Intent(this, ContactUs::class.java).apply {
                // The extra asks the contact screen to show a back icon instead of the drawer
                // icon.
                putExtra("CHANGE_HAMBURGER_ICON_TO_BACK_ICON", true)
            }
        )
    }

    override fun onTutorialClicked() {
        // Unlike the first-run preview, a manual request scrolls to the tutorial.
        addTutorialPreview(tutorial, shouldScroll = true)
    }

    override fun onPrivacyPolicyClicked() {
        // Shows the same consent dialog again, so the user can change an earlier answer.
        askTrackingPermission()
    }

    override fun isTrackingEnabled(): Boolean {
        if (isTrackingEnabled == null) {
            // Defaults to false, so tracking stays off until the user has said yes. After the
            // first read the cached value is used for the rest of the activity's life.
            isTrackingEnabled = SharedPrefHelper.getInstance(this).getBoolean(
                getString(R.string.shared_pref_key_track_unsupported_query),
                false
            )
        }
        return isTrackingEnabled ?: false
    }

    override fun ziaCouldRecognize() {
        TrackingService.addEvent(ZAEvents.Zia.Recognition_Success)
    }

    /**
     * Logs the recognised module and action, then raises the stored success count that
     * onBackPressed checks. For example, a stored 2 becomes 3, which makes the next back press
     * eligible for a rating prompt.
     */
    override fun trackSuccessQueryDetails(module: String, action: String) {
        val params = HashMap<String, String>().apply {
            put("module", module)
            put("action", action)
        }

        TrackingService.addEvent(ZAEvents.Zia.Recognition_Detail, params)
        val count = SharedPrefHelper.getInstance(this)
            .getInt(getString(R.string.dc_mobileapp_zia_query_success_count), 0)
        // A read followed by a write; the count is only raised by this method.
        SharedPrefHelper.putInt(this, R.string.dc_mobileapp_zia_query_success_count, count + 1)
    }

    override fun ziaCouldNotRecognize() {
        TrackingService.addEvent(ZAEvents.Zia.Recognition_Failure)
    }

    /**
     * The raw query text is sent as the "query" event parameter.
     */
    override fun trackUnsupportedQuery(query: String) {
        val params = HashMap<String, String>().apply {
            put("query", query)
        }
        TrackingService.addEvent(ZAEvents.Zia.Unsupported_Query, params)
    }

    override fun trackQuerySource(
        isTutorialQuery: Boolean,
        isVoiceQuery: Boolean,
        isKeyboardQuery: Boolean
    ) {
        // The three checks are independent, so several true flags log several events and all false
        // logs none.
        if (isTutorialQuery) {
            TrackingService.addEvent(ZAEvents.Zia.Tutorial_Queries)
        }
        if (isVoiceQuery) {
            TrackingService.addEvent(ZAEvents.Zia.Voice_Queries)
        }
        if (isKeyboardQuery) {
            TrackingService.addEvent(ZAEvents.Zia.Queries_through_keyboard)
        }
    }

    override fun trackOnMicClicked() {
        TrackingService.addEvent(ZAEvents.Zia.Mic_Clicked)
    }

    override fun trackOnKeyboardClicked() {
        TrackingService.addEvent(ZAEvents.Zia.Keyboard_Btn_Clicked)
    }

    /**
     * The getter builds a new array on every access and resolves the section colours from this
     * context each time. It yields three sections of sample queries.
     */
    private val tutorial: Array<TutorialData>
        get() = arrayOf(
            TutorialData(
                "Patch",
                arrayListOf(
                    "Get complete patch summary",
                    "Deploy missing patches in \"test-1234\"",
                    "Deploy approved patches to all computers",
                    "Scan for missing patches",
                    "List computers based on vulnerability",
                    "Show configurations created by me"
                ),
                ContextCompat.getColor(this, R.color.preview_1)
            ),
            TutorialData(
                "Inventory",
                arrayListOf(
                    "List computers under \"test\" domain",
                    "List all Windows XP computers",
                    "Uninstall \"Chrome 2017\" from \"test-1234\"",
                    "Run inventory scan on \"test-1234\"",
                    "Inventory scan network computers"
                ),
                ContextCompat.getColor(this, R.color.preview_2)
            ),
            TutorialData(
                "Remote Control & Tools",
                arrayListOf(
                    "Remotely control \"test-1234\"",
                    "Lock \"test-1234\"",
                    "Shutdown a computer",
                    "Wake up \"test-1234\""
                ),
                ContextCompat.getColor(this, R.color.preview_3)
            )
        )

    override fun onBackPressed() {
        val count = SharedPrefHelper.getInstance(this)
            .getInt(getString(R.string.dc_mobileapp_zia_query_success_count), 0)
        // Three or more successful queries make the rating check run. Whether a prompt actually
        // appears is left to Utilities.checkAndShowInAppRating.
        if (count >= 3) {
            Utilities.checkAndShowInAppRating(this, Enums.InAppRatingActions.ZIA)
        }
        // Instead of calling super or finish, this brings the dashboard forward. REORDER_TO_FRONT
        // reuses an existing dashboard instance in the task rather than stacking a new one.
        startActivity(
            Intent(this, DashBoardActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP)
            }
        )
    }

}
