/*
 * Shows the page a user reaches after a demo request. Its description is built from optional demo
 * date and time extras, and its support phone numbers and email address can be tapped. Tapping
 * try-now dims and locks the page, then asks DemoServerHelper to configure the demo server. The
 * handler from demoServerSetupResponseHandler then either records the demo login and hands over,
 * or undoes the saved demo state and unlocks the page. Phone numbers and the support address are
 * read from the displayed text at click time, so whatever the labels show is what gets dialed or
 * mailed.
 */
package com.calvodex.desktopcentral.introduction;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calvodex.desktopcentral.Common.Data.LogIn.ServerData;
import com.calvodex.desktopcentral.Common.SharedPrefHelper;
import com.calvodex.desktopcentral.Common.StringHelper;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.patchmanagerplus.R;
import com.zoho.apptics.analytics.ZAEvents;

public class SubmitDeclaration extends AppCompatActivity {

  Button tryNow;
  TextView usPhone, ukPhone, ausPhone, supportMailId, bodyDescriptionTextView;
  ProgressBar progressBar;
  View snackBarLayout;
  ScrollView submitDeclarationBaseView;
  String demoDate, demoTime;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both the tablet and phone layouts must define every view id looked up below, because each
    // found view is used without a null check.
    if (Utilities.isTablet(getResources())) {
      setContentView(R.layout.activity_submit_declaration_tablet);
    } else {
      setContentView(R.layout.activity_submit_declaration);
    }
    // Either extra may be absent; a null value is then handled by the TextUtils.isEmpty checks in
    // getBodyDescriptionText.
    demoDate = getIntent().getStringExtra("demoDate");
    demoTime = getIntent().getStringExtra("demoTime");
    submitDeclarationBaseView = findViewById(R.id.submitDeclaration_base_view);
    progressBar = findViewById(R.id.submitDeclarationProgressBar);
    snackBarLayout = findViewById(R.id.submitDeclarationSnackbarview);
    tryNow = findViewById(R.id.tryNow);
    usPhone = findViewById(R.id.us_phone);
    ukPhone = findViewById(R.id.uk_phone);
    ausPhone = findViewById(R.id.aus_phone);
    supportMailId = findViewById(R.id.support_mail);
    bodyDescriptionTextView = findViewById(R.id.bodyDescription);

