/*
 * Static helpers. Shared static fields hold the agent and device screen sizes and the ratios
 * between them, and the coordinate methods scale points with those ratios. Callers set the four
 * sizes, then call calculateRatios, before the conversions give meaningful results; isSetRatios
 * reports whether that succeeded. The rest wrap Android services for toasts, connectivity, the
 * keyboard, vibration, package and build info, animations, storage paths and a store link.
 */
package com.zoho.assist.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class GeneralUtils {

    /**
     * Screen sizes written by the setters and read by calculateRatios; each stays 0 until set.
     */
    static float agentScreenHeight;
    static float agentScreenWidth;
    static float deviceHeight;
    static float deviceWidth;
    /**
     * Agent size divided by device size, written by calculateRatios or set directly.
     */
    static float ratioX;
    static float ratioY;
    /**
     * Turned on by calculateRatios once both ratios are nonzero.
     */
    private static boolean ratiosSet = false;


    public static float getAgentScreenHeight() {
        return agentScreenHeight;
    }

    public static void setAgentScreenHeight(float agentScreenHeight) {
        GeneralUtils.agentScreenHeight = agentScreenHeight;
    }

    public static float getAgentScreenWidth() {
        return agentScreenWidth;
    }

    public static void setAgentScreenWidth(float agentScreenWidth) {
        GeneralUtils.agentScreenWidth = agentScreenWidth;
    }

    public static float getDeviceHeight() {
        return deviceHeight;
    }

    public static void setDeviceHeight(float deviceHeight) {
        GeneralUtils.deviceHeight = deviceHeight;
    }

    public static float getDeviceWidth() {
        return deviceWidth;
    }

    public static void setDeviceWidth(float deviceWidth) {
        GeneralUtils.deviceWidth = deviceWidth;
    }

    public static float getRatioX() {
        return ratioX;

    }

    public static void setRatioX(float ratioX) {
        GeneralUtils.ratioX = ratioX;
    }

    public static float getRatioY() {
        return ratioY;
    }

    public static void setRatioY(float ratioY) {
        GeneralUtils.ratioY = ratioY;
    }

    public static float getCalculatedXForDevice(float xAgent) {
        // Rounds up before scaling. With ratioX = 1920/1080 ≈ 1.778, xAgent 100.2 becomes 101 and
        // the result is about 179.6. The result is 0 while ratioX is unset.
        return (float) (Math.ceil(xAgent) * ratioX);
    }

    public static float getCalculatedYForDevice(float yAgent) {
        return (float) (Math.ceil(yAgent) * ratioY);
    }

    public static float getCalculatedXForApp(float xDevice) {
        // Divides after rounding up, so with ratioX 2 the input 99.5 becomes 100 and then 50. With
        // ratioX still 0, float division yields infinity or NaN instead of throwing.
        return (float) (Math.ceil(xDevice) / ratioX);
    }
    
    public static float getCalculatedYForApp(float yDevice) {
        return (float) (Math.ceil(yDevice) / ratioY);
    }

    public static void showToast(final Context context, final String mesg) {
        // The context must be an Activity or the cast throws. Posting to the UI thread lets this
        // be called from a worker thread.
        Activity a = (Activity) context;

        a.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(context, mesg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showRelativeToast(final Context context, final String mesg, final int x, final int y) {
        Activity a = (Activity) context;


                a.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast toast = Toast.makeText(context, mesg, Toast.LENGTH_SHORT);
                        // The x offset is shifted by half the toast view's measured width to center
                        // it on x; when the platform gives no view the offset is x itself.
                        View toastView = toast.getView();
                        int toastWidth = 0;
                        if (toastView != null) {
                            toastView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            toastWidth = toastView.getMeasuredWidth();
                        }
                        // Offsets from the top-left corner. With x 500 and a measured width of
                        // 200, the left edge is placed at 400 so the toast centres on x.
                        toast.setGravity(Gravity.TOP|Gravity.LEFT, x - toastWidth/2, y);
                        toast       .show();

                    }
                });


    }


    public static boolean isSignedIn(Context mContext) {
        String authToken = PreferencesUtil.getAuthToken(mContext);
        // Only a null token counts as signed out; any non-null value returns true.
        if (authToken == null) {
            return false;
        }
        return true;
    }

    public static boolean isNetAvailable(Context pContext) {
        boolean wifiConnected = false;
        boolean mobileConnected = false;
        ConnectivityManager connManager = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = connManager.getAllNetworkInfo();

        // Checks every network the manager reports, not just the active one. Type names are
        // compared without regard to case, and types other than WIFI and MOBILE are ignored.
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected()) {
                    wifiConnected = true;
                    Log.d("Network", "Wifi connected");
                }
            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (ni.isConnected()) {
                    mobileConnected = true;
                    Log.d("Network", "mobile network connected");
                }
            }
        }
        return wifiConnected || mobileConnected;
    }

    public static String getNetworkType(Context context) {
        String networkinfo = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // With no active network, netInfo is null. The resulting NullPointerException is
            // caught and the initial value is returned.
            networkinfo = netInfo.getTypeName() + " " + netInfo.getSubtypeName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkinfo;
    }

    public static String getAppVersionName(Context context) {

        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        // Reached only when the package manager cannot find this app's own package.
        return "NA";

    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The comparison is case-sensitive. When the model text already starts with the
        // manufacturer text the model is returned alone; otherwise the two are joined by a space.
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    public static void setRatiosSet(boolean ratiosSet) {
        GeneralUtils.ratiosSet = ratiosSet;
    }

    public static boolean isSetRatios() {
        return ratiosSet;
    }

    public static void calculateRatios() {
        // Example: agent width 1920 over device width 1080 gives ratioX ≈ 1.778. A device size of
        // 0 makes the float division yield infinity or NaN rather than throw.
        float ratioX = GeneralUtils.getAgentScreenWidth() / GeneralUtils.getDeviceWidth();
        float ratioY = GeneralUtils.getAgentScreenHeight() / GeneralUtils.getDeviceHeight();
        Log.w("Dimens","RatioX:: " + ratioX + " RatioY:: " + ratioY);
        GeneralUtils.setRatioX(ratioX);
        GeneralUtils.setRatioY(ratioY);

        // ratiosSet is only turned on here and never cleared, so a later call that produces zero
        // ratios leaves it true.
        if (GeneralUtils.getRatioX() != 0 && GeneralUtils.getRatioY() != 0) {
            GeneralUtils.setRatiosSet(true);
        }
    }

    public static void showKeyboard(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so calling this while the keyboard is shown
        // can hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideKeyboard(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // The cast requires an Activity. A NullPointerException from a missing window or decor
            // view is caught and printed.
            imm.hideSoftInputFromWindow(((Activity) mContext).getWindow().getDecorView().getWindowToken(), 0);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static void hideKeyboardExplicit(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Also a toggle, so calling it while the keyboard is hidden can show it.
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);

    }

    public static String getFileStoragePath() {
        File file = Environment.getExternalStorageDirectory();
        // The trailing slash lets callers append a file name directly.
        return file.getAbsolutePath() + "/ZohoAssist/ScreenCaptures/";
    }

    public static Animation getBounceAnimation() {
        // Moves only vertically, from 0 to 0.9% of the parent's height. The REVERSE mode brings it
        // back, and the cycle repeats without end.
        TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.009f);
        anim.setDuration(200);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setInterpolator(new AccelerateInterpolator());
        return anim;
    }

    public static Animation getRotationAnimation() {

        // One full turn about the view's centre every 500 ms at constant speed, repeated without
        // end.
        RotateAnimation makeVertical = new RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF,
                0.5f
        );
        makeVertical.setDuration(500);
        makeVertical.setRepeatCount(Animation.INFINITE);
        makeVertical.setInterpolator(new LinearInterpolator());
        makeVertical.setRepeatMode(Animation.INFINITE);
        return makeVertical;
    }

    public static String getStackTrace(final Throwable t) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        // Writes the full trace, including any chain of causes, into the StringWriter that is
        // returned as text.
        t.printStackTrace(pw);
        return sw.toString();
    }

    public static void vibrateDevice(Context context, int miliseconds) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The duration is passed through as milliseconds.
        v.vibrate(miliseconds);
    }

    public static int dpToPx(Context context, int dp) {
        // Uses the physical horizontal dpi rather than the display's density bucket. With xdpi
        // 320, density is 320/160 = 2, so 10 dp gives 20 px.
        float density = context.getResources().getDisplayMetrics().xdpi/ DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(dp*density);
    }

    public static String getDeepLinkFileUrl() {
        File file = Environment.getExternalStorageDirectory();
        return file.getAbsolutePath() + "/ZohoAssist/DeepLink/data.txt";
    }

    public static String getAgentStore(String sessionKey, long timeStamp, String clientId) {
        // The referrer value is percent-encoded (%3D for =, %26 for &) so its inner parameters
        // stay inside the single referrer parameter. sessionKey appears twice, as utm_content and
        // as sessionkey.
        return "https://play.google.com/store/apps/details?id=com.zoho.assist.agent&" +
                "referrer=utm_source%3Dviewerapp%26utm_medium%3Ddeeplink%26utm_term%3D" +
                "sessionkey%26utm_content%3D" + sessionKey + "%26utm_campaign%3Ddeeplink%26sessionkey%3D" +
                sessionKey + "%26timestamp%3D" + timeStamp + "%26clientid%3D" + clientId;
    }

    public static long getRefreshInterval() {
        return 120000l;
    }
}
