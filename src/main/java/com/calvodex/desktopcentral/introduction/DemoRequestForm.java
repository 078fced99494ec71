/*
 * Collects a demo request (email, phone, demo date and time, computer count, country, an optional
 * US state and a consent flag) and posts it as query parameters to a product-specific address.
 * onCreate binds the views, fills the country list from ISO codes and the state list from
 * USStateInfo, and attaches listeners; picking a country decides whether the consent box and the
 * state spinner are shown. Both pickers read and write the shared myCalendar, and the text fields
 * hold its formatted values. Submitting runs validateForm, shows an overlay and sends the request;
 * the callbacks either open SubmitDeclaration and finish, or hide the overlay and show a snackbar
 * error.
 */
package com.calvodex.desktopcentral.introduction;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvodex.desktopcentral.Common.CustomViews.CustomSpinner;
import com.calvodex.desktopcentral.Common.CustomViews.FilterDialog;
import com.calvodex.desktopcentral.Common.Data.DemoRequestFormResponse;
import com.calvodex.desktopcentral.Common.Data.Error;
import com.calvodex.desktopcentral.Common.Framework.ErrorMessageBuilder;
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection;
import com.calvodex.desktopcentral.Common.StringHelper;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants;
import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.desktopcentral.introduction.demo.DemoProductDetails;
import com.calvodex.uem.laaf.ui.demoregister.USStateInfo;
import com.calvodex.patchmanagerplus.R;
import com.zoho.apptics.analytics.ZAEvents;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

/**
 * Activity behind the demo request screen; all its state lives in the view fields and the few
 * flags below, and it is thrown away on a successful submit.
 */
