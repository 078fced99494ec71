/*
 * Runs the contact-us screen, where the user picks a feedback type, writes a description, may
 * attach an image, enters an email address and agrees to the privacy policy before sending the
 * form over the network. onCreate binds the views and wires every listener; the submit listener
 * validates the fields, may show a one-time warning for issue reports, then calls
 * sendFeedbackRequest, whose network callbacks end in onFormSubmitSuccess or onFormSubmitFailure.
 * Image picking goes through a runtime permission check, then the picker result in
 * onActivityResult, which sets the shared selectedImage and isImageAttached state read at send
 * time. showLoadingIndicator and stopLoadingIndicator lock and unlock the form around each
 * request, and onStop logs drafts that were never submitted.
 */
package com.calvodex.desktopcentral.supportandsettings;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static com.calvodex.desktopcentral.Common.Data.Error.ErrorObject.FEEDBACK_FORM_MANDATORY_FIELD_ERROR;
import static com.calvodex.desktopcentral.Common.Data.Error.ErrorObject.FEEDBACK_FORM_PRIVACY_POLICY_CHECK;
import static com.calvodex.desktopcentral.Common.Data.Error.ErrorObject.FEEDBACK_FORM_SUBMIT_FAILURE;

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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;

import com.android.volley.VolleyError;
import com.calvodex.desktopcentral.Common.CustomViews.CustomSpinner;
import com.calvodex.desktopcentral.Common.CustomViews.FilterDialog;
import com.calvodex.desktopcentral.Common.Data.Enums.FeedBackType;
import com.calvodex.desktopcentral.Common.Data.Enums.InAppRatingActions;
import com.calvodex.desktopcentral.Common.Framework.ErrorMessageBuilder;
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection;
import com.calvodex.desktopcentral.Common.SharedPrefHelper;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.patchmanagerplus.R;
import com.zoho.apptics.analytics.ZAEvents;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsWithoutDrawer extends AppCompatActivity {

    ScrollView contactUsBaseView;
    ProgressBar progressBar;
    CustomSpinner feedbackTypeSpinner;
    EditText feedbackDesc;
    EditText realTimeUsage;
    TextView attachScreenShot;
    ImageView imagePreview;
    EditText userName, userEmail;
    TextView usPhone, ukPhone, ausPhone, chinaPhone, supportMailId;
    AppCompatCheckBox privacyPolicyCheckBox;
    TextView privacyPolicyLink;
    Button submit;
    View snackBarLayout;
    TextView emptyType, emptyFeedBack;
    TextView invalidEmail;
    FilterDialog feedbackTypeAdapter;
    /**
     * Decoded bitmap from the picker; it is sent with the form only while isImageAttached is also
     * true.
     */
    private Bitmap selectedImage;
    private String uploadedImageURL;
    /**
     * Request code passed to the image picker and matched again in onActivityResult to recognise
     * its result.
     */
    private int request_code_send_image = 1;
    /**
     * DEFAULT means no type has been chosen; submit refuses the form while it stays DEFAULT, and
     * onStop uses the value to pick which not-submitted event to log.
     */
    private FeedBackType selectedFeedbackType = FeedBackType.DEFAULT;
    /**
     * Set by onImageFetchSuccess and cleared by onImageFetchFailure; it decides between the plain
     * and the with-image request and feeds the issue warning check.
     */
    private boolean isImageAttached = false;
    private boolean isImageUploaded = false;
    /**
     * Stays true after the issue warning has been shown once, so the next submit tap of a short or
     * image-less issue goes through instead of warning again.
     */
    private boolean isIssueWarnMsgShown = false;
    /**
     * Set true as soon as a request is sent, whatever its outcome, and only reset in onCreate;
     * onStop skips its not-submitted events while it is true.
     */
    private boolean isSubmitted = false;
    private ErrorMessageBuilder messageBuilder = new ErrorMessageBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contact_us);

        // Replaces the default action bar with a custom layout, so the title must be set on that
        // layout's own text view found just below.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.without_drawer_toolbar);
        TextView titleHeader = findViewById(com.zoho.assist.R.id.action_bar_title);
        titleHeader.setText(getString(R.string.dc_mobileapp_contactus_title));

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
        privacyPolicyCheckBox = findViewById(R.id.privacyPolicyCheckBox);
        privacyPolicyLink = findViewById(R.id.privacyPolicyLink);
        submit = findViewById(R.id.submit_button);
        snackBarLayout = findViewById(R.id.snackbar_view);
        emptyType = findViewById(R.id.empty_type);
        emptyFeedBack = findViewById(R.id.empty_feedback);
        invalidEmail = findViewById(R.id.invalid_userEmail);

        // Initial state: no spinner, the usage field hidden until the IDEAS type is picked, and
        // the three error labels INVISIBLE so they keep their space and the layout does not shift
        // when they appear.
        progressBar.setVisibility(View.GONE);
        realTimeUsage.setVisibility(View.GONE);
        emptyType.setVisibility(View.INVISIBLE);
        emptyFeedBack.setVisibility(View.INVISIBLE);
        invalidEmail.setVisibility(View.INVISIBLE);
        // Makes the links in the privacy policy text clickable; showLoadingIndicator swaps this
        // out while a request is running and stopLoadingIndicator restores it.
        privacyPolicyLink.setMovementMethod(LinkMovementMethod.getInstance());

        messageBuilder.setDisplaySnackBarView(snackBarLayout);
        // Cloud connections show a different support address; the mail click handler sends to
        // whatever text is shown, so this also changes where mail goes.
        if (Utilities.isCloudConnection(this)) {
            supportMailId.setText(getString(R.string.dc_mobileapp_support_email_cloud));
        }

        feedbackTypeSpinner.Title = getString(R.string.dc_mobileapp_type);
        feedbackTypeSpinner.setSelection(0);
        // The adapter is built from every feedback type name; the listener maps the chosen text
        // back to a FeedBackType by name.
        feedbackTypeAdapter = new FilterDialog(this, R.layout.custom_spinner, FeedBackType.getAllFeedBackTypes(this));
        feedbackTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        feedbackTypeSpinner.setAdapter(feedbackTypeAdapter);

        feedbackTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the adapter's own marker in step with the spinner, then resolves the type
                // from the item text. The extra usage field is shown only for IDEAS and hidden for
                // every other type.
                feedbackTypeAdapter.setSelection(position);
                String selectedType = parent.getItemAtPosition(position).toString();
                selectedFeedbackType = FeedBackType.getFeedbackType(ContactUsWithoutDrawer.this, selectedType);
                if (selectedFeedbackType == FeedBackType.IDEAS) {
                    realTimeUsage.setVisibility(View.VISIBLE);
                } else {
                    realTimeUsage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Android 13 (API 33) and later use the image-only media permission; older versions need
        // the general storage read permission.
        String permission = (Build.VERSION.SDK_INT >= 33) ? READ_MEDIA_IMAGES: READ_EXTERNAL_STORAGE;

        // Registered in onCreate because the result API requires launchers to be registered before
        // the activity is started. A grant opens the picker straight away.
        ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), isGranted -> {
                    if (isGranted) {
                        ContactUsHelper.startImageSelectionIntent(ContactUsWithoutDrawer.this, request_code_send_image);
                        TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Media_Permission_Granted);
                    } else {
                        // After a denial, a false rationale answer means the system will no longer
                        // show the dialog, so a never-ask-again flag is saved in shared
                        // preferences.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                            SharedPrefHelper.INSTANCE.putBoolean(this, R.string.dc_mobileapp_contactus_permission_never_ask_again, true);
                        }
                        TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Media_Permission_Denied);
                    }
        });

        // The chosen permission and the launcher are captured here and handed to the click handler
        // on each tap.
        attachScreenShot.setOnClickListener(view -> onAttachScreenShotClicked(permission, requestPermissionLauncher));

        // Each phone label dials its own displayed number, trimmed of surrounding spaces.
        usPhone.setOnClickListener(view -> Utilities.goToDialPad(ContactUsWithoutDrawer.this, usPhone.getText().toString().trim()));

        ukPhone.setOnClickListener(view -> Utilities.goToDialPad(ContactUsWithoutDrawer.this, ukPhone.getText().toString().trim()));

        ausPhone.setOnClickListener(view -> Utilities.goToDialPad(ContactUsWithoutDrawer.this, ausPhone.getText().toString().trim()));

        chinaPhone.setOnClickListener(view -> Utilities.goToDialPad(ContactUsWithoutDrawer.this, chinaPhone.getText().toString().trim()));

        supportMailId.setOnClickListener(view -> ContactUsHelper.sendEmail(ContactUsWithoutDrawer.this, supportMailId.getText().toString()));

        isSubmitted = false;
        submit.setOnClickListener(view -> {
            // Error labels are cleared first so only the problems of this tap stay visible.
            emptyType.setVisibility(View.INVISIBLE);
            emptyFeedBack.setVisibility(View.INVISIBLE);
            invalidEmail.setVisibility(View.INVISIBLE);

            if (selectedFeedbackType == FeedBackType.DEFAULT) {
                emptyType.setVisibility(View.VISIBLE);
            }
            if (feedbackDesc.getText().toString().equals("")) {
                emptyFeedBack.setVisibility(View.VISIBLE);
            }
            // The email is marked invalid when it is empty or when validateEmailId returns true
            // for it.
            if (userEmail.getText().toString().equals("") || ContactUsHelper.validateEmailId(userEmail.getText().toString())) {
                invalidEmail.setVisibility(View.VISIBLE);
            }

            // The form goes further only when none of the three checks above failed; otherwise one
            // generic mandatory-field snackbar is shown in addition to the labels.
            if (selectedFeedbackType != FeedBackType.DEFAULT && !feedbackDesc.getText().toString().equals("")
                    && !userEmail.getText().toString().equals("") && !ContactUsHelper.validateEmailId(userEmail.getText().toString())) {
                emptyFeedBack.setVisibility(View.INVISIBLE);
                emptyType.setVisibility(View.INVISIBLE);
                invalidEmail.setVisibility(View.INVISIBLE);

                // Order matters: the privacy policy box is checked before the issue warning, so an
                // unchecked box blocks sending even after the warning was seen.
                if(!privacyPolicyCheckBox.isChecked()) {
                    messageBuilder.snackBarBuilder(FEEDBACK_FORM_PRIVACY_POLICY_CHECK);
                } else if (selectedFeedbackType == FeedBackType.DISLIKES_OR_ISSUES &&
                    ((feedbackDesc.getText().toString().length() < 15 || !isImageAttached)) && !isIssueWarnMsgShown) {
                    ContactUsHelper.showIssueWarnMsg(ContactUsWithoutDrawer.this, feedbackDesc.getText().toString(), isImageAttached);
                    isIssueWarnMsgShown = true;
                } else {
                    // The form is locked and isSubmitted set before the request starts, so onStop
                    // will not log this draft as abandoned.
                    showLoadingIndicator();
                    isSubmitted = true;
                    sendFeedbackRequest();
                }
            } else {
                messageBuilder.snackBarBuilder(FEEDBACK_FORM_MANDATORY_FIELD_ERROR);
            }
        });
        TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Contact_Us_Page_Visited);
    }

    /**
     * If the permission is already granted the picker opens directly; otherwise the helper decides
     * how to ask, using the launcher registered in onCreate.
     */
    public void onAttachScreenShotClicked(String permission, ActivityResultLauncher<String> requestPermissionLauncher) {
        if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            ContactUsHelper.startImageSelectionIntent(ContactUsWithoutDrawer.this, request_code_send_image);
        } else {
            ContactUsHelper.checkAndRequestReadStoragePermission(this, permission, requestPermissionLauncher);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the image request code are handled here; others go only to the
        // superclass.
        if (requestCode == request_code_send_image) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        // Decodes the full image from the content URI; a null bitmap means the
                        // data could not be decoded and resets the attachment.
                        selectedImage = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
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
            // Cancelling the picker also clears any image attached earlier, because
            // onImageFetchFailure resets the preview and flag.
            if (resultCode == RESULT_CANCELED) {
                onImageFetchFailure();
            }
        }
    }

    /**
     * Shows the preview, switches the button text to the change wording and marks the image as
     * attached for the next submit.
     */
    private void onImageFetchSuccess() {
        imagePreview.setImageBitmap(selectedImage);
        attachScreenShot.setText(getString(R.string.dc_mobileapp_contactus_change_screenshot));
        isImageAttached = true;
    }

    /**
     * Also used to reset the attachment after a successful submit, not only after a failed pick.
     */
    private void onImageFetchFailure() {
        attachScreenShot.setText(getString(R.string.dc_mobileapp_contactus_attach_screenshot));
        imagePreview.setImageBitmap(null);
        isImageAttached = false;
    }

    /**
     * Builds the form fields from the current inputs and the selected type, then sends to the form
     * URL from the helper. Both request paths report back through onFormSubmitSuccess or
     * onFormSubmitFailure.
     */
    public void sendFeedbackRequest() {
        HashMap<String, String> feedBackInfoMap = ContactUsHelper.getFeedBackInfoMap(this,
                feedbackDesc.getText().toString(), realTimeUsage.getText().toString(),
                selectedFeedbackType, userName.getText().toString(), userEmail.getText().toString());

        String url = ContactUsHelper.getFeedbackFormUrl(ContactUsWithoutDrawer.this);
        TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Form_Submit_Init);
        NetworkConnection connectionObj = NetworkConnection.getInstance(ContactUsWithoutDrawer.this);

        // The image is sent only when the flag is set and a bitmap exists, so a stale bitmap after
        // a reset is never sent.
        if (isImageAttached && selectedImage != null) {
            connectionObj.sendFeedbackRequestWithImage(url, feedBackInfoMap, isImageAttached,
                    getFileDataFromDrawable(selectedImage), response -> {
                        // In the image path, a response with no body is treated as a failure: the
                        // form is unlocked and the failure snackbar shown.
                        if(response.data != null) onFormSubmitSuccess(new String(response.data));
                        else { stopLoadingIndicator(); messageBuilder.snackBarBuilder(FEEDBACK_FORM_SUBMIT_FAILURE); }
                    }, error -> onFormSubmitFailure(error));
        } else {
            connectionObj.sendFeedbackRequest(url, feedBackInfoMap, response -> onFormSubmitSuccess(new String(response.data)), error -> onFormSubmitFailure(error));
        }
    }

    /**
     * Encodes the bitmap as PNG bytes in memory for the request body.
     */
    public static byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality argument of 0 here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Dims the form to 20% opacity, turns the privacy link into plain text and disables taps on
     * all child views so the form cannot be changed or sent twice while the request runs.
     */
    private void showLoadingIndicator() {
        contactUsBaseView.animate().alpha(0.20f).start();
        privacyPolicyLink.setMovementMethod(ArrowKeyMovementMethod.getInstance());
        Utilities.setClickableForAllChildViews(contactUsBaseView, false);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Exact reverse of showLoadingIndicator; every path that ends a request calls it so the form
     * does not stay locked.
     */
    private void stopLoadingIndicator() {
        contactUsBaseView.animate().alpha(1.0f).start();
        privacyPolicyLink.setMovementMethod(LinkMovementMethod.getInstance());
        Utilities.setClickableForAllChildViews(contactUsBaseView, true);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Success is decided by the message field of the JSON body, not by the HTTP result alone.
     */
    private void onFormSubmitSuccess(String response){
        try {
            JSONObject responseJSON = new JSONObject(response);
            String message = responseJSON.optString("message","");
            // On success, the created record's ID from data.ID is logged with the success event; a
            // missing ID is logged as an empty string.
            if(message.contains("Data Added Successfully")) {
                String recordID = responseJSON.getJSONObject("data").optString("ID","");
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("CreatorForm_Record_ID", recordID);
                TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Form_Submit_Success, data);
            }else{
                HashMap<String, String> data = new HashMap<String, String>();
                // When the body carries an error array, only its first entry is logged; the form
                // is unlocked and the failure snackbar shown before returning.
                if(responseJSON.optJSONArray("error") != null) data.put("Feedback_Submit_EX", responseJSON.getJSONArray("error").optString(0));
                TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Form_Submit_Failure, data);
                stopLoadingIndicator();
                messageBuilder.snackBarBuilder(FEEDBACK_FORM_SUBMIT_FAILURE);
                return;
            }
            // The loading state is cleared and the success dialog is shown only when the message
            // reported success.
            stopLoadingIndicator();
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.shared_preference_name), 0);
            // The in-app rating prompt is offered only for LIKES feedback whose trimmed text is
            // longer than 3 characters and while the LIKE_FEEDBACK preference is true, which it is
            // when never set.
            if (selectedFeedbackType == FeedBackType.LIKES && feedbackDesc.getText().toString().trim().length() > 3 && sharedPreferences.getBoolean(getString(InAppRatingActions.LIKE_FEEDBACK.resId), true)) {
                Utilities.checkAndShowInAppRating(this, InAppRatingActions.LIKE_FEEDBACK);
            }
            ContactUsHelper.showSuccessDialog(this);
            // After the success dialog the form is cleared for another entry: type back to the
            // first item, texts emptied, usage field hidden and the image reset.
            feedbackTypeSpinner.setSelection(0);
            feedbackDesc.setText("");
            realTimeUsage.setText("");
            realTimeUsage.setVisibility(View.GONE);
            onImageFetchFailure();
            isImageUploaded = false;
        } catch (Exception e) {
            // Any parsing error unlocks the form and logs the exception text with a failure event;
            // no snackbar is shown on this path.
            stopLoadingIndicator();
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("Feedback_Submit_EX", e.toString());
            TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Form_Submit_Failure, data);
        }
    }

    /**
     * Network errors unlock the form, show the failure snackbar and log the error text.
     */
    private void onFormSubmitFailure(VolleyError error){
        stopLoadingIndicator();
        messageBuilder.snackBarBuilder(FEEDBACK_FORM_SUBMIT_FAILURE);
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("Feedback_Submit_Error", error.toString());
        TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Form_Submit_Failure, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the sign-out menu resource but retitles its item as done.
        getMenuInflater().inflate(R.menu.sign_out, menu);
        menu.findItem(R.id.sign_out).setTitle(getString(R.string.dc_mobileapp_common_done));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The done item closes the screen; true is returned for every item, so none is passed on
        // to default handling.
        if (item.getItemId() == R.id.sign_out) {
            finish();
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The description is combined with the usage text for the chosen type, so an abandoned
        // IDEAS draft keeps both parts.
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("Description", ContactUsHelper.getFeedBackDescWithRealTimeUsage(feedbackDesc.getText().toString(), realTimeUsage.getText().toString(), selectedFeedbackType));
        // Only drafts never sent are logged, and only for the three named types; a DEFAULT
        // selection logs nothing.
        if (!isSubmitted) {
            if(selectedFeedbackType == FeedBackType.LIKES) {
                TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Feedback_Like_Not_Submitted, data);
            }
            if(selectedFeedbackType == FeedBackType.DISLIKES_OR_ISSUES) {
                TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Feedback_Issue_Not_Submitted, data);
            }
            if(selectedFeedbackType == FeedBackType.IDEAS) {
                TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Feedback_Idea_Not_Submitted, data);
            }
        }
    }

    /**
     * Uploads the bitmap as PNG to the screenshot URL string resource; on a JSON array reply it
     * stores the first object's FileUpload value, marks the image uploaded and sends the form.
     */
    public void sendScreenShot(Bitmap imageBitmap) {
        NetworkConnection connectionObj = NetworkConnection.getInstance(ContactUsWithoutDrawer.this);
        connectionObj.sendScreenShot(getFileDataFromDrawable(imageBitmap), response -> {
            String responseString = new String(response.data);
            try {
                JSONArray responseArray = new JSONArray(responseString);
                uploadedImageURL = responseArray.getJSONObject(0).getString("FileUpload");
                isImageUploaded = true;
                sendFeedbackRequest();
            } catch (JSONException e) {
                // A reply that is not the expected JSON array unlocks the form and logs the parse
                // error as a submit failure.
                stopLoadingIndicator();
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("Image_Upload_Catch_Block", e.toString());
                TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Form_Submit_Failure, data);
            }
        }, error -> {
            // Upload network errors unlock the form and log the error text as a submit failure,
            // without showing a snackbar.
            stopLoadingIndicator();
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("Image_Upload_Error", error.toString());
            TrackingService.INSTANCE.addEvent(ZAEvents.ContactUs.Form_Submit_Failure, data);
        } , getString(R.string.dc_mobileapp_feedback_screenshot_url));
    }
}
