/*
 * Shows the app's first screen: a swipeable series of introduction pages tied to a tab indicator,
 * with four entry points below. On-premise sign-in clears the stored server URL and opens the
 * server settings screen. The demo button configures the demo server through DemoServerHelper, and
 * the live-demo button opens the request form. Cloud sign-in presents the account chooser and then
 * requests desktop/authorization. Each path records whether the login is cloud or on-premise, and
 * while a network step runs, showLoadingIndicator dims the screen and blocks its buttons until
 * stopLoadingIndicator restores them.
 */
package com.calvodex.desktopcentral.introduction;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calvodex.desktopcentral.Common.Data.Enums;
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject;
import com.calvodex.desktopcentral.Common.Data.LogIn.ServerData;
import com.calvodex.desktopcentral.Common.Data.LogIn.ServerDiscoverDataKt;
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection;
import com.calvodex.desktopcentral.Common.Interfaces.API;
import com.calvodex.desktopcentral.Common.SharedPrefHelper;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants;
import com.calvodex.desktopcentral.Common.tracking.TrackInstallReferrer;
import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.desktopcentral.logIn.LoginActionHandler;
import com.calvodex.desktopcentral.logIn.ServerSettingsActivity;
import com.calvodex.patchmanagerplus.R;
import com.zoho.accounts.zohoaccounts.IAMErrorCodes;
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;
import com.zoho.accounts.zohoaccounts.IAMToken;
import com.zoho.accounts.zohoaccounts.IAMTokenCallback;
import com.zoho.apptics.analytics.ZAEvents;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;

import org.json.JSONObject;

public class IntroductionActivity extends AppCompatActivity {

    /**
     * Root view that the loading indicator dims and whose child views it makes unclickable.
     */
    private ConstraintLayout introductionBaseView;
    private TabLayout pagerControl;
    private ViewPager viewPager;
    private Button onPremiseSignIn;
    private Button cloudSignIn;
    private Button signInDemo;
    private Button registerLiveDemo;
    /**
     * Page models for the adapter; the list size also sets the tab count and the off-screen page
     * limit.
     */
    private ArrayList<ViewPagerModel> pages;
    private View snackBarLayout;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets and phones inflate different layouts, and both must contain every id looked up
        // below, or the lookups return null and the setup calls on those fields fail.
        if (Utilities.isTablet(getResources())) {
            setContentView(R.layout.activity_introduction_tablet);
        } else {
            setContentView(R.layout.activity_introduction);
        }
        introductionBaseView = findViewById(R.id.introduction_base_view);
        viewPager = findViewById(R.id.mainViewPager);
        pagerControl = findViewById(R.id.pagerControl);
        onPremiseSignIn = findViewById(R.id.onpremise_sign_in);
        cloudSignIn = findViewById(R.id.cloud_sign_in);
        signInDemo = findViewById(R.id.signInDemo);
        registerLiveDemo = findViewById(R.id.registerForLiveDemo);
        snackBarLayout = findViewById(R.id.introductionSnackbarview);
        progressBar = findViewById(R.id.introductionProgressBar);
        // List of our pages, which contains the image and text
        pages = new ArrayList<>();
        // Pages must be filled before their count is taken for the tabs: five pages for RAP
        // builds, six otherwise.
        setUpPages();
        setUpPagerControl(pages.size());

