/*
 * Binds dashboard_overview_shimmer_loader, a loading placeholder with a ShimmerLayout root, four
 * cards each holding a chart placeholder and a title placeholder, and a title text. inflate
 * produces the layout and passes its root to bind. bind runs thirteen child lookups in a fixed
 * order: the four cards, the four chart placeholders, the title, then the four title placeholders.
 * The first missing view stops binding with a NullPointerException naming its id; otherwise every
 * public field is non-null. The root is also exposed as shimmerLayout, so getRoot and that field
 * return the same instance.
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

public final class DashboardOverviewShimmerLoaderBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored in shimmerLayout, since bind passes the same cast root for
   * both.
   */
  @NonNull
  private final ShimmerLayout rootView;

  @NonNull
  public final CardView cardContainer1;

  @NonNull
  public final CardView cardContainer2;

  @NonNull
  public final CardView cardContainer3;

  @NonNull
  public final CardView cardContainer4;

  /**
   * Plain View placeholders; bind only checks that a view with each id exists, not what class it
   * is.
   */
  @NonNull
  public final View chartLoader1;

  @NonNull
  public final View chartLoader2;

  @NonNull
  public final View chartLoader3;

  @NonNull
  public final View chartLoader4;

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

  @NonNull
  public final View titleLoader4;

  /**
   * Reached only through bind, which has already checked every argument for null. The argument
   * order in bind's return must match this list, because swapping two View arguments still
   * compiles but binds the wrong placeholders.
   */
  private DashboardOverviewShimmerLoaderBinding(@NonNull ShimmerLayout rootView,
      @NonNull CardView cardContainer1, @NonNull CardView cardContainer2,
      @NonNull CardView cardContainer3, @NonNull CardView cardContainer4,
      @NonNull View chartLoader1, @NonNull View chartLoader2, @NonNull View chartLoader3,
      @NonNull View chartLoader4, @NonNull ShimmerLayout shimmerLayout, @NonNull TextView title,
      @NonNull View titleLoader1, @NonNull View titleLoader2, @NonNull View titleLoader3,
      @NonNull View titleLoader4) {
    this.rootView = rootView;
    this.cardContainer1 = cardContainer1;
    this.cardContainer2 = cardContainer2;
    this.cardContainer3 = cardContainer3;
    this.cardContainer4 = cardContainer4;
    this.chartLoader1 = chartLoader1;
    this.chartLoader2 = chartLoader2;
    this.chartLoader3 = chartLoader3;
    this.chartLoader4 = chartLoader4;
    this.shimmerLayout = shimmerLayout;
    this.title = title;
    this.titleLoader1 = titleLoader1;
    this.titleLoader2 = titleLoader2;
    this.titleLoader3 = titleLoader3;
    this.titleLoader4 = titleLoader4;
  }

  @Override
  @NonNull
  public ShimmerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardOverviewShimmerLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardOverviewShimmerLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the ShimmerLayout itself; parent
    // still lets it derive layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.dashboard_overview_shimmer_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardOverviewShimmerLoaderBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Lookups run in field order, so the reported id is the earliest missing view in this
    // sequence.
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

      id = R.id.cardContainer4;
      CardView cardContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer4 == null) {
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

      id = R.id.chartLoader4;
      View chartLoader4 = ViewBindings.findChildViewById(rootView, id);
      if (chartLoader4 == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so no id check guards it; a root that is not a
      // ShimmerLayout throws ClassCastException here, after the card and chart checks have passed.
      ShimmerLayout shimmerLayout = (ShimmerLayout) rootView;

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

      id = R.id.titleLoader4;
      View titleLoader4 = ViewBindings.findChildViewById(rootView, id);
      if (titleLoader4 == null) {
        break missingId;
      }

      return new DashboardOverviewShimmerLoaderBinding((ShimmerLayout) rootView, cardContainer1,
          cardContainer2, cardContainer3, cardContainer4, chartLoader1, chartLoader2, chartLoader3,
          chartLoader4, shimmerLayout, title, titleLoader1, titleLoader2, titleLoader3,
          titleLoader4);
    }
    // For example, if only titleLoader4 is missing, all twelve earlier lookups succeed and the
    // message ends with id/titleLoader4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
