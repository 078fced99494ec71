/*
 * Gives typed access to the views of the fragment_devices layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate that layout and pass its root to bind, which
 * finds six child ids and builds an instance through the private constructor only when all exist.
 * The emptyView id marks a view that bind wraps with LayoutEmptyBinding.bind, so that field holds
 * the nested binding rather than the view itself.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.calvodex.patchmanagerplus.R;

public final class FragmentDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView devicesList;

  @NonNull
  public final ConstraintLayout devicesSwitcher;

  @NonNull
  public final TextView devicesSwitcherTextView;

  /**
   * This field holds a LayoutEmptyBinding, not a View; the views inside the empty layout are
   * reached through that object.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final ChipGroup filterChips;

  /**
   * This field is bound from R.id.refresh_layout, so its name and its id differ, and the layout
   * must use the snake_case id.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView devicesList, @NonNull ConstraintLayout devicesSwitcher,
      @NonNull TextView devicesSwitcherTextView, @NonNull LayoutEmptyBinding emptyView,
      @NonNull ChipGroup filterChips, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.devicesList = devicesList;
    this.devicesSwitcher = devicesSwitcher;
    this.devicesSwitcherTextView = devicesSwitcherTextView;
    this.emptyView = emptyView;
    this.filterChips = filterChips;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned value as the layout root that bind casts to
    // ConstraintLayout. Attaching, when requested, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevicesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.devicesList;
      RecyclerView devicesList = ViewBindings.findChildViewById(rootView, id);
      if (devicesList == null) {
        break missingId;
      }

      id = R.id.devicesSwitcher;
      ConstraintLayout devicesSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (devicesSwitcher == null) {
        break missingId;
      }

      id = R.id.devicesSwitcherTextView;
      TextView devicesSwitcherTextView = ViewBindings.findChildViewById(rootView, id);
      if (devicesSwitcherTextView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // This runs before filterChips and refresh_layout are checked. If LayoutEmptyBinding.bind
      // fails, that failure leaves this method first, and neither later id is searched.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.filterChips;
      ChipGroup filterChips = ViewBindings.findChildViewById(rootView, id);
      if (filterChips == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all six lookups and the nested bind have
      // succeeded.
      return new FragmentDevicesBinding((ConstraintLayout) rootView, devicesList, devicesSwitcher,
          devicesSwitcherTextView, binding_emptyView, filterChips, refreshLayout);
    }
    // This is reached only via break, with id naming the first failed lookup in the order
    // devicesList, devicesSwitcher, devicesSwitcherTextView, emptyView, filterChips,
    // refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
