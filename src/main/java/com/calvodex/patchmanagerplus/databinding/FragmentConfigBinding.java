/*
 * Finds the views of the fragment_config layout once and keeps them as typed fields: the list, its
 * swipe-to-refresh container, the empty-state views and the chip group. Both inflate overloads end
 * in bind. bind searches the root for each required id in a fixed order and either builds an
 * instance or throws, naming the first id it could not find. The empty-state view is kept as a
 * nested LayoutEmptyBinding rather than as a plain View.
 */
package com.calvodex.patchmanagerplus.databinding;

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

import com.google.android.material.chip.ChipGroup;
import com.calvodex.patchmanagerplus.R;

public final class FragmentConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView configList;

  @NonNull
  public final SwipeRefreshLayout configListSwipeToRefresh;

  /**
   * Holds the binding built from the emptyView child, not the child view itself.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final ChipGroup filterChips;

  private FragmentConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView configList, @NonNull SwipeRefreshLayout configListSwipeToRefresh,
      @NonNull LayoutEmptyBinding emptyView, @NonNull ChipGroup filterChips) {
    this.rootView = rootView;
    this.configList = configList;
    this.configListSwipeToRefresh = configListSwipeToRefresh;
    this.emptyView = emptyView;
    this.filterChips = filterChips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the view is only inflated and never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call always passes false so that it returns the layout's own root, which bind needs,
    // rather than the parent. Attaching, when asked for, happens afterwards through addView.
    View root = inflater.inflate(R.layout.fragment_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Each step sets id before its lookup. For example, if configList is found but
    // configListSwipeToRefresh is not, the break leaves id at configListSwipeToRefresh, and
    // filterChips is never checked.
    missingId: {
      id = R.id.configList;
      RecyclerView configList = ViewBindings.findChildViewById(rootView, id);
      if (configList == null) {
        break missingId;
      }

      id = R.id.configListSwipeToRefresh;
      SwipeRefreshLayout configListSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (configListSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // This runs before filterChips is checked, so the nested bind happens even when filterChips
      // turns out to be missing.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.filterChips;
      ChipGroup filterChips = ViewBindings.findChildViewById(rootView, id);
      if (filterChips == null) {
        break missingId;
      }

      // The cast needs the given root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentConfigBinding((ConstraintLayout) rootView, configList,
          configListSwipeToRefresh, binding_emptyView, filterChips);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
