/*
 * Binds the logout_progress_view layout, a ConstraintLayout root holding a text label and a
 * progress bar, to two typed fields. The inflate overloads create the layout detached, optionally
 * add it to a parent, and then delegate to bind. bind requires both children and throws, naming
 * the first one absent.
 */
package com.calvodex.uem.laaf.databinding;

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

import com.calvodex.uem.laaf.R;

public final class LogoutProgressViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView loaderText;

  @NonNull
  public final ProgressBar progressIcon;

  private LogoutProgressViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView loaderText, @NonNull ProgressBar progressIcon) {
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
  public static LogoutProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoutProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind receives the ConstraintLayout rather than the
    // parent; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.logout_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoutProgressViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If loaderText is missing, the search stops here and progressIcon is never looked up.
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

      // The root must be a ConstraintLayout, or this cast throws after both lookups have
      // succeeded.
      return new LogoutProgressViewBinding((ConstraintLayout) rootView, loaderText, progressIcon);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
