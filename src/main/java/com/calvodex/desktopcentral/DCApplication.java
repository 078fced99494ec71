/*
 * Application entry point. On process start it initializes the analytics and crash modules, the
 * streaming base class, the OAuth SDK, Firebase messaging and the app locker, in that order, then
 * registers itself for activity lifecycle callbacks. The first activity resume after start, and
 * the first after each onTrimMemory, runs a batch of work. While logged in, that batch makes a
 * server-info call, tracks the logged-in user, registers the push token and, off the demo server,
 * tracks the license. The class also shows incoming push messages, logs out when the app lock
 * gives up, and records root detection in a static flag.
 */
package com.calvodex.desktopcentral;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.calvodex.desktopcentral.Common.Data.LogIn.ServerDiscoverDataKt;
import com.calvodex.desktopcentral.Common.Framework.RootCheck;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants;
import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.desktopcentral.applocker.DCAppLockListener;
import com.calvodex.desktopcentral.applocker.DCAppLocker;
import com.calvodex.desktopcentral.introduction.DemoServerHelper;
import com.calvodex.desktopcentral.logIn.LoginActionHandler;
import com.calvodex.desktopcentral.notifications.framework.NotificationAPIHandler;
import com.calvodex.desktopcentral.notifications.framework.NotificationFCMUtility;
import com.calvodex.desktopcentral.notifications.framework.NotificationReceiver;
import com.calvodex.desktopcentral.notifications.utility.NotificationsUtility;
import com.calvodex.desktopcentral.tools.remotecontrol.cloud.CloudRDSController;
import com.calvodex.notificationlibrary.NotificationAccessor;
import com.calvodex.notificationlibrary.NotificationServiceReceiver;
import com.calvodex.notificationlibrary.RemoteMessageWrapper;
import com.zoho.accounts.zohoaccounts.IAMConfig;
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;
import com.zoho.apptics.analytics.AppticsAnalytics;
import com.zoho.apptics.analytics.ZAEvents;
import com.zoho.apptics.appupdates.AppticsInAppUpdates;
import com.zoho.apptics.crash.AppticsCrashTracker;
import com.zoho.apptics.logger.AppticsLogger;
import com.zoho.apptics.remoteconfig.AppticsRemoteConfig;
import com.zoho.assist.ui.streaming.StreamApplication;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;

public class DCApplication<T> extends StreamApplication implements Application.ActivityLifecycleCallbacks, NotificationServiceReceiver, DCAppLockListener {
    public ArrayList dataHolder = new ArrayList<>();
    /**
     * Gate for the resume-time batch. It starts true, onActivityResumed clears it after one run,
     * and onTrimMemory sets it again. Example: resume A runs the batch, resume B skips it, then a
     * trim followed by resume C runs it again.
     */
    boolean checkIfTrackingDone = true;

    /**
     * Static, and only ever set to true. Once any check finds root, it stays true for the rest of
     * the process.
     */
    private static boolean isAppRooted;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the other SDK setups, so the crash tracker is already initialized while they
        // run.
        initApptics();
        initAssistSDK();
        initIAMSdk();
        NotificationFCMUtility.initializeFirebaseApp(DCApplication.this, NotificationsUtility.getProductCodeForNotification(DCApplication.this));
        DCAppLocker.initiateAppLocker(this);
        // Registering this application as the listener routes app-lock failures to
        // onMaxAttemptsOrForgotPin.
        DCAppLocker.dcAppLockListener = this;
        checkAndSetAppRootedTrue();
        registerActivityLifecycleCallbacks(this);
    }

    private void initApptics() {
        // An exception in any module skips every module after it, and the error is only written to
        // the debug log.
        try {
            AppticsCrashTracker.INSTANCE.init(this);
            AppticsAnalytics.INSTANCE.init(this);
            AppticsInAppUpdates.INSTANCE.init(this);
            AppticsLogger.init(this);
            AppticsRemoteConfig.INSTANCE.init(this);
        } catch (Exception e) {
            Log.d("Apptics-init", "Error:" + e);
        }
    }

    private void initAssistSDK() {
        // Sets the inherited streaming context field to this application.
        assistApplicationContext = this;
        // The callback gets a boolean, and only true closes the cloud remote-control session. It
        // returns Unit because the parameter is a Kotlin function type.
        onSessionEnd(b -> {
            if (b) {
                CloudRDSController.closeSession();
            }
            return Unit.INSTANCE;
        });
    }

    private void initIAMSdk() {
        IAMOAuth2SDK.getInstance(this).init(Utilities.getApiScope(this));
        if (BuildConfigConstants.isPMP(this)) {
            //PMP's IAM config is marked as migrated from v2
            IAMConfig.Builder.getBuilder().isMigratedFromV2(true);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (checkIfTrackingDone) {
            if (LoginActionHandler.isAppLoggedIn(this)) {
                // Failures are tracked only for cloud connections, with both the error's string
                // form and its actualError text.
                ServerDiscoverDataKt.doServerInfoApiCall(this, null, error -> {
                    if (Utilities.isCloudConnection(this)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("error", error.toString());
                        map.put("actual error", error.actualError);
                        TrackingService.INSTANCE.addEvent(ZAEvents.Cloud.server_info_api_failed_for_scope_change, map);
                    }
                    return Unit.INSTANCE;
                });
                trackLoggedInUser();
                // Calling the token callback directly here registers the push token if it is still
                // unregistered.
                onTokenUpdated();
                if (!DemoServerHelper.checkIfDemoServerSetup(this)) {
                    Utilities.trackUserLicense(this);
                }
            }
            // Root detection runs on each batch even when logged out, and the flag is cleared only
            // after the whole batch.
            checkAndSetAppRootedTrue();
            checkIfTrackingDone = false;
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onTrimMemory(int level) {

        super.onTrimMemory(level);
        // Every trim level re-arms the batch, not just the severe ones.
        checkIfTrackingDone = true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so classes in secondary dex files can be loaded
        // by the time onCreate runs.
        MultiDex.install(this);

    }

    private void trackLoggedInUser() {
        if (LoginActionHandler.isAppLoggedIn(this)) {
            TrackingService.INSTANCE.loggedInEntry(this);
        }
    }

    @Override
    public void onTokenUpdated() {
        // All three conditions must hold. Once the token counts as registered, later calls make no
        // API request.
        if (NotificationsUtility.checkForNotificationsFeature(this) && LoginActionHandler.isAppLoggedIn(this) && !NotificationAccessor.isNotificationTokenRegistered(this)) {
            NotificationAPIHandler.registerNotification(this, null);
        }
    }

    @Override
    public boolean onMessageReceived(RemoteMessageWrapper remoteMessageWrapper) {
        new NotificationReceiver(this).showNotification(remoteMessageWrapper);
        // Always reports the message as handled after displaying it.
        return true;
    }

    @Override
    public void onMaxAttemptsOrForgotPin() {
        // Logout happens only when logged in, so a lock failure while logged out has no effect
        // here.
        if (LoginActionHandler.isAppLoggedIn(this)) {
            LoginActionHandler.logout(this);
        }
    }

    public static boolean getIsAppRooted() {
        return isAppRooted;
    }

    /**
     * Called from onCreate and from every resume batch, so a rooted device can send the detection
     * event several times per process.
     */
    private void checkAndSetAppRootedTrue() {
        if (RootCheck.getInstance().isDeviceRooted()) {
            isAppRooted = true;
            TrackingService.INSTANCE.addEvent(ZAEvents.Root_Detection.Rooted_Device_Detected);
        }
    }
}
