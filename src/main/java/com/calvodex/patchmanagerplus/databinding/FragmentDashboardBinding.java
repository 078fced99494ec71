/*
 * Exposes the fragment_dashboard layout, whose root is a SwipeRefreshLayout, through typed fields.
 * Three LinearLayouts are reached directly, and eleven included sub-layouts are each wrapped in
 * their own binding type. bind walks the fourteen IDs in a fixed order. For an include it first
 * finds the include's root view, then hands that view to the matching child binding's bind and
 * keeps only the returned binding. Inflation always ends in bind, and the holder is built only
 * after every lookup succeeds; otherwise a NullPointerException naming the first missing ID is
 * thrown.
 */
package com.calvodex.patchmanagerplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.patchmanagerplus.R;

public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * The root is a SwipeRefreshLayout rather than a ConstraintLayout, so getRoot returns that type
   * and bind casts to it.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Holds a child binding, not a View; the included layout's views are reached through it.
   */
  @NonNull
  public final LayoutChildApdOverviewDashboardBinding apdOverViewContainer;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LayoutChildDevicesOverviewDashboardBinding devicesVulnerabilityContainer;

  /**
   * Bound from the errorContainer include with LayoutEmptyBinding. It is separate from
   * errorLayoutContainer, which is a LinearLayout found directly.
   */
  @NonNull
  public final LayoutEmptyBinding errorContainer;

  @NonNull
  public final LinearLayout errorLayoutContainer;

  /**
   * Found directly as a LinearLayout, by an ID separate from the four shimmer includes below.
   */
  @NonNull
  public final LinearLayout loaderContainer;

  @NonNull
  public final LayoutChildMissingPatchOverviewDashboardBinding missingPatchSeverityOverviewContainer;

  @NonNull
  public final LayoutChildPatchOverviewDashboardBinding patchOverviewContainer;

  @NonNull
  public final LayoutChildScanOverviewDashboardBinding scanOverviewContainer;

  @NonNull
  public final DashboardDeviceVulnShimmerLoaderBinding shimmerDeviceVulnOverviewContainer;

  @NonNull
  public final DashboardMissingPatchSeverityShimmerLoaderBinding shimmerMissingPatchVulnOverviewContainer;

  @NonNull
  public final DashboardPatchOverviewShimmerLoaderBinding shimmerPatchOverviewContainer;

  @NonNull
  public final DashboardScanOverviewShimmerLoaderBinding shimmerScanOverviewContainer;

  @NonNull
  public final LayoutChildVulnDbOverviewDashboardBinding vulnDBOverViewContainer;

  /**
   * Private, so instances come only from bind, which passes in the child bindings rather than the
   * include root views.
   */
  private FragmentDashboardBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LayoutChildApdOverviewDashboardBinding apdOverViewContainer,
      @NonNull LinearLayout contentContainer,
      @NonNull LayoutChildDevicesOverviewDashboardBinding devicesVulnerabilityContainer,
      @NonNull LayoutEmptyBinding errorContainer, @NonNull LinearLayout errorLayoutContainer,
      @NonNull LinearLayout loaderContainer,
      @NonNull LayoutChildMissingPatchOverviewDashboardBinding missingPatchSeverityOverviewContainer,
      @NonNull LayoutChildPatchOverviewDashboardBinding patchOverviewContainer,
      @NonNull LayoutChildScanOverviewDashboardBinding scanOverviewContainer,
      @NonNull DashboardDeviceVulnShimmerLoaderBinding shimmerDeviceVulnOverviewContainer,
      @NonNull DashboardMissingPatchSeverityShimmerLoaderBinding shimmerMissingPatchVulnOverviewContainer,
      @NonNull DashboardPatchOverviewShimmerLoaderBinding shimmerPatchOverviewContainer,
      @NonNull DashboardScanOverviewShimmerLoaderBinding shimmerScanOverviewContainer,
      @NonNull LayoutChildVulnDbOverviewDashboardBinding vulnDBOverViewContainer) {
    this.rootView = rootView;
    this.apdOverViewContainer = apdOverViewContainer;
    this.contentContainer = contentContainer;
    this.devicesVulnerabilityContainer = devicesVulnerabilityContainer;
    this.errorContainer = errorContainer;
    this.errorLayoutContainer = errorLayoutContainer;
    this.loaderContainer = loaderContainer;
    this.missingPatchSeverityOverviewContainer = missingPatchSeverityOverviewContainer;
    this.patchOverviewContainer = patchOverviewContainer;
    this.scanOverviewContainer = scanOverviewContainer;
    this.shimmerDeviceVulnOverviewContainer = shimmerDeviceVulnOverviewContainer;
    this.shimmerMissingPatchVulnOverviewContainer = shimmerMissingPatchVulnOverviewContainer;
    this.shimmerPatchOverviewContainer = shimmerPatchOverviewContainer;
    this.shimmerScanOverviewContainer = shimmerScanOverviewContainer;
    this.vulnDBOverViewContainer = vulnDBOverViewContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own SwipeRefreshLayout
    // rather than the parent, which bind requires. A given parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // parent must be non-null when this is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before every lookup means a break leaves it holding the failing ID. For example,
    // if the first six lookups succeed but missingPatchSeverityOverviewContainer is absent, the
    // block exits with id equal to R.id.missingPatchSeverityOverviewContainer. The child bindings
    // already built for the earlier includes are then discarded.
    missingId: {
      id = R.id.apdOverViewContainer;
      View apdOverViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (apdOverViewContainer == null) {
        break missingId;
      }
      // The include's root is passed to the child binding's bind right away, before later IDs are
      // searched, and only the returned binding is kept for the field.
      LayoutChildApdOverviewDashboardBinding binding_apdOverViewContainer = LayoutChildApdOverviewDashboardBinding.bind(apdOverViewContainer);

      id = R.id.contentContainer;
      // Plain views like this one are stored exactly as found, with no child binding around them.
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.devicesVulnerabilityContainer;
      View devicesVulnerabilityContainer = ViewBindings.findChildViewById(rootView, id);
      if (devicesVulnerabilityContainer == null) {
        break missingId;
      }
      LayoutChildDevicesOverviewDashboardBinding binding_devicesVulnerabilityContainer = LayoutChildDevicesOverviewDashboardBinding.bind(devicesVulnerabilityContainer);

      id = R.id.errorContainer;
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      // The errorContainer include is wrapped with LayoutEmptyBinding, a type whose name does not
      // follow the ID. Changing the included layout means changing this type together with the
      // matching field and constructor parameter.
      LayoutEmptyBinding binding_errorContainer = LayoutEmptyBinding.bind(errorContainer);

      id = R.id.errorLayoutContainer;
      LinearLayout errorLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutContainer == null) {
        break missingId;
      }

      id = R.id.loaderContainer;
      LinearLayout loaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (loaderContainer == null) {
        break missingId;
      }

      id = R.id.missingPatchSeverityOverviewContainer;
      View missingPatchSeverityOverviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (missingPatchSeverityOverviewContainer == null) {
        break missingId;
      }
      LayoutChildMissingPatchOverviewDashboardBinding binding_missingPatchSeverityOverviewContainer = LayoutChildMissingPatchOverviewDashboardBinding.bind(missingPatchSeverityOverviewContainer);

      id = R.id.patchOverviewContainer;
      View patchOverviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (patchOverviewContainer == null) {
        break missingId;
      }
      LayoutChildPatchOverviewDashboardBinding binding_patchOverviewContainer = LayoutChildPatchOverviewDashboardBinding.bind(patchOverviewContainer);

      id = R.id.scanOverviewContainer;
      View scanOverviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scanOverviewContainer == null) {
        break missingId;
      }
      LayoutChildScanOverviewDashboardBinding binding_scanOverviewContainer = LayoutChildScanOverviewDashboardBinding.bind(scanOverviewContainer);

      // Each of the four shimmer includes gets its own binding type and is bound the same way as
      // the overview includes: find the root view, null-check it, then wrap it.
      id = R.id.shimmerDeviceVulnOverviewContainer;
      View shimmerDeviceVulnOverviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerDeviceVulnOverviewContainer == null) {
        break missingId;
      }
      DashboardDeviceVulnShimmerLoaderBinding binding_shimmerDeviceVulnOverviewContainer = DashboardDeviceVulnShimmerLoaderBinding.bind(shimmerDeviceVulnOverviewContainer);

      id = R.id.shimmerMissingPatchVulnOverviewContainer;
      View shimmerMissingPatchVulnOverviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerMissingPatchVulnOverviewContainer == null) {
        break missingId;
      }
      DashboardMissingPatchSeverityShimmerLoaderBinding binding_shimmerMissingPatchVulnOverviewContainer = DashboardMissingPatchSeverityShimmerLoaderBinding.bind(shimmerMissingPatchVulnOverviewContainer);

      id = R.id.shimmerPatchOverviewContainer;
      View shimmerPatchOverviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerPatchOverviewContainer == null) {
        break missingId;
      }
      DashboardPatchOverviewShimmerLoaderBinding binding_shimmerPatchOverviewContainer = DashboardPatchOverviewShimmerLoaderBinding.bind(shimmerPatchOverviewContainer);

      id = R.id.shimmerScanOverviewContainer;
      View shimmerScanOverviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerScanOverviewContainer == null) {
        break missingId;
      }
      DashboardScanOverviewShimmerLoaderBinding binding_shimmerScanOverviewContainer = DashboardScanOverviewShimmerLoaderBinding.bind(shimmerScanOverviewContainer);

      id = R.id.vulnDBOverViewContainer;
      View vulnDBOverViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (vulnDBOverViewContainer == null) {
        break missingId;
      }
      LayoutChildVulnDbOverviewDashboardBinding binding_vulnDBOverViewContainer = LayoutChildVulnDbOverviewDashboardBinding.bind(vulnDBOverViewContainer);

      // Reached only after all fourteen lookups succeeded. The child bindings are passed in field
      // order, and the cast throws ClassCastException if the layout root is not a
      // SwipeRefreshLayout.
      return new FragmentDashboardBinding((SwipeRefreshLayout) rootView,
          binding_apdOverViewContainer, contentContainer, binding_devicesVulnerabilityContainer,
          binding_errorContainer, errorLayoutContainer, loaderContainer,
          binding_missingPatchSeverityOverviewContainer, binding_patchOverviewContainer,
          binding_scanOverviewContainer, binding_shimmerDeviceVulnOverviewContainer,
          binding_shimmerMissingPatchVulnOverviewContainer, binding_shimmerPatchOverviewContainer,
          binding_shimmerScanOverviewContainer, binding_vulnDBOverViewContainer);
    }
    // getResourceName converts the integer ID into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
