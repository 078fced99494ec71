/*
 * Gives typed access to the title text and the options list of the bottom_sheet_switcher layout.
 * inflate builds the layout and passes its root to bind. bind finds recyclerOptions and then
 * tvTitle beneath that root and hands both, with the root cast to ConstraintLayout, to the private
 * constructor. A missing view stops binding with a NullPointerException that names its resource.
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

public final class BottomSheetSwitcherBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView recyclerOptions;

  public final TextView tvTitle;

  private BottomSheetSwitcherBinding(ConstraintLayout rootView, RecyclerView recyclerOptions,
      TextView tvTitle) {
    this.rootView = rootView;
    this.recyclerOptions = recyclerOptions;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view here. attachToParent controls the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSwitcherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If both views are absent, id still holds recyclerOptions when the block is left, because
    // that check comes first.
    missingId: {
      id = R.id.recyclerOptions;
      RecyclerView recyclerOptions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOptions == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomSheetSwitcherBinding((ConstraintLayout) rootView, recyclerOptions, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
