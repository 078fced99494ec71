/*
 * Gives the deploy-patch screen typed references to each view in its layout, and fails at once if
 * any expected view is absent. Either inflate overload builds the view tree from
 * R.layout.fragment_deploy_patch and passes the root to bind. bind looks up every view by id in a
 * fixed order and only then calls the private constructor. Callers that already hold an inflated
 * tree can call bind directly. Once built, the object only exposes the references it captured; it
 * keeps no other state and does no further lookups.
 */
package com.calvodex.patchmanagerplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvodex.patchmanagerplus.R;

/**
 * Instances never change: every field is final, assigned once by the private constructor, and an
 * instance can only be created through bind or the inflate overloads that end in bind.
 */
public final class FragmentDeployPatchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers receive it as the ViewBinding root rather
   * than as a named child field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is non-null because bind only builds the object after every lookup has
   * returned a view. A view of some other class under that id fails the typed assignment in bind;
   * it never yields a null field.
   */
  @NonNull
  public final TextInputEditText configName;

  @NonNull
  public final TextInputLayout configNameLayout;

  /**
   * The field is named deployBtn while the layout id that bind looks up is deploy_btn.
   */
  @NonNull
  public final ExtendedFloatingActionButton deployBtn;

  @NonNull
  public final TextInputEditText description;

  @NonNull
  public final TextInputLayout descriptionLayout;

  @NonNull
  public final View deviceDividerView;

  @NonNull
  public final ImageView deviceExpandArrow;

  @NonNull
  public final ConstraintLayout deviceSelectionContainer;

  @NonNull
  public final ConstraintLayout deviceSelectionInfoContainer;

  @NonNull
  public final TextView devicesEmptyTextView;

  @NonNull
  public final View patchDividerView;

  @NonNull
  public final ImageView patchExpandArrow;

  @NonNull
  public final ConstraintLayout patchSelectionContainer;

  @NonNull
  public final ConstraintLayout patchSelectionInfoContainer;

  @NonNull
  public final TextView patchesEmptyTextView;

  @NonNull
  public final TextView policyEmptyTextView;

  @NonNull
  public final ImageView policySelectionArrow;

  @NonNull
  public final ConstraintLayout selectPolicyContainer;

  @NonNull
  public final TextView selectedDeviceTextView;

  @NonNull
  public final TextView selectedDeviceTextViewContent;

  @NonNull
  public final ConstraintLayout selectedDevicesContainer;

  @NonNull
  public final TextView selectedPatchTextView;

  @NonNull
  public final TextView selectedPatchTextViewContent;

  @NonNull
  public final ConstraintLayout selectedPatchesContainer;

  @NonNull
  public final TextView selectedPolicyTextView;

  /**
   * Both lists are bound here only as views; this class sets no adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView targetDevicesList;

  @NonNull
  public final RecyclerView targetPatchesList;

  /**
   * Takes the root plus one argument per view, in the same order as bind's lookups. It does no
   * checking of its own, so it must only be reached after bind has confirmed that each view is
   * non-null.
   */
  private FragmentDeployPatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText configName, @NonNull TextInputLayout configNameLayout,
      @NonNull ExtendedFloatingActionButton deployBtn, @NonNull TextInputEditText description,
      @NonNull TextInputLayout descriptionLayout, @NonNull View deviceDividerView,
      @NonNull ImageView deviceExpandArrow, @NonNull ConstraintLayout deviceSelectionContainer,
      @NonNull ConstraintLayout deviceSelectionInfoContainer,
      @NonNull TextView devicesEmptyTextView, @NonNull View patchDividerView,
      @NonNull ImageView patchExpandArrow, @NonNull ConstraintLayout patchSelectionContainer,
      @NonNull ConstraintLayout patchSelectionInfoContainer,
      @NonNull TextView patchesEmptyTextView, @NonNull TextView policyEmptyTextView,
      @NonNull ImageView policySelectionArrow, @NonNull ConstraintLayout selectPolicyContainer,
      @NonNull TextView selectedDeviceTextView, @NonNull TextView selectedDeviceTextViewContent,
      @NonNull ConstraintLayout selectedDevicesContainer, @NonNull TextView selectedPatchTextView,
      @NonNull TextView selectedPatchTextViewContent,
      @NonNull ConstraintLayout selectedPatchesContainer,
      @NonNull TextView selectedPolicyTextView, @NonNull RecyclerView targetDevicesList,
      @NonNull RecyclerView targetPatchesList) {
    this.rootView = rootView;
    this.configName = configName;
    this.configNameLayout = configNameLayout;
    this.deployBtn = deployBtn;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.deviceDividerView = deviceDividerView;
    this.deviceExpandArrow = deviceExpandArrow;
    this.deviceSelectionContainer = deviceSelectionContainer;
    this.deviceSelectionInfoContainer = deviceSelectionInfoContainer;
    this.devicesEmptyTextView = devicesEmptyTextView;
    this.patchDividerView = patchDividerView;
    this.patchExpandArrow = patchExpandArrow;
    this.patchSelectionContainer = patchSelectionContainer;
    this.patchSelectionInfoContainer = patchSelectionInfoContainer;
    this.patchesEmptyTextView = patchesEmptyTextView;
    this.policyEmptyTextView = policyEmptyTextView;
    this.policySelectionArrow = policySelectionArrow;
    this.selectPolicyContainer = selectPolicyContainer;
    this.selectedDeviceTextView = selectedDeviceTextView;
    this.selectedDeviceTextViewContent = selectedDeviceTextViewContent;
    this.selectedDevicesContainer = selectedDevicesContainer;
    this.selectedPatchTextView = selectedPatchTextView;
    this.selectedPatchTextViewContent = selectedPatchTextViewContent;
    this.selectedPatchesContainer = selectedPatchesContainer;
    this.selectedPolicyTextView = selectedPolicyTextView;
    this.targetDevicesList = targetDevicesList;
    this.targetPatchesList = targetPatchesList;
  }

  /**
   * Returns the same ConstraintLayout that bind received, which is the tree inflate created or the
   * one the caller passed in.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a tree with no parent: with a null parent the inflater has nothing to derive
   * layout parameters from, and nothing is attached.
   */
  @NonNull
  public static FragmentDeployPatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeployPatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand below. Passing parent still
    // lets the inflater build layout parameters suited to it, and root stays the inflated view
    // itself rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_deploy_patch, parent, false);
    // Precondition: attachToParent true requires a non-null parent, because addView is called on
    // it directly. With false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the tree before building anything. Each required id is looked up under rootView, and
   * the first absent one ends the method with an exception naming that id, so a partly filled
   * object is never returned. rootView itself must be a ConstraintLayout for the final cast to
   * succeed.
   */
  @NonNull
  public static FragmentDeployPatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block is the single failure path: every null check jumps past
    // it, and success leaves only by the return inside.
    missingId: {
      // id is assigned before each lookup, so on a break it still holds the id that failed. Moving
      // an assignment after its lookup would make the error name the previous view.
      id = R.id.configName;
      TextInputEditText configName = ViewBindings.findChildViewById(rootView, id);
      if (configName == null) {
        break missingId;
      }

      id = R.id.configNameLayout;
      TextInputLayout configNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (configNameLayout == null) {
        break missingId;
      }

      id = R.id.deploy_btn;
      ExtendedFloatingActionButton deployBtn = ViewBindings.findChildViewById(rootView, id);
      if (deployBtn == null) {
        break missingId;
      }

      id = R.id.description;
      TextInputEditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      TextInputLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.deviceDividerView;
      View deviceDividerView = ViewBindings.findChildViewById(rootView, id);
      if (deviceDividerView == null) {
        break missingId;
      }

      id = R.id.deviceExpandArrow;
      ImageView deviceExpandArrow = ViewBindings.findChildViewById(rootView, id);
      if (deviceExpandArrow == null) {
        break missingId;
      }

      id = R.id.deviceSelectionContainer;
      ConstraintLayout deviceSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceSelectionContainer == null) {
        break missingId;
      }

      id = R.id.deviceSelectionInfoContainer;
      ConstraintLayout deviceSelectionInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceSelectionInfoContainer == null) {
        break missingId;
      }

      id = R.id.devicesEmptyTextView;
      TextView devicesEmptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (devicesEmptyTextView == null) {
        break missingId;
      }

      id = R.id.patchDividerView;
      View patchDividerView = ViewBindings.findChildViewById(rootView, id);
      if (patchDividerView == null) {
        break missingId;
      }

      id = R.id.patchExpandArrow;
      ImageView patchExpandArrow = ViewBindings.findChildViewById(rootView, id);
      if (patchExpandArrow == null) {
        break missingId;
      }

      id = R.id.patchSelectionContainer;
      ConstraintLayout patchSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (patchSelectionContainer == null) {
        break missingId;
      }

      id = R.id.patchSelectionInfoContainer;
      ConstraintLayout patchSelectionInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (patchSelectionInfoContainer == null) {
        break missingId;
      }

      id = R.id.patchesEmptyTextView;
      TextView patchesEmptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (patchesEmptyTextView == null) {
        break missingId;
      }

      id = R.id.policyEmptyTextView;
      TextView policyEmptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (policyEmptyTextView == null) {
        break missingId;
      }

      id = R.id.policySelectionArrow;
      ImageView policySelectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (policySelectionArrow == null) {
        break missingId;
      }

      id = R.id.selectPolicyContainer;
      ConstraintLayout selectPolicyContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectPolicyContainer == null) {
        break missingId;
      }

      id = R.id.selectedDeviceTextView;
      TextView selectedDeviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedDeviceTextView == null) {
        break missingId;
      }

      id = R.id.selectedDeviceTextViewContent;
      TextView selectedDeviceTextViewContent = ViewBindings.findChildViewById(rootView, id);
      if (selectedDeviceTextViewContent == null) {
        break missingId;
      }

      id = R.id.selectedDevicesContainer;
      ConstraintLayout selectedDevicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedDevicesContainer == null) {
        break missingId;
      }

      id = R.id.selectedPatchTextView;
      TextView selectedPatchTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedPatchTextView == null) {
        break missingId;
      }

      id = R.id.selectedPatchTextViewContent;
      TextView selectedPatchTextViewContent = ViewBindings.findChildViewById(rootView, id);
      if (selectedPatchTextViewContent == null) {
        break missingId;
      }

      id = R.id.selectedPatchesContainer;
      ConstraintLayout selectedPatchesContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedPatchesContainer == null) {
        break missingId;
      }

      id = R.id.selectedPolicyTextView;
      TextView selectedPolicyTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedPolicyTextView == null) {
        break missingId;
      }

      id = R.id.targetDevicesList;
      RecyclerView targetDevicesList = ViewBindings.findChildViewById(rootView, id);
      if (targetDevicesList == null) {
        break missingId;
      }

      // This is the last check in the chain. If only this list is missing, id equals
      // R.id.targetPatchesList when the block is left, and the views found earlier are discarded.
      id = R.id.targetPatchesList;
      RecyclerView targetPatchesList = ViewBindings.findChildViewById(rootView, id);
      if (targetPatchesList == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. If the layout root is some other view type, the
      // cast throws ClassCastException rather than the NullPointerException below.
      return new FragmentDeployPatchBinding((ConstraintLayout) rootView, configName,
          configNameLayout, deployBtn, description, descriptionLayout, deviceDividerView,
          deviceExpandArrow, deviceSelectionContainer, deviceSelectionInfoContainer,
          devicesEmptyTextView, patchDividerView, patchExpandArrow, patchSelectionContainer,
          patchSelectionInfoContainer, patchesEmptyTextView, policyEmptyTextView,
          policySelectionArrow, selectPolicyContainer, selectedDeviceTextView,
          selectedDeviceTextViewContent, selectedDevicesContainer, selectedPatchTextView,
          selectedPatchTextViewContent, selectedPatchesContainer, selectedPolicyTextView,
          targetDevicesList, targetPatchesList);
    }
    // Turns the numeric id left by the failed step into its resource name, in package:type/entry
    // form. For example, if configName and configNameLayout were found but deploy_btn was not, id
    // holds R.id.deploy_btn and the name ends in id/deploy_btn. The local variable may share the
    // label's name because Java keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message is the fixed prefix followed
    // by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
