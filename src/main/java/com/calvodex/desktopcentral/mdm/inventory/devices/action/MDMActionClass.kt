/*
 * Runs remote device-management actions from the app. sendMDMActionRequest builds the action URL
 * and logs an INITIATED event. It then sends the action at once, shows a plain alert, or shows a
 * custom form dialog, depending on the action and the device platform. On confirmation either
 * dialog logs CONFIRMED and then posts the request itself or passes everything needed to post it
 * to AuthUtil.authenticationPrompt. Server replies reach the caller's MDMActionListener together
 * with the action, parseMDMResponseJSON turns a reply into an ErrorObject whose shared message it
 * overwrites, and trackResponse maps each action and stage to an analytics event.
 */
package com.calvodex.desktopcentral.mdm.inventory.devices.action

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calvodex.desktopcentral.Common.AlertDialogView
import com.calvodex.desktopcentral.Common.Data.Error
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.Security.AuthUtil
import com.calvodex.desktopcentral.Common.StringHelper
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.mdm.common.MDMEnumTypes
import com.calvodex.desktopcentral.mdm.inventory.devices.model.MDMDeviceModel
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents
import java.util.HashMap
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Holds no instance state: all behaviour is in the two nested enums and the companion object, so
 * callers use MDMActionClass.sendMDMActionRequest and the other companion functions without
 * creating an instance.
 */
class MDMActionClass {
    /**
     * Each constant holds a menu item id, a menu title string resource, the last URL path segment,
     * and string resources for the dialog title, body and both buttons. Every property except
     * menuId is a var, so any change made elsewhere is seen app-wide by every user of that
     * constant. No constant passes isEnabled here, so each starts as false.
     */
    enum class MDMActions(val menuId: Int, var menuTitle: Int, var endpoint: String, var titleMsg: Int, var contentMsg: Int, var positiveBtnTxt: Int, var negativeBtnTxt: Int, var isEnabled: Boolean = false) {
        /**
         * SCAN and LOCATE_DEVICE carry the empty string resource for body and buttons because
         * sendMDMActionRequest sends them without showing any dialog.
         */
        SCAN(501, R.string.dc_mobileapp_mdm_actions_scan, "scan", R.string.dc_mobileapp_mdm_actions_scan, R.string.dc_mobileapp_empty, R.string.dc_mobileapp_empty, R.string.dc_mobileapp_empty),
        /**
         * The yes/no buttons apply to the plain alert used for non-iOS devices; for iOS devices
         * the custom dialog reads these same button resources and replaces the body with HTML
         * text.
         */
        REMOTE_LOCK(502, R.string.dc_mobileapp_mdm_actions_remote_lock, "lock", R.string.dc_mobileapp_mdm_actions_remote_lock, R.string.dc_mobileapp_mdm_lock_action_content, R.string.dc_mobileapp_common_yes, R.string.dc_mobileapp_common_no),
        REMOTE_ALARM(503, R.string.dc_mobileapp_mdm_actions_remote_alarm, "remote_alarm", R.string.dc_mobileapp_mdm_actions_remote_alarm, R.string.dc_mobileapp_mdm_alarm_action_content, R.string.dc_mobileapp_common_yes, R.string.dc_mobileapp_common_no),
        CLEAR_PASSCODE(504, R.string.dc_mobileapp_mdm_actions_clear_passcode, "clear_passcode", R.string.dc_mobileapp_mdm_actions_clear_passcode, R.string.dc_mobileapp_mdm_action_clear_passcode_content, R.string.dc_mobileapp_common_yes, R.string.dc_mobileapp_common_no),
        RESET_PASSCODE(505, R.string.dc_mobileapp_mdm_actions_reset_passcode, "reset_passcode", R.string.dc_mobileapp_mdm_actions_reset_passcode, R.string.dc_mobileapp_mdm_action_reset_passcode_content, R.string.dc_mobileapp_common_save, R.string.dc_mobileapp_common_cancel),
        CORPORATE_WIPE(506, R.string.dc_mobileapp_mdm_actions_corporate_wipe, "corporate_wipe", R.string.dc_mobileapp_mdm_actions_corporate_wipe, R.string.dc_mobileapp_mdm_corporate_wipe_action_content, R.string.dc_mobileapp_common_yes, R.string.dc_mobileapp_common_no),
        /**
         * The title resource is also used with the device name appended, in
         * buildCustomConfirmationDialog and in the iOS branch of buildConfirmationDialog when
         * activation lock is off.
         */
        COMPLETE_WIPE(507, R.string.dc_mobileapp_mdm_actions_complete_wipe, "complete_wipe", R.string.dc_mobileapp_mdm_complete_wipe_title, R.string.dc_mobileapp_mdm_complete_wipe_action_content, R.string.dc_mobileapp_common_apply, R.string.dc_mobileapp_common_cancel),
        RESTART(508, R.string.dc_mobileapp_mdm_actions_restart, "restart", R.string.dc_mobileapp_mdm_restart_title, R.string.dc_mobileapp_mdm_restart_action_content, R.string.dc_mobileapp_mdm_restart_now, R.string.dc_mobileapp_common_cancel),
        /**
         * The "Next" positive button fits the flow: confirming this dialog sends nothing and opens
         * the ADDITIONAL_LOST_MODE_DATA dialog instead.
         */
        ENABLE_LOST_MODE(509, R.string.dc_mobileapp_mdm_actions_enable_lost_mode, "enable_lost_mode", R.string.dc_mobileapp_mdm_actions_enable_lost_mode, R.string.dc_mobileapp_mdm_enable_lost_mode_action_content, R.string.dc_mobileapp_common_next, R.string.dc_mobileapp_common_cancel),
        DISABLE_LOST_MODE(510, R.string.dc_mobileapp_mdm_actions_disable_lost_mode, "disable_lost_mode", R.string.dc_mobileapp_mdm_actions_disable_lost_mode, R.string.dc_mobileapp_mdm_stop_lost_action_content, R.string.dc_mobileapp_mdm_actions_disable_lost_mode, R.string.dc_mobileapp_common_cancel),
        SHUTDOWN(511, R.string.dc_mobileapp_mdm_actions_shutdown, "shutdown", R.string.dc_mobileapp_mdm_actions_shutdown, R.string.dc_mobileapp_mdm_shutdown_action_content, R.string.dc_mobileapp_common_yes, R.string.dc_mobileapp_common_no),
        REMOTE_CONTROL(512, R.string.dc_mobileapp_mdm_actions_remote_control, "remote_control", R.string.dc_mobileapp_mdm_actions_remote_control, R.string.dc_mobileapp_mdm_remote_view_content, R.string.dc_mobileapp_mdm_remote_positive_btn_text, R.string.dc_mobileapp_mdm_negative_btn_not_now),
        /**
         * REMOTE_VIEW shows REMOTE_CONTROL's title resource but keeps its own endpoint, so the URL
         * ends in "/actions/remote_view"; on iOS buildConfirmationDialog swaps the body for a
         * different string.
         */
        REMOTE_VIEW(513, R.string.dc_mobileapp_mdm_actions_remote_view, "remote_view", R.string.dc_mobileapp_mdm_actions_remote_control, R.string.dc_mobileapp_mdm_remote_view_content, R.string.dc_mobileapp_mdm_remote_positive_btn_text, R.string.dc_mobileapp_mdm_negative_btn_not_now),
        LOCATE_DEVICE(514, R.string.dc_mobileapp_mdm_actions_fetch_location, "fetch_location", R.string.dc_mobileapp_mdm_actions_fetch_location, R.string.dc_mobileapp_empty, R.string.dc_mobileapp_empty, R.string.dc_mobileapp_empty),
        PAUSE_KIOSK(515, R.string.dc_mobileapp_mdm_actions_pause_kiosk, "pause_kiosk", R.string.dc_mobileapp_mdm_actions_pause_kiosk, R.string.dc_mobileapp_mdm_pause_kiosk_content, R.string.dc_mobileapp_mdm_actions_pause_kiosk, R.string.dc_mobileapp_common_cancel),
        /**
         * The endpoint differs from the constant name, so resuming builds a URL ending in
         * "/actions/re_apply_kiosk".
         */
        RESUME_KIOSK(516, R.string.dc_mobileapp_mdm_actions_resume_kiosk, "re_apply_kiosk", R.string.dc_mobileapp_mdm_actions_resume_kiosk, R.string.dc_mobileapp_mdm_resume_kiosk_content, R.string.dc_mobileapp_mdm_actions_resume_kiosk, R.string.dc_mobileapp_common_cancel),
        /**
         * Second step of enabling lost mode, reached only from the ENABLE_LOST_MODE custom dialog;
         * sendMDMActionRequest has no branch for it. Its id of -203 lies outside the 501–516 range
         * used by the menu actions. It repeats the "enable_lost_mode" endpoint, but the request
         * actually uses the URL already built for ENABLE_LOST_MODE and passed along.
         */
        ADDITIONAL_LOST_MODE_DATA(-203, R.string.dc_mobileapp_mdm_actions_enable_lost_mode, "enable_lost_mode", R.string.dc_mobileapp_mdm_lost_mode_title, R.string.dc_mobileapp_mdm_additional_lostMode_action_content, R.string.dc_mobileapp_mdm_enable, R.string.dc_mobileapp_common_back);
    }

