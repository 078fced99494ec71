/*
 * Binds the patch device detail layout to a typed reference for its single RecyclerView,
 * deviceDetailsList. inflate builds the view tree and passes it to bind, which returns the binding
 * when the list exists and otherwise throws NullPointerException naming the absent id.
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

public final class FragmentPatchDeviceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView deviceDetailsList;

  private FragmentPatchDeviceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView deviceDetailsList) {
    this.rootView = rootView;
    this.deviceDetailsList = deviceDetailsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatchDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatchDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then optionally added, so bind always gets the layout's own root. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_patch_device_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatchDeviceDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    missingId: {
      id = R.id.deviceDetailsList;
      // The declared type acts as a cast on the generic lookup result: a view with this id that is
      // not a RecyclerView throws ClassCastException here instead of the missing-view message.
      RecyclerView deviceDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentPatchDeviceDetailBinding((ConstraintLayout) rootView, deviceDetailsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
