/*
 * Binds dashboard_horizontal_chart_shimmer_loader, a placeholder whose ShimmerLayout root holds
 * three cards, each paired with a chart placeholder and a title placeholder, plus a title text.
 * inflate creates the layout and passes the root to bind. bind checks the ten child views in a
 * fixed order and throws on the first one missing. The root is exposed twice, through getRoot and
 * through the public shimmerLayout field. Both refer to the same object, so a change made through
 * either is seen through the other.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class DashboardHorizontalChartShimmerLoaderBinding implements ViewBinding {
  @NonNull
  private final ShimmerLayout rootView;

  @NonNull
  public final CardView cardContainer1;

  @NonNull
  public final CardView cardContainer2;

  @NonNull
  public final CardView cardContainer3;

  /**
   * Typed as plain View, so any view class is accepted for the chart placeholders; bind only
   * checks that each one is present.
   */
  @NonNull
  public final View chartLoader1;

  @NonNull
  public final View chartLoader2;

  @NonNull
  public final View chartLoader3;

  /**
   * The same object as rootView; bind sets it by casting the root, not by looking up an id.
   */
  @NonNull
  public final ShimmerLayout shimmerLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleLoader1;

  @NonNull
  public final View titleLoader2;

  @NonNull
  public final View titleLoader3;

  private DashboardHorizontalChartShimmerLoaderBinding(@NonNull ShimmerLayout rootView,
      @NonNull CardView cardContainer1, @NonNull CardView cardContainer2,
      @NonNull CardView cardContainer3, @NonNull View chartLoader1, @NonNull View chartLoader2,
      @NonNull View chartLoader3, @NonNull ShimmerLayout shimmerLayout, @NonNull TextView title,
      @NonNull View titleLoader1, @NonNull View titleLoader2, @NonNull View titleLoader3) {
    this.rootView = rootView;
    this.cardContainer1 = cardContainer1;
    this.cardContainer2 = cardContainer2;
    this.cardContainer3 = cardContainer3;
    this.chartLoader1 = chartLoader1;
    this.chartLoader2 = chartLoader2;
    this.chartLoader3 = chartLoader3;
    this.shimmerLayout = shimmerLayout;
    this.title = title;
    this.titleLoader1 = titleLoader1;
    this.titleLoader2 = titleLoader2;
    this.titleLoader3 = titleLoader3;
  }

  @Override
  @NonNull
  public ShimmerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardHorizontalChartShimmerLoaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardHorizontalChartShimmerLoaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view to parent by hand so bind always receives the
    // ShimmerLayout root; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dashboard_horizontal_chart_shimmer_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardHorizontalChartShimmerLoaderBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cardContainer1;
      CardView cardContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer1 == null) {
        break missingId;
      }

      id = R.id.cardContainer2;
      CardView cardContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer2 == null) {
        break missingId;
      }

      id = R.id.cardContainer3;
      CardView cardContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer3 == null) {
        break missingId;
      }

      id = R.id.chartLoader1;
      View chartLoader1 = ViewBindings.findChildViewById(rootView, id);
      if (chartLoader1 == null) {
        break missingId;
      }

      id = R.id.chartLoader2;
      View chartLoader2 = ViewBindings.findChildViewById(rootView, id);
      if (chartLoader2 == null) {
        break missingId;
      }

      id = R.id.chartLoader3;
      View chartLoader3 = ViewBindings.findChildViewById(rootView, id);
      if (chartLoader3 == null) {
        break missingId;
      }

      // Taken from rootView itself rather than searched for, so no missing-id check applies; the
      // cast throws ClassCastException if the root is not a ShimmerLayout, and it does so before
      // the remaining lookups run.
      ShimmerLayout shimmerLayout = (ShimmerLayout) rootView;

      // id is reassigned from here on, so any later failure reports title or one of the
      // titleLoader ids.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLoader1;
      View titleLoader1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLoader1 == null) {
        break missingId;
      }

      id = R.id.titleLoader2;
      View titleLoader2 = ViewBindings.findChildViewById(rootView, id);
      if (titleLoader2 == null) {
        break missingId;
      }

      id = R.id.titleLoader3;
      View titleLoader3 = ViewBindings.findChildViewById(rootView, id);
      if (titleLoader3 == null) {
        break missingId;
      }

      return new DashboardHorizontalChartShimmerLoaderBinding((ShimmerLayout) rootView,
          cardContainer1, cardContainer2, cardContainer3, chartLoader1, chartLoader2, chartLoader3,
          shimmerLayout, title, titleLoader1, titleLoader2, titleLoader3);
    }
    // For example, if cardContainer2 and titleLoader3 are both absent, the search stops at
    // cardContainer2 and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