        // Adapter for ViewPager
        IntroductionMessageViewPagerAdapter viewPagerAdapter = new IntroductionMessageViewPagerAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(viewPagerAdapter);
        // A limit equal to the page count keeps every page's fragment alive. For example, with six
        // pages the farthest page is five away, within the limit, so swiping never rebuilds a
        // page.
        viewPager.setOffscreenPageLimit(pages.size());
        // Two listeners keep pager and tabs in step: a swipe selects the matching tab, and a tab
        // tap moves the pager.
        final TabLayout.TabLayoutOnPageChangeListener viewPagerOnPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(pagerControl);
        viewPager.addOnPageChangeListener(viewPagerOnPageChangeListener);
        pagerControl.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        onPremiseSignIn.setOnClickListener(view -> {
            TrackingService.INSTANCE.addEvent(ZAEvents.server_settings.OP_Button_Clicked);
            ServerData.removeServerUrl(IntroductionActivity.this);
            LoginActionHandler.setCloudOrOnPremiseLogin(IntroductionActivity.this, false);
            goToServerSettingsPage();
        });
        cloudSignIn.setOnClickListener(view -> onCloudSignInClicked());
        // Port 443 is paired with the helper's default https mode. The loading indicator shown
        // here is cleared only by the handler's failure().
        signInDemo.setOnClickListener(view -> {
            TrackingService.INSTANCE.addEvent(ZAEvents.Demo.Demo_Login);
            showLoadingIndicator();
            LoginActionHandler.setCloudOrOnPremiseLogin(IntroductionActivity.this, false);
            String demoServerName = DemoServerHelper.getDemoServerName(IntroductionActivity.this);
            String port;
            port = "443";
            DemoServerHelper.setUpDemoServerSettings(getApplication(), demoServerName, port, snackBarLayout, demoServerSetupResponseHandler());
        });
        registerLiveDemo.setOnClickListener(view -> {
            TrackingService.INSTANCE.addEvent(ZAEvents.Demo.Demo_Request_Form_Clicked);
            LoginActionHandler.setCloudOrOnPremiseLogin(IntroductionActivity.this, false);
            startActivity(new Intent(IntroductionActivity.this, DemoRequestForm.class));
        });
        // First-open tracking, the rooted-device alert and install-referrer tracking are called on
        // every onCreate, including recreation after a configuration change.
        Utilities.trackFirstTimeAppOpen(IntroductionActivity.this);
        Utilities.checkAndShowRootDetectAlert(IntroductionActivity.this);
        TrackInstallReferrer.INSTANCE.trackInstallReferrer(IntroductionActivity.this, null);
    }

    private void onCloudSignInCallback(String userMailID) {
        onCloudSignInClicked();
    }

    private void setUpPages() {
        pages.add(new ViewPagerModel(
                R.drawable.intro_slider_01,
                getString(R.string.dc_mobileapp_intro_slider_text_1)));
        pages.add(new ViewPagerModel(
                R.drawable.intro_slider_02,
                getString(R.string.dc_mobileapp_intro_slider_text_2)
        ));
        pages.add(new ViewPagerModel(
                R.drawable.intro_slider_03,
                getString(R.string.dc_mobileapp_intro_slider_text_3)
        ));
        pages.add(new ViewPagerModel(
                R.drawable.intro_slider_04,
                getString(R.string.dc_mobileapp_intro_slider_text_4)
        ));
        pages.add(new ViewPagerModel(
                R.drawable.intro_slider_05,
                getString(R.string.dc_mobileapp_intro_slider_text_5)
        ));
        if (!BuildConfigConstants.isRAP(this)) {
            pages.add(new ViewPagerModel(
                    R.drawable.intro_slider_06,
                    getString(R.string.dc_mobileapp_intro_slider_text_6)
            ));
        }
    }

    /**
     * Adds one blank tab per page; the listeners set up in onCreate link each tab index to the
     * pager page with the same index.
     */
    private void setUpPagerControl(int pageCount) {
        for (int i = 0; i < pageCount; i++) {
            pagerControl.addTab(pagerControl.newTab());
        }
    }

    /**
     * Outcome handler for the demo setup. success() records the event, sets the demo flag and
     * turns tracking off. failure() records the event, clears the flag and the stored server URL,
     * and restores the screen. Only failure() stops the loading indicator.
     */
    private DemoServerResponseHandler demoServerSetupResponseHandler() {
        return new DemoServerResponseHandler() {
            @Override
            public void success() {
                TrackingService.INSTANCE.addEvent(ZAEvents.Demo.Demo_Login_Success);
                DemoServerHelper.enableDemoServerSetupAndDisableTracking(getApplication());
            }

            @Override
            public void failure() {
                TrackingService.INSTANCE.addEvent(ZAEvents.Demo.Demo_Login_Failure);
                SharedPrefHelper.INSTANCE.putBoolean(IntroductionActivity.this, R.string.Demo_server_setup, false);
                ServerData.removeServerUrl(IntroductionActivity.this);
                IntroductionActivity.this.stopLoadingIndicator();
            }
        };
    }

    private void goToServerSettingsPage() {
        Intent serverSettingsIntent = new Intent(IntroductionActivity.this, ServerSettingsActivity.class);
        serverSettingsIntent.putExtra("HAS_BACK_OPTION", true);
        startActivity(serverSettingsIntent);
    }

    /**
     * Marks the login as cloud before the account chooser opens; a failed token fetch resets it to
     * on-premise.
     */
    private void onCloudSignInClicked() {
        LoginActionHandler.setCloudOrOnPremiseLogin(IntroductionActivity.this, true);
        TrackingService.INSTANCE.addEvent(ZAEvents.Login_tracking.Cloud_Login_Clicked);
        IAMOAuth2SDK.getInstance(IntroductionActivity.this).presentAccountChooser(IntroductionActivity.this, new IAMTokenCallback() {
            @Override
            public void onTokenFetchInitiated() {
                showLoadingIndicator();
            }

            @Override
            public void onTokenFetchComplete(IAMToken iamToken) {
                showLoadingIndicator();
                // Runs before the authorization request, so that request is built after any server
                // URL change this call makes.
                NetworkConnection.getInstance(IntroductionActivity.this).checkAndChangeServerUrlForDC();
                NetworkConnection.getInstance(IntroductionActivity.this).sendActionRequest(Enums.RequestMethod.GET, new API() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        // DCMSP and DC builds fetch server info and pass its MSP flag and product
                        // name, with the authorization response, to doMSPCheckForCloudAndContinue.
                        // That method receives a callback that stops the indicator. Other builds
                        // go straight to onCloudAuthSuccess.
                        if (BuildConfigConstants.isDCMSP(IntroductionActivity.this) || BuildConfigConstants.isDC(IntroductionActivity.this)) {
                            ServerDiscoverDataKt.doServerInfoApiCall(IntroductionActivity.this,
                                    data -> {
                                        LoginActionHandler.doMSPCheckForCloudAndContinue(
                                                IntroductionActivity.this,
                                                jsonObject,
                                                data.isMsp(),
                                                data.getProductName(),
                                                snackBarLayout,
                                                () -> IntroductionActivity.this.stopLoadingIndicator());
                                        return Unit.INSTANCE;
                                    },
                                    errorObject -> {
                                        // The indicator is restored before the failure handler
                                        // shows its message.
                                        stopLoadingIndicator();
                                        LoginActionHandler.onServerInfoFailure(errorObject, IntroductionActivity.this, snackBarLayout);
                                        return Unit.INSTANCE;
                                    });
                        } else {
                            LoginActionHandler.onCloudAuthSuccess(IntroductionActivity.this, jsonObject);
                        }
                    }

                    @Override
                    public void error(ErrorObject errorObject) {
                        // LICENSE_ISSUE also records its own tracking event. Every error is then
                        // reported with its code and underlying error, and the screen is restored.
                        if (errorObject == ErrorObject.LICENSE_ISSUE) {
                            TrackingService.INSTANCE.addEvent(ZAEvents.Cloud.API_1_3_Free_License_Issue);
                        }
                        LoginActionHandler.onCloudAuthError(IntroductionActivity.this, "desktop/authorization failure", errorObject.errorCode, errorObject.actualError);
                        stopLoadingIndicator();
                    }
                }, "desktop/authorization", new HashMap<>(), false, false);
            }

            @Override
            public void onTokenFetchFailed(IAMErrorCodes iamErrorCodes) {
                LoginActionHandler.setCloudOrOnPremiseLogin(IntroductionActivity.this, false);
                // A cancelled chooser, detected by the text user_cancelled in the error code's
                // string form, is not reported as an error. The indicator is stopped in every
                // case.
                if (!iamErrorCodes.toString().contains("user_cancelled")) {
                    LoginActionHandler.onCloudAuthError(IntroductionActivity.this, true, "token fetch failure", iamErrorCodes.toString(), iamErrorCodes.getDescription());
                }
                stopLoadingIndicator();
                Log.d("CloudLoginError", iamErrorCodes.getDescription());
            }
        });
    }

    /**
     * Dims the base view to 20% opacity, shows the progress bar and makes every child view
     * unclickable, so the buttons cannot start another action during a request.
     */
    private void showLoadingIndicator() {
        introductionBaseView.animate().alpha(0.2f).start();
        progressBar.setVisibility(View.VISIBLE);
        Utilities.setClickableForAllChildViews(introductionBaseView, false);
    }

    /**
     * Reverses showLoadingIndicator: clicks are re-enabled first, then the view fades back to full
     * opacity and the progress bar is removed from layout with GONE.
     */
    private void stopLoadingIndicator() {
        Utilities.setClickableForAllChildViews(introductionBaseView, true);
        introductionBaseView.animate().alpha(1f).start();
        progressBar.setVisibility(View.GONE);
    }
}
