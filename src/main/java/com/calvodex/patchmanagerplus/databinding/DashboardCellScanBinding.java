/*
 * Holds typed references to the views of the dashboard_cell_scan layout: a ConstraintLayout cell,
 * a ChartContainer chart and a TextView, all under a CardView root. Both inflate overloads inflate
 * the layout and then pass the root to bind, and bind can also be called directly on a root
 * inflated elsewhere. bind finds every child before the private constructor runs, so a built
 * binding never has a null view field.
 */
package com.calvodex.patchmanagerplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.patchmanagerplus.R;
import com.zoho.charts.plot.container.ChartContainer;

public final class DashboardCellScanBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout devicesVulnerabilityCell;

  @NonNull
  public final ChartContainer devicesVulnerabilityChartView;

  @NonNull
  public final TextView devicesVulnerabilityTextView;

  private DashboardCellScanBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout devicesVulnerabilityCell,
      @NonNull ChartContainer devicesVulnerabilityChartView,
      @NonNull TextView devicesVulnerabilityTextView) {
    this.rootView = rootView;
    this.devicesVulnerabilityCell = devicesVulnerabilityCell;
    this.devicesVulnerabilityChartView = devicesVulnerabilityChartView;
    this.devicesVulnerabilityTextView = devicesVulnerabilityTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCellScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root stays detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCellScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it, while false keeps inflate
    // from attaching the view; the addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.dashboard_cell_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCellScanBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before it searches, so breaking out of this labeled block leaves id naming
    // the first absent view, checked in the order cell, chart, text.
    missingId: {
      id = R.id.devicesVulnerabilityCell;
      ConstraintLayout devicesVulnerabilityCell = ViewBindings.findChildViewById(rootView, id);
      if (devicesVulnerabilityCell == null) {
        break missingId;
      }

      id = R.id.devicesVulnerabilityChartView;
      ChartContainer devicesVulnerabilityChartView = ViewBindings.findChildViewById(rootView, id);
      if (devicesVulnerabilityChartView == null) {
        break missingId;
      }

      id = R.id.devicesVulnerabilityTextView;
      TextView devicesVulnerabilityTextView = ViewBindings.findChildViewById(rootView, id);
      if (devicesVulnerabilityTextView == null) {
        break missingId;
      }

      return new DashboardCellScanBinding((CardView) rootView, devicesVulnerabilityCell,
          devicesVulnerabilityChartView, devicesVulnerabilityTextView);
    }
    // For example, if the chart view is absent, id still holds R.id.devicesVulnerabilityChartView,
    // and its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
