/*
 * Runs the contact and feedback screen: it collects a feedback type, a description, optional idea
 * usage text, a name, an email and an optional screenshot, checks them on submit and posts them to
 * a feedback form URL through the shared NetworkConnection. The type chosen in the spinner decides
 * both which fields show and which checks apply. The boolean flags record whether an image is
 * attached, whether the short-issue warning was shown and whether a submit was started. Picking an
 * image needs a runtime read permission and then the system picker, whose result arrives in
 * onActivityResult. Submit dims and locks the form until a success or failure callback unlocks it,
 * and onStop logs unsent feedback when no submit was started.
 */
package com.calvodex.desktopcentral.supportandsettings;

import static com.calvodex.desktopcentral.Common.Data.Error.ErrorObject.FEEDBACK_FORM_MANDATORY_FIELD_ERROR;
import static com.calvodex.desktopcentral.Common.Data.Error.ErrorObject.FEEDBACK_FORM_PRIVACY_POLICY_CHECK;
import static com.calvodex.desktopcentral.Common.Data.Error.ErrorObject.FEEDBACK_FORM_SUBMIT_FAILURE;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;

import com.android.volley.VolleyError;
import com.calvodex.desktopcentral.Common.CustomViews.CustomSpinner;
import com.calvodex.desktopcentral.Common.CustomViews.FilterDialog;
import com.calvodex.desktopcentral.Common.Data.Enums;
import com.calvodex.desktopcentral.Common.Framework.BaseDrawerActivity;
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection;
import com.calvodex.desktopcentral.Common.SharedPrefHelper;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants;
import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.desktopcentral.introduction.DemoServerHelper;
import com.calvodex.desktopcentral.logIn.LoginActionHandler;
import com.calvodex.patchmanagerplus.R;
import com.zoho.apptics.analytics.ZAEvents;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUs extends BaseDrawerActivity {

    CustomSpinner feedbackTypeSpinner;
    ImageView imagePreview;
    ProgressBar progressBar;
    ScrollView contactUsBaseView;
    FilterDialog feedbackTypeAdapter;
    TextView emptyType, emptyFeedBack, ausPhone, ukPhone, usPhone, chinaPhone, invalidEmail, supportMailId, privacyPolicyLink;
    EditText feedbackDesc, userName, userEmail, realTimeUsage;
    TextView attachScreenShot;
    Button submit;
    AppCompatCheckBox privacyPolicyCheckBox;
    private Bitmap selectedImage;
    private String uploadedImageURL;
    private SharedPreferences sharedPref;
    /**
     * Request code shared by the picker launch and the check in onActivityResult; results with any
     * other code are ignored.
     */
    private int request_code_send_image = 1;
    /**
     * DEFAULT means no real type is chosen yet, and submit refuses the form while it stays
     * DEFAULT.
     */
    private Enums.FeedBackType selectedFeedbackType = Enums.FeedBackType.DEFAULT;

    /**
     * isIssueWarnMsgShown makes the short-issue warning appear only once per screen instance, and
     * isSubmitted keeps onStop from logging a form that was sent.
     */
    private boolean isImageAttached = false, isImageUploaded = false, isIssueWarnMsgShown = false, isSubmitted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this);
        // The layout is inflated into the base drawer activity's frameLayout, so every
        // findViewById below depends on this call coming first.
        getLayoutInflater().inflate(R.layout.contact_us, frameLayout);



        // On phones the title gets a right margin of 25dp, converted to pixels for the current
        // screen density; tablets keep the layout's margin.
        if (!Utilities.isTablet(getResources())) {
            int rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
            params.setMargins(0, 0, rightMargin, 0);
        }

        titleText.setText(getString(R.string.dc_mobileapp_contactus_title));
        contactUsBaseView = findViewById(R.id.contactUs_base_view);
        progressBar = findViewById(R.id.contactUsProgressBar);
        feedbackTypeSpinner = findViewById(R.id.type_spinner);
        feedbackDesc = findViewById(R.id.feedback);
        realTimeUsage = findViewById(R.id.realTimeUsage);
        attachScreenShot = findViewById(R.id.image_attachment);
        imagePreview = findViewById(R.id.image_preview);
        userName = findViewById(R.id.userName);
        userEmail = findViewById(R.id.userEmail);
        usPhone = findViewById(R.id.us_phone);
        ukPhone = findViewById(R.id.uk_phone);
        ausPhone = findViewById(R.id.aus_phone);
        chinaPhone = findViewById(R.id.china_phone);
        supportMailId = findViewById(R.id.support_mail);
        privacyPolicyCheckBox  = findViewById(R.id.privacyPolicyCheckBox);
        privacyPolicyLink = findViewById(R.id.privacyPolicyLink);
        submit = findViewById(R.id.submit_button);
        emptyType = findViewById(R.id.empty_type);
        emptyFeedBack = findViewById(R.id.empty_feedback);
        invalidEmail = findViewById(R.id.invalid_userEmail);

        progressBar.setVisibility(View.GONE);
        realTimeUsage.setVisibility(View.GONE);
        emptyType.setVisibility(View.INVISIBLE);
        emptyFeedBack.setVisibility(View.INVISIBLE);
        invalidEmail.setVisibility(View.INVISIBLE);
        privacyPolicyLink.setMovementMethod(LinkMovementMethod.getInstance());

        // Cloud connections show a different support address, and the click handler on this view
        // mails whatever text it shows.
        if (Utilities.isCloudConnection(this)) {
            supportMailId.setText(getString(R.string.dc_mobileapp_support_email_cloud));
        }

        feedbackTypeSpinner.Title = getString(R.string.dc_mobileapp_type);

        feedbackTypeSpinner.setSelection(0);
        feedbackTypeAdapter = new FilterDialog(this, R.layout.custom_spinner,
                Enums.FeedBackType.getAllFeedBackTypes(this));
        feedbackTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        feedbackTypeSpinner.setAdapter(feedbackTypeAdapter);
        feedbackTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                feedbackTypeAdapter.setSelection(position);
                String selectedFeedbackTypeString = adapterView.getItemAtPosition(position).toString();
                // The spinner hands back a display string, which is mapped back to the enum; only
                // IDEAS reveals the real-time usage field, and picking any other type hides it
                // again.
                selectedFeedbackType = Enums.FeedBackType.getFeedbackType(ContactUs.this, selectedFeedbackTypeString);

                if (selectedFeedbackType == Enums.FeedBackType.IDEAS) {
                    realTimeUsage.setVisibility(View.VISIBLE);
                } else {
                    realTimeUsage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Name and email are filled from stored preferences, with an empty string when nothing is
        // stored; on a demo server setup the email is left blank.
        sharedPref = this.getSharedPreferences(getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
        userName.setText(sharedPref.getString(getString(R.string.user_name), ""));
        if (!DemoServerHelper.checkIfDemoServerSetup(this)) {
            userEmail.setText(sharedPref.getString(getString(R.string.email), ""));
        }

        // On API 33 and above image access needs READ_MEDIA_IMAGES, and older versions use
        // READ_EXTERNAL_STORAGE, so the same string is used for both checking and requesting.
        String readStoragePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        // The launcher is registered during onCreate because activity result callers must be
        // registered before the activity starts; it is captured by the attach click handler below.
        ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                ContactUsHelper.startImageSelectionIntent(this, request_code_send_image);
                TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Media_Permission_Granted);
            } else {
                // A denial with no rationale to show is taken to mean the user chose not to be
                // asked again, and that is saved in preferences.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, readStoragePermission)) {
                    SharedPrefHelper.INSTANCE.putBoolean(this, R.string.dc_mobileapp_contactus_permission_never_ask_again, true);
                }
                TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Media_Permission_Denied);
            }
        });

        attachScreenShot.setOnClickListener(view -> {
            onAttachScreenShotClicked(readStoragePermission, requestPermissionLauncher);
        });

        usPhone.setOnClickListener(view -> {
            Utilities.goToDialPad(this, usPhone.getText().toString().trim());
        });

        ukPhone.setOnClickListener(view -> {
            Utilities.goToDialPad(this, ukPhone.getText().toString().trim());
        });

        ausPhone.setOnClickListener(view -> {
            Utilities.goToDialPad(this, ausPhone.getText().toString().trim());
        });

        chinaPhone.setOnClickListener(view -> {
            Utilities.goToDialPad(this, chinaPhone.getText().toString().trim());
        });

        supportMailId.setOnClickListener(view -> {
            ContactUsHelper.sendEmail(this, supportMailId.getText().toString());
        });

        isSubmitted = false;
        // Each tap first hides all three error labels and then shows again only those that still
        // apply, so fixed fields lose their error on the next tap.
        submit.setOnClickListener(view -> {
            emptyType.setVisibility(View.INVISIBLE);
            emptyFeedBack.setVisibility(View.INVISIBLE);
            invalidEmail.setVisibility(View.INVISIBLE);
            if(selectedFeedbackType == Enums.FeedBackType.DEFAULT) {
                emptyType.setVisibility(View.VISIBLE);
            }
            if(feedbackDesc.getText().toString().equals("")) {
                emptyFeedBack.setVisibility(View.VISIBLE);
            }
            // A true result from validateEmailId is treated here as a bad address, the same as an
            // empty one.
            if(userEmail.getText().toString().equals("") || ContactUsHelper.validateEmailId(userEmail.getText().toString())) {
                invalidEmail.setVisibility(View.VISIBLE);
            }
            // The same four conditions decide the snackbar, so the privacy policy check is only
            // reported once all mandatory fields pass.
            if (selectedFeedbackType == Enums.FeedBackType.DEFAULT || feedbackDesc.getText().toString().equals("") ||  userEmail.getText().toString().equals("") || ContactUsHelper.validateEmailId(userEmail.getText().toString())) {
                NetworkConnection.getInstance(this).errorMessageBuilder.snackBarBuilder(FEEDBACK_FORM_MANDATORY_FIELD_ERROR);
            } else if (!privacyPolicyCheckBox.isChecked()) {
                NetworkConnection.getInstance(this).errorMessageBuilder.snackBarBuilder(FEEDBACK_FORM_PRIVACY_POLICY_CHECK);
            } else {
                emptyFeedBack.setVisibility(View.INVISIBLE);
                emptyType.setVisibility(View.INVISIBLE);
                invalidEmail.setVisibility(View.INVISIBLE);
                // For issues whose description is under 15 characters or that have no image, the
                // first valid tap only shows a warning. For example, a 10-character issue with no
                // screenshot shows the warning on the first tap and is sent on the second, because
                // the flag is never reset.
                if(selectedFeedbackType == Enums.FeedBackType.DISLIKES_OR_ISSUES && (feedbackDesc.getText().toString().length() < 15 || !isImageAttached) && !isIssueWarnMsgShown) {
                    ContactUsHelper.showIssueWarnMsg(this, feedbackDesc.getText().toString(), isImageAttached);
                    isIssueWarnMsgShown = true;
                } else {
                    showLoadingIndicator();
                    // Set before the request finishes and never cleared here, so onStop skips its
                    // unsent-feedback events even if the request later fails.
                    isSubmitted = true;
                    sendFeedbackRequest();
                }
            }
        });

        TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Contact_Us_Page_Visited);
    }

    /**
     * When permission is already held the picker opens at once; otherwise the helper decides how
     * to request it through the launcher, whose callback opens the picker if the user grants it.
     */
    public void onAttachScreenShotClicked(String readStoragePermission, ActivityResultLauncher<String> requestPermissionLauncher) {
        if (ActivityCompat.checkSelfPermission(ContactUs.this, readStoragePermission) == PackageManager.PERMISSION_GRANTED) {
            ContactUsHelper.startImageSelectionIntent(this, request_code_send_image);
        } else {
           ContactUsHelper.checkAndRequestReadStoragePermission(this, readStoragePermission, requestPermissionLauncher);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick also runs the failure path, which clears any image attached earlier, so
        // cancelling a change of screenshot leaves none attached.
        if (requestCode == request_code_send_image) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri imageURI = data.getData();
                    // A successful result with no URI leaves the current attachment state
                    // untouched.
                    if (imageURI != null) {
                        // The whole image is decoded at full size; a null bitmap means the stream
                        // could not be decoded and is handled as a failed fetch.
                        selectedImage = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageURI));
                        if (selectedImage != null) {
                            onImageFetchSuccess();
                        } else {
                            onImageFetchFailure();
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    onImageFetchFailure();
                }
            }
            if (resultCode == RESULT_CANCELED) {
                onImageFetchFailure();
            }
        }
    }

    private void onImageFetchSuccess() {
        imagePreview.setImageBitmap(selectedImage);
        attachScreenShot.setText(getString(R.string.dc_mobileapp_contactus_change_screenshot));
        isImageAttached = true;
    }

    /**
     * Resets the attach label, the preview and isImageAttached; it is also used after a successful
     * submit to clear the attachment.
     */
    private void onImageFetchFailure() {
        attachScreenShot.setText(getString(R.string.dc_mobileapp_contactus_attach_screenshot));
        imagePreview.setImageBitmap(null);
        isImageAttached = false;
    }

    public void sendFeedbackRequest() {
        // The map is built from the current field values when this is called, so edits made after
        // submit are not sent.
        HashMap<String, String> feedBackInfoMap = ContactUsHelper.getFeedBackInfoMap(this, feedbackDesc.getText().toString(), realTimeUsage.getText().toString(), selectedFeedbackType, userName.getText().toString(), userEmail.getText().toString());
        String url = ContactUsHelper.getFeedbackFormUrl(this);

        TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Form_Submit_Init);
        NetworkConnection connectionObj = NetworkConnection.getInstance(this);
        // The image path needs both the flag and a bitmap; it sends the bitmap as PNG bytes with
        // the form fields in one request.
        if (isImageAttached && selectedImage != null) {
            connectionObj.sendFeedbackRequestWithImage(url, feedBackInfoMap, isImageAttached, getFileDataFromDrawable(selectedImage), response -> {
                // A response without a body is reported as a failure and unlocks the form without
                // reaching onFormSubmitSuccess.
                if (response.data != null) {
                    onFormSubmitSuccess(new String(response.data));
                } else {
                    stopLoadingIndicator();
                    NetworkConnection.getInstance(this).errorMessageBuilder.snackBarBuilder(FEEDBACK_FORM_SUBMIT_FAILURE);
                }
            }, this::onFormSubmitFailure);
        } else {
            connectionObj.sendFeedbackRequest(url, feedBackInfoMap, response -> {
                onFormSubmitSuccess(new String(response.data));
            }, this::onFormSubmitFailure);
        }
    }

    /**
     * PNG is lossless, so the byte array can be large for big images, and the whole encoding is
     * held in memory.
     */
    public static byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Dims the form, makes all child views unclickable and swaps the link's movement method so the
     * privacy policy link cannot open while a request is pending; stopLoadingIndicator undoes each
     * of these steps.
     */
    private void showLoadingIndicator() {
        contactUsBaseView.animate().alpha(0.2f).start();
        privacyPolicyLink.setMovementMethod(ArrowKeyMovementMethod.getInstance());
        Utilities.setClickableForAllChildViews(contactUsBaseView, false);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void stopLoadingIndicator() {
        contactUsBaseView.animate().alpha(1f).start();
        privacyPolicyLink.setMovementMethod(LinkMovementMethod.getInstance());
        Utilities.setClickableForAllChildViews(contactUsBaseView, true);
        progressBar.setVisibility(View.GONE);
    }

    private void onFormSubmitSuccess(String response) {
        try {
            final JSONObject JSONFormResponse = new JSONObject(response);
            // Success is decided by the message text containing "Data Added Successfully", not by
            // HTTP status; any other body is logged and reported as a failure, and the form is
            // left as it was.
            if(JSONFormResponse.optString("message", "").contains("Data Added Successfully")){
                // The record ID is read from the data object; if data is missing getJSONObject
                // throws and the catch below logs the failure without showing a snackbar.
                String creatorFormRecordID = JSONFormResponse.getJSONObject("data").optString("ID", "");
                final HashMap<String, String> zapticsUserProperties = new HashMap<>();
                zapticsUserProperties.put("CreatorForm_Record_ID", creatorFormRecordID);
                TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Form_Submit_Success, zapticsUserProperties);

            }else {
                final HashMap<String, String> zapticsUserProperties = new HashMap<>();
                if (JSONFormResponse.optJSONArray("error") != null)
                    zapticsUserProperties.put("Feedback_Submit_EX", JSONFormResponse.getJSONArray("error").optString(0));
                TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Form_Submit_Failure, zapticsUserProperties);
                stopLoadingIndicator();
                NetworkConnection.getInstance(this).errorMessageBuilder.snackBarBuilder(FEEDBACK_FORM_SUBMIT_FAILURE);
                return;
            }
            stopLoadingIndicator();

            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            // In-app rating is offered only for LIKES feedback whose trimmed text is longer than 3
            // characters, and only while the stored flag for that action is true (true when
            // unset).
            if (selectedFeedbackType == Enums.FeedBackType.LIKES && feedbackDesc.getText().toString().trim().length() > 3
                    && sharedPreferences.getBoolean(getString(Enums.InAppRatingActions.LIKE_FEEDBACK.resId), true)) {
                Utilities.checkAndShowInAppRating(this, Enums.InAppRatingActions.LIKE_FEEDBACK);
            }

            ContactUsHelper.showSuccessDialog(this);

            // Clear out all the views
            feedbackTypeSpinner.setSelection(0);
            feedbackDesc.setText("");
            realTimeUsage.setText("");
            realTimeUsage.setVisibility(View.GONE);

            onImageFetchFailure();
            isImageUploaded = false;

        } catch (Exception e) {
            stopLoadingIndicator();
            final HashMap<String, String> zapticsUserProperties = new HashMap<>();
            zapticsUserProperties.put("Feedback_Submit_EX", e.toString());
            TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Form_Submit_Failure, zapticsUserProperties);
        }
    }

    /**
     * Network-level failures from either request path end here: the form is unlocked, a snackbar
     * shows and the Volley error text is logged.
     */
    private void onFormSubmitFailure(VolleyError e) {
        stopLoadingIndicator();
        NetworkConnection.getInstance(this).errorMessageBuilder.snackBarBuilder(FEEDBACK_FORM_SUBMIT_FAILURE);
        final HashMap<String, String> zapticsUserProperties = new HashMap<>();
        zapticsUserProperties.put("Feedback_Submit_Error", e.toString());
        TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Form_Submit_Failure, zapticsUserProperties);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this screen in the navigation drawer each time it returns to the foreground.
        setItemSelectedInNavDrawer(6l, false);
        if (BuildConfigConstants.isRAP(this)) {
            expandItem(4);
        }
        // NetworkConnection is reached through getInstance, so the snackbar target is set back to
        // this activity on each resume after other screens may have changed it.
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this);
    }

    @Override
    protected void onStop() {
        // onStop runs whenever the screen stops being visible, including while the image picker
        // covers it, so these events can be logged more than once per visit.
        super.onStop();
        final HashMap<String, String> zapticsUserProperties = new HashMap<>();
        // The description sent with the event combines the feedback text with the usage text
        // according to the selected type.
        zapticsUserProperties.put("Description", ContactUsHelper.getFeedBackDescWithRealTimeUsage(feedbackDesc.getText().toString(), realTimeUsage.getText().toString(), selectedFeedbackType));
        // A DEFAULT type matches none of the checks below, so no event is logged when no type was
        // picked.
        if (!isSubmitted) {
            if (selectedFeedbackType == Enums.FeedBackType.LIKES) {
                TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Feedback_Like_Not_Submitted, zapticsUserProperties);
            }
            if (selectedFeedbackType == Enums.FeedBackType.DISLIKES_OR_ISSUES) {
                TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Feedback_Issue_Not_Submitted, zapticsUserProperties);
            }
            if (selectedFeedbackType == Enums.FeedBackType.IDEAS) {
                TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Feedback_Idea_Not_Submitted, zapticsUserProperties);
            }
        }
    }

    @Override
    protected void onCustomerChanged() {
        restartOnCustomerChanged();
    }

    @Override
    public void onBackPressed() {
        // When not logged in the activity just finishes instead of using the drawer activity's
        // back handling.
        if (LoginActionHandler.isAppLoggedIn(this)) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    public void sendScreenShot(Bitmap image) {
        // The upload response is expected to be a JSON array whose first object holds the
        // FileUpload value; after storing it the form itself is sent.
        NetworkConnection.getInstance(this).sendScreenShot(getFileDataFromDrawable(image), response -> {
            String jsonResponse = new String(response.data);
            try {
                JSONArray jsonArray = new JSONArray(jsonResponse);
                JSONObject responseObject = jsonArray.getJSONObject(0);
                uploadedImageURL = responseObject.getString("FileUpload");
                isImageUploaded = true;
                sendFeedbackRequest();
            } catch (JSONException e) {
                stopLoadingIndicator();
                final HashMap<String, String> zapticsUserProperties = new HashMap<>();
                zapticsUserProperties.put("Image_Upload_Catch_Block", e.toString());
                TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Form_Submit_Failure, zapticsUserProperties);
            }
        }, error -> {
            stopLoadingIndicator();
            final HashMap<String, String> zapticsUserProperties = new HashMap<>();
            zapticsUserProperties.put("Image_Upload_Error", error.toString());
            TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Form_Submit_Failure, zapticsUserProperties);
        }, getString(R.string.dc_mobileapp_feedback_screenshot_url));
    }

    @Override
    protected boolean isRootNavigationActivity() {
        return true;
    }

}
