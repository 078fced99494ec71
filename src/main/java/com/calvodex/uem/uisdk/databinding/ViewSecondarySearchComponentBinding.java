/*
 * Binds the view_secondary_search_component layout, a ConstraintLayout root holding a chip group,
 * an image view and an AppCompat SearchView, to typed fields. The inflate overloads create the
 * root detached and, if asked, add it to a parent before handing it to bind. bind requires the
 * three children and stores the root twice, privately and as searchContainer.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.calvodex.uem.uisdk.R;

public final class ViewSecondarySearchComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup filterChips;

  @NonNull
  public final ImageView filterView;

  /**
   * Same object as getRoot(); bind sets it from the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final SearchView searchView;

  private ViewSecondarySearchComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup filterChips, @NonNull ImageView filterView,
      @NonNull ConstraintLayout searchContainer, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.filterChips = filterChips;
    this.filterView = filterView;
    this.searchContainer = searchContainer;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSecondarySearchComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSecondarySearchComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's root, which bind needs for its
    // ConstraintLayout cast.
    View root = inflater.inflate(R.layout.view_secondary_search_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSecondarySearchComponentBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    missingId: {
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

      // The cast sits between lookups, so a missing filterChips or filterView is reported before a
      // wrong root type, while a missing searchView is reported only after the cast succeeds.
      ConstraintLayout searchContainer = (ConstraintLayout) rootView;

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new ViewSecondarySearchComponentBinding((ConstraintLayout) rootView, filterChips,
          filterView, searchContainer, searchView);
    }
    // Reached only by a break; id then holds whichever of filterChips, filterView or searchView
    // was last assigned and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
