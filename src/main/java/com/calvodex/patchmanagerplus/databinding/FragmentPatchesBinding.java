/*
 * Binds the patches screen layout: a nested empty-state binding, filter chips, a switcher
 * container with its label, the patch list and a swipe-refresh wrapper. inflate builds the tree
 * and hands the root to bind. bind finds the children by id in order and returns a binding only
 * when all are present, wrapping the empty-state view in LayoutEmptyBinding along the way. A
 * missing view ends in NullPointerException carrying its resource name.
 */
package com.calvodex.patchmanagerplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.calvodex.patchmanagerplus.R;

public final class FragmentPatchesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final ChipGroup filterChips;

  @NonNull
  public final ConstraintLayout patchSwitcher;

  @NonNull
  public final TextView patchSwitcherTextView;

  @NonNull
  public final RecyclerView patchesList;

  /**
   * Filled from R.id.refresh_layout, whose name differs from this field's.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentPatchesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutEmptyBinding emptyView, @NonNull ChipGroup filterChips,
      @NonNull ConstraintLayout patchSwitcher, @NonNull TextView patchSwitcherTextView,
      @NonNull RecyclerView patchesList, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.filterChips = filterChips;
    this.patchSwitcher = patchSwitcher;
    this.patchSwitcherTextView = patchSwitcherTextView;
    this.patchesList = patchesList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_patches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatchesBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    // emptyView is checked first here, so its absence is reported before any other view is
    // searched.
    missingId: {
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The field keeps the nested binding built from the found view, not the view itself.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.filterChips;
      ChipGroup filterChips = ViewBindings.findChildViewById(rootView, id);
      if (filterChips == null) {
        break missingId;
      }

      id = R.id.patchSwitcher;
      ConstraintLayout patchSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (patchSwitcher == null) {
        break missingId;
      }

      id = R.id.patchSwitcherTextView;
      TextView patchSwitcherTextView = ViewBindings.findChildViewById(rootView, id);
      if (patchSwitcherTextView == null) {
        break missingId;
      }

      id = R.id.patchesList;
      RecyclerView patchesList = ViewBindings.findChildViewById(rootView, id);
      if (patchesList == null) {
        break missingId;
      }

      // Because the resource is refresh_layout, a failure here puts refresh_layout, not
      // refreshLayout, in the message.
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs after all six lookups pass; a root of another class
      // throws ClassCastException.
      return new FragmentPatchesBinding((ConstraintLayout) rootView, binding_emptyView, filterChips,
          patchSwitcher, patchSwitcherTextView, patchesList, refreshLayout);
    }
    // If patchSwitcher is absent, the empty view and chips were already found and wrapped, id is
    // R.id.patchSwitcher, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
