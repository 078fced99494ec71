/*
 * Drives the on-premises sign-in screen: it builds the form from stored preferences, gates the
 * sign-in button on both fields being filled, and sends a JSON credential request through
 * NetworkConnection with an API callback from getLoginResponse. On success it either opens
 * TwoFactorActivity when an OTP is required, or stores the auth token, determines the MSP flag and
 * product name (from stored data for builds below 100370, otherwise via a server-info call), and
 * hands off to RedirectionWorkflow and LoginActionHandler.login. Failures go through onLoginError
 * or the expired-device-token retry. resetState is the shared way every path returns the form to
 * an editable state.
 */
package com.calvodex.desktopcentral.logIn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calvodex.desktopcentral.Common.CustomViews.CustomSpinner;
import com.calvodex.desktopcentral.Common.CustomViews.FilterDialog;
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject;
import com.calvodex.desktopcentral.Common.Data.LogIn.AuthenticationResponse;
import com.calvodex.desktopcentral.Common.Data.LogIn.ServerData;
import com.calvodex.desktopcentral.Common.Data.LogIn.ServerDiscoverDataKt;
import com.calvodex.desktopcentral.Common.Data.LogIn.TwoFactorDataModel;
import com.calvodex.desktopcentral.Common.Framework.ErrorMessageBuilder;
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection;
import com.calvodex.desktopcentral.Common.Interfaces.API;
import com.calvodex.desktopcentral.Common.SharedPrefHelper;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.Common.tracking.TrackInstallReferrer;
import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.desktopcentral.logIn.twofactorauth.TwoFactorActivity;
import com.calvodex.desktopcentral.msp.RedirectionWorkflow;
import com.calvodex.patchmanagerplus.R;
import com.zoho.apptics.analytics.ZAEvents;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request re-reads userName and password from the fields at send time, so their state at
 * click time is what gets sent.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText userName;
    private EditText password;
    private Button signInButton;
    private ImageButton server_settings_icon;
    private CustomSpinner domain;
    private RelativeLayout sizeReducerForTablet;
    private TextView domainTitle;//hiding it for local authentication
    /**
     * Read from preferences in onCreate and used only to preselect the matching spinner entry; an
     * empty default matches no domain name.
     */
    private String defaultDomain;
    private FilterDialog domainAdapter;
    private ProgressBar progressBar;
    private View snackBarLayout;
    /**
     * Set only by the spinner's item-selected listener and read both when building the request and
     * as the AD domainName, so it holds whatever entry the user last picked.
     */
    private String domainValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets use a separate layout whose centred container is inset by 10% of the screen's
        // width and height values.
        if (Utilities.isTablet(getResources())) {
            setContentView(R.layout.login_page_for_tablet);

            Configuration config = getResources().getConfiguration();
            int widthDp = config.screenWidthDp;
            int heightDp = config.screenHeightDp;

            // For example, a configuration 800 wide and 1200 high gives margins of 80 left and
            // right and 120 at the bottom, with no top margin.
            int margin = (int) (widthDp * 0.1);
            int bottomMargin = (int) (heightDp * 0.1);

            snackBarLayout = findViewById(R.id.snackbar_view_for_tablet);
            sizeReducerForTablet = (RelativeLayout) findViewById(R.id.size_reducer_layout);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sizeReducerForTablet.getLayoutParams();
            params.setMargins(margin, 0, margin, bottomMargin);
            sizeReducerForTablet.setLayoutParams(params);
        } else {
            setContentView(R.layout.login_page);
            snackBarLayout = findViewById(R.id.snackbar_view);

        }

        userName = findViewById(R.id.user_name);
        password = findViewById(R.id.password);
        signInButton = findViewById(R.id.sign_in_button);
        domain = findViewById(R.id.login_spinner);
        domainTitle = findViewById(R.id.domain_title);
        server_settings_icon = findViewById(R.id.server_settings);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.INVISIBLE);

        // ServerSettingsActivity can reopen this screen with this extra set, and a green
        // confirmation snackbar is then shown once in the layout picked above.
        if(getIntent().getExtras()!=null && getIntent().getExtras().getBoolean("server_settings_saved_success")){
            ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
            errorMessageBuilder.buildSnackBar(getString(R.string.dc_mobileapp_server_settings_saved_success), ContextCompat.getColor(this, com.zoho.chatbotclient.R.color.green), -1,-1, snackBarLayout);
            getIntent().getExtras().putBoolean("server_settings_saved_success",false);
        }

        server_settings_icon.setColorFilter(Color.parseColor("#888888"));
        //when server_settings_icon is clicked, ServerSettings activity is opened
        server_settings_icon.setOnClickListener(view -> {
            Intent server_settings_intent = new Intent(LoginActivity.this, ServerSettingsActivity.class);
            startActivity(server_settings_intent);
        });

        //the domain list is read from shared-preference, where it is stored as a set
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
        // When the preference is absent it defaults to true, so both the spinner and its title
        // start hidden until the stored flag says domains are in use.
        boolean isLocalOnly = sharedPreferences.getBoolean(getString(R.string.is_local_authentication_only), true);
        if(isLocalOnly){
            domain.setVisibility(View.INVISIBLE);
            domainTitle.setVisibility(View.INVISIBLE);
        }
        // The stored set is unordered, so the spinner's domain order after the first entry follows
        // the set's iteration order.
        Set<String> employees = sharedPreferences.getStringSet(getString(R.string.domain_list),new HashSet<String>());
        defaultDomain = sharedPreferences.getString(getString(R.string.default_domain), "");

        String[] filters = new String[employees.size()];
        employees.toArray(filters);

        //creating adapter list to load the Login spinner items
        String[] domain_adapter = new String[filters.length + 1];
        int domain_adapter_length = domain_adapter.length ;
        // Index 0 is always the literal "Local Authentication", which sendAuthentication compares
        // against to choose the auth_type, so the two strings must stay identical.
        domain_adapter[0]="Local Authentication";
        for (int i = 1; i < domain_adapter_length; i++) {
            domain_adapter[i] = filters[i - 1];
        }
        domain.Title = getString(R.string.dc_mobileapp_common_domains);
        domainAdapter = new FilterDialog(this, R.layout.custom_spinner, domain_adapter);
        domainAdapter.setDropDownViewResource(R.layout.custom_spinner);
        domain.setAdapter(domainAdapter);

        // The adapter length is the domain count plus one: with no domains it is 1 and the loop
        // only checks the local entry; with three domains it is 4 and any of them can be
        // preselected.
        if (domain_adapter_length != 2) {
            //In case of domain users present
            //if default domain matches with any of the domains present in the list, then that domain will be set as default
            for (int i = 0 ; i<domain_adapter_length ; i++) {
                // Only an exact, case-sensitive match selects an entry; otherwise the spinner
                // keeps its default position.
                if (domain_adapter[i].equals(defaultDomain)) {
                    // The selection is set after setAdapter is called.
                    domain.setSelection(i);
                    break;
                }
            }
        } else {
            //exactly one domain besides Local Authentication: the domain selection is hidden
            domain.setVisibility(View.INVISIBLE);
            domainTitle.setVisibility(View.INVISIBLE);
            // With a single domain, that domain (index 1) is selected silently, so sign-in uses AD
            // authentication and the local entry cannot be chosen.
            domain.setSelection(1);
        }

        domain.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                domainAdapter.setSelection(position);
                // The displayed string itself, not the position, becomes the domain name sent to
                // the server.
                domainValue = adapterView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Sets the initial button state, and both text watchers below repeat the same check so
        // that either field becoming empty disables sign-in again.
        if (userName.getText().toString().equals("") || password.getText().toString().equals("")) {
            signInButton.setTextColor(Color.parseColor("#66ccff"));
            signInButton.setEnabled(false);
        } else {
            signInButton.setTextColor(Color.parseColor("#ffffff"));
            signInButton.setEnabled(true);
        }

        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads both fields rather than the changed text alone, because enabling depends
                // on username and password together.
                if (userName.getText().toString().equals("") || password.getText().toString().equals("")) {
                    signInButton.setTextColor(Color.parseColor("#66ccff"));
                    signInButton.setEnabled(false);
                } else {
                    signInButton.setTextColor(Color.parseColor("#ffffff"));
                    signInButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the username watcher so edits in either field keep the button state
                // consistent.
                if (userName.getText().toString().equals("") || password.getText().toString().equals("")) {
                    signInButton.setTextColor(Color.parseColor("#66ccff"));
                    signInButton.setEnabled(false);
                } else {
                    signInButton.setTextColor(Color.parseColor("#ffffff"));
                    signInButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //Restrict Cut copy paste options,Select All for username and password fields.
        userName.setLongClickable(false);
        // Returning false from onCreateActionMode stops the selection toolbar from appearing,
        // which together with disabling long-click removes cut, copy, paste and select-all.
        userName.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) { return false; }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        password.setLongClickable(false);
        // Same suppression as the username field, applied to the password.
        password.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) { return false; }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) { }
        });

        // The button shows only the progress bar and stays disabled while a request is in flight;
        // resetState restores its label and enables it.
        signInButton.setOnClickListener(view -> {
            //setting progress bar to visible
            if (!userName.getText().toString().isEmpty() && !password.getText().toString().isEmpty()) {
                progressBar.setVisibility(View.VISIBLE);
                signInButton.setText("");
                signInButton.setEnabled(false);

                TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.On_Premises_Login_Clicked);

                // Passes the spinner value, which decides between local and AD authentication
                // inside sendAuthentication.
                sendAuthentication(domainValue);

                //To hide keyboard once sign in button is clicked
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS closes the soft keyboard unless it was shown explicitly by the
                // user.
                imm.hideSoftInputFromWindow(signInButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                Toast.makeText(this, getString(R.string.dc_mobileapp_common_fill_values), Toast.LENGTH_SHORT).show();
            }
        });

        // Runs last so the alert appears over a fully initialised screen.
        Utilities.checkAndShowRootDetectAlert(this);

    }


    /**
     * Builds the credential JSON from the current field contents and starts the request; the
     * result arrives through the API callback created by getLoginResponse for the same domain
     * string.
     */
    public void sendAuthentication(String domain) {
        /*
          encode the password to a URL-safe base64 string without line wraps
         */

        String base64Password = Base64.encodeToString(password.getText().toString().getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
        // Base64 with NO_WRAP and URL_SAFE yields one line using '-' and '_' instead of '+' and
        // '/', so "a+b?" style bytes travel without escaping.
        final NetworkConnection networkConnection = NetworkConnection.getInstance(LoginActivity.this);
        JSONObject jsonObject = new JSONObject();
        // Tells NetworkConnection whether the request is AD or local, alongside the auth_type
        // written into the JSON.
        boolean isActiveDirectoryAuthentication = false;

        try {
            jsonObject.put("username", userName.getText().toString());
            jsonObject.put("password", base64Password);

            // Any value other than the local label is treated as an AD domain, and the stored
            // domainValue is sent as domainName.
            if (domain.equals("Local Authentication")) {
                jsonObject.put("auth_type", "local_authentication");
            } else {
                isActiveDirectoryAuthentication  = true;
                jsonObject.put("auth_type", "ad_authentication");
                jsonObject.put("domainName", domainValue);
            }

            // A device token is included only when one is stored and non-empty; leaving the key
            // out makes the server run the normal login.
            String deviceToken = SharedPrefHelper.INSTANCE.getInstance(LoginActivity.this).getString(getString(R.string.device_token),"");
            if (deviceToken != null && !deviceToken.isEmpty()) {
                jsonObject.put("device_token", deviceToken);
            }

            /*
             * If Device token is not empty then pass that token.
             *                      or
             * If device_token key is not passed to server then do login normally.
             * */

        } catch (JSONException e) {
            // A JSONException only prints, and the request is still sent with whatever fields were
            // added before it.
            e.printStackTrace();
        }

        TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.OP_Auth_Api_Initiated);
        // The final argument is passed as true on every sign-in from this screen.
        networkConnection.sendAuthenticationRequest(getLoginResponse(domain), jsonObject, isActiveDirectoryAuthentication, true);

    }


    /**
     * The callback captures the domain string so a successful login can persist exactly what was
     * used for this request.
     */
    private API getLoginResponse(String domain) {
        return new API() {
            @Override
            public void success(JSONObject jsonObject) {
                // The domain is saved before the response is parsed, so it is stored even when the
                // flow continues into two-factor authentication.
                SharedPrefHelper.INSTANCE.putString(LoginActivity.this, R.string.domain, domain);

                AuthenticationResponse authenticationResponse = new AuthenticationResponse();
                authenticationResponse.parseJSON(jsonObject);

                TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.OP_Auth_Api_Success);

                // The OTP page opens only when two-factor is enabled and validation is required;
                // otherwise the auth token from this response is used directly.
                if (authenticationResponse.twoFactorData.isTwoFactorEnabled() && authenticationResponse.twoFactorData.getOtpValidationRequired()) {
                    otpRedirectionWorkFlow(authenticationResponse.twoFactorData);
                    // The password is cleared while the username stays, so returning from the OTP
                    // page shows an empty password field.
                    resetState(true);
                } else {
                    LoginActionHandler.setOnPremiseAuthToken(LoginActivity.this, authenticationResponse.authData.authToken);
                    // When a stored build number exists and is below 100370, the MSP flag saved in
                    // ServerData and the fixed product name "Option Not Available" are used,
                    // skipping the server-info request.
                    if (ServerDiscoverDataKt.isBuildNumberAvailable(LoginActivity.this) && !Utilities.isBuildGreaterThanOrEqualTo(LoginActivity.this, 100370)) {
                        doMspCheckAndProceedLogin(authenticationResponse, ServerData.getIsMsp(LoginActivity.this), "Option Not Available");
                    } else {
                        // Newer or unknown builds fetch server info first, so the MSP flag and
                        // product name reflect the server's current answer.
                        ServerDiscoverDataKt.doServerInfoApiCall(getApplication(), serverInfo -> {
                            doMspCheckAndProceedLogin(authenticationResponse, serverInfo.isMsp(), serverInfo.getProductName());
                            return Unit.INSTANCE;
                        }, errorObject -> {
                            onServerInfoApiFailure();
                            onLoginError(errorObject);
                            return Unit.INSTANCE;
                        });
                    }

                }
            }

            @Override
            public void error(ErrorObject error) {
                // An expired device token triggers an automatic retry instead of an error message;
                // every failure is tracked below either way.
                if (error == ErrorObject.EXPIRED_DEVICE_TOKEN) {
                    handleDeviceTokenExpired(error);
                } else {
                    onLoginError(error);
                }

                HashMap<String, String> params = new HashMap<>();
                params.put("error_code", error.errorCode);
                params.put("actual_error", error.actualError);
                TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.OP_Auth_Api_Failure, params);
            }
        };
    }

    private void doMspCheckAndProceedLogin(AuthenticationResponse authenticationResponse, boolean isMsp, String productName) {
        // The first lambda runs when redirection lets login proceed, the second when it does not,
        // and the latter discards the token just stored.
        RedirectionWorkflow.checkAppRedirection(this, isMsp, productName, snackBarLayout,
                () -> {
                    // Runs before LoginActionHandler.login so the HTTPS re-login event is recorded
                    // only for logins that go ahead.
                    trackIfHttpModeReloginCase();
                    LoginActionHandler.login(LoginActivity.this, userName.getText().toString(), authenticationResponse.userData.email,
                            authenticationResponse.readPermissionList, authenticationResponse.writePermissionList,
                            authenticationResponse.adminPermissionList, authenticationResponse.userData.userId,
                            () -> {
                                TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.On_Premises_Login_Success);
                                TrackInstallReferrer.INSTANCE.trackOPLogin(LoginActivity.this);
                                // The password is cleared and the activity finishes only after
                                // login's completion callback fires, not when login is called.
                                resetState(true);
                                finish();
                            }
                    );

                    return Unit.INSTANCE;
                },
                () -> {
                    // Discards the stored auth token and re-enables the form while keeping the
                    // typed password.
                    invalidateCredentials();
                    return Unit.INSTANCE;
                }
        );

    }

    /**
     * The stored device token is invalidated before the OTP page opens, and the username travels
     * with the two-factor data as an intent extra.
     */
    private void otpRedirectionWorkFlow(TwoFactorDataModel twoFactorDataModel) {
        LoginActionHandler.invalidateDeviceToken(this);
        TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.Open_2FA_Page);

        Intent twoFactorActivityIntent = new Intent(LoginActivity.this, TwoFactorActivity.class);
        twoFactorActivityIntent.putExtra("TWO_FACTOR_DATA_INTENT_KEY", twoFactorDataModel);
        twoFactorActivityIntent.putExtra("USER_NAME_INTENT_KEY", userName.getText().toString());
        startActivity(twoFactorActivityIntent);
    }

    /**
     * Used only when server info cannot be fetched after authentication succeeded; stored server
     * data is removed before the token is invalidated.
     */
    private void onServerInfoApiFailure() {
        resetState(false);
        ServerData.removeServerData(LoginActivity.this);
        invalidateCredentials();
    }

    private void invalidateCredentials() {
        resetState(false);
        LoginActionHandler.invalidateOnPremiseAuthToken(LoginActivity.this);
    }

    /**
     * Reverses the in-flight button state set by the click handler; callers pass true on success
     * paths so the password is not left in the field.
     */
    private void resetState(boolean resetPasswordTextField) {
        progressBar.setVisibility(View.INVISIBLE);
        signInButton.setEnabled(true);
        signInButton.setText(getString(R.string.dc_mobileapp_common_signin));
        if (resetPasswordTextField) {
            password.setText("");
        }
    }

    /**
     * Invalidates the device token and clicks sign-in again, so the retry builds a new request
     * through sendAuthentication with the current field values.
     */
    private void handleDeviceTokenExpired(ErrorObject error) {
        LoginActionHandler.invalidateDeviceToken(LoginActivity.this);
        signInButton.performClick();

        HashMap<String, String> params = new HashMap<>();
        params.put("error_code", error.errorCode);
        params.put("error_msg",error.message);
        params.put("actual_error", error.actualError);
        TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.Expired_2FA_Device_Token_Error, params);
    }

    /**
     * Every login failure is tracked with its code, message and raw error before the form is reset
     * with the password kept.
     */
    private void onLoginError(ErrorObject error) {
        HashMap<String, String> params = new HashMap<>();
        params.put("error_code", error.errorCode);
        params.put("error_msg", error.message);
        params.put("actual_error", error.actualError);
        TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.On_Premises_Login_Failed, params);

        resetState(false);
        progressBar.setVisibility(View.INVISIBLE);
        ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
        // Connectivity errors get fixed localized messages, and all other errors show the server's
        // own message.
        if (error == ErrorObject.UNABLE_TO_REACH || error == ErrorObject.NO_INTERNET_CONNECTION) {
            errorMessageBuilder.buildSnackBar(error == ErrorObject.NO_INTERNET_CONNECTION ?
                            getString(R.string.dc_mobileapp_common_no_internet_error) :
                            getString(R.string.dc_mobileapp_common_unable_to_reach_server),
                    ContextCompat.getColor(this, R.color.red), -1, -1, snackBarLayout);
        } else {
            // For locked or disabled accounts the raw error is parsed as JSON and its
            // error_description replaces the message; a parse failure keeps the previous message.
            if (error == ErrorObject.ACCOUNT_LOCK_OR_DISABLE) {
                if (error.actualError != null && !error.actualError.isEmpty()) {
                    try {
                        JSONObject errorJsonObj = new JSONObject(error.actualError);
                        error.message = errorJsonObj.optString("error_description");
                    } catch (Exception e) {}
                }
            }

            // An empty message, including a missing error_description (which optString returns as
            // ""), falls back to the generic unknown-error string.
            String errorText = error != null && error.message != null && !error.message.equals("") ?
                    error.message : getString(R.string.dc_mobileapp_common_unknown_error);

            // The fourth snackbar argument is 0 for locked or disabled accounts and -1 for every
            // other error.
            errorMessageBuilder.buildSnackBar(errorText,
                    ContextCompat.getColor(this, R.color.red), -1,
                    error == ErrorObject.ACCOUNT_LOCK_OR_DISABLE ? 0 : -1, snackBarLayout);
        }
    }

    /**
     * The intent extra marks a re-login started from the HTTP-mode alert, and success is tracked
     * only in that case.
     */
    private void trackIfHttpModeReloginCase() {
        if (getIntent().getBooleanExtra("Http_mode_relogin_case", false)) {
            TrackingService.INSTANCE.addEvent(ZAEvents.Http_mode_security_alert.Logged_In_via_Https_Mode_Successfully);
        }
    }

}
