package com.calvodex.uem.patchcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvodex.uem.patchcore.R;

/**
 * Holds typed references to every id'd view of the decline form; all fields are non-null once bind
 * returns.
 */
public final class LayoutDeclinePatchFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView declineReasonDropdown;

  @NonNull
  public final TextInputLayout declineReasonInputLayout;

  @NonNull
  public final TextView declineReasonLabel;

  @NonNull
  public final TextInputEditText declineRemarksEditText;

  @NonNull
  public final TextInputLayout declineRemarksInputLayout;

  @NonNull
  public final TextView declineRemarksLabel;

  @NonNull
  public final LinearLayout selectCustomersContainer;

  @NonNull
  public final AutoCompleteTextView selectCustomersDropdown;

  @NonNull
  public final TextInputLayout selectCustomersInputLayout;

  @NonNull
  public final TextView selectCustomersLabel;

  @NonNull
  public final AutoCompleteTextView selectGroupDropdown;

  @NonNull
  public final TextView selectGroupHelperText;

  @NonNull
  public final TextInputLayout selectGroupInputLayout;

  @NonNull
  public final TextView selectGroupLabel;

  private LayoutDeclinePatchFormBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView declineReasonDropdown,
      @NonNull TextInputLayout declineReasonInputLayout, @NonNull TextView declineReasonLabel,
      @NonNull TextInputEditText declineRemarksEditText,
      @NonNull TextInputLayout declineRemarksInputLayout, @NonNull TextView declineRemarksLabel,
      @NonNull LinearLayout selectCustomersContainer,
      @NonNull AutoCompleteTextView selectCustomersDropdown,
      @NonNull TextInputLayout selectCustomersInputLayout,
      @NonNull TextView selectCustomersLabel,
      @NonNull AutoCompleteTextView selectGroupDropdown,
      @NonNull TextView selectGroupHelperText,
      @NonNull TextInputLayout selectGroupInputLayout, @NonNull TextView selectGroupLabel) {
    this.rootView = rootView;
    this.declineReasonDropdown = declineReasonDropdown;
    this.declineReasonInputLayout = declineReasonInputLayout;
    this.declineReasonLabel = declineReasonLabel;
    this.declineRemarksEditText = declineRemarksEditText;
    this.declineRemarksInputLayout = declineRemarksInputLayout;
    this.declineRemarksLabel = declineRemarksLabel;
    this.selectCustomersContainer = selectCustomersContainer;
    this.selectCustomersDropdown = selectCustomersDropdown;
    this.selectCustomersInputLayout = selectCustomersInputLayout;
    this.selectCustomersLabel = selectCustomersLabel;
    this.selectGroupDropdown = selectGroupDropdown;
    this.selectGroupHelperText = selectGroupHelperText;
    this.selectGroupInputLayout = selectGroupInputLayout;
    this.selectGroupLabel = selectGroupLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeclinePatchFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeclinePatchFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets layout params come from the parent without attaching yet, so
    // the returned view is the form root.
    View root = inflater.inflate(R.layout.layout_decline_patch_form, parent, false);
    // A true flag with a null parent throws here, so callers attaching must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws only after the root is already in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutDeclinePatchFormBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each check jumps here on null, leaving id naming the missing view for the error message
    // below.
    missingId: {
      id = R.id.declineReasonDropdown;
      AutoCompleteTextView declineReasonDropdown = ViewBindings.findChildViewById(rootView, id);
      if (declineReasonDropdown == null) {
        break missingId;
      }

      id = R.id.declineReasonInputLayout;
      TextInputLayout declineReasonInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (declineReasonInputLayout == null) {
        break missingId;
      }

      id = R.id.declineReasonLabel;
      TextView declineReasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (declineReasonLabel == null) {
        break missingId;
      }

      id = R.id.declineRemarksEditText;
      TextInputEditText declineRemarksEditText = ViewBindings.findChildViewById(rootView, id);
      if (declineRemarksEditText == null) {
        break missingId;
      }

      id = R.id.declineRemarksInputLayout;
      TextInputLayout declineRemarksInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (declineRemarksInputLayout == null) {
        break missingId;
      }

      id = R.id.declineRemarksLabel;
      TextView declineRemarksLabel = ViewBindings.findChildViewById(rootView, id);
      if (declineRemarksLabel == null) {
        break missingId;
      }

      // The container is bound separately from the dropdown, input layout and label looked up
      // after it.
      id = R.id.selectCustomersContainer;
      LinearLayout selectCustomersContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectCustomersContainer == null) {
        break missingId;
      }

      id = R.id.selectCustomersDropdown;
      AutoCompleteTextView selectCustomersDropdown = ViewBindings.findChildViewById(rootView, id);
      if (selectCustomersDropdown == null) {
        break missingId;
      }

      id = R.id.selectCustomersInputLayout;
      TextInputLayout selectCustomersInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectCustomersInputLayout == null) {
        break missingId;
      }

      id = R.id.selectCustomersLabel;
      TextView selectCustomersLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectCustomersLabel == null) {
        break missingId;
      }

      id = R.id.selectGroupDropdown;
      AutoCompleteTextView selectGroupDropdown = ViewBindings.findChildViewById(rootView, id);
      if (selectGroupDropdown == null) {
        break missingId;
      }

      id = R.id.selectGroupHelperText;
      TextView selectGroupHelperText = ViewBindings.findChildViewById(rootView, id);
      if (selectGroupHelperText == null) {
        break missingId;
      }

      id = R.id.selectGroupInputLayout;
      TextInputLayout selectGroupInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectGroupInputLayout == null) {
        break missingId;
      }

      id = R.id.selectGroupLabel;
      TextView selectGroupLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectGroupLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no field of the binding is ever null.
      return new LayoutDeclinePatchFormBinding((LinearLayout) rootView, declineReasonDropdown,
          declineReasonInputLayout, declineReasonLabel, declineRemarksEditText,
          declineRemarksInputLayout, declineRemarksLabel, selectCustomersContainer,
          selectCustomersDropdown, selectCustomersInputLayout, selectCustomersLabel,
          selectGroupDropdown, selectGroupHelperText, selectGroupInputLayout, selectGroupLabel);
    }
    // getResourceName turns the numeric id into its resource name so the exception names the view;
    // it needs the id to exist in this package's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though the cause is a layout mismatch, matching the
    // other bindings here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
