/*
 * Holds typed references to the target selection layout, whose ConstraintLayout root contains
 * device and patch selection containers, their text views, plain View indicators and a View named
 * bottomSheetController. The inflate overloads load R.layout.fragment_target_selection and defer
 * to bind. bind checks sixteen ids in the order written and constructs the binding only when every
 * one resolves. The first missing id is reported by resource name in a NullPointerException, and
 * nothing is partially bound.
 */
package com.calvodex.uem.patchcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.patchcore.R;

public final class FragmentTargetSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Indicators are declared as plain View, so bind accepts any view type under their ids and
   * callers get only View methods without a cast.
   */
  @NonNull
  public final View allDeviceSelectedIndicator;

  @NonNull
  public final TextView allDeviceSelectionTV;

  /**
   * The four selection containers are each bound as ConstraintLayout; a layout that used another
   * ViewGroup under these ids would fail with ClassCastException in bind.
   */
  @NonNull
  public final ConstraintLayout allMissingDeviceSelectionContainer;

  @NonNull
  public final ConstraintLayout allMissingPatchSelectionContainer;

  @NonNull
  public final View allPatchSelectedIndicator;

  @NonNull
  public final TextView allPatchSelectionTV;

  /**
   * Declared as View, so bind accepts any view type under this id.
   */
  @NonNull
  public final View bottomSheetController;

  @NonNull
  public final ConstraintLayout deviceSelectionContainer;

  @NonNull
  public final ConstraintLayout patchSelectionContainer;

  @NonNull
  public final ConstraintLayout selectDeviceContainer;

  @NonNull
  public final View selectDeviceIndicator;

  @NonNull
  public final TextView selectDeviceTV;

  @NonNull
  public final ConstraintLayout selectPatchContainer;

  @NonNull
  public final View selectPatchIndicator;

  @NonNull
  public final TextView selectPatchTV;

  @NonNull
  public final TextView selectionTitleTV;

  /**
   * Private; bind is the only caller and passes the sixteen views only after each lookup returned
   * non-null.
   */
  private FragmentTargetSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View allDeviceSelectedIndicator, @NonNull TextView allDeviceSelectionTV,
      @NonNull ConstraintLayout allMissingDeviceSelectionContainer,
      @NonNull ConstraintLayout allMissingPatchSelectionContainer,
      @NonNull View allPatchSelectedIndicator, @NonNull TextView allPatchSelectionTV,
      @NonNull View bottomSheetController, @NonNull ConstraintLayout deviceSelectionContainer,
      @NonNull ConstraintLayout patchSelectionContainer,
      @NonNull ConstraintLayout selectDeviceContainer, @NonNull View selectDeviceIndicator,
      @NonNull TextView selectDeviceTV, @NonNull ConstraintLayout selectPatchContainer,
      @NonNull View selectPatchIndicator, @NonNull TextView selectPatchTV,
      @NonNull TextView selectionTitleTV) {
    this.rootView = rootView;
    this.allDeviceSelectedIndicator = allDeviceSelectedIndicator;
    this.allDeviceSelectionTV = allDeviceSelectionTV;
    this.allMissingDeviceSelectionContainer = allMissingDeviceSelectionContainer;
    this.allMissingPatchSelectionContainer = allMissingPatchSelectionContainer;
    this.allPatchSelectedIndicator = allPatchSelectedIndicator;
    this.allPatchSelectionTV = allPatchSelectionTV;
    this.bottomSheetController = bottomSheetController;
    this.deviceSelectionContainer = deviceSelectionContainer;
    this.patchSelectionContainer = patchSelectionContainer;
    this.selectDeviceContainer = selectDeviceContainer;
    this.selectDeviceIndicator = selectDeviceIndicator;
    this.selectDeviceTV = selectDeviceTV;
    this.selectPatchContainer = selectPatchContainer;
    this.selectPatchIndicator = selectPatchIndicator;
    this.selectPatchTV = selectPatchTV;
    this.selectionTitleTV = selectionTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without parent layout parameters; the caller attaches getRoot() and
   * supplies its layout parameters.
   */
  @NonNull
  public static FragmentTargetSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView on a null parent throws
   * NullPointerException after inflation has already happened.
   */
  @NonNull
  public static FragmentTargetSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_target_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws while the root is already a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTargetSelectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each break leaves id holding the id just tried. Example: if allPatchSelectionTV and
    // selectionTitleTV are both absent, the lookup stops at allPatchSelectionTV and only that name
    // reaches the message.
    missingId: {
      id = R.id.allDeviceSelectedIndicator;
      // Null means no view under rootView carries this id; a view with the id but an incompatible
      // type fails with ClassCastException where the result is assigned, as at the
      // ConstraintLayout lookups below.
      View allDeviceSelectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (allDeviceSelectedIndicator == null) {
        break missingId;
      }

      id = R.id.allDeviceSelectionTV;
      TextView allDeviceSelectionTV = ViewBindings.findChildViewById(rootView, id);
      if (allDeviceSelectionTV == null) {
        break missingId;
      }

      id = R.id.allMissingDeviceSelectionContainer;
      ConstraintLayout allMissingDeviceSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (allMissingDeviceSelectionContainer == null) {
        break missingId;
      }

      id = R.id.allMissingPatchSelectionContainer;
      ConstraintLayout allMissingPatchSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (allMissingPatchSelectionContainer == null) {
        break missingId;
      }

      id = R.id.allPatchSelectedIndicator;
      View allPatchSelectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (allPatchSelectedIndicator == null) {
        break missingId;
      }

      id = R.id.allPatchSelectionTV;
      TextView allPatchSelectionTV = ViewBindings.findChildViewById(rootView, id);
      if (allPatchSelectionTV == null) {
        break missingId;
      }

      id = R.id.bottomSheetController;
      View bottomSheetController = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetController == null) {
        break missingId;
      }

      id = R.id.deviceSelectionContainer;
      ConstraintLayout deviceSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceSelectionContainer == null) {
        break missingId;
      }

      id = R.id.patchSelectionContainer;
      ConstraintLayout patchSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (patchSelectionContainer == null) {
        break missingId;
      }

      id = R.id.selectDeviceContainer;
      ConstraintLayout selectDeviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectDeviceContainer == null) {
        break missingId;
      }

      id = R.id.selectDeviceIndicator;
      View selectDeviceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectDeviceIndicator == null) {
        break missingId;
      }

      id = R.id.selectDeviceTV;
      TextView selectDeviceTV = ViewBindings.findChildViewById(rootView, id);
      if (selectDeviceTV == null) {
        break missingId;
      }

      id = R.id.selectPatchContainer;
      ConstraintLayout selectPatchContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectPatchContainer == null) {
        break missingId;
      }

      id = R.id.selectPatchIndicator;
      View selectPatchIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectPatchIndicator == null) {
        break missingId;
      }

      id = R.id.selectPatchTV;
      TextView selectPatchTV = ViewBindings.findChildViewById(rootView, id);
      if (selectPatchTV == null) {
        break missingId;
      }

      id = R.id.selectionTitleTV;
      TextView selectionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (selectionTitleTV == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast requires a ConstraintLayout
      // root.
      return new FragmentTargetSelectionBinding((ConstraintLayout) rootView,
          allDeviceSelectedIndicator, allDeviceSelectionTV, allMissingDeviceSelectionContainer,
          allMissingPatchSelectionContainer, allPatchSelectedIndicator, allPatchSelectionTV,
          bottomSheetController, deviceSelectionContainer, patchSelectionContainer,
          selectDeviceContainer, selectDeviceIndicator, selectDeviceTV, selectPatchContainer,
          selectPatchIndicator, selectPatchTV, selectionTitleTV);
    }
    // Converts the failed integer id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
