/*
 * Binds a dashboard_cell_vertical layout, a CardView root holding a chart cell layout, a
 * ChartContainer and a title text, all of them required. inflate builds the view and passes it to
 * bind. bind resolves the three children in order and throws on the first one missing. It checks
 * the same ids as the horizontal cell, without selectArrowExplore.
 */
package com.calvodex.uem.uisdk.databinding;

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

import com.calvodex.uem.uisdk.R;
import com.zoho.charts.plot.container.ChartContainer;

public final class DashboardCellVerticalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout chartCellLayout;

  @NonNull
  public final ChartContainer chartViewContainer;

  @NonNull
  public final TextView titleTextView;

  private DashboardCellVerticalBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout chartCellLayout, @NonNull ChartContainer chartViewContainer,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.chartCellLayout = chartCellLayout;
    this.chartViewContainer = chartViewContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCellVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCellVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating so that the returned root stays the CardView;
    // parent only supplies the layout params.
    View root = inflater.inflate(R.layout.dashboard_cell_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCellVerticalBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.chartCellLayout;
      ConstraintLayout chartCellLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartCellLayout == null) {
        break missingId;
      }

      id = R.id.chartViewContainer;
      ChartContainer chartViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartViewContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires rootView itself to be the
      // CardView.
      return new DashboardCellVerticalBinding((CardView) rootView, chartCellLayout,
          chartViewContainer, titleTextView);
    }
    // For example, if chartCellLayout is absent, id still holds R.id.chartCellLayout, so the
    // message names it even when the other two views are missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
