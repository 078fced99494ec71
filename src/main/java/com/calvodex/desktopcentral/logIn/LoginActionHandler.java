/*
 * Stores login state in the app's private shared preferences and decides which screen to open
 * around sign-in and sign-out for both cloud and on-premise connections. On success, a cloud
 * sign-in parses the authorization JSON, merges in MDM permissions for the products that need
 * them, and then calls login, which saves the user's profile and permissions. After that, login
 * may run the SGS notification setup before openLoggedInView picks a destination screen. Sign-out,
 * and each cloud failure path, reset the cloud flag and sign out of the OAuth SDK. Two flags,
 * is_sgs_configured and is_sgs_config_done, are shared between login, openLoggedInView and logout,
 * and they decide whether the SGS configuration screen is shown.
 */
package com.calvodex.desktopcentral.logIn;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.calvodex.desktopcentral.Common.AlertDialogView;
import com.calvodex.desktopcentral.Common.Data.Enums;
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject;
import com.calvodex.desktopcentral.Common.Data.LogIn.CloudAuthorizationResponse;
import com.calvodex.desktopcentral.Common.Data.LogIn.ServerData;
import com.calvodex.desktopcentral.Common.Data.LogIn.ServerDiscoverDataKt;
import com.calvodex.desktopcentral.Common.Framework.Encryption;
import com.calvodex.desktopcentral.Common.Framework.ErrorMessageBuilder;
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection;
import com.calvodex.desktopcentral.Common.Interfaces.API;
import com.calvodex.desktopcentral.Common.Interfaces.LogoutAlertDialogListener;
import com.calvodex.desktopcentral.Common.SharedPrefHelper;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants;
import com.calvodex.desktopcentral.Common.tracking.TrackInstallReferrer;
import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.desktopcentral.applocker.DCAppLocker;
import com.calvodex.desktopcentral.dashboard.DashBoardActivity;
import com.calvodex.desktopcentral.introduction.DemoServerHelper;
import com.calvodex.desktopcentral.introduction.IntroductionActivity;
import com.calvodex.desktopcentral.logIn.sgs.SGSCallListener;
import com.calvodex.desktopcentral.logIn.sgs.SGSConfigureActivity;
import com.calvodex.desktopcentral.mdm.common.MDMPermissionResponse;
import com.calvodex.desktopcentral.msp.AllCustomersActivity;
import com.calvodex.desktopcentral.msp.RedirectionWorkflow;
import com.calvodex.desktopcentral.notifications.framework.NotificationAPIHandler;
import com.calvodex.desktopcentral.notifications.utility.NotificationsUtility;
import com.calvodex.desktopcentral.supportandsettings.ContactUsWithoutDrawer;
import com.calvodex.desktopcentral.tools.remotecontrol.RemoteDesktopActivity;
import com.calvodex.desktopcentral.tools.remoteshutdown.RemoteShutdownActivity;
import com.calvodex.patchmanagerplus.R;
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;
import com.zoho.apptics.analytics.ZAEvents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;

import org.json.JSONObject;

public class LoginActionHandler {

