/*
 * Renders one computer's remote-control detail list. The row at index 1 becomes a
 * connection-status cell whose image acts as an action button, and every other row is left to the
 * base DetailViewAdapter. The image's action depends on the status text in row 1 and on the
 * second-to-last row's value. Connect opens RdsDialogBox, disconnect asks for confirmation and
 * posts to remotecontrol/computers/disconnect, and view-desktop requires extra authentication
 * first. A result updates both the row-1 value and the statusId of the rdsComputerData entry at
 * currentPosition, then notifyDataSetChanged redraws the cell.
 */
package com.calvodex.desktopcentral.tools.remotecontrol.fragments.computer;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.calvodex.desktopcentral.Common.Adapters.DetailViewAdapter;
import com.calvodex.desktopcentral.Common.Data.DetailViewListItem;
import com.calvodex.desktopcentral.Common.Data.Enums;
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject;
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

public class RdsComputerDetailAdapter extends DetailViewAdapter {
    /**
     * Also handed to the base adapter. The last two entries hold values that are read here but
     * never shown as rows.
     */
    private ArrayList<DetailViewListItem> detailViewListItems;
    private ArrayList<RdsComputerData> rdsComputerData;
    private Context context;
    /**
     * Index into rdsComputerData of the computer this list describes. Status changes are written
     * back to that entry.
     */
    private int currentPosition;
    /**
     * When false, the status image is hidden and the value text is repositioned.
     */
    private boolean canConnectRds;
    /**
     * Both flags are passed unchanged to RdsDialogBox.showDialog when connecting.
     */
    private Boolean reasonBoxEnabled;
    private Boolean sdpBoxEnabled;

    public RdsComputerDetailAdapter(Context context, ArrayList<DetailViewListItem> detailViewListItems, int currentPosition, boolean canConnectRds
            , ArrayList<RdsComputerData> rdsComputerData, Boolean reasonBoxEnabled, Boolean sdpBoxEnabled) {
        super(context, detailViewListItems);
        this.detailViewListItems = detailViewListItems;
        this.context = context;
        this.currentPosition = currentPosition;
        this.canConnectRds = canConnectRds;
        this.sdpBoxEnabled = sdpBoxEnabled;
        this.reasonBoxEnabled = reasonBoxEnabled;
        this.rdsComputerData = rdsComputerData;
    }

    @Override
    public int getCount() {
        // Drops the two hidden trailing rows. Example: the 22 items built by
        // RdsComputerDetailWrapper give 20 visible rows, with loginId and resourceId left out.
        return detailViewListItems.size() - 2;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // Row 1 is always inflated fresh and convertView is ignored, so a recycled view never
        // shows a stale status.
        if (index == 1) {
            DetailViewListItem item = detailViewListItems.get(index);
            View view = null;
            Enums.RdsConnectionStatus rdsConnectionStatus = Enums.RdsConnectionStatus.YETTOSTART;
            // Compares the stored text against every status value without breaking, so the last
            // match wins. A value that matches nothing falls back to YETTOSTART.
            for (Enums.RdsConnectionStatus rdsConnection : Enums.RdsConnectionStatus.values()) {
                if (rdsConnection.value.equals(item.value)) {
                    rdsConnectionStatus = rdsConnection;
                }
            }
            // The image depends on both the status and the second-to-last row, which the wrapper
            // fills with loginId.
            Enums.RdsImage rdsImage = Enums.setRdsImage(context, rdsConnectionStatus, detailViewListItems.get(detailViewListItems.size() - 2).value);
            view = inflater.inflate(R.layout.rds_detailview_cell, null);
            TextView keyTextView = (TextView) view.findViewById(R.id.Key);
            TextView valueTextView = (TextView) view.findViewById(R.id.Value);
            ImageView rdsConnImg = (ImageView) view.findViewById(R.id.rds_conn_image);
            keyTextView.setText(item.key);
            // Shows the matched enum's value, so text that matched nothing is displayed as the
            // YETTOSTART value.
            valueTextView.setText(rdsConnectionStatus.value);
            rdsConnImg.setImageDrawable(ContextCompat.getDrawable(context, rdsImage.imageValue));
            rdsConnImg.setOnClickListener((clickedView) -> {
                onClickRdsImage(rdsImage, context, clickedView);
            });
            // The image becomes invisible but keeps its place in the layout, and the value text
            // gets a 7dp top margin and a -30dp right margin. Both are converted to pixels for the
            // screen density; at density 2.0 they become 14 and -60 px.
            if (!canConnectRds) {
                rdsConnImg.setVisibility(View.INVISIBLE);

                int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -30,
                        context.getResources().getDisplayMetrics());
                int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7,
                        context.getResources().getDisplayMetrics());

                // Assumes the value view's parent in rds_detailview_cell is a RelativeLayout,
                // because the cast depends on that.
                RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams)valueTextView.getLayoutParams();

