/*
 * Shows remote control sessions through the ListViewAdapter base. The constructor fills the base
 * fields PrimaryList, Page and murl along with its own list and error flag. getView inflates a new
 * row on each call. It returns a placeholder while the list is empty, and otherwise a session row
 * that may ask for the next page.
 */
package com.calvodex.desktopcentral.tools.remotecontrol.fragments.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calvodex.desktopcentral.Common.Adapters.ListViewAdapter;
import com.calvodex.desktopcentral.Common.Data.PageInfo;
import com.calvodex.desktopcentral.tools.remotecontrol.data.RdsHistoryData;
import com.calvodex.patchmanagerplus.R;

import java.util.ArrayList;

/**
 * Rows of the remote control history: the computer, who connected and when. An empty list shows
 * one placeholder row, the error text when the fetch failed and the no-data icon otherwise.
 */
public class RdsHistoryListViewAdapter extends ListViewAdapter<RdsHistoryData> {
    private final ArrayList<RdsHistoryData> sessions;
    private final boolean isError;

    /**
     * sessions and PrimaryList are set to the same list here, so the empty check and the row
     * lookup read one list.
     */
    public RdsHistoryListViewAdapter(Context context, ArrayList<RdsHistoryData> data, String url, boolean isError, PageInfo info) {
        this.context = context;
        this.sessions = data;
        this.isError = isError;
        PrimaryList = data;
        Page = info;
        murl = url;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // While the list is empty, every call returns the placeholder, whatever the position.
        if (PrimaryList.size() == 0) {
            View rowView = inflater.inflate(R.layout.no_data_list_view, parent, false);
            // isError decides the placeholder: a failed fetch sets the text, and an empty result
            // sets the no-data icon instead.
            if (isError) {
                ((TextView) rowView.findViewById(R.id.no_data_text)).setText(context.getString(R.string.dc_mobileapp_unable_to_fetch_results));
            } else {
                ((ImageView) rowView.findViewById(R.id.no_data)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.nodata_available_icon));
            }
            return rowView;
        }
        View rowView = inflater.inflate(R.layout.rds_history_list_view, parent, false);
        RdsHistoryData session = sessions.get(position);
        ((TextView) rowView.findViewById(R.id.computer_name)).setText(session.computerName);
        ((TextView) rowView.findViewById(R.id.technician)).setText(session.technician);
        ((TextView) rowView.findViewById(R.id.session_time)).setText(session.startTime + " - " + session.endTime);
        // Like the computer list, the next page is asked for 25 rows before the loaded end.
        if (position < Page.total && position == PrimaryList.size() - 25) {
            doPagination();
        }
        return rowView;
    }
}
