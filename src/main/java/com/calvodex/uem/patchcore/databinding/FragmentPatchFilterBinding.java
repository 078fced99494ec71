/*
 * Holds typed references to the views of the patch filter layout, whose root is a ScrollView. The
 * inflate overloads load R.layout.fragment_patch_filter, optionally attach it to a parent, and
 * hand the root to bind. bind resolves each required id in a fixed sequence and builds the
 * instance only when all of them are found. The first missing id ends the lookup and is reported
 * by resource name in a NullPointerException, so no half-filled binding is ever returned.
 */
package com.calvodex.uem.patchcore.databinding;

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
import com.calvodex.uem.patchcore.R;

/**
 * Every public field is final and set only by the private constructor, so an instance can come
 * only from bind or the two inflate methods, and its views never change afterwards.
 */
public final class FragmentPatchFilterBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * apply and clearAll are the only Button fields; no click handling is attached here, only the
   * references.
   */
  @NonNull
  public final Button apply;

  /**
   * Ten AutoCompleteTextView fields follow, from branch office to platform; each is a distinct
   * view found under its own id in bind.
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
  public final AutoCompleteTextView healthAutoComplete;

  @NonNull
  public final AutoCompleteTextView patchApprovalAutoComplete;

  @NonNull
  public final AutoCompleteTextView patchSeverityAutoComplete;

  @NonNull
  public final AutoCompleteTextView patchStatusAutoComplete;

  @NonNull
  public final AutoCompleteTextView platformAutoComplete;

  /**
   * Ten TextInputLayout fields, one for each filter name used by the text fields above; bind looks
   * each up independently, so nothing here checks which text field sits inside which layout.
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
  public final TextInputLayout selectHealth;

  @NonNull
  public final TextInputLayout selectPatchApproval;

  @NonNull
  public final TextInputLayout selectPatchSeverity;

  @NonNull
  public final TextInputLayout selectPatchStatus;

  @NonNull
  public final TextInputLayout selectPlatform;

  /**
   * The title is the last id bind checks, so it is reported missing only when every other view was
   * found.
   */
  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, which has already checked each of the
   * twenty-three views for null.
   */
  private FragmentPatchFilterBinding(@NonNull ScrollView rootView, @NonNull Button apply,
      @NonNull AutoCompleteTextView branchOfficeAutoComplete, @NonNull Button clearAll,
      @NonNull AutoCompleteTextView configStatusAutoComplete,
      @NonNull AutoCompleteTextView configTypeAutoComplete,
      @NonNull AutoCompleteTextView customGroupAutoComplete,
      @NonNull AutoCompleteTextView domainAutoComplete,
      @NonNull AutoCompleteTextView healthAutoComplete,
      @NonNull AutoCompleteTextView patchApprovalAutoComplete,
      @NonNull AutoCompleteTextView patchSeverityAutoComplete,
      @NonNull AutoCompleteTextView patchStatusAutoComplete,
      @NonNull AutoCompleteTextView platformAutoComplete,
      @NonNull TextInputLayout selectBranchOffice, @NonNull TextInputLayout selectConfigStatus,
      @NonNull TextInputLayout selectConfigType, @NonNull TextInputLayout selectCustomGroup,
      @NonNull TextInputLayout selectDomain, @NonNull TextInputLayout selectHealth,
      @NonNull TextInputLayout selectPatchApproval, @NonNull TextInputLayout selectPatchSeverity,
      @NonNull TextInputLayout selectPatchStatus, @NonNull TextInputLayout selectPlatform,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.apply = apply;
    this.branchOfficeAutoComplete = branchOfficeAutoComplete;
    this.clearAll = clearAll;
    this.configStatusAutoComplete = configStatusAutoComplete;
    this.configTypeAutoComplete = configTypeAutoComplete;
    this.customGroupAutoComplete = customGroupAutoComplete;
    this.domainAutoComplete = domainAutoComplete;
    this.healthAutoComplete = healthAutoComplete;
    this.patchApprovalAutoComplete = patchApprovalAutoComplete;
    this.patchSeverityAutoComplete = patchSeverityAutoComplete;
    this.patchStatusAutoComplete = patchStatusAutoComplete;
    this.platformAutoComplete = platformAutoComplete;
    this.selectBranchOffice = selectBranchOffice;
    this.selectConfigStatus = selectConfigStatus;
    this.selectConfigType = selectConfigType;
    this.selectCustomGroup = selectCustomGroup;
    this.selectDomain = selectDomain;
    this.selectHealth = selectHealth;
    this.selectPatchApproval = selectPatchApproval;
    this.selectPatchSeverity = selectPatchSeverity;
    this.selectPatchStatus = selectPatchStatus;
    this.selectPlatform = selectPlatform;
    this.title = title;
  }

  /**
   * Returns the same ScrollView that bind received, which is the view to place in a hierarchy.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no parent-derived layout parameters
   * and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentPatchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws a NullPointerException after inflation has already run.
   */
  @NonNull
  public static FragmentPatchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout parameters that suit
    // the parent while leaving attachment to the explicit addView below, so the inflated root, not
    // the parent, is what gets bound.
    View root = inflater.inflate(R.layout.fragment_patch_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only one made by inflate; rootView must itself be a
   * ScrollView, or the cast before construction throws ClassCastException, which happens only
   * after all ids were found.
   */
  @NonNull
  public static FragmentPatchFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run strictly in the order below. Example: with both clearAll and title absent, the
    // block is left at clearAll and only that name appears in the message.
    missingId: {
      id = R.id.apply;
      // A null result means no view under rootView carries this id; a view with the id but of an
      // incompatible type fails with ClassCastException at this assignment instead.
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

      id = R.id.healthAutoComplete;
      AutoCompleteTextView healthAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (healthAutoComplete == null) {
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

      id = R.id.selectHealth;
      TextInputLayout selectHealth = ViewBindings.findChildViewById(rootView, id);
      if (selectHealth == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast relies on the layout root being a
      // ScrollView, matching the rootView field type.
      return new FragmentPatchFilterBinding((ScrollView) rootView, apply, branchOfficeAutoComplete,
          clearAll, configStatusAutoComplete, configTypeAutoComplete, customGroupAutoComplete,
          domainAutoComplete, healthAutoComplete, patchApprovalAutoComplete,
          patchSeverityAutoComplete, patchStatusAutoComplete, platformAutoComplete,
          selectBranchOffice, selectConfigStatus, selectConfigType, selectCustomGroup,
          selectDomain, selectHealth, selectPatchApproval, selectPatchSeverity, selectPatchStatus,
          selectPlatform, title);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // names the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never hold a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
