/*
 * Binds the patch view switcher layout, which holds two selectable rows (all patches and supported
 * patches) with a container, a label and an indicator each, plus a title and a bottom sheet handle
 * view. inflate builds the tree and passes its root to bind. bind resolves all eight ids in a
 * fixed order and constructs the binding only when every one is found. Otherwise it throws
 * NullPointerException naming the first absent id, so a returned binding never holds a null field.
 */
package com.calvodex.patchmanagerplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.patchmanagerplus.R;

public final class FragmentPatchViewSwitcherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any widget class carrying this id is accepted;
   * bottomSheetController and supportedPatchSelectedIndicator are typed the same way.
   */
  @NonNull
  public final View allPatchSelectedIndicator;

  @NonNull
  public final ConstraintLayout allPatchSelectionContainer;

  @NonNull
  public final TextView allPatchSelectionTV;

  @NonNull
  public final View bottomSheetController;

  @NonNull
  public final TextView patchSelectionTitleTV;

  @NonNull
  public final ConstraintLayout supportPatchSelectionContainer;

  @NonNull
  public final View supportedPatchSelectedIndicator;

  @NonNull
  public final TextView supportedPatchSelectionTV;

  /**
   * Private, so bind is the only path to an instance and every argument has already passed its
   * null check.
   */
  private FragmentPatchViewSwitcherBinding(@NonNull ConstraintLayout rootView,
      @NonNull View allPatchSelectedIndicator,
      @NonNull ConstraintLayout allPatchSelectionContainer,
      @NonNull TextView allPatchSelectionTV, @NonNull View bottomSheetController,
      @NonNull TextView patchSelectionTitleTV,
      @NonNull ConstraintLayout supportPatchSelectionContainer,
      @NonNull View supportedPatchSelectedIndicator,
      @NonNull TextView supportedPatchSelectionTV) {
    this.rootView = rootView;
    this.allPatchSelectedIndicator = allPatchSelectedIndicator;
    this.allPatchSelectionContainer = allPatchSelectionContainer;
    this.allPatchSelectionTV = allPatchSelectionTV;
    this.bottomSheetController = bottomSheetController;
    this.patchSelectionTitleTV = patchSelectionTitleTV;
    this.supportPatchSelectionContainer = supportPatchSelectionContainer;
    this.supportedPatchSelectedIndicator = supportedPatchSelectedIndicator;
    this.supportedPatchSelectionTV = supportedPatchSelectionTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatchViewSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatchViewSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds afterwards because attaching during inflation
    // would return the parent instead of the layout root that bind needs. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_patch_view_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatchViewSwitcherBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    // Eight lookups run top to bottom, and the first null ends the block with id still holding
    // that lookup's id.
    missingId: {
      id = R.id.allPatchSelectedIndicator;
      View allPatchSelectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (allPatchSelectedIndicator == null) {
        break missingId;
      }

      id = R.id.allPatchSelectionContainer;
      // The declared type acts as a cast on the generic result: a view with this id that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view message.
      ConstraintLayout allPatchSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (allPatchSelectionContainer == null) {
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

      id = R.id.patchSelectionTitleTV;
      TextView patchSelectionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (patchSelectionTitleTV == null) {
        break missingId;
      }

      id = R.id.supportPatchSelectionContainer;
      ConstraintLayout supportPatchSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (supportPatchSelectionContainer == null) {
        break missingId;
      }

      id = R.id.supportedPatchSelectedIndicator;
      View supportedPatchSelectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (supportedPatchSelectedIndicator == null) {
        break missingId;
      }

      id = R.id.supportedPatchSelectionTV;
      TextView supportedPatchSelectionTV = ViewBindings.findChildViewById(rootView, id);
      if (supportedPatchSelectionTV == null) {
        break missingId;
      }

      // The root cast comes after all eight children are found, so a root of another class
      // surfaces as ClassCastException only then.
      return new FragmentPatchViewSwitcherBinding((ConstraintLayout) rootView,
          allPatchSelectedIndicator, allPatchSelectionContainer, allPatchSelectionTV,
          bottomSheetController, patchSelectionTitleTV, supportPatchSelectionContainer,
          supportedPatchSelectedIndicator, supportedPatchSelectionTV);
    }
    // If patchSelectionTitleTV is absent, the four lookups before it succeed, id is
    // R.id.patchSelectionTitleTV, and the message names it while the last three views go
    // unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
