package com.zoho.assist.dc.views;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zoho.assist.R;

/** Explains the gestures of the remote screen: tap, double tap, long press and drag. */
public class GestureHelpFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.assist_gesture_help_title)
                .setMessage(R.string.assist_gesture_help).setPositiveButton(android.R.string.ok, null).create();
    }
}
