/*
 * Static, stateless helpers for a contact-us and feedback screen: they gate the storage
 * permission, launch image picking and email apps, warn about thin issue reports, show a thank-you
 * dialog and assemble the feedback payload. The two payload builders read server build, license
 * and language from the same private shared-preferences file, build a product label from the
 * edition checks plus a cloud suffix, and pass the user's text through
 * getFeedBackDescWithRealTimeUsage. getFeedBackInfoMap returns string pairs with the server
 * details packed into one JSON string, while getFeedBackJSON returns form-field keys and can add
 * an attachment id.
 */
package com.calvodex.desktopcentral.supportandsettings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calvodex.desktopcentral.Common.Data.Enums;
import com.calvodex.desktopcentral.Common.Framework.EditionType;
import com.calvodex.desktopcentral.Common.SharedPrefHelper;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants;
import com.calvodex.patchmanagerplus.R;

import java.util.HashMap;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsHelper {
    /** The feedback form's address: a setting (system property dc.feedback.form), so that a run can point it at this machine. */
    public static String getFeedbackFormUrl(Context context) {
        // System.getProperty returns the resource string only when the property is unset.
        return System.getProperty("dc.feedback.form", context.getString(R.string.dc_mobileapp_feedbackform_url));
    }

    public static void checkAndRequestReadStoragePermission(Activity activity, String permissionName, ActivityResultLauncher<String> permissionsResultLauncher) {
        // The never-ask-again flag defaults to false, so until something stores true the normal
        // request path is taken.
        boolean isNoMoreAsk = SharedPrefHelper.INSTANCE.getInstance(activity).getBoolean(activity.getString(R.string.dc_mobileapp_contactus_permission_never_ask_again),false);
        if(isNoMoreAsk){
            // Once the user has opted out, asking again would show nothing, so the user is sent to
            // the system settings with a warning message instead.
            Utilities.promptForPermissionViaSettings(activity, R.string.dc_mobileapp_contactus_storagePermission_warnMsg);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName)) {
            // The same never-ask-again key resource is passed to the rationale dialog alongside
            // the launcher, so the request can still be made from there.
            Utilities.showPermissionRationaleDialog(activity,permissionsResultLauncher,permissionName,R.string.dc_mobileapp_contactus_permission_rationale_dialog_msg,R.string.dc_mobileapp_contactus_permission_never_ask_again);
        } else {
            // The grant or denial arrives through the launcher's registered callback, not through
            // a return value.
            permissionsResultLauncher.launch(permissionName);
        }
    }

    /**
     * The picked image comes back to the activity's onActivityResult under requestCode, so the
     * caller must handle that code there.
     */
    public static void startImageSelectionIntent(Activity activity, int requestCode) {
        Intent intent = new Intent();
        // Limits the chooser to content providers that serve any image MIME type.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.dc_mobileapp_contactus_select_picture)), requestCode);
    }

    /**
     * emailAddress must be non-null because it is trimmed; only the recipient is filled in, with
     * no subject or body.
     */
    public static void sendEmail(Activity activity, String emailAddress) {
        Intent intentEmail = new Intent(Intent.ACTION_SEND);
        intentEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress.trim()});

        //We don't want to send the email via apps which are not having SEND intent filter to mailto: scheme(like Facebook Messenger)
        intentEmail.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));

        try {
            //We always want the intent chooser to be launched for all android versions
            activity.startActivity(Intent.createChooser(intentEmail, "Send mail"));
        } catch (ActivityNotFoundException e) {
            // Reached when no app can handle the chooser intent, for example a device with no mail
            // client.
            Toast.makeText(activity, activity.getString(R.string.dc_mobileapp_common_no_email_client), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Picks at most one warning: under 15 characters with no file gives the
     * screenshot-and-description text, under 15 with a file gives the description text, and 15 or
     * more with no file gives the screenshot text. A 10-character message with a file shows the
     * description warning, and a 20-character message with a file shows nothing.
     */
    public static void showIssueWarnMsg(Context context, String strMsg, boolean isFileUploaded) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(R.string.dc_mobileapp_contactus_issueWarn_title);
        // The OK button only dismisses the dialog; the empty listener adds no action.
        dialogBuilder.setPositiveButton(R.string.dc_mobileapp_ok,(dialog, which) -> {

        });
        AlertDialog alertDialog;
        if(strMsg.length()<15 && !isFileUploaded){
            dialogBuilder.setMessage(R.string.dc_mobileapp_contactus_issueWarn_screenshot_desc);
            alertDialog = dialogBuilder.create();
            alertDialog.show();
            // The button is coloured after show() because AlertDialog creates its buttons only
            // when shown, so getButton would return null before.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_btn_blue_color));
        }
        else if(strMsg.length()<15){
            dialogBuilder.setMessage(R.string.dc_mobileapp_contactus_issueWarn_desc);
            alertDialog = dialogBuilder.create();
            alertDialog.show();
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_btn_blue_color));
        }
        else if(!isFileUploaded){
            dialogBuilder.setMessage(R.string.dc_mobileapp_contactus_issueWarn_screenshot);
            alertDialog = dialogBuilder.create();
            alertDialog.show();
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_btn_blue_color));
        }
    }

    /**
     * Returns true when strEmail fails to match the platform email pattern and false when it
     * matches.
     */
    public static boolean validateEmailId(String strEmail){
        Matcher m = Patterns.EMAIL_ADDRESS.matcher(strEmail);
        return !m.matches();
    }

    /**
     * Every value comes back as a string, with the server and device details serialized into the
     * Info entry.
     */
    public static HashMap<String,String> getFeedBackInfoMap(Context context, String feedBackDesp, String descWithRsnForIdea, Enums.FeedBackType feedBackType, String feedBackName, String feedBackEmail){
        HashMap<String,String> feedBackInfoMap = new HashMap<>();
        try {
            SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            String buildNumber = sharedPref.getString(context.getString(R.string.build_number), "");
            String licenseType = sharedPref.getString(context.getString(R.string.server_license_type), "");
            // getProductType is called twice; an empty string replaces a null so the JSON info
            // never holds a null value.
            String productType = EditionType.INSTANCE.getProductType(context)!=null ? EditionType.INSTANCE.getProductType(context) : "";
            String baseLanguage = sharedPref.getString(context.getString(R.string.server_base_language), "");
            String appVersionName = Utilities.getCurrentMobileAppVersion(context);
            // Joins four Build fields with spaces, for example manufacturer, model, brand and
            // product name.
            String deviceModel = (Build.MANUFACTURER+" "+Build.MODEL + " " + Build.BRAND + " " + Build.PRODUCT);
            String itsProductName = "Android - ";
            // The edition checks are exclusive and tried in order; if none matches, the label
            // stays "Android - ", and a cloud connection appends " Cloud", as in "Android - Patch
            // Manager Plus Cloud".
            if(BuildConfigConstants.isDC(context)){
                itsProductName += "Endpoint Central";
            } else if(BuildConfigConstants.isDCMSP(context)){
                itsProductName += "Endpoint Central MSP";
            } else if(BuildConfigConstants.isPMP(context)){
                itsProductName += "Patch Manager Plus";
            } else if(BuildConfigConstants.isRAP(context)){
                itsProductName += "Remote Access Plus";
            }
            if(Utilities.isCloudConnection(context)){
                itsProductName += " Cloud";
            }
            HashMap<String, Object> serverInfoMap = new HashMap<>();
            serverInfoMap.put("server_build_no", buildNumber);
            serverInfoMap.put("server_licence_type", licenseType);
            serverInfoMap.put("server_product_type",productType);
            serverInfoMap.put("server_language", baseLanguage);
            serverInfoMap.put("mobile_os_version", Build.VERSION.RELEASE);
            serverInfoMap.put("mobile_app_version", appVersionName);
            serverInfoMap.put("mobile_device_model", deviceModel);
            serverInfoMap.put("isAndroidApp", "true");
            serverInfoMap.put("Product", itsProductName);
            JSONObject serverInfo = new JSONObject(serverInfoMap);
            feedBackInfoMap.put("Product", itsProductName);
            // Only this map carries the product type inside Info; getFeedBackJSON leaves it out.
            feedBackInfoMap.put("Feedback_Type", Enums.FeedBackType.getFeedbackValue(context,feedBackType));
            feedBackInfoMap.put("Description", getFeedBackDescWithRealTimeUsage(feedBackDesp, descWithRsnForIdea, feedBackType));
            feedBackInfoMap.put("Name", feedBackName);
            feedBackInfoMap.put("Email", feedBackEmail);
            feedBackInfoMap.put("Info", serverInfo.toString());
            feedBackInfoMap.put("privatelink", "YOUR_PRIVATE_LINK");
        } catch (Exception e) {
            Log.d("Feedback params-Ex",e.toString());
        }
        return  feedBackInfoMap;
    }

    /**
     * feedBackDesp must be non-null, and descWithRsnForIdea too when the type is IDEAS, since
     * isEmpty is called on them.
     */
    public static String getFeedBackDescWithRealTimeUsage(String feedBackDesp, String descWithRsnForIdea, Enums.FeedBackType feedBackType){
        if(feedBackDesp.isEmpty()){
            // An empty description becomes the literal "Empty" so the field is never blank.
            feedBackDesp = "Empty";
        }
        // The short-circuit means descWithRsnForIdea is read only for IDEAS; for example, "" with
        // reason "Saves time" yields "Empty", a blank line, the scenario prompt and then "Saves
        // time" on its own line.
        if(feedBackType==Enums.FeedBackType.IDEAS && !descWithRsnForIdea.isEmpty()){
            feedBackDesp+="\n\nDescribe a scenario where this will benefit you:"+"\n"+descWithRsnForIdea;
        }
        return feedBackDesp;
    }

    public static void showSuccessDialog(Activity activity){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(R.string.dc_mobileapp_contactus_feedback_thanks);
        dialogBuilder.setPositiveButton(R.string.dc_mobileapp_ok,(dialog,which)->{});
        final AlertDialog alert = dialogBuilder.create();
        // Showing a dialog on a finishing activity would fail, so it is skipped.
        if(!activity.isFinishing()) {
            alert.show();
        }
        // The null check covers the skipped show, when the buttons were never created.
        if(alert.getButton(DialogInterface.BUTTON_POSITIVE)!=null) {
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, R.color.alert_dialog_btn_blue_color));
        }
    }

    /**
     * Keys are form-field names rather than descriptive labels: Radio holds the feedback type,
     * MultiLine the description, SingleLine the name, SingleLine1 the product label and MultiLine1
     * the server info JSON.
     */
    public static JSONObject getFeedBackJSON(Activity activity,String feedBackDesp, String descWithRsnForIdea,Enums.FeedBackType feedBackType,String feedBackName,String feedBackEmail,boolean isFileUpload,String attachmentDuid){
        JSONObject feedBackJobj = new JSONObject();
        try {
            SharedPreferences sharedPref = activity.getSharedPreferences(activity.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            String buildNumber = sharedPref.getString(activity.getString(R.string.build_number), "");
            String licenseType = sharedPref.getString(activity.getString(R.string.server_license_type), "");
            String baseLanguage = sharedPref.getString(activity.getString(R.string.server_base_language), "");
            String appVersionName = Utilities.getCurrentMobileAppVersion(activity);
            String deviceModel = (Build.MANUFACTURER+" "+Build.MODEL + " " + Build.BRAND + " " + Build.PRODUCT);
            String itsProductName = "Android - ";
            if(BuildConfigConstants.isDC(activity)){
                itsProductName += "Endpoint Central";
            } else if(BuildConfigConstants.isDCMSP(activity)){
                itsProductName += "Endpoint Central MSP";
            } else if(BuildConfigConstants.isPMP(activity)){
                itsProductName += "Patch Manager Plus";
            } else if(BuildConfigConstants.isRAP(activity)){
                itsProductName += "Remote Access Plus";
            }
            if(Utilities.isCloudConnection(activity)){
                itsProductName += " Cloud";
            }
            // Same server details as getFeedBackInfoMap but without server_product_type.
            HashMap<String, Object> serverInfoMap = new HashMap<>();
            serverInfoMap.put("server_build_no", buildNumber);
            serverInfoMap.put("server_licence_type", licenseType);
            serverInfoMap.put("server_language", baseLanguage);
            serverInfoMap.put("mobile_os_version", Build.VERSION.RELEASE);
            serverInfoMap.put("mobile_app_version", appVersionName);
            serverInfoMap.put("mobile_device_model", deviceModel);
            serverInfoMap.put("isAndroidApp", "true");
            serverInfoMap.put("Product", itsProductName);
            JSONObject serverInfo = new JSONObject(serverInfoMap);
            feedBackJobj.put("Radio",Enums.FeedBackType.getFeedbackValue(activity,feedBackType));
            feedBackJobj.put("MultiLine",getFeedBackDescWithRealTimeUsage(feedBackDesp,descWithRsnForIdea,feedBackType));
            feedBackJobj.put("SingleLine",feedBackName);
            feedBackJobj.put("Email",feedBackEmail);
            // FileUpload is added only when isFileUpload is true, so attachmentDuid is ignored
            // otherwise.
            if(isFileUpload){
                feedBackJobj.put("FileUpload",attachmentDuid);
            }
            feedBackJobj.put("SingleLine1",itsProductName);
            feedBackJobj.put("MultiLine1",serverInfo.toString());
        } catch (JSONException e) {
            Log.d("ContactUs-Ex",e.toString());
        }
        return  feedBackJobj;
    }
}
