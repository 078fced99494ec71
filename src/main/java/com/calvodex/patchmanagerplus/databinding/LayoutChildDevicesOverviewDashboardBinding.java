/*
 * Inflates or wraps the layout_child_devices_overview_dashboard layout: two TextViews and a
 * RecyclerView found by id, plus the root ConstraintLayout, which is exposed both by getRoot and
 * as patchOverViewContainer. The inflate overloads inflate without attaching, add the root to
 * parent only on request and pass it to bind. bind builds the instance only when all three
 * children are found and otherwise throws, naming the missing id.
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

public final class LayoutChildDevicesOverviewDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceOverViewTextView;

  @NonNull
  public final TextView deviceVulnOverviewLastUpdatedTime;

  @NonNull
  public final RecyclerView devicesVulnerabilityListView;

  /**
   * The same object as rootView; bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout patchOverViewContainer;

  private LayoutChildDevicesOverviewDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceOverViewTextView,
      @NonNull TextView deviceVulnOverviewLastUpdatedTime,
      @NonNull RecyclerView devicesVulnerabilityListView,
      @NonNull ConstraintLayout patchOverViewContainer) {
    this.rootView = rootView;
    this.deviceOverViewTextView = deviceOverViewTextView;
    this.deviceVulnOverviewLastUpdatedTime = deviceVulnOverviewLastUpdatedTime;
    this.devicesVulnerabilityListView = devicesVulnerabilityListView;
    this.patchOverViewContainer = patchOverViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChildDevicesOverviewDashboardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChildDevicesOverviewDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root, not parent; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.layout_child_devices_overview_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChildDevicesOverviewDashboardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Checked in the order deviceOverViewTextView, deviceVulnOverviewLastUpdatedTime,
    // devicesVulnerabilityListView, and the first null breaks out with id still holding that
    // view's id.
    missingId: {
      id = R.id.deviceOverViewTextView;
      TextView deviceOverViewTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceOverViewTextView == null) {
        break missingId;
      }

      id = R.id.deviceVulnOverviewLastUpdatedTime;
      TextView deviceVulnOverviewLastUpdatedTime = ViewBindings.findChildViewById(rootView, id);
      if (deviceVulnOverviewLastUpdatedTime == null) {
        break missingId;
      }

      id = R.id.devicesVulnerabilityListView;
      // Cast to RecyclerView on assignment; a view of another class with this id throws
      // ClassCastException.
      RecyclerView devicesVulnerabilityListView = ViewBindings.findChildViewById(rootView, id);
      if (devicesVulnerabilityListView == null) {
        break missingId;
      }

      // The root is reused as the container, so no lookup is made for it.
      ConstraintLayout patchOverViewContainer = (ConstraintLayout) rootView;

      return new LayoutChildDevicesOverviewDashboardBinding((ConstraintLayout) rootView,
          deviceOverViewTextView, deviceVulnOverviewLastUpdatedTime, devicesVulnerabilityListView,
          patchOverViewContainer);
    }
    // Reached only through a break; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
