/*
 * Base for the older screens. onCreate sets up the shared layout, the toolbar, the voice-assistant
 * button and the navigation drawer; subclasses fill frameLayout and override the protected hooks.
 * A drawer click goes to openScreen, which maps the item's identifier to an activity through
 * screenOf, starts it, and finishes the current screen unless that screen is a root.
 * setItemSelectedInNavDrawer and expandItem do nothing until the drawer exists, so subclasses call
 * them after super.onCreate. On MSP builds, picking a customer calls onCustomerChanged, which a
 * subclass can override, for instance to call restartOnCustomerChanged.
 */
package com.calvodex.desktopcentral.Common.Framework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.desktopcentral.configurations.viewconfigurations.activity.ConfigActivity;
import com.calvodex.desktopcentral.dashboard.DashBoardActivity;
import com.calvodex.desktopcentral.mdm.inventory.devices.activity.DevicesListViewActivity;
import com.calvodex.desktopcentral.msp.MSPDrawerBehaviour;
import com.calvodex.desktopcentral.notifications.view.activity.NotificationsActivity;
import com.calvodex.desktopcentral.softwaredeployment.viewconfigurations.activity.SDConfigActivity;
import com.calvodex.desktopcentral.som.computer.SomComputerActivity;
import com.calvodex.desktopcentral.som.summary.SomSummaryActivity;
import com.calvodex.desktopcentral.supportandsettings.ContactUs;
import com.calvodex.desktopcentral.supportandsettings.Settings;
import com.calvodex.desktopcentral.tools.remotecontrol.RemoteDesktopActivity;
import com.calvodex.desktopcentral.tools.remoteshutdown.RemoteShutdownActivity;
import com.calvodex.desktopcentral.tools.wol.WolActivity;
import com.calvodex.desktopcentral.zia.ZiaVoiceAsstActivity;
import com.calvodex.patchmanagerplus.R;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.zoho.apptics.analytics.ZAEvents;

/**
 * The screens of the older app: a toolbar with a title, the navigation drawer and a frame that
 * each screen inflates its layout into. Drawer identifiers: 0 dashboard, 1 agents (101 summary,
 * 102 computers), 4 tools (401 remote control, 402 remote shutdown, 403 wake on LAN), 5 settings,
 * 6 contact us, 7 notifications, 9 software deployment (901 its configurations), 11 configurations
 * (1101 their list), 12 mobile devices. MSP builds add the customer picker on top.
 */
public abstract class BaseDrawerActivity extends AppCompatActivity {
    protected Toolbar toolbar;
    protected TextView titleText;
    protected FrameLayout frameLayout;
    /** Where this screen's snackbars show: its content frame. */
    protected View snackBarLayout;
    protected Drawer navigationDrawer;
    protected int toolsCurrentPosition = 0;
    protected int somCurrentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate before they touch frameLayout, titleText or the
        // toolbar, because those are looked up here.
        setContentView(R.layout.dc_base_drawer);
        toolbar = findViewById(R.id.dc_toolbar);
        titleText = findViewById(R.id.dc_title_text);
        frameLayout = findViewById(R.id.dc_frame_layout);
        snackBarLayout = frameLayout;
        setSupportActionBar(toolbar);
        // The action bar's own title is hidden, and titleText shows the screen's title instead.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(false);
        View voiceAsstBtn = findViewById(R.id.voiceAsstBtn);
        // shouldVoiceFabBeVisible runs inside super.onCreate, before the rest of the subclass's
        // onCreate. An override therefore must not rely on fields that the subclass sets there.
        voiceAsstBtn.setVisibility(shouldVoiceFabBeVisible() ? View.VISIBLE : View.GONE);
        voiceAsstBtn.setOnClickListener(v -> {
            TrackingService.INSTANCE.addEvent(ZAEvents.Zia.Zia_Btn_Clicked);
            startActivity(new Intent(this, ZiaVoiceAsstActivity.class));
        });

        // Group items (1, 11, 9, 4) are not selectable and have no entry in screenOf. A tap on one
        // makes openScreen return true, so the drawer stays open to show the group's sub-items.
        // withSavedInstance restores the drawer's state after the activity is recreated.
        navigationDrawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withSavedInstance(savedInstanceState)
                .addDrawerItems(
                        item(0, R.string.dc_mobileapp_dashboard_title),
                        new ExpandableDrawerItem().withName(R.string.dc_mobileapp_som_title).withIdentifier(1).withSelectable(false)
                                .withSubItems(subItem(101, R.string.dc_mobileapp_som_summary_title), subItem(102, R.string.dc_mobileapp_common_computers)),
                        new ExpandableDrawerItem().withName(R.string.dc_mobileapp_config_viewConfig_title).withIdentifier(11).withSelectable(false)
                                .withSubItems(subItem(1101, R.string.dc_mobileapp_config_viewConfig)),
                        new ExpandableDrawerItem().withName(R.string.dc_mobileapp_sd_title).withIdentifier(9).withSelectable(false)
                                .withSubItems(subItem(901, R.string.dc_mobileapp_config_viewConfig)),
                        item(12, R.string.dc_mobileapp_mdm_devices_activity_title),
                        new ExpandableDrawerItem().withName(R.string.dc_mobileapp_tools_title).withIdentifier(4).withSelectable(false)
                                .withSubItems(subItem(401, R.string.dc_mobileapp_rc_title), subItem(402, R.string.dc_mobileapp_remoteshutdown_title),
                                        subItem(403, R.string.dc_mobileapp_wol)),
                        item(7, R.string.dc_mobileapp_notifications_title),
                        item(5, R.string.dc_mobileapp_common_settings),
                        item(6, R.string.dc_mobileapp_contactus_title))
                .withOnDrawerItemClickListener((view, position, drawerItem) -> openScreen(drawerItem))
                .build();

