/*
 * Gives typed access to the views of the fragment_device_filter layout, so callers don't need
 * their own id lookups. Both inflate overloads inflate the layout and pass its root to bind. bind
 * resolves all 23 child ids and only then calls the private constructor, so every field of an
 * instance is non-null. If the layout lacks any of those ids, bind throws a NullPointerException
 * naming the first one missing instead of returning an object. The root has to be a ScrollView,
 * and callers reach it through getRoot.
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

public final class FragmentDeviceFilterBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ScrollView. A root of another class therefore fails with
   * ClassCastException, but only after all 23 child lookups have succeeded.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This is the first of ten AutoCompleteTextView fields. Each is filled from the R.id entry of
   * the same name, so a renamed id in the layout breaks the matching lookup in bind.
   */
  @NonNull
  public final AutoCompleteTextView agentContactAutoComplete;

  @NonNull
  public final AutoCompleteTextView agentInstallationAutoComplete;

  /**
   * bind looks this button up third, because it checks ids in alphabetical order of their names.
   * It is reported missing only when both agent inputs were found.
   */
  @NonNull
  public final Button apply;

  @NonNull
  public final AutoCompleteTextView branchOfficeAutoComplete;

  @NonNull
  public final Button clearAll;

  @NonNull
  public final AutoCompleteTextView computerApprovalStatus;

  @NonNull
  public final AutoCompleteTextView customGroupAutoComplete;

  @NonNull
  public final AutoCompleteTextView deviceHealthAutoComplete;

  @NonNull
  public final AutoCompleteTextView deviceLiveStatus;

  @NonNull
  public final AutoCompleteTextView deviceScanStatus;

  @NonNull
  public final AutoCompleteTextView domainAutoComplete;

  @NonNull
  public final AutoCompleteTextView platformAutoComplete;

  /**
   * This is the first of ten TextInputLayout fields. bind checks them only after all ten
   * AutoCompleteTextView fields and both buttons have resolved.
   */
  @NonNull
  public final TextInputLayout selectAgentContactStatus;

  @NonNull
  public final TextInputLayout selectAgentInstallationStatus;

  @NonNull
  public final TextInputLayout selectBranchOffice;

  @NonNull
  public final TextInputLayout selectComputerApprovalStatus;

  @NonNull
  public final TextInputLayout selectCustomGroup;

  @NonNull
  public final TextInputLayout selectDeviceHealth;

  @NonNull
  public final TextInputLayout selectDeviceLiveStatus;

  @NonNull
  public final TextInputLayout selectDeviceScanStatus;

  @NonNull
  public final TextInputLayout selectDomain;

  @NonNull
  public final TextInputLayout selectPlatform;

  /**
   * bind checks this field last, so a missing title is reported only when every other id was
   * present.
   */
  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so bind is the only caller and has already null-checked each
   * argument. Many adjacent parameters share a type, so a swapped pair in the call at the end of
   * bind would still compile; that call must follow this order exactly.
   */
  private FragmentDeviceFilterBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView agentContactAutoComplete,
      @NonNull AutoCompleteTextView agentInstallationAutoComplete, @NonNull Button apply,
      @NonNull AutoCompleteTextView branchOfficeAutoComplete, @NonNull Button clearAll,
      @NonNull AutoCompleteTextView computerApprovalStatus,
      @NonNull AutoCompleteTextView customGroupAutoComplete,
      @NonNull AutoCompleteTextView deviceHealthAutoComplete,
      @NonNull AutoCompleteTextView deviceLiveStatus,
      @NonNull AutoCompleteTextView deviceScanStatus,
      @NonNull AutoCompleteTextView domainAutoComplete,
      @NonNull AutoCompleteTextView platformAutoComplete,
      @NonNull TextInputLayout selectAgentContactStatus,
      @NonNull TextInputLayout selectAgentInstallationStatus,
      @NonNull TextInputLayout selectBranchOffice,
      @NonNull TextInputLayout selectComputerApprovalStatus,
      @NonNull TextInputLayout selectCustomGroup, @NonNull TextInputLayout selectDeviceHealth,
      @NonNull TextInputLayout selectDeviceLiveStatus,
      @NonNull TextInputLayout selectDeviceScanStatus, @NonNull TextInputLayout selectDomain,
      @NonNull TextInputLayout selectPlatform, @NonNull TextView title) {
    this.rootView = rootView;
    this.agentContactAutoComplete = agentContactAutoComplete;
    this.agentInstallationAutoComplete = agentInstallationAutoComplete;
    this.apply = apply;
    this.branchOfficeAutoComplete = branchOfficeAutoComplete;
    this.clearAll = clearAll;
    this.computerApprovalStatus = computerApprovalStatus;
    this.customGroupAutoComplete = customGroupAutoComplete;
    this.deviceHealthAutoComplete = deviceHealthAutoComplete;
    this.deviceLiveStatus = deviceLiveStatus;
    this.deviceScanStatus = deviceScanStatus;
    this.domainAutoComplete = domainAutoComplete;
    this.platformAutoComplete = platformAutoComplete;
    this.selectAgentContactStatus = selectAgentContactStatus;
    this.selectAgentInstallationStatus = selectAgentInstallationStatus;
    this.selectBranchOffice = selectBranchOffice;
    this.selectComputerApprovalStatus = selectComputerApprovalStatus;
    this.selectCustomGroup = selectCustomGroup;
    this.selectDeviceHealth = selectDeviceHealth;
    this.selectDeviceLiveStatus = selectDeviceLiveStatus;
    this.selectDeviceScanStatus = selectDeviceScanStatus;
    this.selectDomain = selectDomain;
    this.selectPlatform = selectPlatform;
    this.title = title;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout_* attributes then get no container to build layout
   * params for, and the caller must add the root to a hierarchy itself.
   */
  @NonNull
  public static FragmentDeviceFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout params for that container.
    // attachToRoot stays false even when attachToParent is true: attached inflation would return
    // parent instead of the layout root, and bind would then cast parent to ScrollView.
    View root = inflater.inflate(R.layout.fragment_device_filter, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a lookup fails, the root is left already added to parent.
    return bind(root);
  }

  /**
   * bind searches rootView's descendants for each required id and builds the binding only when all
   * are present. Example: if the layout lacks both clearAll and title, the walk stops at clearAll,
   * the fifth lookup. The exception names clearAll, and title is never searched.
   */
  @NonNull
  public static FragmentDeviceFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.agentContactAutoComplete;
      // findChildViewById returns null for an absent id instead of throwing, which is what lets
      // each check break out. Its generic result is cast to the declared type, so a view of
      // another class under this id throws ClassCastException.
      AutoCompleteTextView agentContactAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (agentContactAutoComplete == null) {
        break missingId;
      }

      id = R.id.agentInstallationAutoComplete;
      AutoCompleteTextView agentInstallationAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (agentInstallationAutoComplete == null) {
        break missingId;
      }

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

      id = R.id.computerApprovalStatus;
      AutoCompleteTextView computerApprovalStatus = ViewBindings.findChildViewById(rootView, id);
      if (computerApprovalStatus == null) {
        break missingId;
      }

      id = R.id.customGroupAutoComplete;
      AutoCompleteTextView customGroupAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (customGroupAutoComplete == null) {
        break missingId;
      }

      id = R.id.deviceHealthAutoComplete;
      AutoCompleteTextView deviceHealthAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (deviceHealthAutoComplete == null) {
        break missingId;
      }

      id = R.id.deviceLiveStatus;
      AutoCompleteTextView deviceLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (deviceLiveStatus == null) {
        break missingId;
      }

      id = R.id.deviceScanStatus;
      AutoCompleteTextView deviceScanStatus = ViewBindings.findChildViewById(rootView, id);
      if (deviceScanStatus == null) {
        break missingId;
      }

      id = R.id.domainAutoComplete;
      AutoCompleteTextView domainAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (domainAutoComplete == null) {
        break missingId;
      }

      id = R.id.platformAutoComplete;
      AutoCompleteTextView platformAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (platformAutoComplete == null) {
        break missingId;
      }

      id = R.id.selectAgentContactStatus;
      TextInputLayout selectAgentContactStatus = ViewBindings.findChildViewById(rootView, id);
      if (selectAgentContactStatus == null) {
        break missingId;
      }

      id = R.id.selectAgentInstallationStatus;
      TextInputLayout selectAgentInstallationStatus = ViewBindings.findChildViewById(rootView, id);
      if (selectAgentInstallationStatus == null) {
        break missingId;
      }

      id = R.id.selectBranchOffice;
      TextInputLayout selectBranchOffice = ViewBindings.findChildViewById(rootView, id);
      if (selectBranchOffice == null) {
        break missingId;
      }

      id = R.id.selectComputerApprovalStatus;
      TextInputLayout selectComputerApprovalStatus = ViewBindings.findChildViewById(rootView, id);
      if (selectComputerApprovalStatus == null) {
        break missingId;
      }

      id = R.id.selectCustomGroup;
      TextInputLayout selectCustomGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectCustomGroup == null) {
        break missingId;
      }

      id = R.id.selectDeviceHealth;
      TextInputLayout selectDeviceHealth = ViewBindings.findChildViewById(rootView, id);
      if (selectDeviceHealth == null) {
        break missingId;
      }

      id = R.id.selectDeviceLiveStatus;
      TextInputLayout selectDeviceLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (selectDeviceLiveStatus == null) {
        break missingId;
      }

      id = R.id.selectDeviceScanStatus;
      TextInputLayout selectDeviceScanStatus = ViewBindings.findChildViewById(rootView, id);
      if (selectDeviceScanStatus == null) {
        break missingId;
      }

      id = R.id.selectDomain;
      TextInputLayout selectDomain = ViewBindings.findChildViewById(rootView, id);
      if (selectDomain == null) {
        break missingId;
      }

      id = R.id.selectPlatform;
      TextInputLayout selectPlatform = ViewBindings.findChildViewById(rootView, id);
      if (selectPlatform == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ScrollView cast comes last, after every lookup has passed. A root of any other class
      // fails here with ClassCastException, not with the missing-view exception below.
      return new FragmentDeviceFilterBinding((ScrollView) rootView, agentContactAutoComplete,
          agentInstallationAutoComplete, apply, branchOfficeAutoComplete, clearAll,
          computerApprovalStatus, customGroupAutoComplete, deviceHealthAutoComplete,
          deviceLiveStatus, deviceScanStatus, domainAutoComplete, platformAutoComplete,
          selectAgentContactStatus, selectAgentInstallationStatus, selectBranchOffice,
          selectComputerApprovalStatus, selectCustomGroup, selectDeviceHealth, selectDeviceLiveStatus,
          selectDeviceScanStatus, selectDomain, selectPlatform, title);
    }
    // This is reached only through a break, with id still holding the lookup that failed.
    // getResourceName turns that id into the package:id/entry form, such as one ending in
    // :id/clearAll.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
