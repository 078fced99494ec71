/*
 * An ArrayAdapter over fixed choices that remembers one chosen position and bolds that row in the
 * open dropdown. selection starts at -1, which matches no position, so nothing is bold until
 * setSelection is called.
 */
package com.calvodex.desktopcentral.Common.CustomViews;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** The choices of a spinner or picker; the chosen one is shown in bold in the open list. */
public class FilterDialog extends ArrayAdapter<Object> {
    private int selection = -1;

    public FilterDialog(Context context, int resource, Object[] objects) {
        super(context, resource, objects);
    }

    public FilterDialog(Context context, int resource, List<Object> objects) {
        super(context, resource, objects);
    }

    /** -1 clears the choice. */
    public void setSelection(int position) {
        selection = position;
        // Redraws an open list so the bold moves at once.
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(null, position == selection ? Typeface.BOLD : Typeface.NORMAL);
        }
        return view;
    }
}
