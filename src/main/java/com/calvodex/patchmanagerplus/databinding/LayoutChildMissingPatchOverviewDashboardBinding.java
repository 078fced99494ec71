/*
 * Inflates or wraps the layout_child_missing_patch_overview_dashboard layout: a TextView and a
 * RecyclerView found by id, plus the root ConstraintLayout, which is exposed both by getRoot and
 * as patchOverViewContainer. inflate inflates without attaching, optionally adds the root to
 * parent and then delegates to bind. bind builds the instance only when both children are found,
 * and otherwise throws, naming the missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.patchmanagerplus.R;

public final class LayoutChildMissingPatchOverviewDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceOverViewTextView;

  @NonNull
  public final RecyclerView devicesVulnerabilityListView;

  @NonNull
  public final ConstraintLayout patchOverViewContainer;

  private LayoutChildMissingPatchOverviewDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceOverViewTextView,
      @NonNull RecyclerView devicesVulnerabilityListView,
      @NonNull ConstraintLayout patchOverViewContainer) {
    this.rootView = rootView;
    this.deviceOverViewTextView = deviceOverViewTextView;
    this.devicesVulnerabilityListView = devicesVulnerabilityListView;
    this.patchOverViewContainer = patchOverViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChildMissingPatchOverviewDashboardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChildMissingPatchOverviewDashboardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; with attachToParent true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.layout_child_missing_patch_overview_dashboard, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChildMissingPatchOverviewDashboardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Only two lookups: if deviceOverViewTextView is absent the search stops there and
    // devicesVulnerabilityListView is never looked for.
    missingId: {
      id = R.id.deviceOverViewTextView;
      TextView deviceOverViewTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceOverViewTextView == null) {
        break missingId;
      }

      id = R.id.devicesVulnerabilityListView;
      RecyclerView devicesVulnerabilityListView = ViewBindings.findChildViewById(rootView, id);
      if (devicesVulnerabilityListView == null) {
        break missingId;
      }

      // Taken from the root by cast instead of a lookup, so it always equals getRoot's value; a
      // root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout patchOverViewContainer = (ConstraintLayout) rootView;

      return new LayoutChildMissingPatchOverviewDashboardBinding((ConstraintLayout) rootView,
          deviceOverViewTextView, devicesVulnerabilityListView, patchOverViewContainer);
    }
    // Runs only after a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
