/*
 * Binds the patch detail layout, whose only child reference is a RecyclerView for the detail rows,
 * to a typed field. inflate builds the view tree and hands it to bind, which either returns the
 * binding or throws NullPointerException naming the absent id.
 */
package com.calvodex.patchmanagerplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.patchmanagerplus.R;

public final class FragmentPatchDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView patchDetailsList;

  private FragmentPatchDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView patchDetailsList) {
    this.rootView = rootView;
    this.patchDetailsList = patchDetailsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatchDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root that bind expects. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_patch_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatchDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    missingId: {
      id = R.id.patchDetailsList;
      RecyclerView patchDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (patchDetailsList == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown after the list was already found.
      return new FragmentPatchDetailBinding((ConstraintLayout) rootView, patchDetailsList);
    }
    // Only one lookup exists, so when this line runs id is always R.id.patchDetailsList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
