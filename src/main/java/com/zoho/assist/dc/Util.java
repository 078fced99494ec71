/*
 * Static helpers for the remote-control viewer. They build and show error dialogs, show or hide
 * the view-only notice, and map WebSocket close codes to localized messages. They also handle
 * UI-thread work, delayed tasks, a stored build-number check and a throttled in-app rating prompt.
 * Most helpers reach the live screen through static fields on MainActivity, especially
 * socketClient.activity, so that activity must be set before they are called. The rating path is
 * checkAndShowInAppRating, then the date gate, then either the Play review flow or a fallback
 * rate-us dialog; each path can clear a stored flag that stops later prompts.
 */
package com.zoho.assist.dc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.zoho.assist.R;
import com.zoho.assist.activities.MainActivity;
import com.zoho.assist.constants.ConnectionParams;
import com.zoho.assist.dc.views.ErrorDialog;
import com.zoho.assist.dc.views.ViewOnlyModeDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class Util {
    /**
     * Passes the message and title to ErrorDialog as "msg" and "title" arguments. The dialog reads
     * them from its arguments, so they survive fragment re-creation. No listener or style is set
     * here; each show method adds those.
     */
    static ErrorDialog buildDialog(String msg, String title, ErrorDialog.DialogType dialogType) {
        ErrorDialog dialog = new ErrorDialog();
        dialog.setDialogType(dialogType);
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        return dialog;
    }

    //To show a simple dialog without click listener
    public static ErrorDialog showDialogWithoutConfirmMsg(String msg, String title, ErrorDialog.DialogType dialogType){
        // Shows the dialog through the framework fragment manager. A failing show, such as one
        // after the activity saved its state, is only printed. The dialog is returned in both
        // cases, so a caller can later pass it to hideDialog.
        ErrorDialog dialog = buildDialog(msg, title, dialogType);
        dialog.setStyle(ErrorDialog.STYLE_NO_TITLE, R.style.AppThemeAssist);
        try{
            dialog.show(MainActivity.socketClient.activity.getFragmentManager(), "");
        } catch (Exception e){
            e.printStackTrace();
        }
        return dialog;
    }

    //To show a simple dialog with click listener and cancel on click
    public static void showDialogConfirmMsg(String msg, String title, ErrorDialog.DialogType dialogType, View.OnClickListener onClickListener) {
        ErrorDialog dialog = buildDialog(msg, title, dialogType);
        // The caller's callback runs first and the dialog is cancelled after it, so the callback
        // still sees the dialog open.
        dialog.setOnSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
                dialog.getDialog().cancel();
            }
        });
        dialog.setStyle(ErrorDialog.STYLE_NO_TITLE, R.style.AppThemeAssist);
        try{
            dialog.show(MainActivity.socketClient.activity.getFragmentManager(), "");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //To show a simple dialog with click listener and call endSession on click
    public static ErrorDialog showCloseHandlerDialog(String msg, String title, ErrorDialog.DialogType dialogType){
        ErrorDialog dialog = buildDialog(msg, title, dialogType);
        // The dialog is cancelled before the session is ended, so it does not stay on screen while
        // the teardown runs.
        dialog.setOnSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getDialog().cancel();
                MainActivity.socketClient.dcStatusChangeListener.commandProcessor.endRemoteSession();
            }
        });
        dialog.setStyle(ErrorDialog.STYLE_NO_TITLE, R.style.AppThemeAssist);
        try{
            dialog.show(MainActivity.socketClient.activity.getFragmentManager(), "");
        } catch (Exception e){
            e.printStackTrace();
        }
        return dialog;
    }

    public static void hideDialog(final ErrorDialog dialog) {
        // The Handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the UI thread. After 6 seconds the dialog is cancelled only if it
        // still has a live Dialog, so one already dismissed or never shown is skipped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.getDialog() != null) {
                    dialog.getDialog().cancel();
                }
            }
        }, 6000);
    }

    public static void showViewOnlyModeDialog(boolean isViewOnly) {
        // The pointer is hidden on every call, on any API level.
        MainActivity.pointer.setVisibility(View.INVISIBLE);
        // The view-only notice is shown only above API 19. On older devices only the pointer and
        // layout changes happen.
        if(Build.VERSION.SDK_INT > 19){
            ViewOnlyModeDialog viewOnlyModeDialog = new ViewOnlyModeDialog();
            Bundle bundle = new Bundle();
            // A true flag selects the "you are in view-only mode" text; false selects the "request
            // control to access" text.
            bundle.putInt("textId", isViewOnly ? R.string.dc_rc_viewer_you_are_in_viewOnlyMode : R.string.dc_rc_viewer_reqControl_to_access);
            viewOnlyModeDialog.setArguments(bundle);
            // The tag must match the one hideViewOnlyModeDialog looks up, or the notice can never
            // be removed.
            viewOnlyModeDialog.show(((AppCompatActivity) MainActivity.socketClient.activity).getSupportFragmentManager(), "VIEW_ONLY_MODE_DIALOG_FRAGMENT");
        }
        // Closes the floating drag-drop layouts whether or not the notice was shown.
        MainActivity.dragDropView.closeLayouts(MainActivity.floatingView);
    }

    public static void hideViewOnlyModeDialog() {
        if(Build.VERSION.SDK_INT > 19){
            FragmentManager fm = ((AppCompatActivity) MainActivity.socketClient.activity).getSupportFragmentManager();
            Fragment fragment = fm.findFragmentByTag("VIEW_ONLY_MODE_DIALOG_FRAGMENT");
            // Nothing happens when no fragment with the tag exists, so calling this twice or
            // without a prior show is harmless.
            if(fragment != null){ fm.beginTransaction().remove(fragment).commit(); }
        }
    }

    /**
     * Overlays the current monitor number, centred, on the given view. The view must be a
     * ViewGroup or the final cast throws ClassCastException.
     */
    public static void monitorNumberTextBox(Context context, View view){
        // The text size and bottom padding are converted from dip with the display metrics, so
        // they scale with screen density.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());//float values are converted to dpi by scale
        float marginBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        TextView text=new TextView(context);
        text.setTag(R.id.multi_screen_text);
        // The number is read once when the label is made; a later change of curMonitor does not
        // update it.
        text.setText(""+ConnectionParams.getInstance().curMonitor);
        text.setTextSize(textSize);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        text.setLayoutParams(params);
        text.setTextColor(ContextCompat.getColor(context, R.color.white));
        text.setPadding(0,0,0, (int) marginBottom);
        ((ViewGroup)view).addView(text);
    }

    public static String getString(int id){
        // Resolves strings through the viewer activity, so this needs socketClient.activity to be
        // set.
        return MainActivity.socketClient.activity.getString(id);
    }


    /**
     * Maps standard WebSocket close codes to localized messages.
     */
    static String getWebSocketErrorMsg(int code){
        String msg;
        switch (code) {
            case 1000:
                msg = getString(R.string.dc_rc_viewer_error_normalClosure);
                break;
            case 1001:
                msg = getString(R.string.dc_rc_viewer_error_goingAway);
                break;
            case 1002:
                msg = getString(R.string.dc_rc_viewer_error_protocolError);
                break;
            case 1003:
                msg = getString(R.string.dc_rc_viewer_error_unsupportedData);
                break;
            case 1005:
                msg = getString(R.string.dc_rc_viewer_error_noStatusRecvd);
                break;
            case 1006:
                msg = getString(R.string.dc_rc_viewer_error_abnormalClosure);
                break;
            case 1007:
                msg = getString(R.string.dc_rc_viewer_error_invalidFrame);
                break;
            case 1008:
                msg = getString(R.string.dc_rc_viewer_error_policyViolation);
                break;
            case 1009:
                msg = getString(R.string.dc_rc_viewer_error_msgTooBig);
                break;
            case 1010:
                msg = getString(R.string.dc_rc_viewer_error_mandatoryExit);
                break;
            case 1011:
                msg = getString(R.string.dc_rc_viewer_error_internalServerError);
                break;
            case 1015:
                msg = getString(R.string.dc_rc_viewer_error_tlsHandshakeFailure);
                break;
            default:
                // Codes with no case of their own, such as 1004 or 4000, get the unknown-error
                // text with the code appended, e.g. "<unknown text> - 4000".
                msg = getString(R.string.dc_rc_viewer_error_unknownError) +" - "+ code;
                break;
        }
        return msg;
    }

    public static void hideView(View view) {
        // isShown is false when the view or any ancestor is hidden, so only a view actually on
        // screen is made invisible.
        if(view.isShown()){
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void initiateCircleButton(){
        // Posted to the UI thread so that socket or background threads can call this without
        // touching views off the main thread.
        MainActivity.socketClient.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.dragDropView.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void setHandlerThread(Runnable runnable, int delay){
        // new Handler() throws on a thread without a Looper, so the main Looper is used when the
        // calling thread has none.
        Looper looper = Looper.myLooper();
        if(looper == null){
            looper = Looper.getMainLooper();
        }
        Handler stopRequestHandler = new Handler(looper);
        stopRequestHandler.postDelayed(runnable, delay);
    }

    /**
     * Reads the stored build number (default "1") and returns true when it is at least version.
     * For example, a stored "120" with version 120 gives true. A non-numeric stored value makes
     * parseInt throw NumberFormatException.
     */
    public static boolean isBuildGreaterThan(Context context, int version) {
        boolean result = false;
        String buildNumber = context.getApplicationContext().getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE).getString(context.getString(R.string.build_number), "1");
        int buildNumber_int = Integer.parseInt(buildNumber);
        if (buildNumber_int >= version) {
            result = true;
        }
        return result;
    }

    public static void checkAndShowInAppRating(Activity context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
        // The flag defaults to true and is cleared once a review flow completes or the user taps
        // "rate now". Because && short-circuits, the date gate is neither checked nor stamped
        // after that.
        boolean showReviewPopUp = sharedPreferences.getBoolean(context.getString(R.string.dc_mobileapp_show_in_app_rating_remote_control), true);
        if(showReviewPopUp && checkDateToShowInAppRating(context)){
            // The prompt appears 3 seconds later on a Timer thread. At least LOLLIPOP (API 21)
            // uses the Play review flow; older devices use the plain dialog.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        showInAppReviewDialog(context);
                    }else {
                        // The timer thread has no looper, so the dialog is built on the UI thread
                        context.runOnUiThread(() -> showRateUsDialog(context));
                    }
                }
            }, 3000);
        }
    }

    /**
     * Returns true at most once every 5 days and stamps the current time whenever it does. The
     * stamp is written before any prompt is shown, so a failed review flow still waits another 5
     * days.
     */
    private static boolean checkDateToShowInAppRating(Activity activity){
        Date currentDate = new Date(System.currentTimeMillis());
        long currentDateNumber = currentDate.getTime();
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
        long lastShownDateNumber = sharedPreferences.getLong(activity.getString(R.string.dc_mobileapp_in_app_rating_shown_date), 0);
        // The first call ever has no stored time (0), so it stores now and allows the prompt right
        // away.
        if(lastShownDateNumber == 0){
            sharedPreferences.edit().putLong(activity.getString(R.string.dc_mobileapp_in_app_rating_shown_date), currentDateNumber).apply();
        }else {
            long diffInDays = Util.compareDates(new Date(lastShownDateNumber), currentDate);
            // For example, a stamp from 4.9 days ago counts as 4 whole days and blocks the prompt,
            // while 6 days allows it and moves the stamp to now.
            if(diffInDays < 5){
                return false;
            }else {
                sharedPreferences.edit().putLong(activity.getString(R.string.dc_mobileapp_in_app_rating_shown_date), currentDateNumber).apply();
            }
        }
        return true;
    }

    private static Long compareDates(Date date1,Date date2)
    {
        long diffInDays;
        //in milliseconds
        long diff = date2.getTime() - date1.getTime();
        // Integer division keeps only whole days; 1000*60*60*24 is 86,400,000 ms and still fits in
        // an int.
        diffInDays = diff / (1000 * 60 * 60 * 24);
        // A stored time in the future, such as after the device clock moves back, gives a negative
        // difference, which is clamped to 0. The prompt then stays blocked until 5 real days past
        // the stored time.
        if(diffInDays < 0){
            diffInDays = 0;
        }
        return diffInDays;
    }

    private static void showInAppReviewDialog(Activity activity){
        ReviewManager manager = ReviewManagerFactory.create(activity);
        // Two async steps: first request ReviewInfo, then launch the flow with it. A failed
        // request is only logged, and the flag stays set, so the date gate can offer the prompt
        // again later.
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // A successful completion only means the flow ended, not that a review was
                    // left. Even so, it clears the show flag so the prompt never returns.
                    if(task1.isSuccessful()){
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("Review Status", task1.toString());
                        activity.getSharedPreferences(activity.getString(R.string.shared_preference_name), Context.MODE_PRIVATE).edit().putBoolean(activity.getString(R.string.dc_mobileapp_show_in_app_rating_remote_control), false).apply();
                    }
                    Log.d("review", task1.toString());
                    Log.d("review-success", String.valueOf(task1.isSuccessful()));

                });
            }else {
                Log.d("review","task failure");
            }
        });
    }

    private static void showRateUsDialog(Context context){
        AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(context.getString(R.string.dc_mobileapp_contactus_feedback_thanks)+"\n"+context.getString(R.string.dc_mobileapp_contactus_rateUsDialog_title));
        alertDialogBuilder
                .setMessage(R.string.dc_mobileapp_contactus_rateUsDialog_msg)
                .setPositiveButton(R.string.dc_mobileapp_contactus_rateUsDialog_rateNow,new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int id) {
                        // Tapping "rate now" opens the store and clears the show flag. "Later"
                        // does nothing, so the prompt can return after the 5-day gate.
                        goToPlayStoreForReview(context);
                        context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE).edit().putBoolean(context.getString(R.string.dc_mobileapp_show_in_app_rating_remote_control), false).apply();
                    }
                })
                .setNegativeButton(R.string.dc_mobileapp_contactus_rateUsDialog_later,new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int id) {
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // The buttons exist only once the dialog is shown, so their colors are set after show.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_btn_blue_color));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_btn_black_color));
    }

    private static void goToPlayStoreForReview(Context context) {
        try {
            // Tries the store app's market: scheme first. If no app handles it,
            // ActivityNotFoundException falls back to the store's web page for the same package.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
