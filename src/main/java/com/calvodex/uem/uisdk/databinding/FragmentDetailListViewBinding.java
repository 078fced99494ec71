/*
 * Binds the fragment_detail_list_view layout, whose ConstraintLayout root holds a detail
 * RecyclerView, a swipe refresh container and two included layouts for the empty state and a
 * search bar. bind resolves the four ids in order. It wraps each included view in its own binding
 * at once, so callers reach their children through emptyView and inBuiltSearchContainer. Any
 * missing id stops binding with a NullPointerException that names it.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

public final class FragmentDetailListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView detailsListView;

  @NonNull
  public final LayoutEmptyBinding emptyView;

  /**
   * Nested binding built by ViewSecondarySearchComponentBinding.bind from the view found under the
   * inBuiltSearchContainer id.
   */
  @NonNull
  public final ViewSecondarySearchComponentBinding inBuiltSearchContainer;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentDetailListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView detailsListView, @NonNull LayoutEmptyBinding emptyView,
      @NonNull ViewSecondarySearchComponentBinding inBuiltSearchContainer,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.detailsListView = detailsListView;
    this.emptyView = emptyView;
    this.inBuiltSearchContainer = inBuiltSearchContainer;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent lends layout params to the root during inflation; attaching is done separately and
   * needs parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentDetailListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_detail_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailListViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The field detailsListView comes from the details_list_view id, and refreshLayout below
      // comes from refresh_layout.
      id = R.id.details_list_view;
      RecyclerView detailsListView = ViewBindings.findChildViewById(rootView, id);
      if (detailsListView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Wrapping happens right after each included view is found, so a throw from a nested bind
      // happens before the later ids are searched.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.inBuiltSearchContainer;
      View inBuiltSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (inBuiltSearchContainer == null) {
        break missingId;
      }
      ViewSecondarySearchComponentBinding binding_inBuiltSearchContainer = ViewSecondarySearchComponentBinding.bind(inBuiltSearchContainer);

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // All four lookups succeeded here; the root cast still requires a ConstraintLayout at the
      // top of the layout.
      return new FragmentDetailListViewBinding((ConstraintLayout) rootView, detailsListView,
          binding_emptyView, binding_inBuiltSearchContainer, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
