/*
 * Shows a non-cancelable remote-control dialog for one computer, then sends a connect request for
 * it. The spinner first lists the computer itself; for on-premise Windows targets, it is then
 * refilled with logged-on users fetched from the server. Optional reason and SDP ticket boxes are
 * collected on the connect tap. That tap passes through an authentication prompt before
 * `sendRdsRequest` posts the request. On success, the code starts either a cloud session or
 * `MainActivity` with the connection URI. The static `sendRDSViewDesktopRequest` is a separate
 * view-only path that does not use the dialog's instance state.
 */
package com.calvodex.desktopcentral.tools.remotecontrol.fragments.computer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calvodex.desktopcentral.Common.Data.Enums;
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection;
import com.calvodex.desktopcentral.Common.Interfaces.API;
import com.calvodex.desktopcentral.Common.Security.AuthResponse;
import com.calvodex.desktopcentral.Common.Security.AuthUtil;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.desktopcentral.introduction.DemoServerHelper;
import com.calvodex.desktopcentral.tools.remotecontrol.cloud.CloudRDSController;
import com.calvodex.desktopcentral.tools.remotecontrol.cloud.model.CloudRDSSessionModel;
import com.calvodex.desktopcentral.tools.remotecontrol.data.RdsComputerData;
import com.calvodex.desktopcentral.tools.remotecontrol.data.ToolsLoggedOnUsersData;
import com.calvodex.desktopcentral.tools.remotecontrol.utils.RdsUtils;
import com.calvodex.patchmanagerplus.R;
import com.zoho.apptics.analytics.ZAEvents;
import com.zoho.assist.activities.MainActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RdsDialogBox {

    private Dialog dialog;
    /**
     * `shadowUser` starts as "" so `sendRdsRequest` can call `isEmpty` on it even if the spinner
     * listener never fires. `sdpID` and `reason` are captured from the text boxes only at the
     * moment Connect is tapped.
     */
    private String sdpID, shadowUser = "", reason;
    private ProgressBar progressBar2, progressBar1;
    private EditText sdp_text, reasonsEditText;
    private Button dialog_button;
    /**
     * The caller's callback, stored by `showDialog`; it is used only to forward the
     * `RDS_SAME_SHARED_USER` error from a failed connect.
     */
    private API api;
    /**
     * Both flags are fixed once per `showDialog` call. They decide whether the boxes are visible,
     * and the reason flag also decides whether an empty reason blocks connecting.
     */
    private boolean isReasonBoxEnabled;
    private boolean isSDPBoxEnabled;
    private Spinner spinner;

    /**
     * A null force flag falls back to the stored setting from `RdsUtils`, while a non-null value
     * overrides it; for example, passing `false` hides the reason box whatever the setting says.
     */
    public void showDialog(final Context context, final RdsComputerData data, API mApi, Boolean forceReasonEnabled, Boolean forcedSDPEnabled) {
        api = mApi;
        isReasonBoxEnabled = forceReasonEnabled != null ? forceReasonEnabled : RdsUtils.isReasonBoxEnabled(context);
        isSDPBoxEnabled = forcedSDPEnabled != null ? forcedSDPEnabled : RdsUtils.isSDPBoxEnabled(context);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancelable off, the back button does not close the dialog; only the cross or a
        // `cancel()` call from a network callback does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.settings_dialog_box);
        spinner = (Spinner) dialog.findViewById(R.id.users_list);
        progressBar1 = (ProgressBar) dialog.findViewById(R.id.progress_bar_button);
        progressBar2 = (ProgressBar) dialog.findViewById(R.id.progress_bar);
        TextView sdpTicketText = (TextView) dialog.findViewById(R.id.sdp_ticket);
        sdp_text = (EditText) dialog.findViewById(R.id.sdptext);
        reasonsEditText = (EditText) dialog.findViewById(R.id.reasontoconnect);
        TextView reasonToConnect = (TextView) dialog.findViewById(R.id.reasons);
        dialog_button = (Button) dialog.findViewById(R.id.connect_button);
        ImageView cross = (ImageView) dialog.findViewById(R.id.cross);

        // `progressBar1` sits on the Connect button and stays hidden until a request is sent,
        // while `progressBar2` shows during the logged-on-users fetch.
        progressBar1.setVisibility(View.INVISIBLE);
        progressBar2.setVisibility(View.VISIBLE);

        // Runs before `show()` and binds the spinner at once with the computer entry, so the
        // spinner always has at least one item even while the fetch is pending.
        getLoggedOnUsers(context, data);
        reasonToConnect.setText(getReasonTitleText(context));
        if (!isReasonBoxEnabled) {
            reasonsEditText.setVisibility(View.GONE);
            reasonToConnect.setVisibility(View.GONE);
        }
        if (!isSDPBoxEnabled) {
            sdp_text.setVisibility(View.GONE);
            sdpTicketText.setVisibility(View.GONE);
        }
        dialog.show();

        dialog_button.setOnClickListener(v -> {
            sdpID = sdp_text.getText().toString();
            reason = reasonsEditText.getText().toString();
            // Only the reason is mandatory, and only when its box is enabled; the SDP ticket may
            // be left empty. An empty required reason shakes the field and the button and sends
            // nothing.
            if (isReasonBoxEnabled && reason.equals("")) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
                reasonsEditText.startAnimation(animation);
                dialog_button.startAnimation(animation);
            } else {
                TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.Remote_Control_Connect_Btn_Clicked);
                // The request is sent only after the authentication prompt succeeds; on error,
                // this same callback object is passed on to `handleUserCancelError`.
                AuthUtil.authenticationPrompt(context, new AuthResponse() {
                    @Override
                    public void success() {
                        TrackingService.INSTANCE.addEvent(ZAEvents.Additional_Authentication.Remote_Control_Additional_Authentication_Success);
                        sendRdsRequest(context, data.resourceId, dialog);
                    }

                    @Override
                    public void error(String msg) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("actual_error", msg);
                        TrackingService.INSTANCE.addEvent(ZAEvents.Additional_Authentication.Remote_Control_Additional_Authentication_Failed, map);
                        AuthUtil.handleUserCancelError(msg, context, this);
                    }
                });
            }
        });
        // The cross dismisses without sending anything, and any pending users fetch is left to
        // finish on its own.
        cross.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Appends " *" to the title and colours just those two characters red. For example, with a
     * title "Reason" of length 6, the span covers indices 6 to 8 of "Reason *".
     */
    private Spannable getReasonTitleText(Context context) {
        String title = context.getString(R.string.dc_mobileapp_rc_reason_to_connect);
        Spannable spannable = new SpannableString(title + " *");
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), title.length(), (title + " *").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Index 0 of both lists is always the computer's own name with the computer icon. The server
     * fetch runs only on a non-cloud connection when `osPlatformName` contains "Windows" or
     * `osPlatform` contains "1".
     */
    private void getLoggedOnUsers(Context context, RdsComputerData data) {
        TrackingService.INSTANCE.addEvent(ZAEvents.Funnel_Tools.Remote_Control_User_Select_Dialog_Initiated);
        final ToolsLoggedOnUsersData loggedOnUsersData = new ToolsLoggedOnUsersData();
        loggedOnUsersData.userList.add(data.resourceName);
        loggedOnUsersData.userImage.add(R.drawable.computer);
        display(context, loggedOnUsersData);
        if (!Utilities.isCloudConnection(context) && (data.osPlatformName.contains("Windows") || data.osPlatform.contains("1"))) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("resource_id", data.resourceId);
            NetworkConnection.getInstance(context).sendRequest(new API() {

                @Override
                public void success(JSONObject responseObject) {
                    // Rebinds the spinner with a fresh adapter built from the parsed response,
                    // replacing the single-entry list shown earlier.
                    display(context, loggedOnUsersData.parseJSON(responseObject));
                    progressBar2.setVisibility(View.INVISIBLE);
                    TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.LoggedOn_Users_List_Fetch_Success);
                }

                @Override
                public void error(com.calvodex.desktopcentral.Common.Data.Error.ErrorObject errorObject) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("actualError", errorObject.actualError);
                    TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.LoggedOn_Users_List_Fetch_Failure, map);
                    progressBar2.setVisibility(View.GONE);
                    // On `API_ERROR_TOOLS_USERS` the dialog stays open with just the computer
                    // entry; any other fetch error closes the whole dialog.
                    if (errorObject != com.calvodex.desktopcentral.Common.Data.Error.ErrorObject.API_ERROR_TOOLS_USERS) {
                        // `cancel()` can throw `IllegalArgumentException` when the dialog's window
                        // is no longer attached; that case is ignored so the callback does not
                        // crash.
                        try {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.cancel();
                            }
                        } catch (IllegalArgumentException ignored) {
                        }
                    }
                }
            }, "tools/computer/loggedonusers", hashMap, "", "");
        } else {
            // No fetch is made here, so the list-loading progress bar is hidden straight away.
            progressBar2.setVisibility(View.GONE);
        }
    }

    /**
     * Each call installs a new adapter and a new listener bound to this data object, so selections
     * always read from the list currently shown. Position 0, the computer itself, maps to "" and
     * means the current user; any other position takes the user name stored at that index.
     */
    private void display(Context context, ToolsLoggedOnUsersData loggedOnUsersData) {
        RdsSpinnerListAdapter spinnerListAdapter = new RdsSpinnerListAdapter(context, loggedOnUsersData.userImage, loggedOnUsersData.userList);
        spinner.setAdapter(spinnerListAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long l) {
                if (position == 0) {
                    shadowUser = "";
                } else {
                    shadowUser = loggedOnUsersData.userList.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }


    /**
     * The button is blanked, disabled and covered by its progress bar so it cannot be tapped again
     * while the request is in flight. The body always carries `resource_id`; `reason`,
     * `sdp_ticket_id` and `shadow_user` are added only when non-empty.
     */
    private void sendRdsRequest(final Context context, String resourceId, Dialog dialog) {
        progressBar1.setVisibility(View.VISIBLE);
        dialog_button.setText("");
        dialog_button.setEnabled(false);
        TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.Connect_Initiated);
        JSONObject object = new JSONObject();
        try {
            object.put("resource_id", resourceId);
            // `reason` and `sdpID` are non-null here because the click handler reads both from the
            // text boxes before authentication.
            if (!reason.isEmpty()) {
                object.put("reason", reason);
            }
            if (!sdpID.isEmpty()) {
                object.put("sdp_ticket_id", sdpID);
            }
            if (!shadowUser.isEmpty()) { //empty for current user
                object.put("shadow_user", shadowUser);
            }
        } catch (JSONException ignored) {
        }
        NetworkConnection.getInstance(context).sendRdsRequest("remotecontrol/computers/connect", object, new API() {
            @Override
            public void success(JSONObject object) {
                TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.Connection_Success);
                // Cloud connections hand the whole response to `CloudRDSController`; on-premise
                // connections pass only `computers.connection_uri` to `MainActivity`.
                if (Utilities.isCloudConnection(context)) {
                    CloudRDSSessionModel cloudRDSSessionModel = CloudRDSSessionModel.parseJSON(object);
                    CloudRDSController.startRemoteControlSession(context, cloudRDSSessionModel, false);
                } else {
                    try {
                        Intent Int = new Intent(context, MainActivity.class);
                        // If "computers" is missing, `getJSONObject` throws and no activity
                        // starts, though the dialog is still cancelled below. A missing
                        // `connection_uri` gives "" through `optString`.
                        Int.putExtra("rdsSettings", object.getJSONObject("computers").optString("connection_uri"));
                        context.startActivity(Int);
                    } catch (JSONException ignored) {
                    }
                }
                // After success the dialog is closed on both the cloud and on-premise branches.
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.cancel();
                    }
                } catch (IllegalArgumentException ignored) {
                }
            }

            @Override
            public void error(com.calvodex.desktopcentral.Common.Data.Error.ErrorObject errorObject) {
                HashMap<String, String> map = new HashMap<>();
                map.put("actualError", errorObject.actualError);
                // The three-way split only picks which analytics event to log; all errors are
                // handled the same way afterwards.
                if (errorObject == com.calvodex.desktopcentral.Common.Data.Error.ErrorObject.UNABLE_TO_REACH) {
                    TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.Unable_To_Reach_The_Server, map);
                } else if (errorObject == com.calvodex.desktopcentral.Common.Data.Error.ErrorObject.RDS_CANT_ESTABLISH_CONN) {
                    TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.Connection_could_not_be_established, map);
                } else {
                    TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.Connect_Failed, map);
                }
                // The button's label, enabled state and progress bar are restored before the
                // dialog is cancelled, which happens on every connect error.
                progressBar1.setVisibility(View.INVISIBLE);
                dialog_button.setText(context.getString(R.string.dc_mobileapp_common_connect));
                dialog_button.setEnabled(true);
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.cancel();
                    }
                } catch (IllegalArgumentException ignored) {
                }
                // Only `RDS_SAME_SHARED_USER` reaches the caller's `api`; other errors end with
                // the dialog closed and only an analytics event logged.
                if (errorObject == com.calvodex.desktopcentral.Common.Data.Error.ErrorObject.RDS_SAME_SHARED_USER) {
                    api.error(errorObject);
                }
            }
        });
    }

    /**
     * Posts a view request for one resource ID with no dialog involved. `v` is re-enabled on both
     * success and error, and results go to a session launch or a snack bar.
     */
    public static void sendRDSViewDesktopRequest(final Context context, String remote_control_data, final View v) {

        TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.viewdesktop);
        HashMap<String, String> map = new HashMap<>();
        map.put("resource_id", remote_control_data);
        NetworkConnection.getInstance(context).sendActionRequest(Enums.RequestMethod.POST, new API() {

            @Override
            public void success(JSONObject object) {
                TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.viewdesktop_connect_success);
                if (Utilities.isCloudConnection(context)) {
                    CloudRDSSessionModel cloudRDSSessionModel = CloudRDSSessionModel.parseJSON(object);
                    CloudRDSController.startRemoteControlSession(context, cloudRDSSessionModel, false);
                } else {
                    try {
                        Intent Int = new Intent(context, MainActivity.class);
                        // Switch the session to view-only mode
                        Int.putExtra("rdsSettings", object.getJSONObject("computers").optString("connection_uri").replace("viewOnlyMode=0", "viewOnlyMode=1"));
                        context.startActivity(Int);
                    } catch (Exception ignored) {
                    }
                }
                v.setEnabled(true);
            }

            @Override
            public void error(com.calvodex.desktopcentral.Common.Data.Error.ErrorObject errorObject) {
                HashMap<String, String> map = new HashMap<>();
                map.put("actualError", errorObject.actualError);
                if (errorObject == com.calvodex.desktopcentral.Common.Data.Error.ErrorObject.UNABLE_TO_REACH) {
                    TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.Unable_To_Reach_The_Server, map);
                } else if (errorObject == com.calvodex.desktopcentral.Common.Data.Error.ErrorObject.RDS_CANT_ESTABLISH_CONN) {
                    TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.Connection_could_not_be_established, map);
                } else {
                    TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.viewdesktop_connect_failed, map);
                }
                v.setEnabled(true);
                // For error code "1010", a demo-server setup shows the demo-server
                // unauthorized-access message instead; every other case shows the snack bar for
                // the received error.
                if (errorObject.errorCode.equals("1010")) {
                    if (DemoServerHelper.checkIfDemoServerSetup(context)) {
                        NetworkConnection.getInstance(context).errorMessageBuilder
                                .snackBarBuilder(com.calvodex.desktopcentral.Common.Data.Error.ErrorObject.UNAUTHORIZED_ACCESS_FOR_DEMO_SERVER);
                    } else {
                        NetworkConnection.getInstance(context).errorMessageBuilder
                                .snackBarBuilder(errorObject);
                    }
                } else {
                    NetworkConnection.getInstance(context).errorMessageBuilder
                            .snackBarBuilder(errorObject);
                }
            }
        }, "remotecontrol/computers/view", map, false, true);

    }

}
