package com.calvodex.uem.patchcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.patchcore.R;

/**
 * Binding for the empty-state and progress overlay; emptyLayout is the root itself, not a separate
 * child.
 */
public final class LayoutEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clEmptyLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView txtTopic;

  private LayoutEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clEmptyLayout, @NonNull RelativeLayout emptyLayout,
      @NonNull ImageView imgEmpty, @NonNull ProgressBar progressCircular,
      @NonNull ConstraintLayout progressLayout, @NonNull TextView progressText,
      @NonNull TextView txtTopic) {
    this.rootView = rootView;
    this.clEmptyLayout = clEmptyLayout;
    this.emptyLayout = emptyLayout;
    this.imgEmpty = imgEmpty;
    this.progressCircular = progressCircular;
    this.progressLayout = progressLayout;
    this.progressText = progressText;
    this.txtTopic = txtTopic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the RelativeLayout root is what gets bound.
    View root = inflater.inflate(R.layout.layout_empty, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.clEmptyLayout;
      ConstraintLayout clEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyLayout == null) {
        break missingId;
      }

      // No lookup for emptyLayout: it is the root, so this cast cannot miss but fails if the root
      // is another type.
      RelativeLayout emptyLayout = (RelativeLayout) rootView;

      id = R.id.imgEmpty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      // The resource ids here mix snake case and camel case, while the fields are all camel case;
      // an id rename must match these names.
      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.txtTopic;
      TextView txtTopic = ViewBindings.findChildViewById(rootView, id);
      if (txtTopic == null) {
        break missingId;
      }

      // rootView and emptyLayout refer to the same view object.
      return new LayoutEmptyBinding((RelativeLayout) rootView, clEmptyLayout, emptyLayout, imgEmpty,
          progressCircular, progressLayout, progressText, txtTopic);
    }
    // id still holds the last id tried, which is the missing one, since the break skips every
    // later assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