    /**
     * Records whether the current session uses cloud or on-premise login. When switching to cloud,
     * the stored on-premise server URL is removed through ServerData before the flag is applied.
     */
    public static void setCloudOrOnPremiseLogin(Context context, boolean isCloudLogin) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(context.getString(R.string.is_cloud_login), isCloudLogin);
        if (isCloudLogin) {
            ServerData.removeServerUrl(context);
        }
        editor.apply();
    }

    /**
     * Stores the on-premise auth token only after Encryption.encryptAuthToken has encrypted it, so
     * readers of R.string.auth_token get the encrypted form, not the raw token.
     */
    public static void setOnPremiseAuthToken(Context context, String authToken) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        authToken = Encryption.encryptAuthToken(context, authToken);
        editor.putString(context.getString(R.string.auth_token), authToken);
        editor.apply();
    }

    public static void setDeviceToken(Context context, String deviceToken) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.device_token), deviceToken);
        editor.apply();
    }

    /**
     * Clears the device token by writing an empty string rather than removing the key, so later
     * reads get "" instead of a default.
     */
    public static void invalidateDeviceToken(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.device_token), "");
        editor.apply();
    }

    /**
     * Writes an empty token, which isAppLoggedIn treats as having no on-premise session. logout
     * calls this as part of its cleanup.
     */
    public static void invalidateOnPremiseAuthToken(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.auth_token), "");
        editor.apply();
    }

    /**
     * Convenience overload for callers that do not need to know when the login flow finishes.
     */
    public static void login(Context context, String user_name, String email, ArrayList<String> readPermission, ArrayList<String> writePermission, ArrayList<String> adminPermission, String user_id) {
        login(context, user_name, email, readPermission, writePermission, adminPermission, user_id, null);
    }

    /**
     * Saves the user's profile and permissions, then decides whether SGS setup must run before the
     * logged-in screen opens. In every branch the optional listener is told the flow completed
     * before any navigation starts.
     */
    public static void login(Context context, String user_name, String email, ArrayList<String> readPermission, ArrayList<String> writePermission, ArrayList<String> adminPermission, String user_id, LoginWorkflowListener loginWorkflowListener) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.user_name), user_name);
        editor.putString(context.getString(R.string.email), email);
        // Copying each list into a HashSet drops duplicate permission names, because putStringSet
        // stores a Set. For example, ["A","A","B"] is stored as {A,B}. A null list would make the
        // HashSet constructor throw.
        Set<String> readPermissionSet = new HashSet<>(readPermission);
        editor.putStringSet(context.getString(R.string.read_permission), readPermissionSet);
        Set<String> writePermissionSet = new HashSet<>(writePermission);
        editor.putStringSet(context.getString(R.string.write_permission), writePermissionSet);
        Set<String> adminPermissionSet = new HashSet<>(adminPermission);
        editor.putStringSet(context.getString(R.string.admin_permission), adminPermissionSet);
        editor.putString(context.getString(R.string.user_id), user_id);
        editor.apply();
        // SGS setup is pending only when it was configured, is not yet marked done, and the
        // connection is not cloud. Only in that case does the notification registration result
        // decide between the dashboard and the SGS screen.
        if (sharedPreferences.getBoolean(context.getString(R.string.is_sgs_configured), false) && !sharedPreferences.getBoolean(context.getString(R.string.is_sgs_config_done), false) && !Utilities.isCloudConnection(context)) {
            if (NotificationsUtility.checkForNotificationsFeature(context)) {
                // Registration reports back asynchronously, so onLoginFlowCompleted and the
                // navigation in this branch happen later, inside the callbacks.
                NotificationAPIHandler.registerNotification(context, new SGSCallListener() {
                    @Override
                    public void onSGSInitialiseSuccess() {
                        TrackingService.INSTANCE.addEvent(ZAEvents.SGSSync.SGS_Sync_Success_In_Register_Notification);
                        // Marking SGS as done before opening the logged-in view matters because
                        // openLoggedInView re-reads this flag. Without it, the user would be sent
                        // to SGSConfigureActivity again.
                        SharedPrefHelper.INSTANCE.putBoolean(context, R.string.is_sgs_config_done, true);
                        if (loginWorkflowListener != null) {
                            loginWorkflowListener.onLoginFlowCompleted();
                        }
                        trackAndOpenLoggedInView(context);
                    }

                    @Override
                    public void onSGSInitialiseFailed(ErrorObject errorObject) {
                        HashMap<String, String> trackError = new HashMap<>();
                        trackError.put(errorObject.errorCode, errorObject.actualError);
                        trackError.put("Error", errorObject.toString());
                        TrackingService.INSTANCE.addEvent(ZAEvents.SGSSync.SGS_Sync_Failed_In_Register_Notification, trackError);
                        // Keeps the done flag false so later calls to openLoggedInView still route
                        // to the SGS configuration screen until setup succeeds.
                        SharedPrefHelper.INSTANCE.putBoolean(context, R.string.is_sgs_config_done, false);
                        if (loginWorkflowListener != null) {
                            loginWorkflowListener.onLoginFlowCompleted();
                        }
                        openSGSConfigurationActivity(context);
                    }
                });
            } else {
                // Here notifications are unavailable, but both SGS flags are unchanged.
                // openLoggedInView will see SGS as still pending and open SGSConfigureActivity
                // rather than the dashboard.
                if (loginWorkflowListener != null) {
                    loginWorkflowListener.onLoginFlowCompleted();
                }
                trackAndOpenLoggedInView(context);
            }
        } else {
            if (NotificationsUtility.checkForNotificationsFeature(context)) {
                // Outside the pending-SGS case, registration is started with no callback, and
                // navigation goes ahead without waiting for it.
                NotificationAPIHandler.registerNotification(context, null);
            }
            if (loginWorkflowListener != null) {
                loginWorkflowListener.onLoginFlowCompleted();
            }
            trackAndOpenLoggedInView(context);
        }
    }

    /**
     * Records analytics for the user, license and login counts, except when the demo server is set
     * up. It then opens the logged-in view and always clears the back stack.
     */
    public static void trackAndOpenLoggedInView(Context context) {
        if (!DemoServerHelper.checkIfDemoServerSetup(context)) {
            TrackingService.INSTANCE.addUser(context);
            com.calvodex.desktopcentral.Common.Utilities.trackUserLicense(context);
            com.calvodex.desktopcentral.Common.Utilities.trackFirstTimeAppLogin(context);
            com.calvodex.desktopcentral.Common.Utilities.trackTotalLogin(context);
        }
        openLoggedInView(context, true);
    }

    private static void openSGSConfigurationActivity(Context context) {
        Intent sgsConfigureIntent = new Intent(context, SGSConfigureActivity.class);
        // NEW_TASK with CLEAR_TASK makes the SGS screen the only activity in a fresh task. This
        // also allows starting it from a non-activity context.
        sgsConfigureIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(sgsConfigureIntent);
    }

    /**
     * Chooses the first screen after login in this order: pending SGS setup, then MSP customers
     * list, then a remote tool for the remote-access product, then the dashboard. The clearStack
     * flags apply only to the non-SGS destinations.
     */
    public static void openLoggedInView(Context context, boolean clearStack) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
        Intent intent;
        if(sharedPreferences.getBoolean(context.getString(R.string.is_sgs_configured), false) && !sharedPreferences.getBoolean(context.getString(R.string.is_sgs_config_done), false) && !Utilities.isCloudConnection(context)) {
            intent = new Intent(context, SGSConfigureActivity.class);
        } else {
            if (Utilities.isMSPCompatible(context)) {
                intent = new Intent(context, AllCustomersActivity.class);
            } else if (BuildConfigConstants.isRAP(context)) {
                UserPermissions userPermissions = new UserPermissions(context);
                // For the remote-access product, users with read permission on the remote desktop
                // module land on RemoteDesktopActivity, and everyone else lands on
                // RemoteShutdownActivity.
                if (userPermissions.checkPermissions(UserPermissions.Permission.READ, UserPermissions.Module.TOOL_RDS)) {
                    intent = new Intent(context, RemoteDesktopActivity.class);
                } else {
                    intent = new Intent(context, RemoteShutdownActivity.class);
                }
            } else {
                intent = new Intent(context, DashBoardActivity.class);
            }
            if (clearStack) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        }
        context.startActivity(intent);
    }

    /**
     * Treats the app as logged in if either an on-premise token is stored (any non-empty value) or
     * the OAuth SDK reports a signed-in cloud user. Either source alone is enough.
     */
    public static boolean isAppLoggedIn(Context context) {
        String authToken = SharedPrefHelper.INSTANCE.getInstance(context).getString(context.getString(R.string.auth_token), "");
        return !authToken.equals("") || IAMOAuth2SDK.getInstance(context).isUserSignedIn();
    }

    /**
     * Shows a yes/no sign-out confirmation. It only forwards the button presses to the listener
     * and performs no logout itself.
     */
    public static void showAlertDialogForLogout(Context context, LogoutAlertDialogListener listener) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(context.getString(R.string.dc_mobileapp_sign_out_msg));

        alertDialogBuilder.setNegativeButton(context.getString(R.string.dc_mobileapp_common_no), (dialog, which) -> listener.onCancel(dialog, which));
        alertDialogBuilder.setPositiveButton(context.getString(R.string.dc_mobileapp_common_yes), (dialog, which) -> listener.onOk(dialog, which));

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
        // Buttons are recoloured after show() because AlertDialog creates its buttons only when
        // the dialog is shown. Before that, getButton returns null.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_btn_blue_color));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_btn_black_color));
    }

    public static void logout(Context context) {
        logout(context, false);
    }

    /**
     * Signs the user out and sends them to the right start screen. The target is the
     * cloud/on-premise selector for cloud users, the introduction for the demo server, and server
     * settings otherwise. isHttpModeReloginFlow also clears the stored port and connection mode
     * and flags the settings screen.
     */
    public static void logout(Context context, boolean isHttpModeReloginFlow) {

        // Failures while cancelling notifications or unregistering are only logged. This way a
        // notification problem never stops the rest of logout from running.
        try {
            if (NotificationsUtility.checkForNotificationsFeature(context)) {
                NotificationsUtility.cancelNotifications(context);
                NotificationAPIHandler.unRegisterNotification(context);
            }
        } catch (Exception ex) {
            Log.d("Ex-UnregFCM onlogout", ex.toString());
        }

        Intent intent;
        if (Utilities.isCloudConnection(context)) {

            // The SDK sign-out is asynchronous and both callbacks are empty, so navigation does
            // not wait for it and a failed SDK sign-out is silently ignored.
            IAMOAuth2SDK.getInstance(context).logoutAndRemove(IAMOAuth2SDK.getInstance(context).getCurrentUser(), new IAMOAuth2SDK.OnLogoutListener() {
                @Override
                public void onLogoutSuccess() {}

                @Override
                public void onLogoutFailed() {}
            });
            TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.Cloud_Logout);
            // Resets the on-premise server check and arranges for the cloud/on-premise choice page
            // to appear on the next startup. The selector screen is then opened directly.
            Utilities.setCheckForValidOnPremiseServer(context, false);
            Utilities.showCloudOrOnPremisePageOnStartup(context);
            intent = new Intent(context, CloudOrOnPremiseSelector.class);
        } else {

            TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.OP_Logout);

            // Demo-server sessions have their demo data removed and return to the introduction
            // instead of server settings.
            if (DemoServerHelper.checkIfDemoServerSetup(context)) {
                DemoServerHelper.removeDemoServerData(context);
                intent = new Intent(context, IntroductionActivity.class);
            } else {
                if (isHttpModeReloginFlow) {
                    intent = new Intent(context, ServerSettingsActivity.class);
                    // The extra tells ServerSettingsActivity that this logout is part of an
                    // HTTP-mode re-login. It is the only difference from the plain settings
                    // intent.
                    intent.putExtra("Http_mode_relogin_case", true);
                } else {
                    intent = new Intent(context, ServerSettingsActivity.class);
                }
            }
        }

        // Clear app passcode
        DCAppLocker.clearAppLockerData();

        if (isHttpModeReloginFlow) {
            // Blanking the port and connection mode here means the settings screen opened by this
            // flow starts without the previous connection values.
            SharedPrefHelper.INSTANCE.putString(context, R.string.port_number, "");
            SharedPrefHelper.INSTANCE.putString(context, R.string.connection_mode, "");
        }

        // The CLEAR_TOP, NEW_TASK and CLEAR_TASK flags remove every earlier activity, so Back
        // cannot return to logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (context != null) {
            context.startActivity(intent);
        }

        // Stored session state is cleared after the activity is started. This clears the
        // on-premise token, the SGS done flag and the cloud flag, but leaves is_sgs_configured as
        // it is. An SGS-configured install therefore repeats SGS setup on the next on-premise
        // login.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        invalidateOnPremiseAuthToken(context);
        invalidateSGSConfiguration(context);
        editor.putBoolean(context.getString(R.string.is_cloud_login), false);
        editor.apply();
        TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.Total_Logout);
        TrackingService.INSTANCE.removeUser(context);
    }

    /**
     * Default cloud success path. It fetches server details and does not report completion to any
     * listener.
     */
    public static void onCloudAuthSuccess(Context context, JSONObject responseJSON) {
        onCloudAuthSuccess(context, responseJSON, true, null);
    }

    /**
     * Handles a successful cloud authorization. It optionally starts a server-info call with no
     * callbacks, parses the user and permission lists, and then logs in. For DC and DC-MSP builds,
     * login is deferred until the MDM permissions request returns.
     */
    public static void onCloudAuthSuccess(Context context, JSONObject responseJSON, boolean getServerDetails, LoginWorkflowListener loginWorkflowListener) {
        if (getServerDetails) {
            ServerDiscoverDataKt.doServerInfoApiCall(context, null, null);
        }
        CloudAuthorizationResponse cloudAuthorizationResponse = new CloudAuthorizationResponse();
        cloudAuthorizationResponse.parseJSON(responseJSON);
        if (BuildConfigConstants.isDC(context) || BuildConfigConstants.isDCMSP(context)) {
            updateMDMUserPermission(context, cloudAuthorizationResponse, loginWorkflowListener);
        } else {
            // The lambda passed here is login's own completion listener and records the cloud
            // login success events. The caller's listener is notified separately right after login
            // returns, which may be before login's asynchronous SGS branch finishes.
            LoginActionHandler.login(context, cloudAuthorizationResponse.userData.userName, cloudAuthorizationResponse.userData.email, cloudAuthorizationResponse.readPermissionList, cloudAuthorizationResponse.writePermissionList, cloudAuthorizationResponse.adminPermissionList, cloudAuthorizationResponse.userData.userId, () -> {
                TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.Cloud_Login_Success);
                TrackInstallReferrer.INSTANCE.trackCloudProductLogin(context);
            });
            if (loginWorkflowListener != null) {
                loginWorkflowListener.onLoginFlowCompleted();
            }
        }
    }

    public static void onCloudAuthError(Activity activity, String errorMethodName, String errorCode, String errorDesc) {
        onCloudAuthError(activity, false, errorMethodName, errorCode, errorDesc);
    }

    /**
     * Undoes a failed cloud login attempt. It resets the cloud flag, shows an error dialog
     * offering OK or contact support, and records the failure with the given method name, code and
     * description.
     */
    public static void onCloudAuthError(Activity activity, boolean isTokenFetchFailure, String errorMethodName, String errorCode, String errorDesc) {
        setCloudOrOnPremiseLogin(activity, false);
        // A token fetch failure gets its own message. Every other failure uses the generic cloud
        // API error text.
        String errorMessage = isTokenFetchFailure ? activity.getString(R.string.dc_mobileapp_cloud_token_fetch_failed) : activity.getString(R.string.dc_mobileapp_cloudAuth_API_Error);

        new AlertDialogView.DcAlertDialog(activity).setMessage(errorMessage).setNegativeButton(activity.getString(R.string.dc_mobileapp_ok), (dialogInterface, i) -> {
            dialogInterface.dismiss();
        })
        .setPositiveButton(activity.getString(R.string.dc_mobileapp_common_contact_support), (dialogInterface, i) -> {
            Intent contactUs = new Intent(activity, ContactUsWithoutDrawer.class);
            activity.startActivity(contactUs);
        }).show();

        // The SDK user is signed out only for non-token failures. After a token fetch failure, the
        // current SDK user is left in place.
        if (!isTokenFetchFailure) {
            IAMOAuth2SDK.getInstance(activity).logoutAndRemove(IAMOAuth2SDK.getInstance(activity).getCurrentUser(), new IAMOAuth2SDK.OnLogoutListener() {
                @Override
                public void onLogoutSuccess() {}

                @Override
                public void onLogoutFailed() {}
            });
        }

        HashMap<String, String> trackError = new HashMap<>();
        trackError.put("error - method name", errorMethodName);
        trackError.put("error code", errorCode);
        trackError.put("error desc", errorDesc);
        TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.Cloud_Login_Failed, trackError);
    }

    /**
     * Requests the user's MDM permissions from mdm/usermeta before logging in. Both the success
     * and the error path end in login, so a failed MDM request still logs the user in with only
     * the cloud permissions.
     */
    public static void updateMDMUserPermission(Context context, CloudAuthorizationResponse cloudAuthorizationResponse, LoginWorkflowListener loginWorkflowListener) {
        NetworkConnection connection = NetworkConnection.getInstance(context);
        // The data centre is checked and possibly switched before the request, so that the GET
        // reaches the MDM endpoint for this account.
        connection.checkAndChangeDataCentreForMDM();
        connection.sendActionRequest(Enums.RequestMethod.GET, new API() {
            @Override
            public void success(JSONObject responseJSON) {
                MDMPermissionResponse mdmPermissionResponse = new MDMPermissionResponse();
                mdmPermissionResponse.parseJSON(responseJSON);
                // MDM permissions are appended to the lists of the passed-in response object,
                // which modifies the caller's object. Overlapping names collapse later when login
                // copies each list into a set.
                cloudAuthorizationResponse.readPermissionList.addAll(mdmPermissionResponse.read);
                cloudAuthorizationResponse.writePermissionList.addAll(mdmPermissionResponse.write);
                cloudAuthorizationResponse.adminPermissionList.addAll(mdmPermissionResponse.admin);
                LoginActionHandler.login(context, cloudAuthorizationResponse.userData.userName, cloudAuthorizationResponse.userData.email, cloudAuthorizationResponse.readPermissionList, cloudAuthorizationResponse.writePermissionList, cloudAuthorizationResponse.adminPermissionList, cloudAuthorizationResponse.userData.userId, () -> {
                    TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.Cloud_Login_Success);
                    TrackInstallReferrer.INSTANCE.trackCloudProductLogin(context);
                });
                if (loginWorkflowListener != null) {
                    loginWorkflowListener.onLoginFlowCompleted();
                }
            }

            @Override
            public void error(ErrorObject errorObject) {
                LoginActionHandler.login(context, cloudAuthorizationResponse.userData.userName, cloudAuthorizationResponse.userData.email, cloudAuthorizationResponse.readPermissionList, cloudAuthorizationResponse.writePermissionList, cloudAuthorizationResponse.adminPermissionList, cloudAuthorizationResponse.userData.userId, () -> {
                    TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.Cloud_Login_Success);
                    TrackInstallReferrer.INSTANCE.trackCloudProductLogin(context);
                });
                if (loginWorkflowListener != null) {
                    loginWorkflowListener.onLoginFlowCompleted();
                }
            }
        }, "mdm/usermeta", new HashMap<>(), false, false);
    }

    /**
     * Only clears the done flag. is_sgs_configured is untouched, so SGS setup is forced again on
     * the next login that meets the other conditions.
     */
    public static void invalidateSGSConfiguration(Context context) {
        SharedPrefHelper.INSTANCE.putBoolean(context, R.string.is_sgs_config_done, false);
    }

    /**
     * Reports a failed server-info call in a red snackbar, then undoes the cloud login in the same
     * way as onCloudAuthError. The difference is the message source and the fixed method name used
     * in tracking.
     */
    public static void onServerInfoFailure(ErrorObject errorObject, Context context, View view) {

        ErrorMessageBuilder emb = new ErrorMessageBuilder();
        // No-internet and unreachable-server errors get fixed localized messages. Any other error
        // shows its own message if it has a non-empty one, and otherwise falls back to the generic
        // unknown-error text.
        if (errorObject == ErrorObject.UNABLE_TO_REACH || errorObject == ErrorObject.NO_INTERNET_CONNECTION) {
            String errorMessage = errorObject == ErrorObject.NO_INTERNET_CONNECTION ? context.getString(R.string.dc_mobileapp_common_no_internet_error) : context.getString(R.string.dc_mobileapp_common_unable_to_reach_server);
            emb.buildSnackBar(errorMessage, ContextCompat.getColor(context, R.color.red), -1, -1, view);
        } else {
            // A null errorObject falls into this branch and is handled safely. It shows the
            // unknown-error text and is tracked with empty code and description strings.
            String errorMessage = (errorObject != null && errorObject.message != null && !errorObject.message.equals("")) ?
                    errorObject.message : context.getString(R.string.dc_mobileapp_common_unknown_error);
            emb.buildSnackBar(errorMessage, ContextCompat.getColor(context, R.color.red), -1, 0, view);
        }


        LoginActionHandler.setCloudOrOnPremiseLogin(context, false);
        IAMOAuth2SDK.getInstance(context).logoutAndRemove(IAMOAuth2SDK.getInstance(context).getCurrentUser(), new IAMOAuth2SDK.OnLogoutListener() {
            @Override
            public void onLogoutSuccess() {}

            @Override
            public void onLogoutFailed() {}
        });

        HashMap<String, String> trackError = new HashMap<>();
        trackError.put("error - method name", "server info api failed");
        trackError.put("error code", errorObject != null ? errorObject.errorCode : "");
        trackError.put("error desc", errorObject != null ? errorObject.actualError : "");
        TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.Cloud_Login_Failed, trackError);
    }

    /**
     * Runs the app-redirection check for a cloud login and gives RedirectionWorkflow two
     * continuations. The first continues the normal cloud success path without fetching server
     * details again. The second abandons the cloud session and notifies the listener.
     */
    public static void doMSPCheckForCloudAndContinue(Context context, JSONObject responseJSON, boolean onSuccess, String errorstr, View view , LoginWorkflowListener loginWorkflowListener) {
        RedirectionWorkflow.checkAppRedirection(context, onSuccess, errorstr, view, () -> {
            // getServerDetails is false here, so no server-info call is started from this path.
            LoginActionHandler.onCloudAuthSuccess(context, responseJSON, false, loginWorkflowListener);
            // Both lambdas return Unit.INSTANCE because RedirectionWorkflow takes Kotlin function
            // types that return Unit.
            return Unit.INSTANCE;
        }, () -> {
            // This continuation resets the cloud flag and signs out of the SDK, so the app is not
            // left half logged in. It records the redirection together with the onSuccess value as
            // isMSP.
            LoginActionHandler.setCloudOrOnPremiseLogin(context, false);
            IAMOAuth2SDK.getInstance(context).logoutAndRemove(IAMOAuth2SDK.getInstance(context).getCurrentUser(), new IAMOAuth2SDK.OnLogoutListener() {
                @Override
                public void onLogoutSuccess() {}

                @Override
                public void onLogoutFailed() {}
            });

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("app id", "com.calvodex.patchmanagerplus");
            hashMap.put("isMSP", String.valueOf(onSuccess));
            TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.App_Redirection_Handled, hashMap);
            if (loginWorkflowListener != null) {
                loginWorkflowListener.onLoginFlowCompleted();
            }
            return Unit.INSTANCE;
        });
    }
}
