/*
 * Gives typed access to the config screen layout: a swipe-to-refresh config list, a created-by
 * spinner, filter chips, a patch switcher with its label, and an included empty-state view.
 * inflate creates the layout and passes its root to bind. bind looks up the seven children by id
 * in declaration order and builds the holder only when all are present. The empty-state child is
 * wrapped in its own LayoutEmptyBinding, so callers reach it through that nested holder rather
 * than as a plain view.
 */
package com.calvodex.uem.patchcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.calvodex.uem.patchcore.R;

public final class FragmentConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView configList;

  @NonNull
  public final SwipeRefreshLayout configListSwipeToRefresh;

  @NonNull
  public final ConstraintLayout configSwitcher;

  @NonNull
  public final Spinner createdBySpinner;

  /**
   * This is the nested holder for the included empty-state layout, not the raw view. bind builds
   * it from the view found under R.id.emptyView.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final ChipGroup filterChips;

  @NonNull
  public final TextView patchSwitcherTextView;

  private FragmentConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView configList, @NonNull SwipeRefreshLayout configListSwipeToRefresh,
      @NonNull ConstraintLayout configSwitcher, @NonNull Spinner createdBySpinner,
      @NonNull LayoutEmptyBinding emptyView, @NonNull ChipGroup filterChips,
      @NonNull TextView patchSwitcherTextView) {
    this.rootView = rootView;
    this.configList = configList;
    this.configListSwipeToRefresh = configListSwipeToRefresh;
    this.configSwitcher = configSwitcher;
    this.createdBySpinner = createdBySpinner;
    this.emptyView = emptyView;
    this.filterChips = filterChips;
    this.patchSwitcherTextView = patchSwitcherTextView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching is done by hand below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first missing view. For
    // example, with only filterChips absent, the five earlier lookups succeed, the empty view is
    // bound, and the message names filterChips.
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

      id = R.id.configSwitcher;
      ConstraintLayout configSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (configSwitcher == null) {
        break missingId;
      }

      id = R.id.createdBySpinner;
      Spinner createdBySpinner = ViewBindings.findChildViewById(rootView, id);
      if (createdBySpinner == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The nested holder is built as soon as the empty view is found, before the later lookups.
      // It is therefore created even when a later view turns out to be missing and bind throws.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.filterChips;
      ChipGroup filterChips = ViewBindings.findChildViewById(rootView, id);
      if (filterChips == null) {
        break missingId;
      }

      id = R.id.patchSwitcherTextView;
      TextView patchSwitcherTextView = ViewBindings.findChildViewById(rootView, id);
      if (patchSwitcherTextView == null) {
        break missingId;
      }

      // This is reached only when all seven lookups succeeded. The root is cast unchecked to
      // ConstraintLayout.
      return new FragmentConfigBinding((ConstraintLayout) rootView, configList,
          configListSwipeToRefresh, configSwitcher, createdBySpinner, binding_emptyView,
          filterChips, patchSwitcherTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
