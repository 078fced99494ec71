/*
 * Collects an on-premise server host name and port, saves them to shared preferences with the
 * connection mode set to https, and probes the server before opening either a login web view or
 * the native login screen. When the probe fails, a sliding panel opens with a pager of
 * troubleshooting pages, and a fourth page is added for certificate errors. Cloud sign-in through
 * an OAuth account chooser and QR sign-in share one loading indicator with the save flow. QR
 * sign-in needs camera permission and a remote-config switch; it parses the scanned code, fills
 * and saves the server fields, registers a temporary token and fetches user metadata. A
 * QR-detected flag in QRHelper is toggled by enableQR, the error snackbars and delayed resets
 * around each scan.
 */
package com.calvodex.desktopcentral.logIn;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.calvodex.desktopcentral.Common.Data.Enums;
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject;
import com.calvodex.desktopcentral.Common.Data.LogIn.AuthData;
import com.calvodex.desktopcentral.Common.Data.LogIn.LoginData;
import com.calvodex.desktopcentral.Common.Data.LogIn.ServerData;
import com.calvodex.desktopcentral.Common.Data.LogIn.ServerDiscoverDataKt;
import com.calvodex.desktopcentral.Common.Framework.ErrorMessageBuilder;
import com.calvodex.desktopcentral.Common.Framework.apptics.AppticsRemoteConfigWrapper;
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection;
import com.calvodex.desktopcentral.Common.Interfaces.API;
import com.calvodex.desktopcentral.Common.SharedPrefHelper;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants;
import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.desktopcentral.logIn.qrsignin.QRHelper;
import com.calvodex.desktopcentral.logIn.qrsignin.QRLoginDelegate;
import com.calvodex.desktopcentral.logIn.qrsignin.model.TempAuthDataModel;
import com.calvodex.desktopcentral.msp.RedirectionWorkflow;
import com.calvodex.desktopcentral.supportandsettings.ContactUsWithoutDrawer;
import com.calvodex.patchmanagerplus.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zoho.accounts.zohoaccounts.IAMErrorCodes;
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;
import com.zoho.accounts.zohoaccounts.IAMToken;
import com.zoho.accounts.zohoaccounts.IAMTokenCallback;
import com.zoho.apptics.analytics.ZAEvents;

import java.util.HashMap;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in the view fields below. The server name and port strings are re-read from
 * the inputs whenever they are used, so the inputs, not these fields, are the source of truth.
 */
public class ServerSettingsActivity extends AppCompatActivity{

    private RadioButton http, https;
    private RadioGroup connectionMode;
    private EditText portNumberView, serverNameView;
    private Button save;
    /**
     * serverName and portNumber first hold the saved preference values used to prefill the inputs.
     * They are then overwritten from the EditTexts on every save click and in saveServerDetails.
     */
    private String serverName, portNumber,connectionModeValue;
    private ProgressBar progressBar;
    private TextView backToDemo, cloudSignIn;
    private ScrollView mainLayout;
    private ConstraintLayout help;
    private TextView contactSupport, usingCloudHint;

    private SlidingUpPanelLayout slidingUpPanelLayout;
    private ImageView upArrow;
    private View indicatorOne, indicatorTwo, indicatorThree, indicatorFour;
    private RelativeLayout smartSignIn,slideLayout;
    /**
     * These are the background shapes of the four page-indicator dots. They are recolored in place
     * so that the dot for the current pager page takes the dark color and the others turn white.
     */
    private GradientDrawable backgroundGradientOne, backgroundGradientTwo, backgroundGradientThree, backgroundGradientFour;
    private ViewPager viewPager;
    private ComposeView qrView;
    private View snackBarLayout;

    /**
     * Read from the launching intent. When true, it is tracked here and forwarded to LoginActivity
     * together with a success event, so a relogin forced by http mode can be followed through to a
     * successful https setup.
     */
    private boolean isHttpModeReloginCase =false;
    /**
     * Spinner for the cloud and QR flows, toggled by show/stopLoadingIndicator. It is separate
     * from progressBar, which takes the save button's place while the server is probed.
     */
    private  ProgressBar cloudSignInProgBar;
    /**
     * Request code for the camera permission request; onRequestPermissionsResult only acts on
     * results that carry this code.
     */
    private final int request_code_send_image = 127;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Tablets use a separate layout and inset the main layout by 10% of the screen size on
        // each side. For example, a 800x1280 dp screen gives w=80 and h=128, and these values are
        // passed straight to setMargins.
        if(Utilities.isTablet(getResources())) {
            setContentView(R.layout.server_settings_with_intro_for_tablet);
            Configuration c = getResources().getConfiguration();
            int screenWidth = c.screenWidthDp;
            int screenHeight = c.screenHeightDp;
            int w = (int) (screenWidth * 0.1);
            int h = (int) (screenHeight * 0.1);
            mainLayout = findViewById(R.id.main_layout);
            // The cast requires the main layout's parent to be a SlidingUpPanelLayout in the
            // tablet layout; any other parent type would throw ClassCastException here.
            SlidingUpPanelLayout.LayoutParams params = (SlidingUpPanelLayout.LayoutParams) mainLayout.getLayoutParams();
            params.setMargins(w, h, w, h);
            mainLayout.setLayoutParams(params);
        } else {
            setContentView(R.layout.server_setting_with_introduction);
            mainLayout = findViewById(R.id.main_layout);
        }

        slidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // This arrow sits in the panel handle. The slide listener below swaps it to blue when the
        // panel collapses and to white when it expands.
        upArrow = findViewById(com.google.android.material.R.id.arc);
        help = (ConstraintLayout) findViewById(R.id.help);
        portNumberView = (EditText) findViewById(R.id.port) ;
        serverNameView = (EditText) findViewById(R.id.server_name) ;
        save = (Button) findViewById(R.id.server_settings_save_button);
        viewPager = (ViewPager) findViewById(R.id.verifydetails);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        snackBarLayout = findViewById(R.id.snackbar_view);
        slideLayout = findViewById(R.id.slide_onclick_layout);
        indicatorOne = findViewById(R.id.first);
        indicatorTwo = findViewById(R.id.second);
        indicatorThree = findViewById(R.id.third);
        indicatorFour = findViewById(R.id.fourth);
        contactSupport = findViewById(R.id.contact_support);
        smartSignIn = findViewById(R.id.smart_sign_in_container);
        qrView = findViewById(R.id.compose_qr_view);

        progressBar.setVisibility(View.INVISIBLE);
        portNumberView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Asks for the soft keyboard on the port field. SHOW_IMPLICIT is only a hint, and the
        // system may ignore it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(portNumberView, InputMethodManager.SHOW_IMPLICIT);
        // The troubleshooting content stays hidden until a server probe fails; sendMessage's error
        // path shows it.
        slideLayout.setVisibility(View.GONE);
        // The initial adapter is built with false, meaning no certificate page. That is why the
        // fourth indicator dot is hidden just below, to match three pages.
        viewPager.setAdapter(new ErrorMessageViewPagerAdapter(getSupportFragmentManager(), false, ServerSettingsActivity.this));
        indicatorFour.setVisibility(View.GONE);
        // The casts need each dot's background to be a shape drawable. The first dot is lit to
        // match page 0, which the pager starts on.
        backgroundGradientOne = (GradientDrawable) indicatorOne.getBackground();
        backgroundGradientTwo = (GradientDrawable) indicatorTwo.getBackground();
        backgroundGradientThree = (GradientDrawable) indicatorThree.getBackground();
        backgroundGradientFour = (GradientDrawable) indicatorFour.getBackground();
        backgroundGradientOne.setColor(Color.parseColor("#5c6a72"));
        backgroundGradientTwo.setColor(Color.parseColor("#FFFFFF"));
        backgroundGradientThree.setColor(Color.parseColor("#FFFFFF"));
        backgroundGradientFour.setColor(Color.parseColor("#FFFFFF"));

        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Reads the panel's current state rather than newState. Intermediate states such
                // as dragging or anchored leave the arrow unchanged.
                if(slidingUpPanelLayout.getPanelState()==SlidingUpPanelLayout.PanelState.COLLAPSED)
                {
                    upArrow.setImageDrawable(ContextCompat.getDrawable(ServerSettingsActivity.this, R.drawable.blue_arrow));
                }
                if(slidingUpPanelLayout.getPanelState()==SlidingUpPanelLayout.PanelState.EXPANDED)
                {
                    upArrow.setImageDrawable(ContextCompat.getDrawable(ServerSettingsActivity.this, R.drawable.white_arrow));
                }
            }
        });

        // Focusing either input hides the troubleshooting content, so a panel left over from an
        // earlier failure does not stay visible while the user edits.
        portNumberView.setOnFocusChangeListener((v, hasFocus) -> {
            slideLayout.setVisibility(View.GONE);
        });

        serverNameView.setOnFocusChangeListener((v, hasFocus) -> {
            slideLayout.setVisibility(View.GONE);
        });

        // A limit of 5 keeps every page of the pager (at most four) alive, so switching pages
        // never rebuilds a fragment.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the page at the left edge of the view. Dragging back from
                // page 2 lights dot two as soon as the drag starts, while dragging forward moves
                // the highlight only once the next page fully arrives. Positions above 3 leave the
                // colors unchanged.
                switch(position)
                {
                    case 0:
                        backgroundGradientOne.setColor(Color.parseColor("#5c6a72"));
                        backgroundGradientTwo.setColor(Color.parseColor("#FFFFFF"));
                        backgroundGradientThree.setColor(Color.parseColor("#FFFFFF"));
                        backgroundGradientFour.setColor(Color.parseColor("#FFFFFF"));
                        break;
                    case 1:
                        backgroundGradientOne.setColor(Color.parseColor("#FFFFFF"));
                        backgroundGradientTwo.setColor(Color.parseColor("#5c6a72"));
                        backgroundGradientThree.setColor(Color.parseColor("#FFFFFF"));
                        backgroundGradientFour.setColor(Color.parseColor("#FFFFFF"));
                        break;
                    case 2:
                        backgroundGradientOne.setColor(Color.parseColor("#FFFFFF"));
                        backgroundGradientTwo.setColor(Color.parseColor("#FFFFFF"));
                        backgroundGradientThree.setColor(Color.parseColor("#5c6a72"));
                        backgroundGradientFour.setColor(Color.parseColor("#FFFFFF"));
                        break;
                    case 3:
                        backgroundGradientOne.setColor(Color.parseColor("#FFFFFF"));
                        backgroundGradientTwo.setColor(Color.parseColor("#FFFFFF"));
                        backgroundGradientThree.setColor(Color.parseColor("#FFFFFF"));
                        backgroundGradientFour.setColor(Color.parseColor("#5c6a72"));
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens HelpActivity for a result, using request code 1.
        help.setOnClickListener(v -> startActivityForResult(new Intent(ServerSettingsActivity.this, HelpActivity.class),1));

        contactSupport.setOnClickListener(v -> {
            Intent intent = new Intent(ServerSettingsActivity.this, ContactUsWithoutDrawer.class);
            startActivity(intent);
        });

        backToDemo = (TextView) findViewById(R.id.backToDemo);
       // The back link is shown only when the caller passes HAS_BACK_OPTION as true, and it
       // defaults to hidden. Tapping it just finishes this screen and returns to the caller.
       boolean isBackRequired= getIntent().getBooleanExtra("HAS_BACK_OPTION",false);
        if(isBackRequired) {
            backToDemo.setVisibility(View.VISIBLE);
        }else{
            backToDemo.setVisibility(View.GONE);
        }
        backToDemo.setOnClickListener(v -> finish());

        usingCloudHint = findViewById(R.id.using_cloud);
        cloudSignIn = findViewById(R.id.cloud_sign_in_here);
        cloudSignInProgBar = findViewById(R.id.cloudSignIn_progressBar);
        // The cloud sign-in hint and link are shown only when Utilities reports a valid on-premise
        // server. sendMessage and the QR token registration set that flag on success.
        if(Utilities.hasValidOnPremiseServer(ServerSettingsActivity.this)) {
            usingCloudHint.setVisibility(View.VISIBLE);
            cloudSignIn.setVisibility(View.VISIBLE);
        } else {
            usingCloudHint.setVisibility(View.GONE);
            cloudSignIn.setVisibility(View.GONE);
        }
        cloudSignIn.setOnClickListener(v -> {
            onCloudSignInClicked();
        });

        // Save starts disabled with pale text whenever either field is empty. This check runs
        // before the saved values are filled in further down; the setText calls there fire the
        // watchers, which run the same check again.
        if(serverNameView.getText().toString().equals("") || portNumberView.getText().toString().equals(""))
        {
            save.setTextColor(Color.parseColor("#66ccff"));
            save.setEnabled(false);
        }else {
            save.setTextColor(Color.parseColor("#ffffff"));
            save.setEnabled(true);
        }

        serverNameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers test both fields, because an edit to either one can change whether
                // save is allowed.
                if(serverNameView.getText().toString().equals("") || portNumberView.getText().toString().equals(""))
                {
                    save.setTextColor(Color.parseColor("#66ccff"));
                    save.setEnabled(false);
                }else {
                    save.setTextColor(Color.parseColor("#ffffff"));
                    save.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        portNumberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(serverNameView.getText().toString().equals("") || portNumberView.getText().toString().equals(""))
                {
                    save.setTextColor(Color.parseColor("#66ccff"));
                    save.setEnabled(false);
                }else {
                    save.setTextColor(Color.parseColor("#ffffff"));
                    save.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /* If is in http mode case then do not show the saved port number and connectionmode */
        if(Utilities.isInHttpMode(this)) {
            // In http mode the saved port and connection mode are blanked, so the prefill below
            // leaves the port field empty; the saved server name is kept.
            SharedPrefHelper.INSTANCE.putString(this, R.string.port_number, "");
            SharedPrefHelper.INSTANCE.putString(this, R.string.connection_mode, "");
        }
        /* Track the number of times the user lands in server settings screen after being logged out due to Http Mode */
        isHttpModeReloginCase = getIntent().getBooleanExtra("Http_mode_relogin_case",false);
        // Counts arrivals on this screen after a logout caused by http mode.
        if(isHttpModeReloginCase){
            TrackingService.INSTANCE.addEvent(ZAEvents.Http_mode_security_alert.LoggedOut_And_Server_Settings_Shown);
        }
        /* Showing the saved server name and port number as default values if they exists */
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.shared_preference_name), 0);
        // An empty default means nothing was saved. Each field is filled only when non-empty, and
        // that setText triggers the watchers, which enable save once both fields have text.
        serverName = sharedPreferences.getString(getString(R.string.server_name), "");
        portNumber = sharedPreferences.getString(getString(R.string.port_number), "");
        if(!serverName.equals("")) {
            serverNameView.setText(serverName);
        }
        if(!portNumber.equals("")) {
            portNumberView.setText(portNumber);
        }
        // Each click re-reads both inputs. Known demo hosts are rejected with a yellow snackbar.
        // Otherwise the details are saved before the probe starts, because doServerAPICall
        // receives only the Application and not the typed values.
        save.setOnClickListener(v -> {
            serverName = serverNameView.getText().toString();
            portNumber = portNumberView.getText().toString();
            TrackingService.INSTANCE.addEvent(ZAEvents.server_settings.save_server_details_btn_clicked);
            if(!serverName.equals("") && !portNumber.equals("")) {
                // Demo servers cannot be configured in the app
                if(checkForDemoServer()){
                    TrackingService.INSTANCE.addEvent(ZAEvents.server_settings.demo_server_access_restriction);
                    new ErrorMessageBuilder().buildSnackBar(getString(R.string.dc_mobileapp_demo_server_restriction_in_app),
                            ContextCompat.getColor(this, R.color.no_internet_connection_warning_yellow), Color.BLACK, 0,snackBarLayout);
                } else {
                    saveServerDetails();
                    sendMessage();
                }
            } else {
                Toast.makeText(ServerSettingsActivity.this, getString(R.string.dc_mobileapp_common_fill_values), Toast.LENGTH_SHORT).show();
            }
        });

        // QR sign-in goes through the camera permission check first; the reader opens only once
        // permission is held.
        smartSignIn.setOnClickListener(v -> checkCameraPermissionAndOpenQR(this));
        // Clears any stored server data and marks this as an on-premise login.
        // onCloudSignInClicked switches the mark to cloud, and a failed token fetch switches it
        // back.
        ServerData.removeServerData(this);
        LoginActionHandler.setCloudOrOnPremiseLogin(this, false);
        Utilities.checkAndShowRootDetectAlert(this);
        // The QR entry stays hidden until remote config confirms it should be shown.
        checkAndShowSmartSignIn();
    }


    /**
     * Delegates to the cloud sign-in flow; the key argument is ignored.
     */
    private void onCloudSignInRequested(String key) {
        onCloudSignInClicked();
    }

    /**
     * Writes the name, port and connection mode only when both inputs are non-empty, so a partial
     * entry never overwrites saved values. It is called on save, after cloud sign-in failures, and
     * after a QR code fills the fields.
     */
    public void saveServerDetails() {
        // The connection mode is always saved as https.
        serverName = serverNameView.getText().toString();
        portNumber = portNumberView.getText().toString();
        if(!serverName.isEmpty() && !portNumber.isEmpty()) {
            SharedPrefHelper.INSTANCE.putString(this, R.string.server_name, serverName);
            SharedPrefHelper.INSTANCE.putString(this, R.string.port_number, portNumber);
            SharedPrefHelper.INSTANCE.putString(this, R.string.connection_mode, "https");
        }
    }

    public void sendMessage() {
        // The button text is cleared so the progress bar shows in its place; enableSaveButton
        // restores both the text and the enabled state.
        save.setEnabled(false);
        save.setText("");
        progressBar.setVisibility(View.VISIBLE);
        serverNameView.clearFocus();
        portNumberView.clearFocus();

        ServerDiscoverDataKt.doServerAPICall(
                this.getApplication(),
                serverData -> {

                    // The valid-server flag is recorded before navigating, so the cloud sign-in
                    // link appears on later visits to this screen.
                    Utilities.setCheckForValidOnPremiseServer(this, true);
                    TrackingService.INSTANCE.addEvent(ZAEvents.server_settings.proceed_to_login);
                    proceedToLogin(serverData.getLoginData());
                    // The button is restored after the next screen starts, because this activity
                    // is not finished and stays on the back stack.
                    enableSaveButton();

                    return Unit.INSTANCE;
                },
                error -> {

                    enableSaveButton();
                    // The troubleshooting content is hidden first and shown again only in the last
                    // branch. The two snackbar branches therefore never leave a stale panel open.
                    slideLayout.setVisibility(View.INVISIBLE);
                    indicatorFour.setVisibility(View.GONE);
                    // There are three outcomes. No connection shows a red snackbar with duration
                    // -1. A RAP build with a certificate error on a server below the given build
                    // number shows a yellow upgrade warning. Every other error opens the
                    // troubleshooting panel.
                    if(error == ErrorObject.NO_INTERNET_CONNECTION){
                        ErrorMessageBuilder errMsgBuilder = new ErrorMessageBuilder();
                        errMsgBuilder.buildSnackBar(getString(R.string.dc_mobileapp_common_no_internet_error),
                                ContextCompat.getColor(this, R.color.red),
                                Color.WHITE, -1,snackBarLayout);
                    }
                    else if (BuildConfigConstants.isRAP(this) &&
                            error==ErrorObject.SSL_CERTIFICATE_ERROR && (!Utilities.isBuildGreaterThanOrEqualTo(this, 101211901))) {
                        ErrorMessageBuilder errMsgBuilder = new ErrorMessageBuilder();
                        errMsgBuilder.buildSnackBar(getString(R.string.dc_mobileapp_upgrade_server_warning),
                                ContextCompat.getColor(this, R.color.no_internet_connection_warning_yellow),
                                Color.BLACK, 0,snackBarLayout);
                        TrackingService.INSTANCE.addEvent(ZAEvents.SSL_Certificate.RAP_old_server_SSL_certificate_API_Not_Available);
                    }
                    else {
                        if(error == ErrorObject.SSL_CERTIFICATE_ERROR){
                            // The adapter is replaced with one built with true to add the
                            // certificate page, and the fourth dot is shown to match. Other errors
                            // rebuild the three-page adapter so a certificate page from an earlier
                            // failure does not remain.
                            viewPager.setAdapter(new ErrorMessageViewPagerAdapter(getSupportFragmentManager(),true, ServerSettingsActivity.this));
                            indicatorFour.setVisibility(View.VISIBLE);
                        }else {
                            viewPager.setAdapter(new ErrorMessageViewPagerAdapter(getSupportFragmentManager(),false, ServerSettingsActivity.this));
                            indicatorFour.setVisibility(View.GONE);
                        }
                        slideLayout.setVisibility(View.VISIBLE);
                        // The panel is expanded automatically so the troubleshooting pages appear
                        // without the user dragging it.
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    }
                    return Unit.INSTANCE;
                },
                null, true);
    }

    /**
     * A null loginData, or one without web view support, goes straight to the native login.
     * Otherwise the loginMeta endpoint is called first: success opens the web view, and failure
     * falls back to the native login.
     */
    private void proceedToLogin(LoginData loginData) {

        if (loginData != null && loginData.isLoginWebViewSupported()) {

            TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.Login_WebView_supported);
            TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.Login_WebView_LoginMeta_Initiated);

            NetworkConnection.getInstance(this).sendEmberRequest(new API() {
                @Override
                public void success(JSONObject response) {

                    TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.Login_WebView_LoginMeta_Success);
                    openLoginWebView();
                }

                @Override
                public void error(ErrorObject error) {

                    // The failure is tracked with the error name, the raw error and the HTTP
                    // status code before the fallback runs.
                    HashMap<String, String> errorData = new HashMap<>();
                    errorData.put("error_object", error.toString());
                    errorData.put("actual_error", error.actualError);
                    errorData.put("error_status_code", String.valueOf(error.statusCode));
                    TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.Login_WebView_LoginMeta_Failure, errorData);

                    // Fallback for simplified login page in case of failure
                    loginData.setLoginWebViewSupported(false);
                    // The fallback is persisted as well as set on loginData, so later reads of the
                    // preference also pick the native login.
                    SharedPrefHelper.INSTANCE.putBoolean(ServerSettingsActivity.this,
                            R.string.dc_mobileapp_is_loginWebView_Supported, false);
                    openLoginActivity();
                }

            }, "emsapi/login/loginMeta", new HashMap<>(), true, false);
        }
        else {
            openLoginActivity();
        }
    }

    /**
     * Opens the web login with the saved-success extra. This activity is not finished, so going
     * back returns here.
     */
    private void openLoginWebView() {

        Intent loginWebViewIntent = new Intent(this, LoginWebViewActivity.class);
        loginWebViewIntent.putExtra("server_settings_saved_success", true);
        startActivity(loginWebViewIntent);

        TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.Open_Login_WebView);
    }

    /**
     * The http-mode relogin extra and its success event are added only when this screen was opened
     * for that case; the saved-success extra is always added.
     */
    private void openLoginActivity() {

        TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.Open_Login_Activity);
        Intent intent = new Intent(this, LoginActivity.class);
        if (isHttpModeReloginCase) {
            TrackingService.INSTANCE.addEvent(ZAEvents.Http_mode_security_alert.Https_Mode_Server_Configured_Successfully);
            intent.putExtra("Http_mode_relogin_case", true);
        }
        intent.putExtra("server_settings_saved_success", true);
        startActivity(intent);
    }

    /**
     * Undoes sendMessage's busy state. Save is re-enabled without checking the fields; the text
     * watchers re-check them on the next edit.
     */
    private void enableSaveButton() {

        progressBar.setVisibility(View.INVISIBLE);
        save.setText(getString(R.string.dc_mobileapp_common_save));
        save.setEnabled(true);
    }

    /**
     * An exact, case-sensitive comparison of the typed host against a fixed list of six names.
     * Text that differs by case or by surrounding spaces does not match.
     */
    private boolean checkForDemoServer() {
        String fqdn = serverNameView.getText().toString();
        return (fqdn.equals("server-one.example") || fqdn.equals("server-two.example")
                || fqdn.equals("server-three.example")
                || fqdn.equals("server-four.example") || fqdn.equals("server-five.example")
                || fqdn.equals("server-six.example"));
    }

    /**
     * Sets the login type to cloud, then shows the account chooser. On a token, it adjusts the
     * server URL and calls desktop/authorization. DC and DC MSP builds then fetch server info and
     * run the MSP check; other builds finish through onCloudAuthSuccess. Authorization or token
     * failures report the error, save any typed on-premise details and stop the loading indicator.
     */
    private void onCloudSignInClicked() {
        LoginActionHandler.setCloudOrOnPremiseLogin(this, true);
        TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.Cloud_Login_Clicked);
        IAMTokenCallback iamTokenCallback = new IAMTokenCallback() {

            @Override
            public void onTokenFetchInitiated() {

                // The loading state is applied when the fetch starts and again when it completes;
                // repeating it is harmless because it only sets visibility and enabled flags.
                showLoadingIndicator();
            }

            @Override
            public void onTokenFetchComplete(IAMToken iamToken) {

                showLoadingIndicator();
                // The server URL check runs before the authorization request is sent on the same
                // NetworkConnection instance.
                NetworkConnection.getInstance(ServerSettingsActivity.this).checkAndChangeServerUrlForDC();
                NetworkConnection.getInstance(ServerSettingsActivity.this)
                        .sendActionRequest(Enums.RequestMethod.GET,
                                new API() {
                                    @Override
                                    public void success(JSONObject response) {

                                        if ((BuildConfigConstants.isDCMSP(ServerSettingsActivity.this)) || BuildConfigConstants.isDC(ServerSettingsActivity.this)) {

                                            ServerDiscoverDataKt.doServerInfoApiCall(
                                                    ServerSettingsActivity.this,
                                                    serverData -> {

                                                        // stopLoadingIndicator is passed as a callback, so
                                                        // the loading state stays until the handler decides
                                                        // the MSP or product check is done.
                                                        LoginActionHandler.doMSPCheckForCloudAndContinue(
                                                                ServerSettingsActivity.this,
                                                                response,
                                                                serverData.isMsp(),
                                                                serverData.getProductName(),
                                                                snackBarLayout,
                                                                ServerSettingsActivity.this::stopLoadingIndicator);
                                                        
                                                        return Unit.INSTANCE;
                                                    },
                                                    error -> {

                                                        // The indicator is stopped before the failure is
                                                        // reported, so the screen is usable again once the
                                                        // message appears.
                                                        stopLoadingIndicator();

                                                        LoginActionHandler.onServerInfoFailure(error, ServerSettingsActivity.this, snackBarLayout);

                                                        return Unit.INSTANCE;
                                                    }
                                            );
                                        } else {
                                            LoginActionHandler.onCloudAuthSuccess(ServerSettingsActivity.this, response);
                                        }
                                    }

                                    @Override
                                    public void error(ErrorObject error) {

                                        // A license problem gets its own tracking event, in
                                        // addition to the generic auth error reported next.
                                        if (error == ErrorObject.LICENSE_ISSUE) {
                                            TrackingService.INSTANCE.addEvent(ZAEvents.Cloud.API_1_3_Free_License_Issue);
                                        }
                                        LoginActionHandler.onCloudAuthError(ServerSettingsActivity.this, "desktop/authorization failure", error.errorCode, error.actualError);
                                        // Saves whatever on-premise host and port are typed, but
                                        // only if both are filled.
                                        saveServerDetails();
                                        stopLoadingIndicator();
                                    }
                                },
                                "desktop/authorization", new HashMap<>(), false, false);
            }

            @Override
            public void onTokenFetchFailed(IAMErrorCodes iamErrorCodes) {

                // A failed token fetch resets the login type to on-premise, undoing the flag set
                // at the start of this method.
                LoginActionHandler.setCloudOrOnPremiseLogin(ServerSettingsActivity.this, false);

                // User cancellation is found by a substring of the error code's text. It gets no
                // error report, but the details are still saved and the indicator still stopped.
                if(! iamErrorCodes.toString().contains("user_cancelled")) {
                    LoginActionHandler.onCloudAuthError(ServerSettingsActivity.this, true, "token fetch failure",
                            iamErrorCodes.toString(), iamErrorCodes.getDescription());
                }
                saveServerDetails();
                stopLoadingIndicator();

                Log.d("CloudLoginError", iamErrorCodes.getDescription());
            }
        };
        // The account chooser drives the callback above; each of its three methods is called back
        // as the fetch starts, succeeds or fails.
        IAMOAuth2SDK.getInstance(this).presentAccountChooser(this, iamTokenCallback);
    }

    /**
     * Dims the panel to 20% opacity, shows the spinner, and blocks both QR entry and save so a
     * second sign-in cannot start while one is running.
     */
    private void showLoadingIndicator() {

        slidingUpPanelLayout.animate().alpha(0.2f).start();
        cloudSignInProgBar.setVisibility(View.VISIBLE);
        smartSignIn.setClickable(false);
        smartSignIn.setEnabled(false);
        save.setEnabled(false);
    }

    private void stopLoadingIndicator() {

        // Reverses showLoadingIndicator. Save becomes enabled even when a field is empty, until
        // the watchers run again on the next edit.
        slidingUpPanelLayout.animate().alpha(1).start();
        cloudSignInProgBar.setVisibility(View.GONE);
        save.setEnabled(true);
        smartSignIn.setClickable(true);
        smartSignIn.setEnabled(true);
    }

    private void checkAndShowSmartSignIn() {
        // fetchValue is given "Show_QR" as the value to use when no remote value exists. Only an
        // exact match shows the entry; any other value keeps it hidden.
        smartSignIn.setVisibility(View.GONE); // By default make the Login with QR gone, check with the apptics values and enable it on success.
        AppticsRemoteConfigWrapper.INSTANCE.fetchValue("Should_Show_QR", fetchedValue -> {
            TrackingService.INSTANCE.addEvent(ZAEvents.QR_Login.Remote_Config_Value_Fetch_Success);
            if (fetchedValue.equals("Show_QR")) {
                smartSignIn.setVisibility(View.VISIBLE);
            } else {
                smartSignIn.setVisibility(View.GONE);
            }
            return Unit.INSTANCE;
        }, "Show_QR");
    }

    /**
     * If permission is granted, the QR reader opens. If not, and the never-ask flag is stored, the
     * user is sent to system settings. Otherwise permission is requested, and the result returns
     * to onRequestPermissionsResult.
     */
    private void checkCameraPermissionAndOpenQR(Activity context) {
        int cameraPermissionCheck = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if(cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            boolean stopAskingAgain = SharedPrefHelper.INSTANCE.getInstance(this)
                    .getBoolean(getString(R.string.camera_permission_never_ask_again), false);
            if(stopAskingAgain){
                Utilities.promptForPermissionViaSettings(context,R.string.dc_mobileapp_cameraPermission_warnMsg);
            }else{
                ActivityCompat.requestPermissions(context,
                        new String [] {Manifest.permission.CAMERA}, request_code_send_image);
            }
        } else {
            getServerVersionAndOpenQR(context);
        }
    }

    /**
     * Reads the QR server version from remote config, with a string resource as the fallback. The
     * value is parsed and passed to the reader.
     */
    private void getServerVersionAndOpenQR(Context context) {
        AppticsRemoteConfigWrapper.INSTANCE.fetchValue("QR_Server_Version", response -> {
            String serverVersion = parseAppticsResponse(response);
            loginWithQR(context, serverVersion);
            return Unit.INSTANCE;
        }, context.getString(R.string.qr_released_server_version));
    }

    /**
     * Expects a JSON object and returns its server_version. A missing key or text that is not a
     * JSON object gives "latest"; for example, {"server_version":"x"} yields "x", while plain
     * "abc" throws and yields "latest".
     */
    private String parseAppticsResponse(String jsonString) {
        String serverVersion;
        try {
            JSONObject serverConfig = new JSONObject(jsonString);
            serverVersion = serverConfig.optString("server_version",
                    "latest");
        } catch (Exception e) {
            serverVersion = "latest";
        }
        return serverVersion;
    }

    /**
     * Shows the reader in place of the save button. The close callback hides it again. Each
     * detection sets the detected flag, then validates the text. Valid data hides the reader,
     * stores the server details and registers the temporary token. Invalid data is tracked with
     * the raw text and shown as a suggestion snackbar.
     */
    private void loginWithQR(Context context, String serverVersion) {
        enableQR(true);
        QRHelper.INSTANCE.openQRReader(qrView,
                () -> {
                    enableQR(false);
                    return  Unit.INSTANCE;
                },
                qrTextString -> {
                    QRHelper.INSTANCE.setQrDetected(true);
                    QRHelper.INSTANCE.checkIfQRHasValidDetails(qrTextString, new QRLoginDelegate() {
                        @Override
                        public void onQRDataSuccessfullyParsed(TempAuthDataModel tempAuthDataModel) {
                            enableQR(false);
                            showLoadingIndicator();
                            TrackingService.INSTANCE.addEvent(ZAEvents.QR_Login.QR_Parsing_Success);
                            if (tempAuthDataModel.isSGSConfigured()) { // don't reset the value once updated as true
                                SharedPrefHelper.INSTANCE.putBoolean(context, R.string.is_sgs_configured, tempAuthDataModel.isSGSConfigured());
                            }
                            // The server IP from the code is stored on its own key, apart from the
                            // host name written into the input below.
                            SharedPrefHelper.INSTANCE.putString(context, R.string.server_ip, tempAuthDataModel.getServerIP());
                            // The host and port must be written into the inputs before
                            // saveServerDetails, because that method reads the views, not the
                            // model. The setText calls also enable save through the watchers.
                            serverNameView.setText(tempAuthDataModel.getServerFQDN());
                            portNumberView.setText(tempAuthDataModel.getServerPort());
                            saveServerDetails();
                            initiateLoginWithTempToken(context, tempAuthDataModel);
                        }

                        @Override
                        public void onQRDataParsingFailed(String qrTextString, String parsingError) {
                            HashMap<String, String> error = new HashMap<>();
                            error.put("QR-Data", qrTextString);
                            error.put("Error-Cause", parsingError);
                            TrackingService.INSTANCE.addEvent(ZAEvents.QR_Login.QR_Parsing_Failed, error);
                            buildSuggestionToast(qrTextString);
                        }
                    });
                    return Unit.INSTANCE;
                },
                serverVersion);
    }

    /**
     * Showing the reader clears the detected flag so scanning can start. Hiding it sets the flag
     * back and brings back the save button.
     */
    private void enableQR(boolean shouldEnable) {
        if(shouldEnable) {
            QRHelper.INSTANCE.setQrDetected(false);
            qrView.setVisibility(View.VISIBLE);
            save.setVisibility(View.GONE);
        } else {
            qrView.setVisibility(View.GONE);
            save.setVisibility(View.VISIBLE);
            QRHelper.INSTANCE.setQrDetected(true);
        }
    }

    private void initiateLoginWithTempToken(Context context, TempAuthDataModel tempAuthDataModel) {
        // Resets the host-to-IP switch flag, which is stored as false before each QR registration.
        SharedPrefHelper.INSTANCE.putBoolean(context, R.string.fqdn_to_ip_switch_done, false);

        // ANDROID_ID can be null, and it is replaced with an empty string so the JSON body always
        // carries a deviceID key.
        String androidId= Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null)
            androidId = "";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tempAuthToken",tempAuthDataModel.getTempAuthToken());
            jsonObject.put("deviceID", androidId);
            jsonObject.put("osType", "Android");
            // The model string joins manufacturer, model, brand and product with single spaces. A
            // JSONException is only logged, and the partly built body is still sent.
            jsonObject.put("deviceModel", Build.MANUFACTURER + " " + Build.MODEL + " " + Build.BRAND + " " + Build.PRODUCT);
        } catch (JSONException e) {
            Log.d("QR_REGISTER_Api_JSON", "Exception in JSON construction"+e.toString());
        }

        NetworkConnection.getInstance(context).sendAuthenticationRequest(new API() {
                                                                             @Override
                                                                             public void success(JSONObject response) {
                                                                                 // A successful registration marks the on-premise
                                                                                 // server as valid before the token is checked. A
                                                                                 // missing auth token in the response is treated as
                                                                                 // an expired QR code.
                                                                                 TrackingService.INSTANCE.addEvent(ZAEvents.QR_Login.QR_Temp_Token_Registration_Success);
                                                                                 Utilities.setCheckForValidOnPremiseServer(context, true);
                                                                                 AuthData authData = new AuthData();
                                                                                 authData.parseJSON(response, true);
                                                                                 if (authData.authToken != null) {
                                                                                     LoginActionHandler.setOnPremiseAuthToken(context, authData.authToken);
                                                                                     sendRequestForUserMeta(context);
                                                                                 } else {
                                                                                     buildErrorSnackBar(getString(R.string.qr_token_expired));
                                                                                 }
                                                                             }

                                                                             @Override
                                                                             public void error(ErrorObject error) {
                                                                                 HashMap<String, String> errorData = new HashMap<>();
                                                                                 errorData.put("Error", error.message);
                                                                                 errorData.put("Actual Error", error.actualError);
                                                                                 TrackingService.INSTANCE.addEvent(ZAEvents.QR_Login.QR_Temp_Token_Registration_Failed, errorData);
                                                                                 // For HOST_NOT_REACHABLE this callback neither stops
                                                                                 // the loading indicator nor shows a snackbar; every
                                                                                 // other error does both, using the code mapping in
                                                                                 // buildErrorSnackBar.
                                                                                 if(error != ErrorObject.HOST_NOT_REACHABLE) {
                                                                                     stopLoadingIndicator();
                                                                                     buildErrorSnackBar(error);
                                                                                 }
                                                                             }
                                                                         }, jsonObject, false, false,
                true);
    }

    /**
     * Fetches the user metadata with the new token. Success stores the domain, fetches server info
     * and runs the MSP check. Any failure, in either request, stops loading, invalidates the token
     * and shows the message; a failed server-info call also clears the stored server data.
     */
    private void sendRequestForUserMeta(Context context) {
        NetworkConnection.getInstance(context).sendEmberRequest(new API() {
            @Override
            public void success(JSONObject response) {
                TrackingService.INSTANCE.addEvent(ZAEvents.QR_Login.User_Meta_Fetch_Success);
                QRHelper.INSTANCE.setQrDetected(false);
                enableQR(false);

                NewAuthResponse newAuthResponse = new NewAuthResponse();
                newAuthResponse.parseJSON(response);

                String domainName;
                // isNull is true both for a missing key and for a JSON null. Either case stores
                // "Local Authentication" as the domain.
                if(!response.isNull("domainName"))
                    domainName = response.optString("domainName");
                else
                    domainName = "Local Authentication";
                SharedPrefHelper.INSTANCE.putString(context, R.string.domain, domainName);

                ServerDiscoverDataKt.doServerInfoApiCall(
                        getApplication(),
                        serverData -> {
                            doMSPCheckAndProceedLogin(context, newAuthResponse, serverData);
                            return Unit.INSTANCE;
                        },
                        errorObject -> {
                            stopLoadingIndicator();
                            ServerData.removeServerData(context);
                            LoginActionHandler.invalidateOnPremiseAuthToken(context);
                            buildErrorSnackBar(errorObject.message);
                            return Unit.INSTANCE;
                        }
                );
            }

            @Override
            public void error(ErrorObject error) {
                HashMap<String, String> errorData = new HashMap<>();
                errorData.put("Error", error.message);
                errorData.put("Actual Error", error.actualError);
                TrackingService.INSTANCE.addEvent(ZAEvents.QR_Login.User_Meta_Fetch_Failed, errorData);
                stopLoadingIndicator();
                LoginActionHandler.invalidateOnPremiseAuthToken(context);
                buildErrorSnackBar(error.message);
            }
        }, "emsapi/uac/userMeta", new HashMap<>(),
                true, false);
    }

    /**
     * Lets RedirectionWorkflow decide whether this app may continue for the server's product and
     * MSP status. The continue branch records the QR login and logs in with the parsed user and
     * permission lists, stopping loading once done. The abort branch stops loading and drops the
     * token.
     */
    private void doMSPCheckAndProceedLogin(Context context, NewAuthResponse newAuthResponse, ServerData serverData) {

        RedirectionWorkflow.checkAppRedirection(
                context,
                serverData.isMsp(),
                serverData.getProductName(),
                snackBarLayout,
                () -> {

                    TrackingService.INSTANCE.addEvent(ZAEvents.QR_Login.QR_Login_Success);
                    QRHelper.INSTANCE.updateQRLoginInDataPersistence(context, true);
                    LoginActionHandler.login(context, newAuthResponse.getUserData().userName, newAuthResponse.getUserData().email,
                            newAuthResponse.getReadPermissionList(), newAuthResponse.getWritePermissionList(),
                            newAuthResponse.getAdminPermissionList(), newAuthResponse.getUserData().userId
                            ,
                            ServerSettingsActivity.this::stopLoadingIndicator

                    );
                    return Unit.INSTANCE;
                },
                () -> {

                    stopLoadingIndicator();
                    LoginActionHandler.invalidateOnPremiseAuthToken(context);
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void onBackPressed() {
        // While the QR reader is visible, back closes the reader instead of leaving the screen.
        if (qrView.isShown()) {
            enableQR(false);
        } else {
            super.onBackPressed();
        }
    }

    private void buildSuggestionToast(String qrTextString) {
        // Matching is by substring of the scanned text. A fixed app-link URL means the wrong code
        // was scanned, the refresh phrase means it expired, and anything else is invalid. Every
        // branch clears the detected flag after 3000 ms so scanning can resume.
        if (qrTextString.contains("https://qr.example/app-link.html")){
            String message = getString(R.string.scan_right_qr);
            new ErrorMessageBuilder().buildSnackBar(message, ContextCompat.getColor(this, R.color.yellow), Color.WHITE, 0, snackBarLayout);
            // new Handler() binds to the calling thread's looper, which is the main thread for
            // these UI callbacks.
            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                QRHelper.INSTANCE.setQrDetected(false);
            }, 3000);
        } else if (qrTextString.contains("Kindly refresh the QR/page and rescan.")) {
            String message = getString(R.string.qr_expired);
            new ErrorMessageBuilder().buildSnackBar(message, ContextCompat.getColor(this, R.color.yellow), Color.WHITE, 0, snackBarLayout);
            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                QRHelper.INSTANCE.setQrDetected(false);
            }, 3000);
        } else {
            String message = getString(R.string.invalid_qr);
            new ErrorMessageBuilder().buildSnackBar(message, ContextCompat.getColor(this, R.color.red), Color.WHITE, 0, snackBarLayout);
            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                QRHelper.INSTANCE.setQrDetected(false);
            }, 3000);
        }
    }

    private void buildErrorSnackBar(ErrorObject errorObject) {
        // Server codes are found by substring in actualError. USER020 reuses the refresh phrase,
        // which buildSuggestionToast maps to the expired-QR message. USER021 and IAM0019 get fixed
        // messages, and any other code shows the server's message.
        if(errorObject.actualError.contains("USER020")) {
            buildSuggestionToast("Kindly refresh the QR/page and rescan.");
        } else if(errorObject.actualError.contains("USER021")) {
            buildErrorSnackBar(getString(R.string.user_not_available));
        } else if(errorObject.actualError.contains("IAM0019")) {
            buildErrorSnackBar(getString(R.string.api_threshold_reached));
        } else {
            buildErrorSnackBar(errorObject.message);
        }
    }

    /**
     * Hides the reader, keeps the detected flag set so no scan is handled behind the snackbar, and
     * re-enables QR entry so the user can retry. It does not stop the loading indicator; callers
     * do that when needed.
     */
    private void buildErrorSnackBar(String message) {
        enableQR(false);
        QRHelper.INSTANCE.setQrDetected(true);
        new ErrorMessageBuilder().buildSnackBar(message, ContextCompat.getColor(this, R.color.red), Color.WHITE, 0, snackBarLayout);
        smartSignIn.setEnabled(true);
        smartSignIn.setClickable(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only this screen's camera request code is handled. An empty result array, as for a
        // cancelled request, changes nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == request_code_send_image){
            // Granting permission opens the reader and clears the never-ask flag. A denial with no
            // rationale to show sets the flag, so the next tap goes to system settings instead of
            // asking again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getServerVersionAndOpenQR(this);
                SharedPrefHelper.INSTANCE.putBoolean(this, R.string.camera_permission_never_ask_again, false);
            }else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){
                    SharedPrefHelper.INSTANCE.putBoolean(this, R.string.camera_permission_never_ask_again, true);
                }
            }
        }
    }
}
