/*
 * Hosts the remote-control screen as a root drawer activity with a tabbed ViewPager whose pages
 * come from SwipeViewAdapter. onCreate inflates the layout into the base frame, wires the tabs to
 * the pager and sets the adapter. When isRAP is true, it also runs a chain of start-up prompts: an
 * app-lock warning, a security alert, an in-app update check, an HTTP-mode alert and a
 * notification permission request, with tracking events recorded for the update and the permission
 * outcomes. Activity results are passed to the update handler under a condition, and always to
 * AuthUtil.
 */
package com.calvodex.desktopcentral.tools.remotecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.calvodex.desktopcentral.Common.Framework.BaseDrawerActivity;
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection;
import com.calvodex.desktopcentral.Common.Security.AuthUtil;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants;
import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.desktopcentral.introduction.DemoServerHelper;
import com.calvodex.desktopcentral.notifications.utility.NotificationsUtility;
import com.calvodex.patchmanagerplus.R;
import com.zoho.apptics.analytics.ZAEvents;
import com.zoho.apptics.appupdates.AppticsInAppUpdates;

import java.util.HashMap;

public class RemoteDesktopActivity extends BaseDrawerActivity {
    private ProgressBar progressBar;
    private ViewPager viewpager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolsCurrentPosition = 0;
        titleText.setText(getString(R.string.dc_mobileapp_rc_title));
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this);
        // Must run before the pager and tab calls below, because it assigns the viewpager,
        // tabLayout and progressBar fields they use.
        initViews();
        Utilities.trackActiveDevices(this);
        // Keeping two pages on each side alive means that, with at most three tabs, every page
        // stays created while swiping.
        viewpager.setOffscreenPageLimit(2);
        // The tabs are wired before the adapter exists. TabLayout fills in its tabs when the
        // adapter is set afterwards.
        tabLayout.setupWithViewPager(viewpager);
        progressBar.setVisibility(View.INVISIBLE);

        // If setting the adapter throws IllegalStateException, the error is only logged and the
        // pager is left with no pages.
        try {
            viewpager.setAdapter(new SwipeViewAdapter(getSupportFragmentManager(), this, DemoServerHelper.checkIfDemoServerSetup(this)));
        } catch (IllegalStateException e) {
            Log.e("RdsActivity-viewpager", e.toString());
        }
        if (BuildConfigConstants.isRAP(this)) {
            AuthUtil.showInitialAppLockMandateWarning(this, true);
            Utilities.showSecurityEnhancementAlert(this);
            // The callback records an update event with the status "completed".
            AppticsInAppUpdates.INSTANCE.checkAndShowVersionAlert(this, () -> {
                    HashMap<String, String> metaProperties = new HashMap<>();
                    metaProperties.put("status", "completed");
                    TrackingService.INSTANCE.addEvent(ZAEvents.Update_And_Rating.In_App_Update, metaProperties);
            });

            Utilities.checkAndShowInHttpModeAlert(this, "RemoteDesktopActivity");

            // registerForActivityResult has to be called during creation, as it is here. The
            // launcher is passed to the helper, and the callback records whether the permission
            // was granted or denied.
            NotificationsUtility.checkAndRequestNotificationPermissionOnce(this, registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    permissionGranted -> {
                        if (permissionGranted) {
                            TrackingService.INSTANCE.addEvent(ZAEvents.Notification.Notification_Permission_Granted);
                        } else {
                            TrackingService.INSTANCE.addEvent(ZAEvents.Notification.Notification_Permission_Denied);
                        }
                    }
            ));
        }
        // Runs for every build, outside the isRAP block.
        Utilities.logoutUserForRootedDevice(this);
    }

    @Override
    protected boolean isRootNavigationActivity() {
        return true;
    }

    private void initViews() {
        getLayoutInflater().inflate(R.layout.computer_detail_layout, frameLayout);
        progressBar = findViewById(R.id.progress_bar);
        viewpager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        // The views are already looked up by hand. The bind call runs after inflation so that any
        // annotated bindings can find their views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        expandItem(4);
        setItemSelectedInNavDrawer(401, false);
        // Re-registers this activity for network snack bars, because another screen may have
        // claimed them while this one was paused.
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCustomerChanged() {
        restartOnCustomerChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the update handler only when the request code is not 101, the
        // result is not RESULT_CANCELED (0) and isRAP holds. For example, request 101 with any
        // result is skipped.
        if (requestCode != 101 && resultCode != 0 && BuildConfigConstants.isRAP(this)) {
            AppticsInAppUpdates.INSTANCE.doOnActivityResult(requestCode, resultCode);
        }
        AuthUtil.handleDeviceAuthenticationResponse(requestCode, resultCode);
    }
}
