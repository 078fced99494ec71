/*
 * Holds typed references to a RelativeLayout-rooted layout containing two ConstraintLayout groups,
 * an ImageView, a ProgressBar and two TextViews. inflate builds the layout and hands it to bind,
 * which finds the six children by id in order and throws a NullPointerException naming the first
 * one absent. The root is also exposed as emptyLayout, so that field and getRoot() are the same
 * view.
 */
package com.calvodex.patchmanagerplus.databinding;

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

import com.calvodex.patchmanagerplus.R;

public final class LayoutEmptyBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as emptyLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clEmptyLayout;

  /**
   * Not found by id; bind passes the root view itself.
   */
  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final ImageView imgEmpty;

  /**
   * Bound from the id progress_circular; the field name is the camel-case form of that id.
   */
  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final ConstraintLayout progressLayout;

  /**
   * Bound from the id progress_text.
   */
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

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout parameters taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout's own root is the one bound; a true attachToParent
    // then calls addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout that contains all six ids, or this throws.
   */
  @NonNull
  public static LayoutEmptyBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.clEmptyLayout;
      ConstraintLayout clEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyLayout == null) {
        break missingId;
      }

      // The cast follows only the first lookup, so a root of another type is reported as
      // ClassCastException once clEmptyLayout has been found.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.imgEmpty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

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

      return new LayoutEmptyBinding((RelativeLayout) rootView, clEmptyLayout, root,
          imgEmpty, progressCircular, progressLayout, progressText, txtTopic);
    }
    // id names the child that broke out of the block, for example R.id.progress_text when the
    // first four children exist but it does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
