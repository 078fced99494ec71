/*
 * Shows the detail lists for remote-control computers. onCreate reads the serialized computer list
 * and the optional reason-box and SDP-box flags from the launching Intent before calling
 * super.onCreate, so they are already set when the inherited setup runs. unWrap gives every detail
 * list an RdsComputerDetailAdapter built from these values and the current RDS write permission.
 * onActivityResult passes each result to AuthUtil's device authentication handling.
 */
package com.calvodex.desktopcentral.tools.remotecontrol.fragments.computer;

import android.content.Intent;
import android.os.Bundle;

import com.calvodex.desktopcentral.Common.Framework.DetailActivity;
import com.calvodex.desktopcentral.Common.Security.AuthUtil;
import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.desktopcentral.tools.remotecontrol.data.RdsComputerData;
import com.calvodex.desktopcentral.tools.remotecontrol.utils.RdsUtils;
import com.zoho.apptics.analytics.ZAEvents;

import java.util.ArrayList;

public class RdsDetailActivity extends DetailActivity {
    private ArrayList<RdsComputerData> rdsComputerData;
    private Boolean isReasonBoxEnabled;
    private Boolean isSdpBoxEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        rdsComputerData = (ArrayList<RdsComputerData>) getIntent().getSerializableExtra("rdsComputerData");
        // A flag is read only when its extra is present. Otherwise the Boolean field stays null
        // and does not take the default given here.
        if(getIntent().hasExtra("isReasonBoxEnabled")) isReasonBoxEnabled = getIntent().getBooleanExtra("isReasonBoxEnabled", true);
        if(getIntent().hasExtra("isSdpBoxEnabled")) isSdpBoxEnabled = getIntent().getBooleanExtra("isSdpBoxEnabled", false);
        TrackingService trackingService = TrackingService.INSTANCE;
        trackingService.addEvent(ZAEvents.Funnel_Tools.In_Remote_Control_Detail_Activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void unWrap() {
        for (int i = 0; i < detailViewData.size(); i++) {
            listView.get(i).setAdapter(new RdsComputerDetailAdapter(this, detailViewData.get(i).detailViewListItems, i, RdsUtils.checkRdsWritePermission(this), rdsComputerData, isReasonBoxEnabled, isSdpBoxEnabled));
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        AuthUtil.handleDeviceAuthenticationResponse(requestCode, responseCode);
    }
}
