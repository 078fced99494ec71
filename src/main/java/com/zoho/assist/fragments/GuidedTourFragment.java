package com.zoho.assist.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zoho.assist.R;

/** A short tour of the app: starting a session, inviting the customer, controlling the screen. */
public class GuidedTourFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.assist_guided_tour_title)
                .setMessage(R.string.assist_guided_tour).setPositiveButton(android.R.string.ok, null).create();
    }
}
