/*
 * Gives typed access to the patch summary card in device details, which holds a count text and a
 * description text under a CardView root. inflate creates the layout and passes its root to bind.
 * bind finds both texts by id and throws if either is missing.
 */
package com.calvodex.uem.patchcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.patchcore.R;

public final class DeviceDetailPatchSummaryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView patchCount;

  @NonNull
  public final TextView patchDescription;

  private DeviceDetailPatchSummaryBinding(@NonNull CardView rootView,
      @NonNull TextView patchCount, @NonNull TextView patchDescription) {
    this.rootView = rootView;
    this.patchCount = patchCount;
    this.patchDescription = patchDescription;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDetailPatchSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDetailPatchSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the card itself rather than the parent, and bind
    // needs the card as its root. Attaching is then done explicitly and requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.device_detail_patch_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDetailPatchSummaryBinding bind(@NonNull View rootView) {
    int id;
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

      return new DeviceDetailPatchSummaryBinding((CardView) rootView, patchCount, patchDescription);
    }
    // id still holds the last id tried. So if patch_count is absent, the message names patch_count
    // and patch_description is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
