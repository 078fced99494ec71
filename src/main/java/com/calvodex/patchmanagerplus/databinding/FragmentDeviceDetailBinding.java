/*
 * Binds the device-detail layout's three RecyclerViews to typed fields. inflate builds
 * R.layout.fragment_device_detail and passes its root to bind, which returns an instance only when
 * all three ids are found under a ConstraintLayout root.
 */
package com.calvodex.patchmanagerplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.patchmanagerplus.R;

public final class FragmentDeviceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView configTitleList;

  @NonNull
  public final RecyclerView deviceDetailHorizontalList;

  @NonNull
  public final RecyclerView deviceDetailsList;

  /**
   * Does no checks; bind ensures the three lists are non-null before calling it.
   */
  private FragmentDeviceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView configTitleList, @NonNull RecyclerView deviceDetailHorizontalList,
      @NonNull RecyclerView deviceDetailsList) {
    this.rootView = rootView;
    this.configTitleList = configTitleList;
    this.deviceDetailHorizontalList = deviceDetailHorizontalList;
    this.deviceDetailsList = deviceDetailsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root rather than parent. The addView
    // call below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. For example, if configTitleList exists but
    // deviceDetailHorizontalList does not, the break leaves id at R.id.deviceDetailHorizontalList
    // and deviceDetailsList is never searched.
    missingId: {
      id = R.id.configTitleList;
      RecyclerView configTitleList = ViewBindings.findChildViewById(rootView, id);
      if (configTitleList == null) {
        break missingId;
      }

      id = R.id.deviceDetailHorizontalList;
      RecyclerView deviceDetailHorizontalList = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailHorizontalList == null) {
        break missingId;
      }

      id = R.id.deviceDetailsList;
      RecyclerView deviceDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new FragmentDeviceDetailBinding((ConstraintLayout) rootView, configTitleList,
          deviceDetailHorizontalList, deviceDetailsList);
    }
    // Converts the failing id to its resource name for the exception message, so the error names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
