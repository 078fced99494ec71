package com.zoho.assist.dc.views;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** Tells the viewer that it may only watch the remote screen (the text of argument "textId"). */
public class ViewOnlyModeDialog extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Callers must put "textId", a string resource id. Without arguments it is 0, which names
        // no resource.
        int textId = getArguments() == null ? 0 : getArguments().getInt("textId");
        return new AlertDialog.Builder(requireContext()).setMessage(textId).setPositiveButton(android.R.string.ok, null).create();
    }
}
