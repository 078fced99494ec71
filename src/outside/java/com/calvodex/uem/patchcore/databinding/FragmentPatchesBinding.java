/*
 * Holds typed references to the patches layout: a ConstraintLayout root with an included
 * empty-state layout, a switcher container and its text, a RecyclerView and a SwipeRefreshLayout.
 * inflate loads R.layout.fragment_patches and passes the root to bind. bind looks up each id in
 * turn, binds the included layout through LayoutEmptyBinding, and throws a NullPointerException
 * naming the first missing id.
 */
package com.calvodex.uem.patchcore.databinding;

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

import com.calvodex.uem.patchcore.R;

public final class FragmentPatchesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a raw view, so the included layout's children are reached through
   * emptyView's own fields.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final ConstraintLayout patchSwitcher;

  @NonNull
  public final TextView patchSwitcherTextView;

  @NonNull
  public final RecyclerView patchesList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentPatchesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutEmptyBinding emptyView, @NonNull ConstraintLayout patchSwitcher,
      @NonNull TextView patchSwitcherTextView, @NonNull RecyclerView patchesList,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.patchSwitcher = patchSwitcher;
    this.patchSwitcherTextView = patchSwitcherTextView;
    this.patchesList = patchesList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-suited layout parameters
    // without attaching it; attaching, if asked for, is the addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_patches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatchesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.emptyView;
      // Found as a plain View because its contents are checked by LayoutEmptyBinding.bind next.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The nested bind can throw its own NullPointerException for a view missing inside the
      // included layout; it propagates from here before patchSwitcher and the later ids are
      // checked.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.patchSwitcher;
      ConstraintLayout patchSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (patchSwitcher == null) {
        break missingId;
      }

      id = R.id.patchSwitcherTextView;
      TextView patchSwitcherTextView = ViewBindings.findChildViewById(rootView, id);
      if (patchSwitcherTextView == null) {
        break missingId;
      }

      id = R.id.patchesList;
      RecyclerView patchesList = ViewBindings.findChildViewById(rootView, id);
      if (patchesList == null) {
        break missingId;
      }

      // The resource id is refresh_layout while the field is refreshLayout, so searching the
      // layout for the field name will not find this view.
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // all lookups succeeded.
      return new FragmentPatchesBinding((ConstraintLayout) rootView, binding_emptyView,
          patchSwitcher, patchSwitcherTextView, patchesList, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
