/*
 * Lets the user choose between cloud sign-in and on-premise server setup. The on-premise path
 * records that choice, forgets any saved server URL and opens ServerSettingsActivity. The cloud
 * path records a cloud login, opens the OAuth2 account chooser and, once a token arrives, calls
 * the "desktop/authorization" endpoint. Builds that BuildConfigConstants identifies as DC or
 * DC-MSP also fetch server info before LoginActionHandler continues. showLoadingIndicator and
 * stopLoadingIndicator dim and lock the page while requests run, and each of the three failure
 * branches unlocks it.
 */
package com.calvodex.desktopcentral.logIn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.calvodex.desktopcentral.Common.Data.Enums;
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject;
import com.calvodex.desktopcentral.Common.Data.LogIn.ServerData;
import com.calvodex.desktopcentral.Common.Data.LogIn.ServerDiscoverDataKt;
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection;
import com.calvodex.desktopcentral.Common.Interfaces.API;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants;
import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.patchmanagerplus.R;
import com.zoho.accounts.zohoaccounts.IAMErrorCodes;
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;
import com.zoho.accounts.zohoaccounts.IAMToken;
import com.zoho.accounts.zohoaccounts.IAMTokenCallback;
import com.zoho.apptics.analytics.ZAEvents;

import java.util.HashMap;

import kotlin.Unit;

import org.json.JSONObject;

public class CloudOrOnPremiseSelector extends AppCompatActivity {

