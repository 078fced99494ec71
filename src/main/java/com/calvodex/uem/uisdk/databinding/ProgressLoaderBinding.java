/*
 * Wraps the progress_loader layout, a ConstraintLayout root holding a text view and a progress
 * bar, in a holder that exposes both as typed fields. The inflate overloads create the view and
 * pass it to bind, which requires both children and throws a NullPointerException naming the first
 * id not found.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

public final class ProgressLoaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView loaderText;

  @NonNull
  public final ProgressBar progressIcon;

  private ProgressLoaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView loaderText,
      @NonNull ProgressBar progressIcon) {
    this.rootView = rootView;
    this.loaderText = loaderText;
    this.progressIcon = progressIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the layout's own root; attaching, when asked for,
    // happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.progress_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLoaderBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.loaderText;
      TextView loaderText = ViewBindings.findChildViewById(rootView, id);
      if (loaderText == null) {
        break missingId;
      }

      id = R.id.progressIcon;
      ProgressBar progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      // The root is cast only once both children exist, so a root of the wrong type fails with
      // ClassCastException only when no child is missing.
      return new ProgressLoaderBinding((ConstraintLayout) rootView, loaderText, progressIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
