/*
 * Binds the views of the missing_patch_info layout, which is a CardView root holding two
 * TextViews. Callers either call inflate, which then calls bind, or pass an already inflated view
 * to bind. bind looks up both children and fails with a NullPointerException naming the first
 * child id it could not find.
 */
package com.calvodex.patchmanagerplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.patchmanagerplus.R;

public final class MissingPatchInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView patchCount;

  @NonNull
  public final TextView patchDescription;

  private MissingPatchInfoBinding(@NonNull CardView rootView, @NonNull TextView patchCount,
      @NonNull TextView patchDescription) {
    this.rootView = rootView;
    this.patchCount = patchCount;
    this.patchDescription = patchDescription;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MissingPatchInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissingPatchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false so that this method can attach it
    // itself, while parent still supplies layout parameters. When attachToParent is true, parent
    // must not be null, or addView throws.
    View root = inflater.inflate(R.layout.missing_patch_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissingPatchInfoBinding bind(@NonNull View rootView) {
    // "id" holds the id of the first required child that could not be found.
    int id;
    // Each lookup sets id before its null check, so breaking out of the labelled block leaves id
    // at the first missing child. For example, if patch_count is found but patch_description is
    // not, the exception names patch_description.
    missingId: {
      id = R.id.patch_count;
      TextView patchCount = ViewBindings.findChildViewById(rootView, id);
      if (patchCount == null) {
        break missingId;
      }

      id = R.id.patch_description;
      TextView patchDescription = ViewBindings.findChildViewById(rootView, id);
      if (patchDescription == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; any other root type throws
      // ClassCastException.
      return new MissingPatchInfoBinding((CardView) rootView, patchCount, patchDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