    private Button cloudSignIn, onPremiseSignIn;
    private ProgressBar progressBar;
    private ScrollView cloudOrOnPremiseBaseView;
    private View snackBarLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_or_onpremise_selector);
        cloudOrOnPremiseBaseView = findViewById(R.id.cloudOrOnPremisePage_base_view);
        progressBar = findViewById(R.id.cloudOrOnPremiseProgressBar);
        cloudSignIn = findViewById(R.id.cloud);
        onPremiseSignIn = findViewById(R.id.on_premise);
        snackBarLayout = findViewById(R.id.snackbar_view);
        cloudSignIn.setOnClickListener(view -> onCloudSignInClicked());
        onPremiseSignIn.setOnClickListener(view -> onPremiseButtonClicked());
        Utilities.checkAndShowRootDetectAlert(this);
    }

    private void onCloudSignInRequested(String tag) {
        onCloudSignInClicked();
    }

    /**
     * The stored server URL is removed before opening settings, so the settings screen does not
     * start from a previously saved URL.
     */
    private void onPremiseButtonClicked() {
        TrackingService.INSTANCE.addEvent(ZAEvents.server_settings.OP_Button_Clicked);
        ServerData.removeServerUrl(this);
        LoginActionHandler.setCloudOrOnPremiseLogin(this, false);
        Intent serverConfiguration = new Intent(CloudOrOnPremiseSelector.this, ServerSettingsActivity.class);
        serverConfiguration.putExtra("HAS_BACK_OPTION", true);
        startActivity(serverConfiguration);
    }

    private void onCloudSignInClicked() {
        // The cloud flag is set before the chooser opens and is reset to false only in
        // onTokenFetchFailed.
        LoginActionHandler.setCloudOrOnPremiseLogin(CloudOrOnPremiseSelector.this, true);
        TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.Cloud_Login_Clicked);
        IAMOAuth2SDK.getInstance(CloudOrOnPremiseSelector.this).presentAccountChooser(CloudOrOnPremiseSelector.this, new IAMTokenCallback() {
            @Override
            public void onTokenFetchInitiated() {
                // Shown as soon as the fetch starts; onTokenFetchComplete calls it again, which
                // only reapplies the same dimming and lock.
                showLoadingIndicator();
            }

            @Override
            public void onTokenFetchComplete(IAMToken iamToken) {
                showLoadingIndicator();
                // Runs before sendActionRequest, so the authorization request uses whatever URL
                // this step leaves in place.
                NetworkConnection.getInstance(CloudOrOnPremiseSelector.this).checkAndChangeServerUrlForDC();
                NetworkConnection.getInstance(CloudOrOnPremiseSelector.this).sendActionRequest(Enums.RequestMethod.GET, new API() {
                    @Override
                    public void success(JSONObject root) {
                        // Only DC and DC-MSP builds make the server-info call, whose isMsp flag
                        // and product name feed the MSP check. Other builds pass the authorization
                        // response straight to onCloudAuthSuccess.
                        if (BuildConfigConstants.isDCMSP(CloudOrOnPremiseSelector.this) || BuildConfigConstants.isDC(CloudOrOnPremiseSelector.this)) {
                            ServerDiscoverDataKt.doServerInfoApiCall(CloudOrOnPremiseSelector.this, serverInfoData -> {
                                // The loader is stopped through the callback passed here rather
                                // than right away, so the page stays locked until
                                // LoginActionHandler invokes it.
                                LoginActionHandler.doMSPCheckForCloudAndContinue(CloudOrOnPremiseSelector.this, root, serverInfoData.isMsp(), serverInfoData.getProductName(), snackBarLayout, () -> stopLoadingIndicator());
                                return Unit.INSTANCE;
                            }, error -> {
                                stopLoadingIndicator();
                                LoginActionHandler.onServerInfoFailure(error,CloudOrOnPremiseSelector.this, snackBarLayout);
                                return Unit.INSTANCE;
                            });
                        } else {
                            LoginActionHandler.onCloudAuthSuccess(CloudOrOnPremiseSelector.this, root);
                        }
                    }

                    @Override
                    public void error(ErrorObject headerError) {
                        // Only the LICENSE_ISSUE instance adds the extra tracking event; every
                        // error is still reported and the page unlocked.
                        if (headerError == ErrorObject.LICENSE_ISSUE) {
                            TrackingService.INSTANCE.addEvent(ZAEvents.Cloud.API_1_3_Free_License_Issue);
                        }
                        LoginActionHandler.onCloudAuthError(CloudOrOnPremiseSelector.this, "desktop/authorization failure", headerError.errorCode, headerError.actualError);
                        stopLoadingIndicator();
                    }
                }, "desktop/authorization", new HashMap<>(), false, false);
            }

            @Override
            public void onTokenFetchFailed(IAMErrorCodes iamErrorCodes) {
                LoginActionHandler.setCloudOrOnPremiseLogin(CloudOrOnPremiseSelector.this, false);
                // Cancelling the chooser yields an error code whose text contains user_cancelled.
                // That case is not reported as an error, but the flag reset and the unlock still
                // happen.
                if (!iamErrorCodes.toString().contains("user_cancelled")) {
                    LoginActionHandler.onCloudAuthError(CloudOrOnPremiseSelector.this, true,"token fetch failure", iamErrorCodes.toString(), iamErrorCodes.getDescription());
                }
                stopLoadingIndicator();
                // Logged for every token failure, cancellation included.
                Log.d("CloudLoginError", iamErrorCodes.getDescription());
            }
        });
    }

    /**
     * Same dim-and-lock pattern as the other login pages: 20% opacity, visible spinner, child
     * views unclickable.
     */
    private void showLoadingIndicator(){
        cloudOrOnPremiseBaseView.animate().alpha(0.2f).start();
        progressBar.setVisibility(View.VISIBLE);
        Utilities.setClickableForAllChildViews(cloudOrOnPremiseBaseView, false);
    }

    private void stopLoadingIndicator(){
        Utilities.setClickableForAllChildViews(cloudOrOnPremiseBaseView, true);
        cloudOrOnPremiseBaseView.animate().alpha(1f).start();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Builds a two-field dialog. Pressing Ok with either field empty only shows a toast, and the
     * button still dismisses the dialog. With both filled, the values go to the app's private
     * shared preferences under resource-named keys, and the OAuth2 SDK is initialised again with
     * the app's API scope.
     */
    private void showServerUrlDialogBox() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Enter Server URL and API service name");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText serverName = new EditText(this);
        // These sizes are raw pixel values, not density-scaled.
        serverName.setHeight(100);
        serverName.setWidth(340);
        serverName.setGravity(Gravity.LEFT);
        serverName.setSingleLine();
        serverName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        serverName.setHint("Server Name");
        layout.addView(serverName);

        final EditText apiService = new EditText(this);
        apiService.setHeight(100);
        apiService.setWidth(340);
        apiService.setGravity(Gravity.LEFT);
        apiService.setSingleLine();
        apiService.setImeOptions(EditorInfo.IME_ACTION_DONE);
        apiService.setHint("API Service Name");
        layout.addView(apiService);

        builder.setView(layout);

        builder.setPositiveButton("Ok", (dialog, which) -> {
                    if (serverName.getText().toString().isEmpty() || apiService.getText().toString().isEmpty()) {
                        Toast.makeText(this, "Please enter both values", Toast.LENGTH_SHORT).show();
                    } else {
                        SharedPreferences.Editor prefsEditor = getSharedPreferences(getString(R.string.shared_preference_name), MODE_PRIVATE).edit();
                        prefsEditor.putString(getString(R.string.api_service), apiService.getText().toString());
                        prefsEditor.putString(getString(R.string.server_name), serverName.getText().toString());
                        // apply updates the in-memory preferences immediately and writes to disk
                        // in the background, so the init call below already sees the new values
                        // through SharedPreferences.
                        prefsEditor.apply();
                        IAMOAuth2SDK.getInstance(this).init(Utilities.getApiScope(this), true);
                    }
                });
        builder.show();
    }

}