    // Only cloud connections replace the layout's default address. The mail click handler reads
    // this text, so the swap also changes the recipient.
    if (Utilities.isCloudConnection(this)) {
      supportMailId.setText(getString(R.string.dc_mobileapp_support_email_cloud));
    }
    // Must run after demoDate and demoTime are read, because the description embeds them as HTML
    // that is converted before display.
    bodyDescriptionTextView.setText(StringHelper.fromHtml(getBodyDescriptionText()));
    tryNow.setOnClickListener(
            view -> {
              // The page stays dimmed and unclickable until the handler's failure path restores
              // it; the success path does not call stopLoadingIndicator.
              showLoadingIndicator();
              // The server name comes from DemoServerHelper and is paired with a fixed port passed
              // as a string.
              String demoServer = DemoServerHelper.getDemoServerName(SubmitDeclaration.this);
              String port = "443";
              DemoServerHelper.setUpDemoServerSettings(getApplication() , demoServer, port, snackBarLayout, demoServerSetupResponseHandler());
            });
    usPhone.setOnClickListener(view -> Utilities.goToDialPad(this, usPhone.getText().toString().trim()));
    ukPhone.setOnClickListener(view -> Utilities.goToDialPad(this, ukPhone.getText().toString().trim()));
    ausPhone.setOnClickListener(view -> Utilities.goToDialPad(this, ausPhone.getText().toString().trim()));
    supportMailId.setOnClickListener(
            view -> {
              Intent emailIntent = new Intent(Intent.ACTION_SEND);
              String[] emailAdress = {supportMailId.getText().toString().trim()};
              emailIntent.putExtra(Intent.EXTRA_EMAIL, emailAdress);
              // The selector limits resolution to apps that handle mailto, while the ACTION_SEND
              // intent still carries the recipient extra.
              emailIntent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
              try {
                startActivity(Intent.createChooser(emailIntent, "Send mail"));
              } catch (ActivityNotFoundException ex) {
                Toast.makeText(
                                SubmitDeclaration.this,
                                getString(R.string.dc_mobileapp_common_no_email_client),
                                Toast.LENGTH_LONG)
                        .show();
              }
            });
  }

  private String getBodyDescriptionText() {
    StringBuilder stringBuilder = new StringBuilder();
    if (!TextUtils.isEmpty(demoDate) || !TextUtils.isEmpty(demoTime)) {
      stringBuilder.append(getString(R.string.dc_mobileapp_demo_info_1));
      if (!TextUtils.isEmpty(demoDate)) {
        stringBuilder.append(" " + getString(R.string.dc_mobileapp_demo_info_2) + " ");
        // Tablets get a larger font size for the value than phones. Spaces become non-breaking so
        // a value is not split across lines.
        if (Utilities.isTablet(getResources())) {
          stringBuilder.append(
                  "<font color=\"#000000\" size=\"23\"><b>" + demoDate.replace(" ", "\u00a0") + "</b></font>");
        } else {
          stringBuilder.append(
                  "<font color=\"#000000\" size=\"17\"><b>" + demoDate.replace(" ", "\u00a0") + "</b></font>");
        }
      }
      if (!TextUtils.isEmpty(demoTime)) {
        stringBuilder.append(" " + getString(R.string.dc_mobileapp_demo_info_3) + " ");
        if (Utilities.isTablet(getResources())) {
          stringBuilder.append(
                  "<font color=\"#000000\" size=\"23\"><b>" + demoTime.replace(" ", "\u00a0") + "</b></font>");
        } else {
          stringBuilder.append(
                  "<font color=\"#000000\" size=\"17\"><b>" + demoTime.replace(" ", "\u00a0") + "</b></font>");
        }
      }
      // Appended once, whether one or both values were present.
      stringBuilder.append(", ");
    }
    stringBuilder.append(getString(R.string.dc_mobileapp_demo_info_4));
    return stringBuilder.toString();
  }

  /**
   * success records the demo login event before handing over to DemoServerHelper. failure clears
   * the demo setup flag and the saved server URL, so a retry starts without leftover demo
   * settings, then re-enables the page.
   */
  private DemoServerResponseHandler demoServerSetupResponseHandler() {
    return new DemoServerResponseHandler() {
      @Override
      public void success() {
        TrackingService.INSTANCE.addEvent(ZAEvents.Demo.Demo_Login);
        DemoServerHelper.enableDemoServerSetupAndDisableTracking(getApplication());
      }

      @Override
      public void failure() {
        SharedPrefHelper.INSTANCE.putBoolean(SubmitDeclaration.this, R.string.Demo_server_setup, false);
        ServerData.removeServerUrl(SubmitDeclaration.this);
        stopLoadingIndicator();
      }
    };
  }

  /**
   * Dims the scroll view to 20% opacity, shows the spinner and disables clicks on all children, so
   * try-now cannot be tapped again while setup runs.
   */
  private void showLoadingIndicator() {
    submitDeclarationBaseView.animate().alpha(0.2f).start();
    progressBar.setVisibility(View.VISIBLE);
    Utilities.setClickableForAllChildViews(submitDeclarationBaseView, false);
  }

  /**
   * Reverses showLoadingIndicator: clickability is restored first, then opacity returns to full
   * and the spinner is removed from the layout.
   */
  private void stopLoadingIndicator() {
    Utilities.setClickableForAllChildViews(submitDeclarationBaseView, true);
    submitDeclarationBaseView.animate().alpha(1f).start();
    progressBar.setVisibility(View.GONE);
  }

}
