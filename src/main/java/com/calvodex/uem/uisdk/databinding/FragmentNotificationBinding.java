/*
 * Collects the views of the fragment_notification layout into one immutable object, including a
 * nested binding for the included empty-state layout. inflate produces the root and hands it to
 * bind. bind resolves each id in turn and throws a NullPointerException naming the first absent
 * view. If every view is found, bind passes them all to the private constructor.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.calvodex.uem.uisdk.R;

@SuppressWarnings("javadoc")
public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding built by LayoutEmptyBinding.bind from the view with id emptyLayout,
   * not the raw view itself.
   */
  @NonNull
  public final LayoutEmptyBinding emptyLayout;

  @NonNull
  public final MaterialButton filterActionNeeded;

  @NonNull
  public final MaterialButton filterAll;

  @NonNull
  public final RecyclerView notificationRecyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshNotification;

  private FragmentNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutEmptyBinding emptyLayout, @NonNull MaterialButton filterActionNeeded,
      @NonNull MaterialButton filterAll, @NonNull RecyclerView notificationRecyclerView,
      @NonNull SwipeRefreshLayout refreshNotification) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.filterActionNeeded = filterActionNeeded;
    this.filterAll = filterAll;
    this.notificationRecyclerView = notificationRecyclerView;
    this.refreshNotification = refreshNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root rather than the parent. When
    // a parent is given, it only supplies layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    // When this is true, parent must be non-null, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.emptyLayout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // Only the included root view itself is null-checked in this method. Its contents are
      // handled inside LayoutEmptyBinding.bind, which runs before the button lookups below.
      LayoutEmptyBinding binding_emptyLayout = LayoutEmptyBinding.bind(emptyLayout);

      id = R.id.filterActionNeeded;
      MaterialButton filterActionNeeded = ViewBindings.findChildViewById(rootView, id);
      if (filterActionNeeded == null) {
        break missingId;
      }

      id = R.id.filterAll;
      MaterialButton filterAll = ViewBindings.findChildViewById(rootView, id);
      if (filterAll == null) {
        break missingId;
      }

      id = R.id.notificationRecyclerView;
      RecyclerView notificationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notificationRecyclerView == null) {
        break missingId;
      }

      id = R.id.refreshNotification;
      SwipeRefreshLayout refreshNotification = ViewBindings.findChildViewById(rootView, id);
      if (refreshNotification == null) {
        break missingId;
      }

      return new FragmentNotificationBinding((ConstraintLayout) rootView, binding_emptyLayout,
          filterActionNeeded, filterAll, notificationRecyclerView, refreshNotification);
    }
    // Reached only through a break, so id names the first view that was not found. For example, a
    // missing filterAll gives a message ending in id/filterAll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
