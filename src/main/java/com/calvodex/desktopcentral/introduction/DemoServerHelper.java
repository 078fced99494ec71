/*
 * Sets up and tears down the demo-server login. It picks a host for each product build and stores
 * server name, port and connection mode in shared preferences. It then runs a server discovery
 * call and logs in with fixed demo credentials. setUpDemoServerSettings is the entry point: a
 * successful discovery calls setUpDemoLogin, and the login result goes to the API object from
 * getLoginResponse. That object stores the domain and auth token, then either logs in at once or
 * first fetches server info. Callers learn the outcome only through success() or failure() on the
 * DemoServerResponseHandler they pass in.
 */
package com.calvodex.desktopcentral.introduction;

import android.content.Context;
import android.net.Uri;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject;
import com.calvodex.desktopcentral.Common.Data.LogIn.AuthenticationResponse;
import com.calvodex.desktopcentral.Common.Data.LogIn.ServerData;
import com.calvodex.desktopcentral.Common.Data.LogIn.ServerDiscoverDataKt;
import com.calvodex.desktopcentral.Common.Framework.ErrorMessageBuilder;
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection;
import com.calvodex.desktopcentral.Common.Interfaces.API;
import com.calvodex.desktopcentral.Common.SharedPrefHelper;
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants;
import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.desktopcentral.logIn.LoginActionHandler;
import com.calvodex.patchmanagerplus.R;
import com.zoho.apptics.analytics.ZAEvents;

