/*
 * Builds the rows of a paged list of remote-control computers. Each row shows a coloured
 * live-status dot, the resource name, the logged-on users with the domain, and a side icon.
 * Enums.setRdsImage picks that icon from the row's status and login ids, and the icon also decides
 * whether tapping it connects, disconnects or views the desktop. An empty list yields a single
 * placeholder row. Tapping a row opens RdsComputerDetailWrapper on the same list. Connect failures
 * and successful disconnects write the row's statusId and redraw the list so its icon is chosen
 * again.
 */
package com.calvodex.desktopcentral.tools.remotecontrol.fragments.computer;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.calvodex.desktopcentral.Common.Adapters.ListViewAdapter;
import com.calvodex.desktopcentral.Common.Data.Enums;
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject;
import com.calvodex.desktopcentral.Common.Data.PageInfo;
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection;
import com.calvodex.desktopcentral.Common.Interfaces.API;
import com.calvodex.desktopcentral.Common.Security.AuthResponse;
import com.calvodex.desktopcentral.Common.Security.AuthUtil;
import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.desktopcentral.tools.remotecontrol.data.RdsComputerData;
import com.calvodex.patchmanagerplus.R;
import com.zoho.apptics.analytics.ZAEvents;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class RdsComputerListAdapter extends ListViewAdapter<RdsComputerData> {

    /**
     * Holds the same list object that the constructor also assigns to PrimaryList, so getView can
     * read rows through either field.
     */
    ArrayList<RdsComputerData> rdsComputerData;
    /**
     * When true and the list is empty, the placeholder row shows the fetch-failure text instead of
     * the no-data image.
     */
    private final boolean isError;
    /**
     * When false, the side icon is hidden, so no connect, disconnect or view-desktop action can be
     * started from a row.
     */
    private boolean canConnectRds;
    private Context context;
    /**
     * These Boolean objects are passed unchanged to the connect dialog and the detail wrapper.
     */
    private Boolean isReasonBoxEnabled;
    private Boolean isSdpBoxEnabled;

    public RdsComputerListAdapter(Context context, ArrayList<RdsComputerData> data, String url, boolean atomicBoolean, PageInfo info, boolean isRdsWriteAllowed, Boolean canShowAddReason, Boolean canShowSubmitButton) {
        this.rdsComputerData = data;
        this.isError = atomicBoolean;
        this.canConnectRds = isRdsWriteAllowed;
        this.isReasonBoxEnabled = canShowAddReason;
        this.isSdpBoxEnabled = canShowSubmitButton;
        this.context = context;
        PrimaryList = data;
        Page = info;
        murl = url;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The empty case returns before any row is indexed, so rdsComputerData.get(position) is
        // never reached with no data.
        if (PrimaryList.size() == 0) {
            rowView = inflater.inflate(R.layout.no_data_list_view, parent, false);
            if (isError) {
                TextView errorTextView = rowView.findViewById(R.id.no_data_text);
                errorTextView.setText(context.getString(R.string.dc_mobileapp_unable_to_fetch_results));
            } else {
                ImageView imageView = rowView.findViewById(R.id.no_data);
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.nodata_available_icon));
            }
            return rowView;
        }


        rowView = inflater.inflate(R.layout.remotecontrol_list_view, parent, false);

        TextView user = rowView.findViewById(R.id.user);
        TextView count = rowView.findViewById(R.id.count);

        View status = rowView.findViewById(R.id.status);

        ImageView sideImage = rowView.findViewById(R.id.side_image);
        // mutate() gives this row its own copy of the background drawable, so setting its colour
        // does not recolour other rows that share the same drawable state.
        GradientDrawable circleBackground = (GradientDrawable) status.getBackground().mutate();
        circleBackground.setColor(ContextCompat.getColor(context, getColor(rdsComputerData.get(position).computerLiveStatus.colour)));
        // The chosen RdsImage supplies the icon here and is also captured by the click listener,
        // where it selects the branch in onClickRdsImage.
        Enums.RdsImage image = Enums.setRdsImage(context, rdsComputerData.get(position).statusId, rdsComputerData.get(position).loginId);
        sideImage.setImageDrawable(ContextCompat.getDrawable(context, image.imageValue));

        if (!canConnectRds) {
            sideImage.setVisibility(View.GONE);
        }

        sideImage.setOnClickListener(v -> onClickRdsImage(image, position, v));

        user.setText(rdsComputerData.get(position).resourceName);
        // An empty user field or "--" is shown as "NA"; for example "--" with domain "WORKGROUP"
        // displays "NA | WORKGROUP".
        count.setText((rdsComputerData.get(position).agentLoggedOnUsers.isEmpty() || rdsComputerData.get(position).agentLoggedOnUsers.equals("--") ? "NA" : rdsComputerData.get(position).agentLoggedOnUsers) + " | " + rdsComputerData.get(position).domainNetbiosName);

        rowView.setOnClickListener(v -> {
            if (rdsComputerData.size() > 0) {
                new RdsComputerDetailWrapper(context, rdsComputerData, position, isReasonBoxEnabled, isSdpBoxEnabled);
            }
        });
        // Load the next page when the row 25 positions before the end is shown
        if (position < Page.total && position == PrimaryList.size() - 25) {
            // For example, with 50 rows loaded and Page.total of 120, drawing position 25 (50 -
            // 25) starts the next load; redrawing that same row calls this again.
            this.doPagination();
        }
        return rowView;
    }

    /**
     * The switch has no default branch, so an RdsImage value other than these three does nothing
     * on tap.
     */
    private void onClickRdsImage(Enums.RdsImage image, int position, View v) {
        switch (image) {
            case CONNECT:
                TrackingService trackingService = TrackingService.INSTANCE;
                trackingService.addEvent(ZAEvents.Remote_Control.Remote_Control_Btn_Clicked);
                new RdsDialogBox().showDialog(context, rdsComputerData.get(position), new API() {
                    @Override
                    public void success(JSONObject response) {

                    }

                    @Override
                    public void error(ErrorObject error) {
                        // Only a failed connect request changes the row, marking it STARTED;
                        // notifyDataSetChanged then redraws the list so the icon is picked again
                        // from the new status.
                        rdsComputerData.get(position).statusId = Enums.RdsConnectionStatus.STARTED;
                        notifyDataSetChanged();
                    }
                }, isReasonBoxEnabled, isSdpBoxEnabled);
                break;
            case DISCONNECT:
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle(context.getString(R.string.dc_mobileapp_rc_shared_user_title));
                alert.setMessage(context.getString(R.string.dc_mobileapp_rc_shared_user_msg));
                alert.setNegativeButton(context.getString(R.string.dc_mobileapp_common_cancel), (dialog, which) -> dialog.cancel());
                // The parameters are built while the dialog is set up, so the request uses the
                // resource id the row had when the icon was tapped.
                HashMap<String, String> params = new HashMap<>();
                params.put("resource_id", rdsComputerData.get(position).rcResourceId);

                alert.setPositiveButton(context.getString(R.string.dc_mobileapp_ok), (dialog, which) -> NetworkConnection.getInstance(context).sendActionRequest(Enums.RequestMethod.POST, new API() {
                    @Override
                    public void success(JSONObject response) {
                        NetworkConnection.getInstance(context).errorMessageBuilder.snackBarBuilder(ErrorObject.RDS_DISCONNECT_OP_SUCCESS);
                        // After a disconnect the row goes back to YETTOSTART, and the redraw picks
                        // its icon again.
                        rdsComputerData.get(position).statusId = Enums.RdsConnectionStatus.YETTOSTART;
                        notifyDataSetChanged();
                        TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.disconnect);
                    }

                    @Override
                    public void error(ErrorObject error) {
                        NetworkConnection.getInstance(context).errorMessageBuilder.snackBarBuilder(ErrorObject.RDS_DISCONNECT_OP_FAILED);
                    }
                }, "remotecontrol/computers/disconnect", params, false, true));

                // The button colours are set after show(), because AlertDialog.getButton returns
                // the buttons only once the dialog has been shown.
                AlertDialog alertDialog = alert.create();
                alertDialog.show();
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_btn_blue_color));
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_btn_black_color));
                break;
            case VIEWDESKTOP:
                // Viewing the desktop first requires the user to pass the extra authentication
                // prompt from AuthUtil.
                AuthUtil.authenticationPrompt(context, new AuthResponse() {
                    @Override
                    public void success() {
                        // The icon is disabled before the request is sent, so further taps are
                        // ignored. The same view is then handed to sendRDSViewDesktopRequest.
                        v.setEnabled(false);
                        RdsDialogBox.sendRDSViewDesktopRequest(context, rdsComputerData.get(position).rcResourceId,v);
                        TrackingService.INSTANCE.addEvent(ZAEvents.Additional_Authentication.View_Desktop_Additional_Authentication_Success);
                    }

                    @Override
                    public void error(String actualError) {
                        HashMap<String, String> properties = new HashMap<>();
                        properties.put("actual_error", actualError);
                        TrackingService.INSTANCE.addEvent(ZAEvents.Additional_Authentication.View_Desktop_Additional_Authentication_Failed, properties);
                        // The failure reason is logged as an event property before the error is
                        // passed on together with this same callback.
                        AuthUtil.handleUserCancelError(actualError, context, this);
                    }
                });
                break;
        }

    }
}
