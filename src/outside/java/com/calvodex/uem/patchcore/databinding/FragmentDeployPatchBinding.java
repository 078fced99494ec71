/*
 * Holds typed references to 27 views of the fragment_deploy_patch layout, so callers read fields
 * instead of looking views up by id themselves. An instance comes from either inflate overload,
 * which inflates the layout and passes its root to bind, or from calling bind directly on a view
 * that already holds this layout. bind resolves the child views in a fixed order and either builds
 * the binding or throws, naming the first id it could not find. Every field is final and set once
 * in the private constructor, so a binding's references never change after it is created.
 */
package com.calvodex.uem.patchcore.databinding;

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
import com.calvodex.uem.patchcore.R;

public final class FragmentDeployPatchBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the same view that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The text itself is read from this edit text, while hint and error display are features of the
   * TextInputLayout bound separately below, so both fields are needed to validate the input.
   */
  @NonNull
  public final TextInputEditText configName;

  @NonNull
  public final TextInputLayout configNameLayout;

  /**
   * Resolved from the layout id deploy_btn; the field name is that id in camel case.
   */
  @NonNull
  public final ExtendedFloatingActionButton deployBtn;

  @NonNull
  public final TextInputEditText description;

  @NonNull
  public final TextInputLayout descriptionLayout;

  /**
   * Typed as plain View, so any view class carrying this id in the layout satisfies the lookup.
   */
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
   * The binding sets no adapter or layout manager on either list; the caller must attach both
   * before items can show.
   */
  @NonNull
  public final RecyclerView targetDevicesList;

  @NonNull
  public final RecyclerView targetPatchesList;

  /**
   * Private and called only from bind, after every lookup has returned a non-null view, so no
   * argument here can be null.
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
      @NonNull TextView selectedDeviceTextView,
      @NonNull TextView selectedDeviceTextViewContent,
      @NonNull ConstraintLayout selectedDevicesContainer,
      @NonNull TextView selectedPatchTextView,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeployPatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeployPatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, because attaching inside
    // inflate would return the parent instead of the layout root, and bind needs the root. The
    // parent still supplies layout params for the root, and addView attaches it afterwards. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_deploy_patch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeployPatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block, and control reaches the code after it
    // only that way, because a full pass ends in the return below.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that
      // failed. For example, if deploy_btn is absent, the first two lookups succeed, id holds
      // R.id.deploy_btn when the break runs, and the exception names that resource.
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
      // The result type comes from the assignment, so a view with this id but of another class
      // throws ClassCastException here rather than taking the missing-id path.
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
      // The order of lookups only decides which missing id gets reported first; when every lookup
      // succeeds, the order has no effect on the binding built.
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

      id = R.id.targetPatchesList;
      RecyclerView targetPatchesList = ViewBindings.findChildViewById(rootView, id);
      if (targetPatchesList == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a root that is not a
      // ConstraintLayout fails with ClassCastException at this point, not with the missing-id
      // error.
      return new FragmentDeployPatchBinding((ConstraintLayout) rootView, configName, configNameLayout,
          deployBtn, description, descriptionLayout, deviceDividerView, deviceExpandArrow,
          deviceSelectionContainer, deviceSelectionInfoContainer, devicesEmptyTextView,
          patchDividerView, patchExpandArrow, patchSelectionContainer, patchSelectionInfoContainer,
          patchesEmptyTextView, policyEmptyTextView, policySelectionArrow, selectPolicyContainer,
          selectedDeviceTextView, selectedDeviceTextViewContent, selectedDevicesContainer,
          selectedPatchTextView, selectedPatchTextViewContent, selectedPatchesContainer,
          selectedPolicyTextView, targetDevicesList, targetPatchesList);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // message; it throws Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps every public field non-null for the life of
    // any binding that exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