import java.util.HashMap;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoServerHelper {

    /**
     * Returns the demo host for the running build. The checks run in order DCMSP, PMP, RAP, so the
     * first matching build wins and any other build gets the fourth host.
     */
    public static String getDemoServerName(Context context) {
        String demoServerName;
        if (BuildConfigConstants.isDCMSP(context)) {
            demoServerName = "sandbox-one.example";
        } else if (BuildConfigConstants.isPMP(context)) {
            demoServerName = "sandbox-two.example";
        } else if (BuildConfigConstants.isRAP(context)) {
            demoServerName = "sandbox-three.example";
        } else {
            demoServerName = "sandbox-four.example";
        }
        return demoServerName;
    }

    /**
     * Reads the demo-setup flag written by the enable, disable and remove methods, and returns
     * false when the flag was never stored.
     */
    public static boolean checkIfDemoServerSetup(Context context) {
        return SharedPrefHelper.INSTANCE.getInstance(
                context).getBoolean(context.getString(R.string.Demo_server_setup), false);
    }

    /**
     * Sets the demo flag and sets the tracking status to off; both are written through the same
     * preference and tracking helpers used across the app.
     */
    public static void enableDemoServerSetupAndDisableTracking(Context context) {
        SharedPrefHelper.INSTANCE.putBoolean(context, R.string.Demo_server_setup, true);
        TrackingService.INSTANCE.setTrackingStatus(context, false);
    }

    /**
     * Clears the demo flag and sets the tracking status to true, undoing both effects of
     * enableDemoServerSetupAndDisableTracking.
     */
    public static void disableDemoServerSetupAndDisableTracking(Context context) {
        SharedPrefHelper.INSTANCE.putBoolean(context, R.string.Demo_server_setup, false);
        TrackingService.INSTANCE.setTrackingStatus(context, true);
    }

    /**
     * Stores the connection settings and then starts server discovery. Only a successful discovery
     * continues to the demo login; any discovery error shows a snackbar and ends in failure() on
     * the handler.
     */
    public static void setUpDemoServerSettings(Context context, String server, String port, View snackbarLayout, DemoServerResponseHandler demoServerResponseHandler) {
        // Default scheme for the product demo host, replaced only when the system property
        // supplies a URI.
        String mode = "https";
        // The demo server is a setting (system property uem.demo.server, as in the program); the
        // product's own demo server otherwise.
        String demoServerSetting = System.getProperty("uem.demo.server");
        if (demoServerSetting != null) {
            Uri demoServer = Uri.parse(demoServerSetting);
            server = demoServer.getHost();
            // android.net.Uri.getPort returns -1 when the URI has no explicit port, so a property
            // value without a port stores the port as "-1".
            port = String.valueOf(demoServer.getPort());
            mode = demoServer.getScheme();
        }
        // All three values are written before discovery starts; the discovery call itself receives
        // only the context, not the server or port.
        SharedPrefHelper.INSTANCE.putString(context, R.string.server_name, server);
        SharedPrefHelper.INSTANCE.putString(context, R.string.port_number, port);
        SharedPrefHelper.INSTANCE.putString(context, R.string.connection_mode, mode);
        ServerDiscoverDataKt.doServerAPICall(context,
                data -> {
                    setUpDemoLogin(context, snackbarLayout, demoServerResponseHandler);
                    return Unit.INSTANCE;
                },
                object -> {
                    // Both branches show the received error object in a snackbar, after which the
                    // failure is reported to the handler.
                    if (object == ErrorObject.NO_INTERNET_CONNECTION) {
                        ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
                        errorMessageBuilder.setDisplaySnackBarView(snackbarLayout);
                        errorMessageBuilder.snackBarBuilder(ErrorObject.NO_INTERNET_CONNECTION);
                    } else {
                        ErrorMessageBuilder errorMessageBuilder2 = new ErrorMessageBuilder();
                        errorMessageBuilder2.setDisplaySnackBarView(snackbarLayout);
                        errorMessageBuilder2.snackBarBuilder(object);
                    }
                    demoServerResponseHandler.failure();
                    return Unit.INSTANCE;
                },
                null,
                true);
    }

    /**
     * Logs in with fixed demo credentials. The password is Base64-encoded with the URL-safe
     * alphabet ('-' and '_' instead of '+' and '/') and no line breaks. The same three fields go
     * into params, which is the map the request sends.
     */
    public static void setUpDemoLogin(Context context, View snackbarLayout, DemoServerResponseHandler demoServerResponseHandler) {
        String authonticationUsername = "sample-user";
        String password = "DEMO_PASSWORD_PLACEHOLDER";
        String reference = "local_authentication";
        String encodedPassword = Base64.encodeToString(password.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        JSONObject requestDictionary = new JSONObject();
        try {
            requestDictionary.put("username", authonticationUsername);
            requestDictionary.put("password", encodedPassword);
            requestDictionary.put("auth_type", reference);
        } catch (JSONException e) {
            Log.d("Demo Exception", "JSON Construct Exception");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("username", authonticationUsername);
        params.put("password", encodedPassword);
        params.put("auth_type", reference);
        // The response goes to the API object built by getLoginResponse, with "Local
        // Authentication" stored as the domain on success.
        NetworkConnection.getInstance(context).sendAdAndDemoAuthenticationRequest(0, getLoginResponse(context, "Local Authentication", authonticationUsername, snackbarLayout, demoServerResponseHandler), params);
    }

    /**
     * Builds the callback for the demo authentication request; domainValue is stored as the common
     * domain and userName is passed on to the final login.
     */
    public static API getLoginResponse(Context context, String domainValue, String userName, View snackBarLayout, DemoServerResponseHandler demoServerResponseHandler) {
        return new API() {
            @Override
            public void success(JSONObject jsonObject) {
                // Domain and auth token are stored before either branch below runs; if the server
                // info call later fails, the token is removed again.
                setDomainValue(domainValue, context.getApplicationContext());
                AuthenticationResponse authenticationResponse = new AuthenticationResponse();
                authenticationResponse.parseJSON(jsonObject);
                LoginActionHandler.setOnPremiseAuthToken(context.getApplicationContext(), authenticationResponse.authData.authToken);

                // When a build number is already stored, login proceeds at once; otherwise server
                // info is fetched first and login waits for its success. In both paths success()
                // runs before proceedToDemoLogin, so the caller's handler acts before the login
                // starts.
                if (ServerDiscoverDataKt.isBuildNumberAvailable(context.getApplicationContext())) {
                    demoServerResponseHandler.success();
                    proceedToDemoLogin(context.getApplicationContext(), authenticationResponse, userName);
                } else {
                    ServerDiscoverDataKt.doServerInfoApiCall(context,
                            data -> {
                                demoServerResponseHandler.success();
                                proceedToDemoLogin(context.getApplicationContext(), authenticationResponse, userName);
                                return Unit.INSTANCE;
                            },
                            object -> {
                                // Undoes the partial setup: server data and the stored auth token
                                // are removed before the error is shown and failure() is reported.
                                onServerInfoApiFailure(context.getApplicationContext());
                                onLoginError(object, snackBarLayout);
                                demoServerResponseHandler.failure();
                                return Unit.INSTANCE;
                            });
                }
            }

            @Override
            public void error(ErrorObject errorObject) {
                // An expired device token invalidates the token and records a tracking event, with
                // no snackbar; every other error goes through onLoginError. Both cases end in
                // failure().
                if (errorObject == ErrorObject.EXPIRED_DEVICE_TOKEN) {
                    handleDeviceTokenExpired(context.getApplicationContext(), errorObject);
                } else {
                    onLoginError(errorObject, snackBarLayout);
                }
                demoServerResponseHandler.failure();
            }
        };
    }

    /**
     * Hands the parsed user email, user id and the read, write and admin permission lists to the
     * shared login routine.
     */
    private static void proceedToDemoLogin(Context context, AuthenticationResponse authenticationResponse, String userName) {
        LoginActionHandler.login(context, userName, authenticationResponse.userData.email, authenticationResponse.readPermissionList,
                authenticationResponse.writePermissionList, authenticationResponse.adminPermissionList, authenticationResponse.userData.userId);
    }


    private static void onServerInfoApiFailure(Context context) {
        ServerData.removeServerData(context);
        invalidateCredentials(context);
    }

    private static void invalidateCredentials(Context context) {
        LoginActionHandler.invalidateOnPremiseAuthToken(context);
    }

    /**
     * Invalidates the stored device token and records the error code, message and underlying error
     * as parameters of the expired-token event.
     */
    private static void handleDeviceTokenExpired(Context context, ErrorObject errorObject) {
        LoginActionHandler.invalidateDeviceToken(context);
        HashMap<String, String> trackingParams = new HashMap<>();
        trackingParams.put("error_code", errorObject.errorCode);
        trackingParams.put("error_msg", errorObject.message);
        trackingParams.put("actual_error", errorObject.actualError);
        TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.Expired_2FA_Device_Token_Error, trackingParams);
    }

    private static void setDomainValue(String domainValue, Context context) {
        SharedPrefHelper.INSTANCE.putString(context, R.string.dc_mobileapp_common_domain, domainValue);
    }

    /**
     * Maps the error to a snackbar message. NO_INTERNET_CONNECTION and UNABLE_TO_REACH are shown
     * as they are, and EMBER_API_INTERNAL_ERROR becomes UNABLE_TO_RETRIEVE_DETAILS. Any other
     * error becomes INVALID_LOGIN_CREDENTIALS.
     */
    private static void onLoginError(ErrorObject object, View snackBarLayout) {
        ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
        errorMessageBuilder.setDisplaySnackBarView(snackBarLayout);
        if (object == ErrorObject.UNABLE_TO_REACH || object == ErrorObject.NO_INTERNET_CONNECTION || object == ErrorObject.EMBER_API_INTERNAL_ERROR) {
            if (object == ErrorObject.NO_INTERNET_CONNECTION) {
                errorMessageBuilder.snackBarBuilder(ErrorObject.NO_INTERNET_CONNECTION);
            } else if (object == ErrorObject.EMBER_API_INTERNAL_ERROR) {
                errorMessageBuilder.snackBarBuilder(ErrorObject.UNABLE_TO_RETRIEVE_DETAILS);
            } else {
                errorMessageBuilder.snackBarBuilder(ErrorObject.UNABLE_TO_REACH);
            }
            return;
        }
        errorMessageBuilder.snackBarBuilder(ErrorObject.INVALID_LOGIN_CREDENTIALS);
    }

    /**
     * Removes the demo setup: the flag, the server URL, the server data and four login-related
     * keys in the app's named preference file. apply() updates memory at once but writes the file
     * asynchronously, so the change may not be on disk when this method returns.
     */
    public static void removeDemoServerData(Context context) {
        SharedPrefHelper.INSTANCE.putBoolean(context, R.string.Demo_server_setup, false);
        ServerData.removeServerUrl(context);
        ServerData.removeServerData(context);
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE).edit();
        editor.remove(context.getString(R.string.domain));
        editor.remove(context.getString(R.string.domain_list));
        editor.remove(context.getString(R.string.default_domain));
        editor.remove(context.getString(R.string.is_local_authentication_only));
        editor.apply();
    }
}