        // The MSP customer picker is added to the drawer that was just built. Its callback is a
        // Kotlin function, so it has to return Unit.INSTANCE.
        if (Utilities.isMSPCompatible(this)) {
            MSPDrawerBehaviour mspDrawer = new MSPDrawerBehaviour(navigationDrawer, this);
            mspDrawer.setOnCustomerItemClicked(customer -> {
                onCustomerChanged();
                return kotlin.Unit.INSTANCE;
            });
            mspDrawer.constructMSPDrawer();
        }
    }

    private static PrimaryDrawerItem item(long identifier, int name) {
        return new PrimaryDrawerItem().withName(name).withIdentifier(identifier);
    }

    private static SecondaryDrawerItem subItem(long identifier, int name) {
        // Level 2 indents a sub-item under its group.
        return new SecondaryDrawerItem().withName(name).withIdentifier(identifier).withLevel(2);
    }

    private Class<?> screenOf(long identifier) {
        // Every identifier used here fits in an int. For example, 402 opens
        // RemoteShutdownActivity, while 4, the tools group, falls to default and returns null.
        switch ((int) identifier) {
            case 0: return DashBoardActivity.class;
            case 101: return SomSummaryActivity.class;
            case 102: return SomComputerActivity.class;
            case 401: return RemoteDesktopActivity.class;
            case 402: return RemoteShutdownActivity.class;
            case 403: return WolActivity.class;
            case 5: return Settings.class;
            case 6: return ContactUs.class;
            case 7: return NotificationsActivity.class;
            case 1101: return ConfigActivity.class;
            case 901: return SDConfigActivity.class;
            case 12: return DevicesListViewActivity.class;
            default: return null;
        }
    }

    /** The drawer stays open for a group; a screen other than this one is opened in its place. */
    private boolean openScreen(IDrawerItem drawerItem) {
        // Returning true tells the drawer the click was consumed, so it stays open. Returning
        // false lets it close. A tap on this screen's own entry therefore just closes the drawer
        // without restarting the screen.
        Class<?> screen = drawerItem == null ? null : screenOf(drawerItem.getIdentifier());
        if (screen == null) return true;
        if (screen != getClass()) {
            startActivity(new Intent(this, screen));
            // A screen that is not a root is closed, so the new screen replaces it instead of
            // stacking on top. A root screen stays below the screen it opens.
            if (!isRootNavigationActivity()) finish();
        }
        return false;
    }

    /** Marks this screen's entry in the drawer. */
    public void setItemSelectedInNavDrawer(long identifier, boolean fireOnClick) {
        // With fireOnClick true, the selection also runs openScreen, which starts the mapped
        // activity if it differs from this one.
        if (navigationDrawer != null) navigationDrawer.setSelection(identifier, fireOnClick);
    }

    /** Opens the drawer group with this identifier. */
    public void expandItem(int identifier) {
        if (navigationDrawer == null) return;
        // getPosition gives a negative value for an identifier the drawer does not have, and then
        // nothing is expanded.
        int adapterPosition = navigationDrawer.getPosition((long) identifier);
        if (adapterPosition >= 0) navigationDrawer.getExpandableExtension().expand(adapterPosition);
    }

    /** The filters chosen in this screen's search row reach its onActivityResult, as a filter screen's result. */
    public void onFiltersChosen(int requestCode, Intent data) {
        // No activity is started. onActivityResult is called directly with RESULT_OK, so a
        // subclass handles search-row filters and filter-screen results in one place.
        onActivityResult(requestCode, RESULT_OK, data);
    }

    /** An MSP user picked another customer in the drawer. */
    protected void onCustomerChanged() {
    }

    /** Reopens this screen, so that it loads the new customer's data. */
    protected void restartOnCustomerChanged() {
        // Reuses this screen's own intent, so its extras carry over to the new instance.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /** Whether this screen offers the voice assistant; screens whose own actions fill the screen say no. */
    protected boolean shouldVoiceFabBeVisible() {
        return true;
    }

    /** A screen that stays below the one the drawer opens (instead of closing). */
    protected boolean isRootNavigationActivity() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only a second press leaves the screen.
        if (navigationDrawer != null && navigationDrawer.isDrawerOpen()) {
            navigationDrawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
}
