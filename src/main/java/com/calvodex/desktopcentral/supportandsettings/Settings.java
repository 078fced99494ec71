/*
 * Shows a read-only settings screen: it builds a list of grouped rows from shared preferences and
 * helper checks, shows them through DetailViewAdapter, and opens the app-lock settings screen when
 * the app-lock row is tapped. The server rows and the domain row appear only when the connection
 * is not a cloud connection, and the security group appears only when no demo server is set up.
 * onCreate must fill the list before the adapter is built. onResume then updates the app-lock row
 * in place and redraws it, so changes made on the app-lock screen show on return. The options menu
 * offers sign-out behind a confirmation dialog.
 */
package com.calvodex.desktopcentral.supportandsettings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calvodex.desktopcentral.Common.Adapters.DetailViewAdapter;
import com.calvodex.desktopcentral.Common.Data.DetailViewListItem;
import com.calvodex.desktopcentral.Common.Framework.BaseDrawerActivity;
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection;
import com.calvodex.desktopcentral.Common.Interfaces.LogoutAlertDialogListener;
import com.calvodex.desktopcentral.Common.Security.AuthUtil;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants;
import com.calvodex.desktopcentral.applocker.DCAppLocker;
import com.calvodex.desktopcentral.introduction.DemoServerHelper;
import com.calvodex.desktopcentral.logIn.LoginActionHandler;
import com.calvodex.patchmanagerplus.R;

import java.util.ArrayList;

public class Settings extends BaseDrawerActivity {

    /**
     * The adapter, the click listener and onResume all share this one list, so a clicked position
     * is also an index into it.
     */
    private ArrayList<DetailViewListItem> detailViewListItem = new ArrayList<>();
    private DetailViewAdapter adapter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.settings, frameLayout);
        setToolBarTitle();

        final ListView listView = findViewById(R.id.detail);

        setSettingsDetailListItems();

        adapter = new DetailViewAdapter(this, detailViewListItem);
        listView.setAdapter(adapter);
        listView.setDividerHeight(1);

        listView.setClickable(true);
        // Only the app-lock row reacts to a tap. Any other row is ignored.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if(detailViewListItem.get(position).isAppLockItem) {
                DCAppLocker.startSettingsActivity(Settings.this);
            }
        });
    }

    private void setToolBarTitle() {
        titleText.setText(getString(R.string.dc_mobileapp_common_settings));
        // On phones the title is pushed right by 50dp converted to pixels, so a density of 2.0
        // gives a 100px left margin. The float result is truncated by the int cast.
        if(!Utilities.isTablet(getResources())){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
            layoutParams.setMargins(((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics())), 0, 0, 0);
        }
        setSupportActionBar(toolbar);
    }

    private void setSettingsDetailListItems() {
        // Missing keys fall back to an empty string, so a value that was never saved shows as a
        // blank row.
        SharedPreferences spf = getSharedPreferences(getString(R.string.shared_preference_name), Context.MODE_PRIVATE);

        if (!Utilities.isCloudConnection(this)) {
            // Rows built with an empty value and a final argument of true carry only a title
            // string and start each group. Value rows pass false.
            detailViewListItem.add(new DetailViewListItem("", getString(R.string.dc_mobileapp_settings_serverSettings), "", true));
            detailViewListItem.add(new DetailViewListItem(spf.getString(getString(R.string.server_name), ""), getString(R.string.dc_common_SERVER_NAME), "", false));
            detailViewListItem.add(new DetailViewListItem(spf.getString(getString(R.string.port_number), ""), getString(R.string.dc_mobileapp_settings_port), "", false));
            detailViewListItem.add(new DetailViewListItem(spf.getString(getString(R.string.build_number), ""), getString(R.string.dc_common_BUILD_NO), "", false));
        }

        detailViewListItem.add(new DetailViewListItem("", getString(R.string.dc_mobileapp_settings_authentication), "", true));
        detailViewListItem.add(new DetailViewListItem(spf.getString(getString(R.string.user_name), ""), getString(R.string.dc_common_USER_NAME), "", false));

        // The domain row joins the authentication group only when the connection is not a cloud
        // connection, as the server rows do.
        if (!Utilities.isCloudConnection(this)) {
            detailViewListItem.add(new DetailViewListItem(spf.getString(getString(R.string.domain), ""), getString(R.string.dc_mobileapp_common_domain), "", false));
        }

        if(!DemoServerHelper.checkIfDemoServerSetup(Settings.this)) {
            detailViewListItem.add(new DetailViewListItem("", getString(R.string.dc_mobileapp_settings_securityAndPrivacy), "", true));
            // The app-lock row uses a separate constructor holding the current lock status and
            // duration. These values are a snapshot and are refreshed in onResume.
            detailViewListItem.add(new DetailViewListItem(getString(R.string.dc_mobileapp_settings_appLock), true, DCAppLocker.getAppLockStatus(), DCAppLocker.getLockDuration()));
        }

        detailViewListItem.add(new DetailViewListItem("", getString(R.string.dc_mobileapp_settings_about), "", true));
        detailViewListItem.add(new DetailViewListItem(Utilities.getCurrentMobileAppVersion(this), getString(R.string.dc_mobileapp_common_app_version), "", false));
    }

    @Override
    protected boolean isRootNavigationActivity() {
        return false;
    }




    @Override
    protected void onResume() {
        super.onResume();
        // The drawer ids passed here and to expandItem are numbers defined by the base drawer
        // activity.
        setItemSelectedInNavDrawer(5, false);
        if(BuildConfigConstants.isRAP(this)) {
            expandItem(4);
        }
        // On each resume the shared network error builder is pointed back at this activity, so its
        // snack bars appear on this screen.
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this);

        // Only rows flagged as the app lock are updated. The list itself is not rebuilt, so its
        // row count and order stay the same.
        for(DetailViewListItem eachDetailViewListItem : detailViewListItem) {
            if(eachDetailViewListItem.isAppLockItem) {
                eachDetailViewListItem.appLockStatus = DCAppLocker.getAppLockStatus();
                eachDetailViewListItem.appLockDuration = DCAppLocker.getLockDuration();
            }
        }
        // Relies on onCreate having already built the adapter, which the activity lifecycle
        // guarantees before onResume.
        adapter.notifyDataSetChanged();
        AuthUtil.showAppLockOffWarning(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sign_out, menu);
        // Returning true makes the inflated sign-out menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                // When the launching intent asks for a back icon, the home button acts as back.
                // Otherwise, and when the extra is absent, it opens the drawer.
                if (getIntent().getBooleanExtra("CHANGE_HAMBURGER_ICON_TO_BACK_ICON", false)) {
                    onBackPressed();
                } else {
                    navigationDrawer.openDrawer();
                }
                break;
            case R.id.sign_out:
                // Logout happens only after the user confirms. onOk logs out and then finishes
                // this activity so it is not left on the back stack.
                LoginActionHandler.showAlertDialogForLogout(Settings.this, new LogoutAlertDialogListener() {
                    @Override
                    public void onOk(DialogInterface dialog, int id) {
                        LoginActionHandler.logout(Settings.this);
                        finish();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                break;
            default:
                break;
        }

        // Every item, handled or not, is reported as consumed.
        return true;
    }

    @Override
    protected void onCustomerChanged() {
        restartOnCustomerChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
