/*
 * Supplies the rows of a detail screen's list from the given DetailViewListItem list, one row per
 * item in list order. The list is kept as passed, not copied, so rows added to it appear once the
 * list is redrawn. getView inflates dc_detail_view_cell and fills it by the item's flags, tested
 * in a fixed order: map view, then title or sub-header, then app-lock, then value-only, then the
 * plain key and value pair.
 */
package com.calvodex.desktopcentral.Common.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvodex.desktopcentral.Common.Data.DetailViewListItem;
import com.calvodex.patchmanagerplus.R;

import java.util.ArrayList;

/**
 * The rows of a detail screen: a section title, a key with its value (coloured when the item
 * names a colour), a value alone, or the app-lock row with its status and duration.
 */
public class DetailViewAdapter extends BaseAdapter {
    protected final Context context;
    protected final LayoutInflater inflater;
    private final ArrayList<DetailViewListItem> items;

    public DetailViewAdapter(Context context, ArrayList<DetailViewListItem> detailViewListItems) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = detailViewListItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id names a different item once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailViewListItem item = items.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.dc_detail_view_cell, parent, false);
        TextView key = view.findViewById(R.id.Key);
        TextView value = view.findViewById(R.id.Value);
        // A map item returns its own view in place of the cell; a map item whose mapView is null
        // falls through to the branches below.
        if (item.isMapView && item.mapView != null) {
            return item.mapView;
        } else if (item.isTitle || item.isSubHeader) {
            // The sub-header wins, so an item flagged as both title and sub-header shows
            // subHeader.
            key.setText(item.isSubHeader ? item.subHeader : item.key);
            key.setTypeface(null, Typeface.BOLD);
            // The value is hidden so the bold title has the row to itself.
            value.setVisibility(View.GONE);
        } else if (item.isAppLockItem) {
            key.setText(item.key);
            // With status "Locked" and duration "5 min" this shows "Locked (5 min)"; a null or
            // empty duration shows "Locked" alone.
            value.setText(item.appLockDuration == null || item.appLockDuration.isEmpty()
                    ? item.appLockStatus : item.appLockStatus + " (" + item.appLockDuration + ")");
        } else if (item.isValueOnly) {
            key.setVisibility(View.GONE);
            value.setText(item.value);
        } else {
            key.setText(item.key);
            value.setText(item.value);
            // Color.parseColor takes forms like "#RRGGBB" or "#AARRGGBB". Anything it cannot read
            // throws IllegalArgumentException, which is caught, so the value keeps the layout's
            // colour.
            if (item.colour != null && !item.colour.isEmpty()) {
                try {
                    value.setTextColor(Color.parseColor(item.colour));
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        return view;
    }
}
