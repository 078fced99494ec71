/*
 * Shows the remote-control settings screen. When its view is created it shows a spinner and
 * requests the remotecontrol/settings endpoint. A reply is parsed into settings data, its
 * reason-box and SDP flags are saved through RdsUtils, and a recycler list is filled through an
 * adapter. On failure the error is shown as a snack bar, and an on-premise server whose build is
 * below the RDS API check also gets an alert dialog. Both paths send analytics events and end in
 * display, which picks the list or the error view depending on whether settings data was ever
 * parsed.
 */
package com.calvodex.desktopcentral.tools.remotecontrol.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvodex.desktopcentral.Common.AlertDialogView;
import com.calvodex.desktopcentral.Common.BuildCheckNo;
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject;
import com.calvodex.desktopcentral.Common.Framework.ErrorMessageBuilder;
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection;
import com.calvodex.desktopcentral.Common.Interfaces.API;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.desktopcentral.tools.remotecontrol.RemoteDesktopActivity;
import com.calvodex.desktopcentral.tools.remotecontrol.data.RdsSettingsData;
import com.calvodex.desktopcentral.tools.remotecontrol.fragments.settings.RdsSettingsListViewAdapter;
import com.calvodex.desktopcentral.tools.remotecontrol.utils.RdsUtils;
import com.calvodex.patchmanagerplus.R;
import com.zoho.apptics.analytics.ZAEvents;

import java.util.HashMap;

import org.json.JSONObject;

public class RdsSettingsFragment extends Fragment {
    /**
     * Taken from the container in onCreateView before the request is sent, and used by the
     * callbacks, the adapter and the dialog.
     */
    private Context containerContext;
    /**
     * Null until a successful reply is parsed, and display treats null as failure. A later failed
     * request leaves earlier parsed data in place, so the list is still shown.
     */
    private RdsSettingsData settingsData = null;
    private ProgressBar progressBar;
    private View errorView;
    private RecyclerView settingsRecyclerView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, container, savedInstanceState);
        View view = layoutInflater.inflate(R.layout.settings_list_layout, container, false);
        // Expects a non-null container, because the context is read from it and not from the
        // fragment.
        containerContext = container.getContext();
        progressBar = view.findViewById(R.id.progress_bar);
        errorView = view.findViewById(R.id.errorView);
        settingsRecyclerView = view.findViewById(R.id.list);
        progressBar.setVisibility(View.VISIBLE);
        // Loading starts as soon as the view exists, and the view is returned with the spinner
        // still visible.
        getRdsSettings();
        return view;
    }

    private void getRdsSettings() {
        progressBar.setVisibility(View.VISIBLE);
        NetworkConnection networkConnection = NetworkConnection.getInstance(containerContext);
        TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.tools_rds_settings_initiated);
        networkConnection.sendRequest(new API() {
            @Override
            public void success(JSONObject jsonObject) {
                progressBar.setVisibility(View.INVISIBLE);
                settingsData = new RdsSettingsData();
                // Parsing fills the isReasonBoxEnabled and isSdpRdsEnabled fields that are read
                // two lines below.
                settingsData.parseJSON(jsonObject);
                // Records whether the fragment is still attached when the reply arrives, before
                // any context-dependent work runs.
                checkAndTrackStatusOfContext();
                RdsUtils.setRdsPreRequisiteValues(containerContext, settingsData.isReasonBoxEnabled, settingsData.isSdpRdsEnabled);
                TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.tools_rds_settings_success);
                display();
            }

            @Override
            public void error(ErrorObject errorObject) {
                progressBar.setVisibility(View.INVISIBLE);
                ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
                // The activity is null once the fragment is detached. The cast assumes the host is
                // a RemoteDesktopActivity.
                if (getActivity() != null) {
                    errorMessageBuilder.setDisplaySnackBarActivity((RemoteDesktopActivity) getActivity());
                }
                // Example: an on-premise server whose build is below RDS_API_NOT_AVAILABLE gets
                // the alert, while a cloud connection never does, whatever its build.
                if (!Utilities.isCloudConnection(containerContext) && !Utilities.isBuildGreaterThanOrEqualTo(containerContext, BuildCheckNo.RDS_API_NOT_AVAILABLE)) {
                    showAlertDialog(getString(R.string.dc_mobileapp_errors_upgrade_desktop_central_server_to_latest));
                }
                // The snack bar is still built when no activity could be set on the builder above.
                errorMessageBuilder.snackBarBuilder(errorObject);
                TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.tools_rds_settings_failed);
                // On a first load settingsData is still null here, so display shows the error
                // view.
                display();
            }
        }, "remotecontrol/settings", false);
    }

    private void display() {
        if (settingsData == null) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        RdsSettingsListViewAdapter adapter = new RdsSettingsListViewAdapter(containerContext, settingsData);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        settingsRecyclerView.setHasFixedSize(true);
        settingsRecyclerView.setLayoutManager(new LinearLayoutManager(containerContext));
        settingsRecyclerView.setAdapter(adapter);
    }

    /**
     * The message is used as the dialog title, with a single OK button that only dismisses the
     * dialog.
     */
    private void showAlertDialog(String msg) {
        new AlertDialogView.DcAlertDialog(containerContext)
                .setTitle(msg)
                .setPositiveButton(getString(com.zoho.assist.R.string.ok), (dialog, which) -> dialog.dismiss())
                .show();
    }

    /* Tracks whether the fragment, its context and its activity are still available.
            They may be null when the fragment has been detached or restored by android
            while a background API call was still running. */
    private void checkAndTrackStatusOfContext() {
        HashMap<String, String> contextDetails = new HashMap<>();
        contextDetails.put("fragment_isadded", String.valueOf(this.isAdded()));
        contextDetails.put("fragment_isDetached", String.valueOf(this.isDetached()));
        contextDetails.put("getContext", String.valueOf(this.getContext()));
        contextDetails.put("getActivity", String.valueOf(this.getActivity()));
        // Read through getContext, which returns null rather than throwing when the fragment is
        // not attached, so the events below are still sent.
        contextDetails.put("requireContext", String.valueOf(this.getContext()));
        // Each check sends its own event with the same details map, so one reply can log up to
        // three events.
        if (containerContext == null) {
            TrackingService.INSTANCE.addEvent(ZAEvents.Android_Core.Fragment_Container_Context_isNull, contextDetails);
        }
        if (this.getContext() == null) {
            TrackingService.INSTANCE.addEvent(ZAEvents.Android_Core.Fragment_Context_isNull, contextDetails);
        }
        if(this.getActivity() == null) {
            TrackingService.INSTANCE.addEvent(ZAEvents.Android_Core.Fragment_Activity_isNull, contextDetails);
        }
    }
}
