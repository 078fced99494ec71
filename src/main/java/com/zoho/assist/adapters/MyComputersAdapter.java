package com.zoho.assist.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.assist.model.MyComputer;

import java.util.List;

/** The signed-in technician's computers: name and status, one row each. */
public class MyComputersAdapter extends RecyclerView.Adapter<MyComputersAdapter.Holder> {
    private final List<MyComputer> computers;
    private Context context;

    public MyComputersAdapter(Context context, List<MyComputer> computers) {
        this.context = context;
        this.computers = computers;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setPadding(24, 16, 24, 16);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MyComputer computer = computers.get(position);
        holder.text.setText(computer.getNickName() + " - " + computer.getStatus());
    }

    @Override
    public int getItemCount() {
        return computers.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
