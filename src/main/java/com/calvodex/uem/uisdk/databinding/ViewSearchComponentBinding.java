/*
 * Binds the view_search_component layout, made of image views, an edit text, two chip groups, two
 * horizontal scroll views, text views, a linear layout and a constraint layout, to typed fields.
 * The layout is always inflated straight into a parent the caller supplies, and the binding wraps
 * that parent, so getRoot() returns the parent rather than a view from the layout. bind looks up
 * eleven required children by id in a fixed order and throws a NullPointerException naming the
 * first one not found.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.calvodex.uem.uisdk.R;

public final class ViewSearchComponentBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view was passed to bind; through inflate it is
   * the parent ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Typed HorizontalScrollView; the ChipGroup-typed fields are chipGroupFilters and
   * recentSearchChipGroup.
   */
  @NonNull
  public final HorizontalScrollView chipGroup;

  @NonNull
  public final ChipGroup chipGroupFilters;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout layoutSearchRow;

  @NonNull
  public final ChipGroup recentSearchChipGroup;

  @NonNull
  public final HorizontalScrollView recentSearchChipGroupScroll;

  @NonNull
  public final TextView recentSearchesTitle;

  @NonNull
  public final ImageView searchClear;

  /**
   * A ConstraintLayout found as a child by id, unlike the ConstraintLayout fields of the other
   * bindings, which alias the root.
   */
  @NonNull
  public final ConstraintLayout searchRoot;

  @NonNull
  public final TextView tvSearchTitle;

  private ViewSearchComponentBinding(@NonNull View rootView, @NonNull ImageView btnBack,
      @NonNull HorizontalScrollView chipGroup, @NonNull ChipGroup chipGroupFilters,
      @NonNull EditText etSearch, @NonNull LinearLayout layoutSearchRow,
      @NonNull ChipGroup recentSearchChipGroup,
      @NonNull HorizontalScrollView recentSearchChipGroupScroll,
      @NonNull TextView recentSearchesTitle, @NonNull ImageView searchClear,
      @NonNull ConstraintLayout searchRoot, @NonNull TextView tvSearchTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.chipGroup = chipGroup;
    this.chipGroupFilters = chipGroupFilters;
    this.etSearch = etSearch;
    this.layoutSearchRow = layoutSearchRow;
    this.recentSearchChipGroup = recentSearchChipGroup;
    this.recentSearchChipGroupScroll = recentSearchChipGroupScroll;
    this.recentSearchesTitle = recentSearchesTitle;
    this.searchClear = searchClear;
    this.searchRoot = searchRoot;
    this.tvSearchTitle = tvSearchTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchComponentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated into it; a null parent fails here with the
    // message parent instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, which is
    // why the next line binds parent rather than a new root.
    inflater.inflate(R.layout.view_search_component, parent);
    // bind searches all of parent's children, including any that parent held before this
    // inflation.
    return bind(parent);
  }

  @NonNull
  public static ViewSearchComponentBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are missing: btnBack is
      // checked first and tvSearchTitle last.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      HorizontalScrollView chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chipGroupFilters;
      ChipGroup chipGroupFilters = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupFilters == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.layoutSearchRow;
      LinearLayout layoutSearchRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchRow == null) {
        break missingId;
      }

      id = R.id.recentSearchChipGroup;
      ChipGroup recentSearchChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchChipGroup == null) {
        break missingId;
      }

      id = R.id.recentSearchChipGroupScroll;
      HorizontalScrollView recentSearchChipGroupScroll = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchChipGroupScroll == null) {
        break missingId;
      }

      id = R.id.recentSearchesTitle;
      TextView recentSearchesTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchesTitle == null) {
        break missingId;
      }

      id = R.id.search_clear;
      ImageView searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.searchRoot;
      ConstraintLayout searchRoot = ViewBindings.findChildViewById(rootView, id);
      if (searchRoot == null) {
        break missingId;
      }

      id = R.id.tvSearchTitle;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      // rootView is passed through uncast, since the root here need not be any particular layout
      // type.
      return new ViewSearchComponentBinding(rootView, btnBack, chipGroup, chipGroupFilters,
          etSearch, layoutSearchRow, recentSearchChipGroup, recentSearchChipGroupScroll,
          recentSearchesTitle, searchClear, searchRoot, tvSearchTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
