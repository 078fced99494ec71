/*
 * Binds the severity overview dashboard layout, holding its title text, a RecyclerView and the
 * root. bind looks up the two children by id and throws a NullPointerException naming the first
 * one absent. Otherwise it returns a binding whose patchOverViewContainer is the root itself.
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

public final class LayoutChildSeverityOverviewDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceOverViewTextView;

  @NonNull
  public final RecyclerView devicesVulnerabilityListView;

  /**
   * Same object as rootView; bind supplies the cast root here.
   */
  @NonNull
  public final ConstraintLayout patchOverViewContainer;

  /**
   * Reachable only through bind, after both children have been found.
   */
  private LayoutChildSeverityOverviewDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceOverViewTextView,
      @NonNull RecyclerView devicesVulnerabilityListView,
      @NonNull ConstraintLayout patchOverViewContainer) {
    this.rootView = rootView;
    this.deviceOverViewTextView = deviceOverViewTextView;
    this.devicesVulnerabilityListView = devicesVulnerabilityListView;
    this.patchOverViewContainer = patchOverViewContainer;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChildSeverityOverviewDashboardBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root stays detached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChildSeverityOverviewDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflated root, not the parent, is what gets bound; a true
    // attachToParent then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_child_severity_overview_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root; the cast happens only after both lookups succeed, so a
   * missing child is reported before a wrong root type.
   */
  @NonNull
  public static LayoutChildSeverityOverviewDashboardBinding bind(@NonNull View rootView) {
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

      ConstraintLayout root = (ConstraintLayout) rootView;

      return new LayoutChildSeverityOverviewDashboardBinding((ConstraintLayout) rootView, deviceOverViewTextView,
          devicesVulnerabilityListView, root);
    }
    // If deviceOverViewTextView is missing, id is R.id.deviceOverViewTextView and the list is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
