/*
 * Lists a fixed set of eight remote control settings, each as a label beside its value. The
 * constructor builds two parallel arrays once: labels from string resources and values from the
 * given RdsSettingsData. Row i is bound to keys[i] and values[i] in a dc_detail_view_cell. Values
 * are captured at construction, so a later change to the settings object does not show until a new
 * adapter is made.
 */
package com.calvodex.desktopcentral.tools.remotecontrol.fragments.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvodex.desktopcentral.tools.remotecontrol.data.RdsSettingsData;
import com.calvodex.patchmanagerplus.R;

/** The remote control settings of the server, one row each: what the setting is and its value. */
public class RdsSettingsListViewAdapter extends RecyclerView.Adapter<RdsSettingsListViewAdapter.SettingViewHolder> {
    private final String[] keys;
    private final String[] values;

    public RdsSettingsListViewAdapter(Context context, RdsSettingsData settings) {
        // The order here must match the values array index for index. getItemCount uses
        // keys.length, so a label added without a value would fail on bind.
        keys = new String[]{
                context.getString(R.string.dc_mobileapp_rc_settings_viewer),
                context.getString(R.string.dc_mobileapp_rc_settings_prompt),
                context.getString(R.string.dc_mobileapp_rc_settings_view_only),
                context.getString(R.string.dc_mobileapp_rc_settings_reason),
                context.getString(R.string.dc_mobileapp_rc_settings_sdp),
                context.getString(R.string.dc_mobileapp_rc_settings_blank_screen),
                context.getString(R.string.dc_mobileapp_rc_settings_lock_input),
                context.getString(R.string.dc_mobileapp_rc_settings_idle_timeout)};
        // The viewer type is shown as it stands, six flags go through yesNo, and the idle timeout
        // is turned into text with String.valueOf.
        values = new String[]{
                settings.viewerType,
                yesNo(context, settings.isPromptEnabled),
                yesNo(context, settings.isViewOnlyMode),
                yesNo(context, settings.isReasonBoxEnabled),
                yesNo(context, settings.isSdpRdsEnabled),
                yesNo(context, settings.showBlankScreen),
                yesNo(context, settings.lockKeyboardMouse),
                String.valueOf(settings.idleTimeout)};
    }

    /** A setting the answer did not hold (null) reads as no. */
    private static String yesNo(Context context, Boolean value) {
        // Boolean.TRUE.equals avoids unboxing, so a null flag picks the "no" string instead of
        // throwing.
        return context.getString(Boolean.TRUE.equals(value) ? R.string.dc_mobileapp_common_yes : R.string.dc_mobileapp_common_no);
    }

    @NonNull
    @Override
    public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SettingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dc_detail_view_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SettingViewHolder holder, int position) {
        holder.key.setText(keys[position]);
        holder.value.setText(values[position]);
    }

    @Override
    public int getItemCount() {
        // The label array sets the row count, which is eight.
        return keys.length;
    }

    static class SettingViewHolder extends RecyclerView.ViewHolder {
        final TextView key;
        final TextView value;

        SettingViewHolder(View view) {
            super(view);
            // The cell layout must hold views with the ids Key and Value.
            key = view.findViewById(R.id.Key);
            value = view.findViewById(R.id.Value);
        }
    }
}
