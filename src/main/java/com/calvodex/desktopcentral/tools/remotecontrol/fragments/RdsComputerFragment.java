/*
 * Shows the computers available for remote control, with search, filters, pull-to-refresh and a
 * total count header. On view creation it first asks the server for prerequisites, whether a
 * reason box and SDP integration are on. The computer list is loaded only from that call's
 * callbacks, on success or error, so the adapter gets those flags. needPrerequisiteCall allows one
 * prerequisite request per resumed period: it is cleared when a request is sent and set again in
 * onPause, so onResume refetches the flags without reloading the list. Every list load builds a
 * fresh adapter from the shared params, pageInfo and flags.
 */
package com.calvodex.desktopcentral.tools.remotecontrol.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvodex.desktopcentral.Common.BuildCheckNo;
import com.calvodex.desktopcentral.Common.CustomViews.FilterTags;
import com.calvodex.desktopcentral.Common.CustomViews.FilterView;
import com.calvodex.desktopcentral.Common.CustomViews.SearchLayout;
import com.calvodex.desktopcentral.Common.Data.Enums;
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject;
import com.calvodex.desktopcentral.Common.Data.PageInfo;
import com.calvodex.desktopcentral.Common.Framework.ApplyFilter;
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection;
import com.calvodex.desktopcentral.Common.Interfaces.API;
import com.calvodex.desktopcentral.Common.Interfaces.ApplyFilterListener;
import com.calvodex.desktopcentral.Common.Security.AuthUtil;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants;
import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.desktopcentral.tools.remotecontrol.data.RdsComputerData;
import com.calvodex.desktopcentral.tools.remotecontrol.data.RdsSettingsData;
import com.calvodex.desktopcentral.tools.remotecontrol.fragments.computer.RdsComputerListAdapter;
import com.calvodex.desktopcentral.tools.remotecontrol.utils.RdsUtils;
import com.calvodex.patchmanagerplus.R;
import com.zoho.apptics.analytics.ZAEvents;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class RdsComputerFragment extends Fragment {

    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Both are set only by the prerequisite success callback, so they stay null if that call
     * fails, and are passed as they are to each new adapter.
     */
    private Boolean isReasonBoxEnabled;
    private Boolean isSdpBoxEnabled;

    private Context containerContext;
    private View filterHeaderView;

    private String url = "remotecontrol/computers";
    /**
     * Search, filters, swipe refresh and sendMessage all share this map, so any key put into it
     * stays for later requests.
     */
    private HashMap<String, String> params = new HashMap<>();
    private PageInfo pageInfo = new PageInfo();
    private ArrayList<FilterView> filters = new ArrayList<>();
    private SearchLayout searchLayout = new SearchLayout();
    private FilterTags tags = new FilterTags();
    private TextView totalValue;
    public RdsComputerListAdapter rdsComputerListAdapter;
    private boolean needPrerequisiteCall = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.custom_list_layout, container, false);
        // The container's context is kept for network calls, permission checks and tracking, so
        // container must be non-null here or this line throws.
        containerContext = container.getContext();
        ButterKnife.bind(this, view);
        TrackingService.INSTANCE.addEvent(ZAEvents.Funnel_Tools.In_Remote_Control_Fragment);
        // Passing true makes the prerequisite callbacks load the computer list, and no other code
        // in onCreateView requests it.
        getRdsPrerequisites(true);
        setupListViewHeaders(inflater);
        return view;
    }

    private void getRdsPrerequisites(boolean needListCall) {

        // On the first resume after onCreateView the flag is already false, so no second request
        // is sent.
        if (!needPrerequisiteCall) {
            return;
        }
        // The flag is cleared before sending, so a resume while this request is pending does not
        // start another.
        needPrerequisiteCall = false;

        NetworkConnection connection = NetworkConnection.getInstance(containerContext);
        TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.RDS_Prerequisite_API_Initiated);
        connection.sendEmberRequest(new com.calvodex.desktopcentral.Common.Interfaces.API() {
            @Override
            public void success(JSONObject response) {
                // Missing keys default to the reason box on and SDP off.
                isReasonBoxEnabled = response.optBoolean("reasonBox", true);
                isSdpBoxEnabled = response.optBoolean("sdpRdsEnabled", false);
                if (needListCall) {
                    sendMessage(url, params);
                }
                TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.RDS_Prerequisite_API_Success);
            }

            @Override
            public void error(ErrorObject error) {
                checkAndTrackStatusOfContext();
                // update rds pre-requisite values from settings call
                if (!RdsUtils.checkRdsAdminPermission(containerContext) && RdsUtils.checkRdsWritePermission(containerContext)) {
                    sendFetchSettingsCall();
                }
                // The list is loaded even though the prerequisites failed, so the screen is not
                // left empty.
                if (needListCall) {
                    sendMessage(url, params);
                }
                TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.RDS_Prerequisite_API_Failure);
            }
        }, "tools/remoteControl", new HashMap<>(), false, false);
    }

    /**
     * Reads the settings under the fetchsettings key and saves the reason-box and SDP flags. If
     * parsing stops early, the values passed on are the defaults, reason box true and SDP false.
     */
    private void sendFetchSettingsCall() {
        NetworkConnection connection = NetworkConnection.getInstance(containerContext);
        TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.fetch_settings_initiated);

        connection.sendRequest(new com.calvodex.desktopcentral.Common.Interfaces.API() {
            @Override
            public void success(JSONObject response) {
                RdsSettingsData data = new RdsSettingsData();
                data.parseJSON(response, "fetchsettings");
                RdsUtils.setRdsPreRequisiteValues(containerContext, data.isReasonBoxEnabled, data.isSdpRdsEnabled);
                TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.fetch_settings_success);
            }

            @Override
            public void error(ErrorObject error) {
                TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.fetch_settings_failed);
            }
        }, "remotecontrol/fetchSettings", false);
    }

    private void setupListViewHeaders(LayoutInflater inflater) {
        View headerView = inflater.inflate(R.layout.search_layout, listView, false);
        ButterKnife.bind(searchLayout, headerView);
        // The search header filters on resource_name and reruns the list request on each search.
        // The same value 401 is given here and to the filter button below.
        searchLayout.setSearchView(params, "resource_name", () -> sendMessage(url, params), 401);
        swipeRefreshLayout.setOnRefreshListener(() -> sendMessage(url, params));
        Utilities.resolveSwipeAndListScroll(listView, swipeRefreshLayout);

        filters.clear();
        // Domain, custom group and live-status filters are always offered. Branch office is added
        // only when the context exists and isRAP is false, so that build gets three filters
        // instead of four.
        filters.add(new FilterView(Enums.Filters.DOMAIN, false, -1, ""));
        if (containerContext != null && !BuildConfigConstants.isRAP(containerContext)) {
            filters.add(new FilterView(Enums.Filters.BRANCH_OFFICE, false, -1, ""));
        }
        filters.add(new FilterView(Enums.Filters.CUSTOM_GROUPS, false, -1, ""));
        filters.add(new FilterView(Enums.Filters.LIVE_STATUS_WITH_UNKNOWN, false, -1, ""));
        searchLayout.setFilterButtonForFragments(this, 401);
        searchLayout.filterViews = filters;
        // The search header is added first and the total header below it. The filter-tag header is
        // only inflated and bound here, and ApplyFilter receives it in setFilters.
        listView.addHeaderView(headerView);
        filterHeaderView = inflater.inflate(R.layout.filter_tag_header, listView, false);
        ButterKnife.bind(tags, filterHeaderView);

        View totalFooter = inflater.inflate(R.layout.total_header, listView, false);
        // totalValue is looked up here because the list success callback writes pageInfo.total
        // into it.
        totalValue = totalFooter.findViewById(R.id.total_value);
        listView.addHeaderView(totalFooter);
    }

    private void sendMessage(String url, HashMap<String, String> params) {
        if (containerContext != null) {
            // On a non-cloud server older than the RDS_MAC_SUPPORT build, platformFilter=1 goes
            // into the shared params, so it stays for every later request.
            if (!Utilities.isCloudConnection(containerContext) && !Utilities.isBuildGreaterThanOrEqualTo(containerContext, BuildCheckNo.RDS_MAC_SUPPORT)) {
                params.put("platformFilter", "1");
            }
        }

        // The progress bar is shown only when the swipe spinner is not already running, so a
        // pull-to-refresh shows a single indicator.
        if (!swipeRefreshLayout.isRefreshing()) {
            progressBar.setVisibility(View.VISIBLE);
        }
        NetworkConnection.getInstance(containerContext).sendRequest(new API() {
            @Override
            public void success(JSONObject response) {
                // pageInfo is parsed before display because display hands this same object to the
                // adapter, and its total then fills the total header.
                pageInfo.parseJSON(response);
                RdsComputerData computerData = new RdsComputerData();
                display(computerData.parseJSON(response), url, false);
                totalValue.setText(String.valueOf(pageInfo.total));
                progressBar.setVisibility(View.INVISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void error(ErrorObject error) {
                // On error, an empty list with the error flag set replaces the current adapter.
                display(new ArrayList<>(), url, true);
                progressBar.setVisibility(View.INVISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        }, url, params, "", "");
    }

    private void display(ArrayList<RdsComputerData> data, String url, boolean error) {
        checkAndTrackStatusOfContext();
        // A new adapter is built on every load. Write permission is checked at display time, and
        // the two prerequisite flags are whatever the fields hold then, which is null if the
        // prerequisite call has not succeeded.
        rdsComputerListAdapter = new RdsComputerListAdapter(containerContext, data, url, error, pageInfo, RdsUtils.checkRdsWritePermission(containerContext), isReasonBoxEnabled, isSdpBoxEnabled);
        listView.setAdapter(rdsComputerListAdapter);
        listView.setDividerHeight(1);
        // Dividers are hidden for an empty list, for example after an error or a filter with no
        // matches.
        if (data.size() == 0) {
            listView.setDividerHeight(0);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 101, resultCode 0 (cancelled) or no data skip filtering, and
        // any other result is read as carrying a filterTags list. The device-authentication
        // handler below still sees every result.
        if (requestCode != 101 && data != null && resultCode != 0) {
            ArrayList<FilterView> selectedFilters = (ArrayList<FilterView>) data.getSerializableExtra("filterTags");
            setFilters(selectedFilters);
        }
        AuthUtil.handleDeviceAuthenticationResponse(requestCode, resultCode);
    }


    public void setFilters(ArrayList<FilterView> filters) {
        ApplyFilter applyFilter = new ApplyFilter();
        applyFilter.applyFilter(containerContext, searchLayout, filters, params, listView, tags, filterHeaderView, new ApplyFilterListener() {
            @Override
            public void onApplyFilter() {
                sendMessage(url, params);
            }

            @Override
            public void onFilterRefresh(Intent data) {
                // Refresh routes back through onActivityResult with request code 10 and RESULT_OK
                // (-1). That passes the checks there and reapplies the filters from data.
                onActivityResult(10, -1, data);
            }
        }, 3);
    }

    /**
     * Sends a diagnostic event, with the fragment's attachment state, for each of the stored
     * context, the fragment context and the activity that is null. It only reports and changes
     * nothing.
     */
    private void checkAndTrackStatusOfContext() {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("fragment_isadded", String.valueOf(isAdded()));
        properties.put("fragment_isDetached", String.valueOf(isDetached()));
        properties.put("getContext", String.valueOf(getContext()));
        properties.put("getActivity", String.valueOf(getActivity()));
        // getContext returns null rather than throwing when the fragment is not attached, so the
        // null-context event can still be sent.
        properties.put("requireContext", String.valueOf(getContext()));
        if (containerContext == null) {
            TrackingService.INSTANCE.addEvent(ZAEvents.Android_Core.Fragment_Container_Context_isNull, properties);
        }

        if (getContext() == null) {
            TrackingService.INSTANCE.addEvent(ZAEvents.Android_Core.Fragment_Context_isNull, properties);
        }
        if (getActivity() == null) {
            TrackingService.INSTANCE.addEvent(ZAEvents.Android_Core.Fragment_Activity_isNull, properties);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the prerequisites after a pause without reloading the list, so the list keeps
        // the flags it was built with.
        if (needPrerequisiteCall) {
            getRdsPrerequisites(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Re-arms the prerequisite request for the next onResume.
        needPrerequisiteCall = true;
    }
}
