/*
 * Binds the fragment_common_action_bottom_sheet layout: a title, a controller view, an embedded
 * empty-state layout, a footer text and a RecyclerView. bind looks up each child by id in order,
 * wraps the empty-state view in its own LayoutEmptyBinding, and throws a NullPointerException
 * naming the first id not found. inflate is a thin front that builds the tree and then calls bind.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

public final class FragmentCommonActionBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionsTitleTv;

  @NonNull
  public final View bottomSheetController;

  /**
   * Holds a nested binding rather than a raw view; its root is the view found under the
   * emptyViewActions id.
   */
  @NonNull
  public final LayoutEmptyBinding emptyViewActions;

  @NonNull
  public final TextView needMoreActionsFooter;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentCommonActionBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionsTitleTv, @NonNull View bottomSheetController,
      @NonNull LayoutEmptyBinding emptyViewActions, @NonNull TextView needMoreActionsFooter,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionsTitleTv = actionsTitleTv;
    this.bottomSheetController = bottomSheetController;
    this.emptyViewActions = emptyViewActions;
    this.needMoreActionsFooter = needMoreActionsFooter;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonActionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the caller must pass a parent, since addView is called on it; the
   * inflater itself never attaches the layout.
   */
  @NonNull
  public static FragmentCommonActionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_common_action_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonActionBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.actionsTitleTv;
      TextView actionsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (actionsTitleTv == null) {
        break missingId;
      }

      // bottomSheetController only needs to exist; any View class is accepted.
      id = R.id.bottomSheetController;
      View bottomSheetController = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetController == null) {
        break missingId;
      }

      id = R.id.emptyViewActions;
      View emptyViewActions = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewActions == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces before
      // needMoreActionsFooter and recycler_view are checked.
      LayoutEmptyBinding binding__emptyViewActions = LayoutEmptyBinding.bind(emptyViewActions);

      id = R.id.needMoreActionsFooter;
      TextView needMoreActionsFooter = ViewBindings.findChildViewById(rootView, id);
      if (needMoreActionsFooter == null) {
        break missingId;
      }

      // The field recyclerView is filled from the recycler_view id; the Java field and the
      // resource id differ in spelling.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentCommonActionBottomSheetBinding((ConstraintLayout) rootView, actionsTitleTv,
          bottomSheetController, binding__emptyViewActions, needMoreActionsFooter, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
