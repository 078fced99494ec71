/*
 * Binds the views of the quick_tour_item layout: a ConstraintLayout root with four Guidelines, an
 * ImageView and two TextViews, all of them required. inflate inflates the layout without attaching
 * it, optionally adds it to the given parent, and hands the root to bind. bind looks up the seven
 * children in a fixed order. It returns a binding holding them, or throws a NullPointerException
 * naming the first one it could not find.
 */
package com.calvodex.patchmanagerplus.databinding;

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

import com.calvodex.patchmanagerplus.R;

public final class QuickTourItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineHStart;

  @NonNull
  public final Guideline guidelineImgEnd;

  @NonNull
  public final Guideline guidelineImgHEnd;

  @NonNull
  public final Guideline guidelineImgStart;

  @NonNull
  public final ImageView imgOB;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtTitle;

  private QuickTourItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineHStart, @NonNull Guideline guidelineImgEnd,
      @NonNull Guideline guidelineImgHEnd, @NonNull Guideline guidelineImgStart,
      @NonNull ImageView imgOB, @NonNull TextView txtDesc, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.guidelineHStart = guidelineHStart;
    this.guidelineImgEnd = guidelineImgEnd;
    this.guidelineImgHEnd = guidelineImgHEnd;
    this.guidelineImgStart = guidelineImgStart;
    this.imgOB = imgOB;
    this.txtDesc = txtDesc;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickTourItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickTourItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout parameters from parent
    // without adding the view. The addView below does the attaching and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.quick_tour_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickTourItemBinding bind(@NonNull View rootView) {
    // "id" holds the id of the first required child that could not be found.
    int id;
    // The lookups run in the same order as the fields, and each one sets id before checking. A
    // break therefore leaves id at the first absent child, so when several are missing only the
    // earliest is reported. For example, guidelineImgEnd would be reported before txtTitle.
    missingId: {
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

      id = R.id.guidelineImgHEnd;
      Guideline guidelineImgHEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineImgHEnd == null) {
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

      id = R.id.txtDesc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups succeed. The cast requires the layout
      // root to be a ConstraintLayout.
      return new QuickTourItemBinding((ConstraintLayout) rootView, guidelineHStart, guidelineImgEnd,
          guidelineImgHEnd, guidelineImgStart, imgOB, txtDesc, txtTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
