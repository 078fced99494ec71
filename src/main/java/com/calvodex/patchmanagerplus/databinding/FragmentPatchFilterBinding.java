/*
 * Finds every view of the fragment_patch_filter layout once and keeps them as typed fields. These
 * are two buttons, a title, and nine filters, each a select* TextInputLayout paired by name with a
 * *AutoComplete text view. Both inflate overloads end in bind, which looks up all twenty-one ids
 * one by one in alphabetical order. bind either passes them to the private constructor or throws,
 * naming the first id it could not find. Callers reach views through these fields rather than
 * searching the layout again.
 */
package com.calvodex.patchmanagerplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.calvodex.patchmanagerplus.R;

public final class FragmentPatchFilterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * apply and clearAll are the only buttons bound; what they do on click is set up by whoever
   * holds this binding.
   */
  @NonNull
  public final Button apply;

  /**
   * The nine AutoCompleteTextView fields hold the text entry for each filter, and each one shares
   * its filter name with a select* field below.
   */
  @NonNull
  public final AutoCompleteTextView branchOfficeAutoComplete;

  @NonNull
  public final Button clearAll;

  @NonNull
  public final AutoCompleteTextView configStatusAutoComplete;

  @NonNull
  public final AutoCompleteTextView configTypeAutoComplete;

  @NonNull
  public final AutoCompleteTextView customGroupAutoComplete;

  @NonNull
  public final AutoCompleteTextView domainAutoComplete;

  @NonNull
  public final AutoCompleteTextView patchApprovalAutoComplete;

  @NonNull
  public final AutoCompleteTextView patchSeverityAutoComplete;

  @NonNull
  public final AutoCompleteTextView patchStatusAutoComplete;

  @NonNull
  public final AutoCompleteTextView platformAutoComplete;

  /**
   * The nine TextInputLayout fields are kept separately from their text views, so the layout
   * container and the text entry can be reached independently.
   */
  @NonNull
  public final TextInputLayout selectBranchOffice;

  @NonNull
  public final TextInputLayout selectConfigStatus;

  @NonNull
  public final TextInputLayout selectConfigType;

  @NonNull
  public final TextInputLayout selectCustomGroup;

  @NonNull
  public final TextInputLayout selectDomain;

  @NonNull
  public final TextInputLayout selectPatchApproval;

  @NonNull
  public final TextInputLayout selectPatchSeverity;

  @NonNull
  public final TextInputLayout selectPatchStatus;

  @NonNull
  public final TextInputLayout selectPlatform;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private and only reached from bind, once every view has been found. Its
   * parameters run in the same alphabetical order as the lookups, so adding a view means changing
   * the field, the parameter list, the lookup and the call together.
   */
  private FragmentPatchFilterBinding(@NonNull ScrollView rootView, @NonNull Button apply,
      @NonNull AutoCompleteTextView branchOfficeAutoComplete, @NonNull Button clearAll,
      @NonNull AutoCompleteTextView configStatusAutoComplete,
      @NonNull AutoCompleteTextView configTypeAutoComplete,
      @NonNull AutoCompleteTextView customGroupAutoComplete,
      @NonNull AutoCompleteTextView domainAutoComplete,
      @NonNull AutoCompleteTextView patchApprovalAutoComplete,
      @NonNull AutoCompleteTextView patchSeverityAutoComplete,
      @NonNull AutoCompleteTextView patchStatusAutoComplete,
      @NonNull AutoCompleteTextView platformAutoComplete,
      @NonNull TextInputLayout selectBranchOffice, @NonNull TextInputLayout selectConfigStatus,
      @NonNull TextInputLayout selectConfigType, @NonNull TextInputLayout selectCustomGroup,
      @NonNull TextInputLayout selectDomain, @NonNull TextInputLayout selectPatchApproval,
      @NonNull TextInputLayout selectPatchSeverity, @NonNull TextInputLayout selectPatchStatus,
      @NonNull TextInputLayout selectPlatform, @NonNull TextView title) {
    this.rootView = rootView;
    this.apply = apply;
    this.branchOfficeAutoComplete = branchOfficeAutoComplete;
    this.clearAll = clearAll;
    this.configStatusAutoComplete = configStatusAutoComplete;
    this.configTypeAutoComplete = configTypeAutoComplete;
    this.customGroupAutoComplete = customGroupAutoComplete;
    this.domainAutoComplete = domainAutoComplete;
    this.patchApprovalAutoComplete = patchApprovalAutoComplete;
    this.patchSeverityAutoComplete = patchSeverityAutoComplete;
    this.patchStatusAutoComplete = patchStatusAutoComplete;
    this.platformAutoComplete = platformAutoComplete;
    this.selectBranchOffice = selectBranchOffice;
    this.selectConfigStatus = selectConfigStatus;
    this.selectConfigType = selectConfigType;
    this.selectCustomGroup = selectCustomGroup;
    this.selectDomain = selectDomain;
    this.selectPatchApproval = selectPatchApproval;
    this.selectPatchSeverity = selectPatchSeverity;
    this.selectPatchStatus = selectPatchStatus;
    this.selectPlatform = selectPlatform;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated without a parent and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call always inflates with attachToRoot false, so it returns the ScrollView root itself
    // for bind. The optional attach is then done by addView.
    View root = inflater.inflate(R.layout.fragment_patch_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatchFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Each step writes id before searching, so a break carries out the id of the view just found
    // missing. Views later in the sequence are not checked once one is missing.
    missingId: {
      // The order matters only for reporting. If both apply and title are missing, the exception
      // names apply, because it is searched first and the block is left at once.
      id = R.id.apply;
      Button apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.branchOfficeAutoComplete;
      AutoCompleteTextView branchOfficeAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (branchOfficeAutoComplete == null) {
        break missingId;
      }

      id = R.id.clearAll;
      Button clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.configStatusAutoComplete;
      AutoCompleteTextView configStatusAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (configStatusAutoComplete == null) {
        break missingId;
      }

      id = R.id.configTypeAutoComplete;
      AutoCompleteTextView configTypeAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (configTypeAutoComplete == null) {
        break missingId;
      }

      id = R.id.customGroupAutoComplete;
      AutoCompleteTextView customGroupAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (customGroupAutoComplete == null) {
        break missingId;
      }

      id = R.id.domainAutoComplete;
      AutoCompleteTextView domainAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (domainAutoComplete == null) {
        break missingId;
      }

      id = R.id.patchApprovalAutoComplete;
      AutoCompleteTextView patchApprovalAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (patchApprovalAutoComplete == null) {
        break missingId;
      }

      id = R.id.patchSeverityAutoComplete;
      AutoCompleteTextView patchSeverityAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (patchSeverityAutoComplete == null) {
        break missingId;
      }

      id = R.id.patchStatusAutoComplete;
      AutoCompleteTextView patchStatusAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (patchStatusAutoComplete == null) {
        break missingId;
      }

      id = R.id.platformAutoComplete;
      AutoCompleteTextView platformAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (platformAutoComplete == null) {
        break missingId;
      }

      // The select* layouts are searched after all the text views. So a layout missing both
      // selectDomain and domainAutoComplete reports domainAutoComplete.
      id = R.id.selectBranchOffice;
      TextInputLayout selectBranchOffice = ViewBindings.findChildViewById(rootView, id);
      if (selectBranchOffice == null) {
        break missingId;
      }

      id = R.id.selectConfigStatus;
      TextInputLayout selectConfigStatus = ViewBindings.findChildViewById(rootView, id);
      if (selectConfigStatus == null) {
        break missingId;
      }

      id = R.id.selectConfigType;
      TextInputLayout selectConfigType = ViewBindings.findChildViewById(rootView, id);
      if (selectConfigType == null) {
        break missingId;
      }

      id = R.id.selectCustomGroup;
      TextInputLayout selectCustomGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectCustomGroup == null) {
        break missingId;
      }

      id = R.id.selectDomain;
      TextInputLayout selectDomain = ViewBindings.findChildViewById(rootView, id);
      if (selectDomain == null) {
        break missingId;
      }

      id = R.id.selectPatchApproval;
      TextInputLayout selectPatchApproval = ViewBindings.findChildViewById(rootView, id);
      if (selectPatchApproval == null) {
        break missingId;
      }

      id = R.id.selectPatchSeverity;
      TextInputLayout selectPatchSeverity = ViewBindings.findChildViewById(rootView, id);
      if (selectPatchSeverity == null) {
        break missingId;
      }

      id = R.id.selectPatchStatus;
      TextInputLayout selectPatchStatus = ViewBindings.findChildViewById(rootView, id);
      if (selectPatchStatus == null) {
        break missingId;
      }

      id = R.id.selectPlatform;
      TextInputLayout selectPlatform = ViewBindings.findChildViewById(rootView, id);
      if (selectPlatform == null) {
        break missingId;
      }

      // title is the last lookup. Reaching the constructor below means all twenty-one searches
      // returned a view.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast fails with a ClassCastException if the given root is not a ScrollView, even when
      // every child id was found.
      return new FragmentPatchFilterBinding((ScrollView) rootView, apply, branchOfficeAutoComplete,
          clearAll, configStatusAutoComplete, configTypeAutoComplete, customGroupAutoComplete,
          domainAutoComplete, patchApprovalAutoComplete, patchSeverityAutoComplete,
          patchStatusAutoComplete, platformAutoComplete, selectBranchOffice, selectConfigStatus,
          selectConfigType, selectCustomGroup, selectDomain, selectPatchApproval,
          selectPatchSeverity, selectPatchStatus, selectPlatform, title);
    }
    // This is reached only by a break. getResourceName turns the integer in id into its resource
    // name, so the message reads as the text followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
