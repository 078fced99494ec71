/*
 * Lists the signed-in technician's computers, one text row each, through TextRowAdapter.
 */
package com.zoho.assist.adapters;

import android.content.Context;
import android.widget.TextView;

import com.zoho.assist.model.MyComputer;

import java.util.List;

/** The signed-in technician's computers: name and status, one row each. */
public class MyComputersAdapter extends TextRowAdapter<MyComputer> {
    private Context context;

    public MyComputersAdapter(Context context, List<MyComputer> computers) {
        super(computers);
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    void bind(TextView text, MyComputer computer) {
        // Each row reads "nickname - status". The stored context is not consulted here.
        text.setText(computer.getNickName() + " - " + computer.getStatus());
    }
}