    /**
     * Stages of an action that trackResponse turns into analytics events. The code in this class
     * emits only INITIATED and CONFIRMED; the other stages are logged when callers pass them to
     * trackResponse.
     */
    enum class MDMTrackingResponse {
        INITIATED,
        CONFIRMED,
        ADDITIONAL_AUTH_SUCCESS,
        ADDITIONAL_AUTH_FAILURE,
        SUCCESS,
        FAILURE,
    }

    /**
     * Every function lives here, so the state it touches is limited to the dialogs it builds, the
     * closures they capture, and the shared ErrorObject and enum constants.
     */
    companion object {
        /**
         * Entry point for one action on one device. onActionConfirmationListener, when given, runs
         * once the user has confirmed and just before the request is posted or handed to the auth
         * prompt, or at once for SCAN and LOCATE_DEVICE. mdmActionListener receives the server
         * outcome.
         */
        fun sendMDMActionRequest(context: Context, mdmAction: MDMActions, mdmActionListener: MDMActionListener, deviceData: MDMDeviceModel, onActionConfirmationListener: (() -> Unit)?) {
            // The URL is relative and built once here, then passed down unchanged through every
            // dialog, including the second lost-mode step. Example: deviceId 1001 with
            // REMOTE_ALARM gives "mdm/devices/1001/actions/remote_alarm".
            val url = "mdm/devices/" + deviceData.deviceId + "/actions/" + mdmAction.endpoint
            // INITIATED is logged before any dialog appears, so an action the user cancels leaves
            // an INITIATED event with no CONFIRMED event after it.
            trackResponse(mdmAction, MDMTrackingResponse.INITIATED)

            // Actions with extra input fields get the custom dialog, the rest get the simple confirmation dialog
            when (mdmAction) {
                // Remote lock on iOS uses the custom dialog with message and contact-number
                // fields; every other platform gets the plain yes/no alert, which sends no body.
                MDMActions.REMOTE_LOCK -> {
                    if (deviceData.platformType == MDMEnumTypes.DevicePlatformType.IOS) {
                        buildCustomConfirmationDialog(context, mdmAction, mdmActionListener, url, deviceData.deviceName, deviceData.userEmail, onActionConfirmationListener)
                    } else {
                        buildConfirmationDialog(context, mdmAction, mdmActionListener, url, deviceData.deviceName, deviceData.platformType, deviceData.isActivationLockEnabled, onActionConfirmationListener)
                    }
                }
                // These actions need only a yes/no alert; buildConfirmationDialog decides whether
                // an auth prompt comes before the request is sent.
                MDMActions.CLEAR_PASSCODE, MDMActions.REMOTE_ALARM, MDMActions.RESTART, MDMActions.CORPORATE_WIPE, MDMActions.SHUTDOWN, MDMActions.REMOTE_CONTROL, MDMActions.REMOTE_VIEW -> {
                    buildConfirmationDialog(context, mdmAction, mdmActionListener, url, deviceData.deviceName, deviceData.platformType, deviceData.isActivationLockEnabled, onActionConfirmationListener)
                }
                // The platform test is the reverse of REMOTE_LOCK's: iOS gets the plain alert,
                // which handles activation lock, and other platforms get the custom dialog with
                // the SD-card choice.
                MDMActions.COMPLETE_WIPE -> {
                    if (deviceData.platformType == MDMEnumTypes.DevicePlatformType.IOS) {
                        buildConfirmationDialog(context, mdmAction, mdmActionListener, url, deviceData.deviceName, deviceData.platformType, deviceData.isActivationLockEnabled, onActionConfirmationListener)
                    } else {
                        buildCustomConfirmationDialog(context, mdmAction, mdmActionListener, url, deviceData.deviceName, deviceData.userEmail, onActionConfirmationListener)
                    }
                }
                // These actions always collect input or need a form-style confirmation, so they
                // use the custom dialog whatever the platform.
                MDMActions.RESET_PASSCODE, MDMActions.ENABLE_LOST_MODE, MDMActions.DISABLE_LOST_MODE, MDMActions.PAUSE_KIOSK, MDMActions.RESUME_KIOSK -> {
                    buildCustomConfirmationDialog(context, mdmAction, mdmActionListener, url, deviceData.deviceName, deviceData.userEmail, onActionConfirmationListener)
                }
                // Any action not listed in the branches above, such as ADDITIONAL_LOST_MODE_DATA,
                // reaches the empty else branch and does nothing after the INITIATED event.
                MDMActions.SCAN, MDMActions.LOCATE_DEVICE -> {
                    // Action which doesn't need any confirmation dialog
                    onActionConfirmationListener?.invoke()
                    // Order here: the confirmation callback, then CONFIRMED, then the POST with no
                    // body; no auth prompt is involved for these two actions.
                    trackResponse(mdmAction, MDMTrackingResponse.CONFIRMED)
                    sendMDMActionReqPost(context, mdmAction, mdmActionListener, url, deviceData.deviceName)
                }
                else -> {

                }
            }
        }

        /**
         * Shows a standard alert with title, body and two buttons taken from the action's
         * resources, except for the iOS COMPLETE_WIPE and iOS REMOTE_VIEW cases. On confirm it
         * logs CONFIRMED and either posts with no body or first routes through
         * AuthUtil.authenticationPrompt. isActivationLockEnabled is read only for iOS
         * COMPLETE_WIPE.
         */
        private fun buildConfirmationDialog(
            context: Context,
            mdmAction: MDMActions,
            mdmActionListener: MDMActionListener,
            url: String,
            deviceName: String,
            devicePlatform: MDMEnumTypes.DevicePlatformType,
            isActivationLockEnabled: Boolean,
            onActionConfirmationListener: (() -> Unit)?
        ) {
            // A new alert builder for each call, so nothing carries over between actions.
            val dialog = AlertDialogView.DcAlertDialog(context)
            // Both button labels are vals given exactly once in each branch below, so any new
            // branch must set both before the buttons are added.
            val positiveBtnTxt: String
            val negativeBtnTxt: String

            // Creating a special case for complete wipe because different view has to be shown when device is ios and activation lock is enabled
            if (mdmAction == MDMActions.COMPLETE_WIPE && devicePlatform == MDMEnumTypes.DevicePlatformType.IOS) {
                // With activation lock on, the title and body come from activation-lock resources
                // and the positive button reads as a wipe rather than "Yes".
                if (isActivationLockEnabled) {
                    dialog.setTitle(context.getString(R.string.dc_mobileapp_mdm_activation_lock_enabled))
                    dialog.setMessage(context.getString(R.string.dc_mobileapp_mdm_complete_wipe_ios_activation_lock_content))
                    positiveBtnTxt = context.getString(R.string.dc_mobileapp_mdm_wipe_device)
                    negativeBtnTxt = context.getString(R.string.dc_mobileapp_common_cancel)
                } else {
                    // The device name is added after a space, so a device named "Pixel" gets the
                    // wipe title resource followed by " Pixel".
                    dialog.setTitle(context.getString(R.string.dc_mobileapp_mdm_complete_wipe_title) + " " + deviceName)
                    dialog.setMessage(context.getString(R.string.dc_mobileapp_mdm_complete_wipe_ios_content))
                    positiveBtnTxt = context.getString(R.string.dc_mobileapp_common_yes)
                    negativeBtnTxt = context.getString(R.string.dc_mobileapp_common_no)
                }
            } else {
                dialog.setTitle(context.getString(mdmAction.titleMsg))
                // Only iOS REMOTE_VIEW replaces the body; iOS REMOTE_CONTROL keeps the action's
                // own contentMsg.
                if (mdmAction == MDMActions.REMOTE_VIEW && devicePlatform == MDMEnumTypes.DevicePlatformType.IOS) {
                    dialog.setMessage(context.getString(R.string.dc_mdm_rc_ios_content))
                } else {
                    dialog.setMessage(context.getString(mdmAction.contentMsg))
                }
                positiveBtnTxt = context.getString(mdmAction.positiveBtnTxt)
                negativeBtnTxt = context.getString(mdmAction.negativeBtnTxt)
            }
            // Cancelling only closes the alert: nothing is tracked, no callback runs and no
            // request is sent.
            dialog.setNegativeButton(negativeBtnTxt) { dialogInterface, _ ->
                dialogInterface.cancel()
            }
            // The alert is closed before tracking and sending, so the auth prompt or the request
            // starts with no alert left on screen.
            dialog.setPositiveButton(positiveBtnTxt) { dialogInterface, _ ->
                dialogInterface?.cancel()
                trackResponse(mdmAction, MDMTrackingResponse.CONFIRMED)

                // Only these actions of the simple dialog need an additional auth check before the request is sent
                if (mdmAction == MDMActions.CLEAR_PASSCODE || mdmAction == MDMActions.CORPORATE_WIPE || mdmAction == MDMActions.COMPLETE_WIPE || mdmAction == MDMActions.REMOTE_CONTROL || mdmAction == MDMActions.REMOTE_VIEW) {
                    // The confirmation callback is not run here. It is passed, with the context,
                    // listener, URL and device name, into ConfirmationAuthResponse so that the
                    // auth outcome can decide what happens next. The wipe, clear-passcode and
                    // remote-session actions all go this way.
                    AuthUtil.authenticationPrompt(context, ConfirmationAuthResponse(mdmAction, onActionConfirmationListener, context, mdmActionListener, url, deviceName))
                } else {
                    // REMOTE_LOCK on non-iOS, REMOTE_ALARM, RESTART and SHUTDOWN skip the auth
                    // prompt: the callback runs and a body-less POST goes out at once.
                    onActionConfirmationListener?.invoke()
                    sendMDMActionReqPost(context, mdmAction, mdmActionListener, url, deviceName)
                }
            }
            // The buttons can be recoloured only after show(), because the AlertDialog returned
            // here is what exposes them through getButton.
            val alertDialog = dialog.show()
            // getButton can return null for a button that was never added, so each recolour is
            // guarded.
            if (alertDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                (alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)).setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_btn_blue_color))
            }
            if (alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                (alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)).setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_btn_black_color))
            }
        }

        /**
         * Inflates mdm_action_dialog, fills the title, body and button text from the action,
         * reveals the fields it needs through showFieldsBasedOnAction, and wires both buttons.
         * lostModeMsgTxt and contactNo default to empty; they are non-empty only when the two
         * lost-mode steps pass values back and forth by calling this function again.
         */
        private fun buildCustomConfirmationDialog(context: Context, mdmAction: MDMActions, mdmActionListener: MDMActionListener, url: String, deviceName: String, userEmail: String, onActionConfirmationListener: (() -> Unit)?, lostModeMsgTxt: String = "", contactNo: String = "") {
            // Each call, including the calls the lost-mode steps make on themselves, creates and
            // shows a new Dialog, so field values survive only through the two string parameters.
            val dialog = Dialog(context)
            dialog.setContentView(R.layout.mdm_action_dialog)
            val titleMsgView = dialog.findViewById<TextView>(R.id.titleMsg)
            val contentMsgView = dialog.findViewById<TextView>(R.id.contentMsg)
            val positiveButtonView = dialog.findViewById<TextView>(R.id.positive_button)
            val negativeButtonView = dialog.findViewById<TextView>(R.id.negative_button)

            // Adding the device name when action is complete wipe
            if (mdmAction == MDMActions.COMPLETE_WIPE) {
                // Example: a device named "Tab-7" gives the wipe title resource followed by "
                // Tab-7".
                titleMsgView.text = context.getString(mdmAction.titleMsg) + " " + deviceName
            } else {
                titleMsgView.text = context.getString(mdmAction.titleMsg)
            }
            contentMsgView.text = context.getString(mdmAction.contentMsg)

            // Remote lock uses the html content meant for ios devices
            if (mdmAction == MDMActions.REMOTE_LOCK) {
                // This replaces the contentMsg text set just above, so REMOTE_LOCK's own
                // contentMsg resource is never shown in this dialog.
                val contentTxt = context.getString(R.string.dc_mobileapp_mdm_remote_lock_ios)
                contentMsgView.text = StringHelper.fromHtml(contentTxt)
            }
            positiveButtonView.text = context.getString(mdmAction.positiveBtnTxt)
            negativeButtonView.text = context.getString(mdmAction.negativeBtnTxt)

            // Each positive branch assigns a fresh JSONObject. When validation fails and the user
            // presses again, no keys remain from the earlier attempt.
            var jsonObject = JSONObject()
            // These two vars are captured by both click lambdas: the ENABLE_LOST_MODE branch
            // writes them, and the ADDITIONAL_LOST_MODE_DATA branches read them to fill the body
            // or to rebuild the first step.
            var lostModeMsg = lostModeMsgTxt
            var contactNumber = contactNo

            // Shows the conditional views needed for this action
            showFieldsBasedOnAction(context, dialog, mdmAction, userEmail, lostModeMsg, contactNumber)

            // Branches that fail validation set an error on the field and return without
            // dismissing, so the dialog stays open for another try.
            positiveButtonView.setOnClickListener {
                when (mdmAction) {
                    // The only custom-dialog action sent without an auth prompt. Example: message
                    // "Return to IT" with an empty contact field gives the body
                    // {"lock_message":"Return to IT"}.
                    MDMActions.REMOTE_LOCK -> {
                        trackResponse(mdmAction, MDMTrackingResponse.CONFIRMED)
                        jsonObject = JSONObject()
                        val msgEditText = dialog.findViewById<EditText>(R.id.msgEdtTxt)
                        val passcodeEditText = dialog.findViewById<EditText>(R.id.passcodeEdtTxtView)
                        // If message field is empty or passcode then no need to send the value to the server
                        if (msgEditText.text.isNotEmpty()) {
                            jsonObject.put("lock_message", msgEditText.text.toString())
                        }
                        if (passcodeEditText.text.isNotEmpty()) {
                            // showFieldsBasedOnAction relabelled the passcode field as a contact
                            // number for this action, which is why its text goes out as
                            // "phone_number".
                            jsonObject.put("phone_number", passcodeEditText.text.toString())
                        }
                        // Dismiss, then callback, then POST with a JSON body; the response reaches
                        // mdmActionListener through sendMDMActionReqPostJSON.
                        dialog.dismiss()
                        onActionConfirmationListener?.invoke()
                        sendMDMActionReqPostJSON(context, mdmAction, mdmActionListener, url, jsonObject, deviceName)
                    }
                    // CONFIRMED is logged as soon as the button is pressed, before the auth prompt
                    // decides whether the wipe is sent.
                    MDMActions.COMPLETE_WIPE -> {
                        trackResponse(mdmAction, MDMTrackingResponse.CONFIRMED)
                        jsonObject = JSONObject()
                        val mdmRadioGroup = dialog.findViewById<RadioGroup>(R.id.mdmRadioGroup)
                        // The first radio button sends wipe_sd_card=false and the second sends
                        // true; if neither is checked the key is left out of the body.
                        when (mdmRadioGroup.checkedRadioButtonId) {
                            R.id.radioBtn1 -> jsonObject.put("wipe_sd_card", false)
                            R.id.radioBtn2 -> jsonObject.put("wipe_sd_card", true)
                        }
                        dialog.dismiss()
                        // The body goes to the auth response object wrapped in a Ref.ObjectRef
                        // whose element is this JSONObject, together with the callback, listener,
                        // URL and device name.
                        AuthUtil.authenticationPrompt(context, CustomConfirmationAuthResponse1(mdmAction, onActionConfirmationListener, context, mdmActionListener, url, Ref.ObjectRef<JSONObject>().apply { element = jsonObject }, deviceName))
                    }
                    MDMActions.RESET_PASSCODE -> {
                        // CONFIRMED is logged on each press, including presses that the
                        // empty-passcode check below then rejects.
                        trackResponse(mdmAction, MDMTrackingResponse.CONFIRMED)
                        jsonObject = JSONObject()
                        val passcodeEditText = dialog.findViewById<EditText>(R.id.passcodeEdtTxtView)
                        val passcodeCheckBox = dialog.findViewById<CheckBox>(R.id.passcodeCheckBox)

                        // An empty passcode keeps the dialog open with a field error, and no body
                        // is built.
                        if (passcodeEditText.text.isEmpty()) {
                            passcodeEditText.error = context.getString(R.string.dc_mobileapp_common_fill_this_field)
                        } else {
                            // The check box starts checked (set in showFieldsBasedOnAction), so
                            // email_sent_to_user is true unless the user unticks it. Example body:
                            // {"email_sent_to_user":true,"passcode":"4821"}.
                            jsonObject.put("email_sent_to_user", passcodeCheckBox.isChecked)
                            jsonObject.put("passcode", passcodeEditText.text.toString())
                            dialog.dismiss()
                            AuthUtil.authenticationPrompt(context, CustomConfirmationAuthResponse2(mdmAction, onActionConfirmationListener, context, mdmActionListener, url, Ref.ObjectRef<JSONObject>().apply { element = jsonObject }, deviceName))
                        }
                    }
                    // This step logs nothing, sends nothing and asks for no auth; it only collects
                    // the lock message and contact number and moves on to the
                    // ADDITIONAL_LOST_MODE_DATA dialog.
                    MDMActions.ENABLE_LOST_MODE -> {
                        val msgEditText = dialog.findViewById<EditText>(R.id.msgEdtTxt)
                        val passcodeEditText = dialog.findViewById<EditText>(R.id.passcodeEdtTxtView)
                        // The message field is prefilled with hint text, so this error appears
                        // only when the user has cleared it.
                        if (msgEditText.text.isEmpty()) {
                            msgEditText.error = context.getString(R.string.dc_mobileapp_mdm_reason_for_lostMode)
                        } else {
                            // Storing the values of lost mode msg and contact number to show if needed
                            lostModeMsg = msgEditText.text.toString()
                            // The contact number may be empty; the second step sends phone_number
                            // only when it is not.
                            contactNumber = passcodeEditText.text.toString()
                            dialog.dismiss()
                            // This opens a new dialog for the second step, passing the same URL,
                            // so the request still goes to the enable_lost_mode endpoint.
                            buildCustomConfirmationDialog(context, MDMActions.ADDITIONAL_LOST_MODE_DATA, mdmActionListener, url, deviceName, userEmail, onActionConfirmationListener, lostModeMsg, contactNumber)
                        }
                    }
                    // Stopping lost mode needs a non-empty audit message, sent as "audit_message"
                    // before the auth prompt.
                    MDMActions.DISABLE_LOST_MODE -> {
                        trackResponse(mdmAction, MDMTrackingResponse.CONFIRMED)
                        jsonObject = JSONObject()
                        val msgEditText = dialog.findViewById<EditText>(R.id.msgEdtTxt)
                        if (msgEditText.text.isEmpty()) {
                            msgEditText.error = context.getString(R.string.dc_mobileapp_common_fill_this_field)
                        } else {
                            jsonObject.put("audit_message", msgEditText.text.toString())
                            dialog.dismiss()
                            AuthUtil.authenticationPrompt(context, CustomConfirmationAuthResponse3(mdmAction, onActionConfirmationListener, context, mdmActionListener, url, Ref.ObjectRef<JSONObject>().apply { element = jsonObject }, deviceName))
                        }
                    }
                    // Pausing needs non-empty remarks, plus a re-entry time taken from the radio
                    // buttons and the minutes field.
                    MDMActions.PAUSE_KIOSK -> {
                        trackResponse(mdmAction, MDMTrackingResponse.CONFIRMED)
                        jsonObject = JSONObject()
                        val msgEditText = dialog.findViewById<EditText>(R.id.msgEdtTxt)
                        if (msgEditText.text.isEmpty()) {
                            msgEditText.error = context.getString(R.string.dc_mobileapp_common_fill_this_field)
                        } else {
                            jsonObject.put("remarks", msgEditText.text.toString())
                            // time field will be always in mins
                            val reEnterTime = dialog.findViewById<EditText>(R.id.timeText).text.toString()
                            val radioBtn1 = dialog.findViewById<RadioButton>(R.id.pauseRadioBtn1)
                            val timeForJson: Int
                            // When the first radio button is checked, -1 is sent in place of a
                            // duration.
                            if (radioBtn1.isChecked) {
                                timeForJson = -1
                            } else {
                                // Example: a blank field gives 2 and so 120000; "5" gives 5 *
                                // 60000 = 300000 milliseconds.
                                var time: Int = if (reEnterTime.isBlank()) {
                                    2
                                } else {
                                    reEnterTime.toInt()
                                }
                                time *= 60000
                                timeForJson = time
                            }
                            // The value sent is milliseconds, or -1 when the first radio button
                            // was checked.
                            jsonObject.put("re_enter_time", timeForJson)
                            dialog.dismiss()
                            AuthUtil.authenticationPrompt(context, CustomConfirmationAuthResponse4(mdmAction, onActionConfirmationListener, context, mdmActionListener, url, Ref.ObjectRef<JSONObject>().apply { element = jsonObject }, deviceName))
                        }
                    }
                    // Resuming collects no input: the auth response object gets an empty
                    // JSONObject as the body.
                    MDMActions.RESUME_KIOSK -> {
                        trackResponse(mdmAction, MDMTrackingResponse.CONFIRMED)
                        jsonObject = JSONObject()
                        dialog.dismiss()
                        AuthUtil.authenticationPrompt(context, CustomConfirmationAuthResponse5(mdmAction, onActionConfirmationListener, context, mdmActionListener, url, Ref.ObjectRef<JSONObject>().apply { element = jsonObject }, deviceName))
                    }
                    // Second lost-mode step. It joins the audit message, optional new passcode and
                    // ticket id from this dialog with the lock message and contact number kept
                    // from the first step.
                    MDMActions.ADDITIONAL_LOST_MODE_DATA -> {
                        trackResponse(mdmAction, MDMTrackingResponse.CONFIRMED)
                        jsonObject = JSONObject()
                        val msgEditText = dialog.findViewById<EditText>(R.id.msgEdtTxt)
                        val passcodeEditText = dialog.findViewById<EditText>(R.id.passcodeEdtTxtView)
                        val passcodeCheckBox = dialog.findViewById<CheckBox>(R.id.passcodeCheckBox)
                        val ticketIdEditText = dialog.findViewById<EditText>(R.id.ticketIdEditTxt)

                        // if msgEdtText is empty and if ticket id not alphanumeric, show error
                        if (msgEditText.text.isEmpty()) {
                            // The audit message is required; an optional ticket id must also pass
                            // Utilities.checkIfStringIsAlphanumeric or the dialog stays open with
                            // a field error.
                            msgEditText.error = context.getString(R.string.dc_mobileapp_common_fill_this_field)
                        } else if (ticketIdEditText.text.isNotEmpty() && !Utilities.checkIfStringIsAlphanumeric(ticketIdEditText.text.toString())) {
                            ticketIdEditText.error = context.getString(R.string.dc_mobileapp_mdm_lost_mode_passcode_allowed_char)
                        } else {
                            // In this dialog the shared message field holds the audit message; the
                            // lock message is the lostModeMsg captured from step one, which is
                            // never empty because step one rejects an empty message.
                            jsonObject.put("audit_message", msgEditText.text.toString())
                            if (lostModeMsg.isNotEmpty()) {
                                jsonObject.put("lock_message", lostModeMsg)
                            }
                            if (passcodeEditText.text.isNotEmpty()) {
                                // Here the passcode field is a new device passcode, not the
                                // contact number it was in step one; it is sent only when filled.
                                jsonObject.put("passcode", passcodeEditText.text.toString())
                            }
                            if (ticketIdEditText.text.isNotEmpty()) {
                                jsonObject.put("ticket_id", ticketIdEditText.text.toString())
                            }
                            if (contactNumber.isNotEmpty()) {
                                jsonObject.put("phone_number", contactNumber)
                            }
                            // The check box starts checked, so send_email_to_user is true unless
                            // the user unticks it. Example body:
                            // {"audit_message":"Lost","lock_message":"Call
                            // IT","phone_number":"5550100","send_email_to_user":true}.
                            jsonObject.put("send_email_to_user", passcodeCheckBox.isChecked)
                            dialog.dismiss()
                            AuthUtil.authenticationPrompt(context, CustomConfirmationAuthResponse6(mdmAction, onActionConfirmationListener, context, mdmActionListener, url, Ref.ObjectRef<JSONObject>().apply { element = jsonObject }, deviceName))
                        }
                    }
                    else -> {

                    }
                }

            }

            // Only the second lost-mode step does more than close: its back button returns to step
            // one.
            negativeButtonView.setOnClickListener {
                when (mdmAction) {
                    MDMActions.REMOTE_LOCK, MDMActions.COMPLETE_WIPE, MDMActions.RESET_PASSCODE, MDMActions.ENABLE_LOST_MODE, MDMActions.DISABLE_LOST_MODE, MDMActions.PAUSE_KIOSK, MDMActions.RESUME_KIOSK -> {
                        dialog.dismiss()
                    }
                    MDMActions.ADDITIONAL_LOST_MODE_DATA -> {
                        // Rebuilds step one with the stored message and contact number already
                        // filled in, then closes this dialog. The new dialog is shown before this
                        // one is dismissed.
                        buildCustomConfirmationDialog(context, MDMActions.ENABLE_LOST_MODE, mdmActionListener, url, deviceName, userEmail, onActionConfirmationListener, lostModeMsg, contactNumber)
                        dialog.dismiss()
                    }
                    else -> {

                    }
                }
            }
            // Shows the dialog after both listeners are attached, so a press can never reach an
            // unwired button.
            dialog.show()
        }

        /**
         * Reveals and labels the fields that the action's positive branch later reads, and fills
         * them with starting values. lostModeMsg and contactNo are read only by the REMOTE_LOCK
         * and ENABLE_LOST_MODE branch; actions without a branch get the title, body and buttons
         * only.
         */
        private fun showFieldsBasedOnAction(
            context: Context,
            dialog: Dialog,
            mdmAction: MDMActions,
            email: String,
            lostModeMsg: String = "",
            contactNo: String = ""
        ) {
            when (mdmAction) {
                // Remote lock and the first lost-mode step share one layout: a message field and
                // the passcode field reused for a contact number.
                MDMActions.REMOTE_LOCK, MDMActions.ENABLE_LOST_MODE -> {
                    val passcodeContainer = dialog.findViewById<View>(R.id.passcodeContainer)
                    val passcodeTxtView = dialog.findViewById<TextView>(R.id.passcodeTxtView)
                    val passcodeEditText = dialog.findViewById<EditText>(R.id.passcodeEdtTxtView)
                    val passcodeCheckBox = dialog.findViewById<CheckBox>(R.id.passcodeCheckBox)

                    val msgContainer = dialog.findViewById<View>(R.id.msgContainer)
                    val msgTxtView = dialog.findViewById<TextView>(R.id.msgTxtView)
                    val msgEditText = dialog.findViewById<EditText>(R.id.msgEdtTxt)

                    // The passcode field is reused for the contact number, so the checkbox is hidden
                    passcodeCheckBox.visibility = View.GONE
                    passcodeTxtView.text = context.getString(R.string.dc_mobileapp_common_contact_number)
                    // Numeric input only, so the contact number field accepts digits.
                    passcodeEditText.inputType = InputType.TYPE_CLASS_NUMBER
                    if (contactNo.isNotEmpty()) {
                        // When returning from step two, the contact number typed earlier is
                        // restored.
                        passcodeEditText.setText(contactNo, TextView.BufferType.EDITABLE)
                    }
                    passcodeEditText.hint = "+91-9876543210"
                    msgTxtView.text = StringHelper.fromHtml(context.getString(R.string.dc_mobileapp_mdm_message_field))

                    // If action is remote lock then need to change the text view of msg
                    if (mdmAction == MDMActions.REMOTE_LOCK) {
                        // REMOTE_LOCK replaces the HTML message label set just above with a plain
                        // lock-message label.
                        msgTxtView.text = context.getString(R.string.dc_mobileapp_mdm_lock_message)
                    }
                    // If lost mode msg is not empty then it is shown as it is instead of the default text
                    if (lostModeMsg.isNotEmpty()) {
                        // The stored message wins; otherwise the lost-mode hint is inserted as
                        // editable text, not as a hint, so the field starts non-empty.
                        msgEditText.setText(lostModeMsg, TextView.BufferType.EDITABLE)
                    } else {
                        msgEditText.setText(context.getString(R.string.dc_mobileapp_mdm_lost_mode_hint), TextView.BufferType.EDITABLE)
                    }
                    passcodeContainer.visibility = View.VISIBLE
                    msgContainer.visibility = View.VISIBLE
                }
                // Only the container is revealed; the positive branch reads the radio group inside
                // it.
                MDMActions.COMPLETE_WIPE -> {
                    val completeWipeContainer = dialog.findViewById<View>(R.id.completeWipeContainer)
                    completeWipeContainer.visibility = View.VISIBLE
                }
                MDMActions.RESET_PASSCODE -> {
                    val passcodeContainer = dialog.findViewById<View>(R.id.passcodeContainer)
                    val passcodeTxtView = dialog.findViewById<TextView>(R.id.passcodeTxtView)
                    val passcodeCheckBox = dialog.findViewById<CheckBox>(R.id.passcodeCheckBox)

                    // The HTML label and check box text set up the new-passcode entry that the
                    // RESET_PASSCODE branch requires to be non-empty.
                    passcodeTxtView.text = StringHelper.fromHtml(context.getString(R.string.dc_mobileapp_mdm_enter_new_password))
                    passcodeCheckBox.text = context.getString(R.string.dc_mobileapp_mdm_send_new_passcode)
                    // Checked by default, so the new passcode is emailed unless the user opts out.
                    passcodeCheckBox.isChecked = true
                    passcodeContainer.visibility = View.VISIBLE
                }
                // The label is hidden and a hint is used, so the field starts empty and the
                // audit-message check in the positive branch applies as typed.
                MDMActions.DISABLE_LOST_MODE -> {
                    val msgContainer = dialog.findViewById<View>(R.id.msgContainer)
                    val msgTxtView = dialog.findViewById<TextView>(R.id.msgTxtView)
                    val msgEditText = dialog.findViewById<EditText>(R.id.msgEdtTxt)
                    msgContainer.visibility = View.VISIBLE
                    msgTxtView.visibility = View.GONE
                    msgEditText.hint = context.getString(R.string.dc_mobileapp_mdm_lost_mode_msg_hint)
                }
                // Shows the remarks field with an HTML label and the pause-duration container that
                // the PAUSE_KIOSK branch reads.
                MDMActions.PAUSE_KIOSK -> {
                    val msgContainer = dialog.findViewById<View>(R.id.msgContainer)
                    val msgTxtView = dialog.findViewById<TextView>(R.id.msgTxtView)
                    msgContainer.visibility = View.VISIBLE
                    msgTxtView.text = StringHelper.fromHtml(context.getString(R.string.dc_mobileapp_mdm_pause_kiosk_remarks))
                    msgTxtView.visibility = View.VISIBLE
                    val pauseKioskContainer = dialog.findViewById<View>(R.id.pauseKioskContainer)
                    pauseKioskContainer.visibility = View.VISIBLE

                    val resumeKioskTitle = dialog.findViewById<TextView>(R.id.resumeKioskTitle)
                    // Each custom dialog inflates the layout anew, so the " :" suffix is added
                    // once per dialog.
                    resumeKioskTitle.text = resumeKioskTitle.text.toString() + " :"
                    // To make radio button truly function only like a radio button
                    val pauseRadioBtn1 = dialog.findViewById<RadioButton>(R.id.pauseRadioBtn1)
                    val pauseRadioBtn2 = dialog.findViewById<RadioButton>(R.id.pauseRadioBtn2)
                    // Each click clears the other button and checks this one, so exactly one
                    // choice stays checked once the user has clicked either button.
                    pauseRadioBtn1.setOnClickListener {
                        pauseRadioBtn2.isChecked = false
                        pauseRadioBtn1.isChecked = true
                    }
                    pauseRadioBtn2.setOnClickListener {
                        pauseRadioBtn1.isChecked = false
                        pauseRadioBtn2.isChecked = true
                    }
                }
                // Step two starts with empty fields apart from the checked email box; the values
                // from step one are not shown here and are only added to the request body.
                MDMActions.ADDITIONAL_LOST_MODE_DATA -> {
                    val passcodeContainer = dialog.findViewById<View>(R.id.passcodeContainer)
                    val passcodeTxtView = dialog.findViewById<TextView>(R.id.passcodeTxtView)
                    val passcodeEditText = dialog.findViewById<EditText>(R.id.passcodeEdtTxtView)
                    val passcodeCheckBox = dialog.findViewById<CheckBox>(R.id.passcodeCheckBox)

                    val msgContainer = dialog.findViewById<View>(R.id.msgContainer)
                    val msgTxtView = dialog.findViewById<TextView>(R.id.msgTxtView)
                    val msgEditText = dialog.findViewById<EditText>(R.id.msgEdtTxt)

                    val lostModeContainer = dialog.findViewById<View>(R.id.lostModeContainer)
                    val lostModeAdditionalInfoTxtView = dialog.findViewById<TextView>(R.id.lostModeAdditionalInfoTxtView)
                    val ticketIdEditText = dialog.findViewById<EditText>(R.id.ticketIdEditTxt)

                    passcodeTxtView.text = context.getString(R.string.dc_mobileapp_new_passcode)
                    passcodeCheckBox.isChecked = true
                    // The user's email is set inside an HTML font tag, so the check box names the
                    // address the new passcode goes to.
                    passcodeCheckBox.text = StringHelper.fromHtml(String.format("Send the new passcode to <font color='#1273D7'>%s</font>", email))
                    lostModeAdditionalInfoTxtView.text = context.getString(R.string.dc_mobileapp_mdm_lost_mode_audit)
                    ticketIdEditText.hint = context.getString(R.string.dc_mobileapp_mdm_lost_mode_passcode_hint)
                    msgTxtView.text = StringHelper.fromHtml(context.getString(R.string.dc_mobileapp_mdm_message_field))
                    msgEditText.hint = context.getString(R.string.dc_mobileapp_mdm_lost_mode_msg_hint)

                    passcodeContainer.visibility = View.VISIBLE
                    lostModeContainer.visibility = View.VISIBLE
                    msgContainer.visibility = View.VISIBLE
                }
                else -> {

                }
            }
        }


        /**
         * POSTs with no body. The listener is given the action back alongside the response or the
         * error, so one listener can tell which request answered.
         */
        internal fun sendMDMActionReqPost(context: Context, mdmAction: MDMActions, mdmActionListener: MDMActionListener, url: String, deviceName: String) {
            // NetworkConnection.getInstance is used on each call; nothing is cached in this class.
            val connection = NetworkConnection.getInstance(context)
            // 1 is the POST request method
            connection.sendEmberRequestPost(1, object : API {
                override fun success(response: JSONObject) {
                    mdmActionListener.onMDMActionSuccess(response, mdmAction)
                }

                override fun error(errorObject: ErrorObject) {
                    mdmActionListener.onMDMActionFailure(errorObject, mdmAction)
                }
            }, url, "*/*", "", HashMap<String, String>(), false)
        }

        /**
         * Same routing as sendMDMActionReqPost, but the JSON body built by a dialog is sent with
         * content type "application/json".
         */
        internal fun sendMDMActionReqPostJSON(context: Context, mdmAction: MDMActions, mdmActionListener: MDMActionListener, url: String, jsonObject: JSONObject, deviceName: String) {
            val connection = NetworkConnection.getInstance(context)
            // 1 is the POST request method
            connection.sendEmberRequestPostJSON(1, object : API {
                override fun success(response: JSONObject) {
                    mdmActionListener.onMDMActionSuccess(response, mdmAction)
                }

                override fun error(errorObject: ErrorObject) {
                    mdmActionListener.onMDMActionFailure(errorObject, mdmAction)
                }
            }, url, "application/json", "", jsonObject, false)
        }

        /**
         * Turns a server reply into an ErrorObject for both outcomes: on success a per-action
         * success constant with its message set to name the device, and otherwise an error derived
         * from the nested "response" text.
         */
        fun parseMDMResponseJSON(json: JSONObject, action: MDMActions, deviceName: String): ErrorObject {
            // A missing status_code counts as 404, which can never pass the success test below.
            val statusCode = json.optInt("status_code", 404)
            val errorObject: ErrorObject
            // Success needs is_success true and status 200 or 202. Example:
            // {"is_success":true,"status_code":202} for SCAN on "Pixel" gives MDM_SCAN_SUCCESS
            // with its message "Scan initiated on Pixel successfully".
            if (json.optBoolean("is_success", false) && (statusCode == 202 || statusCode == 200)) {
                when (action) {
                    MDMActions.SCAN -> {
                        // Each branch writes its message into a shared ErrorObject constant, so
                        // the text left there is the one from the latest reply for that action.
                        ErrorObject.MDM_SCAN_SUCCESS.message = "Scan initiated on $deviceName successfully"
                        errorObject = ErrorObject.MDM_SCAN_SUCCESS
                    }
                    MDMActions.LOCATE_DEVICE -> {
                        ErrorObject.MDM_FETCH_LOCATION_SUCCESS.message = "Fetch Location initiated on $deviceName successfully"
                        errorObject = ErrorObject.MDM_FETCH_LOCATION_SUCCESS
                    }
                    MDMActions.CLEAR_PASSCODE -> {
                        ErrorObject.MDM_CLEAR_PASSCODE_SUCCESS.message = "Clear passcode initiated on $deviceName successfully"
                        errorObject = ErrorObject.MDM_CLEAR_PASSCODE_SUCCESS
                    }
                    MDMActions.REMOTE_ALARM -> {
                        ErrorObject.MDM_ALARM_SUCCESS.message = "Remote alarm initiated on $deviceName successfully"
                        errorObject = ErrorObject.MDM_ALARM_SUCCESS
                    }
                    MDMActions.RESTART -> {
                        ErrorObject.MDM_RESTART_SUCCESS.message = "Restart initiated on $deviceName successfully"
                        errorObject = ErrorObject.MDM_RESTART_SUCCESS
                    }
                    MDMActions.CORPORATE_WIPE -> {
                        ErrorObject.MDM_CORPORATE_WIPE_SUCCESS.message = "Corporate wipe initiated on $deviceName successfully"
                        errorObject = ErrorObject.MDM_CORPORATE_WIPE_SUCCESS
                    }
                    MDMActions.SHUTDOWN -> {
                        ErrorObject.MDM_SHUTDOWN_SUCCESS.message = "Remote shutdown initiated on $deviceName successfully"
                        errorObject = ErrorObject.MDM_SHUTDOWN_SUCCESS
                    }
                    MDMActions.REMOTE_CONTROL -> {
                        ErrorObject.MDM_REMOTE_CONTROL_SUCCESS.message = "Remote control initiated on $deviceName successfully"
                        errorObject = ErrorObject.MDM_REMOTE_CONTROL_SUCCESS
                    }
                    MDMActions.REMOTE_VIEW -> {
                        ErrorObject.MDM_REMOTE_VIEW_SUCCESS.message = "Remote view initiated on $deviceName successfully"
                        errorObject = ErrorObject.MDM_REMOTE_VIEW_SUCCESS
                    }
                    MDMActions.REMOTE_LOCK -> {
                        ErrorObject.MDM_LOCK_SUCCESS.message = "Remote lock initiated on $deviceName successfully"
                        errorObject = ErrorObject.MDM_LOCK_SUCCESS
                    }
                    MDMActions.COMPLETE_WIPE -> {
                        ErrorObject.MDM_COMPLETE_WIPE_SUCCESS.message = "Complete wipe initiated on $deviceName successfully"
                        errorObject = ErrorObject.MDM_COMPLETE_WIPE_SUCCESS
                    }
                    MDMActions.RESET_PASSCODE -> {
                        ErrorObject.MDM_RESET_PASSCODE_SUCCESS.message = "Reset passcode initiated on $deviceName successfully"
                        errorObject = ErrorObject.MDM_RESET_PASSCODE_SUCCESS
                    }
                    MDMActions.ENABLE_LOST_MODE -> {
                        ErrorObject.MDM_ENABLE_LOST_MODE_SUCCESS.message = "Enable lost mode initiated on $deviceName successfully"
                        errorObject = ErrorObject.MDM_ENABLE_LOST_MODE_SUCCESS
                    }
                    MDMActions.DISABLE_LOST_MODE -> {
                        ErrorObject.MDM_DISABLE_LOST_MODE_SUCCESS.message = "Stop lost mode initiated on $deviceName successfully"
                        errorObject = ErrorObject.MDM_DISABLE_LOST_MODE_SUCCESS
                    }
                    MDMActions.PAUSE_KIOSK -> {
                        ErrorObject.MDM_PAUSE_KIOSK_VIEW_SUCCESS.message = "Pause kiosk action initiated on $deviceName successfully"
                        errorObject = ErrorObject.MDM_PAUSE_KIOSK_VIEW_SUCCESS
                    }
                    MDMActions.RESUME_KIOSK -> {
                        ErrorObject.MDM_RESUME_KIOSK_VIEW_SUCCESS.message = "Resume kiosk action initiated on $deviceName successfully"
                        errorObject = ErrorObject.MDM_RESUME_KIOSK_VIEW_SUCCESS
                    }
                    else -> {
                        // ADDITIONAL_LOST_MODE_DATA lands here, so a second-step lost-mode reply
                        // uses the generic MDM_ACTION_SUCCESS rather than the enable-lost-mode
                        // constant.
                        ErrorObject.MDM_ACTION_SUCCESS.message = "Action initiated on $deviceName successfully"
                        errorObject = ErrorObject.MDM_ACTION_SUCCESS
                    }
                }
            } else {
                errorObject = try {
                    // optString gives an empty string when "response" is absent, and the
                    // JSONObject constructor then throws, which the catch turns into
                    // MDM_SERVER_ERROR.
                    val response = json.optString("response")
                    val responseJson = JSONObject(response)

                    when {
                        responseJson.has("error_code") || responseJson.has("error_description") -> {
                            val errorCode = responseJson.optString("error_code", ErrorObject.MDM_SERVER_ERROR.errorCode)
                            // The whole raw response string is passed to Error together with the
                            // code, and the ErrorObject that Error resolves is returned.
                            Error(errorCode, response).errorObject
                        }
                        responseJson.has("errorCode") || responseJson.has("errorMsg") -> {
                            val errorCode = responseJson.optString("errorCode", ErrorObject.MDM_SERVER_ERROR.errorCode)
                            Error(errorCode, response).errorObject
                        }

                        else -> {
                            // A parseable response carrying neither key pair is reported as a
                            // generic server error.
                            ErrorObject.MDM_SERVER_ERROR
                        }
                    }
                } catch (e:Exception) {
                    // Any exception while reading the response is only logged at debug level and
                    // becomes MDM_SERVER_ERROR, so a parse failure never reaches the caller as an
                    // exception.
                    Log.d("Err-MDMActionResp", e.toString())
                    ErrorObject.MDM_SERVER_ERROR
                }
            }
            return errorObject
        }

        /**
         * This method is used to track all the responses of MDM actions
         */
        fun trackResponse(mdmAction: MDMActions, responseState: MDMTrackingResponse, errorObject: ErrorObject = ErrorObject.MDM_SERVER_ERROR, customProps: HashMap<String, String> = hashMapOf()) {
            // The stage chooses the event family and the action chooses the event; a stage and
            // action pair with no match sends nothing. errorObject matters only for FAILURE, and
            // customProps only for ADDITIONAL_AUTH_FAILURE.
            when (responseState) {
                // Each of the 17 actions has an event; ADDITIONAL_LOST_MODE_DATA reports as
                // enable-lost-mode, so both lost-mode steps add up under one event.
                MDMTrackingResponse.SUCCESS -> {
                    when (mdmAction) {
                        MDMActions.SCAN -> TrackingService.addEvent(ZAEvents.MDM.scan_action_success)
                        MDMActions.LOCATE_DEVICE -> TrackingService.addEvent(ZAEvents.MDM.locate_device_action_success)
                        MDMActions.CLEAR_PASSCODE -> TrackingService.addEvent(ZAEvents.MDM.clear_passcode_action_success)
                        MDMActions.REMOTE_ALARM -> TrackingService.addEvent(ZAEvents.MDM.remote_alarm_action_success)
                        MDMActions.RESTART -> TrackingService.addEvent(ZAEvents.MDM.restart_device_action_success)
                        MDMActions.CORPORATE_WIPE -> TrackingService.addEvent(ZAEvents.MDM.corporate_wipe_action_success)
                        MDMActions.SHUTDOWN -> TrackingService.addEvent(ZAEvents.MDM.shutdown_action_success)
                        MDMActions.REMOTE_CONTROL -> TrackingService.addEvent(ZAEvents.MDM.remote_control_action_success)
                        MDMActions.REMOTE_VIEW -> TrackingService.addEvent(ZAEvents.MDM.remote_view_action_success)
                        MDMActions.REMOTE_LOCK -> TrackingService.addEvent(ZAEvents.MDM.remote_lock_action_success)
                        MDMActions.COMPLETE_WIPE -> TrackingService.addEvent(ZAEvents.MDM.complete_wipe_action_success)
                        MDMActions.RESET_PASSCODE -> TrackingService.addEvent(ZAEvents.MDM.reset_passcode_action_success)
                        MDMActions.ENABLE_LOST_MODE -> TrackingService.addEvent(ZAEvents.MDM.enable_lost_mode_action_success)
                        MDMActions.DISABLE_LOST_MODE -> TrackingService.addEvent(ZAEvents.MDM.stop_lost_mode_action_success)
                        MDMActions.PAUSE_KIOSK -> TrackingService.addEvent(ZAEvents.MDM.pause_kiosk_action_success)
                        MDMActions.RESUME_KIOSK -> TrackingService.addEvent(ZAEvents.MDM.resume_kiosk_action_success)
                        MDMActions.ADDITIONAL_LOST_MODE_DATA -> TrackingService.addEvent(ZAEvents.MDM.enable_lost_mode_action_success)
                    }
                }
                // Each failure event carries the errorObject's text and its actualError; a caller
                // that omits errorObject reports MDM_SERVER_ERROR.
                MDMTrackingResponse.FAILURE -> {
                    when (mdmAction) {
                        MDMActions.SCAN -> TrackingService.addEvent(ZAEvents.MDM.scan_action_failure, hashMapOf("Error" to errorObject.toString(), "Actual Error" to errorObject.actualError))
                        MDMActions.LOCATE_DEVICE -> TrackingService.addEvent(ZAEvents.MDM.locate_device_action_failure, hashMapOf("Error" to errorObject.toString(), "Actual Error" to errorObject.actualError))
                        MDMActions.CLEAR_PASSCODE -> TrackingService.addEvent(ZAEvents.MDM.clear_passcode_action_failure, hashMapOf("Error" to errorObject.toString(), "Actual Error" to errorObject.actualError))
                        MDMActions.REMOTE_ALARM -> TrackingService.addEvent(ZAEvents.MDM.remote_alarm_action_failure, hashMapOf("Error" to errorObject.toString(), "Actual Error" to errorObject.actualError))
                        MDMActions.RESTART -> TrackingService.addEvent(ZAEvents.MDM.restart_device_action_failure, hashMapOf("Error" to errorObject.toString(), "Actual Error" to errorObject.actualError))
                        MDMActions.CORPORATE_WIPE -> TrackingService.addEvent(ZAEvents.MDM.corporate_wipe_action_failure, hashMapOf("Error" to errorObject.toString(), "Actual Error" to errorObject.actualError))
                        MDMActions.SHUTDOWN -> TrackingService.addEvent(ZAEvents.MDM.shutdown_action_failure, hashMapOf("Error" to errorObject.toString(), "Actual Error" to errorObject.actualError))
                        MDMActions.REMOTE_CONTROL -> TrackingService.addEvent(ZAEvents.MDM.remote_control_action_failure, hashMapOf("Error" to errorObject.toString(), "Actual Error" to errorObject.actualError))
                        MDMActions.REMOTE_VIEW -> TrackingService.addEvent(ZAEvents.MDM.remote_view_action_failure, hashMapOf("Error" to errorObject.toString(), "Actual Error" to errorObject.actualError))
                        MDMActions.REMOTE_LOCK -> TrackingService.addEvent(ZAEvents.MDM.remote_lock_action_failure, hashMapOf("Error" to errorObject.toString(), "Actual Error" to errorObject.actualError))
                        MDMActions.COMPLETE_WIPE -> TrackingService.addEvent(ZAEvents.MDM.complete_wipe_action_failure, hashMapOf("Error" to errorObject.toString(), "Actual Error" to errorObject.actualError))
                        MDMActions.RESET_PASSCODE -> TrackingService.addEvent(ZAEvents.MDM.reset_passcode_action_failure, hashMapOf("Error" to errorObject.toString(), "Actual Error" to errorObject.actualError))
                        MDMActions.ENABLE_LOST_MODE -> TrackingService.addEvent(ZAEvents.MDM.enable_lost_mode_action_failure, hashMapOf("Error" to errorObject.toString(), "Actual Error" to errorObject.actualError))
                        MDMActions.DISABLE_LOST_MODE -> TrackingService.addEvent(ZAEvents.MDM.stop_lost_mode_action_failure, hashMapOf("Error" to errorObject.toString(), "Actual Error" to errorObject.actualError))
                        MDMActions.PAUSE_KIOSK -> TrackingService.addEvent(ZAEvents.MDM.pause_kiosk_action_failed, hashMapOf("Error" to errorObject.toString(), "Actual Error" to errorObject.actualError))
                        MDMActions.RESUME_KIOSK -> TrackingService.addEvent(ZAEvents.MDM.resume_kiosk_action_failed, hashMapOf("Error" to errorObject.toString(), "Actual Error" to errorObject.actualError))
                        // The second lost-mode step's failure is counted as an enable-lost-mode
                        // failure.
                        MDMActions.ADDITIONAL_LOST_MODE_DATA -> TrackingService.addEvent(ZAEvents.MDM.enable_lost_mode_action_failure, hashMapOf("Error" to errorObject.toString(), "Actual Error" to errorObject.actualError))
                    }
                }
                // Logged from sendMDMActionRequest for the action passed in, before any dialog.
                MDMTrackingResponse.INITIATED -> {
                    when (mdmAction) {
                        MDMActions.SCAN -> TrackingService.addEvent(ZAEvents.MDM.scan_action_initiated)
                        MDMActions.LOCATE_DEVICE -> TrackingService.addEvent(ZAEvents.MDM.locate_device_action_initiated)
                        MDMActions.CLEAR_PASSCODE -> TrackingService.addEvent(ZAEvents.MDM.clear_passcode_action_initiated)
                        MDMActions.REMOTE_ALARM -> TrackingService.addEvent(ZAEvents.MDM.remote_alarm_action_initiated)
                        MDMActions.RESTART -> TrackingService.addEvent(ZAEvents.MDM.restart_device_action_initiated)
                        MDMActions.CORPORATE_WIPE -> TrackingService.addEvent(ZAEvents.MDM.corporate_wipe_action_initiated)
                        MDMActions.SHUTDOWN -> TrackingService.addEvent(ZAEvents.MDM.shutdown_action_initiated)
                        MDMActions.REMOTE_CONTROL -> TrackingService.addEvent(ZAEvents.MDM.remote_control_action_initiated)
                        MDMActions.REMOTE_VIEW -> TrackingService.addEvent(ZAEvents.MDM.remote_view_action_initiated)
                        MDMActions.REMOTE_LOCK -> TrackingService.addEvent(ZAEvents.MDM.remote_lock_action_initiated)
                        MDMActions.COMPLETE_WIPE -> TrackingService.addEvent(ZAEvents.MDM.complete_wipe_action_initiated)
                        MDMActions.RESET_PASSCODE -> TrackingService.addEvent(ZAEvents.MDM.reset_passcode_action_initiated)
                        MDMActions.ENABLE_LOST_MODE -> TrackingService.addEvent(ZAEvents.MDM.enable_lost_mode_action_initiated)
                        MDMActions.DISABLE_LOST_MODE -> TrackingService.addEvent(ZAEvents.MDM.stop_lost_mode_action_initiated)
                        MDMActions.PAUSE_KIOSK -> TrackingService.addEvent(ZAEvents.MDM.pause_kiosk_action_initiated)
                        MDMActions.RESUME_KIOSK -> TrackingService.addEvent(ZAEvents.MDM.resume_kiosk_action_initiated)
                        MDMActions.ADDITIONAL_LOST_MODE_DATA -> TrackingService.addEvent(ZAEvents.MDM.enable_lost_mode_action_initiated)
                    }
                }
                // Logged on confirmation. For the custom dialog this happens on the button press,
                // before validation or auth, and ENABLE_LOST_MODE logs it only through its second
                // step.
                MDMTrackingResponse.CONFIRMED -> {
                    when (mdmAction) {
                        MDMActions.SCAN -> TrackingService.addEvent(ZAEvents.MDM.scan_action_confirmed)
                        MDMActions.LOCATE_DEVICE -> TrackingService.addEvent(ZAEvents.MDM.locate_device_action_confirmed)
                        MDMActions.CLEAR_PASSCODE -> TrackingService.addEvent(ZAEvents.MDM.clear_passcode_action_confirmed)
                        MDMActions.REMOTE_ALARM -> TrackingService.addEvent(ZAEvents.MDM.remote_alarm_action_confirmed)
                        MDMActions.RESTART -> TrackingService.addEvent(ZAEvents.MDM.restart_device_action_confirmed)
                        MDMActions.CORPORATE_WIPE -> TrackingService.addEvent(ZAEvents.MDM.corporate_wipe_action_confirmed)
                        MDMActions.SHUTDOWN -> TrackingService.addEvent(ZAEvents.MDM.shutdown_action_confirmed)
                        MDMActions.REMOTE_CONTROL -> TrackingService.addEvent(ZAEvents.MDM.remote_control_action_confirmed)
                        MDMActions.REMOTE_VIEW -> TrackingService.addEvent(ZAEvents.MDM.remote_view_action_confirmed)
                        MDMActions.REMOTE_LOCK -> TrackingService.addEvent(ZAEvents.MDM.remote_lock_action_confirmed)
                        MDMActions.COMPLETE_WIPE -> TrackingService.addEvent(ZAEvents.MDM.complete_wipe_action_confirmed)
                        MDMActions.RESET_PASSCODE -> TrackingService.addEvent(ZAEvents.MDM.reset_passcode_action_confirmed)
                        MDMActions.ENABLE_LOST_MODE -> TrackingService.addEvent(ZAEvents.MDM.enable_lost_mode_action_confirmed)
                        MDMActions.DISABLE_LOST_MODE -> TrackingService.addEvent(ZAEvents.MDM.stop_lost_mode_action_confirmed)
                        MDMActions.PAUSE_KIOSK -> TrackingService.addEvent(ZAEvents.MDM.pause_kiosk_action_confirmed)
                        MDMActions.RESUME_KIOSK -> TrackingService.addEvent(ZAEvents.MDM.resume_kiosk_action_confirmed)
                        MDMActions.ADDITIONAL_LOST_MODE_DATA -> TrackingService.addEvent(ZAEvents.MDM.enable_lost_mode_action_confirmed)
                    }
                }
                // Only 11 actions have auth events; any other action is ignored at this stage.
                MDMTrackingResponse.ADDITIONAL_AUTH_SUCCESS -> {
                    when (mdmAction) {
                        MDMActions.CLEAR_PASSCODE -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Clear_Passcode_AddAuth_Success)
                        MDMActions.CORPORATE_WIPE -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Corporate_Wipe_AddAuth_Success)
                        MDMActions.COMPLETE_WIPE -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Complete_Wipe_AddAuth_Success)
                        MDMActions.RESET_PASSCODE -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Reset_Passcode_AddAuth_Success)
                        MDMActions.ENABLE_LOST_MODE -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Enable_Lost_Mode_AddAuth_Success)
                        MDMActions.DISABLE_LOST_MODE -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Disable_Lost_Mode_AddAuth_Success)
                        MDMActions.PAUSE_KIOSK -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Pause_Kiosk_AddAuth_Success)
                        MDMActions.RESUME_KIOSK -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Resume_Kiosk_AddAuth_Success)
                        MDMActions.REMOTE_CONTROL -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Remote_Control_AddAuth_Success)
                        MDMActions.REMOTE_VIEW -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Remote_View_AddAuth_Success)
                        MDMActions.ADDITIONAL_LOST_MODE_DATA -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Enable_Lost_Mode_AddAuth_Success)
                        else -> {

                        }
                    }
                }
                // customProps is passed through unchanged as the event's properties; by default it
                // is an empty map.
                MDMTrackingResponse.ADDITIONAL_AUTH_FAILURE -> {
                    when (mdmAction) {
                        MDMActions.CLEAR_PASSCODE -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Clear_Passcode_AddAuth_Failure, customProps)
                        MDMActions.CORPORATE_WIPE -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Corporate_Wipe_AddAuth_Failure, customProps)
                        MDMActions.COMPLETE_WIPE -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Complete_Wipe_AddAuth_Failure, customProps)
                        MDMActions.RESET_PASSCODE -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Reset_Passcode_AddAuth_Failure, customProps)
                        MDMActions.ENABLE_LOST_MODE -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Enable_Lost_Mode_AddAuth_Failure, customProps)
                        MDMActions.DISABLE_LOST_MODE -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Disable_Lost_Mode_AddAuth_Failure, customProps)
                        MDMActions.PAUSE_KIOSK -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Pause_Kiosk_AddAuth_Failure, customProps)
                        MDMActions.RESUME_KIOSK -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Resume_Kiosk_AddAuth_Failed, customProps)
                        MDMActions.REMOTE_CONTROL -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Remote_Control_AddAuth_Failure, customProps)
                        MDMActions.REMOTE_VIEW -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Remote_View_AddAuth_Failure, customProps)
                        // Auth failure on the second lost-mode step is recorded under the
                        // enable-lost-mode auth failure event.
                        MDMActions.ADDITIONAL_LOST_MODE_DATA -> TrackingService.addEvent(ZAEvents.Additional_Authentication.MDM_Device_Enable_Lost_Mode_AddAuth_Failure, customProps)
                        else -> {

                        }
                    }
                }
            }
        }
    }
}
