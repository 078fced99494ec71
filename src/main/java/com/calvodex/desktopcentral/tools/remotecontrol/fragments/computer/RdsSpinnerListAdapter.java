/*
 * Adapter for the remote-control user spinner that pairs drawable IDs with display names by index.
 * `getCount` uses the image list, so the name list must be at least as long.
 */
package com.calvodex.desktopcentral.tools.remotecontrol.fragments.computer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvodex.patchmanagerplus.R;

import java.util.ArrayList;

public class RdsSpinnerListAdapter extends BaseAdapter {

    private ArrayList<Integer> img;
    private ArrayList<String> users;
    private LayoutInflater inflater;

    public RdsSpinnerListAdapter(Context context, ArrayList<Integer> image, ArrayList<String> userList) {
        inflater = LayoutInflater.from(context);
        img = image;
        users = userList;
    }

    @Override
    public int getCount() {
        return img.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns null, and `getItemId` returns 0, because the dialog resolves selections by
        // position in its own list rather than through the adapter.
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled `view` argument is ignored.
        view = inflater.inflate(R.layout.rds_dialogbox_listitem, null);
        ImageView icon = (ImageView) view.findViewById(R.id.img);
        TextView names = (TextView) view.findViewById(R.id.popup_text);
        icon.setImageResource(img.get(i));
        names.setText(users.get(i));
        return view;
    }
}
