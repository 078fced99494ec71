/*
 * Gives typed references to the views of the deployment-policies layout, built by inflating
 * R.layout.fragment_deployment_policies and passing the root to bind. bind checks each id in turn
 * and throws at the first one that is missing. The included empty-state section is wrapped in its
 * own LayoutEmptyBinding instead of being stored as a plain view.
 */
package com.calvodex.patchmanagerplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.patchmanagerplus.R;

public final class FragmentDeploymentPoliciesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionsTitleTv;

  @NonNull
  public final View bottomSheetController;

  /**
   * Holds a nested binding, not a View: the view found under R.id.emptyView is passed to
   * LayoutEmptyBinding.bind, and only that result is kept.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final SearchView policySearch;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDeploymentPoliciesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionsTitleTv, @NonNull View bottomSheetController,
      @NonNull LayoutEmptyBinding emptyView, @NonNull SearchView policySearch,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionsTitleTv = actionsTitleTv;
    this.bottomSheetController = bottomSheetController;
    this.emptyView = emptyView;
    this.policySearch = policySearch;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeploymentPoliciesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeploymentPoliciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the inflated view that bind expects. Attaching happens
    // below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_deployment_policies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeploymentPoliciesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.actionsTitleTv;
      TextView actionsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (actionsTitleTv == null) {
        break missingId;
      }

      id = R.id.bottomSheetController;
      View bottomSheetController = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetController == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The nested bind runs as soon as emptyView is found, before policySearch and recycler_view
      // are checked, so it executes even when a later lookup fails.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.policySearch;
      SearchView policySearch = ViewBindings.findChildViewById(rootView, id);
      if (policySearch == null) {
        break missingId;
      }

      // The layout id recycler_view is stored in the camelCase field recyclerView.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentDeploymentPoliciesBinding((ConstraintLayout) rootView, actionsTitleTv,
          bottomSheetController, binding_emptyView, policySearch, recyclerView);
    }
    // id still holds whichever lookup broke out of the block, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
