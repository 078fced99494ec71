/*
 * Binds the dashboard_patch_overview_shimmer_loader layout, a loading placeholder under a
 * ShimmerLayout root. Its children are one CardView, one chart placeholder, two ConstraintLayout
 * containers, a title TextView, two title placeholders and two value placeholders. inflate
 * delegates to bind, which finds the nine children in order and throws at the first one missing.
 * Only when all are found does it call the private constructor, so the public fields are always
 * non-null.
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

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class DashboardPatchOverviewShimmerLoaderBinding implements ViewBinding {
  @NonNull
  private final ShimmerLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final View chartLoader;

  @NonNull
  public final ConstraintLayout container1;

  @NonNull
  public final ConstraintLayout container2;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleLoader1;

  @NonNull
  public final View titleLoader2;

  @NonNull
  public final View value1;

  @NonNull
  public final View value2;

  private DashboardPatchOverviewShimmerLoaderBinding(@NonNull ShimmerLayout rootView,
      @NonNull CardView cardContainer, @NonNull View chartLoader,
      @NonNull ConstraintLayout container1, @NonNull ConstraintLayout container2,
      @NonNull TextView title, @NonNull View titleLoader1, @NonNull View titleLoader2,
      @NonNull View value1, @NonNull View value2) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.chartLoader = chartLoader;
    this.container1 = container1;
    this.container2 = container2;
    this.title = title;
    this.titleLoader1 = titleLoader1;
    this.titleLoader2 = titleLoader2;
    this.value1 = value1;
    this.value2 = value2;
  }

  @Override
  @NonNull
  public ShimmerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardPatchOverviewShimmerLoaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardPatchOverviewShimmerLoaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false stops the inflater from attaching; the addView
    // below attaches only on request.
    View root = inflater.inflate(R.layout.dashboard_patch_overview_shimmer_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardPatchOverviewShimmerLoaderBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id ahead of each search means a break leaves the first missing child's ID in id.
    // The order is card, chart, containers, title, title loaders, then values.
    missingId: {
      id = R.id.cardContainer;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.chartLoader;
      View chartLoader = ViewBindings.findChildViewById(rootView, id);
      if (chartLoader == null) {
        break missingId;
      }

      id = R.id.container1;
      ConstraintLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.container2;
      ConstraintLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      // If both titleLoader2 and value1 were missing, titleLoader2 would be reported, because it
      // is checked first.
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

      id = R.id.value1;
      View value1 = ViewBindings.findChildViewById(rootView, id);
      if (value1 == null) {
        break missingId;
      }

      id = R.id.value2;
      View value2 = ViewBindings.findChildViewById(rootView, id);
      if (value2 == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed, so no null is passed to the constructor.
      return new DashboardPatchOverviewShimmerLoaderBinding((ShimmerLayout) rootView, cardContainer,
          chartLoader, container1, container2, title, titleLoader1, titleLoader2, value1, value2);
    }
    // getResourceName converts the int id into its full resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
