package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.calvodex.uem.uisdk.R;

/// View binding for {@link R.layout#common_search_filter_view}, giving type-safe access to the layout's views.
public final class CommonSearchFilterViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final HorizontalScrollView filterScrollContainer;

  @NonNull
  public final RecyclerView recentSearchView;

  @NonNull
  public final ChipGroup searchFilterChips;

  @NonNull
  public final SearchKeyValueViewBinding searchKeyValue;

  @NonNull
  public final RecyclerView searchRecyclerPagingView;

  @NonNull
  public final RecyclerView searchRecyclerView;

  private CommonSearchFilterViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutEmptyBinding emptyView,
      @NonNull HorizontalScrollView filterScrollContainer,
      @NonNull RecyclerView recentSearchView, @NonNull ChipGroup searchFilterChips,
      @NonNull SearchKeyValueViewBinding searchKeyValue,
      @NonNull RecyclerView searchRecyclerPagingView, @NonNull RecyclerView searchRecyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.filterScrollContainer = filterScrollContainer;
    this.recentSearchView = recentSearchView;
    this.searchFilterChips = searchFilterChips;
    this.searchKeyValue = searchKeyValue;
    this.searchRecyclerPagingView = searchRecyclerPagingView;
    this.searchRecyclerView = searchRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

   /**
   * Inflates a new instance of this class.
   *
   * @param inflater The inflater used to inflate the layout.
   * @return A new instance of the corresponding binding class reflecting the inflated layout.
   */
  @NonNull
  public static CommonSearchFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this class.
   *
   * @param inflater The inflater used to inflate the layout.
   * 
   * @param parent The parent of this view.
   * 
   * @param attachToParent This connects the view tree of this layout to its parent view.
   *
   * @return A new instance of the corresponding binding class reflecting the inflated layout.
   */
  @NonNull
  public static CommonSearchFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent supplies layout params; with attachToParent true a null
    // parent throws on addView.
    View root = inflater.inflate(R.layout.common_search_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSearchFilterViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    // The first absent id ends the search; views after it are not looked up and only that one is
    // reported.
    missingId: {
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The included layout is bound right away, so a missing view inside it throws from
      // LayoutEmptyBinding.bind before the remaining ids here are checked.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.filterScrollContainer;
      HorizontalScrollView filterScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterScrollContainer == null) {
        break missingId;
      }

      id = R.id.recentSearchView;
      RecyclerView recentSearchView = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchView == null) {
        break missingId;
      }

      id = R.id.searchFilterChips;
      ChipGroup searchFilterChips = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterChips == null) {
        break missingId;
      }

      id = R.id.searchKeyValue;
      View searchKeyValue = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyValue == null) {
        break missingId;
      }
      // Same for the included key-value view: its own missing children fail in
      // SearchKeyValueViewBinding.bind with that layout's id.
      SearchKeyValueViewBinding binding_searchKeyValue = SearchKeyValueViewBinding.bind(searchKeyValue);

      id = R.id.searchRecyclerPagingView;
      RecyclerView searchRecyclerPagingView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerPagingView == null) {
        break missingId;
      }

      id = R.id.searchRecyclerView;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      // The nested bindings are stored rather than their root views, so callers reach included
      // children through emptyView and searchKeyValue.
      return new CommonSearchFilterViewBinding((RelativeLayout) rootView, binding_emptyView,
          filterScrollContainer, recentSearchView, searchFilterChips, binding_searchKeyValue,
          searchRecyclerPagingView, searchRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
