/*
 * Binds layout_overview_dashboard, giving typed access to its RecyclerView list, the overview and
 * last-updated text views, and the ConstraintLayout root. inflate builds the tree and hands it to
 * bind, which resolves the child views by id and throws naming the first one not found. The root
 * is exposed both through getRoot and as the public overViewContainer field.
 */
package com.calvodex.uem.uisdk.databinding;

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

import com.calvodex.uem.uisdk.R;

public final class LayoutOverviewDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView dashboardListView;

  @NonNull
  public final TextView lastUpdatedTime;

  @NonNull
  public final ConstraintLayout overViewContainer;

  @NonNull
  public final TextView overViewTextView;

  private LayoutOverviewDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dashboardListView, @NonNull TextView lastUpdatedTime,
      @NonNull ConstraintLayout overViewContainer, @NonNull TextView overViewTextView) {
    this.rootView = rootView;
    this.dashboardListView = dashboardListView;
    this.lastUpdatedTime = lastUpdatedTime;
    this.overViewContainer = overViewContainer;
    this.overViewTextView = overViewTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOverviewDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOverviewDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the layout root for bind. addView
    // then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_overview_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOverviewDashboardBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The order of lookups decides which id is reported: with dashboardListView missing, id
      // still holds R.id.dashboardListView when the block is left.
      id = R.id.dashboardListView;
      RecyclerView dashboardListView = ViewBindings.findChildViewById(rootView, id);
      if (dashboardListView == null) {
        break missingId;
      }

      id = R.id.lastUpdatedTime;
      TextView lastUpdatedTime = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedTime == null) {
        break missingId;
      }

      // overViewContainer is the root view itself, so it is cast rather than searched among the
      // children, and it needs no null check.
      ConstraintLayout overViewContainer = (ConstraintLayout) rootView;

      id = R.id.overViewTextView;
      TextView overViewTextView = ViewBindings.findChildViewById(rootView, id);
      if (overViewTextView == null) {
        break missingId;
      }

      return new LayoutOverviewDashboardBinding((ConstraintLayout) rootView, dashboardListView,
          lastUpdatedTime, overViewContainer, overViewTextView);
    }
    // The numeric id is turned into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
