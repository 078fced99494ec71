/*
 * Builds the dashboard screen: it reads the user's module permissions, fetches summaries one after
 * another through chained network callbacks, then turns the results into donut-chart models shown
 * in a list. The chain always starts with the agent summary, then goes through inventory, patch
 * and MDM, skipping any whose permission flag is false; each success callback starts the next
 * request or calls display. The summary fields and permission flags are shared between onCreate,
 * the callbacks and the chart builders, so the flags must be set before the first request. Tapping
 * a chart slice opens a list screen with filters preset to that slice.
 */
package com.calvodex.desktopcentral.dashboard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.calvodex.desktopcentral.Common.Adapters.ZChartSummaryViewAdapter;
import com.calvodex.desktopcentral.Common.CustomViews.FilterView;
import com.calvodex.desktopcentral.Common.Data.Enums;
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject;
import com.calvodex.desktopcentral.Common.Data.SummaryGraphViewModel;
import com.calvodex.desktopcentral.Common.Framework.BaseDrawerActivity;
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection;
import com.calvodex.desktopcentral.Common.Interfaces.API;
import com.calvodex.desktopcentral.Common.Security.AuthUtil;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants;
import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.desktopcentral.Inventory.ManagedLicenses.ManagedLicensesActivity;
import com.calvodex.desktopcentral.Inventory.ScanSystems.ScanSystemsActivity;
import com.calvodex.desktopcentral.Inventory.Summary.Data.InventorySummaryData;
import com.calvodex.desktopcentral.Patch.all_patch.AllPatchActivity;
import com.calvodex.desktopcentral.Patch.all_systems.AllSystemsActivity;
import com.calvodex.desktopcentral.Patch.summary.data.PatchSummaryData;
import com.calvodex.desktopcentral.logIn.UserPermissions;
import com.calvodex.desktopcentral.mdm.inventory.devices.activity.DevicesListViewActivity;
import com.calvodex.desktopcentral.mdm.summary.MDMSummaryData;
import com.calvodex.desktopcentral.notifications.utility.NotificationsUtility;
import com.calvodex.desktopcentral.som.computer.SomComputerActivity;
import com.calvodex.desktopcentral.som.summary.data.SomSummaryData;
import com.calvodex.patchmanagerplus.R;
import com.zoho.apptics.analytics.ZAEvents;
import com.zoho.apptics.appupdates.AppticsInAppUpdates;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class DashBoardActivity extends BaseDrawerActivity {

    /**
     * List that receives one chart row per SummaryGraphViewModel through ZChartSummaryViewAdapter
     * in display.
     */
    private ListView dashBoardListView;

    /**
     * Each summary field starts as an empty object so the chart builders have an object to read
     * even when its request is skipped for lack of permission; a successful fetch replaces it with
     * the result of parseJSON.
     */
    private SomSummaryData somSummaryData = new SomSummaryData();
    private PatchSummaryData patchSummaryData = new PatchSummaryData();
    private InventorySummaryData inventorySummaryData = new InventorySummaryData();
    private MDMSummaryData mdmPlatformSummaryData = new MDMSummaryData();

    /**
     * Read permission flags, computed once in onCreate and read by both the request chain (which
     * request comes next) and display (which charts are built).
     */
    private boolean inventoryPermission;
    private boolean patchPermission;
    private boolean mdmPermission;

    /**
     * Visible while any request in the chain is in flight; hidden by display or by an error
     * callback.
     */
    private ProgressBar progressBar;

    /**
     * Order matters here: the layout must be inflated into frameLayout before findViewById, and
     * the permission flags must be set before getSomSummary, because its callbacks read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleText.setText(getString(R.string.dc_mobileapp_dashboard_title));
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.dashboard_layout, frameLayout);

        // Show Snackbar for API Errors
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this);

        Utilities.trackActiveDevices(this);

        dashBoardListView = findViewById(R.id.list);
        progressBar = findViewById(R.id.progress_bar);

        // A zero divider height removes the separator line between the chart rows.
        dashBoardListView.setDividerHeight(0);

        UserPermissions permissions = new UserPermissions(this);
        inventoryPermission = permissions.checkPermissions(UserPermissions.Permission.READ, UserPermissions.Module.INVENTORY);
        patchPermission = permissions.checkPermissions(UserPermissions.Permission.READ, UserPermissions.Module.PATCH);
        // MDM is treated as unavailable on cloud connections whatever the user's permission, so
        // the chain never calls the MDM request there.
        mdmPermission = !Utilities.isCloudConnection(this) && permissions.checkPermissions(UserPermissions.Permission.READ, UserPermissions.Module.MDM_INVENTORY);

        // Starts the request chain; the dashboard content only appears once the chain reaches
        // display.
        getSomSummary();

        // The app-lock warning and security alert are skipped when isDCMSP is true.
        if(!BuildConfigConstants.isDCMSP(this)) {
            AuthUtil.showInitialAppLockMandateWarning(this, true);
            Utilities.showSecurityEnhancementAlert(this);
        }

        // The in-app update check runs only when neither isRAP nor isDCMSP is true. Its callback
        // records an update event with status "completed". onActivityResult applies the same test
        // before forwarding results to the update library.
        if (!BuildConfigConstants.isRAP(this) && !BuildConfigConstants.isDCMSP(this)) {
            AppticsInAppUpdates.INSTANCE.checkAndShowVersionAlert(this, () -> {
                HashMap<String, String> analyticsHashmap = new HashMap<>();
                analyticsHashmap.put("status", "completed");
                TrackingService.INSTANCE.addEvent(ZAEvents.Update_And_Rating.In_App_Update, analyticsHashmap);
            });
        }
        // Both checks run on every creation of this screen, after the summary request has been
        // sent.
        Utilities.logoutUserForRootedDevice(this);
        Utilities.checkAndShowInHttpModeAlert(this, "DashBoardActivity");
        // registerForActivityResult is called here in onCreate because the AndroidX Activity
        // Result API requires registration before the activity reaches the started state. The
        // callback only records whether the notification permission was granted or denied.
        NotificationsUtility.checkAndRequestNotificationPermissionOnce(this, registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), isGranted -> {
                    if (isGranted) {
                        TrackingService.INSTANCE.addEvent(ZAEvents.Notification.Notification_Permission_Granted);
                    } else {
                        TrackingService.INSTANCE.addEvent(ZAEvents.Notification.Notification_Permission_Denied);
                    }
                }));
    }

    /**
     * First link of the chain. On success it stores the parsed agent summary and hands off to the
     * first permitted module in the fixed order inventory, patch, MDM. If none is permitted, it
     * calls display directly.
     */
    public void getSomSummary() {
        progressBar.setVisibility(View.VISIBLE);
        NetworkConnection.getInstance(this).sendRequest(new API() {
            @Override
            public void success(JSONObject responseJSONObject) {
                somSummaryData = somSummaryData.parseJSON(responseJSONObject);

                if (inventoryPermission) {
                    getInventorySummary();
                } else if (patchPermission) {
                    getPatchSummary();
                } else if (mdmPermission) {
                    getMDMPlatformSummary();
                }
                else {
                    display();
                }

            }

            // On failure the chain stops: only the progress bar is hidden, display is not called,
            // and the list is left with no adapter.
            @Override
            public void error(ErrorObject error) {
                progressBar.setVisibility(View.GONE);
            }
        }, "som/summary");

    }

    /**
     * Second possible link; on success it continues with patch, then MDM, and otherwise display.
     * Reached only when inventoryPermission is true.
     */
    public void getInventorySummary() {
        progressBar.setVisibility(View.VISIBLE);
        NetworkConnection.getInstance(this).sendRequest(new API() {
            @Override
            public void success(JSONObject responseJSONObject) {
                inventorySummaryData = inventorySummaryData.parseJSON(responseJSONObject);

                if (patchPermission) {
                    getPatchSummary();
                } else if (mdmPermission) {
                    getMDMPlatformSummary();
                } else {
                    display();
                }
            }

            // As with the other summary requests, an error ends the chain without building any
            // charts.
            @Override
            public void error(ErrorObject error) {
                progressBar.setVisibility(View.GONE);
            }
        }, "inventory/allsummary");

    }

    /**
     * Third possible link; after storing the patch summary it goes on to MDM if permitted,
     * otherwise it shows the charts.
     */
    public void getPatchSummary() {
        progressBar.setVisibility(View.VISIBLE);
        NetworkConnection.getInstance(this).sendRequest(new API() {
            @Override
            public void success(JSONObject responseJSONObject) {
                patchSummaryData = patchSummaryData.parseJSON(responseJSONObject);

                if (mdmPermission) {
                    getMDMPlatformSummary();
                } else {
                    display();
                }

            }

            @Override
            public void error(ErrorObject error) {
                progressBar.setVisibility(View.GONE);
            }
        }, "patch/summary");

    }

    /**
     * Last link, sent through sendEmberRequest with an empty parameter map. Unlike the other
     * requests, it calls display on both success and error, so an MDM failure still shows the
     * other charts with the MDM data left as it was.
     */
    private void getMDMPlatformSummary() {
        progressBar.setVisibility(View.VISIBLE);
        NetworkConnection.getInstance(this).sendEmberRequest(new API() {
            @Override
            public void success(JSONObject responseObj) {
                mdmPlatformSummaryData = mdmPlatformSummaryData.parseJSON(responseObj);
                display();
            }

            @Override
            public void error(ErrorObject error) {
                // display already hides the progress bar, so the next line repeats that step.
                display();
                progressBar.setVisibility(View.GONE);
            }
        }, "mdm/reports/device_platform_type", new HashMap<>(), false, false);
    }

    /**
     * Builds the chart list in a fixed order: operating system, agent installation, compliance
     * status, system health, patch overview. Agent installation is always added. The operating
     * system and compliance charts need inventory permission and a package name containing the
     * given string. The two patch charts need patch permission. Example: with only patch
     * permission, three rows are shown: agent installations, system health and patch overview.
     */
    public void display() {

        progressBar.setVisibility(View.GONE);

        ArrayList<SummaryGraphViewModel> summaryGraphList = new ArrayList<>();
        if (inventoryPermission && getPackageName().contains("com.calvodex.desktopcentral")) {
            summaryGraphList.add(getOperatingSystem());
        }
        summaryGraphList.add(getAgentInstallation());
        if (inventoryPermission && getPackageName().contains("com.calvodex.desktopcentral")) {
            summaryGraphList.add(getComplianceStatus());
        }
        if (patchPermission) {
            summaryGraphList.add(getSystemHealth());
            summaryGraphList.add(getPatchOverView());
        }

        dashBoardListView.setAdapter(new ZChartSummaryViewAdapter(summaryGraphList));

    }

    /**
     * Slice values are the per-OS counts from the inventory summary, followed by the iOS and
     * Android device counts when they are non-zero. The centre number is the sum of all slices.
     * Example: OS counts [10, 5], iOS 3 and Android 0 give values [10, 5, 3], "iOS" appended to
     * the labels and a centre of 18.
     */
    private SummaryGraphViewModel getOperatingSystem() {
        ArrayList<Integer> colorCodes = Utilities.getDashboardThemeColors();
        // labels is the inventory summary's own ComputerByOs list, not a copy, so the iOS and
        // Android entries below are appended to that list itself.
        ArrayList<String> labels = inventorySummaryData.ComputerByOs;
        ArrayList<Integer> values = new ArrayList<>();

        int graphCenterValue = 0;
        for (int index = 0; index < inventorySummaryData.NoComputerByOs.size(); index++) {
            values.add(inventorySummaryData.NoComputerByOs.get(index));
            graphCenterValue += inventorySummaryData.NoComputerByOs.get(index);
        }

        if (mdmPlatformSummaryData.iOSDevices != 0) {
            values.add(mdmPlatformSummaryData.iOSDevices);
            labels.add("iOS");
            graphCenterValue += mdmPlatformSummaryData.iOSDevices;
        }
        if (mdmPlatformSummaryData.androidDevices != 0) {
            values.add(mdmPlatformSummaryData.androidDevices);
            labels.add("Android");
            graphCenterValue += mdmPlatformSummaryData.androidDevices;
        }

        // The click handler picks its target from the tapped label. A platform label opens the MDM
        // device list with the platform filter preset: index 2 for Android, 1 for iOS. Any other
        // label opens the scanned-systems list with the OS filter set to position + 1 and the
        // label text. Example: tapping the first OS slice selects OS filter index 1.
        return new SummaryGraphViewModel(colorCodes, values, labels, getString(R.string.dc_mobileapp_common_operating_system), getString(R.string.dc_mobileapp_dashboard_total_devices), new FilterView(Enums.Filters.PATCH_HEALTH, true, -1, ""), graphCenterValue, position -> {
            // Guards against an empty label list before indexing by the tapped position.
            if (labels.size() > 0) {
                if (labels.get(position).equals("Android") || labels.get(position).equals("iOS")) {
                    ArrayList<FilterView> filterArrayList = new ArrayList<>();
                    if (labels.get(position).equals("Android")) {
                        filterArrayList.add(new FilterView(Enums.Filters.MDM_PLATFORM, true, 2, Enums.Filters.MDM_PLATFORM.filterModel.displayValues[2]));
                    } else {
                        filterArrayList.add(new FilterView(Enums.Filters.MDM_PLATFORM, true, 1, Enums.Filters.MDM_PLATFORM.filterModel.displayValues[1]));
                    }
                    // The remaining MDM filters are passed unselected with index -1, so the device
                    // list starts with only the platform filter applied.
                    filterArrayList.add(new FilterView(Enums.Filters.MDM_GROUP, false, -1, ""));
                    filterArrayList.add(new FilterView(Enums.Filters.MDM_DEVICETYPE, false, -1, ""));
                    filterArrayList.add(new FilterView(Enums.Filters.MDM_OWNEDBY, false, -1, ""));

                    Intent intent = new Intent(this, DevicesListViewActivity.class);
                    intent.putExtra("HAS_BACK_ACTIVITY_KEY", true);
                    intent.putExtra("filterTags", filterArrayList);
                    startActivity(intent);
                } else {
                    ArrayList<FilterView> filterArrayList = new ArrayList<>();
                    filterArrayList.add(new FilterView(Enums.Filters.DOMAIN, false, -1, ""));
                    filterArrayList.add(new FilterView(Enums.Filters.BRANCH_OFFICE, false, -1, ""));
                    filterArrayList.add(new FilterView(Enums.Filters.LIVE_STATUS, false, -1, ""));
                    filterArrayList.add(new FilterView(Enums.Filters.INVENTORY_SCAN_STATUS, false, -1, ""));
                    // The OS filter index is offset by one from the slice position, so slice 0
                    // maps to filter value 1.
                    filterArrayList.add(new FilterView(Enums.Filters.OS, true, position + 1, labels.get(position)));

                    Intent intent = new Intent(getApplicationContext(), ScanSystemsActivity.class);
                    intent.putExtra("filterTags", filterArrayList);
                    intent.putExtra("HAS_BACK_ACTIVITY_KEY", true);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Unlike the other charts, the centre number comes from the summary's total field rather than
     * from summing the five slices. Colours, values and labels are parallel lists matched by
     * position.
     */
    private SummaryGraphViewModel getAgentInstallation() {
        int graphCenterValue = somSummaryData.total;
        
        ArrayList<Integer> colorCodes = new ArrayList<>();
        colorCodes.add(Color.parseColor("#49ae48"));
        colorCodes.add(Color.parseColor("#40a8e2"));
        colorCodes.add(Color.parseColor("#f65854"));
        colorCodes.add(Color.parseColor("#f1ad43"));
        colorCodes.add(Color.parseColor("#b388ff"));
        
        ArrayList<Integer> values = new ArrayList<>();
        values.add(somSummaryData.installed);
        values.add(somSummaryData.uninstalled);
        values.add(somSummaryData.installationFailed);
        values.add(somSummaryData.yetToInstall);
        values.add(somSummaryData.uninstallationFailed);
        
        ArrayList<String> labels = new ArrayList<>();
        labels.add("Installed");
        labels.add("Uninstalled");
        labels.add("Installation Failed");
        labels.add("Yet To Install");
        labels.add("Uninstallation Failed");

        // Tapping a slice opens the agent computer list. The agent-status filter is preset
        // according to the label: Installed → 2, Uninstalled → 3, Installation Failed → 5, Yet To
        // Install → 1, and anything else (Uninstallation Failed) → 4. The display text comes from
        // the same index of that filter's displayValues.
        return new SummaryGraphViewModel(colorCodes, values, labels, getString(R.string.dc_mobileapp_dashboard_agent_installations), getString(R.string.dc_mobileapp_dashboard_total_computers),
                new FilterView(Enums.Filters.PATCH_HEALTH, true, -1, ""), graphCenterValue, position -> {

            ArrayList<FilterView> filters = new ArrayList<>();
            filters.add(new FilterView(Enums.Filters.DOMAIN, false, -1, ""));
            filters.add(new FilterView(Enums.Filters.BRANCH_OFFICE, false, -1, ""));
            if (labels.get(position).equals("Installed")) {
                filters.add(new FilterView(Enums.Filters.AGENT_INSTALL_STATUS, true, 2, Enums.Filters.AGENT_INSTALL_STATUS.filterModel.displayValues[2]));
            } else if (labels.get(position).equals("Uninstalled")) {
                filters.add(new FilterView(Enums.Filters.AGENT_INSTALL_STATUS, true, 3, Enums.Filters.AGENT_INSTALL_STATUS.filterModel.displayValues[3]));
            } else if (labels.get(position).equals("Installation Failed")) {
                filters.add(new FilterView(Enums.Filters.AGENT_INSTALL_STATUS, true, 5, Enums.Filters.AGENT_INSTALL_STATUS.filterModel.displayValues[5]));
            } else if (labels.get(position).equals("Yet To Install")) {
                filters.add(new FilterView(Enums.Filters.AGENT_INSTALL_STATUS, true, 1, Enums.Filters.AGENT_INSTALL_STATUS.filterModel.displayValues[1]));
            } else {
                filters.add(new FilterView(Enums.Filters.AGENT_INSTALL_STATUS, true, 4, Enums.Filters.AGENT_INSTALL_STATUS.filterModel.displayValues[4]));
            }
            // The domain, branch-office, last-contact and live-status filters are added unselected
            // around the chosen status, so the list screen receives them in this order.
            filters.add(new FilterView(Enums.Filters.AGENT_LAST_CONTACT, false, -1, ""));
            filters.add(new FilterView(Enums.Filters.LIVE_STATUS_WITH_UNKNOWN, false, -1, ""));

            Intent intent = new Intent(this, SomComputerActivity.class);
            intent.putExtra("filterTags", filters);
            intent.putExtra("HAS_BACK_ACTIVITY_KEY", true);
            startActivity(intent);
        });
    }

    /**
     * The centre number is the sum of the four licence counts. Example: 6 in compliance, 2 over, 1
     * under and 1 expired gives a centre of 10.
     */
    private SummaryGraphViewModel getComplianceStatus() {

        int graphCenterValue;
        graphCenterValue = inventorySummaryData.LicenseInCompliance + inventorySummaryData.OverLicensed + inventorySummaryData.UnderLicensed + inventorySummaryData.ExpiredLicense;
        ArrayList<String> labels = new ArrayList<>();
        labels.add("License In Compliance");
        labels.add("Over Licensed");
        labels.add("Under Licensed");
        labels.add("Expired");

        ArrayList<Integer> colorCodes = new ArrayList<>();
        colorCodes.add(Color.parseColor("#49ae48"));
        colorCodes.add(Color.parseColor("#40a8e2"));
        colorCodes.add(Color.parseColor("#f65854"));
        colorCodes.add(Color.parseColor("#f1ad43"));

        ArrayList<Integer> values = new ArrayList<>();
        values.add(inventorySummaryData.LicenseInCompliance);
        values.add(inventorySummaryData.OverLicensed);
        values.add(inventorySummaryData.UnderLicensed);
        values.add(inventorySummaryData.ExpiredLicense);

        // The click handler maps labels to software-compliance filter indexes: Under Licensed → 5,
        // Over Licensed → 1, License In Compliance → 2, Expired → 4. If the position falls outside
        // the label range, the managed-licences screen still opens, but with an empty filter list.
        return new SummaryGraphViewModel(colorCodes, values, labels, getString(R.string.dc_mobileapp_dashboard_compliance_status), getString(R.string.dc_mobileapp_dashboard_licensed_software),
                new FilterView(Enums.Filters.PATCH_HEALTH, true, -1, ""), graphCenterValue, position -> {
            ArrayList<FilterView> filters = new ArrayList<>();
            if (position >= 0 && position < labels.size()) {
                if (labels.get(position).equals("Under Licensed")) {
                    filters.add(new FilterView(Enums.Filters.SOFTWARE_COMPLIANCE, true, 5, Enums.Filters.SOFTWARE_COMPLIANCE.filterModel.displayValues[5]));
                } else if (labels.get(position).equals("Over Licensed")) {
                    filters.add(new FilterView(Enums.Filters.SOFTWARE_COMPLIANCE, true, 1, Enums.Filters.SOFTWARE_COMPLIANCE.filterModel.displayValues[1]));
                } else if (labels.get(position).equals("License In Compliance")) {
                    filters.add(new FilterView(Enums.Filters.SOFTWARE_COMPLIANCE, true, 2, Enums.Filters.SOFTWARE_COMPLIANCE.filterModel.displayValues[2]));
                } else if (labels.get(position).equals("Expired")) {
                    filters.add(new FilterView(Enums.Filters.SOFTWARE_COMPLIANCE, true, 4, Enums.Filters.SOFTWARE_COMPLIANCE.filterModel.displayValues[4]));
                }
            }

            Intent intent = new Intent(this, ManagedLicensesActivity.class);
            intent.putExtra("filterTags", filters);
            intent.putExtra("HAS_BACK_ACTIVITY_KEY", true);
            startActivity(intent);
        });
    }

    /**
     * Colours line up with the four values by position: red for highly vulnerable, yellow for
     * moderately vulnerable, green for healthy and orange for unknown health. The centre number is
     * their sum.
     */
    private SummaryGraphViewModel getSystemHealth() {

        ArrayList<Integer> colorCodes = new ArrayList<>();
        colorCodes.add(ContextCompat.getColor(this,R.color.red));
        colorCodes.add(ContextCompat.getColor(this,R.color.yellow));
        colorCodes.add(ContextCompat.getColor(this,com.zoho.chatbotclient.R.color.green));
        colorCodes.add(ContextCompat.getColor(this,R.color.orange));

        ArrayList<Integer> values = new ArrayList<>();
        values.add(patchSummaryData.systemSummary.highlyVulnerableSystems);
        values.add(patchSummaryData.systemSummary.moderatelyVulnerableSystems);
        values.add(patchSummaryData.systemSummary.healthySystems);
        values.add(patchSummaryData.systemSummary.healthUnknownSystems);

        int graphCenterValue = patchSummaryData.systemSummary.highlyVulnerableSystems + patchSummaryData.systemSummary.moderatelyVulnerableSystems +
                patchSummaryData.systemSummary.healthySystems + patchSummaryData.systemSummary.healthUnknownSystems;

        ArrayList<String> labels = new ArrayList<>();
        labels.add("Highly Vulnerable");
        labels.add("Vulnerable");
        labels.add("Healthy");
        labels.add("Not Available");

        // Tapping a slice opens the all-systems list with the patch-health filter set to position
        // + 1. Example: tapping "Healthy" at position 2 selects health value 3 and its display
        // text. Domain, branch office, custom group and platform filters are passed unselected.
        return new SummaryGraphViewModel(colorCodes, values, labels, getString(R.string.dc_mobileapp_dashboard_system_health), getString(R.string.dc_mobileapp_dashboard_total_computers),
                new FilterView(Enums.Filters.PATCH_HEALTH, true, -1, ""), graphCenterValue, position -> {

            ArrayList<FilterView> filters = new ArrayList<>();
            filters.add(new FilterView(Enums.Filters.DOMAIN, false, -1, ""));
            filters.add(new FilterView(Enums.Filters.BRANCH_OFFICE, false, -1, ""));
            filters.add(new FilterView(Enums.Filters.CUSTOM_GROUPS, false, -1, ""));
            filters.add(new FilterView(Enums.Filters.PLATFORM, false, -1, ""));
            filters.add(new FilterView(Enums.Filters.PATCH_HEALTH, true, position + 1, Enums.Filters.PATCH_HEALTH.filterModel.displayValues[position + 1]));

            Intent intent = new Intent(this, AllSystemsActivity.class);
            intent.putExtra("HAS_BACK_ACTIVITY_KEY", true);
            intent.putExtra("filterTags", filters);
            startActivity(intent);
        });
    }

    /**
     * A two-slice chart of installed versus missing patches, coloured green and red in that order;
     * the centre number is their sum.
     */
    private SummaryGraphViewModel getPatchOverView() {

        ArrayList<Integer> colorCodes = new ArrayList<>();
        colorCodes.add(ContextCompat.getColor(this,com.zoho.chatbotclient.R.color.green));
        colorCodes.add(ContextCompat.getColor(this,R.color.red));

        ArrayList<Integer> values = new ArrayList<>();
        values.add(patchSummaryData.patchSummary.installedPatches);
        values.add(patchSummaryData.patchSummary.missingPatches);

        ArrayList<String> labels = new ArrayList<>();
        labels.add("Installed");
        labels.add("Missing");

        int graphCenterValue = patchSummaryData.patchSummary.installedPatches + patchSummaryData.patchSummary.missingPatches;

        // The patch-status filter is set to position + 1, so Installed maps to 1 and Missing to 2.
        // The approval, domain, branch office, custom group and platform filters follow
        // unselected, and the all-patches list opens.
        return new SummaryGraphViewModel(colorCodes, values, labels, getString(R.string.dc_mobileapp_dashboard_patch_overview), getString(R.string.dc_mobileapp_dashboard_total_patches),
                new FilterView(Enums.Filters.PATCH_HEALTH, true, -1, ""), graphCenterValue, position -> {

            ArrayList<FilterView> filters = new ArrayList<>();
            filters.add(new FilterView(Enums.Filters.PATCH_STATUS, true, position + 1, Enums.Filters.PATCH_STATUS.filterModel.displayValues[position + 1]));
            filters.add(new FilterView(Enums.Filters.PATCH_APPROVAL_2_OPTIONS, false, -1, ""));
            filters.add(new FilterView(Enums.Filters.DOMAIN, false, -1, ""));
            filters.add(new FilterView(Enums.Filters.BRANCH_OFFICE, false, -1, ""));
            filters.add(new FilterView(Enums.Filters.CUSTOM_GROUPS, false, -1, ""));
            filters.add(new FilterView(Enums.Filters.PLATFORM, false, -1, ""));

            Intent intent = new Intent(this, AllPatchActivity.class);
            intent.putExtra("HAS_BACK_ACTIVITY_KEY", true);
            intent.putExtra("filterTags", filters);
            startActivity(intent);
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Marks drawer entry 0 as selected each time the screen returns to the foreground.
        setItemSelectedInNavDrawer(0, false);
        //resetting snackbar activity
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this);
    }

    @Override
    protected void onCustomerChanged() {
        // A customer switch invalidates every fetched summary, so the screen is restarted rather
        // than refreshed in place.
        restartOnCustomerChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!BuildConfigConstants.isRAP(this) && !BuildConfigConstants.isDCMSP(this)) {
            //Push app update callback result
            AppticsInAppUpdates.INSTANCE.doOnActivityResult(requestCode, resultCode);
        }
    }

    /**
     * Back sends the whole task to the background instead of finishing this activity, so the
     * dashboard and its loaded charts remain when the app is reopened.
     */
    @Override    
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    protected boolean isRootNavigationActivity() {
        return false;
    }
}
