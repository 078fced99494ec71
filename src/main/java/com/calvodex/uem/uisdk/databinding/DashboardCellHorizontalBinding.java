/*
 * Binds a dashboard_cell_horizontal layout, a CardView root holding a chart cell layout, a
 * ChartContainer, an arrow image and a title text. inflate creates the layout and passes its root
 * to bind. bind checks all four child views in order and either builds the binding or throws,
 * naming the first missing id. Unlike the vertical cell binding, this one also requires
 * selectArrowExplore.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;
import com.zoho.charts.plot.container.ChartContainer;

public final class DashboardCellHorizontalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout chartCellLayout;

  /**
   * Typed as the charts library's ChartContainer, so the view under chartViewContainer must be of
   * that class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ChartContainer chartViewContainer;

  @NonNull
  public final ImageView selectArrowExplore;

  @NonNull
  public final TextView titleTextView;

  private DashboardCellHorizontalBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout chartCellLayout, @NonNull ChartContainer chartViewContainer,
      @NonNull ImageView selectArrowExplore, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.chartCellLayout = chartCellLayout;
    this.chartViewContainer = chartViewContainer;
    this.selectArrowExplore = selectArrowExplore;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCellHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCellHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view to parent by hand, so bind always receives
    // the CardView root; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dashboard_cell_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup is required. The cast at the end also requires the given view to be the layout's
   * CardView root, not its parent or a child.
   */
  @NonNull
  public static DashboardCellHorizontalBinding bind(@NonNull View rootView) {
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

      id = R.id.selectArrowExplore;
      ImageView selectArrowExplore = ViewBindings.findChildViewById(rootView, id);
      if (selectArrowExplore == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new DashboardCellHorizontalBinding((CardView) rootView, chartCellLayout,
          chartViewContainer, selectArrowExplore, titleTextView);
    }
    // Uses the id left by the failed lookup; for example, a missing titleTextView gives a message
    // ending in id/titleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
