/*
 * Binds the common_detail_with_graph layout, rooted in a NestedScrollView, to its title, a
 * horizontal list, a nested device-details binding, an ArchProgressView and a LinearLayout
 * container. inflate creates the layout and calls bind. bind looks up the five child ids in
 * declaration order and wraps the deviceDetails view with FragmentDeviceDetailsBinding.bind as
 * soon as it is found. It constructs the instance once every lookup has returned a view. A view
 * that is absent ends binding with a NullPointerException carrying its resource name.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;
import com.calvodex.uem.uisdk.graph.ArchProgressView;

public final class CommonDetailWithGraphBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final TextView configTitle;

  public final RecyclerView deviceDetailHorizontalList;

  /**
   * Nested binding for the view with id deviceDetails, so that view is reached through this
   * binding rather than as a field of its own.
   */
  public final FragmentDeviceDetailsBinding deviceDetails;

  public final ArchProgressView diskUsageSummary;

  /**
   * Typed as LinearLayout, a ViewGroup, so callers can add or remove children through this field.
   */
  public final LinearLayout dynamicView;

  private CommonDetailWithGraphBinding(NestedScrollView rootView, TextView configTitle,
      RecyclerView deviceDetailHorizontalList, FragmentDeviceDetailsBinding deviceDetails,
      ArchProgressView diskUsageSummary, LinearLayout dynamicView) {
    this.rootView = rootView;
    this.configTitle = configTitle;
    this.deviceDetailHorizontalList = deviceDetailHorizontalList;
    this.deviceDetails = deviceDetails;
    this.diskUsageSummary = diskUsageSummary;
    this.dynamicView = dynamicView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDetailWithGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDetailWithGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching happens in the check below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.common_detail_with_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDetailWithGraphBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.configTitle;
      TextView configTitle = ViewBindings.findChildViewById(rootView, id);
      if (configTitle == null) {
        break missingId;
      }

      id = R.id.deviceDetailHorizontalList;
      RecyclerView deviceDetailHorizontalList = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailHorizontalList == null) {
        break missingId;
      }

      id = R.id.deviceDetails;
      View deviceDetails = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetails == null) {
        break missingId;
      }
      // Happens before diskUsageSummary and dynamicView are checked, so if either is then missing,
      // this nested binding is discarded when bind throws.
      FragmentDeviceDetailsBinding binding_deviceDetails = FragmentDeviceDetailsBinding.bind(deviceDetails);

      id = R.id.diskUsageSummary;
      ArchProgressView diskUsageSummary = ViewBindings.findChildViewById(rootView, id);
      if (diskUsageSummary == null) {
        break missingId;
      }

      id = R.id.dynamicView;
      LinearLayout dynamicView = ViewBindings.findChildViewById(rootView, id);
      if (dynamicView == null) {
        break missingId;
      }

      return new CommonDetailWithGraphBinding((NestedScrollView) rootView, configTitle,
          deviceDetailHorizontalList, binding_deviceDetails, diskUsageSummary, dynamicView);
    }
    // For example, a layout lacking only dynamicView passes four checks, and the message ends with
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
