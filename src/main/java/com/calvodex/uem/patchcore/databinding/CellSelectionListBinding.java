/*
 * Gives typed access to the two views of the selection list cell: a selected indicator and its
 * text. inflate creates the layout and hands the root to bind. bind resolves both children by id
 * before building the holder, so neither field is ever null.
 */
package com.calvodex.uem.patchcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.patchcore.R;

public final class CellSelectionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View selectedIndicator;

  @NonNull
  public final TextView selectionTV;

  private CellSelectionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull View selectedIndicator, @NonNull TextView selectionTV) {
    this.rootView = rootView;
    this.selectedIndicator = selectedIndicator;
    this.selectionTV = selectionTV;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSelectionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSelectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_selection_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSelectionListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a failed lookup leaves it naming the missing view.
    // selectedIndicator is checked first, so it is the one reported if both views are absent.
    missingId: {
      id = R.id.selectedIndicator;
      View selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      id = R.id.selectionTV;
      TextView selectionTV = ViewBindings.findChildViewById(rootView, id);
      if (selectionTV == null) {
        break missingId;
      }

      // The root is cast unchecked to ConstraintLayout, and any other root type throws
      // ClassCastException here.
      return new CellSelectionListBinding((ConstraintLayout) rootView, selectedIndicator,
          selectionTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
