/*
 * Binds the common_filter_sheet_layout layout to its title, an additional container, a nested
 * empty-state binding, an android.widget.SearchView and a RecyclerView. inflate creates the layout
 * from the resource and calls bind. bind checks the five ids in field order and wraps the
 * emptyView view with LayoutEmptyBinding.bind right after it is found. It builds the instance only
 * when all lookups succeed. The first absent view ends binding with a NullPointerException whose
 * message names that view's resource.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

public final class CommonFilterSheetLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView actionsTitleTv;

  public final LinearLayout additionalView;

  /**
   * Binding for the view with id emptyView, not the view itself.
   */
  public final LayoutEmptyBinding emptyView;

  /**
   * Typed as the platform android.widget.SearchView, so the lookup result is cast to that class.
   */
  public final SearchView filterSearchView;

  public final RecyclerView recyclerView;

  private CommonFilterSheetLayoutBinding(ConstraintLayout rootView, TextView actionsTitleTv,
      LinearLayout additionalView, LayoutEmptyBinding emptyView, SearchView filterSearchView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionsTitleTv = actionsTitleTv;
    this.additionalView = additionalView;
    this.emptyView = emptyView;
    this.filterSearchView = filterSearchView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFilterSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFilterSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_filter_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFilterSheetLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.actionsTitleTv;
      TextView actionsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (actionsTitleTv == null) {
        break missingId;
      }

      id = R.id.additionalView;
      LinearLayout additionalView = ViewBindings.findChildViewById(rootView, id);
      if (additionalView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Created before filterSearchView and recycler_view are checked, so it is dropped if either
      // of those is missing.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.filterSearchView;
      SearchView filterSearchView = ViewBindings.findChildViewById(rootView, id);
      if (filterSearchView == null) {
        break missingId;
      }

      // The field is recyclerView while the id is recycler_view, so a failure message shows
      // recycler_view.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new CommonFilterSheetLayoutBinding((ConstraintLayout) rootView, actionsTitleTv,
          additionalView, binding_emptyView, filterSearchView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
