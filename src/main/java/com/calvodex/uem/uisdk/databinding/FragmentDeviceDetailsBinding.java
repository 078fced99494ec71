/*
 * Binds the fragment_device_details layout, whose root is a NestedScrollView, to a typed field for
 * its one RecyclerView. bind checks that single child and throws a NullPointerException naming the
 * id if it is absent. getRoot returns the scroll view, not a ConstraintLayout as in the other
 * bindings here.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

public final class FragmentDeviceDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView detailsList;

  private FragmentDeviceDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView detailsList) {
    this.rootView = rootView;
    this.detailsList = detailsList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after inflation, so parent must be non-null when attachToParent
   * is true.
   */
  @NonNull
  public static FragmentDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceDetailsBinding bind(@NonNull View rootView) {
    int id = R.id.detailsList;
    RecyclerView detailsList = ViewBindings.findChildViewById(rootView, id);
    if (detailsList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Requires the inflated root to be a NestedScrollView; any other root class fails this cast.
    return new FragmentDeviceDetailsBinding((NestedScrollView) rootView, detailsList);
  }
}
