/*
 * Binds the onboard_item layout, a ConstraintLayout root with four guidelines, an image, and title
 * and content texts, to typed fields. Callers inflate it through the overloads or pass an existing
 * root to bind. bind requires all seven children, looks them up in a fixed order and stops at the
 * first one missing. A missing view is reported by resource name in a NullPointerException;
 * otherwise the root and children are wrapped in a new binding whose final fields never change.
 */
package com.calvodex.uem.laaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.laaf.R;

public final class OnboardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines draw nothing but are still exposed as fields, so their positions can be read or
   * changed through Guideline methods.
   */
  @NonNull
  public final Guideline guidelineHEnd;

  @NonNull
  public final Guideline guidelineHStart;

  @NonNull
  public final Guideline guidelineImgEnd;

  @NonNull
  public final Guideline guidelineImgStart;

  @NonNull
  public final ImageView imgOB;

  @NonNull
  public final TextView onboardingContent;

  @NonNull
  public final TextView onboardingTitle;

  private OnboardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineHEnd, @NonNull Guideline guidelineHStart,
      @NonNull Guideline guidelineImgEnd, @NonNull Guideline guidelineImgStart,
      @NonNull ImageView imgOB, @NonNull TextView onboardingContent,
      @NonNull TextView onboardingTitle) {
    this.rootView = rootView;
    this.guidelineHEnd = guidelineHEnd;
    this.guidelineHStart = guidelineHStart;
    this.guidelineImgEnd = guidelineImgEnd;
    this.guidelineImgStart = guidelineImgStart;
    this.imgOB = imgOB;
    this.onboardingContent = onboardingContent;
    this.onboardingTitle = onboardingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent layout parameters and stays detached until the caller
   * adds it.
   */
  @NonNull
  public static OnboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in every case, so the returned view is the item's own root;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.onboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardItemBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up, so the error path can tell which one was
    // missing.
    int id;
    // Labelled block whose breaks skip the return and jump to the error path.
    missingId: {
      id = R.id.guidelineHEnd;
      Guideline guidelineHEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHEnd == null) {
        break missingId;
      }

      id = R.id.guidelineHStart;
      Guideline guidelineHStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHStart == null) {
        break missingId;
      }

      id = R.id.guidelineImgEnd;
      Guideline guidelineImgEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineImgEnd == null) {
        break missingId;
      }

      id = R.id.guidelineImgStart;
      Guideline guidelineImgStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineImgStart == null) {
        break missingId;
      }

      id = R.id.imgOB;
      ImageView imgOB = ViewBindings.findChildViewById(rootView, id);
      if (imgOB == null) {
        break missingId;
      }

      id = R.id.onboardingContent;
      TextView onboardingContent = ViewBindings.findChildViewById(rootView, id);
      if (onboardingContent == null) {
        break missingId;
      }

      // Last check. For example, a layout that lacks only onboardingTitle passes the six earlier
      // lookups and then fails here with that name.
      id = R.id.onboardingTitle;
      TextView onboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitle == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed; a non-ConstraintLayout root throws
      // ClassCastException here.
      return new OnboardItemBinding((ConstraintLayout) rootView, guidelineHEnd, guidelineHStart,
          guidelineImgEnd, guidelineImgStart, imgOB, onboardingContent, onboardingTitle);
    }
    // Reached only through a break; getResourceName converts the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
