/*
 * Decides where the app goes at launch, after asking for storage write permission. A signed-in
 * user whose assist scope is not yet handled first gets a non-cancelable dialog that logs out
 * before going on. The static shouldGotoLandingPage flag gates navigation from onCreate, the
 * permission result and the return from settings. gotoLandingPage checks the auth token when
 * signed in and logs out on a non-TRUE result. doProcess then waits while a dialog activity is
 * open, and opens LandingPageActivity on first load or StartScreen otherwise, passing the
 * invalidAuth extra.
 */
package com.zoho.assist.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.zoho.assist.MyApplication;
import com.zoho.assist.R;
import com.zoho.assist.constants.GenerateUrls;
import com.zoho.assist.helpers.LogoutUser;
import com.zoho.assist.util.GeneralUtils;
import com.zoho.assist.util.JAnalyticsEventDetails;
import com.zoho.assist.util.PermissionUtil;
import com.zoho.assist.util.PreferencesUtil;
import com.zoho.assist.util.RequestProcessor;
import com.zoho.assist.util.RequestProcessorListener;
import com.zoho.assist.util.ShowDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity{

	/**
	 * Holds the last permission dialog shown, so a later grant can dismiss it.
	 */
	Dialog permissionDialog;
    ArrayList<String> permissionsNeeded;
    Handler handler;
    /**
     * Static, so its value carries across splash instances; every path that navigates checks it
     * first.
     */
    public static boolean shouldGotoLandingPage = true;
    /**
     * Last auth-check outcome; the catch path in gotoLandingPage reuses it when the response
     * cannot be parsed.
     */
    boolean isInvalid = false;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash_screen);
            permissionsNeeded = new ArrayList<>();
            permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // The scope flag is stored as a string and compared case-insensitively to "false".
            // Navigation is held back until the dialog's OK click logs the user out and sets the
            // flag again.
            if (GeneralUtils.isSignedIn(this) && PreferencesUtil.isAssistScopeHandled(SplashScreenActivity.this).equalsIgnoreCase("false")) {
                SplashScreenActivity.shouldGotoLandingPage = false;
                Dialog loginAgainDialog =  ShowDialog.getForceUpdateDialog(this, "Hello!", "We've made some updates to the app. You will be logged out for these changes to be applied.", "Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new LogoutUser(SplashScreenActivity.this).logoutAction(true);
                        try {
                            SplashScreenActivity.shouldGotoLandingPage = true;
                            gotoLandingPage();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                loginAgainDialog.setCancelable(false);
                loginAgainDialog.setCanceledOnTouchOutside(false);
                try {
                    loginAgainDialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }

            } else {
                SplashScreenActivity.shouldGotoLandingPage = true;
            }

            if (GeneralUtils.isSignedIn(this)) {
                PreferencesUtil.getDclPfx(this);
                PreferencesUtil.isPrefixNeeded(this);
                PreferencesUtil.getDclBd(this);
                PreferencesUtil.getAuthToken(this);
                // A signed-in user not yet marked as registered is marked here, once per launch at
                // most.
                if (!PreferencesUtil.hasRegisteredDcl(this))
                    PreferencesUtil.setRegisterUser(this, true);
            }

            // Navigation starts here only when the permission check returns true; otherwise
            // onRequestPermissionsResult or onActivityResult with code 100 take over, behind the
            // same flag.
            if (PermissionUtil.checkForPermissionsAndDoAction(this, permissionsNeeded, 1)) {
                if(SplashScreenActivity.shouldGotoLandingPage) {
                    gotoLandingPage();
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
            HashMap eventMap = new HashMap();
            eventMap.put("timestamp", "" + System.currentTimeMillis());
            eventMap.put("screen", "SplashScreenActivity");
            eventMap.put("exception", GeneralUtils.getStackTrace(e));
            JAnalyticsEventDetails.sendEvent("Misc", "CAUGHT_EXCEPTION", eventMap, false);
        }

	}

    public void gotoLandingPage() throws Exception {
        if(GeneralUtils.isSignedIn(SplashScreenActivity.this)) {
            // Only onSuccess carries logic; onLoading is empty. Any other outcome the processor
            // reports is not handled here, so doProcess is not reached from it.
            RequestProcessor authtokenCheck = new RequestProcessor(SplashScreenActivity.this, 1);
            authtokenCheck.setListener(new RequestProcessorListener.SimpleRequestProcessor() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // getString throws when the key is missing. The exception is then
                        // reported, and navigation continues with the current invalid flag.
                        String result = obj.getString("RESULT");
                        // A "TRUE" result, in any case, means the token is valid. Any other value
                        // logs the user out and passes true as invalidAuth to the next screen.
                        if (result.equalsIgnoreCase("TRUE")) {
                            isInvalid = false;
                            doProcess(isInvalid);
                        } else {
                            isInvalid = true;
                            new LogoutUser(SplashScreenActivity.this).logoutAction(true);
                            doProcess(isInvalid);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        HashMap eventMap = new HashMap();
                        eventMap.put("timestamp", "" + System.currentTimeMillis());
                        eventMap.put("screen", "SplashScreenActivity");
                        eventMap.put("exception", GeneralUtils.getStackTrace(e));
                        JAnalyticsEventDetails.sendEvent("Misc", "CAUGHT_EXCEPTION", eventMap, false);
                        try {
                            doProcess(isInvalid);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
            // Sends the request to the auth-token check URL with the "VALIDATE_AUTH" tag; the
            // result arrives in the listener above.
            authtokenCheck.execute(GenerateUrls.getAuthtokenCheckUrl(SplashScreenActivity.this), "VALIDATE_AUTH");
        } else{
            // A signed-out user skips the token check and is routed as valid.
            doProcess(false);
        }
    }

    private void doProcess(final boolean isInvalid) throws Exception{
        // The Handler binds to the looper of the calling thread, and the runnable re-posts itself.
        // Example: if a dialog activity stays open for 250 ms, it runs at about 0, 100, 200 and
        // 300 ms and routes on the last run.
        handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(MyApplication.isDialogActivityOpened) {
                    handler.postDelayed(this, 100);
                }else {
                    try {
                        // The first-load flag is cleared before the stream-activity check, so it
                        // stays cleared even when no screen is started.
                        if (PreferencesUtil.isFirstLoad(SplashScreenActivity.this)) {
                            PreferencesUtil.setPrefsFirstTime(SplashScreenActivity.this, false);
                            Intent landingIntent = new Intent(SplashScreenActivity.this, LandingPageActivity.class);
                            landingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            landingIntent.putExtra("invalidAuth", isInvalid);
                            // While a stream activity is open, no screen is started and the splash
                            // is not finished.
                            if(!MyApplication.isStreamActivityOpened) {
                                startActivity(landingIntent);
                                finish();
                            }
                            } else {
                                Intent requestScreenIntent = new Intent(SplashScreenActivity.this, StartScreen.class);
                                requestScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                requestScreenIntent.putExtra("invalidAuth", isInvalid);
                                if(!MyApplication.isStreamActivityOpened) {
                                    startActivity(requestScreenIntent);
                                    finish();
                                }
                        }
                    }  catch (Exception e) {
                        e.printStackTrace();
                        HashMap eventMap = new HashMap();
                        eventMap.put("timestamp", "" + System.currentTimeMillis());
                        eventMap.put("screen", "SplashScreenActivity");
                        eventMap.put("exception", GeneralUtils.getStackTrace(e));
                        JAnalyticsEventDetails.sendEvent("Misc", "CAUGHT_EXCEPTION", eventMap, false);
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasDenied = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                hasDenied = true;
        }
        if (hasDenied) {
            // A rationale of false for the first permission, and for the second when there is one,
            // leads to the asked-before check. The first time through, the permission is marked as
            // asked and the dialog is built with true; after that, it is built with false. When a
            // rationale is due, the dialog is always built with true.
            if(!ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsNeeded.get(0)) && (permissionsNeeded.size() < 2 || !ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsNeeded.get(1)))){
                if(PreferencesUtil.isPermissionAsked(this)) {
                    permissionDialog = ShowDialog.showPermissionDialog(this, false);
                    permissionDialog.show();

                } else {
                    PreferencesUtil.setPermissionAsked(this, true);
                    permissionDialog = ShowDialog.showPermissionDialog(this, true);
                    permissionDialog.show();
                }
            } else{
                permissionDialog = ShowDialog.showPermissionDialog(this, true);
                permissionDialog.show();

            }
        } else {
            // On a full grant, any open permission dialog is closed before routing, still behind
            // shouldGotoLandingPage.
            if(permissionDialog != null && permissionDialog.isShowing())
                permissionDialog.dismiss();
            try {
                if(SplashScreenActivity.shouldGotoLandingPage) {
                    gotoLandingPage();
                }
            }catch (Exception e){
                e.printStackTrace();
                HashMap eventMap = new HashMap();
                eventMap.put("timestamp", "" + System.currentTimeMillis());
                eventMap.put("screen", "SplashScreenActivity");
                eventMap.put("exception", GeneralUtils.getStackTrace(e));
                JAnalyticsEventDetails.sendEvent("Misc", "CAUGHT_EXCEPTION", eventMap, false);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 marks a return from the permission settings flow. The permissions are checked
        // again, and routing resumes only when they now pass.
        if (requestCode == 100) {
            if (PermissionUtil.checkForPermissionsAndDoAction(this, permissionsNeeded, 1)) {
                if(permissionDialog != null && permissionDialog.isShowing())
                    permissionDialog.dismiss();
                try {
                    if(SplashScreenActivity.shouldGotoLandingPage) {
                        gotoLandingPage();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    HashMap eventMap = new HashMap();
                    eventMap.put("timestamp", "" + System.currentTimeMillis());
                    eventMap.put("screen", "SplashScreenActivity");
                    eventMap.put("exception", GeneralUtils.getStackTrace(e));
                    JAnalyticsEventDetails.sendEvent("Misc", "CAUGHT_EXCEPTION", eventMap, false);
                }
            }
        }
    }
}
