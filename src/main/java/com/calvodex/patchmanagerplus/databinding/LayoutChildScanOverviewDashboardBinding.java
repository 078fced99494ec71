/*
 * Binds the scan overview dashboard layout. inflate builds it, and bind looks up the title text,
 * the RecyclerView list and the last-updated text by id, throwing on the first one missing. The
 * ConstraintLayout root also serves as patchOverViewContainer, so that field and getRoot() return
 * the same view.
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

public final class LayoutChildScanOverviewDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceOverViewTextView;

  @NonNull
  public final RecyclerView devicesVulnerabilityListView;

  /**
   * Filled with the root itself rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout patchOverViewContainer;

  @NonNull
  public final TextView scanOverviewLastUpdatedTime;

  private LayoutChildScanOverviewDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceOverViewTextView,
      @NonNull RecyclerView devicesVulnerabilityListView,
      @NonNull ConstraintLayout patchOverViewContainer,
      @NonNull TextView scanOverviewLastUpdatedTime) {
    this.rootView = rootView;
    this.deviceOverViewTextView = deviceOverViewTextView;
    this.devicesVulnerabilityListView = devicesVulnerabilityListView;
    this.patchOverViewContainer = patchOverViewContainer;
    this.scanOverviewLastUpdatedTime = scanOverviewLastUpdatedTime;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached, with no layout parameters from a parent.
   */
  @NonNull
  public static LayoutChildScanOverviewDashboardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChildScanOverviewDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens below through addView, so the method
    // still binds the inflated root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_child_scan_overview_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding all three ids.
   */
  @NonNull
  public static LayoutChildScanOverviewDashboardBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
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

      // The cast comes between lookups, so a root of the wrong type is reported only once the
      // first two children have been found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.scanOverviewLastUpdatedTime;
      TextView scanOverviewLastUpdatedTime = ViewBindings.findChildViewById(rootView, id);
      if (scanOverviewLastUpdatedTime == null) {
        break missingId;
      }

      return new LayoutChildScanOverviewDashboardBinding((ConstraintLayout) rootView, deviceOverViewTextView,
          devicesVulnerabilityListView, root, scanOverviewLastUpdatedTime);
    }
    // id holds the child that broke out of the block; if only scanOverviewLastUpdatedTime is
    // absent, its resource name ends up in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
