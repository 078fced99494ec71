/*
 * Holds typed references to the views of the patch overview dashboard layout, so callers can reach
 * them without their own id lookups. Either inflate overload builds the layout and passes its root
 * to bind. bind finds each required child by id in a fixed order and stops at the first one that
 * is absent; otherwise it hands all of them to the private constructor. The root must be a
 * ConstraintLayout, and it also serves as the patchOverViewContainer field. Every field is final
 * and set once, so a binding reflects the view tree as it stood when bind ran.
 */
package com.calvodex.patchmanagerplus.databinding;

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

import com.calvodex.patchmanagerplus.R;
import com.zoho.charts.plot.container.ChartContainer;

public final class LayoutChildPatchOverviewDashboardBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed as patchOverViewContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView installPatchExplore;

  @NonNull
  public final ImageView missingPatchExplore;

  @NonNull
  public final CardView patchOverViewCardView;

  /**
   * A chart view from the charting library; bind requires it like any other child, so a layout
   * without it makes bind throw.
   */
  @NonNull
  public final ChartContainer patchOverViewChart;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout patchOverViewContainer;

  @NonNull
  public final ConstraintLayout patchOverViewInstalledPatchContainer;

  @NonNull
  public final ConstraintLayout patchOverViewMissingPatchContainer;

  @NonNull
  public final TextView patchOverViewTextView;

  @NonNull
  public final TextView patchOverviewInstallPatchesCount;

  @NonNull
  public final TextView patchOverviewInstallPatchesTitle;

  @NonNull
  public final TextView patchOverviewLastUpdatedTime;

  @NonNull
  public final TextView patchOverviewMissingPatchesCount;

  @NonNull
  public final TextView patchOverviewMissingPatchesTitle;

  @NonNull
  public final View patchOverviewSplitter;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutChildPatchOverviewDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView installPatchExplore, @NonNull ImageView missingPatchExplore,
      @NonNull CardView patchOverViewCardView, @NonNull ChartContainer patchOverViewChart,
      @NonNull ConstraintLayout patchOverViewContainer,
      @NonNull ConstraintLayout patchOverViewInstalledPatchContainer,
      @NonNull ConstraintLayout patchOverViewMissingPatchContainer,
      @NonNull TextView patchOverViewTextView, @NonNull TextView patchOverviewInstallPatchesCount,
      @NonNull TextView patchOverviewInstallPatchesTitle,
      @NonNull TextView patchOverviewLastUpdatedTime,
      @NonNull TextView patchOverviewMissingPatchesCount,
      @NonNull TextView patchOverviewMissingPatchesTitle, @NonNull View patchOverviewSplitter) {
    this.rootView = rootView;
    this.installPatchExplore = installPatchExplore;
    this.missingPatchExplore = missingPatchExplore;
    this.patchOverViewCardView = patchOverViewCardView;
    this.patchOverViewChart = patchOverViewChart;
    this.patchOverViewContainer = patchOverViewContainer;
    this.patchOverViewInstalledPatchContainer = patchOverViewInstalledPatchContainer;
    this.patchOverViewMissingPatchContainer = patchOverViewMissingPatchContainer;
    this.patchOverViewTextView = patchOverViewTextView;
    this.patchOverviewInstallPatchesCount = patchOverviewInstallPatchesCount;
    this.patchOverviewInstallPatchesTitle = patchOverviewInstallPatchesTitle;
    this.patchOverviewLastUpdatedTime = patchOverviewLastUpdatedTime;
    this.patchOverviewMissingPatchesCount = patchOverviewMissingPatchesCount;
    this.patchOverviewMissingPatchesTitle = patchOverviewMissingPatchesTitle;
    this.patchOverviewSplitter = patchOverviewSplitter;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * detached; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static LayoutChildPatchOverviewDashboardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static LayoutChildPatchOverviewDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets LayoutInflater build layout
    // parameters of the parent's type for the root without attaching it yet.
    View root = inflater.inflate(R.layout.layout_child_patch_overview_dashboard, parent, false);
    // Attaching with addView after inflation, rather than letting the inflater attach, keeps the
    // inflated root as the view that is bound, instead of the parent that an attaching inflate
    // would return.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere; rootView must be a ConstraintLayout that contains
   * every id below, or the call throws.
   */
  @NonNull
  public static LayoutChildPatchOverviewDashboardBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.installPatchExplore;
      ImageView installPatchExplore = ViewBindings.findChildViewById(rootView, id);
      if (installPatchExplore == null) {
        break missingId;
      }

      id = R.id.missingPatchExplore;
      ImageView missingPatchExplore = ViewBindings.findChildViewById(rootView, id);
      if (missingPatchExplore == null) {
        break missingId;
      }

      id = R.id.patchOverViewCardView;
      CardView patchOverViewCardView = ViewBindings.findChildViewById(rootView, id);
      if (patchOverViewCardView == null) {
        break missingId;
      }

      id = R.id.patchOverViewChart;
      ChartContainer patchOverViewChart = ViewBindings.findChildViewById(rootView, id);
      if (patchOverViewChart == null) {
        break missingId;
      }

      // The cast comes after four lookups, so a root of another type fails with ClassCastException
      // only once those four children have been found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.patchOverViewInstalledPatchContainer;
      ConstraintLayout patchOverViewInstalledPatchContainer = ViewBindings.findChildViewById(rootView, id);
      if (patchOverViewInstalledPatchContainer == null) {
        break missingId;
      }

      id = R.id.patchOverViewMissingPatchContainer;
      ConstraintLayout patchOverViewMissingPatchContainer = ViewBindings.findChildViewById(rootView, id);
      if (patchOverViewMissingPatchContainer == null) {
        break missingId;
      }

      id = R.id.patchOverViewTextView;
      TextView patchOverViewTextView = ViewBindings.findChildViewById(rootView, id);
      if (patchOverViewTextView == null) {
        break missingId;
      }

      id = R.id.patchOverviewInstallPatchesCount;
      TextView patchOverviewInstallPatchesCount = ViewBindings.findChildViewById(rootView, id);
      if (patchOverviewInstallPatchesCount == null) {
        break missingId;
      }

      id = R.id.patchOverviewInstallPatchesTitle;
      TextView patchOverviewInstallPatchesTitle = ViewBindings.findChildViewById(rootView, id);
      if (patchOverviewInstallPatchesTitle == null) {
        break missingId;
      }

      id = R.id.patchOverviewLastUpdatedTime;
      TextView patchOverviewLastUpdatedTime = ViewBindings.findChildViewById(rootView, id);
      if (patchOverviewLastUpdatedTime == null) {
        break missingId;
      }

      id = R.id.patchOverviewMissingPatchesCount;
      TextView patchOverviewMissingPatchesCount = ViewBindings.findChildViewById(rootView, id);
      if (patchOverviewMissingPatchesCount == null) {
        break missingId;
      }

      id = R.id.patchOverviewMissingPatchesTitle;
      TextView patchOverviewMissingPatchesTitle = ViewBindings.findChildViewById(rootView, id);
      if (patchOverviewMissingPatchesTitle == null) {
        break missingId;
      }

      id = R.id.patchOverviewSplitter;
      View patchOverviewSplitter = ViewBindings.findChildViewById(rootView, id);
      if (patchOverviewSplitter == null) {
        break missingId;
      }

      // The cast root fills the patchOverViewContainer slot, so the container field and rootView
      // point to the same view.
      return new LayoutChildPatchOverviewDashboardBinding((ConstraintLayout) rootView, installPatchExplore,
          missingPatchExplore, patchOverViewCardView, patchOverViewChart, root,
          patchOverViewInstalledPatchContainer, patchOverViewMissingPatchContainer,
          patchOverViewTextView, patchOverviewInstallPatchesCount,
          patchOverviewInstallPatchesTitle, patchOverviewLastUpdatedTime,
          patchOverviewMissingPatchesCount, patchOverviewMissingPatchesTitle,
          patchOverviewSplitter);
    }
    // Reached only by a break, with id still holding the first missing child. For example, if
    // patchOverViewChart is absent but the three children before it exist, id is
    // R.id.patchOverViewChart and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the mismatch between layout and binding as a NullPointerException carrying the
    // resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