                params.setMargins(0,top,right,0);
                valueTextView.setLayoutParams(params);
            }
            return view;
        }
        return super.getView(index, convertView, parent);
    }

    /**
     * Dispatches on the image chosen for the current status. Each case reads the row values and
     * currentPosition at the moment of the click.
     */
    private void onClickRdsImage(Enums.RdsImage rdsImage, Context context, View v) {
        switch (rdsImage) {
            case CONNECT:
                TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.Remote_Control_Btn_Clicked);
                // Opens the connect dialog for the computer at currentPosition and passes it the
                // reason-box and SDP flags.
                new RdsDialogBox().showDialog(context, rdsComputerData.get(currentPosition), new API() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        // no action need to be performed on success
                    }


                    @Override
                    public void error(ErrorObject errorObject) {
                        detailViewListItems.get(1).value = Enums.RdsConnectionStatus.STARTED.value;
                        rdsComputerData.get(currentPosition).statusId = Enums.RdsConnectionStatus.STARTED;
                        notifyDataSetChanged();
                    }
                }, reasonBoxEnabled, sdpBoxEnabled);
                break;
            case DISCONNECT:
                // The disconnect request is sent only after the user confirms, and Cancel just
                // closes the dialog.
                AlertDialog.Builder builder = null;
                builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.dc_mobileapp_rc_shared_user_title));
                builder.setMessage(context.getString(R.string.dc_mobileapp_rc_shared_user_msg));
                builder.setNegativeButton(context.getString(R.string.dc_mobileapp_common_cancel), (dialog, which) -> dialog.cancel());
                HashMap<String, String> params = new HashMap<>();
                // resource_id is the last row's value, which the wrapper fills with resourceId. It
                // is captured when the dialog is built, not when OK is tapped.
                params.put("resource_id", detailViewListItems.get(detailViewListItems.size() - 1).value);
                builder.setPositiveButton(context.getString(R.string.dc_mobileapp_ok), (dialog, which) -> {
                    NetworkConnection networkConnection = NetworkConnection.getInstance(context);
                    // On success the row text and the stored status both go back to YETTOSTART and
                    // the cell is redrawn. On failure only a snack bar is shown and the state
                    // stays as it was.
                    networkConnection.sendActionRequest(Enums.RequestMethod.POST, new API() {
                        @Override
                        public void success(JSONObject jsonObject) {
                            NetworkConnection.getInstance(context).errorMessageBuilder.snackBarBuilder(ErrorObject.RDS_DISCONNECT_OP_SUCCESS);
                            detailViewListItems.get(1).value = Enums.RdsConnectionStatus.YETTOSTART.value;
                            rdsComputerData.get(currentPosition).statusId = Enums.RdsConnectionStatus.YETTOSTART;
                            notifyDataSetChanged();
                            TrackingService.INSTANCE.addEvent(ZAEvents.Remote_Control.disconnect);
                        }

                        @Override
                        public void error(ErrorObject errorObject) {
                            NetworkConnection.getInstance(context).errorMessageBuilder.snackBarBuilder(ErrorObject.RDS_DISCONNECT_OP_FAILED);
                        }
                    }, "remotecontrol/computers/disconnect", params, false, true);
                });
                AlertDialog alertDialog = builder.create();
                // The dialog's buttons exist only after show, so their colours are set after it;
                // getButton returns null before then.
                alertDialog.show();
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_btn_blue_color));
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_btn_black_color));
                break;
            case VIEWDESKTOP:
                // The view-desktop request is sent only after the extra authentication prompt
                // succeeds.
                AuthUtil.authenticationPrompt(context, new AuthResponse() {
                    @Override
                    public void success() {
                        // The clicked image is disabled against repeated taps and is handed to
                        // sendRDSViewDesktopRequest along with the agent id.
                        v.setEnabled(false);
                        // Reads the same last-row value that the disconnect case sends as
                        // resource_id.
                        String agentID = detailViewListItems.get(detailViewListItems.size() - 1).value;
                        RdsDialogBox.sendRDSViewDesktopRequest(context, agentID, v);
                        TrackingService.INSTANCE.addEvent(ZAEvents.Additional_Authentication.View_Desktop_Additional_Authentication_Success);
                    }

                    @Override
                    public void error(String error) {
                        // The raw error is logged before AuthUtil handles it, and this same
                        // callback is passed along to it.
                        HashMap<String, String> additionalData = new HashMap<>();
                        additionalData.put("actual_error",error);
                        TrackingService.INSTANCE.addEvent(ZAEvents.Additional_Authentication.View_Desktop_Additional_Authentication_Failed,additionalData);
                        AuthUtil.handleUserCancelError(error, context, this);
                    }
                });
                break;
            // Any other image does nothing when tapped.
            default:
        }
    }
}
