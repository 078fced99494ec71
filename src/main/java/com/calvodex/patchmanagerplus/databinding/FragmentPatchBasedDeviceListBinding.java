/*
 * Gives typed references to the patch-based device list layout: the list, its search box, filter
 * chips, filter icon, search container and a nested empty-state binding. inflate builds the view
 * tree and passes its root to bind. bind looks each child up by id in order and returns only when
 * all are present, so callers never get a partly filled binding. On the first absent view it
 * throws NullPointerException carrying that view's resource name.
 */
package com.calvodex.patchmanagerplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.calvodex.patchmanagerplus.R;

public final class FragmentPatchBasedDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView devicesList;

  @NonNull
  public final SearchView devicesSearch;

  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final ChipGroup filterChips;

  @NonNull
  public final ImageView filterView;

  @NonNull
  public final ConstraintLayout searchContainer;

  private FragmentPatchBasedDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView devicesList, @NonNull SearchView devicesSearch,
      @NonNull LayoutEmptyBinding emptyView, @NonNull ChipGroup filterChips,
      @NonNull ImageView filterView, @NonNull ConstraintLayout searchContainer) {
    this.rootView = rootView;
    this.devicesList = devicesList;
    this.devicesSearch = devicesSearch;
    this.emptyView = emptyView;
    this.filterChips = filterChips;
    this.filterView = filterView;
    this.searchContainer = searchContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes have no parent to build layout params from, and
   * nothing is attached.
   */
  @NonNull
  public static FragmentPatchBasedDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached, then adds the view if asked, so bind always receives the layout's own
   * root rather than the parent. Passing attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentPatchBasedDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_patch_based_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatchBasedDeviceListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    // Lookups run in declaration order. The first null breaks out with id still set to that
    // lookup, so the views after it are never searched.
    missingId: {
      id = R.id.devicesList;
      RecyclerView devicesList = ViewBindings.findChildViewById(rootView, id);
      if (devicesList == null) {
        break missingId;
      }

      id = R.id.devicesSearch;
      SearchView devicesSearch = ViewBindings.findChildViewById(rootView, id);
      if (devicesSearch == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // emptyView is wrapped in its own binding before filterChips is searched, and the field
      // exposes that binding, not the raw view.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.filterChips;
      ChipGroup filterChips = ViewBindings.findChildViewById(rootView, id);
      if (filterChips == null) {
        break missingId;
      }

      id = R.id.filterView;
      ImageView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      // The id resource is search_container, so that name, not searchContainer, appears in the
      // exception text.
      id = R.id.search_container;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a root that is not a
      // ConstraintLayout surfaces as ClassCastException rather than the missing-view message.
      return new FragmentPatchBasedDeviceListBinding((ConstraintLayout) rootView, devicesList,
          devicesSearch, binding_emptyView, filterChips, filterView, searchContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
