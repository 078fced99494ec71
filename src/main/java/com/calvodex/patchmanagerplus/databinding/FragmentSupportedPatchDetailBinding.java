/*
 * Binds the supported patch detail screen, whose only required child is a RecyclerView. inflate
 * creates the fragment_supported_patch_detail tree and passes it to bind, which either returns a
 * binding with the list set or throws an exception naming the missing id.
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

public final class FragmentSupportedPatchDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null after bind returns; no adapter is set on it here.
   */
  @NonNull
  public final RecyclerView patchDetailsList;

  private FragmentSupportedPatchDetailBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentSupportedPatchDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportedPatchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the inflated root; when attachToParent is
    // true, the root is added to the parent afterwards, and that parent must not be null.
    View root = inflater.inflate(R.layout.fragment_supported_patch_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportedPatchDetailBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, any break leaves id equal to the patchDetailsList id, which the message
    // then names.
    missingId: {
      id = R.id.patchDetailsList;
      RecyclerView patchDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (patchDetailsList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new FragmentSupportedPatchDetailBinding((ConstraintLayout) rootView, patchDetailsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
