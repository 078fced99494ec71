/*
 * Builds detail pages for a list of remote-control computers and opens RdsDetailActivity at one of
 * them. All the work happens in the constructor, so creating the object starts the activity. Each
 * computer becomes a DetailViewData titled with its resource name and holding 22 rows in a fixed
 * order: section headers, connection and computer fields, then loginId and resourceId with empty
 * keys. The pages reach the activity through the application object's dataHolder field. The intent
 * carries the selected position, the computer list and the optional flags.
 * RdsComputerDetailAdapter depends on this row order.
 */
package com.calvodex.desktopcentral.tools.remotecontrol.fragments.computer;

import android.content.Context;
import android.content.Intent;

import com.calvodex.desktopcentral.Common.Data.DetailViewData;
import com.calvodex.desktopcentral.Common.Data.DetailViewListItem;
import com.calvodex.desktopcentral.Common.Data.Enums;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.DCApplication;
import com.calvodex.desktopcentral.tools.remotecontrol.data.RdsComputerData;
import com.calvodex.patchmanagerplus.R;

import java.util.ArrayList;

public class RdsComputerDetailWrapper {

    public RdsComputerDetailWrapper(Context context, ArrayList<RdsComputerData> rdsComputerData, int currentPosition, Boolean reasonBoxEnabled, Boolean sdpBoxEnabled) {
        ArrayList<DetailViewData> detailViewData = new ArrayList<>();
        // One page per computer in list order, so page i matches rdsComputerData index i and the
        // ComputerPosition extra.
        for (int i = 0; i < rdsComputerData.size(); i++) {
            ArrayList<DetailViewListItem> detailList = new ArrayList<>();
            // Rows whose last argument is true carry only a section title and an empty value.
            detailList.add(new DetailViewListItem("", context.getResources().getString(R.string.dc_mobileapp_rc_title), "", true));
            // Must stay at index 1, because the detail adapter reads the connection status there
            // and writes it back after connect or disconnect.
            detailList.add(new DetailViewListItem(rdsComputerData.get(i).statusId.value, context.getResources().getString(R.string.dc_mobileapp_rc_connection_status), "", false));

            detailList.add(new DetailViewListItem(rdsComputerData.get(i).agentLoggedOnUsers, context.getResources().getString(R.string.dc_mobileapp_rc_logged_on_users), "", false));

            // Remarks are filled in with their arguments through Utilities.formatArgString before
            // being shown.
            detailList.add(new DetailViewListItem(Utilities.formatArgString(context, rdsComputerData.get(i).rcRemarks, rdsComputerData.get(i).remarksArgs), context.getResources().getString(R.string.dc_mobileapp_common_remarks), "", false));
            detailList.add(new DetailViewListItem(rdsComputerData.get(i).meetingStartupTime, context.getResources().getString(R.string.dc_mobileapp_rcHistory_start_time), "", false));
            detailList.add(new DetailViewListItem(rdsComputerData.get(i).meetingRequestTime, context.getResources().getString(R.string.dc_mobileapp_rc_last_connect_time), "", false));

            detailList.add(new DetailViewListItem("", context.getResources().getString(R.string.dc_mobileapp_common_comp_details), "", true));
            // Live status is the only row given a colour, and the colour is taken from the status
            // itself.
            detailList.add(new DetailViewListItem(rdsComputerData.get(i).computerLiveStatus.value, context.getResources().getString(R.string.dc_mobileapp_common_live_status), rdsComputerData.get(i).computerLiveStatus.colour, false));
            detailList.add(new DetailViewListItem(rdsComputerData.get(i).resourceName, context.getResources().getString(R.string.dc_mobileapp_common_computer), "", false));
            detailList.add(new DetailViewListItem(rdsComputerData.get(i).domainNetbiosName, context.getResources().getString(R.string.dc_mobileapp_common_domain), "", false));
            detailList.add(new DetailViewListItem(rdsComputerData.get(i).branchOfficeName, context.getResources().getString(R.string.dc_mobileapp_som_remote_office), "", false));
            detailList.add(new DetailViewListItem(rdsComputerData.get(i).agentLastContactTime, context.getResources().getString(R.string.dc_mobileapp_common_last_contact), "", false));

            // The installation status is turned into display text through Enums.getDsStatus.
            detailList.add(new DetailViewListItem(new Enums().getDsStatus(rdsComputerData.get(i).installationStatus), context.getResources().getString(R.string.dc_mobileapp_common_agent_install_status), "", false));
            detailList.add(new DetailViewListItem(rdsComputerData.get(i).agentVersion, context.getResources().getString(R.string.dc_mobileapp_common_agent_version), "", false));
            detailList.add(new DetailViewListItem(rdsComputerData.get(i).osPlatformName, context.getResources().getString(R.string.dc_mobileapp_platform), "", false));
            detailList.add(new DetailViewListItem(rdsComputerData.get(i).osName, context.getResources().getString(R.string.dc_mobileapp_common_OS), "", false));
            detailList.add(new DetailViewListItem(rdsComputerData.get(i).osVersion, context.getResources().getString(R.string.dc_mobileapp_common_osversion), "", false));
            detailList.add(new DetailViewListItem(rdsComputerData.get(i).servicePack, context.getResources().getString(R.string.dc_mobileapp_common_service_pack), "", false));
            detailList.add(new DetailViewListItem(rdsComputerData.get(i).ipAddress, context.getResources().getString(R.string.dc_mobileapp_common_ip_address), "", false));
            detailList.add(new DetailViewListItem(rdsComputerData.get(i).macAddress, context.getResources().getString(R.string.dc_mobileapp_common_mac_address), "", false));
            // The last two rows have empty keys. The adapter leaves them out of its count, reads
            // loginId to choose the status image, and uses resourceId for disconnect and
            // view-desktop.
            detailList.add(new DetailViewListItem(rdsComputerData.get(i).loginId, "", "", false));
            detailList.add(new DetailViewListItem(rdsComputerData.get(i).resourceId, "", "", false));
            detailViewData.add(new DetailViewData(rdsComputerData.get(i).resourceName, detailList));
        }
        ((DCApplication) context.getApplicationContext()).dataHolder = detailViewData;
        Intent intent = new Intent(context, RdsDetailActivity.class);
        intent.putExtra("ComputerPosition", currentPosition);
        intent.putExtra("navigationDrawerPosition", 401);
        intent.putExtra("menuId", R.menu.detail_activity_menu);
        intent.putExtra("rdsComputerData", rdsComputerData);
        // Each flag is added only when it is known, so a null flag leaves that extra absent.
        if (reasonBoxEnabled != null) {
            intent.putExtra("isReasonBoxEnabled", reasonBoxEnabled);
        }
        if (sdpBoxEnabled != null) {
            intent.putExtra("isSdpBoxEnabled", sdpBoxEnabled);
        }

        // On tablets the detail activity opens without a transition animation.
        if (Utilities.isTablet(context.getResources())) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        context.startActivity(intent);
    }
}
