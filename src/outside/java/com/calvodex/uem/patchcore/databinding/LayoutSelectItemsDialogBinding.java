package com.calvodex.uem.patchcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.patchcore.R;

/**
 * Binding for the select-items dialog, exposing search, list, header and title views as non-null
 * fields.
 */
public final class LayoutSelectItemsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogTitleTv;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final RecyclerView itemsRv;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final ImageView searchIconIv;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView selectAllTv;

  @NonNull
  public final FrameLayout titleRow;

  private LayoutSelectItemsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogTitleTv, @NonNull TextView emptyTv,
      @NonNull FrameLayout headerContainer, @NonNull RecyclerView itemsRv,
      @NonNull FrameLayout listContainer, @NonNull ImageView searchIconIv,
      @NonNull SearchView searchView, @NonNull TextView selectAllTv, @NonNull FrameLayout titleRow) {
    this.rootView = rootView;
    this.dialogTitleTv = dialogTitleTv;
    this.emptyTv = emptyTv;
    this.headerContainer = headerContainer;
    this.itemsRv = itemsRv;
    this.listContainer = listContainer;
    this.searchIconIv = searchIconIv;
    this.searchView = searchView;
    this.selectAllTv = selectAllTv;
    this.titleRow = titleRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectItemsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectItemsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the dialog root, not the parent.
    View root = inflater.inflate(R.layout.layout_select_items_dialog, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectItemsDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.dialogTitleTv;
      TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.emptyTv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.itemsRv;
      // The list view is bound only as a RecyclerView; adapter and layout manager are set
      // elsewhere.
      RecyclerView itemsRv = ViewBindings.findChildViewById(rootView, id);
      if (itemsRv == null) {
        break missingId;
      }

      id = R.id.listContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.searchIconIv;
      ImageView searchIconIv = ViewBindings.findChildViewById(rootView, id);
      if (searchIconIv == null) {
        break missingId;
      }

      id = R.id.searchView;
      // The search field must be the AppCompat SearchView from the layout; a platform SearchView
      // with this id fails the lookup's cast.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.selectAllTv;
      TextView selectAllTv = ViewBindings.findChildViewById(rootView, id);
      if (selectAllTv == null) {
        break missingId;
      }

      id = R.id.titleRow;
      FrameLayout titleRow = ViewBindings.findChildViewById(rootView, id);
      if (titleRow == null) {
        break missingId;
      }

      // Built only after every lookup succeeded, so no field is ever null.
      return new LayoutSelectItemsDialogBinding((ConstraintLayout) rootView, dialogTitleTv, emptyTv,
          headerContainer, itemsRv, listContainer, searchIconIv, searchView, selectAllTv, titleRow);
    }
    // The id left by the failed check is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