public class DemoRequestForm extends AppCompatActivity {
    TextView bottomLabel;
    CheckBox checkLabel;
    CustomSpinner countrySpinner;
    TextView countrySpinnerHint;
    EditText date;
    DatePickerDialog datePicker;
    private String defaultCountry;
    ConstraintLayout demoRequestForm;
    View demoRequestFormOverLay;
    EditText email;
    EditText noOfComputers;
    EditText phone;
    ProgressBar progressBar;
    Button reset;
    ScrollView scrollView;
    View snackBarLayout;
    FilterDialog spinnerAdapter;
    CustomSpinner stateSpinner;
    TextView stateSpinnerHint;
    Button submit;
    EditText time;
    TimePickerDialog timePicker;
    TextView toolBarTitle;
    Toolbar toolbar;
    TextView topLabel;
    /**
     * Starts at the moment the activity is created and keeps the picked date and time, so
     * reopening a picker starts from the last choice.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Two-letter ISO country codes; setCountries turns each into a display name.
     */
    String[] countryCodes = Locale.getISOCountries();
    /**
     * Country display names sorted alphabetically, with the select-country prompt inserted at
     * index 0 after sorting so it stays first.
     */
    ArrayList<String> countries = new ArrayList<>();
    /**
     * State names from USStateInfo, sorted, with the select-state prompt at index 0.
     */
    ArrayList<String> usStates = new ArrayList<>();
    // Countries for which the consent checkbox is shown unchecked and must be ticked by the user
    ArrayList<String> countriesToCheck = new ArrayList<>(Arrays.asList("Austria", "Belgium", "Bulgaria", "Canada", "Croatia", "Cyprus", "Czech Republic", "Denmark", "Estonia", "Finland", "France", "Greece", "Hungary", "Ireland", "Italy", "Latvia", "Lithuania", "Luxembourg", "Malta", "Netherlands", "Poland", "Portugal", "Romania", "Slovakia", "Slovenia", "Spain", "Sweden", "United Kingdom", "Iceland", "Norway", "Switzerland", "Australia", "Germany"));
    /**
     * True when the selected country differs from the device locale's country; sent as
     * "countrychanged" Yes or No.
     */
    private boolean countryChanged = false;
    /**
     * Set only when United States is picked and cleared by disableStateSpinner; validateForm
     * requires a state only while it is true.
     */
    private boolean stateShown = false;
    /**
     * Replaced in onCreate by getProductDetails before any request can be built, since every
     * parameter key and the target address come from it.
     */
    private DemoProductDetails productDetails = DemoProductDetails.DC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_request_form);
        this.productDetails = getProductDetails(this);
        this.demoRequestForm = (ConstraintLayout) findViewById(R.id.demoRequestForm);
        // The toolbar id is taken from the accounts library's R class rather than the app's own.
        this.toolbar = (Toolbar) findViewById(com.zoho.accounts.zohoaccounts.R.id.toolbar);
        this.toolBarTitle = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(this.toolbar);
        this.toolBarTitle.setText(R.string.demoRequestFormTitle);
        this.toolbar.setNavigationIcon(R.drawable.back_icon);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DemoRequestForm.this.onNavigationClick(view);
            }
        });
        this.scrollView = (ScrollView) findViewById(R.id.demoRequestFormScrollView);
        this.snackBarLayout = findViewById(R.id.demoRequestFormSnackbarview);
        this.topLabel = (TextView) findViewById(R.id.topLabel);
        this.email = (EditText) findViewById(R.id.emailField);
        this.phone = (EditText) findViewById(R.id.phoneField);
        this.date = (EditText) findViewById(R.id.demoDateField);
        this.time = (EditText) findViewById(R.id.demoTimeField);
        this.noOfComputers = (EditText) findViewById(R.id.noOfComputersField);
        this.countrySpinner = (CustomSpinner) findViewById(R.id.country_spinner);
        this.stateSpinner = (CustomSpinner) findViewById(R.id.state_spinner);
        this.countrySpinner.Title = getString(R.string.dc_mobileapp_demoForm_country);
        this.stateSpinner.Title = getString(R.string.dc_mobileapp_demo_form_state);
        this.countrySpinnerHint = (TextView) findViewById(R.id.country_spinner_hint);
        this.stateSpinnerHint = (TextView) findViewById(R.id.state_spinner_hint);
        this.checkLabel = (CheckBox) findViewById(R.id.checkLabel);
        this.bottomLabel = (TextView) findViewById(R.id.bottomLabel);
        // Without a movement method, links inside the bottom label text would not respond to taps.
        this.bottomLabel.setMovementMethod(LinkMovementMethod.getInstance());
        this.submit = (Button) findViewById(R.id.submitButton);
        this.reset = (Button) findViewById(R.id.resetButton);
        this.progressBar = (ProgressBar) findViewById(R.id.demoRequestFormProgressBar);
        this.demoRequestFormOverLay = findViewById(R.id.demoRequestFormOverlay);
        // Tablets get larger text, wider padding and a tablet-specific bottom label, which holds
        // HTML markup and is parsed by StringHelper.fromHtml.
        if (Utilities.isTablet(getResources())) {
            this.toolBarTitle.setTextSize(20.0f);
            this.demoRequestForm.setPaddingRelative(getResources().getDimensionPixelSize(R.dimen.demoFormPaddingStartEnd), getResources().getDimensionPixelSize(R.dimen.demoFormPaddingTop), getResources().getDimensionPixelSize(R.dimen.demoFormPaddingStartEnd), getResources().getDimensionPixelSize(R.dimen.demoFormPaddingBottom));
            this.topLabel.setTextSize(20.0f);
            this.checkLabel.setTextSize(20.0f);
            this.bottomLabel.setText(StringHelper.fromHtml(getString(R.string.bottomLabelText_for_tablet)));
            this.bottomLabel.setTextSize(20.0f);
            this.submit.setTextSize(18.0f);
            this.reset.setTextSize(18.0f);
        }
        this.date.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DemoRequestForm.this.onDateFieldClick(view);
            }
        });
        this.time.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DemoRequestForm.this.onTimeFieldClick(view);
            }
        });
        // Both lists are built and sorted before their prompts are added at index 0; adding the
        // prompts first would sort them into the middle of the list.
        setUSStates();
        setCountries();
        // Display name of the device locale's country, compared with the selected name to set
        // countryChanged; both come from Locale display names in the default locale, so they match
        // for the same country.
        this.defaultCountry = getResources().getConfiguration().locale.getDisplayCountry();
        this.countries.add(0, getString(R.string.dc_mobileapp_demoForm_select_country));
        this.countrySpinner.setSelection(0);
        // Adapter for the country list; the same field is reassigned to the state adapter further
        // down.
        this.spinnerAdapter = new FilterDialog(this, R.layout.custom_spinner, this.countries.toArray());
        this.spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.countrySpinner.setAdapter(this.spinnerAdapter);
        this.countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The English literals in countriesToCheck and the United States check match only
                // when the default locale yields English display names.
                DemoRequestForm.this.spinnerAdapter.setSelection(position);
                // Listed countries show the consent box unchecked, so consent stays "No" until the
                // user ticks it; United States shows the state spinner and leaves the box as it
                // was; any other entry, the prompt at index 0 included, ticks the box and hides
                // it, so consent is sent as "Yes".
                if (DemoRequestForm.this.countriesToCheck.contains(adapterView.getItemAtPosition(position).toString().trim())) {
                    DemoRequestForm.this.checkLabel.setChecked(false);
                    DemoRequestForm.this.checkLabel.setVisibility(View.VISIBLE);
                    DemoRequestForm.this.disableStateSpinner();
                } else if (adapterView.getItemAtPosition(position).toString().trim().equals("United States")) {
                    DemoRequestForm.this.stateShown = true;
                    DemoRequestForm.this.enableStateSpinner();
                } else {
                    DemoRequestForm.this.checkLabel.setChecked(true);
                    DemoRequestForm.this.checkLabel.setVisibility(View.GONE);
                    DemoRequestForm.this.disableStateSpinner();
                }
                // XOR with true negates the comparison: if the device country is India and India
                // is picked, countryChanged becomes false and "No" is sent; any other pick gives
                // true.
                DemoRequestForm.this.countryChanged = true ^ DemoRequestForm.this.defaultCountry.equals(adapterView.getItemAtPosition(position).toString().trim());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        this.countrySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return DemoRequestForm.this.onCountrySpinnerTouch(view, motionEvent);
            }
        });
        // Prompt entry for the state list, also matched by the "Select State" literal in
        // validateForm.
        this.usStates.add(0, getString(R.string.dc_mobileapp_demo_form_select_state));
        this.stateSpinner.setSelection(0);
        // From here on spinnerAdapter refers to the state adapter, and both selection listeners
        // call setSelection on this one.
        this.spinnerAdapter = new FilterDialog(this, R.layout.custom_spinner, this.usStates.toArray());
        this.spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.stateSpinner.setAdapter(this.spinnerAdapter);
        this.stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                DemoRequestForm.this.spinnerAdapter.setSelection(position);
                // California residents get a different bottom label text; every other state, and
                // the prompt, restores the default text.
                if (adapterView.getItemAtPosition(position).toString().trim().equals("California")) {
                    DemoRequestForm.this.bottomLabel.setText(R.string.bottomLabelTextCA);
                } else {
                    DemoRequestForm.this.bottomLabel.setText(R.string.bottomLabelText);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        this.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DemoRequestForm.this.submit();
            }
        });
        this.reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DemoRequestForm.this.reset();
            }
        });
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void onDateFieldClick(View view) {
        int day = this.myCalendar.get(Calendar.DAY_OF_MONTH);
        int monthOfYear = this.myCalendar.get(Calendar.MONTH);
        int year = this.myCalendar.get(Calendar.YEAR);
        // API 21 and newer use the app's picker style; older devices fall back to the Holo light
        // dialog theme.
        this.datePicker = new DatePickerDialog(this, getSupportedAndroidVersion() ? R.style.PickerTheme : AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // Reached only when the user confirms the dialog; cancelling leaves myCalendar and
                // the field unchanged.
                DemoRequestForm.this.applyPickedDate(datePicker, year, monthOfYear, dayOfMonth);
            }
        }, year, monthOfYear, day);
        clearFocus();
        // Past dates can't be picked, except an already chosen one
        if (this.myCalendar.getTimeInMillis() < System.currentTimeMillis()) {
            this.datePicker.getDatePicker().setMinDate(this.myCalendar.getTimeInMillis());
        } else {
            // A chosen date already in the future still allows any date from one second before
            // now, so today stays selectable.
            this.datePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }
        this.datePicker.show();
    }

    private void applyPickedDate(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Only the date parts change; the hour and minute set by the time picker are kept.
        this.myCalendar.set(Calendar.YEAR, year);
        this.myCalendar.set(Calendar.MONTH, monthOfYear);
        this.myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateDate();
    }

    private void onTimeFieldClick(View view) {
        int hour = this.myCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = this.myCalendar.get(Calendar.MINUTE);
        this.timePicker = new TimePickerDialog(this, getSupportedAndroidVersion() ? R.style.PickerTheme : AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                DemoRequestForm.this.applyPickedTime(timePicker, hourOfDay, minute);
            }
        }, hour, minute, false);
        clearFocus();
        this.timePicker.show();
    }

    private void applyPickedTime(TimePicker view, int hourOfDay, int minute) {
        this.myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        this.myCalendar.set(Calendar.MINUTE, minute);
        updateTime();
    }

    private boolean onCountrySpinnerTouch(View view, MotionEvent event) {
        // Pressing the spinner closes the keyboard and highlights its label, and
        // any other event restores the hint colour. Returning false lets the spinner still handle
        // the touch and open.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clearFocus();
            this.countrySpinnerHint.setTextColor(ContextCompat.getColor(this, R.color.save_button_color));
            return false;
        }
        // Any other touch event resets the label to its hint colour.
        this.countrySpinnerHint.setTextColor(this.countrySpinnerHint.getCurrentHintTextColor());
        return false;
    }

    private void enableStateSpinner() {
        // stateShown is not set here; the country listener sets it before calling this.
        this.stateSpinnerHint.setVisibility(View.VISIBLE);
        this.stateSpinner.setVisibility(View.VISIBLE);
    }

    private void disableStateSpinner() {
        // Clearing the flag keeps validateForm from demanding a state for a country that has none.
        this.stateShown = false;
        this.stateSpinnerHint.setVisibility(View.GONE);
        this.stateSpinner.setVisibility(View.GONE);
    }

    private void updateDate() {
        // Day, full month name and four-digit year, joined by hyphens; the US locale keeps month
        // names in English whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy", Locale.US);
        this.date.setText(sdf.format(this.myCalendar.getTime()));
    }

    private void updateTime() {
        // 12-hour clock with an AM/PM marker, so 14:05 becomes "02:05 PM".
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
        this.time.setText(sdf.format(this.myCalendar.getTime()));
    }

    private void setCountries() {
        for (String countryCode : this.countryCodes) {
            // A Locale with an empty language and only a country gives that country's name in the
            // default locale as its display name.
            Locale locale = new Locale("", countryCode);
            this.countries.add(locale.getDisplayName());
        }
        Collections.sort(this.countries);
    }

    private void setUSStates() {
        for (USStateInfo state : USStateInfo.values()) {
            this.usStates.add(state.getStateName());
        }
        Collections.sort(this.usStates);
    }

    /** The code the form sends for a state name (the login library's list of US states). */
    private static String stateCode(String stateName) {
        for (USStateInfo state : USStateInfo.values()) {
            if (state.getStateName().equals(stateName)) return state.getCode();
        }
        return stateName;
    }

    /**
     * Builds the request parameters; field keys for email, phone, date, time and computer count
     * vary by product and are read from its parameter details.
     */
    private HashMap<String, String> setUrlQueryParameters() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("leadsource", "Web Demo");
        paramMap.put("Mobile_App", this.productDetails.getMobileSource());
        paramMap.put("productname", this.productDetails.getProductName());
        // The state is always sent, even when the spinner is hidden, so a non-US request carries
        // whatever the state spinner still shows, normally the prompt text.
        paramMap.put("state", stateCode(this.stateSpinner.getSelectedItem().toString().trim()));
        paramMap.put("countrychanged", this.countryChanged ? "Yes" : "No");
        paramMap.put("Consent", this.checkLabel.isChecked() ? "Yes" : "No");
        paramMap.put("gdpr_country", this.countrySpinner.getSelectedItem().toString().trim());
        paramMap.put(this.productDetails.getProductParamDetails().getEmail(), this.email.getText().toString().trim());
        paramMap.put(this.productDetails.getProductParamDetails().getPhone(), this.phone.getText().toString().trim());
        paramMap.put(this.productDetails.getProductParamDetails().getDemoDate(), this.date.getText().toString().trim());
        paramMap.put(this.productDetails.getProductParamDetails().getDemoTime(), this.time.getText().toString().trim());
        paramMap.put(this.productDetails.getProductParamDetails().getManagedComputers(), this.noOfComputers.getText().toString().trim());
        // Only these two product types send the country under their own key; every request still
        // carries it as gdpr_country.
        if (BuildConfigConstants.isDC(this) || BuildConfigConstants.isDCMSP(this)) {
            paramMap.put(this.productDetails.getProductParamDetails().getCountryName(), this.countrySpinner.getSelectedItem().toString().trim());
        }
        return paramMap;
    }

    private void submit() {
        if (validateForm()) {
            showLoadingIndicator();
            // The request goes to the product's creator address; the callbacks below run when it
            // completes or fails.
            NetworkConnection.getInstance(this).sendDemoRegRequest(this.productDetails.getCreatorUrl(), setUrlQueryParameters(), new Response.Listener() {
                @Override
                public final void onResponse(Object obj) {
                    DemoRequestForm.this.handleSubmitResponse((NetworkResponse) obj);
                }
            }, new Response.ErrorListener() {
                @Override
                public final void onErrorResponse(VolleyError volleyError) {
                    DemoRequestForm.this.handleSubmitError(volleyError);
                }
            });
        }
    }

    private void handleSubmitResponse(NetworkResponse response) {
        // A body with status "Success" counts as submitted; any other body is turned into an error
        // object by Error, and a missing body maps to the generic submit failure.
        if (response.data != null) {
            DemoRequestFormResponse parsedData = new DemoRequestFormResponse();
            // The body bytes are decoded with the platform default charset.
            parsedData.parseJSONForDemoFormResponse(new String(response.data));
            if (parsedData.status.equals("Success")) {
                onSuccess();
                return;
            } else {
                onError(new Error(this, new String(response.data)).getErrorObject());
                return;
            }
        }
        onError(Error.ErrorObject.FEEDBACK_FORM_SUBMIT_FAILURE);
    }

    private void handleSubmitError(VolleyError error) {
        // The Volley error text is handed to Error, which picks the error object to show.
        onError(new Error(this, error.toString()).getErrorObject());
    }

    private boolean validateForm() {
        boolean isEmailValid = true;
        // Email, phone, date, computer count and country are required, and a state when stateShown
        // is set; the time is not. The prompts are matched against English literals, so a
        // translated prompt string would not be caught by these checks.
        boolean areMandatoryFieldsNotNull = (TextUtils.isEmpty(this.email.getText().toString().trim()) || TextUtils.isEmpty(this.phone.getText().toString().trim()) || TextUtils.isEmpty(this.date.getText().toString().trim()) || TextUtils.isEmpty(this.noOfComputers.getText().toString().trim()) || TextUtils.isEmpty(this.countrySpinner.getSelectedItem().toString().trim()) || this.countrySpinner.getSelectedItem().toString().trim().equals("Select Country") || (this.stateShown && this.stateSpinner.getSelectedItem().toString().trim().equals("Select State"))) ? false : true;
        if (!areMandatoryFieldsNotNull) {
            ErrorMessageBuilder builder = new ErrorMessageBuilder();
            builder.setDisplaySnackBarView(this.snackBarLayout);
            builder.snackBarBuilder(Error.ErrorObject.DEMO_REQUEST_FORM_REQUIRED_FIELDS_ALL);
        } else if (!isValidEmail(this.email.getText().toString().trim())) {
            isEmailValid = false;
            ErrorMessageBuilder builder = new ErrorMessageBuilder();
            builder.setDisplaySnackBarView(this.snackBarLayout);
            builder.snackBarBuilder(Error.ErrorObject.DEMO_REQUEST_FORM_VALID_EMAIL);
        }
        return areMandatoryFieldsNotNull && isEmailValid;
    }

    private boolean isValidEmail(CharSequence target) {
        // Empty input fails first; otherwise the address must fully match the platform's email
        // pattern.
        return (TextUtils.isEmpty(target) || !Patterns.EMAIL_ADDRESS.matcher(target).matches()) ? false : true;
    }

    private void onSuccess() {
        // The overlay is cleared and the event tracked before this activity finishes and hands the
        // formatted date and time to SubmitDeclaration.
        stopLoadingIndicator();
        TrackingService.INSTANCE.addEvent(ZAEvents.Demo.Form_Submit);
        Intent submit = new Intent(this, SubmitDeclaration.class);
        submit.putExtra("demoDate", this.date.getText().toString().trim());
        submit.putExtra("demoTime", this.time.getText().toString().trim());
        finish();
        startActivity(submit);
    }

    private void onError(Error.ErrorObject error) {
        // Hides the progress bar and overlay so the form can be edited and submitted again.
        stopLoadingIndicator();
        ErrorMessageBuilder builder = new ErrorMessageBuilder();
        builder.setDisplaySnackBarView(this.snackBarLayout);
        builder.snackBarBuilder(error);
    }

    private void reset() {
        this.email.setText("");
        this.phone.setText("");
        this.date.setText("");
        this.time.setText("");
        this.noOfComputers.setText("");
        // Returning the country to the prompt lets its listener tick and hide the consent box, but
        // the spinner reports a selection only when the position actually changes; the state
        // spinner selection and myCalendar are left as they were.
        this.countrySpinner.setSelection(0);
        disableStateSpinner();
        // Scrolling waits 500 ms after the fields are cleared before jumping to the top.
        this.scrollView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                DemoRequestForm.this.scrollToTop();
            }
        }, 500L);
    }

    private void scrollToTop() {
        // This scrolls to the top of the form.
        this.scrollView.fullScroll(View.FOCUS_UP);
    }

    private boolean getSupportedAndroidVersion() {
        // API level 21 or newer; chooses the picker theme.
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * Hides the soft keyboard only when some view holds focus, since its window token is needed to
     * close it.
     */
    private void clearFocus() {
        View view = getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null && view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showLoadingIndicator() {
        clearFocus();
        // The start action makes the overlay visible before it fades in to 70% opacity, so it
        // blocks touches on the form while the request runs.
        this.demoRequestFormOverLay.animate().withStartAction(new Runnable() {
            @Override
            public final void run() {
                DemoRequestForm.this.showOverlay();
            }
        }).alpha(0.7f).start();
        this.progressBar.setVisibility(View.VISIBLE);
    }

    private void showOverlay() {
        this.demoRequestFormOverLay.setVisibility(View.VISIBLE);
    }

    private void stopLoadingIndicator() {
        this.progressBar.setVisibility(View.GONE);
        // The overlay fades out first and is set to GONE only in the end action, so it doesn't
        // vanish mid-animation.
        this.demoRequestFormOverLay.animate().withEndAction(new Runnable() {
            @Override
            public final void run() {
                DemoRequestForm.this.hideOverlay();
            }
        }).alpha(0.0f).start();
    }

    private void hideOverlay() {
        this.demoRequestFormOverLay.setVisibility(View.GONE);
    }

    /**
     * Checked in order DC_MSP, PMP, RAP; anything else falls back to DC.
     */
    private DemoProductDetails getProductDetails(Context context) {
        if (BuildConfigConstants.isDCMSP(context)) {
            return DemoProductDetails.DC_MSP;
        }
        if (BuildConfigConstants.isPMP(context)) {
            return DemoProductDetails.PMP;
        }
        if (BuildConfigConstants.isRAP(context)) {
            return DemoProductDetails.RAP;
        }
        return DemoProductDetails.DC;
    }

    @Override
    public void onBackPressed() {
        // Uses the default back handling, which also serves the toolbar's navigation icon.
        super.onBackPressed();
    }
}
