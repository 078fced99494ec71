/*
 * Binds the fragment_deployment_policies layout to typed fields: a title text, a plain controller
 * view, a search view, a recycler view and a nested binding for an included empty-state layout.
 * The inflate overloads inflate the layout and pass its root to bind, which finds each child in
 * turn and either builds the binding or throws, naming the first missing id.
 */
package com.calvodex.uem.patchcore.databinding;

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

import com.calvodex.uem.patchcore.R;

public final class FragmentDeploymentPoliciesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionsTitleTv;

  @NonNull
  public final View bottomSheetController;

  /**
   * Holds a binding of its own rather than a view, so the included layout's children are reached
   * through emptyView's fields and its root through emptyView.getRoot.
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

  /**
   * With attachToParent true, the parent must be non-null, or addView throws NullPointerException;
   * the parent still supplies layout params to the root even when it is not attached.
   */
  @NonNull
  public static FragmentDeploymentPoliciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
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
      // The included layout is first found as a plain View by the id it has in this layout, then
      // handed to LayoutEmptyBinding.bind, which resolves the included layout's own children.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // This runs before the later lookups, so a failure inside the included layout surfaces from
      // LayoutEmptyBinding.bind before policySearch or recycler_view is checked.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.policySearch;
      SearchView policySearch = ViewBindings.findChildViewById(rootView, id);
      if (policySearch == null) {
        break missingId;
      }

      // Resolved from the layout id recycler_view; no adapter or layout manager is set here.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Cast of the root to ConstraintLayout happens last; a root of another type throws
      // ClassCastException here even though every child was found.
      return new FragmentDeploymentPoliciesBinding((ConstraintLayout) rootView, actionsTitleTv,
          bottomSheetController, binding_emptyView, policySearch, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
